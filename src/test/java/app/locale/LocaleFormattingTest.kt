package app.locale

import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Every count, price and date on screen goes through these helpers: in the Persian locale (the
 * language LocaleManager sets as the default Locale) digits become Persian and dates Jalali; in
 * English they stay Latin and Gregorian.
 */
class LocaleFormattingTest {
    private val saved = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(saved)

    @Test
    fun countsAndPricesFollowTheLanguage() {
        Locale.setDefault(Locale("fa"))
        assertEquals("۱,۲۳۴,۵۶۷", formatNumber(1234567))
        assertEquals("۱۲/۵", 12.5.formatNumber())
        assertEquals("۲,۵۰۰", NumberFormatter.formatNumber("2500", false, 2, null))
        assertEquals("7", NumberFormatter.formatNumber(7, true))

        Locale.setDefault(Locale.ENGLISH)
        assertEquals("1,234,567", formatNumber(1234567))
        assertEquals("12.5", 12.5.formatNumber())
        assertEquals("12.34", truncateDecimals(12.3499))
    }

    @Test
    fun orderDatesAreJalaliInPersian() {
        val nowruz = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 20, 9, 5) }.timeInMillis

        Locale.setDefault(Locale("fa"))
        assertEquals("۱۴۰۳/۰۱/۰۱", PersianDateFormatter.formatDate(nowruz))
        assertEquals("۰۹:۰۵", PersianDateFormatter.formatTime(nowruz))

        Locale.setDefault(Locale.ENGLISH)
        assertEquals("2024/03/20", PersianDateFormatter.formatDate(nowruz))
    }
}
