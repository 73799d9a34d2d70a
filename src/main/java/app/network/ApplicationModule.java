package app.network;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class ApplicationModule {

  public static Application provideApplication(ApplicationContextModule provider) {
    // The factory fails on a null application instead of injecting it where a non-null value is
    // expected.
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(provider);
  }
}
