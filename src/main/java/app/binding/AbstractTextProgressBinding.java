/*
 * Abstract binding for the text progress layout. The constructor forwards the component, root and
 * field count to ViewDataBinding and exposes no view fields of its own. No variables or observed
 * fields are supported, so both overrides return false.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextProgressBinding extends ViewDataBinding {

    public AbstractTextProgressBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView textProgressBar
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Returning false means this layout takes no binding variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
