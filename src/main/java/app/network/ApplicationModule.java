/*
 * Exposes the application instance held by a Hilt application-context module as a static provider,
 * by delegating to its generated factory.
 */
package app.network;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class ApplicationModule {

  public static Application provideApplication(ApplicationContextModule provider) {
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(provider);
  }
}
