package app.dialogs;

import android.app.Application;

import app.defaults.DialogFactory;
import app.tabs.TabsRepository;

/**
 * Builds a page for the URL loader.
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
}
