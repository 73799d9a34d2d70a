/*
 * Concrete text progress binding. It maps text_progress_bar to slot 1 and the root LinearLayout to
 * slot 0, then forwards the text view to AbstractTextProgressBinding. One dirty bit tracks
 * invalidation, but nothing is bound, so a binding pass only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;

public class TextProgressBinding extends AbstractTextProgressBinding {

    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        // The single id entry uses slot 1, and the root takes slot 0 from its tag, giving an array
        // size of 2.
        sViewIdMap.put(R.id.text_progress_bar, 1);
    }

    public TextProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 2, null, sViewIdMap));
    }

    /**
     * Clears the root's binding tag, registers on the root and schedules the first pass.
     */
    private TextProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 and requests a rebind; hasPendingBindings stays true until
            // executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Resetting the flags under the lock is the whole pass because no view value depends on
        // them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
