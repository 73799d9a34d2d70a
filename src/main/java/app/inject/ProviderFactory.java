package app.inject;

import app.caching.CachedProviders;
import app.provider.ValueProvider;

public final class ProviderFactory {
    public static final ValueProvider create(AppComponent appComponent, int providerId) {
        // providerId is passed unchanged to the SingletonProvider, which is then wrapped by
        // CachedProviders.of.
        return CachedProviders.of(new AppComponent.SingletonProvider<>(appComponent, providerId));
    }
}
