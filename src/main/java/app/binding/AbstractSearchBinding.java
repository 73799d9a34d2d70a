/*
 * Abstract binding for the search layout. It holds the search view and an image view as final
 * fields, both set once by the constructor. It has no variables or observed fields, so both
 * overrides return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.view.SearchView;

public abstract class AbstractSearchBinding extends ViewDataBinding {

    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ImageView sslStatusView;

    /**
     * The search view comes before the image view here, which is the reverse of their slot indices
     * in SearchViewBinding (2 and 1).
     */
    public AbstractSearchBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull SearchView searchView
        , @NonNull ImageView sslStatusView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.sslStatusView = sslStatusView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
