/*
 * Base for filter modifiers identified by a code character supplied by the subclass, an optional
 * pattern and a negation flag. Equality and hashing are built from those three values and the
 * exact class. The companion holds two fixed lists of lowercase HTTP header names: a general
 * response set and a redirect-related set.
 */
package adblock.filter.unified

abstract class ModifyFilter(
    @JvmField val pattern: String?,
    @JvmField val negated: Boolean
) {
    abstract val code: Char

    override fun hashCode(): Int {
        // A null pattern contributes 0.
        var result = pattern?.hashCode() ?: 0
        result = 31 * result + code.code
        result = 31 * result + negated.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Instances of two different subclasses never compare equal, even when code, pattern and
        // negated all match.
        if (javaClass != other?.javaClass) return false
        other as ModifyFilter
        if (code != other.code) return false
        if (pattern != other.pattern) return false
        if (negated != other.negated) return false
        return true
    }

    companion object {
        /**
         * Splitting the raw string on newlines makes each line one entry, and since every entry is
         * lowercase, a case-sensitive contains check only finds names written in lowercase.
         */
        @JvmField val RESPONSE_HEADERS: List<String> = """access-control-allow-origin
access-control-allow-credentials
access-control-allow-headers
access-control-allow-methods
access-control-expose-headers
access-control-max-age
access-control-request-headers
access-control-request-method
origin
timing-allow-origin
allow
cross-origin-embedder-policy
cross-origin-opener-policy
cross-origin-resource-policy
content-security-policy
content-security-policy-report-only
expect-ct
feature-policy
origin-isolation
strict-transport-security
upgrade-insecure-requests
x-content-type-options
x-download-options
x-frame-options
x-permitted-cross-domain-policies
x-powered-by
x-xss-protection
public-key-pins
public-key-pins-report-only
sec-websocket-key
sec-websocket-extensions
sec-websocket-accept
sec-websocket-protocol
sec-websocket-version
p3p
sec-fetch-mode
sec-fetch-dest
sec-fetch-site
sec-fetch-user
referrer-policy
content-type
content-length
accept
accept-encoding
host
connection
transfer-encoding
upgrade""".split("\n")

        @JvmField val REDIRECT_HEADERS: List<String> = """location
refresh
report-to
set-cookie""".split("\n")
    }
}
