/*
 * Base class for preference screens. A subclass names an XML resource, which onCreatePreferences
 * inflates. List preferences open a Material dialog fragment in place of the default dialog. The
 * configure helpers look up an inflated preference by key and set its enabled state, summary and
 * callbacks, so they work only after inflation and only with a key that exists.
 */
package com.bririro.proxy.settings.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.XmlRes
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.bririro.proxy.base.R

abstract class AbstractSettingsFragment : PreferenceFragmentCompat() {

    companion object {
        /**
         * Default request code for showing preference dialog fragments.
         */
        const val REQUEST_CODE = 0
    }

    @get:XmlRes
    abstract val preferencesXml: Int

    @get:StringRes
    abstract val titleRes: Int

    /**
     * List preferences get a MaterialListPreferenceDialogFragment. It receives the preference key
     * under "key" and this fragment as its target with REQUEST_CODE. All other preference types
     * fall back to the default dialog handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is ListPreference) {
            val dialogFragment: DialogFragment = MaterialListPreferenceDialogFragment()
            val bundle = Bundle(1)
            bundle.putString("key", preference.key)
            dialogFragment.arguments = bundle
            dialogFragment.setTargetFragment(this, REQUEST_CODE)
            dialogFragment.show(parentFragmentManager, "androidx.preference.PreferenceFragment.DIALOG")
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * Returns the configured preference. One SummaryUpdater is built for this preference and
     * shared by every click. The listener returns true, so each click counts as handled.
     */
    fun configurePreference(
        key: String,
        enabled: Boolean = true,
        summary: String? = null,
        onClick: ((SummaryUpdater) -> Unit)? = null
    ) = (findPreference<Preference>(key) as Preference).apply {
        isEnabled = enabled

        summary?.let { setSummary(it) }

        onClick?.let { action ->
            val summaryUpdater = SummaryUpdater(this)
            this.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                action(summaryUpdater)
                true
            }
        }
    }

    /**
     * Wraps a no-argument callback so that it ignores the SummaryUpdater. A null callback stays
     * null, so no click listener is attached.
     */
    fun configureActionPreference(
        key: String,
        enabled: Boolean = true,
        summary: String? = null,
        onClick: (() -> Unit)? = null
    ) = configurePreference(
        key,
        enabled,
        summary,
        onClick?.let { action -> { _: SummaryUpdater -> action() } }
    )

    /**
     * The cast throws if the key is missing or the preference is not a SwitchPreferenceCompat.
     * Each call sets the checked state to defaultValue.
     */
    fun configureSwitchPreference(
        key: String,
        defaultValue: Boolean,
        enabled: Boolean = true,
        showAsBuiltInWidget: Boolean = true,
        summary: String? = null,
        onCheckChange: (Boolean) -> Unit
    ) = (findPreference<Preference>(key) as SwitchPreferenceCompat).apply {
        isChecked = defaultValue

        isEnabled = enabled

        // Passing false for showAsBuiltInWidget hides the whole preference, not only its widget.
        isVisible = showAsBuiltInWidget
        summary?.let { setSummary(it) }

        // The listener always returns true, so every toggle is accepted. It assumes newValue is a
        // Boolean.
        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            onCheckChange(newValue as Boolean)
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list may be null if the layout has no recycler_view, so the call below uses a safe
        // call.
        val listView: ViewGroup? = view.findViewById<RecyclerView>(R.id.recycler_view)

        // enable fading edges
        listView?.isVerticalFadingEdgeEnabled = true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(preferencesXml, rootKey)
    }
}
