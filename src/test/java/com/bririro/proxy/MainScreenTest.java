/*
 * Starts MainActivity under Robolectric and checks the screen it builds and what it loads. On a
 * plain start it checks the bound layout, the toolbar, the search view and the single tab on the
 * home page. With a VIEW intent it checks the given URL and a history row written once the page
 * reports it has finished. Work posted to the activity's single-thread executor or database
 * scheduler is awaited by blocking on an empty Completable subscribed on that scheduler, which
 * relies on the scheduler running its tasks in order.
 */
package com.bririro.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.binding.MainLayoutBindingImpl;
import app.binding.ToolbarBinding;

import androidx.databinding.DataBindingUtil;

import com.bririro.proxy.base.R;
import com.bririro.proxy.view.SearchView;

import io.reactivex.rxjava3.core.Completable;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsTheToolbarAndOneTabOnTheHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.binding instanceof MainLayoutBindingImpl);
        // The toolbar is the first child of the progress layout's right container and carries its
        // own binding.
        assertTrue(DataBindingUtil.getBinding(main.binding.progressBinding.progressContainerRight.getChildAt(0)) instanceof ToolbarBinding);
        assertTrue(main.findViewById(R.id.search) instanceof SearchView);
        assertEquals(1, main.tabsManager.tabs.size());
        WebView webView = main.tabsManager.currentTab.webView;
        // The check is that the tab's WebView sits directly in tabViewContainerOne, not only
        // somewhere in the activity's tree.
        assertSame(main.findViewById(R.id.tabViewContainerOne), webView.getParent());
        // The home page setting (about:home) names the start page, which is built off the main thread.
        Completable.complete().subscribeOn(main.singleThreadExecutor).blockingAwait();
        // Idling the main looper then runs the load that the background build posted back to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file://" + new File(main.getFilesDir(), "homepage.html"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aViewIntentOpensItsUrlAndAFinishedPageIsStoredInHistory() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        WebView webView = main.tabsManager.currentTab.webView;
        assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());

        // The WebView engine's part: the page has finished loading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/news");
        // The history write is awaited on the database scheduler before the query, so that the row
        // is already there.
        Completable.complete().subscribeOn(main.getDatabaseScheduler()).blockingAwait();

        // The history table lives in the database that cookieStore returns. Exactly one row must
        // match the URL.
        try (Cursor cursor = main.cookieStore.getDatabase().query("history", null, "url = ?",
                new String[]{"https://example.com/news"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
