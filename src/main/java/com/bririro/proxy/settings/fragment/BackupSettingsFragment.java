/*
 * Backs up and restores browser data from the backup screen. Its three action rows open system
 * pickers through activity-result launchers, which are registered as field initializers because
 * AndroidX requires registration before the fragment is created. Each launcher's callback does its
 * work when the picker returns. Bookmark import parses on backgroundExecutor and reports on
 * mainThreadScheduler. Settings export and import both use settingsFiles(), so they walk the same
 * five preference files under the same JSON names. Each saved session also gets a row whose clicks
 * go to MultiActionHandler.
 */
package com.bririro.proxy.settings.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.proxy.ProxyConfig;
import app.tasks.BookmarkImportTask;
import app.tasks.MultiActionHandler;
import app.useragent.UserAgent;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.sessions.Session;

import bookmarks.Bookmark;

import importer.LegacyBookmarkImporter;
import importer.NetscapeBookmarkFormatImporter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackupSettingsFragment extends Hilt_BackupSettingsFragment {
    /** The action keys of the backup screen. */
    public static final String[] KEYS = {"import_bookmark", "export_settings", "import_settings"};

    public UserAgent userAgent;
    public Application application;
    public LegacyBookmarkImporter legacyBookmarkImporter;
    public NetscapeBookmarkFormatImporter netscapeBookmarkFormatImporter;
    public Scheduler backgroundExecutor;
    public Scheduler mainThreadScheduler;
    public ProxyConfig proxyConfig;
    /**
     * These five files are all an export covers, and settingsFiles() names them; a preference file
     * not listed there is never written to an export.
     */
    public SharedPreferences defaultPreferences;
    public SharedPreferences developerSettings;
    public SharedPreferences landscapeSettings;
    public SharedPreferences portraitSettings;
    public SharedPreferences adBlockSettings;
    public TabsManager tabsManager;

    /** The session file and name being exported, set before the document picker opens. */
    public File exportedSessionFile;
    public String exportedSessionName;

    /** Copies the session file into the document the user chose. */
    public final ActivityResultLauncher<Intent> exportSessionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled picker returns a code other than RESULT_OK, and a missing intent
                // carries no target document, so nothing is copied.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                try (InputStream in = new FileInputStream(exportedSessionFile);
                     OutputStream out = requireContext().getContentResolver().openOutputStream(result.getData().getData())) {
                    // Copies in 8 KB chunks. read returns -1 at the end of the file, which ends
                    // the loop; with a non-empty buffer it never returns 0.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A failure is only logged; unlike a failed settings import, it shows no
                    // toast.
                    proxyConfig.log("BackupSettingsFragment", "Can't export the session " + exportedSessionName + ": " + e);
                }
            });

    /** Imports the bookmarks of the file the user picked. */
    public final ActivityResultLauncher<String> importBookmarksLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                // GetContent yields null when the user backs out of the picker, and nothing is
                // imported then.
                if (uri != null) {
                    importBookmarks(uri);
                }
            });

    /**
     * Writes every value of the settings files to the document the user chose: one JSON object per
     * file, each value as [type, value].
     */
    public final ActivityResultLauncher<String> exportSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), uri -> {
                if (uri == null) {
                    return;
                }
                try (OutputStream out = requireContext().getContentResolver().openOutputStream(uri)) {
                    JSONObject document = new JSONObject();
                    for (Map.Entry<String, SharedPreferences> file : settingsFiles().entrySet()) {
                        JSONObject values = new JSONObject();
                        for (Map.Entry<String, ?> setting : file.getValue().getAll().entrySet()) {
                            Object value = setting.getValue();
                            // getAll() holds only Boolean, Integer, Long, Float, String and string
                            // sets, so the simple class name is one of the tags importSettings
                            // accepts. For example, an Integer 3 is written as ["Integer",3] and a
                            // set {a, b} as ["Set",["a","b"]]. A Set is tagged by hand because its
                            // class name would be the implementation's, such as HashSet.
                            values.put(setting.getKey(), value instanceof Set ? new JSONArray().put("Set").put(new JSONArray((Set<?>) value))
                                    : new JSONArray().put(value.getClass().getSimpleName()).put(value));
                        }
                        document.put(file.getKey(), values);
                    }
                    // Written as UTF-8, the encoding that readUtf8() expects on import.
                    out.write(document.toString().getBytes("UTF-8"));
                } catch (IOException | JSONException e) {
                    proxyConfig.log("BackupSettingsFragment", "Can't export the settings: " + e);
                }
            });

    /** Reads a settings export the user picked back into the settings files. */
    public final ActivityResultLauncher<String> importSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    importSettings(uri);
                }
            });

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_backup;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_backup;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        findPreference("import_bookmark").setOnPreferenceClickListener(preference -> {
            // For GetContent the argument is a MIME filter, so any file can be picked, and the
            // format is decided later from the resolver's type. Returning true marks the click as
            // handled.
            importBookmarksLauncher.launch("*/*");
            return true;
        });
        findPreference("export_settings").setOnPreferenceClickListener(preference -> {
            // For CreateDocument the argument is the file name that the picker suggests.
            exportSettingsLauncher.launch("settings.json");
            return true;
        });
        findPreference("import_settings").setOnPreferenceClickListener(preference -> {
            importSettingsLauncher.launch("*/*");
            return true;
        });
        // findPreference returns null for a key the XML lacks, so preference_backup must declare
        // sessions and the three KEYS.
        PreferenceCategory sessions = findPreference("sessions");
        // The main screen may not have run yet, so the saved sessions are read from disk here.
        tabsManager.loadSessions();
        for (Session session : tabsManager.sessions) {
            Preference export = new Preference(requireContext());
            export.setTitle(session.name);
            // Each row gets its own handler, which holds this fragment and that row's session.
            export.setOnPreferenceClickListener(new MultiActionHandler(this, session));
            sessions.addPreference(export);
        }
    }

    /**
     * Reads the file as a Netscape HTML export or as one JSON bookmark a line, as its type says, and
     * adds the bookmarks; a file that can't be read adds none.
     */
    private void importBookmarks(Uri uri) {
        ContentResolver resolver = requireContext().getContentResolver();
        // The application context outlives the fragment. The toasts may fire after the fragment
        // detaches, when requireContext() would throw.
        Context context = requireContext().getApplicationContext();
        // The MIME type reported for the uri decides which format the task parses.
        Function<InputStream, List<Bookmark.Entry>> importTask = new BookmarkImportTask(resolver.getType(uri), this);
        // fromCallable opens the stream only on subscription, so with subscribeOn both the open
        // and the parse run on backgroundExecutor. An exception there, such as an unreadable file,
        // reaches the error toast.
        Single.fromCallable(() -> resolver.openInputStream(uri))
                .map(importTask)
                .flatMap(entries -> userAgent.addBookmarks(entries).toSingleDefault(entries.size()))
                .subscribeOn(backgroundExecutor)
                .observeOn(mainThreadScheduler)
                .subscribe(count -> Toast.makeText(context, context.getString(R.string.bookmarks_imported, count), Toast.LENGTH_SHORT).show(),
                        error -> Toast.makeText(context, context.getString(R.string.bookmarks_import_failed, String.valueOf(error.getMessage())), Toast.LENGTH_LONG).show());
    }

    /** The settings files an export holds, by the name the document gives each. */
    private Map<String, SharedPreferences> settingsFiles() {
        // The keys are the JSON names of an export, and importSettings requires every one of them.
        // Renaming or adding an entry here therefore makes earlier exports fail to import.
        // LinkedHashMap keeps this order for both export and import.
        Map<String, SharedPreferences> files = new LinkedHashMap<>();
        files.put("defaultPreferences", defaultPreferences);
        files.put("developerSettings", developerSettings);
        files.put("landscapeSettings", landscapeSettings);
        files.put("portraitSettings", portraitSettings);
        files.put("adBlockSettings", adBlockSettings);
        return files;
    }

    /**
     * Reads the whole document before writing anything, so a document that is not a settings export
     * changes nothing.
     */
    private void importSettings(Uri uri) {
        // Runs on the calling thread, which is the main thread for a result callback; the
        // application context is kept for the toasts.
        Context context = requireContext().getApplicationContext();
        List<SharedPreferences.Editor> edits = new ArrayList<>();
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            // Reads the whole stream as UTF-8 text. A document that is not JSON throws here,
            // before any editor exists.
            JSONObject document = new JSONObject(Okio.buffer(Okio.source(in)).readUtf8());
            for (Map.Entry<String, SharedPreferences> file : settingsFiles().entrySet()) {
                // getJSONObject throws when a name is absent, so a document lacking any of the
                // five files imports nothing.
                JSONObject values = document.getJSONObject(file.getKey());
                // The file is cleared first, so a value set after the export goes.
                SharedPreferences.Editor editor = file.getValue().edit().clear();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONArray typed = values.getJSONArray(key);
                    // Dispatches on the tag the export wrote. For example, ["Float",1.5] comes
                    // back through getDouble as 1.5 and is narrowed to 1.5f, while ["Integer",3]
                    // is read with getInt. A value of the wrong kind, such as a number under
                    // Boolean, throws JSONException.
                    switch (typed.getString(0)) {
                        case "Boolean": editor.putBoolean(key, typed.getBoolean(1)); break;
                        case "Integer": editor.putInt(key, typed.getInt(1)); break;
                        case "Long": editor.putLong(key, typed.getLong(1)); break;
                        case "Float": editor.putFloat(key, (float) typed.getDouble(1)); break;
                        case "String": editor.putString(key, typed.getString(1)); break;
                        case "Set":
                            Set<String> set = new HashSet<>();
                            JSONArray items = typed.getJSONArray(1);
                            for (int i = 0; i < items.length(); i++) {
                                set.add(items.getString(i));
                            }
                            editor.putStringSet(key, set);
                            break;
                        // An unknown tag aborts the whole import through the catch below, like any
                        // other parse failure.
                        default: throw new JSONException("Unknown type " + typed.getString(0));
                    }
                }
                // The editor is held rather than applied, so a failure in a later file still
                // leaves every file unchanged.
                edits.add(editor);
            }
        } catch (IOException | JSONException e) {
            proxyConfig.log("BackupSettingsFragment", "Can't import the settings: " + e);
            Toast.makeText(context, context.getString(R.string.settings_import_failed, String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after all five files have parsed. apply() changes each file in memory at
        // once and writes it to disk in the background.
        for (SharedPreferences.Editor editor : edits) {
            editor.apply();
        }
        Toast.makeText(context, R.string.settings_imported, Toast.LENGTH_SHORT).show();
    }

    public TabsManager getTabsManager() {
        return tabsManager;
    }
}
