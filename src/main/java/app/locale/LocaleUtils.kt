package app.locale

import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

/** The app's language as the default Locale holds it (LocaleManager sets it): "fa" or "en". */
object LocaleUtils {

    @JvmStatic
    fun getLanguageCode(): String = Locale.getDefault().language

    @JvmStatic
    fun isPersianLocale(): Boolean = getLanguageCode() == "fa"

    @JvmStatic
    fun isRtlLocale(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtl(): Boolean = isRtlLocale()

    /** Persian digits in the Persian locale, the text as it is otherwise. */
    @JvmStatic
    fun localizeDigits(text: String): String = if (isPersianLocale()) toPersianDigits(text) else text

    @JvmStatic
    fun forceLtr(text: String): String = text.forceLtr()
}

fun isPersianLocale(): Boolean = LocaleUtils.isPersianLocale()

val isPersianLocale: Boolean
    @JvmName("isPersianLocaleNow") get() = LocaleUtils.isPersianLocale()

/** The English (Latin-script) locale, the one other than Persian. */
fun isLatinLocale(): Boolean = !LocaleUtils.isPersianLocale()

fun isRtlLocale(): Boolean = LocaleUtils.isRtlLocale()

/** Keeps [this] left-to-right inside right-to-left text (phone numbers, amounts). */
fun String.forceLtr(): String = "\u202A$this\u202C"

@JvmName("forceLtrOf")
fun forceLtr(text: String): String = text.forceLtr()

/** Lays the view out in the direction of the app's language rather than the device's. */
fun View.fixLayoutDirection() {
    layoutDirection = if (LocaleUtils.isRtlLocale()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
}

private fun toPersianDigits(text: String): String = app.extensions.TextViewKt.toPersianDigits(text)

