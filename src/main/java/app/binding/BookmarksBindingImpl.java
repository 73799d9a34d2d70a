/*
 * Binds the bookmarks list layout. A static table gives mapBindings the ids of four views, and the
 * private constructor casts the resulting slots into the fields of ListBinding. No bound
 * expression reads the item, so the dirty flag only records whether a rebind is pending and
 * executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririro.proxy.base.R;

import app.tabs.TabItem;

public class BookmarksBindingImpl extends ListBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Ids map to slots 1 to 4 and the root takes slot 0, so mapBindings is asked for 5 slots.
        viewsWithIds.put(R.id.bookmark_title_layout, 1);
        viewsWithIds.put(R.id.bookmark_back_button, 2);
        viewsWithIds.put(R.id.textTitle, 3);
        viewsWithIds.put(R.id.list_bookmarks, 4);
    }

    public BookmarksBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private BookmarksBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 becomes the back button, slot 1 the title layout, slot 4 the list and slot 3 the
        // title text. The root in slot 0 must be a LinearLayout or the cast on the next line
        // fails.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // app.binding.ListBinding
    public void setItem(TabItem item) {
        // Stores the item without setting a dirty bit or calling requestRebind, so this call
        // schedules no rebind.
        this.item = item;
    }
}
