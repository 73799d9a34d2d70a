/*
 * Holds one ProxyConfig, the logger interface with log(tag, message), in a final field.
 */
package app.pages;

import app.proxy.ProxyConfig;

/**
 * Part of the browser activity's page adapter; its role is not known from the tree.
 */
public final class ProxyAdapter {
    public final ProxyConfig logger;

    public ProxyAdapter(ProxyConfig logger) {
        this.logger = logger;
    }
}
