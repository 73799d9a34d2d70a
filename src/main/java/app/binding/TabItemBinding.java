/*
 * Binds a tab list item. Four ids map to slots 1 to 4 and the root card takes slot 0, and the
 * private constructor hands the slots to AbstractTabItemBinding's constructor. No expressions are
 * bound, so the dirty flag only tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.bririro.proxy.base.R;

public class TabItemBinding extends AbstractTabItemBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.faviconTab, 1);
        viewsWithIds.put(R.id.textTab, 2);
        viewsWithIds.put(R.id.deleteAction, 3);
        viewsWithIds.put(R.id.deleteButton, 4);
    }

    public TabItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private TabItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes slot 3 (deleteAction, a FrameLayout), slot 4 (deleteButton), slot 1 (faviconTab),
        // the root card and slot 2 (textTab) in that order. The root must be a MaterialCardView.
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2]);
        // Set in the body after the superclass constructor, then replaced by 1 when invalidateAll
        // runs below.
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
