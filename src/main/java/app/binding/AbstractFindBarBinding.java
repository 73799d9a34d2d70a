/*
 * Abstract binding for the find bar layout. It holds final references to three image buttons, the
 * app bar and the query field, all set once by the constructor from views the subclass has already
 * resolved. It declares no binding variables and observes no fields, so both overrides return
 * false.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFindBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton quitButton;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final EditText searchQuery;

    /**
     * Passes the component, root and local field count unchanged to ViewDataBinding, then stores
     * each view. The subclass decides which mapped slot lands in which parameter.
     */
    public AbstractFindBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ImageButton backButton
        , @NonNull ImageButton nextButton
        , @NonNull ImageButton quitButton
        , @NonNull com.google.android.material.appbar.AppBarLayout appBar
        , @NonNull EditText searchQuery
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.quitButton = quitButton;
        this.appBar = appBar;
        this.searchQuery = searchQuery;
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
