package app.dialogs;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import app.defaults.DialogFactory;
import app.html.HtmlPage;
import app.tabs.TabsRepository;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

/**
 * Builds the start page (the home page about:home): a search box for the search engine setting.
 */
public final class DialogProvider {
    public final Application application;
    public final TabsRepository tabsRepository;
    public final DialogFactory dialogFactory;

    public DialogProvider(Application application, TabsRepository tabsRepository, DialogFactory dialogFactory) {
        this.application = application;
        this.tabsRepository = tabsRepository;
        this.dialogFactory = dialogFactory;
    }

    public Single<String> buildPage() {
        return startPage(application, tabsRepository);
    }

    /**
     * Writes files/homepage.html and gives its file:// address. The search box sends the search
     * address's query parameter that has no value; the others go along as they are.
     */
    public static Single<String> startPage(Application application, TabsRepository tabsRepository) {
        return Single.fromCallable(() -> {
            // The search engine setting (key "search"), as the address box reads it.
            Uri search = Uri.parse(tabsRepository.preferenceManager.preferences
                    .getString("search", "https://duckduckgo.com/?q="));
            String action = search.buildUpon().clearQuery().build().toString();
            StringBuilder form = new StringBuilder("<form action=\"" + TextUtils.htmlEncode(action) + "\">");
            for (String name : search.getQueryParameterNames()) {
                String value = search.getQueryParameter(name);
                String input = value.isEmpty()
                        ? "type=\"search\" placeholder=\"" + TextUtils.htmlEncode(application.getString(R.string.search_hint))
                        : "type=\"hidden\" value=\"" + TextUtils.htmlEncode(value);
                form.append("<input name=\"").append(TextUtils.htmlEncode(name)).append("\" ").append(input).append("\">");
            }
            return HtmlPage.write(new File(application.getFilesDir(), "homepage.html"),
                    HtmlPage.page(application.getString(R.string.app_name), form.append("</form>").toString()));
        });
    }
}
