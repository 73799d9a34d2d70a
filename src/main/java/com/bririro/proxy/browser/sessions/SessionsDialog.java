/*
 * Builds a dialog that lists, saves, switches, renames and deletes sessions, all through the
 * activity's TabsManager. The dialog and its views are made once in the constructor and displayed
 * with show(). The adapter reads tabsManager.sessions directly on each bind, so every change made
 * through TabsManager is followed by notifyDataSetChanged to redraw the list. The editing flag is
 * shared by all rows and decides whether their rename and delete buttons appear. askName is the
 * common path for every action that needs a name.
 */
package com.bririro.proxy.browser.sessions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SessionsBinding;
import app.binding.SessionItemBinding;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.activity.BrowserActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;


/**
 * The sessions dialog (session_list): the saved sessions, one row each (session_list_item). A row
 * switches to its session; in edit mode its buttons rename or delete it. The toolbar saves the open
 * tabs as a new session or starts a new, empty one.
 */
public final class SessionsDialog {
    public final BrowserActivity activity;
    public final TabsManager tabsManager;
    public final SessionsBinding binding;
    public final SessionsAdapter adapter = new SessionsAdapter();
    public final AlertDialog dialog;
    /**
     * Starts false, so rows open without their rename and delete buttons.
     */
    public boolean editing;

    public SessionsDialog(BrowserActivity activity) {
        this.activity = activity;
        this.tabsManager = activity.tabsManager;
        // No parent is given, since the dialog supplies the container through setView.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.session_list, null, false);
        binding.toolbar.setTitle(R.string.action_sessions);
        binding.sessionsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.sessionsRecycler.setAdapter(adapter);
        binding.editSessionButton.setOnClickListener(v -> {
            // Toggling the flag changes nothing on screen by itself; the full rebind below makes
            // each row read editing again.
            editing = !editing;
            adapter.notifyDataSetChanged();
        });
        binding.saveSessionButton.setOnClickListener(v -> askName(R.string.action_save_session, "", name -> {
            // The open tabs are saved under the typed name, and the list is redrawn to show the
            // new entry.
            tabsManager.saveSession(name);
            adapter.notifyDataSetChanged();
        }));
        binding.newSessionButton.setOnClickListener(v -> askName(R.string.action_new_session, "", name -> {
            // The switch, which also dismisses this dialog, runs before the name is stored in
            // newSession and saved under it.
            switchTo(name);
            tabsManager.newSession = name;
            tabsManager.saveSession(name);
        }));
        // Built last, once the view tree is complete; show() reuses this same dialog.
        dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    public void show() {
        dialog.show();
    }

    /** Switches the open tabs to the session's and closes the dialog. */
    public void switchTo(String name) {
        tabsManager.switchToSession(activity, name);
        // After the switch, the activity is told to show whatever tab is now current.
        activity.showTab(tabsManager.currentTab);
        dialog.dismiss();
    }

    /** Asks for a session name; a name that is not blank goes to the action. */
    public void askName(int title, String name, Consumer<String> action) {
        EditText input = new EditText(activity);
        input.setHint(R.string.session_name);
        // Rename passes the session's present name here; save and new pass an empty string.
        input.setText(name);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Surrounding spaces are dropped, so "  work " becomes "work"; input made only
                    // of spaces ends up empty, and the action never runs.
                    String typed = input.getText().toString().trim();
                    if (!typed.isEmpty()) {
                        action.accept(typed);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** One row per saved session. */
    public final class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.session_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The position indexes straight into tabsManager.sessions, the same list that
            // getItemCount measures.
            Session session = tabsManager.sessions.get(position);
            holder.name.setText(session.name);
            holder.tabCount.setText(String.valueOf(session.tabCount));
            // Holders are recycled, so every listener is set again on each bind and tied to this
            // row's session.
            holder.row.cardView.setOnClickListener(v -> switchTo(session.name));
            // SessionItemBinding keeps the edit button in iconView and the delete button in containerView.
            ImageButton edit = (ImageButton) holder.row.iconView;
            ImageButton delete = (ImageButton) holder.row.containerView;
            // Both buttons follow the shared editing flag; GONE removes them from the layout
            // instead of leaving blank space.
            edit.setVisibility(editing ? View.VISIBLE : View.GONE);
            delete.setVisibility(editing ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(v -> askName(R.string.session_rename, session.name, name -> {
                // The old name is the one captured at bind time; the list is redrawn after the
                // rename.
                tabsManager.renameSession(session.name, name);
                notifyDataSetChanged();
            }));
            delete.setOnClickListener(v -> {
                // The session is deleted at once, with no confirmation prompt.
                tabsManager.deleteSession(session.name);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return tabsManager.sessions.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final SessionItemBinding row;
            public final TextView name;
            public final TextView tabCount;

            public Holder(SessionItemBinding row) {
                super(row.getRoot());
                this.row = row;
                // Looked up once when the holder is made, not on every bind.
                name = row.getRoot().findViewById(R.id.text_name);
                tabCount = row.getRoot().findViewById(R.id.text_tab_count);
            }
        }
    }
}
