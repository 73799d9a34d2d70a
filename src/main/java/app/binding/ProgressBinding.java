/*
 * Abstract holder for a progress bar, its frame and two side containers, each set once from the
 * constructor. It accepts no variables and reacts to no field changes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.view.ProgressBar;

public abstract class ProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final FrameLayout progressFrame;
    public final LinearLayout progressContainerRight;
    public final LinearLayout progressContainerLeft;

    /**
     * Parameters map to fields by position, so the last one becomes progressContainerLeft.
     */
    public ProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, FrameLayout progressFrame, LinearLayout progressContainerRight, LinearLayout progressContainerLeft) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.progressFrame = progressFrame;
        this.progressContainerRight = progressContainerRight;
        this.progressContainerLeft = progressContainerLeft;
    }

    /**
     * Every id is refused, so setting a variable here does nothing and returns false.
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
