package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R

/** The rate prompt's first page: a good rating goes to the market, a poor one to feedback. */
object RateUsPage1Directions {
    fun positiveDirections(): NavDirections = ActionOnlyNavDirections(R.id.goToOpenMarketFragment)
    fun negativeDirections(): NavDirections = ActionOnlyNavDirections(R.id.goToSendFeedbackFragment)
}
