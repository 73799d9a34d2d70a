/*
 * Manages the ad-block settings screen: it lists the stored blocklists under the blocklists
 * category and adds new ones from a picked file or a typed web address. Both sources go through
 * addBlocklist. addBlocklist opens the stream and stores it through adBlockProvider on an I/O
 * thread, then reports on the main thread with a toast and lists the blocklists again. The
 * screen's preferences come from preference_ad_block through the superclass, and the add_blocklist
 * click is handed to a DispatchingCallback.
 */
package com.bririro.proxy.settings.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.bookmarks.BookmarkManager;
import app.bookmarks.BookmarkRepository;
import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.util.concurrent.Callable;

import talrilor.DispatchingCallback;

public final class AdBlockSettingsFragment extends Hilt_AdBlockSettingsFragment {
    public static final int FRAGMENT_ID = 0;

    public PreferenceStore preferenceManager;
    public BookmarkManager bookmarkManager;
    public BookmarkRepository adBlockProvider;

    /** Adds the blocklist file the user picked. */
    public final ActivityResultLauncher<String> localBlocklistLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                // A null Uri means the picker was closed without a choice, and nothing is added.
                if (uri != null) {
                    // The stream is opened lazily, inside addBlocklist's background work.
                    addBlocklist(uri, () -> requireContext().getContentResolver().openInputStream(uri));
                }
            });

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_ad_block;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_adblock;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        findPreference("add_blocklist").setOnPreferenceClickListener(new DispatchingCallback(this));
        // Fills the list each time the preferences are created.
        listBlocklists();
    }

    public void pickLocalBlocklist() {
        localBlocklistLauncher.launch("*/*");
    }

    /** Asks for the web address, starting from the one of the setting, which keeps the address added. */
    public void showRemoteBlocklistDialog() {
        EditText address = new EditText(requireContext());
        address.setHint(R.string.blocklist_url_hint);
        // Prefilled with the stored address.
        address.setText(preferenceManager.getBlocklistUrl());
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.add_blocklist)
                .setView(address)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String url = address.getText().toString().trim();
                    // The address is stored before the download starts, whatever its outcome.
                    preferenceManager.preferences.edit().putString(PreferenceStore.BLOCKLIST_URL, url).apply();
                    addBlocklist(Uri.parse(url), () -> bookmarkManager.openRemote(url));
                })
                .show();
    }

    /** Stores the blocklist under the last part of its address, then lists it. */
    private void addBlocklist(Uri source, Callable<InputStream> opener) {
        // Falls back to the host when the address has no path.
        String path = source.getLastPathSegment() != null ? source.getLastPathSegment() : String.valueOf(source.getHost());
        // Keeps the part after the last slash, so a segment "lists/hosts.txt" gives "hosts.txt";
        // without a slash, lastIndexOf returns -1 and the whole string is kept.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The application context lets the toasts show even if this fragment has been detached by
        // the time the result arrives.
        Context context = requireContext().getApplicationContext();
        Single.fromCallable(() -> {
            // try-with-resources closes the stream whether adBlockProvider.addBlocklist returns or
            // throws.
            try (InputStream in = opener.call()) {
                return adBlockProvider.addBlocklist(name, in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            // count is the value addBlocklist returned, shown together with the name.
            Toast.makeText(context, context.getString(R.string.blocklist_added, name, count), Toast.LENGTH_SHORT).show();
            // Listing again needs the fragment's context and preferences, so it is skipped once
            // the fragment is detached.
            if (isAdded()) {
                listBlocklists();
            }
        }, error -> Toast.makeText(context, context.getString(R.string.blocklist_failed, String.valueOf(error.getMessage())), Toast.LENGTH_LONG).show());
    }

    private void listBlocklists() {
        PreferenceCategory category = findPreference("blocklists");
        // Clearing first keeps repeated calls from listing a blocklist twice.
        category.removeAll();
        for (String name : adBlockProvider.getBlocklists()) {
            Preference blocklist = new Preference(requireContext());
            // Each row shows only the name; no click action is attached.
            blocklist.setTitle(name);
            category.addPreference(blocklist);
        }
    }
}
