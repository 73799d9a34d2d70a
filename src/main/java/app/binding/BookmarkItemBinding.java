/*
 * Concrete binding for a bookmark item. It maps the item's views into a four-slot array, passes
 * them to CardBinding, and on a binding pass gives the edit button its content description. One
 * dirty bit tracks that pass: invalidateAll sets it and requests a rebind, and executeBindings
 * consumes it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.bririro.proxy.base.R;

public class BookmarkItemBinding extends CardBinding {

    /**
     * Maps the two views found by id to their slots, faviconBookmark to 2 and textBookmark to 3.
     * Slots 0 and 1 are filled from the views' binding tags instead.
     */
    public static final SparseIntArray sViewIdMap;

    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.faviconBookmark, 2);
        sViewIdMap.put(R.id.textBookmark, 3);
    }

    public BookmarkItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 4, null, sViewIdMap));
    }

    private BookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes the button and bindings[0] the card. These are the two tag-mapped
        // views, which is why their tags are cleared next.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (MaterialCardView) bindings[0],
            (ImageView) bindings[2], (TextView) bindings[3]);
        ((ImageButton) button).setTag(null);
        card.setTag(null);
        // Registering this instance on the root lets data binding find the existing binding from
        // the view later.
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a concurrent invalidateAll either lands before
        // the read or leaves bit 1 set for the next pass, so an invalidation is never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 1 is the only flag used, and it guards the edit button's description call.
        if ((dirtyFlags & 1) != 0) {
            ImageButton editButton = (ImageButton) button;
            ButtonContentDescriptions.setDescription(editButton, R.string.action_edit, editButton);
        }
    }
}
