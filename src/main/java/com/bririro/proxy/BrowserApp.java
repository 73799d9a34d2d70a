/*
 * Sets up the process when it starts and decides when full-screen ads are loaded and shown.
 * onCreate sets the static instance, lets Hilt_BrowserApp inject fields, then starts time zone
 * data, ads, the crash and RxJava error handlers, the locale and a background bookmark check, and
 * registers two activity lifecycle listeners. Those listeners keep the started activity in
 * currentActivity while no ad is showing, and the resumed one in the static foregroundActivity.
 * When the whole process comes to the foreground, onMoveToForeground asks AppOpenAdManager to show
 * a cached app open ad on currentActivity, and each close or failure starts the next load;
 * InterstitialAdManager only loads and caches an interstitial.
 */
package com.bririro.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfo;
import com.bririro.proxy.base.R;

import app.inject.CrashHandler;
import app.inject.DispatchingConsumer;
import app.inject.EmptyListener;
import app.inject.QueryTask;
import app.inject.ZeroIdFilter;
import app.proxy.ProxyConfig;
import app.settings.DeveloperSettings;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.useragent.UserAgentSource;

import com.jakewharton.threetenabp.AndroidThreeTen;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

import language.LocaleHelper;

import app.ads.AdLog;

import adsdk.AdManager;
import adsdk.AdRequestBuilderData;
import adsdk.AdRequestData;
import adsdk.AdRequestParcelFactory;
import adsdk.AppOpenAdListener;
import adsdk.AppOpenAdManagerCreator;
import adsdk.AppOpenAdOptions;
import adsdk.ClientApi;

import app.settings.LandscapePreferences;

import talrilor.DispatchingCallback;

import startup.Bootstrap;

import time.Clock;

import utils.ImmHelper;

/**
 * Lint's static field leak warning is suppressed because instance and foregroundActivity are
 * static fields holding a Context; foregroundActivity is set to null on every pause, so it only
 * points at a resumed activity.
 */
@SuppressLint("StaticFieldLeak")
public final class BrowserApp extends Hilt_BrowserApp implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set at the start of onCreate and read through getInstance; it is null until the
     * Application's onCreate runs.
     */
    public static BrowserApp instance;
    /**
     * Written by the adapter registered at the end of onCreate: the resumed activity, or null
     * between a pause and the next resume. getAppContext prefers it over the application context.
     */
    public static Activity foregroundActivity;
    /**
     * The last activity to start while no app open ad was showing; onMoveToForeground shows ads on
     * it. It is not cleared when that activity stops or is destroyed.
     */
    public Activity currentActivity;
    public boolean active = true;

    /**
     * userPreferences, bookmarkModel, databaseScheduler and logger are all read in onCreate, and
     * only after super.onCreate(), where Hilt_BrowserApp runs the component's inject on this
     * object.
     */
    public PreferenceStore userPreferences;

    public SettingsStore portraitSettings;

    public LandscapePreferences landscapeSettings;

    public UserAgentSource bookmarkModel;

    public Scheduler databaseScheduler;

    public ProxyConfig logger;

    public DeveloperSettings debugPreferences;

    /**
     * Created in onCreate, so getAppOpenAdManager returns null before that point.
     */
    public AppOpenAdManager appOpenAdManager;

    /**
     * Holds at most one app open ad with its load time, plus the isLoading and isShowing flags
     * that stop duplicate loads and overlapping shows. It is an inner class so that getApp can
     * reach the enclosing BrowserApp from the static load method.
     */
    public final class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false, isShowing = false;
        public long loadedAt = 0;

        /**
         * An ad is usable only while less than 1000*60*60 = 3,600,000 Clock units have passed
         * since loadedAt: with loadedAt 1,000,000 it is available at 4,500,000 but not at
         * 4,600,000, after which load will request a new one.
         */
        public final boolean isAdAvailable() {
            return appOpenAd != null && (Clock.now() - loadedAt) < 1000 * 60 * 60;
        }

        /**
         * Requests an app open ad unless one is loading or a fresh one is already loaded.
         */
        public static void load(final AppOpenAdManager appOpenAdManager, final Activity activity, Boolean isOrientationChanged, int defaultsMask) {
            // Bit 2 of defaultsMask turns the flag into Boolean.FALSE, otherwise it stays null;
            // every call in this class passes 2, so AdLoadCallback receives FALSE.
            Boolean orientationChanged = (defaultsMask & 2) != 0 ? Boolean.FALSE : null;
            // Do not load ad if there is an unused ad or one is already loading.
            if (appOpenAdManager.isLoading || appOpenAdManager.isAdAvailable()) {
                return;
            }

            // Set before the request so repeat calls return early. This method resets it only when
            // the remote call throws, not when adManager is null.
            appOpenAdManager.isLoading = true;

            // The request carries one registered test device ID and is wrapped in AdRequestData,
            // which requestFactory later turns into the argument of loadAd.
            AdRequestBuilderData builder = new AdRequestBuilderData();
            builder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequestData request = new AdRequestData(builder);
            // Resolved through the enclosing BrowserApp because this method is static and has no
            // BrowserApp.this of its own.
            String adUnitId = appOpenAdManager.getApp().getString(R.string.open_ad);
            AdLoadCallback loadCallback = new AdLoadCallback(orientationChanged, activity, appOpenAdManager);
            Context context = activity;
            // Throws NullPointerException with this message if adUnitId is null, before any remote
            // call is made.
            com.google.android.gms.common.internal.Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");

            AppOpenAdOptions appOpenAdOptions = new AppOpenAdOptions();
            AdRequestParcelFactory requestFactory = AdRequestParcelFactory.INSTANCE;
            try {
                zzbfi adSize = zzbfi.appOpenAdSize();
                AdManager adManager = (AdManager) new AppOpenAdManagerCreator(ClientApi.INSTANCE.adManagerCreator, context, adSize, adUnitId, appOpenAdOptions, 1).create(context, false);
                zzbfo adConfig = new zzbfo(1);
                // The orientation config and the listener, which wraps loadCallback with the unit
                // ID, are attached before loadAd so they are in place when the request is issued.
                if (adManager != null) {
                    adManager.setOrientationConfig(adConfig);
                    adManager.setAppOpenAdListener(new AppOpenAdListener(loadCallback, adUnitId));
                    adManager.loadAd(requestFactory.create(context, request));
                }
            } catch (RemoteException remoteException) {
                // A RemoteException from creating the manager or from any of its three calls is
                // logged and clears isLoading, so the next call to load can try again.
                AdLog.info("#007 Could not call remote method.", remoteException);
                appOpenAdManager.isLoading = false;
            }
        }

        /**
         * Shows the cached ad over activity; if there is none, it reports a close at once and
         * starts a load so a later call may find one.
         */
        public final void showAdIfAvailable(final Activity activity, final AdCloseCallback callback) {

            // A call made while an ad is on screen returns without touching callback; only the
            // caller that started the show later gets onAdClosed from the content callback.
            if (isShowing) {
                return;
            }

            // Covers both no ad and a stale one; callback runs before load so the caller is not
            // kept waiting on the network request.
            if (!isAdAvailable()) {
                if (callback != null)
                    callback.onAdClosed();
                load(this, activity, null, 2);
                return;
            }

            AppOpenAdManager appOpenAdManager = this;
            // Dismissal and a failure to show both drop the used ad, clear isShowing, notify the caller
            // and start the next load; being shown does nothing.
            appOpenAdManager.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAdManager.appOpenAd = null;
                    appOpenAdManager.isShowing = false;
                    if (callback != null)
                        callback.onAdClosed();
                    load(appOpenAdManager, activity, null, 2);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAdManager.appOpenAd = null;
                    appOpenAdManager.isShowing = false;
                    if (callback != null)
                        callback.onAdClosed();
                    load(appOpenAdManager, activity, null, 2);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            // Set before show(activity) so that activity starts after the show call leave
            // currentActivity alone and onMoveToForeground does not show a second ad.
            isShowing = true;
            appOpenAdManager.appOpenAd.show(activity);
        }

        /**
         * Returns the BrowserApp that created this manager, which the static load method needs for
         * resources.
         */
        private BrowserApp getApp() {
            return BrowserApp.this;
        }
    }

    /**
     * Called once per showAdIfAvailable call that shows an ad or finds none: at once when no ad is
     * available, otherwise when the ad is dismissed or fails to show.
     */
    public interface AdCloseCallback {
        void onAdClosed();
    }

    public InterstitialAdManager interstitialAdManager;

    /**
     * Caches one interstitial ad; loadAd fills ad and loadedAt asynchronously from the load
     * callback.
     */
    public final class InterstitialAdManager {

        public InterstitialAd ad;
        public boolean isLoading;
        public boolean isShowing;

        public long loadedAt;
        public long createdAt;

        {
            // createdAt records construction time through Clock.now(), in the same units as
            // loadedAt.
            createdAt = Clock.now();
        }

        public final boolean isAdAvailable() {
            // 1000*60*5 = 300,000: an ad loaded at 2,000,000 is usable up to 2,299,999 and treated
            // as missing from 2,300,000, which lets loadAd fetch a new one.
            return ad != null && (Clock.now() - loadedAt) < 1000 * 60 * 5;
        }

        public final void loadAd(final Activity activity) {
            // Skips while a request is in flight or a fresh ad is cached; a stale ad does not
            // block a reload.
            if (isLoading || isAdAvailable())
                return;

            // Set before InterstitialAd.load so another call made before a callback arrives
            // returns early; both callbacks clear it.
            isLoading = true;

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);

            InterstitialAd.load(
                    activity,
                    getString(R.string.interstitial_id),
                    request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves any older ad and loadedAt untouched, so an
                            // expired ad stays expired and the next loadAd retries.
                            isLoading = false;
                        }

                        @Override
                        public void onAdLoaded(Object loadedAd) {
                            // The loaded object is cast to InterstitialAd, and loadedAt is stamped
                            // on delivery, so the window in isAdAvailable counts from delivery,
                            // not from the request.
                            InterstitialAdManager.this.ad = (InterstitialAd) loadedAd;
                            isLoading = false;
                            loadedAt = Clock.now();
                        }
                    });
        }

    }

    /**
     * Returns the resumed activity when there is one, else the application context; with no
     * resumed activity it throws NullPointerException if called before onCreate sets instance.
     */
    public static final Context getAppContext() {
        return foregroundActivity != null ? foregroundActivity :
                getInstance().getApplicationContext();
    }

    public static final BrowserApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate(), so getInstance() already returns this while Hilt_BrowserApp
        // injects fields.
        instance = this;
        // Hilt_BrowserApp.onCreate injects this object here; every read of an injected field in
        // this method comes after this line.
        super.onCreate();
        // Registers this object for per-activity callbacks; of those, only onActivityStarted does
        // any work, updating currentActivity.
        registerActivityLifecycleCallbacks(this);

        // The process-wide lifecycle calls onMoveToForeground on ON_START, that is, when the first
        // activity starts after the app was fully in the background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Bootstrap.init(this);
        // Runs at most once per process; it throws IllegalStateException if another zone rules
        // initializer was set first.
        AndroidThreeTen.init(this);
        // Any Error or Exception thrown while starting the ads SDK is swallowed so the rest of
        // onCreate still runs.
        try { MobileAds.initialize(this, EmptyListener.INSTANCE);
        } catch (Error | Exception error) {  }

        // Both managers exist only from this point on; the getters return null before it.
        appOpenAdManager = new AppOpenAdManager();
        interstitialAdManager = new InterstitialAdManager();

        // The previous default handler is read first and handed to CrashHandler before
        // CrashHandler is installed as the new default.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previous));
        // Installed before the subscription below, whose subscribe() has no error consumer; RxJava
        // routes such undelivered errors to this handler.
        RxJavaPlugins.setErrorHandler(new DispatchingConsumer(this));

        // Needs userPreferences, so it must stay after super.onCreate().
        LocaleHelper.setLocale(this, LocaleHelper.resolve(getUserPreferences().getLanguage()));

        // QueryTask runs on databaseScheduler because of subscribeOn; filter turns the Single into
        // a Maybe, so when ZeroIdFilter rejects the value, DispatchingCallback never runs and the
        // chain just completes.
        Single<Long> bookmarksFileLastUpdated = Single.fromCallable(new QueryTask(bookmarkModel));
        bookmarksFileLastUpdated.filter(ZeroIdFilter.INSTANCE)
                .flatMapCompletable(new DispatchingCallback(this))
                .subscribeOn(databaseScheduler).subscribe();

        // A second lifecycle listener, separate from this object's own callbacks: it keeps
        // foregroundActivity in step with resume and pause, and does input method cleanup on
        // destroy.
        registerActivityLifecycleCallbacks(new ImmHelper.ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(
                    Activity activity) {
                logger.log("BrowserApp", "Cleaning up after the Android framework");
                // The input method cleanup below runs only on API level 23 and lower.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The finishInputLocked lookup is cached in a static field; if it is not found
                    // the field stays null and the lookup is tried again on the next destroy.
                    if (null == ImmHelper.finishInputLockedMethod) {
                        try {
                            ImmHelper.finishInputLockedMethod = InputMethodManager.class
                                    .getDeclaredMethod("finishInputLocked");
                        } catch (NoSuchMethodException ignored) {
                        }
                    }
                    boolean servedViewInActivity = false;
                    try {
                        // mNextServedView is read by reflection; a missing field or denied access
                        // leaves servedViewInActivity false, which skips the call below.
                        final Field servedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                        servedViewField.setAccessible(true);
                        final Object servedView = servedViewField.get(imm);
                        if (servedView instanceof View) {
                            final View v = (View) servedView;
                            // Only a view whose context is the activity being destroyed counts;
                            // views of other activities are left alone.
                            servedViewInActivity = v.getContext() == activity;
                        }
                    } catch (NoSuchFieldException e) {
                    } catch (IllegalAccessException e) {
                    }
                    // finishInputLocked is invoked only when the method was found and the served
                    // view belongs to this activity; any exception it throws is ignored.
                    if (null != ImmHelper.finishInputLockedMethod && servedViewInActivity) {
                        ImmHelper.finishInputLockedMethod.setAccessible(true);
                        try {
                            ImmHelper.finishInputLockedMethod.invoke(imm);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared on pause so getAppContext falls back to the application context while no
                // activity is resumed.
                foregroundActivity = null;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                foregroundActivity = activity;
            }
        });
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {

        // Show the ad (if available) when the app moves to foreground.
        if (currentActivity != null) {
            Activity activity = currentActivity;
            // With no ad on screen it shows one or, if none is cached, starts a load; while an ad
            // is showing it only preloads, and load itself returns if a request is pending or an
            // ad is still fresh.
            if (!getAppOpenAdManager().isShowing) {
                getAppOpenAdManager().showAdIfAvailable(activity, null);
            } else {
                //preload ads
                AppOpenAdManager.load(
                        getAppOpenAdManager(),
                        activity,
                        null,
                        2
                );
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities that start while an ad is showing do not replace currentActivity, so the next
        // foreground event uses the activity that was started before the ad.
        if (!getAppOpenAdManager().isShowing)
            currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public final DeveloperSettings getDebugPreferences() {
        return debugPreferences;
    }

    public final AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public final InterstitialAdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }

    public final PreferenceStore getUserPreferences() {
        return userPreferences;
    }

}
