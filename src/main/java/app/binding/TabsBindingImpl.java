/*
 * Binds the tab-list layout across several root views, whose views are collected into one
 * eight-slot array. The constructor clears the tags on the buttons and app bar, tags each root
 * with this binding, and creates one ActionClickListener per button with ids 1 to 5. It then
 * invalidates so that a rebind is requested. executeBindings sets content descriptions and click
 * listeners, and each click returns through onClick, which passes the clicked view's id to the
 * current TabItem's onActionClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bririro.proxy.base.R;

import app.callback.ActionClickListener;
import app.tabs.TabItem;

public class TabsBindingImpl extends TabsBindingBase implements ActionClickListener.ActionClickCallback {
    /**
     * Places the tab list in slot 6 and the action-button row in slot 7; the constructor reads the
     * app bar and the buttons from slots 0 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabs_list, 6);
        sViewsWithIds.put(R.id.action_buttons, 7);
    }

    /**
     * -1 marks every bit dirty; invalidateAll in the constructor then replaces it with 0x2.
     */
    public long dirtyFlags = -1;

    public final View.OnClickListener mCallback6;

    public final View.OnClickListener mCallback5;

    public final View.OnClickListener mCallback4;

    public final View.OnClickListener mCallback2;

    public final View.OnClickListener mCallback3;

    public TabsBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, collectBindings(bindingComponent, roots));
    }

    private TabsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order: 0 app bar, 1 close others, 2 restore all, 3 restore tab, 4 new tab, 5
        // sessions, 6 list, 7 action row.
        super(bindingComponent, roots[0], 0 , (LinearLayout) bindings[7], (ImageButton) bindings[1], (ImageButton) bindings[4], (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[5], (RecyclerView) bindings[6]);

        this.closeOthersButton.setTag(null);
        this.newTabButton.setTag(null);
        this.restoreAllButton.setTag(null);
        this.restoreTabButton.setTag(null);
        this.sessionsButton.setTag(null);
        ((AppBarLayout) bindings[0]).setTag(null);

        // Every root gets the tag, so this binding can be found from any of them.
        for (View root : roots) {
            root.setTag(R.id.dataBinding, this);
        }

        // Callback ids match the button slots: close others 1, restore all 2, restore tab 3, new
        // tab 4, sessions 5.
        mCallback6 = new ActionClickListener(this, 5);
        mCallback5 = new ActionClickListener(this, 3);
        mCallback4 = new ActionClickListener(this, 4);
        mCallback2 = new ActionClickListener(this, 1);
        mCallback3 = new ActionClickListener(this, 2);

        // Must come after the listeners are created, because the requested rebind attaches them to
        // the buttons.
        invalidateAll();
    }

    // Maps the views of all roots into one shared array of 8 slots
    private static Object[] collectBindings(DataBindingComponent bindingComponent, View[] roots) {
        return mapBindings(bindingComponent, roots, 8, null, sViewsWithIds);
    }

    @Override
    public void setViewModel(TabItem viewModel) {
        this.viewModel = viewModel;
        // Marks bit 0x1 and schedules a rebind; click handlers read this.viewModel at click time,
        // so they see the new model without being reattached.
        synchronized (this) {
            dirtyFlags |= 1;
        }

        synchronized (this) {

        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during the bind sets
        // them again and leads to another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 0x2 comes from the initial -1 and from invalidateAll, so descriptions and listeners
        // are applied on the first bind and after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            ButtonContentDescriptions.setDescription(this.closeOthersButton, R.string.action_close_all_other_tabs, closeOthersButton);
            ButtonContentDescriptions.setDescription(this.newTabButton, R.string.action_new_tab, newTabButton);
            ButtonContentDescriptions.setDescription(this.restoreAllButton, R.string.action_restore_all_tabs, restoreAllButton);
            ButtonContentDescriptions.setDescription(this.restoreTabButton, R.string.action_restore_tab, restoreTabButton);
            ButtonContentDescriptions.setDescription(this.sessionsButton, R.string.action_sessions, sessionsButton);
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.closeOthersButton.setOnClickListener(mCallback2);
            this.newTabButton.setOnClickListener(mCallback4);
            this.restoreAllButton.setOnClickListener(mCallback3);
            this.restoreTabButton.setOnClickListener(mCallback5);
            this.sessionsButton.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {

                TabItem viewModel = this.viewModel;

                boolean viewModelDefined = viewModel != null;
                if (viewModelDefined) {

                    if (view != null) {
                        viewModel.onActionClick(view.getId());
                    }
                }
                break;
            }
            case 2: {

                TabItem viewModel = this.viewModel;

                boolean viewModelDefined = viewModel != null;
                if (viewModelDefined) {

                    if (view != null) {
                        viewModel.onActionClick(view.getId());
                    }
                }
                break;
            }
            case 3: {

                TabItem viewModel = this.viewModel;

                boolean viewModelDefined = viewModel != null;
                if (viewModelDefined) {

                    if (view != null) {
                        viewModel.onActionClick(view.getId());
                    }
                }
                break;
            }
            case 4: {

                TabItem viewModel = this.viewModel;

                boolean viewModelDefined = viewModel != null;
                if (viewModelDefined) {

                    if (view != null) {
                        viewModel.onActionClick(view.getId());
                    }
                }
                break;
            }
            case 5: {

                TabItem viewModel = this.viewModel;

                boolean viewModelDefined = viewModel != null;
                if (viewModelDefined) {

                    if (view != null) {
                        viewModel.onActionClick(view.getId());
                    }
                }
                break;
            }
            default: {
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits, including 0x1, with 0x2, so the next bind reapplies descriptions
            // and listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
