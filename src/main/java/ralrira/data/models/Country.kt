package ralrira.data.models

/**
 * A country of the country list (assets/countries.txt: dialling code, letter code, name) or of an
 * order. [name] and [code] are the names the lists and filters read.
 */
data class Country(
    val countryName: String,
    val countryCode: String,
    val countryLetterCode: String = "",
    val nameFa: String = "",
    val flagEmoji: String = "",
) {
    val name: String get() = countryName
    val code: String get() = countryCode
}
