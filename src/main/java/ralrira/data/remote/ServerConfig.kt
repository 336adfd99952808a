package ralrira.data.remote

/**
 * The one setting for the server addresses: the main API (main/v1 base and every default @Url),
 * the orders host of the channel-order data sources, and the update check. Each address the code
 * names passes through [url]. While [baseUrl] is null (the default) the named address is used as
 * it is; once set (the start command and the tests point it at the backend stand-in on loopback)
 * the named address keeps its path and goes to that server instead. The system property
 * `gram.server` gives the initial value.
 */
object ServerConfig {

    @JvmStatic
    @Volatile
    var baseUrl: String? = System.getProperty("gram.server")

    /** [address] with its scheme and host replaced by [baseUrl], when one is set. */
    @JvmStatic
    fun url(address: String): String {
        val base = baseUrl?.trimEnd('/') ?: return address
        val pathStart = address.indexOf('/', address.indexOf("://") + 3)
        return base + if (pathStart < 0) "/" else address.substring(pathStart)
    }
}
