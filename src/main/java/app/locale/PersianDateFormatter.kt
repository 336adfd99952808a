package app.locale

import app.extensions.TextViewKt
import java.util.Calendar
import java.util.Locale

/**
 * Dates and times for the order and transfer lists: the Solar Hijri (Jalali) calendar with
 * Persian digits in the Persian locale, the Gregorian calendar otherwise.
 */
object PersianDateFormatter {

    /** "HH:mm" of the timestamp (milliseconds). */
    fun formatTime(timeMillis: Long): String? {
        if (timeMillis <= 0L) return null
        val calendar = Calendar.getInstance().apply { setTimeInMillis(timeMillis) }
        return localize(String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)))
    }

    /** "yyyy/MM/dd" of the timestamp (milliseconds), Jalali in the Persian locale. */
    fun formatDate(timeMillis: Long): String? {
        if (timeMillis <= 0L) return null
        val calendar = Calendar.getInstance().apply { setTimeInMillis(timeMillis) }
        var y = calendar.get(Calendar.YEAR)
        var m = calendar.get(Calendar.MONTH) + 1
        var d = calendar.get(Calendar.DAY_OF_MONTH)
        if (LocaleUtils.isPersianLocale()) {
            val jalali = gregorianToJalali(y, m, d)
            y = jalali[0]; m = jalali[1]; d = jalali[2]
        }
        return localize(String.format(Locale.US, "%04d/%02d/%02d", y, m, d))
    }

    // The server's "yyyy-MM-dd HH:mm:ss" text, cut into its date and its "HH:mm".

    fun plainDatePart(dateTime: String): String = dateTime.trim().substringBefore(' ')

    fun plainTimePart(dateTime: String): String = dateTime.trim().substringAfter(' ', "").take(5)

    fun datePart(dateTime: String): String = plainDatePart(dateTime)

    fun timePart(dateTime: String): String = plainTimePart(dateTime)

    /** The date part in the Jalali calendar with Persian digits. */
    fun persianDatePart(dateTime: String): String {
        val parts = plainDatePart(dateTime).split('-', '/').mapNotNull { it.toIntOrNull() }
        if (parts.size != 3) return TextViewKt.toPersianDigits(plainDatePart(dateTime))
        val jalali = gregorianToJalali(parts[0], parts[1], parts[2])
        return TextViewKt.toPersianDigits(String.format(Locale.US, "%04d/%02d/%02d", jalali[0], jalali[1], jalali[2]))
    }

    fun persianTimePart(dateTime: String): String = TextViewKt.toPersianDigits(plainTimePart(dateTime))

    private fun localize(text: String): String =
        if (LocaleUtils.isPersianLocale()) TextViewKt.toPersianDigits(text) else text

    /** Gregorian year, month (1-12), day to Jalali year, month, day. */
    fun gregorianToJalali(gy: Int, gm: Int, gd: Int): IntArray {
        val monthDays = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        val gy2 = if (gm > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthDays[gm - 1]
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
        val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
        return intArrayOf(jy, jm, jd)
    }
}
