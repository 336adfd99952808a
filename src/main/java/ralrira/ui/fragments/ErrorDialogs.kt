package ralrira.ui.fragments

import androidx.navigation.NavDirections
import org.telegram.messenger.NavGraphDirections

/**
 * The error and success sheets under the call forms the fragments use. Errors open
 * SimpleErrorBottomSheet (goToSimpleErrorBottomSheet: the Int is its message font size), successes
 * PurchaseCoinSuccessfulBottomSheet (actionMainSuccessfulBottomSheet, from the main shell's
 * controller), an amount the wallet (actionGoToWallet).
 */
object ErrorDialogs {
    @JvmStatic
    val instance: ErrorDialogs get() = this

    @JvmStatic
    fun errorDialog(title: String, message: String): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message)

    @JvmStatic
    fun create(title: String, message: String, code: Int = 16): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message, code)

    @JvmStatic
    fun actionGoToErrorDialog(title: String, message: String, code: Int = 16): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message, code)

    @JvmStatic
    fun pendingDirections(title: String, message: String): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message)

    @JvmStatic
    fun successDialog(title: String, exp: String, shouldAnimate: Boolean): NavDirections =
        MainNavDirections.successfulBottomSheet(title, exp, shouldAnimate)

    @JvmStatic
    fun successDirections(title: String, exp: String, shouldAnimate: Boolean): NavDirections =
        MainNavDirections.successfulBottomSheet(title, exp, shouldAnimate)

    @JvmStatic
    fun amountDialog(price: String): NavDirections = NavGraphDirections.actionGoToWallet(price)

    object ErrorDialog {
        /** A success told in the error sheet's form (title and body). */
        @JvmStatic
        fun show(title: String, body: String, canCancel: Boolean = true): NavDirections =
            MainNavDirections.successfulBottomSheet(title, body, canCancel)

        @JvmStatic
        fun create(
            errorTitle: String,
            errorMessage: String,
            actionButtonTextId: Int = 16,
            actionData: String = "",
        ): NavDirections =
            NavGraphDirections.goToSimpleErrorBottomSheet(errorTitle, errorMessage, actionButtonTextId, actionData)

        @JvmStatic
        fun newInstance(title: String, message: String, messageFontSize: Int = 16, textToBold: String = "", iconRes: Int = 0): NavDirections =
            NavGraphDirections.goToSimpleErrorBottomSheet(title, message, messageFontSize, textToBold, iconRes)
    }
}

/** The simple error sheet under the name ChangePasswordVerificationFragment uses. */
object ErrorDialogDirections {
    @JvmStatic
    fun actionGlobalErrorDialog(title: String, message: String, code: Int = 16): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message, code)
}
