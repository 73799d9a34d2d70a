/*
 * Concrete basic menu binding. It collects eighteen views, passes them in the parent's parameter
 * order, and on a binding pass sets content descriptions for the five header buttons. The
 * constructor clears binding tags, registers itself on the root and calls invalidateAll, which
 * sets dirty bit 1 and requests a rebind. executeBindings then consumes that bit, and only
 * invalidateAll sets it again in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MenuBasicBinding extends AbstractMenuBasicBinding {

    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 6 to 17. Slots 0 to 5 are not listed, so mapBindings fills them from
        // binding tags: 0 is the root layout and 1 to 5 are the header buttons. For example,
        // menuItemExit maps to 17, the highest slot, which is why the array size passed below is
        // 18.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(com.bririro.proxy.base.R.id.header, 6);
        sViewIdMap.put(com.bririro.proxy.base.R.id.layoutMenuItemsContainer, 7);
        sViewIdMap.put(com.bririro.proxy.base.R.id.scrollViewItems, 8);
        sViewIdMap.put(com.bririro.proxy.base.R.id.layoutMenuItems, 9);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemWebPage, 10);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemSessions, 11);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemBookmarks, 12);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemHistory, 13);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemDownloads, 14);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemNewTab, 15);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemSettings, 16);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemExit, 17);
    }

    public MenuBasicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 18, null, sViewIdMap));
    }

    private MenuBasicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent signature, not slot order. For example, bookmarksItem comes
        // from slot 12 but exitItem from slot 17. Among the buttons, slot 1 is passed last because
        // it fills reloadButton, which the parent lists last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[1]
            , (android.widget.ScrollView) bindings[8]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The five tag-mapped buttons have their binding tags cleared after mapping, which leaves
        // each view's tag free.
        backButton.setTag(null);
        bookmarksButton.setTag(null);
        forwardButton.setTag(null);
        homepageButton.setTag(null);
        reloadButton.setTag(null);
        // Registering on the root under the dataBinding key lets the binding be found again from
        // the inflated view.
        root.setTag(com.bririro.proxy.base.R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit remains, including the initial all-ones value.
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
        // Reading and resetting in one locked block keeps an invalidation from another thread from
        // being wiped out between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // When bit 1 is set, all five buttons are updated together. Each call passes the button
        // twice with its string resource.
        if ((dirtyFlags & 1) != 0) {
            ButtonContentDescriptions.setDescription(backButton, com.bririro.proxy.base.R.string.action_back, backButton);
            ButtonContentDescriptions.setDescription(bookmarksButton, com.bririro.proxy.base.R.string.action_bookmarks, bookmarksButton);
            ButtonContentDescriptions.setDescription(forwardButton, com.bririro.proxy.base.R.string.action_forward, forwardButton);
            ButtonContentDescriptions.setDescription(homepageButton, com.bririro.proxy.base.R.string.action_show_homepage, homepageButton);
            ButtonContentDescriptions.setDescription(reloadButton, com.bririro.proxy.base.R.string.action_reload, reloadButton);
        }
    }
}
