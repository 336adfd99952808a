package app.locale

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [uri] in the app that handles it (browser, Telegram, payment page). With no such app the
 * app is told to offer a browser, the same broadcast MarketIntentsKt sends for Chrome.
 */
fun Context.openUri(uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        sendBroadcast(Intent("action_request_chrome_installation"))
    }
}

fun Context.openUrl(url: String) = openUri(url)

@JvmName("openUriIn")
fun openUri(context: Context, uri: String) = context.openUri(uri)

@JvmName("openUrlIn")
fun openUrl(context: Context, url: String) = context.openUri(url)
