package app.client;

import android.app.Application;

import app.cookies.CookieStore;
import app.defaults.ClientFactory;

/**
 * The history page builder; the page is files/history.html.
 */
public final class Client {
    public final ClientFactory clientFactory;
    public final Application context;
    public final CookieStore historyDatabase;

    public Client(ClientFactory clientFactory, Application context, CookieStore historyDatabase) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.historyDatabase = historyDatabase;
    }
}
