/*
 * Gives callers NavDirections for a NavController through a companion object. Each function
 * forwards its arguments to the function of the same name on NavGraphDirections, with the order
 * and values unchanged. Destination ids and argument bundles are therefore built there, not here.
 * Nothing is stored between calls, and the only behaviour of its own is applying default parameter
 * values.
 */
package org.telegram.messenger

import gram.members.android.R
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * The private constructor blocks instantiation, so SearchOrderNavGraphDirections is used only
 * through its companion functions.
 */
class SearchOrderNavGraphDirections private constructor() {
  companion object {
    /**
     * phoneNumber defaults to an empty string, and that empty string is what NavGraphDirections
     * receives when the caller leaves it out.
     */
    public fun actionGoToChannelOrder(
      title: String,
      username: String,
      channelId: Long,
      phoneNumber: String = ""
    ): NavDirections = NavGraphDirections.actionGoToChannelOrder(title, username, channelId,
        phoneNumber)

    public fun actionGoToChannelViewOrder(
      title: String,
      username: String,
      channelId: Long
    ): NavDirections = NavGraphDirections.actionGoToChannelViewOrder(title, username, channelId)

    /**
     * Omitted flags become false; passing only isFromStart = true forwards (false, false, true).
     */
    public fun actionGoToMainFragment(
      isLoggedIn: Boolean = false,
      clearBackStack: Boolean = false,
      isFromStart: Boolean = false
    ): NavDirections = NavGraphDirections.actionGoToMainFragment(isLoggedIn, clearBackStack,
        isFromStart)

    public fun actionGoToRemoveDeletedTelegramAccountBottomSheet(accountId: Int, phone: String):
        NavDirections = NavGraphDirections.actionGoToRemoveDeletedTelegramAccountBottomSheet(accountId, phone)

    public fun actionGoToWallet(price: String): NavDirections =
        NavGraphDirections.actionGoToWallet(price)

    public fun actionMainToLogout(): NavDirections = NavGraphDirections.actionMainToLogout()

    public fun actionMainToTransactions(): NavDirections =
        NavGraphDirections.actionMainToTransactions()

    public fun actionUserToStatusGuide(): NavDirections =
        NavGraphDirections.actionUserToStatusGuide()

    public fun goToAccountsTransferResultFragment(): NavDirections =
        NavGraphDirections.goToAccountsTransferResultFragment()

    /**
     * The BoxListItem array and key are forwarded as received, with no checks for emptiness or
     * duplicates.
     */
    public fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
        NavGraphDirections.goToBoxListBottomSheet(items, key)

    public fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
        NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

    /**
     * Parameter order must match NavGraphDirections.goToJoinFragment exactly, because the adjacent
     * String arguments cannot be told apart by type.
     */
    public fun goToJoinFragment(
      chatId: Long,
      phone: String,
      title: String,
      username: String,
      countryFlag: String,
      joinType: Int
    ): NavDirections = NavGraphDirections.goToJoinFragment(chatId, phone, title, username,
        countryFlag, joinType)

    public fun goToLoginTelegram(): NavDirections = NavGraphDirections.goToLoginTelegram()

    public fun goToLoginTelegramFromFullScreen(): NavDirections =
        NavGraphDirections.goToLoginTelegramFromFullScreen()

    public fun goToLogoutTelegramAccountBottomSheet(accountId: Int): NavDirections =
        NavGraphDirections.goToLogoutTelegramAccountBottomSheet(accountId)

    public fun goToMemberNoticeFragment(): NavDirections =
        NavGraphDirections.goToMemberNoticeFragment()

    public fun goToOrderEnterIdFragment(id: Int): NavDirections =
        NavGraphDirections.goToOrderEnterIdFragment(id)

    public fun goToOrderHistoryDetail(orderHistory: String): NavDirections =
        NavGraphDirections.goToOrderHistoryDetail(orderHistory)

    public fun goToRegisterPhoneVerificationGraph(): NavDirections =
        NavGraphDirections.goToRegisterPhoneVerificationGraph()

    /**
     * Example: goToSimpleErrorBottomSheet("Oops", "Try again", 18) forwards textSize 18,
     * textToBold "" and boldStyle 0.
     */
    public fun goToSimpleErrorBottomSheet(
      title: String,
      message: String,
      textSize: Int = 16,
      textToBold: String = "",
      boldStyle: Int = 0
    ): NavDirections = NavGraphDirections.goToSimpleErrorBottomSheet(title, message, textSize,
        textToBold, boldStyle)

    /**
     * amount and status are plain Ints, forwarded without any range check here.
     */
    public fun goToSuccessfulOrderBottomSheet(
      isSuccess: Boolean,
      username: String,
      amount: Int,
      status: Int
    ): NavDirections = NavGraphDirections.goToSuccessfulOrderBottomSheet(isSuccess, username,
        amount, status)

    /**
     * title, username and channelId are all required and keep the same order as in
     * actionGoToChannelViewOrder.
     */
    public fun showChannelOptionsDialog(
      title: String,
      username: String,
      channelId: Long
    ): NavDirections = NavGraphDirections.showChannelOptionsDialog(title, username, channelId)

    /**
     * userId is an Int, so a Long channel id would need explicit conversion before being passed
     * here.
     */
    public fun showPrivateChatBottomSheet(userId: Int): NavDirections =
        NavGraphDirections.showPrivateChatBottomSheet(userId)
  }
}
