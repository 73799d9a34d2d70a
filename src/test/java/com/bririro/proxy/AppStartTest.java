/*
 * Checks what the application sets up at launch and how the splash screen hands over to the
 * browser. Robolectric creates a fresh BrowserApp for each test and runs its onCreate before the
 * test body. The tests then call onCreate again, or build a second BrowserApp by hand, to check
 * what a later start does. Bookmark work runs on the app's database scheduler, so the tests block
 * on that scheduler before they count rows. The ad tests place a loaded ad in the app open ad
 * manager before the splash is built, then read the manager's fields afterwards.
 */
package com.bririro.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;

import app.inject.CrashHandler;
import app.inject.DispatchingConsumer;
import app.useragent.UserAgent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.reactivex.rxjava3.core.Completable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import talrilor.DispatchingCallback;
import time.Clock;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();

    /** Waits for the work queued so far on the database scheduler. */
    private void awaitDatabase() {
        // subscribeOn queues the empty Completable on the database scheduler behind the work
        // already there. blockingAwait returns only once it has run, so earlier writes such as the
        // default bookmark seeding are visible afterwards.
        Completable.complete().subscribeOn(app.databaseScheduler).blockingAwait();
    }

    @Test
    public void startInjectsTheAppInstallsTheHandlersAndAppliesTheLanguage() {
        // These are filled in during onCreate, which has already run when the test body starts.
        assertTrue(app.userPreferences != null && app.bookmarkModel != null && app.logger != null && app.debugPreferences != null);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof DispatchingConsumer);

        // commit writes synchronously, so the onCreate call on the next line reads "fr-CA". That
        // language tag maps to Locale.CANADA_FRENCH, which must reach both the JVM default locale
        // and the resource configuration.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "fr-CA").commit();
        app.onCreate();
        assertEquals(Locale.CANADA_FRENCH, Locale.getDefault());
        assertEquals(Locale.CANADA_FRENCH, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void firstStartStoresTheDefaultBookmarksOnce() {
        // Three bookmarks come from the first start's seeding, which has to finish before the
        // count.
        awaitDatabase();
        UserAgent bookmarks = (UserAgent) app.bookmarkModel;
        assertEquals(3L, (long) bookmarks.queryBookmarks());

        // A later start leaves a bookmark table that is not empty as it is.
        bookmarks.getDatabase().delete("bookmark", "title = ?", new String[]{"Wikipedia"});
        // The table now holds two rows, so this second start must not seed again, and the count
        // stays 2 rather than going back to 3.
        app.onCreate();
        awaitDatabase();
        assertEquals(2L, (long) bookmarks.queryBookmarks());
    }

    @Test
    public void aBadDefaultBookmarkLineIsSkipped() throws Exception {
        // The app's own seeding has to be finished first, or its three rows could land after the
        // count and make the expected total of 5 wrong.
        awaitDatabase();
        Resources resources = app.getResources();
        // Any raw resource read through these Resources yields three lines, whatever the id. The
        // first and last lines are valid entries in the root and in "Docs", and the middle line is
        // not JSON.
        Resources withBadLine = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(("{\"folder\":\"\",\"url\":\"https://a.org/\",\"title\":\"A\",\"order\":0}\n"
                        + "not json\n{\"folder\":\"Docs\",\"url\":\"https://b.org/\",\"title\":\"B\",\"order\":1}\n").getBytes());
            }
        };
        // This second application never runs onCreate. attachBaseContext is protected on
        // ContextWrapper, so reflection gives it a base context whose getResources returns the
        // altered resources.
        BrowserApp start = new BrowserApp();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(start, new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return withBadLine;
            }
        });
        // It writes into the first app's model, so its rows add to the same table the assertion
        // counts.
        start.bookmarkModel = app.bookmarkModel;

        ((Completable) new DispatchingCallback(start).apply(0L)).blockingAwait();
        // 3 seeded rows plus the 2 valid lines make 5. The bad line is skipped and does not stop
        // the line after it.
        assertEquals(5L, (long) ((UserAgent) app.bookmarkModel).queryBookmarks());
    }

    @Test
    public void splashOpensTheBrowserAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper's clock 3 seconds on runs the splash's delayed step, which starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The browser is built from the exact intent the splash started, so any extras it carries
        // take effect.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(main.binding != null && main.tabsManager != null && main.getPresenter().getTabsManager() == main.tabsManager);
        // The splash has started the browser but is not finishing yet. It finishes only after one
        // more second of looper time.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // The app open ad stand-in answered "no ad" to the load the splash made.
        assertNull(app.getAppOpenAdManager().appOpenAd);
        assertFalse(app.getAppOpenAdManager().isLoading);
    }

    /** An app open ad as the ads SDK hands a loaded one over: it records where it shows and closes at once. */
    private static final class ShownAd extends AppOpenAd {
        /**
         * Holds the activities passed to show, in call order, so a test can check where the ad
         * appeared and how many times.
         */
        final List<Activity> shownOn = new ArrayList<>();
        /**
         * The code under test sets this before calling show, and show reports the dismissal
         * through it at once, so the flow goes on with no user action.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn.add(activity);
            callback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Puts a ready ad into the app open ad manager, stamped with the current Clock time, as if a
     * load had just succeeded.
     */
    private ShownAd loadedAd() {
        ShownAd ad = new ShownAd();
        app.getAppOpenAdManager().appOpenAd = ad;
        app.getAppOpenAdManager().loadedAt = Clock.now();
        return ad;
    }

    @Test
    public void aLoadedAppOpenAdShowsOnTheSplashBeforeTheBrowser() {
        ShownAd ad = loadedAd();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(splash), ad.shownOn);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsAnswerNoAdWithoutError() {
        ShownAd ad = loadedAd();
        // The androidx startup provider runs the registered initializers. This lets
        // ProcessLifecycleOwner follow the activities and report the app as being in the
        // foreground.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bririro.proxy.androidx-startup");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Coming to the foreground shows the loaded app open ad, then loads the next one, which the
        // stand-in answers with no ad.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        assertEquals(controller.get(), app.currentActivity);
        assertEquals(Arrays.asList(controller.get()), ad.shownOn);
        // After the foreground show, the manager drops the used ad. The reload it starts ends with
        // no ad, and isLoading is cleared again.
        assertNull(app.getAppOpenAdManager().appOpenAd);
        assertFalse(app.getAppOpenAdManager().isLoading);

        BrowserApp.InterstitialAdManager interstitial = app.getInterstitialAdManager();
        // The interstitial load gets the same empty answer, so no ad is kept and loading ends
        // without an error.
        interstitial.loadAd(controller.get());
        assertNull(interstitial.ad);
        assertFalse(interstitial.isLoading);
    }
}
