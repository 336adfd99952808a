/*
 * Context extensions for clipboard, theme attributes, store and package checks, restarting,
 * support email and toasts. The store checks key off PaymentGateway.paymentGateway: isStoreMissing
 * picks the probe for the matching store, and isWrongPackage compares packageName with the name
 * expected for each gateway. sendEmail builds a report from PreferencesRepo and device fields,
 * then falls back to a broadcast when no email app exists.
 */
@file:JvmName("ContextExtensions")

package app.extensions

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as b_2
import app.analytics.PaymentGateway
import ralrira.data.local.PreferencesRepo

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(null, text)
    clipboard.setPrimaryClip(clip)
}

fun Context.getVectorDrawable(resId: Int): b_2? = b_2.create(this, resId)

fun Context.getThemeColor(attrId: Int): Int =
    obtainStyledAttributes(intArrayOf(attrId)).run {
        // Reads index 0 of the one-attribute array and uses the fixed default when that attribute
        // is not a color; also recycles the TypedArray only after the value is read.
        getColor(0, -0xFF01).also {
            recycle()
        }
    }

fun Context.getThemeDrawable(attrId: Int): Drawable? =
    obtainStyledAttributes(intArrayOf(attrId)).run {
        getDrawable(0).also {
            recycle()
        }
    }

fun Context.isBazaarInstalled(): Boolean {
    // getApplicationInfo throws for an absent package, so reaching true means the package is
    // installed; any exception gives false.
    return (try {
        packageManager.getApplicationInfo(
            "com.farsitel.bazaar",
            0
        )
        true
    } catch (e: Exception) {
        false
    })
}

fun Context.isWrongPackage(): Boolean {
    val correctPackage = "o-rg.example.app".replace("-", "")
    val correctMyketPackage = "c-om.example.app".replace("-", "")
    val cafebazaar = PaymentGateway.paymentGateway == "cafebazaar"
    val google = PaymentGateway.paymentGateway == "google"
    val myket = PaymentGateway.paymentGateway == "myket"
    // cafebazaar and google share one expected package and myket has another; any other gateway
    // returns false, because && binds tighter than ||.
    return (cafebazaar || google) && packageName != correctPackage
            || myket && packageName != correctMyketPackage
}

fun Context.isPlayStoreInstalled(): Boolean {
    return (try {
        packageManager.getApplicationInfo(
            "com.android.vending",
            0
        ).loadLabel(packageManager).toString().contains("play", true)
    } catch (e: Exception) {
        false
    })
}

fun Context.isStoreMissing() : Boolean {
    // True only when the current gateway's own store is absent; an unknown gateway gives false.
    return PaymentGateway.paymentGateway == "cafebazaar" && !isBazaarInstalled()
            || PaymentGateway.paymentGateway == "myket" && !isMyketInstalled()
            || PaymentGateway.paymentGateway == "google" && !isPlayStoreInstalled()
}

fun Context.isMyketInstalled(): Boolean {
    return (try {
        packageManager.getApplicationInfo(
            "ir.mservices.market",
            0
        )
        true
    } catch (e: Exception) {
        false
    })
}

fun Context.isDarkMode() =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun Context.isPortrait() =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.restartApp() {
    val i = packageManager.getLaunchIntentForPackage(packageName)
    // The !! throws when there is no launch activity; the restart task replaces the existing task
    // with the launcher activity.
    val mainIntent = Intent.makeRestartActivityTask(i!!.component)
    startActivity(mainIntent)
    // Kills the process right after the restart intent is sent, so the caller never continues.
    Runtime.getRuntime().exit(0)
}

fun Context.sendEmail(body: String? = null, file: Uri? = null) {
    val repo = PreferencesRepo.getInstance(-1)
    val email = "support@app.example"
    val bodyBuilder = java.lang.StringBuilder()
    bodyBuilder.append("email: ${repo.userEmail}\n")
    bodyBuilder.append("phone number: ${repo.userNumber}\n")
    bodyBuilder.append("market: ${PaymentGateway.paymentGateway}\n")
    bodyBuilder.append("app version: 10.2.1(31195)\n")
    bodyBuilder.append("device manufacturer: ${Build.MANUFACTURER}\n")
    bodyBuilder.append("device model: ${Build.MODEL}\n")
    bodyBuilder.append("android version: ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})\n\n")
    if (body != null) bodyBuilder.append(body)
    val emailBody = bodyBuilder.toString()

    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:") // only email apps should handle this
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_TEXT, emailBody)
        putExtra(Intent.EXTRA_STREAM, file)
        if (file != null) {
            // The attachment Uri is also set as clip data with the read flag, so the email app may
            // open it.
            clipData = ClipData.newRawUri("", file)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // When nothing handles mailto, a custom broadcast is sent instead of letting the exception
        // surface.
        sendBroadcast(Intent("action_request_email_app_installation"))
    }
}

fun Context.showToast(messageResId: Int) =
    Toast.makeText(this, getString(messageResId), Toast.LENGTH_SHORT).show()

fun Context.showToastMessage(msg: String) =
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
