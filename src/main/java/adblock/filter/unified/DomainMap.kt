/*
 * Declares the page-domain limit of a filter and a function that tests a glob domain pattern
 * against a host and each of its parent domains.
 */
package adblock.filter.unified

/** The page hosts a filter is limited to (true) or excluded from (false). */
interface DomainMap {
    val size: Int
    val isExclusive: Boolean
    fun lookup(host: String): Boolean?
    fun domainAt(i: Int): String
    fun allowedAt(i: Int): Boolean
}

/** True when the glob [pattern] ('*' stands for any run of characters) matches [host] or one of its parent domains. */
fun matches(pattern: String, host: String): Boolean {
    // Each literal part is escaped so that only '*' is special. For pattern "ads.*" and host
    // "x.ads.net", "x.ads.net" fails and then "ads.net" matches.
    val glob = Regex(pattern.split('*').joinToString(".*") { Regex.escape(it) })
    var domain = host
    while (true) {
        if (glob.matches(domain)) return true
        // The last label, which has no dot, is the final candidate tried.
        if ('.' !in domain) return false
        domain = domain.substringAfter('.')
    }
}
