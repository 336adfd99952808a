package config

import app.settings.PreferenceAccessor

/** The app's own pages that screens link to. */
object Urls {
    /** The terms of service: the server's address (appSetting), stored at the start. */
    fun termsOfServices(): String = PreferenceAccessor.termsOfServicesUrl()
}
