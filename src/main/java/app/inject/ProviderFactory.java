package app.inject;

import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class ProviderFactory {
    public static final Provider create(AppComponent appComponent, int providerId) {
        // providerId is passed unchanged to the SingletonProvider, which is then wrapped by
        // SingleCheck.provider.
        return SingleCheck.provider(new AppComponent.SingletonProvider<>(appComponent, providerId));
    }
}
