package favicon

/**
 * A URI with a scheme and a host. Favicons are stored per [host].
 */
class ValidUri(@JvmField val host: String)
