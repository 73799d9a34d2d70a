package com.bririro.proxy.browser.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabsViewTest {
    private static final String HOME = "https://start.example/";

    @Before
    public void setHomePage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("home", HOME).commit();
    }

    private static String url(BrowserTab tab) {
        return tab.webView.getUrl();
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabDrawerListsTheTabsAndItsButtonsRowsAndFabsActOnThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/one"))).setup().get();
        TabsManager tabs = main.tabsManager;
        main.controls.toolbar.tabCountView.performClick();
        // MainLayoutBinding holds the left drawer in its field named webViewFrame.
        TabsBinding drawer = DataBindingUtil.getBinding(main.binding.webViewFrame.getChildAt(0));
        drawer.executePendingBindings();
        BrowserTab first = tabs.currentTab;

        drawer.newTabButton.performClick();
        BrowserTab second = tabs.currentTab;
        assertEquals(HOME, url(second));
        assertEquals(2, drawer.tabsRecycler.getAdapter().getItemCount());
        row(drawer.tabsRecycler, 0).performClick();
        assertSame(first, tabs.currentTab);
        assertSame(main.binding.leftRefreshLayout, first.webView.getParent());

        row(drawer.tabsRecycler, 1).findViewById(R.id.deleteAction).performClick();
        assertEquals(1, tabs.tabs.size());
        drawer.restoreTabButton.performClick();
        assertEquals(HOME, url(tabs.currentTab));
        drawer.newTabButton.performClick();
        drawer.closeOthersButton.performClick();
        assertEquals(1, tabs.tabs.size());
        drawer.restoreAllButton.performClick();
        assertEquals(3, tabs.tabs.size());
        assertEquals("https://example.com/one", url(tabs.currentTab));

        // addTabButton is "Previous tab", closeTabButton "Next tab", newTabButton "Close tab".
        BrowserTab last = tabs.currentTab;
        main.binding.addTabButton.performClick();
        assertSame(tabs.tabs.get(1), tabs.currentTab);
        main.binding.closeTabButton.performClick();
        main.binding.closeTabButton.performClick();
        assertSame(tabs.tabs.get(0), tabs.currentTab);
        main.binding.newTabButton.performClick();
        assertEquals(2, tabs.tabs.size());
        assertSame(last, tabs.tabs.get(1));
        assertEquals(2, main.controls.toolbar.tabCountView.count);

        drawer.sessionsButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sessions));
    }

    @Test
    public void withTheDesktopTabBarSettingTheTabBarTakesThePlaceOfTheDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences_portrait", 0).edit().putBoolean("desktop_tab_bar", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, main.binding.webViewFrame.getChildCount());
        // ProgressBinding holds the tab bar's container (tabBarContainer) in its field named progressFrame.
        TabsBindingBase bar = DataBindingUtil.getBinding(main.binding.progressBinding.progressFrame.getChildAt(0));
        bar.executePendingBindings();

        bar.newTabButton.performClick();
        assertEquals(2, main.tabsManager.tabs.size());
        TabItemBinding row = DataBindingUtil.getBinding(row(bar.tabsRecycler, 0));
        ((View) row.containerView).performClick();
        assertEquals(1, main.tabsManager.tabs.size());
        assertEquals(HOME, url(main.tabsManager.currentTab));
    }
}
