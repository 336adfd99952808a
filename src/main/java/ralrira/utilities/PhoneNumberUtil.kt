/*
 * Wraps libphonenumber to validate, normalize and format numbers given as strings, adding a
 * leading plus where needed so they parse as international numbers. parseNumber turns parse
 * failures into null, and the formatting and lookup functions then fall back to the input or a
 * default value.
 */
package ralrira.utilities

import com.google.i18n.phonenumbers.Phonenumber

object PhoneNumberUtil {

    /** The object itself, under the name some callers use. */
    @JvmField
    val instance: PhoneNumberUtil = this

    private val phoneNumberUtil by lazy {

        com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
    }

    private fun String.withPlus() = if (startsWith("+")) this else "+$this"

    /**
     * With an empty region the number must carry its own country code, which is why callers add
     * the plus first.
     */
    private fun parseNumber(number: String, regionCode: String = ""): Phonenumber.PhoneNumber? {

        return try {

            phoneNumberUtil.parse(number, regionCode)

        } catch (e: Exception) {

            null
        }
    }


    fun normalizeNumber(number: String, countryCode: String): String {

        // A number valid with a plus is read as international; otherwise it is read as a national
        // number in the region for countryCode.
        val formattedNumber = if (isValidNumber(number)) number.withPlus() else number

        val normalized = phoneNumberUtil.getRegionCodeForCountryCode(countryCode.toInt()).let { region ->

            parseNumber(formattedNumber, region)?.let { pn ->

                phoneNumberUtil.format(pn, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164).removePrefix("+")
            }
        }

        // Gives E.164 without the plus; input that cannot be parsed comes back unchanged.
        return normalized ?: number
    }

    fun getCountryCode(number: String): String {

        val countryCode = parseNumber(number.withPlus())?.countryCode?.toString()

        // Falls back to "98" when the number cannot be parsed.
        return countryCode ?: "98"
    }

    fun formatInternational(number: String): String {

        val formatted = parseNumber(number.withPlus())?.let { pn ->

            phoneNumberUtil.format(pn, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }

        return formatted ?: number
    }

    fun format(number: String): String = formatInternational(number)

    fun isValidNumber(number: String): Boolean {

        // A number that fails to parse counts as invalid.
        return parseNumber(number.withPlus())?.let { pn -> phoneNumberUtil.isValidNumber(pn) } ?: false
    }
}
