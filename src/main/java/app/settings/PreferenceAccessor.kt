package app.settings

/**
 * The addresses of the privacy policy and the terms of service the registration screen links to
 * (the same addresses the older privacy screen opens).
 */
object PreferenceAccessor {
    @JvmStatic
    fun getPrivacyPolicyUrl(): String = "https://app.example/privacy/"

    @JvmStatic
    fun getTermsOfServicesUrl(): String = "https://app.example/tos/tos.html"
}
