package helpers

import android.os.Bundle
import app.analytics2.AnalyticsKt.getAnalytics

/** The account switch sheet's analytics: its search opened, its add-account row tapped. */
object DialogHelper {
    fun onSearchOpened() = getAnalytics().logEvent("switch_account_search", Bundle())

    fun onAddAccountClicked() = getAnalytics().logEvent("switch_account_add", Bundle())
}
