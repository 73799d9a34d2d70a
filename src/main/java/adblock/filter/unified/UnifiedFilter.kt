/*
 * Base for URL filter rules that test a content request in order: type mask, party setting, page
 * host against an optional domain map, and finally the URL through the subclass's matchesUrl. The
 * integer checks run first, so matchesUrl is reached only when all the others pass. Equality and
 * hashing cover every constructor value plus filterType.
 */
package adblock.filter.unified

import android.net.Uri
import content.filter.FilterRule
import content.filter.ContentRequest

abstract class UnifiedFilter(
    override val pattern: String,
    @JvmField val typeMask: Int,
    @JvmField val useFinalUrl: Boolean,
    @JvmField val domainMap: DomainMap?,
    @JvmField val partyType: Int,
    override val modifier: ModifyFilter?
) : FilterRule {
    override var parent: FilterRule? = null

    /** Checks that the host part of [anyPattern] contains no '/' and ends with '.' */
    fun isValidHostPart(anyPattern: String, hostLength: Int): Boolean {
        // Checking starts at index 2. For hostLength 1 only anyPattern[0] is tested, and
        // hostLength must not exceed the pattern length.
        when (hostLength) {
            0, 2 -> return true
            else -> {
                for (i in 2 until hostLength - 1) {
                    if (anyPattern[i] == '/') return false
                }
                return anyPattern[hostLength - 1] == '.'
            }
        }
    }

    override val options get() = typeMask

    override fun matches(request: ContentRequest): Boolean {
        val matchesType = typeMask and request.type != 0
        if (!matchesType) return false
        // -1 matches any party type
        val matchesParty = when (partyType) {
            -1 -> true
            // Value 0 passes any thirdParty except 1, and 3 passes any except 2; values not listed
            // always reject.
            0 -> request.thirdParty != 1
            1 -> request.thirdParty == 1
            2 -> request.thirdParty == 2
            3 -> request.thirdParty != 2
            else -> false
        }
        if (!matchesParty) return false

        val pageHost = request.pageHost
        val domains = domainMap
        val matchesDomain = if (domains != null && pageHost != null) {
            // With an exclusive map only a true lookup passes; otherwise only an explicit false
            // rejects, so an unlisted host (null) passes. A missing map or page host skips this
            // check.
            val exclusive = domains.isExclusive
            val value = domains.lookup(pageHost)
            if (exclusive) value == true else value != false
        } else true
        if (!matchesDomain) return false

        return matchesUrl(if (useFinalUrl) request.normalizedUrl else request.url)
    }

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        result = 31 * result + typeMask.hashCode()
        result = 31 * result + useFinalUrl.hashCode()
        // Calling hashCode on a null domainMap yields 0 in Kotlin.
        result = 31 * result + (domainMap.hashCode()
        )
        result = 31 * result + partyType.hashCode()
        result = 31 * result + filterType
        result = 31 * result + (modifier?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UnifiedFilter
        if (pattern != other.pattern) return false
        if (typeMask != other.typeMask) return false
        if (useFinalUrl != other.useFinalUrl) return false
        if (partyType != other.partyType) return false
        if (filterType != other.filterType) return false
        if (modifier != other.modifier) return false
        if (domainMap != other.domainMap) return false
        return true
    }

    abstract fun matchesUrl(uri: Uri): Boolean
    /**
     * Letters, digits, '-', '.', '_', '%' and characters above U+007F are not unsafe; every other
     * ASCII character, including space and '/', is.
     */
    fun isUnsafeChar(c: Char): Boolean = c in '\u0000'..'\u0024' || c in '\u0026'..'\u002c' || c == '/' || c in '\u003a'..'\u0040' || c in '\u005b'..'\u005e' || c == '\u0060' || c in '\u007b'..'\u007f'
    open fun isRegexFilter() = false
}
