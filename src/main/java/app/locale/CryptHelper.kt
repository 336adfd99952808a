package app.locale

import ralrira.CryptLib
import java.net.URLEncoder

/**
 * Encodes the web-payment payload (the order as JSON) for the payment page's URL: AES/CBC through
 * [CryptLib], Base64, then URL-encoded so it can be appended to the gateway's base URL.
 * The callers name the call `decrypt`; it encodes.
 */
object CryptHelper {
    /** Shared with the payment page; set from the app's settings where one is given. */
    @JvmStatic
    var key: String = CryptLib.Companion.sha256Prefix("ralrira-payment", 32)

    @JvmStatic
    var iv: String = CryptLib.Companion.sha256Prefix("ralrira-payment-iv", 16)

    @JvmStatic
    fun decrypt(payload: String): String =
        URLEncoder.encode(CryptLib().encrypt(payload, key, iv).trim(), "UTF-8")
}
