/*
 * Holds exactly one domain and its flag. A domain containing '*' is tested with matches; any other
 * domain applies to the host itself and to all of its subdomains.
 */
package adblock.filter.unified

class SingleDomainMap(val allowed: Boolean, val domain: String) : DomainMap {
    val wildcard = '*' in domain

    override fun lookup(host: String): Boolean? {
        return when {
            wildcard -> if (matches(domain, host)) allowed else null
            // The leading dot in the suffix test stops example.com from matching badexample.com.
            host == domain || host.endsWith(".$domain") -> allowed
            else -> null
        }
    }

    override fun domainAt(i: Int): String {
        if (i != 0) throw IndexOutOfBoundsException()
        return domain
    }

    override fun allowedAt(i: Int): Boolean {
        if (i != 0) throw IndexOutOfBoundsException()
        return allowed
    }

    override val size = 1
    /**
     * An allowing entry makes the map exclusive, so in UnifiedFilter.matches a host it does not
     * cover fails the domain check.
     */
    override val isExclusive = allowed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SingleDomainMap
        if (domain != other.domain) return false
        if (allowed != other.allowed) return false

        return true
    }

    override fun hashCode(): Int {
        return domain.hashCode() * 31 + allowed.hashCode()
    }
}
