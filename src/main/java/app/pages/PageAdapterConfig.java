/*
 * Wraps one int, fixed at construction and read through the public field.
 */
package app.pages;

/**
 * Part of the browser activity's page adapter; its role is not known from the tree.
 */
public final class PageAdapterConfig {
    public final int value;

    public PageAdapterConfig(int value) {
        this.value = value;
    }
}
