/*
 * Builds the UI for switching between open tabs in one of two forms, chosen once from the
 * orientation's settings: a vertical list in the left drawer or a horizontal tab bar. Both forms
 * share TabsAdapter, which reads tabsManager.tabs on each bind. Both also share TabItem, which
 * routes its buttons back to this class through the Actions methods. Every change to the tabs goes
 * through TabsManager and then activity.showTab, and update() redraws the list when the tabs
 * change. The drawer lock mode follows the chosen form.
 */
package com.bririro.proxy.browser.tabs;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardTabItemBinding;
import app.binding.MainLayoutBinding;
import app.binding.TabItemBinding;
import app.binding.TabsBinding;
import app.binding.TabsBindingBase;
import app.browser.BrowserTab;
import app.settings.SettingsStore;
import app.tabs.TabItem;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.activity.BrowserActivity;
import com.bririro.proxy.browser.sessions.SessionsDialog;
import com.google.android.material.card.MaterialCardView;

import extensions.ImageViewExtensions;

/**
 * The open tabs: the tab drawer (tab_drawer_view, in the left drawer) or, when the orientation's
 * desktop tab bar setting is on, the tab bar above the toolbar (tab_desktop_view). Its five
 * buttons act through TabItem; the FABs show the previous or next tab or close the current one.
 */
public final class TabsView implements TabItem.Actions {
    /**
     * Key of the Boolean setting, read from whichever settings store matches the orientation.
     */
    public static final String DESKTOP_TAB_BAR = "desktop_tab_bar";

    public final BrowserActivity activity;
    public final TabsManager tabsManager;
    public final ViewDataBinding tabsBinding;
    public final RecyclerView tabsRecycler;
    public final TabsAdapter adapter = new TabsAdapter();
    /**
     * Fixed at construction; every later choice between the bar and the drawer reads it.
     */
    public final boolean desktop;

    public TabsView(BrowserActivity activity) {
        this.activity = activity;
        this.tabsManager = activity.tabsManager;
        MainLayoutBinding binding = activity.binding;
        BrowserApp app = (BrowserApp) activity.getApplication();
        // Landscape uses landscapeSettings; any other orientation, undefined included, uses
        // portraitSettings.
        SettingsStore settings = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? app.landscapeSettings : app.portraitSettings;
        // A missing or non-Boolean value counts as false, which gives the drawer form.
        desktop = Boolean.TRUE.equals(settings.getAll().get(DESKTOP_TAB_BAR));
        LayoutInflater inflater = activity.getLayoutInflater();
        // One model serves both forms; its buttons call this object's Actions methods.
        TabItem model = new TabItem(this);
        if (desktop) {
            // progressFrame is the tabBarContainer above the toolbar row.
            TabsBindingBase bar = DataBindingUtil.inflate(inflater, R.layout.tab_desktop_view, binding.progressBinding.progressFrame, true);
            bar.setViewModel(model);
            tabsBinding = bar;
            tabsRecycler = bar.tabsRecycler;
            // Tabs run left to right in the bar.
            tabsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            TabsBinding drawer = DataBindingUtil.inflate(inflater, R.layout.tab_drawer_view, binding.leftDrawer, true);
            drawer.setViewModel(model);
            tabsBinding = drawer;
            tabsRecycler = drawer.tabsRecycler;
            tabsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            // There is no drawerView check here, so opening any drawer, the bookmarks one
            // included, rebinds the tab list and brings titles and favicons up to date.
            binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Set after either branch has given the recycler its layout manager.
        tabsRecycler.setAdapter(adapter);
        binding.previousTabButton.setOnClickListener(v -> cycle(-1));
        binding.nextTabButton.setOnClickListener(v -> cycle(1));
        binding.closeTabButton.setOnClickListener(v -> close(tabsManager.currentTab));
        // Runs last, so the lock matches desktop from the start.
        applyDrawerMode();
    }

    /**
     * Locks the tab drawer shut under the desktop tab bar and unlocks it otherwise; called again after
     * the DrawerLayout restores the modes it saved in the other orientation.
     */
    public void applyDrawerMode() {
        // Only the START drawer is affected; other drawers keep their mode.
        activity.binding.drawerLayout.setDrawerLockMode(desktop ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
    }

    /** Opens the tab drawer; the desktop tab bar has none. */
    public void open() {
        if (!desktop) {
            activity.binding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** Shows the tab that far from the current one, going round at the ends. */
    public void cycle(int step) {
        // Worked example for 3 tabs: index 0 with step -1 gives ((-1 % 3) + 3) % 3 = 2, the last
        // tab; index 2 with step 1 gives 0. The extra + size is needed because Java's % keeps the
        // sign of a negative left operand.
        int size = tabsManager.tabs.size();
        int index = tabsManager.tabs.indexOf(tabsManager.currentTab);
        activity.showTab(tabsManager.tabs.get(((index + step) % size + size) % size));
    }

    /** Closes the tab; when it was the last one, a new tab opens on the home page. */
    public void close(BrowserTab tab) {
        // TabsManager decides which tab becomes current after the close; that tab is shown below.
        tabsManager.closeTab(tab);
        if (tabsManager.tabs.isEmpty()) {
            newTab();
        } else {
            activity.showTab(tabsManager.currentTab);
        }
    }

    /** Called when the tabs change. */
    public void update() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeOtherTabs() {
        // Loops over an array copy, so closeTab can change tabsManager.tabs during the loop
        // without disturbing it.
        for (BrowserTab tab : tabsManager.tabs.toArray(new BrowserTab[0])) {
            if (tab != tabsManager.currentTab) {
                tabsManager.closeTab(tab);
            }
        }
        // The current tab stays open and is shown again once the others are gone.
        activity.showTab(tabsManager.currentTab);
    }

    @Override
    public void newTab() {
        // No URL is passed; the tab that newTab returns is then shown.
        activity.showTab(tabsManager.newTab(activity, null));
    }

    @Override
    public void restoreAllTabs() {
        // Each restoreTab call removes one entry, so the loop ends once the list is empty; tabs
        // reopen from the end of the list backwards, each shown in turn.
        while (!tabsManager.closedTabs.isEmpty()) {
            restoreTab();
        }
    }

    @Override
    public void restoreTab() {
        if (!tabsManager.closedTabs.isEmpty()) {
            // Taken from the end, so repeated calls work back through closedTabs.
            String url = tabsManager.closedTabs.remove(tabsManager.closedTabs.size() - 1);
            activity.showTab(tabsManager.newTab(activity, url));
        }
    }

    @Override
    public void showSessions() {
        // A new dialog is built each time, so it reflects the current sessions.
        new SessionsDialog(activity).show();
    }

    /** One row per open tab: tab_list_item in the drawer, tab_list_item_horizontal in the tab bar. */
    public final class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    desktop ? R.layout.tab_list_item_horizontal : R.layout.tab_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BrowserTab tab = tabsManager.tabs.get(position);
            String title = tab.webView.getTitle();
            // A tab whose title is null or empty shows its URL instead.
            holder.title.setText(title == null || title.isEmpty() ? tab.webView.getUrl() : title);
            if (tab.webView.getFavicon() != null) {
                ImageViewExtensions.setImageForTheme(holder.favicon, tab.webView.getFavicon(), activity.isDarkTheme());
            } else {
                // Cleared explicitly, because a recycled holder would otherwise keep the previous
                // tab's icon.
                holder.favicon.setImageDrawable(null);
            }
            // The current tab gets a 2 dp outline converted to pixels, for example 2 × 2.75
            // density = 5.5, truncated to 5 px; other tabs get none.
            holder.card.setStrokeWidth(tab == tabsManager.currentTab ? (int) (2 * activity.getResources().getDisplayMetrics().density) : 0);
            holder.card.setOnClickListener(v -> {
                activity.showTab(tab);
                // In the tab bar form the drawer is locked closed, so only the tab switch has an
                // effect.
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START);
            });
            holder.close.setOnClickListener(v -> close(tab));
        }

        @Override
        public int getItemCount() {
            return tabsManager.tabs.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final MaterialCardView card;
            public final TextView title;
            public final ImageView favicon;
            public final View close;

            public Holder(ViewDataBinding row) {
                super(row.getRoot());
                title = row.getRoot().findViewById(R.id.textTab);
                // Neither binding has a field for the favicon.
                favicon = row.getRoot().findViewById(R.id.faviconTab);
                // The row must be a CardTabItemBinding or a TabItemBinding; each keeps its card
                // and close control in different fields.
                if (row instanceof CardTabItemBinding) {
                    // CardBinding keeps the close control (deleteAction) in button.
                    card = ((CardTabItemBinding) row).card;
                    close = (View) ((CardTabItemBinding) row).button;
                } else {
                    // TabItemBinding keeps the close control (deleteAction) in containerView.
                    card = ((TabItemBinding) row).cardView;
                    close = (View) ((TabItemBinding) row).containerView;
                }
            }
        }
    }
}
