package app.network;

/** The app's network module: its bindings are built in AppComponent. */
public final class NetworkModule {
}
