/*
 * Holds one preference so that a caller without access to it can replace the summary text shown
 * under it.
 */
package com.bririro.proxy.settings.fragment

import androidx.preference.Preference

/**
 * Lets a click action set the summary of the preference it belongs to.
 */
class SummaryUpdater(private val preference: Preference) {

    fun updateSummary(summary: String) {
        preference.summary = summary
    }
}
