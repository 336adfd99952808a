package app.locale

import ralrira.CryptLib
import java.net.URLEncoder

/**
 * Encodes the web-payment payload (the order as JSON) for the payment page's URL: AES/CBC through
 * [CryptLib], Base64, then URL-encoded so it can be appended to the gateway's base URL.
 * The callers name the call `decrypt`; it encodes.
 */
object CryptHelper {
    /** Shared with the payment page (placeholders: the code names no key); AES-256 key, 16-byte IV. */
    @JvmStatic
    var key: String = "ralrira-payment-key-000000000000"

    @JvmStatic
    var iv: String = "ralrira-pay-iv00"

    @JvmStatic
    fun decrypt(payload: String): String =
        URLEncoder.encode(CryptLib().encrypt(payload, key, iv).trim(), "UTF-8")
}
