/*
 * Abstract holder for the main screen's views and its two included bindings, filled once by the
 * constructor from positional arguments. MainLayoutBindingImpl supplies those arguments from
 * mapBindings slots. This class binds no variables and ignores field changes, so rebinding is
 * driven only by the subclass's dirty flags.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bririro.proxy.view.PullRefreshLayout;

/**
 * Main screen view holder.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {
    /**
     * The three tab buttons are filled from the previousTabFab, nextTabFab and closeTabFab
     * arguments.
     */
    public final FloatingActionButton previousTabButton;
    public final LinearLayout fabContainer;
    public final FloatingActionButton nextTabButton;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final FrameLayout rightDrawer;
    public final FloatingActionButton closeTabButton;
    public final PullRefreshLayout leftRefreshLayout;
    public final PullRefreshLayout rightRefreshLayout;
    public final LinearLayout searchContainer;
    /**
     * findBarBinding and progressBinding are nested bindings of included layouts, not views.
     */
    public final AbstractFindBarBinding findBarBinding;
    public final LinearLayoutCompat adContainer;
    public final FrameLayout leftDrawer;
    public final ProgressBinding progressBinding;

    /**
     * Arguments are stored by position.
     */
    public MainLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat adContainer, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, FloatingActionButton previousTabFab, LinearLayout fabContainer, FloatingActionButton nextTabFab, FloatingActionButton closeTabFab, AbstractFindBarBinding findBarBinding, FrameLayout leftDrawer, FrameLayout rightDrawer, PullRefreshLayout leftRefreshLayout, PullRefreshLayout rightRefreshLayout, ProgressBinding progressBinding, LinearLayout searchContainer, CoordinatorLayout webViewCoordinator) {
        // webViewCoordinator is the only argument kept in no field. The LinearLayoutCompat goes to
        // adContainer, and the two PullRefreshLayouts go to the left and right refresh layouts in
        // that order.
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.previousTabButton = previousTabFab;
        this.fabContainer = fabContainer;
        this.nextTabButton = nextTabFab;
        this.closeTabButton = closeTabFab;
        this.findBarBinding = findBarBinding;
        this.leftDrawer = leftDrawer;
        this.rightDrawer = rightDrawer;
        this.leftRefreshLayout = leftRefreshLayout;
        this.rightRefreshLayout = rightRefreshLayout;
        this.progressBinding = progressBinding;
        this.searchContainer = searchContainer;
    }

    /**
     * Refuses every variable id by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returning false means no observed field change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
