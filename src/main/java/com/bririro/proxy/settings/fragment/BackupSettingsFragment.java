package com.bririro.proxy.settings.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.proxy.ProxyConfig;
import app.useragent.UserAgent;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.TabsManager;

import importer.LegacyBookmarkImporter;
import importer.NetscapeBookmarkFormatImporter;

import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BackupSettingsFragment extends Hilt_BackupSettingsFragment {
    /** The action keys of the backup screen. */
    public static final String[] KEYS = {"export_bookmark", "import_bookmark", "export_settings", "import_settings"};

    public UserAgent userAgent;
    public Application application;
    public LegacyBookmarkImporter legacyBookmarkImporter;
    public NetscapeBookmarkFormatImporter netscapeBookmarkFormatImporter;
    public Scheduler backgroundExecutor;
    public Scheduler mainThreadScheduler;
    public ProxyConfig proxyConfig;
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
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                try (InputStream in = new FileInputStream(exportedSessionFile);
                     OutputStream out = requireContext().getContentResolver().openOutputStream(result.getData().getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    proxyConfig.log("BackupSettingsFragment", "Can't export the session " + exportedSessionName + ": " + e);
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

    public TabsManager getTabsManager() {
        return tabsManager;
    }
}
