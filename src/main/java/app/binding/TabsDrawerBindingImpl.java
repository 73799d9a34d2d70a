/*
 * Data binding for the tabs drawer: five action buttons and the tabs list. The constructor maps
 * the views into seven slots, tags the root, creates one ActionClickListener per button with its
 * own callback number, and calls invalidateAll. executeBindings then gives each button its
 * accessibility label and click listener. A click comes back through onClick, which passes the
 * clicked view's id to the current TabItem.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bririro.proxy.base.R;

import app.callback.ActionClickListener;
import app.tabs.TabItem;

/**
 * Implements ActionClickCallback so that the listeners it creates call back into onClick.
 */
public class TabsDrawerBindingImpl extends TabsBinding implements ActionClickListener.ActionClickCallback {
    /**
     * Only the recycler has an id without expressions, and it fills slot 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabs_list, 6);
    }

    /**
     * Same flag layout as TabsBindingImpl: 0x1 from setViewModel, 0x2 from invalidateAll. The
     * initial -1 stays pending until the constructor resets it.
     */
    public long dirtyFlags = -1;

    /**
     * The field numbers differ from the callback numbers: mCallback6 carries 5 and goes to the
     * sessions button, and mCallback2 carries 1 and goes to close others.
     */
    public final View.OnClickListener mCallback6;

    public final View.OnClickListener mCallback4;

    public final View.OnClickListener mCallback3;

    public final View.OnClickListener mCallback5;

    public final View.OnClickListener mCallback2;

    public TabsDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root LinearLayout, 1 to 5 are the buttons, and 6 is the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private TabsDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 close others, 4 new tab, 2 restore all, 3 restore tab, 5 sessions, 6
        // recycler.
        super(bindingComponent, root, 0 , (ImageButton) bindings[1], (ImageButton) bindings[4], (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[5], (RecyclerView) bindings[6]);

        this.closeOthersButton.setTag(null);
        this.newTabButton.setTag(null);
        this.restoreAllButton.setTag(null);
        this.restoreTabButton.setTag(null);
        this.sessionsButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);

        // Lets the binding be retrieved from the root view.
        root.setTag(R.id.dataBinding, this);

        // The number given to each listener is the case onClick will receive.
        mCallback6 = new ActionClickListener(this, 5);
        mCallback4 = new ActionClickListener(this, 4);
        mCallback3 = new ActionClickListener(this, 2);
        mCallback5 = new ActionClickListener(this, 3);
        mCallback2 = new ActionClickListener(this, 1);

        // Replaces the initial -1 with 0x2 and schedules the pass that sets descriptions and
        // listeners.
        invalidateAll();
    }

    @Override
    public void setViewModel(TabItem viewModel) {
        // viewModel is read again on every click, so a new model takes effect for clicks at once,
        // without waiting for a binding pass.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        synchronized (this) {

        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Snapshot and reset under the lock. Changes that arrive during binding set fresh bits for
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Both blocks depend only on 0x2, so a setViewModel call alone does not re-run them.
        if ((dirtyFlags & 0x2L) != 0) {

            ButtonContentDescriptions.setDescription(this.closeOthersButton, R.string.action_close_all_other_tabs, closeOthersButton);
            ButtonContentDescriptions.setDescription(this.newTabButton, R.string.action_new_tab, newTabButton);
            ButtonContentDescriptions.setDescription(this.restoreAllButton, R.string.action_restore_all_tabs, restoreAllButton);
            ButtonContentDescriptions.setDescription(this.restoreTabButton, R.string.action_restore_tab, restoreTabButton);
            ButtonContentDescriptions.setDescription(this.sessionsButton, R.string.action_sessions, sessionsButton);
        }

        // Listeners are set in the same 0x2 passes as the labels, so after the first pass they
        // stay in place until invalidateAll runs again.
        if ((dirtyFlags & 0x2L) != 0) {

            // Callback number per button: close others 1, new tab 4, restore all 2, restore tab 3,
            // sessions 5.
            this.closeOthersButton.setOnClickListener(mCallback2);
            this.newTabButton.setOnClickListener(mCallback4);
            this.restoreAllButton.setOnClickListener(mCallback3);
            this.restoreTabButton.setOnClickListener(mCallback5);
            this.sessionsButton.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // All cases behave the same. The button is identified by view.getId(), not by callbackId.
        switch (callbackId) {
            // A tap on restore all comes through its listener carrying 2, so case 2 runs and calls
            // onActionClick with that button's view id. With no model set, or a null view, the tap
            // does nothing.
            case 1: {

                // The local copy keeps the null check and the call on the same object.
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
            // Callback numbers outside 1 to 5 are ignored.
            default: {
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing drops a pending 0x1, which no pass tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
