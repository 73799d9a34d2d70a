/*
 * Drives the sessions dialog end to end and checks each step against the session files in the
 * app's files dir, TabsManager's session state and the dialog's rows. Each name prompt is an
 * AlertDialog whose custom frame holds the text field as its first child; answer types into that
 * field, confirms, and then idles the main looper. The dialog is reopened after steps that start
 * or switch a session. Rows are read only after idling, so the RecyclerView has laid them out. The
 * home page is set in preferences before the activity starts, so new tabs and new sessions load a
 * known URL.
 */
package com.bririro.proxy.browser.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import app.binding.SessionsBinding;
import app.binding.SessionItemBinding;

import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.rxjava3.core.Completable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionsDialogTest {
    private static final String HOME = "https://start.example/";

    private static SessionsBinding openSessions(MainActivity main) {
        main.tabsView.showSessions();
        // findBinding searches upward from the recycler to the nearest bound layout root, which is
        // the sessions layout.
        return DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sessions));
    }

    private static void answer(String name) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) prompt.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SessionItemBinding row(SessionsBinding sessions, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // missing row fails here with a NullPointerException.
        return DataBindingUtil.getBinding(sessions.sessionsRecycler.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(SessionItemBinding row, int id) {
        return ((TextView) row.getRoot().findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsAreSavedStartedSwitchedRenamedAndDeletedInTheirFiles() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("home", HOME).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/one"))).setup().get();
        TabsManager tabs = main.tabsManager;
        // The second tab gives the saved session two URLs: the intent's page and the home page.
        main.tabsView.newTab();

        SessionsBinding sessions = openSessions(main);
        sessions.saveSessionButton.performClick();
        answer("Work");
        File work = new File(main.getFilesDir(), tabs.fileNameForSession("Work"));
        // The session file holds one tab URL per line, in tab order.
        assertEquals(Arrays.asList("https://example.com/one", HOME), Files.readAllLines(work.toPath()));
        assertEquals("Work", text(row(sessions, 0), R.id.text_name));
        assertEquals("2", text(row(sessions, 0), R.id.text_tab_count));

        sessions.newSessionButton.performClick();
        answer("Home");
        // Starting a new session replaces the tabs with a single tab on the home page.
        assertEquals(1, tabs.tabs.size());
        assertEquals(HOME, tabs.currentTab.webView.getUrl());

        sessions = openSessions(main);
        // Work is now at position 1, and the session just created comes before it.
        assertEquals("Work", text(row(sessions, 1), R.id.text_name));
        // Clicking the Work row loads its two tabs and makes Work the current session.
        row(sessions, 1).cardView.performClick();
        assertEquals(2, tabs.tabs.size());
        assertEquals("https://example.com/one", tabs.tabs.get(0).webView.getUrl());
        assertEquals("Work", tabs.currentSession);

        sessions = openSessions(main);
        // Edit mode is switched on so that each row's edit and delete buttons can be clicked.
        sessions.editSessionButton.performClick();
        // SessionItemBinding keeps the edit button in iconView and the delete button in containerView.
        ((View) row(sessions, 0).iconView).performClick();
        // Row 0 is Home. Renaming it removes Home's file and writes Rest's file.
        answer("Rest");
        ((View) row(sessions, 1).containerView).performClick();
        // Deleting row 1, Work, removes its file even though Work is the current session.
        assertFalse(work.exists());
        assertFalse(new File(main.getFilesDir(), tabs.fileNameForSession("Home")).exists());
        assertTrue(new File(main.getFilesDir(), tabs.fileNameForSession("Rest")).exists());
        assertEquals(1, tabs.sessions.size());
        assertEquals("Rest", text(row(sessions, 0), R.id.text_name));
        // Rest keeps the single tab that Home had.
        assertEquals("1", text(row(sessions, 0), R.id.text_tab_count));
    }

    @Test
    public void aNewSessionIsSavedWithItsTabAndANewScreenOrARenameOverwritesNoSession() throws Exception {
        // The controller is kept so this activity can be destroyed later and a new one built while
        // the same TabsManager keeps its state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/one"))).setup();
        MainActivity main = controller.get();
        TabsManager tabs = main.tabsManager;

        openSessions(main).newSessionButton.performClick();
        answer("Fresh");
        // With no current session, the tab that was open can be restored.
        assertEquals(Collections.singletonList("https://example.com/one"), tabs.closedTabs);
        // The home page (the start page) is built off the main thread; the new session is written once it has loaded.
        Completable.complete().subscribeOn(main.singleThreadExecutor).blockingAwait();
        shadowOf(Looper.getMainLooper()).idle();
        WebView home = tabs.currentTab.webView;
        // Reporting that the home page finished loading is what writes the new session file.
        shadowOf(home).getWebViewClient().onPageFinished(home, home.getUrl());
        File fresh = new File(main.getFilesDir(), tabs.fileNameForSession("Fresh"));
        // Fresh holds only the home page and not the intent's page, which went to closedTabs
        // instead.
        assertEquals(Collections.singletonList(home.getUrl()), Files.readAllLines(fresh.toPath()));

        // After this activity is destroyed and a new one started, the shared TabsManager has no
        // current session.
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/two"))).setup().get();
        assertEquals(null, tabs.currentSession);
        SessionsBinding sessions = openSessions(main);
        sessions.newSessionButton.performClick();
        answer("Play");
        // Starting Play from no current session leaves Fresh's file unchanged.
        assertEquals(Collections.singletonList(home.getUrl()), Files.readAllLines(fresh.toPath()));

        sessions = openSessions(main);
        sessions.editSessionButton.performClick();
        ((View) row(sessions, 1).iconView).performClick();
        // Naming a session Fresh again must leave Fresh's single home page line, Play's file and
        // Play as the current session all in place.
        answer("Fresh");
        assertEquals(Collections.singletonList(home.getUrl()), Files.readAllLines(fresh.toPath()));
        assertTrue(new File(main.getFilesDir(), tabs.fileNameForSession("Play")).exists());
        assertEquals("Play", tabs.currentSession);
    }
}
