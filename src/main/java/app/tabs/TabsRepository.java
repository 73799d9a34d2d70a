/*
 * Fetches search suggestions. Each fetchSuggestions call waits for the OkHttp client and builds
 * the address from the suggestion setting plus the encoded query. It then runs the call
 * synchronously and reads the second element of the JSON array reply. Any failure is logged and
 * turned into an empty list, so callers never see an error.
 */
package app.tabs;

import android.app.Application;

import app.proxy.ProxyConfig;
import app.request.RequestFactory;
import app.settings.PreferenceStore;

import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * The search engine and its suggestions, fetched with the cached suggestion client.
 */
public final class TabsRepository {
    public static final String ENCODING = "UTF-8";

    public final PreferenceStore preferenceManager;
    /**
     * A Single, so the client is taken on each subscription rather than at construction.
     */
    public final Single<OkHttpClient> okHttpClient;
    public final RequestFactory requestFactory;
    public final Application application;
    public final ProxyConfig logger;

    public TabsRepository(PreferenceStore preferenceManager, Single<OkHttpClient> okHttpClient, RequestFactory requestFactory,
                          Application application, ProxyConfig logger) {
        this.preferenceManager = preferenceManager;
        this.okHttpClient = okHttpClient;
        this.requestFactory = requestFactory;
        this.application = application;
        this.logger = logger;
    }

    /**
     * The suggestions that the suggestion server (the setting) gives for the query. A request or
     * an answer that fails is logged and gives no suggestions.
     */
    public Single<List<String>> fetchSuggestions(String query) {
        return okHttpClient.map(client -> {
            // Example: the query "a&b" is encoded as "a%26b". A setting that does not make a valid
            // URL throws here and ends in the empty list.
            HttpUrl url = HttpUrl.get(preferenceManager.getSuggestionsUrl() + URLEncoder.encode(query, ENCODING));
            // execute blocks the thread the client is emitted on; try-with-resources closes the
            // response and its body.
            try (Response response = client.newCall(requestFactory.createRequest(url, ENCODING)).execute()) {
                // Example: the reply ["ca",["cat","car"]] gives [cat, car].
                JSONArray suggestions = new JSONArray(response.body().string()).getJSONArray(1);
                List<String> results = new ArrayList<>();
                for (int i = 0; i < suggestions.length(); i++) {
                    results.add(suggestions.getString(i));
                }
                return results;
            }
        }).doOnError(e -> logger.log("TabsRepository", "No suggestions for " + query + ": " + e))
                .onErrorReturnItem(Collections.emptyList());
    }
}
