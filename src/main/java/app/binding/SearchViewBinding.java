/*
 * Concrete search layout binding. It maps the search view and status image by id, passes them to
 * AbstractSearchBinding, and keeps a single dirty bit. No values are bound to views, so a binding
 * pass only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;
import com.bririro.proxy.view.SearchView;

public class SearchViewBinding extends AbstractSearchBinding {

    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        // search_ssl_status goes to slot 1 and search to slot 2. Slot 0, the ConstraintLayout
        // root, comes from its binding tag, so the array size is 3.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.search_ssl_status, 1);
        sViewIdMap.put(R.id.search, 2);
    }

    public SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 3, null, sViewIdMap));
    }

    private SearchViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first because the parent takes the search view before the image view.
        super(bindingComponent, root, 0, (SearchView) bindings[2], (ImageView) bindings[1]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The constructor requests the first pass, which only resets the flags because nothing is
        // bound.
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags under the lock is the entire pass, which turns hasPendingBindings
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
