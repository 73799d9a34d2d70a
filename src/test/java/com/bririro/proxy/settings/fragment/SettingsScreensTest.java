package com.bririro.proxy.settings.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.activity.SettingsActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on a background thread that ends on the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Opens the screen of the list with this title, as a tap on it does. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(String title) {
        PreferenceScreen list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).getPreferenceScreen();
        for (int i = 0; i < list.getPreferenceCount(); i++) {
            if (title.equals(String.valueOf(list.getPreference(i).getTitle()))) {
                list.getPreference(i).performClick();
            }
        }
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void aBlocklistFromTheWebOrAFileIsStoredListedAndBlocksInTheBrowser() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("[Adblock Plus 2.0]\n! Title: test\n||ads.example.com^\n/banner/*^$image\n"
                    + "||tracker.net^$third-party\nexample.org##.ad\n0.0.0.0 pixel.example.net\n"));
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("blocklist_url", server.url("/lists/easy.txt").toString()).commit();
            AdBlockSettingsFragment screen = open("Ad blocking");
            PreferenceGroup blocklists = screen.findPreference("blocklists");

            screen.findPreference("add_blocklist").performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            press(DialogInterface.BUTTON_POSITIVE);
            await(() -> blocklists.getPreferenceCount() == 1);
            assertEquals("/lists/easy.txt", server.takeRequest().getPath());
            assertEquals("easy.txt", blocklists.getPreference(0).getTitle().toString());

            File local = new File(activity.getCacheDir(), "mine.txt");
            try (FileWriter writer = new FileWriter(local)) {
                writer.write("||local.example^\n");
            }
            screen.findPreference("add_blocklist").performClick();
            press(DialogInterface.BUTTON_NEUTRAL);
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
            await(() -> blocklists.getPreferenceCount() == 2);
            assertEquals("mine.txt", blocklists.getPreference(1).getTitle().toString());
        }

        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = browser.tabsManager.currentTab.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/", true)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://ads.example.com/x.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://cdn.example.com/banner/top.png", false)));
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example.com/banner/top.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://tracker.net/t.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("http://pixel.example.net/p.gif", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://local.example/", false)));
        assertNull(client.shouldInterceptRequest(webView, request("https://tracker.net/", true)));

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("ad_block", false).commit();
        assertNull(client.shouldInterceptRequest(webView, request("https://ads.example.com/x.js", false)));
    }
}
