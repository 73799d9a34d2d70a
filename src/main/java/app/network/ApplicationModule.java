package app.network;

import android.app.Application;

import app.common.ContextUtils;
import app.di.AppModule;

import java.util.Objects;

public final class ApplicationModule implements va.a_2 {

  public static Application provideApplication(AppModule provider) {
    Application application = ContextUtils.getApplication(provider.application);
    // A null application fails here instead of being injected where a non-null value is expected.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
