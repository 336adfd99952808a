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

    // The addresses the settings screen opens: the server's (appSetting), stored at the start.
    fun termsOfServicesUrl(): String = ralrira.data.local.PreferencesRepo.getInstance(-1).termsOfServicesUrl
    fun privacyPolicyUrl(): String = ralrira.data.local.PreferencesRepo.getInstance(-1).privacyPolicyUrl
    fun persianAboutUrl(): String = ralrira.data.local.PreferencesRepo.getInstance(-1).aboutRalriraUrl
    fun defaultAboutUrl(): String = ralrira.data.local.PreferencesRepo.getInstance(-1).aboutRalriraUrlEnglish
}
