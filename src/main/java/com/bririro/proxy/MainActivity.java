/*
 * The browser activity: it routes new intents, clears data through ClearDataTask, records visited
 * pages and closes itself, and it never allows history restore. An intent with the panic trigger
 * action only runs handlePanic; any other intent goes to the tabs manager as a NewIntentTask and
 * then to the parent.
 */
package com.bririro.proxy;

import android.content.Intent;
import android.view.KeyEvent;

import com.bririro.proxy.browser.BrowserPresenter;

import app.inject.ClearDataTask;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

import tasks.NewIntentTask;

import utils.UrlUtils;

/**
 * The main browser.
 */
public final class MainActivity extends Hilt_MainActivity {

    @Override
    public void onNewIntent(Intent intent) {
        String action = intent.getAction();
        if (Objects.equals(action, "info.guardianproject.panic.action.TRIGGER")) {
            handlePanic();
        } else {
            BrowserPresenter presenter = getPresenter();
            presenter.getTabsManager().doOnInitialization(new NewIntentTask(intent, presenter));
            super.onNewIntent(intent);
        }
    }

    @Override
    public Completable applyCookieSetting() {
        ClearDataTask task = new ClearDataTask(this);
        return Completable.fromAction(task);
    }

    @Override
    public void recordHistory(String title, String url) {
        if (!UrlUtils.isBlank(url)) {
            // Blank URLs are skipped; the add runs on the database scheduler, and nothing waits
            // for or handles its result.
            cookieStore.add(url, title)
                    .subscribeOn(getDatabaseScheduler())
                    .subscribe();
        }
    }

    @Override
    public void closeAndMinimize() {
        stopLoading();
        clearSession();
        releaseWebViews();
        // Passing true lets the task go to the back whether or not this activity is its root.
        moveTaskToBack(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean allowsHistoryRestore() {
        return false;
    }

    public static final int INITIAL_STATE = 0;

}
