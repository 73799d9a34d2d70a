/*
 * Binds the main screen layout. Static tables tell mapBindings how to fill 15 slots: two included
 * layouts sit inside slot 1, and eight views are found by id. The private constructor casts the
 * slots into the base fields, links the included bindings as children and invalidates everything.
 * Each executeBindings pass sets the tab buttons' accessibility labels only when bit 4 is dirty
 * and then runs both children, and pending checks and invalidation also reach the children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bririro.proxy.view.PullRefreshLayout;

import app.accessibility.AccessibilityUtils;

public class MainLayoutBindingImpl extends MainLayoutBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Slot 0 is the root and slots 1 to 4 appear in neither table. Slots 5 and 6 hold the
        // included bindings, and slots 7 to 14 hold the views found by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        sIncludes = includedLayouts;
        // The toolbar and search_interface layouts are included in the view in slot 1 and bound
        // into slots 5 and 6. The constructor casts these to ProgressBinding and
        // AbstractFindBarBinding.
        includedLayouts.layouts[1] = new String[]{"toolbar", "search_interface"};
        includedLayouts.indexes[1] = new int[]{5, 6};
        includedLayouts.layoutIds[1] = new int[]{com.bririro.proxy.base.R.layout.toolbar, com.bririro.proxy.base.R.layout.search_interface};
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(com.bririro.proxy.base.R.id.drawer_layout, 7);
        viewsWithIds.put(com.bririro.proxy.base.R.id.web_view_frame, 8);
        viewsWithIds.put(com.bririro.proxy.base.R.id.tabViewContainerOne, 9);
        viewsWithIds.put(com.bririro.proxy.base.R.id.tabViewContainerTwo, 10);
        viewsWithIds.put(com.bririro.proxy.base.R.id.adContainer, 11);
        viewsWithIds.put(com.bririro.proxy.base.R.id.left_drawer, 12);
        viewsWithIds.put(com.bririro.proxy.base.R.id.right_drawer, 13);
        viewsWithIds.put(com.bririro.proxy.base.R.id.fabContainer, 14);
    }

    public MainLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private MainLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot to field: 11 adContainer, 0 coordinatorLayout, 7 drawerLayout, 3/2/4 the three
        // buttons, 14 fabContainer, 6 findBarBinding, 12 leftDrawer, 13 rightDrawer, 9/10
        // refresh layouts, 5 progressBinding, 1 searchContainer.
        super(bindingComponent, view, 2, (LinearLayoutCompat) bindings[11], (CoordinatorLayout) bindings[0], (DrawerLayout) bindings[7], (FloatingActionButton) bindings[3], (LinearLayout) bindings[14], (FloatingActionButton) bindings[2], (FloatingActionButton) bindings[4], (AbstractFindBarBinding) bindings[6], (FrameLayout) bindings[12], (FrameLayout) bindings[13], (PullRefreshLayout) bindings[9], (PullRefreshLayout) bindings[10], (ProgressBinding) bindings[5], (LinearLayout) bindings[1], (CoordinatorLayout) bindings[8]);
        // Clears the tags of the root, the three buttons and the search container once mapBindings
        // has mapped them.
        this.coordinatorLayout.setTag(null);
        this.previousTabButton.setTag(null);
        this.nextTabButton.setTag(null);
        this.closeTabButton.setTag(null);
        // Registers both included bindings as children of this one before invalidateAll, which
        // then invalidates them as well.
        setContainedBinding(this.findBarBinding);
        setContainedBinding(this.progressBinding);
        this.searchContainer.setTag(null);
        view.setTag(com.bririro.proxy.base.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so bits set by an invalidateAll
            // during this pass survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only invalidateAll sets bit 4, and it overwrites the initial -1 in the constructor.
        // Flags 4 give 4 & 4 = 4, so the labels are resolved from each button's own resources;
        // flags 0 skip this block.
        if ((dirtyFlags & 4) != 0) {
            AccessibilityUtils.setLabel(this.previousTabButton, this.previousTabButton.getResources().getString(com.bririro.proxy.base.R.string.action_cycle_tabs_backwards));
            AccessibilityUtils.setLabel(this.nextTabButton, this.nextTabButton.getResources().getString(com.bririro.proxy.base.R.string.action_cycle_tabs_forwards));
            AccessibilityUtils.setLabel(this.closeTabButton, this.closeTabButton.getResources().getString(com.bririro.proxy.base.R.string.close_tab));
        }
        // The children run on every pass whatever this binding's flags are, with the progress
        // binding first.
        executeBindingsOn(this.progressBinding);
        executeBindingsOn(this.findBarBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock; either child having work makes this binding
        // report pending.
        return this.progressBinding.hasPendingBindings() || this.findBarBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them, and invalidates both children before
            // scheduling the rebind.
            this.mDirtyFlags = 4L;
        }
        this.progressBinding.invalidateAll();
        this.findBarBinding.invalidateAll();
        requestRebind();
    }
}
