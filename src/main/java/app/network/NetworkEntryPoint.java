/*
 * Declares the accessors through which code outside the component reaches its objects: the
 * preference and bookmark stores, tab and download helpers, caches, the proxy and network pieces,
 * four schedulers, and two Android services, SharedPreferences and DownloadManager. Every call
 * takes no arguments, and the calls need no particular order.
 */
package app.network;

import android.app.DownloadManager;
import android.content.SharedPreferences;

import app.bookmarks.BookmarkRepository;
import app.bookmarks.BookmarkSync;
import app.bookmarks.MenuProvider;
import app.bookmarkstore.BookmarkStoreApi;
import app.cache.CacheStore;
import app.cache.Downloader;
import app.cache.ResponseCache;
import app.caching.CacheFactory;
import app.connectivity.NetworkMonitor;
import app.cookies.CookieSource;
import app.download.DownloadService;
import app.downloadmanager.DownloadManagerWrapper;
import app.helpers.DownloadHelper;
import app.inject.ShareHelper;
import app.proxy.ProxyConfig;
import app.routing.ProxyRouter;
import app.settings.PreferenceStore;
import app.state.BrowserState;
import app.tabs.TabsRepository;
import app.useragent.UserAgentSource;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Each method exposes one dependency from this component.
 */
public interface NetworkEntryPoint {

  BrowserState provideBrowserState();

  DownloadHelper provideDownloadHelper();

  PreferenceStore providePreferenceStore();

  /**
   * Returns the raw Android SharedPreferences, alongside the PreferenceStore wrapper that
   * providePreferenceStore gives.
   */
  SharedPreferences sharedPreferences();

  MenuProvider provideMenuProvider();

  DownloadManagerWrapper provideDownloadManagerWrapper();

  BookmarkRepository provideBookmarkRepository();

  BookmarkSync provideBookmarkSync();

  /**
   * Four methods return Scheduler, so callers pick the instance by method name, not by type.
   */
  Scheduler provideMainThreadScheduler();

  Scheduler provideSingleThreadScheduler();

  TabsRepository provideTabsRepository();

  Scheduler provideBackgroundScheduler();

  UserAgentSource provideUserAgentSource();

  Scheduler provideThreadPoolScheduler();

  ProxyConfig provideProxyConfig();

  ProxyRouter provideProxyRouter();

  ResponseCache provideResponseCache();

  CacheStore provideCacheStore();

  DownloadService provideDownloadService();

  CookieSource provideCookieSource();

  BookmarkStoreApi provideBookmarkStore();

  /**
   * Gives the ShareHelper, itself a bundle of the bookmark store, the clipboard and two
   * schedulers.
   */
  ShareHelper provideShareHelper();

  CacheFactory provideCacheFactory();

  NetworkMonitor provideNetworkMonitor();

  /**
   * The system DownloadManager, separate from the app's DownloadManagerWrapper.
   */
  DownloadManager downloadManager();

  Downloader provideDownloader();
}
