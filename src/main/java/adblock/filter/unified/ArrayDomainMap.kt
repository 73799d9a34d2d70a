/*
 * Stores domain-to-flag entries in an array-backed map and finds the flag that applies to a host.
 * When wildcard is set, lookup tests every key with matches; otherwise it walks from the host up
 * through its parent domains. Equality and hashing include the wildcard flag as well as the
 * entries.
 */
package adblock.filter.unified

import androidx.collection.SimpleArrayMap

class ArrayDomainMap(capacity: Int, var wildcard: Boolean) : SimpleArrayMap<String, Boolean>(capacity), DomainMap {
    override var isExclusive = false

    override val size: Int
        get() = size()

    override fun lookup(host: String): Boolean? {
        if (wildcard) {
            for (k in 0 until size) {
                val domain = keyAt(k)
                if (matches(domain, host))
                    return valueAt(k)
            }
            return null
        }

        var domain = host
        // For a.b.com this tries a.b.com, then b.com, and stops once no dot remains; it then falls
        // back to an exact lookup of host.
        while ('.' in domain) {
            val allowed = get(domain)
            if (allowed != null) return allowed
            domain = domain.substringAfter('.')
        }
        return get(host)
    }

    override fun domainAt(i: Int): String = keyAt(i)

    override fun allowedAt(i: Int): Boolean = valueAt(i)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArrayDomainMap
        if (size != other.size) return false
        if (wildcard != other.wildcard) return false

        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + wildcard.hashCode()
    }

    fun putDomain(domain: String, allowed: Boolean) {
        put(domain, allowed)
    }
}
