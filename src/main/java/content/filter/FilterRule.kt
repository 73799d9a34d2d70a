/*
 * Declares what a filter rule exposes: its pattern, an optional modifier, option and type numbers,
 * and a match test.
 */
package content.filter

import adblock.filter.unified.ModifyFilter

/** A rule of a [RuleIndex]: rules under one key form a chain through [parent]. */
interface FilterRule {
    val pattern: String
    val modifier: ModifyFilter?
    var parent: FilterRule?
    val options: Int
    val filterType: Int
    fun matches(request: ContentRequest): Boolean
}
