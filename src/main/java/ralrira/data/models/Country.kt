package ralrira.data.models

/**
 * A country of the country list (assets/countries.txt: dialling code, letter code, name) or of an
 * order (the bundle list's country filters, with a flag image). [name] and [code] are the names the
 * lists and filters read. Every field has a default, so Gson fills what the server leaves out.
 */
data class Country(
    val countryName: String = "",
    val countryCode: String = "",
    val countryLetterCode: String = "",
    val nameFa: String = "",
    val flagEmoji: String = "",
    val flag: String = "",
) {
    val name: String get() = countryName
    val code: String get() = countryCode
}
