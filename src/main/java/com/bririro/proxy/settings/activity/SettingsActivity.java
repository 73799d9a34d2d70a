/*
 * Hosts the settings screens in one container. The root list is added on first creation. Each
 * preference that names a fragment replaces the shown screen through onPreferenceStartFragment and
 * adds a back-stack entry. SettingsBackStackListener keeps the title in line with the screen, and
 * the up arrow acts as back.
 */
package com.bririro.proxy.settings.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.settings.inject.SettingsBackStackListener;

import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.fragment.AbstractSettingsFragment;

/**
 * The settings: a list of screens; each opens over the list, and back returns to it.
 */
public final class SettingsActivity extends Hilt_SettingsActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // After recreation the fragment manager restores the screens itself; replacing here would
        // throw away the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new RootSettingsFragment()).commit();
        }
        SettingsBackStackListener titles = new SettingsBackStackListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(titles);
        // A recreated activity shows the screen it had, so the title is taken from the restored back stack.
        titles.onBackStackChanged();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void updateTitle(Fragment fragment) {
        // Other fragments, such as the root list, leave the title as it is.
        if (fragment instanceof AbstractSettingsFragment) {
            setTitle(((AbstractSettingsFragment) fragment).getTitleRes());
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // The fragment class named on the preference is built through the fragment factory and
        // given the preference's extras as its arguments.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        // addToBackStack lets back return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, fragment).addToBackStack(null).commit();
        // Returning true tells the preference library that the fragment was started here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up pops one screen, or leaves the activity from the root list.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLocaleChanged() {
        recreate();
    }

    /** The list of settings screens. */
    public static class RootSettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_headers, rootKey);
        }
    }
}
