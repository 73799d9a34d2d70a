/*
 * Abstract binding for the sessions screen. It holds three image buttons, the sessions
 * RecyclerView and the toolbar as final fields, set once from views the subclass resolves. With no
 * variables or observed fields, setVariable and onFieldChange both return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSessionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton editSessionButton;
    @NonNull
    public final ImageButton newSessionButton;
    @NonNull
    public final ImageButton saveSessionButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionsRecycler;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * The order is the edit, new and save buttons, then the recycler, then the toolbar. All three
     * buttons share one type, so a swapped argument compiles and silently binds the wrong button.
     */
    public AbstractSessionsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ImageButton editSessionButton
        , @NonNull ImageButton newSessionButton
        , @NonNull ImageButton saveSessionButton
        , @NonNull androidx.recyclerview.widget.RecyclerView sessionsRecycler
        , @NonNull com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editSessionButton = editSessionButton;
        this.newSessionButton = newSessionButton;
        this.saveSessionButton = saveSessionButton;
        this.sessionsRecycler = sessionsRecycler;
        this.toolbar = toolbar;
    }

    public static final int sIncludeIndex = 0;

    /**
     * Returning false means no binding variable is defined for this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returning false leaves the dirty state unchanged on any field change notification.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
