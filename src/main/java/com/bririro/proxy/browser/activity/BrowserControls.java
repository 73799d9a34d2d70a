/*
 * Wires the toolbar row, the find bar and the back dispatcher to whichever tab is current. Every
 * handler looks up the WebView through currentWebView when it fires, so switching tabs needs no
 * rewiring. Text from the address box goes through load. The open menu popup is kept in menuPopup
 * so that BrowserMenu can dismiss it. withProgress wraps a Completable in a modal dialog.
 */
package com.bririro.proxy.browser.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.AbstractFindBarBinding;
import app.binding.MenuBasicBinding;
import app.binding.MenuMainBinding;
import app.binding.TextProgressBinding;
import app.binding.ToolbarBinding;

import com.bririro.proxy.base.R;
import com.bririro.proxy.view.SearchView;
import com.bririro.proxy.view.SuggestionsAdapter;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.core.Completable;

import utils.UrlUtils;

/**
 * The controls of the browser screen: the toolbar row (toolbar_content) with its address box, the
 * find bar (search_interface), back navigation and the progress dialog. They act on the current tab.
 */
public final class BrowserControls {
    public final BrowserActivity activity;
    public final ToolbarBinding toolbar;
    public final AbstractFindBarBinding findBar;
    public final SearchView searchView;
    /**
     * Replaced on every showMenu call; BrowserMenu's items dismiss whichever popup it holds.
     */
    public PopupWindow menuPopup;

    public BrowserControls(BrowserActivity activity, ToolbarBinding toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        // Comes from the activity's main binding, so the controls must be built after
        // setContentView.
        this.findBar = activity.binding.findBarBinding;
        this.searchView = toolbar.search.searchView;
        toolbar.backButton.setOnClickListener(v -> {
            if (currentWebView().canGoBack()) currentWebView().goBack();
        });
        toolbar.forwardButton.setOnClickListener(v -> {
            if (currentWebView().canGoForward()) currentWebView().goForward();
        });
        toolbar.homeButton.setOnClickListener(v -> activity.router.initialize(currentWebView()));
        toolbar.reloadButton.setOnClickListener(v -> currentWebView().reload());
        toolbar.menuButton.setOnClickListener(v -> showMenu());
        toolbar.tabCountView.setOnClickListener(v -> activity.tabsView.open());
        searchView.setAdapter(new SuggestionsAdapter(activity, activity.tabsRepository));
        // Picking a suggestion loads whatever text the box holds at that moment.
        searchView.setOnItemClickListener((parent, view, position, id) -> load(searchView.getText().toString()));
        // Any editor action, Enter included, loads the text; returning true consumes the event.
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            load(view.getText().toString());
            return true;
        });
        findBar.searchQuery.setOnEditorActionListener((view, actionId, event) -> {
            // Highlights all matches in the page; the next and back buttons then step forward or
            // backward through them.
            currentWebView().findAllAsync(view.getText().toString());
            return true;
        });
        findBar.nextButton.setOnClickListener(v -> currentWebView().findNext(true));
        findBar.backButton.setOnClickListener(v -> currentWebView().findNext(false));
        findBar.quitButton.setOnClickListener(v -> closeFindBar());
        // Registered with the activity as owner and enabled from the start, so this callback takes
        // the back presses while the activity is started.
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // At the first page of the tab, back closes the browser and minimizes it.
                if (currentWebView().canGoBack()) {
                    currentWebView().goBack();
                } else {
                    activity.closeAndMinimize();
                }
            }
        });
    }

    public WebView currentWebView() {
        // Reads the current tab on every call, so each handler follows tab switches.
        return activity.tabsManager.currentTab.webView;
    }

    /** Loads the address box's text in the current tab: a URL as it is, other text as a search. */
    public void load(String text) {
        // A typed address is loaded as given, while other text is turned into a search with the
        // search URL from the preferences.
        currentWebView().loadUrl(UrlUtils.smartUrlFilter(text, activity.preferenceManager.getSearchUrl()));
        searchView.dismissDropDown();
        // Hides the keyboard and moves focus to the page so key input goes to it.
        activity.inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        currentWebView().requestFocus();
    }

    public void updateTabCount() {
        toolbar.tabCountView.updateCount(activity.tabsManager.tabs.size());
    }

    /** Opens the main menu (menu_main) under the menu button. */
    public void showMenu() {
        showMenu(R.layout.menu_main);
    }

    /** Opens the main menu (menu_main) or the web page menu (menu_web_page) under the menu button. */
    public void showMenu(int layout) {
        ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layout, null, false);
        // The binding class decides which BrowserMenu.bind overload wires the items; any layout
        // that doesn't give a MenuBasicBinding is cast to MenuMainBinding.
        if (binding instanceof MenuBasicBinding) {
            new BrowserMenu(activity).bind((MenuBasicBinding) binding);
        } else {
            new BrowserMenu(activity).bind((MenuMainBinding) binding);
        }
        View menu = binding.getRoot();
        // Focusable, so touches and keys go to the popup; the width comes from menu_width and the
        // height wraps the items.
        menuPopup = new PopupWindow(menu, activity.getResources().getDimensionPixelSize(R.dimen.menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup's colour is the menu's colorSurface theme colour.
        menuPopup.setBackgroundDrawable(new ColorDrawable(MaterialColors.getColor(menu, R.attr.colorSurface)));
        menuPopup.showAsDropDown(toolbar.menuButton);
    }

    /** Opens the find bar: the query typed there is found in the current page. */
    public void showFindBar() {
        findBar.getRoot().setVisibility(View.VISIBLE);
        findBar.searchQuery.requestFocus();
    }

    public void closeFindBar() {
        // Clears the highlights in the page; hideFindBar alone leaves them, and showTab clears
        // them itself before switching.
        currentWebView().clearMatches();
        hideFindBar();
    }

    public void hideFindBar() {
        // Empties the query so the next opening starts blank.
        findBar.searchQuery.setText("");
        findBar.getRoot().setVisibility(View.GONE);
    }

    /**
     * Shows the progress dialog (dialog_progress) while the action runs, on the scheduler the
     * action is subscribed on; the dialog closes when the action ends or fails.
     */
    public Completable withProgress(Completable action) {
        TextProgressBinding progress = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_progress, null, false);
        ((TextView) progress.getRoot().findViewById(R.id.text_progress_bar)).setText(R.string.please_wait);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setView(progress.getRoot()).setCancelable(false).create();
        // doOnSubscribe shows the dialog on the thread that subscribes, which is the main thread
        // for menu clicks. observeOn brings completion and error back to the main thread, and
        // doFinally dismisses on completion, error or disposal.
        return action.observeOn(activity.mainThreadScheduler)
                .doOnSubscribe(disposable -> dialog.show())
                .doFinally(dialog::dismiss);
    }
}
