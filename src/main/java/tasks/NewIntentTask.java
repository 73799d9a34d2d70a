/*
 * A Runnable that carries one intent and forwards it to the presenter's onNewIntent when run, so
 * the hand-off can be queued and run later.
 */
package tasks;

import android.content.Intent;

import com.bririro.proxy.browser.BrowserPresenter;

/**
 * Hands a new intent to the presenter once the tabs are ready.
 */
public final class NewIntentTask implements Runnable {
    public final Intent intent;
    public final BrowserPresenter presenter;

    public NewIntentTask(Intent intent, BrowserPresenter presenter) {
        this.intent = intent;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onNewIntent(intent);
    }
}
