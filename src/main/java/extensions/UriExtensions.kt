/*
 * Turns a Uri into a ValidUri keyed by its host, or null when the scheme or host is null or blank.
 */
@file:JvmName("UriExtensions")

package extensions

import android.net.Uri
import favicon.ValidUri

/**
 * The [ValidUri] of this URI, or null when it has no scheme or no host.
 */
fun Uri.toValidUri(): ValidUri? {
    val host = host
    return if (scheme.isNullOrBlank() || host.isNullOrBlank()) null else ValidUri(host)
}
