/*
 * Builds the list preference dialog with MaterialAlertDialogBuilder while keeping the library's
 * list handling. The title, icon and negative button come from the bound preference. Because the
 * fragment itself is the button listener, the library still records which button closed the
 * dialog.
 */
package com.bririro.proxy.settings.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.preference.ListPreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The dialog of a ListPreference in Material style. The "key" argument and the target fragment
 * name the preference, as for the library's own dialog.
 */
class MaterialListPreferenceDialogFragment : ListPreferenceDialogFragmentCompat() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
            .setNegativeButton(preference.negativeButtonText, this)

        // Adds the single-choice items. A click saves the choice and dismisses the dialog.
        onPrepareDialogBuilder(builder)
        return builder.create()
    }
}
