/*
 * Binds the progress layout. Three ids map to slots 1 to 3 and the root takes slot 0, and the
 * constructor casts the slots into the base fields. Nothing is bound, so a single dirty bit only
 * marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;
import com.bririro.proxy.view.ProgressBar;

public class ProgressBindingImpl extends ProgressBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tabBarContainer, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.progress_view, 3);
    }

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private ProgressBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is the progress bar, slot 1 (tabBarContainer) the frame, slot 2 (toolbar) the
        // right container and the root the left container, so the root must be a LinearLayout.
        super(bindingComponent, view, 0, (ProgressBar) bindings[3], (FrameLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[0]);
        this.progressContainerLeft.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; executeBindings just resets it to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
