// Its own class name: the default one, MarketIntentsKt, is the Java class these functions call.
@file:JvmName("MarketIntents")

package app.analytics

import android.app.Activity
import android.content.Context

// The Kotlin forms of the store helpers whose home is the Java class MarketIntentsKt: screens call
// them both as extension functions and as plain functions.

fun Context.openChromeInPlayStore() = MarketIntentsKt.openChromeInPlayStore(this)

fun Context.openPlayStoreHome() = MarketIntentsKt.openPlayStoreHome(this)

fun Context.openAppInMarket() = MarketIntentsKt.openAppInMarket(this)

fun Activity.requestReviewOrEditApp() = MarketIntentsKt.requestReviewOrEditApp(this)

@JvmName("openChromeInPlayStoreFrom")
fun openChromeInPlayStore(context: Context) = MarketIntentsKt.openChromeInPlayStore(context)

@JvmName("openAppInMarketFrom")
fun openAppInMarket(context: Context) = MarketIntentsKt.openAppInMarket(context)

@JvmName("requestReviewOrEditAppFrom")
fun requestReviewOrEditApp(activity: Activity) = MarketIntentsKt.requestReviewOrEditApp(activity)

// The no-browser sheet logs its two buttons through these.
fun logNoBrowserCancelEvent() = AnalyticsEvents.logEvent98()

fun logNoBrowserDownloadEvent() = AnalyticsEvents.logEvent97()
