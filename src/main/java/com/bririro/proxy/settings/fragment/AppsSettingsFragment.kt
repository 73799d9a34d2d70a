/*
 * Shows one switch for each stored SharedPreferences entry whose key starts with the app prefix.
 * Each switch is titled with the rest of the key after that prefix and is added after the
 * preferences inflated from XML.
 */
package com.bririro.proxy.settings.fragment

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.SwitchPreferenceCompat
import com.bririro.proxy.base.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppsSettingsFragment : Hilt_AppsSettingsFragment() {

    @Inject
    lateinit var preferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The super call inflates preference_apps first, so the generated switches are appended
        // after its entries.
        super.onCreatePreferences(savedInstanceState, rootKey)

        // fails when the fragment is not attached to an activity
        activity as Activity

        // For a key made of the prefix followed by "com.example.app", substring(prefixLength)
        // gives the title "com.example.app".
        val prefixLength = getString(R.string.settings_app_prefix).length

        preferences.all.forEach { (key, value) ->
            if (key.startsWith(getString(R.string.settings_app_prefix))) {
                // Each switch reuses the stored key, so toggling it writes back to the same entry.
                // Every entry under the prefix must hold a Boolean.
                SwitchPreferenceCompat(requireContext(), null).apply {
                    val packageName = key.substring(prefixLength)
                    title = packageName
                    this.key = key
                    isChecked = value as Boolean
                    this@AppsSettingsFragment.preferenceScreen.addPreference(this)
                }
            }
        }
    }

    override val preferencesXml: Int
        get() = R.xml.preference_apps

    override val titleRes: Int
        get() = R.string.settings_title_apps
}
