/*
 * Supplies NavDirections objects for a NavController to navigate with. The class cannot be
 * instantiated, so the functions are reached only through the companion object. Each function
 * passes its arguments to the function of the same name on NavGraphDirections, unchanged and in
 * the same order. That means the destination, action id and argument bundle all come from that
 * object. No state is kept and calls can come in any order; the only logic here is the default
 * values.
 */
package org.telegram.messenger

import gram.members.android.R
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * The private constructor leaves the companion functions as the only entry points, called as
 * RegisterNavGraphDirections.goToLoginTelegram().
 */
class RegisterNavGraphDirections private constructor() {
  companion object {
    /**
     * If phoneNumber is omitted, an empty string is forwarded, so the destination cannot tell an
     * omitted number from one passed as "".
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
     * Calling actionGoToMainFragment() with no arguments forwards false, false, false; named
     * arguments can set only clearBackStack, for example.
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
     * The array is passed on as received; nothing here checks its contents or whether it is empty.
     */
    public fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
        NavGraphDirections.goToBoxListBottomSheet(items, key)

    public fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
        NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

    /**
     * Four String parameters are forwarded by position, so reordering phone, title, username or
     * countryFlag here or in NavGraphDirections would still compile but deliver values to the
     * wrong arguments.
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
     * Example: goToSimpleErrorBottomSheet("Error", "Failed") forwards textSize 16, textToBold ""
     * and boldStyle 0, the defaults declared on this signature.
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
     * All four arguments are required; amount and status are forwarded as plain Ints with no range
     * check in this code.
     */
    public fun goToSuccessfulOrderBottomSheet(
      isSuccess: Boolean,
      username: String,
      amount: Int,
      status: Int
    ): NavDirections = NavGraphDirections.goToSuccessfulOrderBottomSheet(isSuccess, username,
        amount, status)

    public fun showChannelOptionsDialog(
      title: String,
      username: String,
      channelId: Long
    ): NavDirections = NavGraphDirections.showChannelOptionsDialog(title, username, channelId)

    /**
     * userId is an Int, while the channel functions take a Long channelId, so one cannot be passed
     * for the other without conversion.
     */
    public fun showPrivateChatBottomSheet(userId: Int): NavDirections =
        NavGraphDirections.showPrivateChatBottomSheet(userId)
  }
}
