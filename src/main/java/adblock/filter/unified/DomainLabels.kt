/*
 * Cuts lowercase URLs into runs of letters, digits and '%', and picks for each filter the one run
 * it is indexed under. labelOf keeps only runs whose two ends are fixed by the pattern, so that
 * run shows up whole among the tokens split returns for any URL the filter matches.
 */
package adblock.filter.unified

/** The index keys of filters and requests: runs of `[a-z0-9%]`. */
object DomainLabels {
    private fun isLabelChar(c: Char) = c in 'a'..'z' || c in '0'..'9' || c == '%'

    /** The tokens of [lowerUrl] in order; the list is mutable, so a caller may add to it. */
    @JvmStatic
    fun split(lowerUrl: String): MutableList<String> {
        val labels = ArrayList<String>()
        var from = -1
        // Running i one past the end lets the last run close without a separate check after the
        // loop; for "a.b/cd" the result is [a, b, cd].
        for (i in 0..lowerUrl.length) {
            val inLabel = i < lowerUrl.length && isLabelChar(lowerUrl[i])
            if (inLabel && from < 0) from = i
            if (!inLabel && from >= 0) {
                labels.add(lowerUrl.substring(from, i))
                from = -1
            }
        }
        return labels
    }

    /**
     * The key [filter] is indexed under: a host filter's host, nothing for a regex, else the longest
     * token of the pattern bounded by separators; "" when there is none.
     */
    @JvmStatic
    fun labelOf(filter: UnifiedFilter): String {
        if (filter.filterType == HOST) return filter.pattern
        if (filter.isRegexFilter()) return ""
        val pattern = filter.pattern.lowercase()
        val startBounded = pattern.startsWith("|")
        val endBounded = pattern.length > 1 && pattern.endsWith("|")
        var best = ""
        var from = -1
        for (i in 0..pattern.length) {
            val inLabel = i < pattern.length && isLabelChar(pattern[i])
            if (inLabel && from < 0) from = i
            if (!inLabel && from >= 0) {
                // A run that touches '*', or touches a pattern edge that has no '|' anchor, may be
                // part of a longer token in the URL, so it cannot be the key. For
                // "||ads.example.com^" the candidates are ads, example and com, and example wins.
                // For "*banner*" the result is "". On a tie the first run is kept.
                val before = if (from == 0) startBounded else pattern[from - 1] != '*'
                val after = if (i == pattern.length) endBounded else pattern[i] != '*'
                if (before && after && i - from > best.length) best = pattern.substring(from, i)
                from = -1
            }
        }
        return best
    }
}
