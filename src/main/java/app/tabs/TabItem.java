/*
 * Routes a tapped action button, by its view id, to one method of the Actions it was given; the
 * drawer or tab bar supplies both the ids and the Actions.
 */
package app.tabs;

import com.bririro.proxy.base.R;

/**
 * Model of the tab drawer and the desktop tab bar. Their five action buttons call onActionClick
 * with their own view id.
 */
public class TabItem {

    /**
     * Set once; if it is null, tapping any of the five known ids throws.
     */
    private final Actions actions;

    public TabItem(Actions actions) {
        this.actions = actions;
    }

    public void onActionClick(int viewId) {
        // The case labels need the view ids to be compile-time constants; an id that matches none
        // of the five is ignored.
        switch (viewId) {
            case R.id.tab_action_close_others:
                actions.closeOtherTabs();
                break;
            case R.id.tab_action_new_tab:
                actions.newTab();
                break;
            case R.id.tab_action_restore_all:
                actions.restoreAllTabs();
                break;
            case R.id.tab_action_restore_tab:
                actions.restoreTab();
                break;
            case R.id.tab_action_sessions:
                actions.showSessions();
                break;
        }
    }

    /**
     * The tab actions, carried out by the browser's tab drawer.
     */
    public interface Actions {
        void closeOtherTabs();

        void newTab();

        void restoreAllTabs();

        void restoreTab();

        void showSessions();
    }
}
