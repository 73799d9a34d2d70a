/*
 * Exercises the tab list in both of its forms: the left drawer and, with the desktop_tab_bar
 * setting, a tab bar in the progress area. It also covers the previous, next and close buttons,
 * keeping the tabs across rotation and the per-tab load bar. The @Before method sets the home page
 * in default preferences, so every new tab's URL is known. desktop_tab_bar is read from a separate
 * preference file per orientation, named after the package with _preferences_portrait or
 * _preferences_landscape. That is why each test writes the file for the orientation it needs
 * before the screen is built.
 */
package com.bririro.proxy.browser.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TabItemBinding;
import app.binding.TabsBinding;
import app.binding.TabsBindingBase;
import app.browser.BrowserTab;

import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabsViewTest {
    private static final String HOME = "https://start.example/";

    @Before
    public void setHomePage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("home", HOME).commit();
    }

    private static String url(BrowserTab tab) {
        // On Robolectric's WebView, getUrl reports the last URL loaded into the view.
        return tab.webView.getUrl();
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so pending adapter changes are laid out. A row that is not bound gives null
        // and fails here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabDrawerListsTheTabsAndItsButtonsRowsAndFabsActOnThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/one"))).setup().get();
        TabsManager tabs = main.tabsManager;
        // Tapping the tab counter opens the tab drawer.
        main.controls.toolbar.tabCountView.performClick();
        TabsBinding drawer = DataBindingUtil.getBinding(main.binding.leftDrawer.getChildAt(0));
        // Applies any bindings that were only scheduled, so the drawer's views are up to date
        // before they are clicked.
        drawer.executePendingBindings();
        BrowserTab first = tabs.currentTab;

        drawer.newTabButton.performClick();
        BrowserTab second = tabs.currentTab;
        assertEquals(HOME, url(second));
        assertEquals(2, drawer.tabsRecycler.getAdapter().getItemCount());
        // Clicking row 0 makes the first tab current and moves its WebView into leftRefreshLayout.
        row(drawer.tabsRecycler, 0).performClick();
        assertSame(first, tabs.currentTab);
        assertSame(main.binding.leftRefreshLayout, first.webView.getParent());

        // Deleting row 1 closes the second tab. Restore then brings it back on the home page.
        row(drawer.tabsRecycler, 1).findViewById(R.id.deleteAction).performClick();
        assertEquals(1, tabs.tabs.size());
        drawer.restoreTabButton.performClick();
        assertEquals(HOME, url(tabs.currentTab));
        drawer.newTabButton.performClick();
        // Close others keeps only the current tab. Restore all then reopens the two closed tabs,
        // making three in all, and the current tab is the restored one on example.com/one.
        drawer.closeOthersButton.performClick();
        assertEquals(1, tabs.tabs.size());
        drawer.restoreAllButton.performClick();
        assertEquals(3, tabs.tabs.size());
        assertEquals("https://example.com/one", url(tabs.currentTab));

        BrowserTab last = tabs.currentTab;
        // With three tabs and index 2 current, previous moves to index 1. Next twice goes from 1
        // to 2 and then wraps around to 0.
        main.binding.previousTabButton.performClick();
        assertSame(tabs.tabs.get(1), tabs.currentTab);
        main.binding.nextTabButton.performClick();
        main.binding.nextTabButton.performClick();
        assertSame(tabs.tabs.get(0), tabs.currentTab);
        // Closing tab 0 leaves two tabs, the former last tab moves to index 1, and the toolbar
        // counter shows 2.
        main.binding.closeTabButton.performClick();
        assertEquals(2, tabs.tabs.size());
        assertSame(last, tabs.tabs.get(1));
        assertEquals(2, main.controls.toolbar.tabCountView.count);

        drawer.sessionsButton.performClick();
        // The drawer's sessions button opens the dialog that holds the sessions list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sessions));
    }

    @Test
    public void withTheDesktopTabBarSettingTheTabBarTakesThePlaceOfTheDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        // The portrait file is written before the activity is built, because the setting is read
        // while the screen is built.
        context.getSharedPreferences(context.getPackageName() + "_preferences_portrait", 0).edit().putBoolean("desktop_tab_bar", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the tab bar on, nothing is placed in the left drawer.
        assertEquals(0, main.binding.leftDrawer.getChildCount());
        // ProgressBinding holds the tab bar's container (tabBarContainer) in its field named progressFrame.
        TabsBindingBase bar = DataBindingUtil.getBinding(main.binding.progressBinding.progressFrame.getChildAt(0));
        // Applies the scheduled bindings before the bar's buttons are clicked.
        bar.executePendingBindings();

        bar.newTabButton.performClick();
        assertEquals(2, main.tabsManager.tabs.size());
        TabItemBinding row = DataBindingUtil.getBinding(row(bar.tabsRecycler, 0));
        ((View) row.containerView).performClick();
        assertEquals(1, main.tabsManager.tabs.size());
        assertEquals(HOME, url(main.tabsManager.currentTab));
    }

    @Test
    public void recreatingTheScreenKeepsTheTabsAndTheCurrentOneAndTakesTheOrientationsTabBar() {
        Context context = RuntimeEnvironment.getApplication();
        // Only landscape has the tab bar, so the screen starts with the drawer and changes to the
        // bar when rotated.
        context.getSharedPreferences(context.getPackageName() + "_preferences_landscape", 0).edit().putBoolean("desktop_tab_bar", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/one"))).setup();
        TabsManager tabs = controller.get().tabsManager;
        controller.get().tabsView.newTab();
        // This adds a third tab through TabsManager directly, and showTab then makes the home page
        // tab at index 1 current.
        tabs.newTab(controller.get(), "https://example.com/three");
        controller.get().showTab(tabs.tabs.get(1));
        // The drawer is opened so that the rotation can be shown to close it.
        controller.get().tabsView.open();

        // setQualifiers changes the resources' configuration, which configurationChange then
        // passes to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(context.getResources().getConfiguration());
        // The screen is recreated, so controller.get() returns the new MainActivity. The same
        // TabsManager still holds the tabs and the current tab.
        controller.configurationChange(landscape);
        MainActivity main = controller.get();
        assertEquals(3, tabs.tabs.size());
        assertEquals("https://example.com/one", url(tabs.tabs.get(0)));
        assertEquals("https://example.com/three", url(tabs.tabs.get(2)));
        assertSame(tabs.tabs.get(1), tabs.currentTab);
        assertEquals(HOME, url(tabs.currentTab));
        // The current tab's WebView is attached to the new layout's leftRefreshLayout.
        assertSame(main.binding.leftRefreshLayout, tabs.currentTab.webView.getParent());
        assertTrue(main.tabsView.desktop);
        assertEquals(3, main.tabsView.tabsRecycler.getAdapter().getItemCount());
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the tab bar on, the left drawer stays closed and locked, so it cannot be swiped
        // open.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.binding.drawerLayout.getDrawerLockMode(GravityCompat.START));

        // Back in portrait the drawer can be swiped open again.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(context.getResources().getConfiguration()));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, controller.get().binding.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void aFinishedPageRefreshesItsRowAndTheLoadBarShowsTheCurrentTabsProgress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.controls.toolbar.tabCountView.performClick();
        WebView webView = main.tabsManager.currentTab.webView;
        // The row's textTab shows HOME for the first tab, because the activity was started with no
        // intent.
        assertEquals(HOME, ((TextView) row(main.tabsView.tabsRecycler, 0).findViewById(R.id.textTab)).getText().toString());

        webView.loadUrl("https://example.com/two");
        // onPageFinished alone updates the row to the new URL, without reopening the drawer.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/two");
        assertEquals("https://example.com/two", ((TextView) row(main.tabsView.tabsRecycler, 0).findViewById(R.id.textTab)).getText().toString());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        // Progress from the current tab's chrome client goes straight to the load bar.
        assertEquals(60, main.binding.progressBinding.progressBar.getProgress());
        main.tabsView.newTab();
        WebView other = main.tabsManager.currentTab.webView;
        shadowOf(other).getWebChromeClient().onProgressChanged(other, 30);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 90);
        // After the switch only the current tab's 30 shows, and the 90 reported later by the
        // background tab does not reach the bar.
        assertEquals(30, main.binding.progressBinding.progressBar.getProgress());
    }
}
