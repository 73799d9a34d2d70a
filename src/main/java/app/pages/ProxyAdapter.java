package app.pages;

import app.proxy.ProxyConfig;

/**
 * Part of the browser activity's page adapter; its role is not known from the tree.
 */
public final class ProxyAdapter {
    public final ProxyConfig proxyConfig;

    public ProxyAdapter(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }
}
