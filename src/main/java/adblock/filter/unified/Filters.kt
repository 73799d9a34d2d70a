package adblock.filter.unified

import android.net.Uri

/** `||host^`: the request host is the pattern or one of its subdomains. */
class HostFilter(
    pattern: String, typeMask: Int, domainMap: DomainMap?, partyType: Int, modifier: ModifyFilter? = null
) : UnifiedFilter(pattern, typeMask, false, domainMap, partyType, modifier) {
    override val filterType get() = HOST

    override fun matchesUrl(uri: Uri): Boolean {
        val host = uri.host ?: return false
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
    private val end = pattern.length > 1 && pattern.endsWith("|")
    private val body = pattern.substring(if (start) 1 else 0, pattern.length - if (end) 1 else 0)

    override fun matchesUrl(uri: Uri): Boolean {
        val s = uri.toString()
        return if (start) matchAt(s, 0, 0) else (0..s.length).any { matchAt(s, it, 0) }
    }

    private fun matchAt(s: String, si: Int, pi: Int): Boolean {
        if (pi == body.length) return !end || si == s.length
        return when (val c = body[pi]) {
            '*' -> (si..s.length).any { matchAt(s, it, pi + 1) }
            '^' -> if (si == s.length) matchAt(s, si, pi + 1) else isUnsafeChar(s[si]) && matchAt(s, si + 1, pi + 1)
            else -> si < s.length && s[si] == c && matchAt(s, si + 1, pi + 1)
        }
    }
}

/** `/regex/`: the pattern is a regular expression found anywhere in the URL. */
class RegexFilter(
    pattern: String, typeMask: Int, useFinalUrl: Boolean, domainMap: DomainMap?, partyType: Int,
    modifier: ModifyFilter? = null
) : UnifiedFilter(pattern, typeMask, useFinalUrl, domainMap, partyType, modifier) {
    override val filterType get() = REGEX

    private val regex by lazy { Regex(pattern) }

    override fun matchesUrl(uri: Uri): Boolean = regex.containsMatchIn(uri.toString())

    override fun isRegexFilter() = true
}

const val PATTERN = 5
const val HOST = 6
const val REGEX = 7
