/*
 * Three URL matchers share the UnifiedFilter base: a host comparison, an anchored wildcard pattern
 * matched by backtracking, and a regular expression. The constants at the end tag each kind, and
 * stored filters are read back by the same numbers.
 */
package adblock.filter.unified

import android.net.Uri

/** `||host^`: the request host is the pattern or one of its subdomains. */
class HostFilter(
    pattern: String, typeMask: Int, domainMap: DomainMap?, partyType: Int, modifier: ModifyFilter? = null
) : UnifiedFilter(pattern, typeMask, false, domainMap, partyType, modifier) {
    override val filterType get() = HOST

    override fun matchesUrl(uri: Uri): Boolean {
        val host = uri.host ?: return false
        // The leading dot stops "badexample.com" from matching "example.com", while
        // "ads.example.com" still matches.
        return host == pattern || host.endsWith(".$pattern")
    }
}

/** A URL pattern: '*' is any run, '^' one separator or the end, a leading or trailing '|' anchors. */
class PatternFilter(
    pattern: String, typeMask: Int, useFinalUrl: Boolean, domainMap: DomainMap?, partyType: Int,
    modifier: ModifyFilter? = null
) : UnifiedFilter(pattern, typeMask, useFinalUrl, domainMap, partyType, modifier) {
    override val filterType get() = PATTERN

    private val start = pattern.startsWith("|")
    /**
     * A lone "|" counts as a start anchor with an empty body, not as an end anchor.
     */
    private val end = pattern.length > 1 && pattern.endsWith("|")
    private val body = pattern.substring(if (start) 1 else 0, pattern.length - if (end) 1 else 0)

    override fun matchesUrl(uri: Uri): Boolean {
        val url = uri.toString()
        // Without a start anchor, every offset is tried, the end of the URL included.
        return if (start) matchAt(url, 0, 0) else (0..url.length).any { matchAt(url, it, 0) }
    }

    private fun matchAt(url: String, si: Int, pi: Int): Boolean {
        // Once the body is used up, an end anchor also requires the whole URL to be consumed.
        if (pi == body.length) return !end || si == url.length
        // '*' tries every split point. '^' matches the end of the URL without consuming anything,
        // or else one character that isUnsafeChar accepts. Any other character must match exactly.
        // For example, body "ad^" matches ".../ad" at its end.
        return when (val c = body[pi]) {
            '*' -> (si..url.length).any { matchAt(url, it, pi + 1) }
            '^' -> if (si == url.length) matchAt(url, si, pi + 1) else isUnsafeChar(url[si]) && matchAt(url, si + 1, pi + 1)
            else -> si < url.length && url[si] == c && matchAt(url, si + 1, pi + 1)
        }
    }
}

/** `/regex/`: the pattern is a regular expression found anywhere in the URL. */
class RegexFilter(
    pattern: String, typeMask: Int, useFinalUrl: Boolean, domainMap: DomainMap?, partyType: Int,
    modifier: ModifyFilter? = null
) : UnifiedFilter(pattern, typeMask, useFinalUrl, domainMap, partyType, modifier) {
    override val filterType get() = REGEX

    /**
     * The regex is compiled on the first matchesUrl call, not at construction, so a pattern that
     * is not valid fails only there.
     */
    private val regex by lazy { Regex(pattern) }

    override fun matchesUrl(uri: Uri): Boolean = regex.containsMatchIn(uri.toString())

    override fun isRegexFilter() = true
}

/**
 * readFilters in BookmarkManager compares stored type bytes with the literals 6 and 7, so these
 * values must stay in step with it.
 */
const val PATTERN = 5
const val HOST = 6
const val REGEX = 7
