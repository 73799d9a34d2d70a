/*
 * Concrete main menu binding. It gathers twenty views, passes them to AbstractMenuMainBinding, and
 * on a binding pass applies content descriptions to the four navigation buttons. invalidateAll
 * sets dirty bit 1 and requests a rebind, and executeBindings consumes that bit under the same
 * lock. The constructor ends with invalidateAll, so descriptions are set on the first pass after
 * creation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MenuMainBinding extends AbstractMenuMainBinding {

    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 5 to 19. The unlisted slots 0 to 4 come from binding tags: 0 is the
        // root layout and 1 to 4 are the navigation buttons. menuItemAddToHome takes slot 19, the
        // highest, so the array size passed below is 20.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(com.bririro.proxy.base.R.id.header, 5);
        sViewIdMap.put(com.bririro.proxy.base.R.id.layoutMenuItemsContainer, 6);
        sViewIdMap.put(com.bririro.proxy.base.R.id.scrollViewItems, 7);
        sViewIdMap.put(com.bririro.proxy.base.R.id.layoutMenuItems, 8);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemMainMenu, 9);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemShare, 10);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemAddBookmark, 11);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemFind, 12);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemDesktopMode, 13);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemDarkMode, 14);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemAdBlock, 15);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemPrint, 16);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemReaderMode, 17);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemTranslate, 18);
        sViewIdMap.put(com.bririro.proxy.base.R.id.menuItemAddToHome, 19);
    }

    public MenuMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 20, null, sViewIdMap));
    }

    private MenuMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three check boxes come from slots 15, 14 and 13 (ad block, dark mode, desktop mode)
        // and are interleaved with text items in the parent's order. The buttons come from slot 2
        // (back), 3 (forward), 4 (homepage) and 1 (reload), in that order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.CheckBox) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[19]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[18]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[1]
            , (android.widget.ScrollView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Only these four buttons and the root layout carried binding tags, so only their tags are
        // cleared.
        backButton.setTag(null);
        forwardButton.setTag(null);
        homepageButton.setTag(null);
        reloadButton.setTag(null);
        // Stores this binding on the root so data binding can look it up from the view.
        root.setTag(com.bririro.proxy.base.R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit remains set, including the initial all-ones value.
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
        // Copying then zeroing the flags under one lock means a concurrent invalidateAll is either
        // seen now or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 1 guards all four description calls; each call passes the button twice along with
        // its string resource.
        if ((dirtyFlags & 1) != 0) {
            ButtonContentDescriptions.setDescription(backButton, com.bririro.proxy.base.R.string.action_back, backButton);
            ButtonContentDescriptions.setDescription(forwardButton, com.bririro.proxy.base.R.string.action_forward, forwardButton);
            ButtonContentDescriptions.setDescription(homepageButton, com.bririro.proxy.base.R.string.action_show_homepage, homepageButton);
            ButtonContentDescriptions.setDescription(reloadButton, com.bririro.proxy.base.R.string.action_reload, reloadButton);
        }
    }
}
