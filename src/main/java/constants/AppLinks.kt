package constants

/** Outside links the app opens. */
object AppLinks {
    const val supportTelegram = "tg://resolve?domain=ralrira_support"

    /** The legal pages the privacy screen links to (the addresses the registration screen opens). */
    @JvmField
    val PRIVACY_POLICY_URL: String = app.settings.PreferenceAccessor.getPrivacyPolicyUrl()

    @JvmField
    val TERMS_AND_CONDITIONS_URL: String = app.settings.PreferenceAccessor.getTermsOfServicesUrl()
}
