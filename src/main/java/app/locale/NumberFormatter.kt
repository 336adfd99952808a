package app.locale

import app.extensions.TextViewKt
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Every count and price on screen goes through here: thousands grouped with ",", up to two
 * decimals, and Persian digits in the Persian locale unless [forceLatin].
 */
object NumberFormatter {

    @JvmStatic
    @JvmOverloads
    fun formatNumber(value: Any?, forceLatin: Boolean = false): String {
        val number: Any = when (value) {
            null -> return ""
            is Number -> value
            else -> value.toString().trim().toBigDecimalOrNull() ?: return value.toString()
        }
        val formatted = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(number)
        return if (!forceLatin && LocaleUtils.isPersianLocale()) TextViewKt.toPersianDigits(formatted) else formatted
    }

    /** The form Java callers use: Kotlin's default-argument call, mask bit 2 marking [forceLatin] omitted. */
    @JvmStatic
    fun formatNumber(value: Any?, forceLatin: Boolean, mask: Int, marker: Any?): String =
        formatNumber(value, if (mask and 2 != 0) false else forceLatin)

    /** The value cut (not rounded) to two decimals, without trailing zeros: 12.3456 gives "12.34". */
    @JvmStatic
    fun truncateDecimals(value: Number): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}

fun formatNumber(value: Any?, forceLatin: Boolean = false): String = NumberFormatter.formatNumber(value, forceLatin)

@JvmName("formatNumberOf")
fun Number.formatNumber(): String = NumberFormatter.formatNumber(this)

fun truncateDecimals(value: Number): String = NumberFormatter.truncateDecimals(value)

@JvmName("truncateDecimalsOf")
fun Number.truncateDecimals(): String = NumberFormatter.truncateDecimals(this)
