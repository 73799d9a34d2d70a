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
 * Main screen view holder. The field names do not follow the constructor parameter names.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {
    public final FloatingActionButton addTabButton;
    public final LinearLayout adContainerLayout;
    public final FloatingActionButton closeTabButton;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final FrameLayout fabContainer;
    public final FloatingActionButton newTabButton;
    public final PullRefreshLayout leftRefreshLayout;
    public final PullRefreshLayout rightRefreshLayout;
    public final LinearLayout searchContainer;
    public final AbstractFindBarBinding toolbarBinding;
    public final LinearLayoutCompat toolbarLayout;
    public final FrameLayout webViewFrame;
    public final ProgressBinding progressBinding;

    /**
     * Arguments are stored by position, not by name. For example, adContainerLayout fills
     * toolbarLayout, tabCountView fills adContainerLayout, progressBinding fills addTabButton and
     * http fills progressBinding.
     */
    public MainLayoutBinding(Object searchFrameLayout, View linearLayout, int i, LinearLayoutCompat adContainerLayout, CoordinatorLayout leftRefreshLayout, DrawerLayout rightRefreshLayout, FloatingActionButton progressBinding, LinearLayout tabCountView, FloatingActionButton mainLayout, FloatingActionButton drawerLayout, AbstractFindBarBinding closeTabButton, FrameLayout toolbarLayout, FrameLayout newTabButton, PullRefreshLayout addTabButton, PullRefreshLayout finalProgress, ProgressBinding http, LinearLayout t, CoordinatorLayout searchFrameLayout2) {
        super(searchFrameLayout, linearLayout, i);
        this.toolbarLayout = adContainerLayout;
        this.coordinatorLayout = leftRefreshLayout;
        this.drawerLayout = rightRefreshLayout;
        this.addTabButton = progressBinding;
        this.adContainerLayout = tabCountView;
        this.closeTabButton = mainLayout;
        this.newTabButton = drawerLayout;
        this.toolbarBinding = closeTabButton;
        this.webViewFrame = toolbarLayout;
        this.fabContainer = newTabButton;
        this.leftRefreshLayout = addTabButton;
        this.rightRefreshLayout = finalProgress;
        this.progressBinding = http;
        this.searchContainer = t;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
