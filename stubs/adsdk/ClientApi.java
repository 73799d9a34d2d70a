// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the client API holder and its ad manager creator.
package adsdk;

public final class ClientApi {
    public static final ClientApi INSTANCE = new ClientApi();
    public final Object adManagerCreator = new Object();
}
