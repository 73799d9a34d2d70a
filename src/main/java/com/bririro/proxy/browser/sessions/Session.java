/*
 * Holds a saved session's name and tab count, which SessionsDialog shows in each row.
 */
package com.bririro.proxy.browser.sessions;

/**
 * A saved session: its name and how many tabs it holds.
 */
public final class Session {
    public final String name;
    public final int tabCount;

    public Session(String name, int tabCount) {
        this.name = name;
        this.tabCount = tabCount;
    }
}
