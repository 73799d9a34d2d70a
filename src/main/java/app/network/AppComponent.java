package app.network;

import android.app.DownloadManager;
import android.content.SharedPreferences;

import app.handler.Handler;

import app.utils.JsonParser;

import app.core.Config;
import app.core.EventBus;

import app.concurrent.TaskRunner;

import app.settings.Logger;

/**
 * Each method exposes one dependency from this component.
 */
public interface AppComponent {

  app.scheduler.Scheduler provideScheduler();

  JsonParser provideJsonParser();

  Logger provideLogger();

  SharedPreferences sharedPreferences();

  Config provideConfig();

  app.tracking.Tracker provideTracker();

  app.core.UserSession provideUserSession();

  EventBus provideEventBus();

  /**
   * Four methods return TaskRunner, so callers pick the instance by method name, not by type.
   */
  TaskRunner provideHttpClient();

  TaskRunner provideRetrofit();

  app.analytics.Analytics provideAnalytics();

  TaskRunner provideExecutor();

  Handler provideHandler();

  TaskRunner provideDispatcher();

  app.suggestion.SuggestionService provideSuggestionService();

  app.search.SearchService provideSearchService();

  app.storage.ResponseCache provideResponseCache();

  app.storage.CacheStore provideCacheStore();

  app.requests.RequestCache provideRequestCache();

  app.account.AccountStore provideAccountStore();

  app.image.ImageLoader provideImageLoader();

  app.connectivity.NetworkState provideNetworkState();

  app.factory.CacheFactory provideCacheFactory();

  app.preferences.PreferenceStore provideSettingsStore();

  DownloadManager downloadManager();

  app.storage.Downloader provideDownloader();
}
