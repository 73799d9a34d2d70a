/*
 * Groups a PageAdapterConfig, a ProxyAdapter and a PageLoader, all set once in the constructor; it
 * has no methods of its own.
 */
package app.pages;

/**
 * The browser activity's page adapter; its role is not known from the tree.
 */
public final class PageAdapter {
    public final PageAdapterConfig config;
    public final ProxyAdapter proxyAdapter;
    public final PageLoader pageLoader;

    public PageAdapter(PageAdapterConfig config, ProxyAdapter proxyAdapter, PageLoader pageLoader) {
        this.config = config;
        this.proxyAdapter = proxyAdapter;
        this.pageLoader = pageLoader;
    }
}
