/*
 * Binds a layout whose only mapped view is its root: mapBindings fills one slot with no include or
 * id tables. With nothing to bind, the dirty flag only records whether a rebind is pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;

public class ViewBindingImpl extends PlaceholderBinding {

    public long mDirtyFlags;

    public final View mboundView0;

    public ViewBindingImpl(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // With one slot and no tables, slot 0 is the root; it is stored in mboundView0 after its
        // tag is cleared.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
        View boundView = (View) bindings[0];
        this.mboundView0 = boundView;
        boundView.setTag(null);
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
            // Overwrites any flags with bit 1 before scheduling the rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
