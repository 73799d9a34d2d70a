package androidx.viewpager2.widget;

import app.pages.PageLoader;
import app.pages.ProxyAdapter;

/**
 * The browser activity's page adapter, an own class merged into this package; its role is not
 * known from the tree.
 */
public final class d_2 {
    public final m3.a_2 config;
    public final ProxyAdapter proxyAdapter;
    public final PageLoader pageLoader;

    public d_2(m3.a_2 config, ProxyAdapter proxyAdapter, PageLoader pageLoader) {
        this.config = config;
        this.proxyAdapter = proxyAdapter;
        this.pageLoader = pageLoader;
    }
}
