/*
 * Wires the app's object graph for Hilt. It is built as a chain of components: the app component
 * creates retained components through a builder, a retained component creates activity components,
 * and an activity component creates the bookmarks drawer view component and the settings fragment
 * component. The app-level objects come from SingletonProvider, whose get() switches on a numeric
 * id and builds a new object on each call. Reuse comes from the DoubleCheck wrappers the
 * constructor puts around those providers. A binding reads the others it needs through the
 * component's provider fields, so an object is built only when something first asks for it. The
 * child components keep a reference back to the AppComponent and read its providers, except the
 * activity's view model provider and the retained component's lifecycle provider, which they hold
 * themselves.
 */
package app.inject;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.bookmarks.BookmarkManager;
import app.bookmarks.BookmarkRepository;
import app.bookmarks.BookmarkSync;
import app.bookmarks.MenuProvider;
import app.bookmarksource.BookmarkSource;
import app.bookmarkstore.BookmarkStore;
import app.bookmarkstore.BookmarkStoreApi;
import app.cache.CacheStore;
import app.cache.Downloader;
import app.cache.ResponseCache;
import app.caching.CacheFactory;
import app.caching.CacheFactoryImpl;
import app.client.Client;
import app.connectivity.NetworkMonitor;
import app.cookies.CookieSource;
import app.cookies.CookieStore;
import app.defaults.AnalyticsImpl;
import app.defaults.CacheStoreImpl;
import app.defaults.ClientFactory;
import app.defaults.DialogFactory;
import app.defaults.DownloadCallback;
import app.defaults.DownloaderImpl;
import app.defaults.ResponseCacheImpl;
import app.dialogs.DialogProvider;
import app.download.DownloadService;
import app.downloadmanager.DownloadManagerWrapper;
import app.helpers.DownloadHelper;
import app.history.HistoryProvider;
import app.navigation.Navigator;
import app.network.ApplicationModule;
import app.network.CacheClientCallable;
import app.network.NetworkModule;
import app.network.RequestBuilder;
import app.pages.PageAdapter;
import app.pages.PageAdapterConfig;
import app.pages.PageLoader;
import app.pages.ProxyAdapter;
import app.presentation.Presenter;
import app.presentation.Router;
import app.presentation.SessionProvider;
import app.presentation.SettingsController;
import app.presentation.TabNavigator;
import app.presentation.UiState;
import app.presentation.UrlProvider;
import app.presentation.ViewProvider;
import app.proxy.DefaultProxyConfig;
import app.proxy.ProxyConfig;
import app.request.RequestFactory;
import app.routing.ProxyRouter;
import app.settings.DeveloperSettings;
import app.settings.LandscapePreferences;
import app.settings.PreferenceStore;
import app.settings.SettingsPreferences;
import app.settings.SettingsStore;
import app.state.BrowserState;
import app.storage.Storage;
import app.tabs.TabsRepository;
import app.useragent.UserAgent;
import app.useragent.UserAgentSource;
import app.viewmodel.ViewModelProvider;
import app.webview.WebViewFactory;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.MainActivity;
import com.bririro.proxy.SplashActivity;
import com.bririro.proxy.browser.BrowserPresenter;
import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.activity.BrowserActivity;
import com.bririro.proxy.browser.bookmarks.BookmarksDrawerView;
import com.bririro.proxy.reading.ReadingActivity;
import com.bririro.proxy.settings.activity.SettingsActivity;
import com.bririro.proxy.settings.fragment.AdBlockSettingsFragment;
import com.bririro.proxy.settings.fragment.AdvancedSettingsFragment;
import com.bririro.proxy.settings.fragment.AppsSettingsFragment;
import com.bririro.proxy.settings.fragment.BackupSettingsFragment;
import com.bririro.proxy.settings.fragment.ConfigurationSettingsFragment;
import com.bririro.proxy.settings.fragment.DebugSettingsFragment;
import com.bririro.proxy.settings.fragment.DisplaySettingsFragment;
import com.bririro.proxy.settings.fragment.GeneralSettingsFragment;
import com.bririro.proxy.settings.fragment.LandscapeSettingsFragment;
import com.bririro.proxy.settings.fragment.PortraitSettingsFragment;
import com.bririro.proxy.settings.fragment.PrivacySettingsFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import importer.LegacyBookmarkImporter;
import importer.NetscapeBookmarkFormatImporter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements BrowserComponent by holding one Provider field per app-wide binding and exposing them
 * through provide methods, inject methods and child-component builders. Each child component built
 * from here receives this instance and reads these fields, so a binding cached here is shared by
 * the application, activities, views and fragments.
 */
public final class AppComponent extends BrowserComponent {

    /**
     * Same object as this; retainedComponentBuilder hands it to each new ServiceComponentBuilder.
     */
    public final AppComponent selfComponent = this;
    /**
     * Outside case 14, where it goes into CacheClientCallable, the code here only calls getClass
     * on it, which throws a NullPointerException when the module is null.
     */
    public final NetworkModule appModule;

    /**
     * The provider fields are assigned once in the constructor and read lazily. Calling get on a
     * DoubleCheck-wrapped one builds its object on the first call and returns that same object
     * afterwards.
     */
    public Provider<DeveloperSettings> developerSettingsProvider;
    public Provider<SharedPreferences> defaultPreferences;
    public Provider<PreferenceStore> preferenceManager;
    public Provider<Storage> storageProvider;
    /**
     * Yields the SettingsStore built on the portrait preferences file (case
     * 4). PortraitSettingsFragment receives it.
     */
    public Provider<SettingsStore> portraitSettingsProvider;
    /**
     * Yields the LandscapePreferences built on the landscape preferences
     * file (case 5). LandscapeSettingsFragment receives it.
     */
    public Provider<LandscapePreferences> landscapeSettingsProvider;
    public Provider<UserAgent> userAgentProvider;
    /**
     * Case 7: a scheduler over its own single-thread executor, separate from the one in
     * singleThreadExecutor (case 11), so work on the two never shares a thread.
     */
    public Provider<Scheduler> backgroundExecutor;
    public Provider<ProxyConfig> proxyConfig;
    public Provider<CookieStore> cookieStore;
    /**
     * Case 10: a scheduler over a ThreadPoolExecutor with core size 0, maximum pool size 4, a 60
     * second keep-alive and an unbounded deque for waiting tasks.
     */
    public Provider<Scheduler> threadPoolExecutor;
    public Provider<Scheduler> singleThreadExecutor;
    public Provider<Scheduler> mainThreadScheduler;
    /**
     * Case 14: one Single, kept by DoubleCheck. Its cache() makes the client callable run once, on
     * the first subscription, and replays that result to every later subscriber.
     */
    public Provider<Single<OkHttpClient>> okHttpClientProvider;
    /**
     * Case 16: a CacheControl allowing stale responses up to one day; case 15 hands it to
     * RequestBuilder.
     */
    public Provider<CacheControl> cacheControl;
    public Provider<RequestFactory> requestFactoryProvider;
    public Provider<TabsRepository> tabsRepository;
    public Provider<BookmarkSource> bookmarkSource;
    public Provider<DownloadHelper> downloadHelper;
    public Provider<BookmarkStore> bookmarkStore;
    public Provider<DownloadManagerWrapper> downloadManagerProvider;
    public Provider<HistoryProvider> historyProvider;
    public Provider<MenuProvider> menuProvider;
    /**
     * Holds the BookmarkRepository built by case 21; provideBookmarkRepository and the ad block
     * settings fragment read it.
     */
    public Provider<BookmarkRepository> adBlockProvider;
    public Provider<BookmarkSync> bookmarkSyncProvider;
    /**
     * Holds the CacheFactoryImpl from case 26. provideCacheFactory and case 42 hand it out as a
     * CacheFactory, and case 25, case 27 and the privacy fragment receive it directly.
     */
    public Provider<CacheFactoryImpl> downloadsDatabaseProvider;
    public Provider<DownloadService> downloadServiceProvider;
    public Provider<ShareHelper> shareHelperProvider;
    public Provider<NetworkMonitor> networkMonitorProvider;
    /**
     * Holds the ProxyRouter from case 29, used by case 35 and the bookmarks drawer view.
     */
    public Provider<ProxyRouter> proxyProvider;
    public Provider<BrowserState> browserStateProvider;
    public Provider<SessionProvider> sessionProvider;
    public Provider<TabNavigator> tabNavigatorProvider;
    public Provider<Navigator> navigatorProvider;
    public Provider<Router> routerProvider;
    public Provider<UrlProvider> urlProvider;
    public Provider<DialogProvider> dialogProvider;
    public Provider<UiState> uiStateProvider;
    public Provider<Client> clientProvider;
    public Provider<ViewProvider> viewProvider;
    public Provider<WebViewFactory> webViewFactoryProvider;
    public Provider<Presenter> presenterProvider;
    public Provider<SettingsController> settingsControllerProvider;
    public Provider<TabsManager> tabsManagerProvider;
    public Provider<BrowserPresenter> browserPresenterProvider;

    /**
     * Source of the Application object: each context, system service and preferences file here is
     * reached through ApplicationModule.provideApplication on this module.
     */
    public final ApplicationContextModule applicationHolder;

    /**
     * Static counterpart of getClipboardManager. It looks the service up on each call rather than
     * caching it, and Intrinsics.checkNotNull throws if ContextCompat returns null because the
     * service is unavailable.
     */
    public static InputMethodManager getInputMethodManager(AppComponent appComponent) {
        NetworkModule networkModule = appComponent.appModule;
        Application application = ApplicationModule.provideApplication(appComponent.applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Object systemService = ContextCompat.getSystemService(application, InputMethodManager.class);
        Intrinsics.checkNotNull(systemService);
        return (InputMethodManager) systemService;
    }

    /**
     * Same lookup as getInputMethodManager, here for NotificationManager: a fresh lookup per
     * injection, with the same null check.
     */
    public static NotificationManager getNotificationManager(AppComponent appComponent) {
        NetworkModule networkModule = appComponent.appModule;
        Application application = ApplicationModule.provideApplication(appComponent.applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Object systemService = ContextCompat.getSystemService(application, NotificationManager.class);
        Intrinsics.checkNotNull(systemService);
        return (NotificationManager) systemService;
    }

    /**
     * Builds a new PageAdapter on each call, so each injected activity gets its own. The
     * ProxyAdapter and the PageLoader inside share the one ProxyConfig because proxyConfig is
     * DoubleCheck-wrapped, and the PageLoader also gets the cached preference store, cookie store
     * and background scheduler.
     */
    public static PageAdapter createPageAdapter(AppComponent appComponent) {
        return new PageAdapter(new PageAdapterConfig(4), new ProxyAdapter(appComponent.proxyConfig.get()), new PageLoader(appComponent.preferenceManager.get(), appComponent.proxyConfig.get(), appComponent.cookieStore.get(), appComponent.backgroundExecutor.get()));
    }

    /**
     * Activity-level component: it injects activities from the app component's bindings and acts
     * as the parent for the view and fragment builders, passing itself along as selfRef.
     */
    public static final class ActivityComponent extends ReadingActivityComponent {

        public final ActivityComponent selfRef = this;
        public final AppComponent component;
        public final ActivityRetainedComponent retainedComponent;
        /**
         * One ViewModelProvider per ActivityComponent: SingleCheck memoizes it, so inject calls
         * made on the same component receive the same instance.
         */
        public Provider<ViewModelProvider> viewModelProvider;

        /**
         * The activity and marker arguments are not kept; nothing built here depends on which
         * activity asked.
         */
        public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, Activity activity, ComponentMarker componentMarker) {
            this.component = appComponent;
            this.retainedComponent = retainedComponent;
            // SingleCheck caches the first value it gets but takes no lock, so concurrent first
            // calls could each build one. ActivityStateProvider never reads the 0 it is given.
            this.viewModelProvider = SingleCheck.provider(new ActivityStateProvider<>(appComponent, retainedComponent, this, 0));
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // Injection copies the current instances. The DoubleCheck-backed fields hand every
            // activity the same object, while the PageAdapter and the main-looper Handler are made
            // fresh for this activity.
            mainActivity.preferenceManager = component.preferenceManager.get();
            SharedPreferences preferences = component.defaultPreferences.get();
            mainActivity.userAgent = component.userAgentProvider.get();
            mainActivity.cookieStore = component.cookieStore.get();
            mainActivity.viewModelProvider = viewModelProvider.get();
            mainActivity.tabsRepository = component.tabsRepository.get();
            // The system services are looked up on each injection instead of being cached in a
            // provider.
            mainActivity.inputMethodManager = getInputMethodManager(component);
            mainActivity.clipboardManager = component.getClipboardManager();
            mainActivity.notificationManager = getNotificationManager(component);
            mainActivity.singleThreadExecutor = component.singleThreadExecutor.get();
            mainActivity.backgroundExecutor = component.backgroundExecutor.get();
            mainActivity.mainThreadScheduler = component.mainThreadScheduler.get();
            DownloadManagerWrapper downloadManagerWrapper = component.downloadManagerProvider.get();
            DialogProvider dialogProvider = component.dialogProvider.get();
            mainActivity.router = component.routerProvider.get();
            Navigator navigator = component.navigatorProvider.get();
            mainActivity.client = component.clientProvider.get();
            mainActivity.uiState = component.uiStateProvider.get();
            ViewProvider viewProvider = component.viewProvider.get();
            mainActivity.settingsController = component.settingsControllerProvider.get();
            mainActivity.tabNavigator = component.tabNavigatorProvider.get();
            // A Handler bound to the main looper, so work posted to it runs on the UI thread no
            // matter which thread performs the injection.
            mainActivity.handler = new Handler(Looper.getMainLooper());
            mainActivity.downloadHelper = component.downloadHelper.get();
            mainActivity.proxyConfig = component.proxyConfig.get();
            mainActivity.shareHelper = component.shareHelperProvider.get();
            mainActivity.pageAdapter = createPageAdapter(component);
            mainActivity.menuProvider = component.menuProvider.get();
            mainActivity.tabsManager = component.tabsManagerProvider.get();
            mainActivity.browserPresenter = component.browserPresenterProvider.get();
        }

        @Override
        public void injectBrowserActivity(BrowserActivity browserActivity) {
            // Sets the same fields, from the same providers and in the same order, as
            // inject(MainActivity).
            browserActivity.preferenceManager = component.preferenceManager.get();
            SharedPreferences preferences = component.defaultPreferences.get();
            browserActivity.userAgent = component.userAgentProvider.get();
            browserActivity.cookieStore = component.cookieStore.get();
            browserActivity.viewModelProvider = viewModelProvider.get();
            browserActivity.tabsRepository = component.tabsRepository.get();
            browserActivity.inputMethodManager = getInputMethodManager(component);
            browserActivity.clipboardManager = component.getClipboardManager();
            browserActivity.notificationManager = getNotificationManager(component);
            browserActivity.singleThreadExecutor = component.singleThreadExecutor.get();
            browserActivity.backgroundExecutor = component.backgroundExecutor.get();
            browserActivity.mainThreadScheduler = component.mainThreadScheduler.get();
            DownloadManagerWrapper downloadManagerWrapper = component.downloadManagerProvider.get();
            DialogProvider dialogProvider = component.dialogProvider.get();
            browserActivity.router = component.routerProvider.get();
            Navigator navigator = component.navigatorProvider.get();
            browserActivity.client = component.clientProvider.get();
            browserActivity.uiState = component.uiStateProvider.get();
            ViewProvider viewProvider = component.viewProvider.get();
            browserActivity.settingsController = component.settingsControllerProvider.get();
            browserActivity.tabNavigator = component.tabNavigatorProvider.get();
            browserActivity.handler = new Handler(Looper.getMainLooper());
            browserActivity.downloadHelper = component.downloadHelper.get();
            browserActivity.proxyConfig = component.proxyConfig.get();
            browserActivity.shareHelper = component.shareHelperProvider.get();
            browserActivity.pageAdapter = createPageAdapter(component);
            browserActivity.menuProvider = component.menuProvider.get();
            browserActivity.tabsManager = component.tabsManagerProvider.get();
            browserActivity.browserPresenter = component.browserPresenterProvider.get();
        }

        @Override
        public void injectActivity(SettingsActivity settingsActivity) {
            // The settings activity only receives the preference store; its fragments are injected
            // separately through FragmentComponent.
            settingsActivity.preferenceManager = component.preferenceManager.get();
            SharedPreferences preferences = component.defaultPreferences.get();
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            splashActivity.preferenceManager = component.preferenceManager.get();
            SharedPreferences preferences = component.defaultPreferences.get();
        }

        @Override
        public void injectReadingActivity(ReadingActivity readingActivity) {
            readingActivity.preferenceManager = component.preferenceManager.get();
            SharedPreferences preferences = component.defaultPreferences.get();
            // The reading activity gets the thread-pool scheduler (case 10) and the main-thread
            // scheduler (case 12), rather than the single-thread schedulers the browser activities
            // receive.
            Scheduler threadPoolScheduler = component.threadPoolExecutor.get();
            Scheduler mainScheduler = component.mainThreadScheduler.get();
            readingActivity.threadPoolScheduler = threadPoolScheduler;
            readingActivity.mainScheduler = mainScheduler;
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // Each call returns a new builder tied to this activity component and its retained
            // component; the builder's constructor ignores the null marker.
            return new ViewComponentBuilder(component, retainedComponent, selfRef, null);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each FragmentComponent built through this builder shares this activity component,
            // its retained component and the app bindings.
            return new FragmentComponentBuilder(component, retainedComponent, selfRef, null);
        }

        /**
         * Provider behind viewModelProvider. It keeps only the activity component and ignores its
         * other constructor arguments, providerId included.
         */
        public static final class ActivityStateProvider<T> implements Provider<T> {
            public final ActivityComponent activityComponent;

            public ActivityStateProvider(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, int providerId) {
                this.activityComponent = activityComponent;
            }

            @Override
            public T get() {
                ActivityComponent activityComponent = this.activityComponent;
                // Builds a new ViewModelProvider on every call from the cached preference store
                // and the Application; the SingleCheck wrapper does the caching, not this method.
                return (T) new ViewModelProvider(activityComponent.component.preferenceManager.get(), ApplicationModule.provideApplication(activityComponent.component.applicationHolder));
            }
        }
    }

    /**
     * build() does not check that activity() was called, and the ActivityComponent it creates does
     * not keep the activity.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final AppComponent component;
        public final ActivityRetainedComponent retainedComponent;

        public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ComponentMarker componentMarker) {
            this.component = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // Returns this so the call can chain into build().
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponent(component, retainedComponent, activity, null);
        }
    }

    /**
     * Retained component: it sits between the app component and the activity components and owns
     * one ActivityRetainedLifecycle for as long as it exists.
     */
    public static final class ActivityRetainedComponent extends BaseHiltComponent {

        public final ActivityRetainedComponent selfRef = this;
        public final AppComponent parent;
        public Provider lifecycleProvider;

        public ActivityRetainedComponent(AppComponent appComponent, ComponentMarker componentMarker) {
            this.parent = appComponent;
            // DoubleCheck makes the lifecycle a single object per retained component, so every
            // getActivityRetainedLifecycle call on it returns the same instance.
            lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<>(appComponent, this, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call; the activity components built from it share this retained
            // component through selfRef.
            return new ActivityComponentBuilder(parent, selfRef, null);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
            public ActivityRetainedLifecycleProvider(AppComponent appComponent, ActivityRetainedComponent retainedComponent, int providerId) {
            }

            @Override
            public T get() {
                // Creates a fresh lifecycle object; the DoubleCheck wrapper calls this get() once
                // per retained component.
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * View-level component for the bookmarks drawer. It keeps only the app component, so the
     * drawer's fields come from app-wide bindings.
     */
    public static final class BookmarksDrawerViewComponent extends BaseComponent {
        public final AppComponent component;

        public BookmarksDrawerViewComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, View view) {
            this.component = appComponent;
        }

        @Override
        public void injectBookmarksDrawerView(BookmarksDrawerView bookmarksDrawerView) {
            // Apart from shareHelper, which comes from a ProviderFactory-created provider, these
            // fields come from DoubleCheck-wrapped providers and are the same instances other
            // injections receive.
            bookmarksDrawerView.userAgent = component.userAgentProvider.get();
            bookmarksDrawerView.shareHelper = component.shareHelperProvider.get();
            bookmarksDrawerView.proxyRouter = component.proxyProvider.get();
            bookmarksDrawerView.backgroundExecutor = component.backgroundExecutor.get();
            bookmarksDrawerView.threadPoolExecutor = component.threadPoolExecutor.get();
            bookmarksDrawerView.mainThreadScheduler = component.mainThreadScheduler.get();
            bookmarksDrawerView.preferenceManager = component.preferenceManager.get();
        }
    }

    /**
     * Fragment-level component for the settings screens; each inject method takes from the app
     * component only what its fragment is given.
     */
    public static final class FragmentComponent extends SettingsFragmentComponent {

        public final FragmentComponent selfRef = this;
        public final AppComponent component;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;

        public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, Fragment fragment) {
            this.component = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public void inject(PortraitSettingsFragment portraitSettingsFragment) {
            PreferenceStore preferenceStore = component.preferenceManager.get();
            portraitSettingsFragment.proxyConfig = component.proxyConfig.get();
            // The storage binding (case 3) is created through ProviderFactory rather than
            // DoubleCheck.
            portraitSettingsFragment.storage = component.storageProvider.get();
            // The portrait fragment takes portraitSettingsProvider, which case 4 builds on the
            // portrait file, so fragment and file do match.
            portraitSettingsFragment.settingsStore = component.portraitSettingsProvider.get();
        }

        @Override
        public void inject(DisplaySettingsFragment displaySettingsFragment) {
            displaySettingsFragment.preferenceManager = component.preferenceManager.get();
        }

        @Override
        public void inject(DebugSettingsFragment debugSettingsFragment) {
            // Gets the DeveloperSettings wrapper from case 0. The backup fragment instead gets the
            // raw developer_settings preferences that this wrapper is built on.
            debugSettingsFragment.developerSettings = component.developerSettingsProvider.get();
            debugSettingsFragment.preferenceManager = component.preferenceManager.get();
        }

        @Override
        public void inject(PrivacySettingsFragment privacySettingsFragment) {
            privacySettingsFragment.cookieStore = component.cookieStore.get();
            privacySettingsFragment.preferenceManager = component.preferenceManager.get();
            privacySettingsFragment.backgroundExecutor = component.backgroundExecutor.get();
            privacySettingsFragment.mainThreadScheduler = component.mainThreadScheduler.get();
            privacySettingsFragment.bookmarkDatabase = component.userAgentProvider.get();
            privacySettingsFragment.downloadsDatabase = component.downloadsDatabaseProvider.get();
            privacySettingsFragment.historyPageBuilder = component.clientProvider.get();
        }

        @Override
        public void inject(AppsSettingsFragment appsSettingsFragment) {
            // Gets the raw default SharedPreferences from case 2, the same object that case 1
            // passes into PreferenceStore.
            appsSettingsFragment.preferences = component.defaultPreferences.get();
        }

        @Override
        public void inject(AdvancedSettingsFragment advancedSettingsFragment) {
            PreferenceStore preferenceStore = component.preferenceManager.get();
        }

        @Override
        public void inject(LandscapeSettingsFragment landscapeSettingsFragment) {
            PreferenceStore preferenceStore = component.preferenceManager.get();
            // Like the portrait fragment, the landscape fragment receives the cached ProxyConfig
            // and the storage binding.
            landscapeSettingsFragment.proxyConfig = component.proxyConfig.get();
            landscapeSettingsFragment.storage = component.storageProvider.get();
            // The landscape fragment takes landscapeSettingsProvider, which case 5 builds on the
            // landscape file, so fragment and file do match.
            landscapeSettingsFragment.landscapePreferences = component.landscapeSettingsProvider.get();
        }

        @Override
        public void inject(ConfigurationSettingsFragment configurationSettingsFragment) {
            PreferenceStore preferenceStore = component.preferenceManager.get();
            // The configuration fragment receives the proxy config and storage but no orientation
            // settings store.
            configurationSettingsFragment.proxyConfig = component.proxyConfig.get();
            configurationSettingsFragment.storage = component.storageProvider.get();
        }

        @Override
        public void inject(AdBlockSettingsFragment adBlockSettingsFragment) {
            adBlockSettingsFragment.preferenceManager = component.preferenceManager.get();
            // createBookmarkManager builds a new BookmarkManager on each injection; only its
            // preference store and proxy config are shared with others.
            adBlockSettingsFragment.bookmarkManager = component.createBookmarkManager();
            // The BookmarkRepository from case 21 holds a BookmarkManager of its own from
            // createBookmarkManager, distinct from the one set just above.
            adBlockSettingsFragment.adBlockProvider = component.adBlockProvider.get();
        }

        @Override
        public void inject(BackupSettingsFragment backupSettingsFragment) {
            // The backup fragment receives the raw SharedPreferences for the default, developer,
            // landscape and portrait settings plus the ad block file, rather than the wrappers the
            // other fragments get.
            backupSettingsFragment.userAgent = component.userAgentProvider.get();
            backupSettingsFragment.application = ApplicationModule.provideApplication(component.applicationHolder);
            // New importer instances per injection; their constructors take no arguments.
            backupSettingsFragment.legacyBookmarkImporter = new LegacyBookmarkImporter();
            backupSettingsFragment.netscapeBookmarkFormatImporter = new NetscapeBookmarkFormatImporter();
            backupSettingsFragment.backgroundExecutor = component.backgroundExecutor.get();
            backupSettingsFragment.mainThreadScheduler = component.mainThreadScheduler.get();
            backupSettingsFragment.proxyConfig = component.proxyConfig.get();
            backupSettingsFragment.defaultPreferences = component.defaultPreferences.get();
            // getDeveloperSettings, getLandscapeSettings and getPortraitSettings open their files
            // by name on each call instead of going through a provider.
            backupSettingsFragment.developerSettings = component.getDeveloperSettings();
            backupSettingsFragment.landscapeSettings = component.getLandscapeSettings();
            backupSettingsFragment.portraitSettings = component.getPortraitSettings();
            NetworkModule networkModule = component.appModule;
            Application application = ApplicationModule.provideApplication(component.applicationHolder);
            networkModule.getClass();
            // This file has no binding of its own, so it is opened here by name in private mode.
            SharedPreferences adBlockSettings = application.getSharedPreferences("ad_block_settings", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(adBlockSettings, "application.getSharedPre…s(\"ad_block_settings\", 0)");
            backupSettingsFragment.adBlockSettings = adBlockSettings;
            // The TabsManager comes from the DoubleCheck-wrapped case 31, so it is the same
            // instance the browser activities receive.
            backupSettingsFragment.tabsManager = component.tabsManagerProvider.get();
        }

        @Override
        public void inject(GeneralSettingsFragment generalSettingsFragment) {
            generalSettingsFragment.tabsRepository = component.tabsRepository.get();
            generalSettingsFragment.preferenceManager = component.preferenceManager.get();
        }
    }

    /**
     * Holds the view until build. build passes it on, but BookmarksDrawerViewComponent does not
     * keep it, and each build makes a new component.
     */
    public static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        public View view;
        public final AppComponent component;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;

        public ViewComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, ComponentMarker componentMarker) {
            this.component = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = view;
            return this;
        }

        @Override
        public BookmarksDrawerViewComponent build() {
            return new BookmarksDrawerViewComponent(component, retainedComponent, activityComponent, view);
        }
    }

    /**
     * Same pattern for fragments: FragmentComponent receives the fragment but does not store it,
     * and each build makes a new component.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;
        public final AppComponent component;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;

        public FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, ComponentMarker componentMarker) {
            this.component = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public FragmentComponent build() {
            return new FragmentComponent(component, retainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Builds ActivityRetainedComponents; each build call returns a new one tied to the same app
     * component.
     */
    public static final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponent component;

        public ServiceComponentBuilder(AppComponent appComponent, ComponentMarker componentMarker) {
            this.component = appComponent;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(component, null);
        }
    }

    // Builds the binding selected by id.
    public static final class SingletonProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int id;

        /**
         * The id picks a case in get(). The constructor builds nothing, so the component's fields
         * are read only when get() runs.
         */
        public SingletonProvider(AppComponent appComponent, int id) {
            this.component = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            int id = this.id;
            // Each case constructs a fresh object on every call; the wrapper around the
            // SingletonProvider decides whether the result is reused. Dependencies are pulled
            // through the component's provider fields, so building one binding can build others
            // first. For example, case 32 asks for sessionProvider (case 33), which asks for
            // downloadManagerProvider (case 20), which asks for tabsRepository (case 13).
            switch (id) {
                case 0:
                    // The getClass calls on the component or the module throw a
                    // NullPointerException when that reference is null and have no other effect.
                    component.getClass();
                    // Wraps the developer_settings SharedPreferences opened by
                    // getDeveloperSettings.
                    return (T) new DeveloperSettings(component.getDeveloperSettings());
                case 1:
                    component.getClass();
                    // Needs case 2 (default preferences) and case 3 (storage); preferenceManager
                    // caches the result.
                    return (T) new PreferenceStore(component.defaultPreferences.get(), component.storageProvider.get());
                case 2:
                    NetworkModule networkModule = component.appModule;
                    Application application = ApplicationModule.provideApplication(component.applicationHolder);
                    networkModule.getClass();
                    // Opens the androidx PreferenceManager default preferences through the
                    // application context.
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
                    Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferen…ation.applicationContext)");
                    return (T) defaultSharedPreferences;
                case 3:
                    Context applicationContext = this.component.getApplicationContext();
                    // Builds Storage over the context returned by getApplicationContext.
                    return (T) new Storage(applicationContext);
                case 4:
                    component.getClass();
                    // Returns SettingsPreferences, which the field types as SettingsStore, built
                    // over the portrait file and the storage binding.
                    return (T) new SettingsPreferences(component.getPortraitSettings(), component.storageProvider.get());
                case 5:
                    component.getClass();
                    // Returns LandscapePreferences built over the landscape file and the storage
                    // binding.
                    return (T) new LandscapePreferences(component.getLandscapeSettings(), component.storageProvider.get());
                case 6:
                    component.getClass();
                    // The UserAgent made here is also handed out typed as a UserAgentSource, by
                    // provideUserAgentSource and in case 35.
                    return (T) new UserAgent(ApplicationModule.provideApplication(component.applicationHolder));
                case 7:
                    NetworkModule networkModule2 = this.component.appModule;
                    // A dedicated single-thread executor. The DoubleCheck wrapper keeps it to one
                    // executor for the app; without it, every call here would start a new thread
                    // pool.
                    return (T) Schedulers.from(Executors.newSingleThreadExecutor());
                case 8:
                    NetworkModule networkModule3 = this.component.appModule;
                    networkModule3.getClass();
                    // A new DefaultProxyConfig; the DoubleCheck wrapper makes it the single
                    // ProxyConfig shared by every reader of the proxyConfig field.
                    return (T) new DefaultProxyConfig();
                case 9:
                    component.getClass();
                    return (T) new CookieStore(ApplicationModule.provideApplication(component.applicationHolder));
                case 10:
                    NetworkModule networkModule4 = this.component.appModule;
                    networkModule4.getClass();
                    // A core size of 0 lets every thread end after 60 idle seconds, and the
                    // unbounded deque accepts tasks without rejecting them for lack of room.
                    return (T) Schedulers.from(new ThreadPoolExecutor(0, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>()));
                case 11:
                    NetworkModule networkModule5 = this.component.appModule;
                    networkModule5.getClass();
                    // Built the same way as case 7 but as a separate executor. Besides the browser
                    // activities, it goes to SessionProvider, TabNavigator, UrlProvider, UiState,
                    // ViewProvider and Navigator.
                    return (T) Schedulers.from(Executors.newSingleThreadExecutor());
                case 12:
                    NetworkModule networkModule6 = this.component.appModule;
                    networkModule6.getClass();
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    // Throws a NullPointerException with the message "scheduler == null" if
                    // mainThread() returns null.
                    Objects.requireNonNull(mainScheduler, "scheduler == null");
                    return (T) mainScheduler;
                case 13:
                    // Depends on okHttpClientProvider (14), requestFactoryProvider (15) and proxyConfig (8)
                    // as well as preferences. All of them must be wired before the first request.
                    return (T) new TabsRepository(component.preferenceManager.get(), component.okHttpClientProvider.get(), component.requestFactoryProvider.get(), ApplicationModule.provideApplication(component.applicationHolder), component.proxyConfig.get());
                case 14:
                    NetworkModule networkModule7 = component.appModule;
                    Application application2 = ApplicationModule.provideApplication(component.applicationHolder);
                    networkModule7.getClass();
                    // cache() runs the callable once and replays its single OkHttpClient, or its
                    // error, to later subscribers; the callable runs on whatever thread subscribes
                    // first.
                    return (T) Single.fromCallable(new CacheClientCallable(application2, networkModule7)).cache();
                case 15:
                    NetworkModule networkModule8 = component.appModule;
                    CacheControl cacheControl = component.cacheControl.get();
                    networkModule8.getClass();
                    // checkNotNullParameter throws if case 16 produced null.
                    Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
                    // Reads the cacheControl binding (case 16). In the constructor, cacheControl
                    // is assigned before requestFactoryProvider, matching this dependency.
                    return (T) new RequestBuilder(cacheControl);
                case 16:
                    NetworkModule networkModule9 = this.component.appModule;
                    networkModule9.getClass();
                    // One day is 86,400 seconds, well under Integer.MAX_VALUE (2,147,483,647), so
                    // the clamp leaves it unchanged and maxStale receives 86400. The clamp only
                    // matters for a duration longer than about 68 years.
                    long seconds = TimeUnit.DAYS.toSeconds(1L);
                    if (seconds > 2147483647L) {
                        seconds = 2147483647L;
                    }
                    return (T) new CacheControl.Builder().maxStale((int) seconds, TimeUnit.SECONDS).build();
                case 17:
                    // Needs the preferences, the DeveloperSettings wrapper from case 0 and the
                    // BookmarkSource from case 18.
                    return (T) new DownloadHelper(component.preferenceManager.get(), component.developerSettingsProvider.get(), component.bookmarkSource.get());
                case 18:
                    NetworkModule networkModule10 = component.appModule;
                    Application application3 = ApplicationModule.provideApplication(component.applicationHolder);
                    networkModule10.getClass();
                    // BookmarkSource takes only the Application.
                    return (T) new BookmarkSource(application3);
                case 19:
                    return (T) new BookmarkStore();
                case 20:
                    // Each DownloadManagerWrapper built here gets a new DownloadCallback, along
                    // with the tabs repository and the preference store.
                    return (T) new DownloadManagerWrapper(ApplicationModule.provideApplication(component.applicationHolder), component.tabsRepository.get(), new DownloadCallback(), component.preferenceManager.get());
                case 21:
                    // Builds the repository around a fresh BookmarkManager from
                    // createBookmarkManager and the MenuProvider from case 22, which in turn needs
                    // the HistoryProvider from case 23.
                    return (T) new BookmarkRepository(ApplicationModule.provideApplication(component.applicationHolder), component.createBookmarkManager(), component.menuProvider.get(), component.preferenceManager.get(), component.proxyConfig.get());
                case 22:
                    return (T) new MenuProvider(this.component.historyProvider.get());
                case 23:
                    return (T) new HistoryProvider(ApplicationModule.provideApplication(component.applicationHolder));
                case 24:
                    // BookmarkSync takes no dependencies; bookmarkSyncProvider is created through
                    // ProviderFactory.
                    return (T) new BookmarkSync();
                case 25:
                    // Needs the CacheFactoryImpl (case 26), the DownloadService (case 27), a fresh
                    // clipboard lookup, and the background and main-thread schedulers.
                    return (T) new ShareHelper(component.userAgentProvider.get(), component.downloadsDatabaseProvider.get(), component.cookieStore.get(), component.preferenceManager.get(), component.downloadServiceProvider.get(), component.getClipboardManager(), component.backgroundExecutor.get(), component.mainThreadScheduler.get());
                case 26:
                    return (T) new CacheFactoryImpl(ApplicationModule.provideApplication(component.applicationHolder));
                case 27:
                    // downloadManager() looks up the system DownloadManager and throws if it is
                    // missing. The service also gets the background, thread-pool and main-thread
                    // schedulers.
                    return (T) new DownloadService(component.downloadsDatabaseProvider.get(), component.downloadManager(), component.backgroundExecutor.get(), component.threadPoolExecutor.get(), component.mainThreadScheduler.get(), component.proxyConfig.get());
                case 28:
                    NetworkModule networkModule13 = component.appModule;
                    Application application6 = ApplicationModule.provideApplication(component.applicationHolder);
                    networkModule13.getClass();
                    Object systemService = ContextCompat.getSystemService(application6, ConnectivityManager.class);
                    Intrinsics.checkNotNull(systemService);
                    // checkNotNull throws when no ConnectivityManager is available; the
                    // Application is passed in separately as a second argument.
                    return (T) new NetworkMonitor((ConnectivityManager) systemService, ApplicationModule.provideApplication(component.applicationHolder));
                case 29:
                    return (T) new ProxyRouter(ApplicationModule.provideApplication(component.applicationHolder), component.proxyConfig.get());
                case 30:
                    // BrowserState takes no dependencies; DoubleCheck keeps one for the app.
                    return (T) new BrowserState();
                case 31:
                    Application application7 = ApplicationModule.provideApplication(component.applicationHolder);
                    TabsRepository tabsRepository = component.tabsRepository.get();
                    SettingsController settingsController = component.settingsControllerProvider.get();
                    // TabsManager is DoubleCheck-wrapped. The router, tab navigator, UI state,
                    // view provider and presenter it is built with are therefore fetched once, at
                    // its first build, and kept by that single TabsManager.
                    return (T) new TabsManager(application7, tabsRepository, settingsController, component.routerProvider.get(), component.tabNavigatorProvider.get(), component.uiStateProvider.get(), component.viewProvider.get(), component.presenterProvider.get(), component.preferenceManager.get(), component.proxyConfig.get());
                case 32:
                    // SettingsController needs SessionProvider (case 33) and TabNavigator (case
                    // 34), and through them the download manager wrapper and the Navigator.
                    return (T) new SettingsController(component.preferenceManager.get(), component.sessionProvider.get(), component.tabNavigatorProvider.get());
                case 33:
                    return (T) new SessionProvider(component.downloadManagerProvider.get(), component.singleThreadExecutor.get(), component.mainThreadScheduler.get());
                case 34:
                    return (T) new TabNavigator(component.navigatorProvider.get(), component.singleThreadExecutor.get(), component.mainThreadScheduler.get());
                case 35:
                    Application application8 = ApplicationModule.provideApplication(component.applicationHolder);
                    UserAgentSource userAgentSource = component.userAgentProvider.get();
                    ProxyRouter proxyRouter = component.proxyProvider.get();
                    Scheduler backgroundScheduler = component.backgroundExecutor.get();
                    Scheduler singleThreadScheduler = component.singleThreadExecutor.get();
                    NetworkModule networkModule14 = component.appModule;
                    networkModule14.getClass();
                    // Navigator gets a new AnalyticsImpl on each build, along with the ProxyRouter
                    // of case 29 and both the background and single-thread schedulers.
                    return (T) new Navigator(application8, userAgentSource, proxyRouter, backgroundScheduler, singleThreadScheduler, new AnalyticsImpl(), component.preferenceManager.get());
                case 36:
                    // Router needs UrlProvider (case 37), which needs DialogProvider (case 38),
                    // which needs TabsRepository (case 13).
                    return (T) new Router(component.preferenceManager.get(), component.urlProvider.get(), component.tabNavigatorProvider.get());
                case 37:
                    return (T) new UrlProvider(component.dialogProvider.get(), component.singleThreadExecutor.get(), component.mainThreadScheduler.get());
                case 38:
                    Application application9 = ApplicationModule.provideApplication(component.applicationHolder);
                    TabsRepository tabsRepository2 = component.tabsRepository.get();
                    NetworkModule networkModule15 = component.appModule;
                    networkModule15.getClass();
                    // DialogProvider is given a new DialogFactory on each build.
                    return (T) new DialogProvider(application9, tabsRepository2, new DialogFactory());
                case 39:
                    return (T) new UiState(component.clientProvider.get(), component.singleThreadExecutor.get(), component.mainThreadScheduler.get());
                case 40:
                    NetworkModule networkModule16 = component.appModule;
                    networkModule16.getClass();
                    // Client gets a new ClientFactory on each build, plus the cached CookieStore.
                    return (T) new Client(new ClientFactory(), ApplicationModule.provideApplication(component.applicationHolder), component.cookieStore.get());
                case 41:
                    return (T) new ViewProvider(component.webViewFactoryProvider.get(), component.singleThreadExecutor.get(), component.mainThreadScheduler.get());
                case 42:
                    Application application10 = ApplicationModule.provideApplication(component.applicationHolder);
                    PreferenceStore preferenceStore = component.preferenceManager.get();
                    CacheFactory cacheFactory = component.downloadsDatabaseProvider.get();
                    NetworkModule networkModule17 = component.appModule;
                    networkModule17.getClass();
                    // WebViewFactory gets its own new ClientFactory, separate from the one passed
                    // to Client in case 40.
                    return (T) new WebViewFactory(application10, preferenceStore, cacheFactory, new ClientFactory());
                case 43:
                    return (T) new Presenter();
                case 44:
                    // BrowserPresenter is cached. Its download manager wrapper, dialog provider
                    // and navigator are resolved once, at its first build.
                    return (T) new BrowserPresenter(component.preferenceManager.get(), component.downloadManagerProvider.get(), component.dialogProvider.get(), component.navigatorProvider.get(), component.proxyConfig.get());
                default:
                    // Each id this file passes, directly or through ProviderFactory.create, lies
                    // in 0 through 44. The AssertionError's message is the unmatched id.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * componentMarker is ignored. DoubleCheck.provider only wraps its argument, so none of the
     * DoubleCheck wraps here builds a binding while the constructor runs.
     */
    public AppComponent(NetworkModule appModule, ApplicationContextModule applicationHolder, ComponentMarker componentMarker) {
        this.appModule = appModule;
        this.applicationHolder = applicationHolder;

        // Cached bindings are wrapped in a double-check provider unless they already are one.
        developerSettingsProvider = DoubleCheck.provider(new SingletonProvider<>(this, 0));
        // Default preferences (case 2) and storage (case 3) are assigned before preferenceManager,
        // which case 1 builds from both.
        defaultPreferences = DoubleCheck.provider(new SingletonProvider<>(this, 2));
        storageProvider = ProviderFactory.create(this, 3);
        preferenceManager = DoubleCheck.provider(new SingletonProvider<>(this, 1));
        portraitSettingsProvider = DoubleCheck.provider(new SingletonProvider<>(this, 4));
        landscapeSettingsProvider = DoubleCheck.provider(new SingletonProvider<>(this, 5));
        userAgentProvider = DoubleCheck.provider(new SingletonProvider<>(this, 6));
        backgroundExecutor = DoubleCheck.provider(new SingletonProvider<>(this, 7));
        proxyConfig = DoubleCheck.provider(new SingletonProvider<>(this, 8));
        cookieStore = DoubleCheck.provider(new SingletonProvider<>(this, 9));
        threadPoolExecutor = DoubleCheck.provider(new SingletonProvider<>(this, 10));
        singleThreadExecutor = DoubleCheck.provider(new SingletonProvider<>(this, 11));
        mainThreadScheduler = DoubleCheck.provider(new SingletonProvider<>(this, 12));
        // The network bindings: client Single (case 14), cache control (case 16) and request
        // factory (case 15).
        okHttpClientProvider = DoubleCheck.provider(new SingletonProvider<>(this, 14));
        cacheControl = DoubleCheck.provider(new SingletonProvider<>(this, 16));
        requestFactoryProvider = DoubleCheck.provider(new SingletonProvider<>(this, 15));
        // Needs okHttpClientProvider and requestFactoryProvider, which are assigned just above.
        tabsRepository = ProviderFactory.create(this, 13);
        bookmarkSource = DoubleCheck.provider(new SingletonProvider<>(this, 18));
        downloadHelper = DoubleCheck.provider(new SingletonProvider<>(this, 17));
        bookmarkStore = DoubleCheck.provider(new SingletonProvider<>(this, 19));
        downloadManagerProvider = ProviderFactory.create(this, 20);
        historyProvider = DoubleCheck.provider(new SingletonProvider<>(this, 23));
        menuProvider = DoubleCheck.provider(new SingletonProvider<>(this, 22));
        adBlockProvider = DoubleCheck.provider(new SingletonProvider<>(this, 21));
        bookmarkSyncProvider = ProviderFactory.create(this, 24);
        // downloadsDatabaseProvider and downloadServiceProvider are assigned before
        // shareHelperProvider, whose case 25 reads both.
        downloadsDatabaseProvider = DoubleCheck.provider(new SingletonProvider<>(this, 26));
        downloadServiceProvider = DoubleCheck.provider(new SingletonProvider<>(this, 27));
        shareHelperProvider = ProviderFactory.create(this, 25);
        networkMonitorProvider = ProviderFactory.create(this, 28);
        proxyProvider = DoubleCheck.provider(new SingletonProvider<>(this, 29));
        browserStateProvider = DoubleCheck.provider(new SingletonProvider<>(this, 30));
        sessionProvider = ProviderFactory.create(this, 33);
        navigatorProvider = ProviderFactory.create(this, 35);
        tabNavigatorProvider = ProviderFactory.create(this, 34);
        settingsControllerProvider = ProviderFactory.create(this, 32);
        dialogProvider = ProviderFactory.create(this, 38);
        urlProvider = ProviderFactory.create(this, 37);
        routerProvider = ProviderFactory.create(this, 36);
        clientProvider = ProviderFactory.create(this, 40);
        uiStateProvider = ProviderFactory.create(this, 39);
        webViewFactoryProvider = ProviderFactory.create(this, 42);
        viewProvider = ProviderFactory.create(this, 41);
        presenterProvider = ProviderFactory.create(this, 43);
        // Assigned after every provider that case 31 reads, just as browserPresenterProvider
        // follows every provider case 44 reads.
        tabsManagerProvider = DoubleCheck.provider(new SingletonProvider<>(this, 31));
        browserPresenterProvider = DoubleCheck.provider(new SingletonProvider<>(this, 44));
    }

    /**
     * Builds a new BookmarkManager on each call and sets its fields after construction; the logger
     * field receives the ProxyConfig. Case 21 and the ad block fragment call it.
     */
    public final BookmarkManager createBookmarkManager() {
        BookmarkManager bookmarkManager = new BookmarkManager(getApplicationContext());
        bookmarkManager.preferenceManager = preferenceManager.get();
        bookmarkManager.logger = proxyConfig.get();
        return bookmarkManager;
    }

    /**
     * Looked up on each call, not cached; used by both browser activities and by case 25.
     */
    public final ClipboardManager getClipboardManager() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Object systemService = ContextCompat.getSystemService(application, ClipboardManager.class);
        Intrinsics.checkNotNull(systemService);
        return (ClipboardManager) systemService;
    }

    /**
     * Used by case 3 and createBookmarkManager; checkNotNullExpressionValue throws if the
     * Application returns no application context.
     */
    public final Context getApplicationContext() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        return applicationContext;
    }

    public final SharedPreferences getDeveloperSettings() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        // Android hands back the same SharedPreferences object for
        // the same name within a process. That means case 0 and the backup fragment see the same
        // data even though each call opens the file by name.
        SharedPreferences sharedPreferences = application.getSharedPreferences("developer_settings", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre…(\"developer_settings\", 0)");
        return sharedPreferences;
    }

    /**
     * Opens the file by name on every call. Case 5 wraps the result in LandscapePreferences, and
     * the backup fragment receives it unwrapped.
     */
    public final SharedPreferences getLandscapeSettings() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(application, "context");
        // The file name is the package name plus "_preferences_landscape", so package P gives file
        // P_preferences_landscape.
        SharedPreferences sharedPreferences = application.getSharedPreferences(Intrinsics.stringPlus(application.getPackageName(), "_preferences_landscape"), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre…ncesName(application), 0)");
        return sharedPreferences;
    }

    /**
     * Opens the file by name on every call. Case 4 wraps the result in SettingsPreferences, and
     * the backup fragment receives it unwrapped.
     */
    public final SharedPreferences getPortraitSettings() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(application, "context");
        // The file name is the package name plus "_preferences_portrait", so package P gives file
        // P_preferences_portrait.
        SharedPreferences sharedPreferences = application.getSharedPreferences(Intrinsics.stringPlus(application.getPackageName(), "_preferences_portrait"), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre…ncesName(application), 0)");
        return sharedPreferences;
    }

    /**
     * A new CacheStoreImpl per call, with no provider caching.
     */
    @Override
    public CacheStore provideCacheStore() {
        NetworkModule networkModule = appModule;
        networkModule.getClass();
        return new CacheStoreImpl();
    }

    /**
     * Likewise a new ResponseCacheImpl per call.
     */
    @Override
    public ResponseCache provideResponseCache() {
        NetworkModule networkModule = appModule;
        networkModule.getClass();
        return new ResponseCacheImpl();
    }

    /**
     * userPreferences gets the PreferenceStore, portraitSettings the SettingsStore and
     * landscapeSettings the LandscapePreferences.
     * bookmarkModel gets the UserAgent, databaseScheduler the background executor and logger the
     * ProxyConfig.
     */
    @Override
    public void inject(BrowserApp browserApp) {
        // All seven values come from DoubleCheck-wrapped providers, so the application holds the
        // same instances that activities and fragments later receive.
        browserApp.debugPreferences = developerSettingsProvider.get();
        browserApp.userPreferences = preferenceManager.get();
        browserApp.portraitSettings = portraitSettingsProvider.get();
        browserApp.landscapeSettings = landscapeSettingsProvider.get();
        browserApp.bookmarkModel = userAgentProvider.get();
        browserApp.databaseScheduler = backgroundExecutor.get();
        browserApp.logger = proxyConfig.get();
    }

    /**
     * Looked up on each call. Case 27 calls it when building DownloadService, and a null service
     * makes checkNotNull throw.
     */
    @Override
    public DownloadManager downloadManager() {
        NetworkModule networkModule = appModule;
        Application application = ApplicationModule.provideApplication(applicationHolder);
        networkModule.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        Object systemService = ContextCompat.getSystemService(application, DownloadManager.class);
        Intrinsics.checkNotNull(systemService);
        return (DownloadManager) systemService;
    }

    /**
     * A new DownloaderImpl per call.
     */
    @Override
    public Downloader provideDownloader() {
        NetworkModule networkModule = appModule;
        networkModule.getClass();
        return new DownloaderImpl();
    }

    @Override
    public UserAgentSource provideUserAgentSource() {
        // Returns the case 6 UserAgent typed as a UserAgentSource.
        return userAgentProvider.get();
    }

    @Override
    public ServiceComponentBuilder retainedComponentBuilder() {
        // A new builder on each call; each build on it creates a separate retained component over
        // this one.
        return new ServiceComponentBuilder(selfComponent, null);
    }

    @Override
    public BookmarkStoreApi provideBookmarkStore() {
        // The cached BookmarkStore of case 19, returned as a BookmarkStoreApi.
        return bookmarkStore.get();
    }

    @Override
    public TabsRepository provideTabsRepository() {
        // Goes through the ProviderFactory-created tabsRepository provider (case 13).
        return tabsRepository.get();
    }

    @Override
    public CookieSource provideCookieSource() {
        // The cached CookieStore of case 9, returned as a CookieSource.
        return cookieStore.get();
    }

    /**
     * Returns the main-thread scheduler binding (case 12).
     */
    @Override
    public Scheduler provideMainThreadScheduler() {
        return mainThreadScheduler.get();
    }

    @Override
    public ShareHelper provideShareHelper() {
        return shareHelperProvider.get();
    }

    @Override
    public DownloadService provideDownloadService() {
        return downloadServiceProvider.get();
    }

    @Override
    public CacheFactory provideCacheFactory() {
        // The case 26 CacheFactoryImpl, returned as a CacheFactory.
        return downloadsDatabaseProvider.get();
    }

    @Override
    public Scheduler provideSingleThreadScheduler() {
        // The case 11 scheduler, distinct from the case 7 scheduler that
        // provideBackgroundScheduler returns.
        return singleThreadExecutor.get();
    }

    @Override
    public BrowserState provideBrowserState() {
        return browserStateProvider.get();
    }

    @Override
    public DownloadHelper provideDownloadHelper() {
        return downloadHelper.get();
    }

    @Override
    public PreferenceStore providePreferenceStore() {
        return preferenceManager.get();
    }

    @Override
    public ProxyConfig provideProxyConfig() {
        // The single DefaultProxyConfig from case 8.
        return proxyConfig.get();
    }

    @Override
    public ProxyRouter provideProxyRouter() {
        // The cached ProxyRouter from case 29.
        return proxyProvider.get();
    }

    @Override
    public DownloadManagerWrapper provideDownloadManagerWrapper() {
        return downloadManagerProvider.get();
    }

    @Override
    public MenuProvider provideMenuProvider() {
        return menuProvider.get();
    }

    @Override
    public BookmarkRepository provideBookmarkRepository() {
        // Returns the case 21 repository held in adBlockProvider.
        return adBlockProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet is immutable and always empty, so callers find no value in it.
        return Collections.emptySet();
    }

    @Override
    public BookmarkSync provideBookmarkSync() {
        return bookmarkSyncProvider.get();
    }

    @Override
    public Scheduler provideBackgroundScheduler() {
        return backgroundExecutor.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
        // The raw default preferences of case 2, the same object case 1 wraps.
        return defaultPreferences.get();
    }

    @Override
    public NetworkMonitor provideNetworkMonitor() {
        // The ProviderFactory-created case 28 binding.
        return networkMonitorProvider.get();
    }

    @Override
    public Scheduler provideThreadPoolScheduler() {
        // The case 10 thread-pool scheduler.
        return threadPoolExecutor.get();
    }
}
