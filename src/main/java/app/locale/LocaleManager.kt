/*
 * Chooses and applies the app language and keeps the Telegram LocaleController and Lingver in
 * step. initLanguage takes the saved language, or else derives fa or en from the payment gateway,
 * network country and device language and records the isIran flag. It then calls applyLanguage,
 * which maps the code to one of two LocaleInfo values and can restart the process.
 */
package app.locale

import android.app.Application
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.analytics.PaymentGateway
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import ralrira.data.local.PreferencesRepo
import org.telegram.messenger.LocaleController
import org.telegram.messenger.UserConfig

object LocaleManager {

    private fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val mainIntent = Intent.makeRestartActivityTask(intent.component)
        context.startActivity(mainIntent)
        Runtime.getRuntime().exit(0)
    }

    fun initLanguage(context: Context, saveLocale: Boolean) {

        val repo = PreferencesRepo.getInstance(-1)
        val savedLocale = repo.selectedLanguage
        // A saved choice skips detection entirely, so isIran is only rewritten when no language
        // was saved.
        val selectedLocale: String = savedLocale ?: run {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val phoneLocale = Locale.getDefault().language

            val isIran = PaymentGateway.paymentGateway == "cafebazaar"
                    || PaymentGateway.paymentGateway == "myket"
                    || tm.networkCountryIso == "ir"
                    || phoneLocale == "fa"
            repo.isIran = isIran
            if (isIran) "fa" else "en"
        }

        // Lingver.init is only called with an Application context; other contexts go straight to
        // applyLanguage.
        if (context is Application) {
            Lingver.init(context, selectedLocale)
        }
        applyLanguage(context, selectedLocale)
        // Only a first detected value is persisted; an existing saved language is never
        // overwritten here.
        if (saveLocale && savedLocale == null) {
            repo.selectedLanguage = selectedLocale
        }
    }

    fun shouldUsePersian(context: Context) : Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneLocale = Locale.getDefault().language

        return run {
            val repo = PreferencesRepo.getInstance(-1)
            val isIran = PaymentGateway.paymentGateway == "cafebazaar"
                    || PaymentGateway.paymentGateway == "myket"
                    || tm.networkCountryIso == "ir"
                    || phoneLocale == "fa"
                    || repo.isIran
            repo.isIran = isIran
            isIran
        }

    }

    fun applyLanguage(context: Context, language: String, shouldRestartApp: Boolean = false) {
        // Any code other than fa falls back to English, while Lingver still receives the raw code.
        val locale = if (language == "fa") persianLocale else englishLocale
        LocaleController.getInstance().applyLanguage(
            locale,
            true,
            false,
            UserConfig.selectedAccount
        )
        Lingver.getInstance().setLocale(context, language)
        if (shouldRestartApp) restartApp(context)
    }

    private val englishLocale =
        LocaleController.LocaleInfo().apply {
            nameEnglish = "English"
            name = "English"
            shortName = "en"
            pathToFile = null
            builtIn = true
        }


    private val persianLocale =
        LocaleController.LocaleInfo().apply {
            nameEnglish = "Persian"
            name = "فارسی"
            shortName = "fa"
            baseLangCode = ""
            pluralLangCode = "fa"
            isRtl = true
            pathToFile = "remote"
            serverIndex = 11
        }

    fun getLanguageFlag(countryCode: String): String {
        return LocaleController.getLanguageFlag(countryCode) ?: ""
    }

}
