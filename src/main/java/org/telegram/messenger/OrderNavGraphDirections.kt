/*
 * Builds NavDirections for navigation actions, each by passing its arguments straight through to
 * the same-named NavGraphDirections function and returning that object unchanged. Defaults for
 * optional arguments are filled in here before forwarding. Nothing is stored between calls, and no
 * call depends on another having run first.
 */
package org.telegram.messenger

import gram.members.android.R
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * No instance can be created because the constructor is private; only the companion functions are
 * used.
 */
class OrderNavGraphDirections private constructor() {
  companion object {
    /**
     * With phoneNumber left out, the default written here is what reaches NavGraphDirections, so
     * ("T", "u", 5L) becomes ("T", "u", 5L, "").
     */
    fun actionGoToChannelOrder(
      title: String,
      username: String,
      channelId: Long,
      phoneNumber: String = "",
    ): NavDirections = NavGraphDirections.actionGoToChannelOrder(title, username, channelId, phoneNumber)

    fun actionGoToChannelViewOrder(
      title: String,
      username: String,
      channelId: Long,
    ): NavDirections = NavGraphDirections.actionGoToChannelViewOrder(title, username, channelId)

    /**
     * The three flags default to false independently, so a call naming only fromRegister = true
     * forwards (false, true, false).
     */
    fun actionGoToMainFragment(
      fromLogin: Boolean = false,
      fromRegister: Boolean = false,
      clearBackStack: Boolean = false,
    ): NavDirections = NavGraphDirections.actionGoToMainFragment(fromLogin, fromRegister, clearBackStack)

    fun actionGoToRemoveDeletedTelegramAccountBottomSheet(accountId: Int, phone: String): NavDirections =
      NavGraphDirections.actionGoToRemoveDeletedTelegramAccountBottomSheet(accountId, phone)

    fun actionGoToWallet(price: String): NavDirections = NavGraphDirections.actionGoToWallet(price)

    fun actionMainToLogout(): NavDirections = NavGraphDirections.actionMainToLogout()

    fun actionMainToTransactions(): NavDirections = NavGraphDirections.actionMainToTransactions()

    fun actionUserToStatusGuide(): NavDirections = NavGraphDirections.actionUserToStatusGuide()

    fun goToAccountsTransferResultFragment(): NavDirections =
      NavGraphDirections.goToAccountsTransferResultFragment()

    /**
     * items and key are forwarded in that order, with no validation of either value.
     */
    fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
      NavGraphDirections.goToBoxListBottomSheet(items, key)

    fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
      NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

    /**
     * These parameters are positional in the forwarded call, and the four String ones can be
     * swapped without a compile error.
     */
    fun goToJoinFragment(
      id: Long,
      phone: String,
      title: String,
      username: String,
      countryFlag: String,
      type: Int,
    ): NavDirections = NavGraphDirections.goToJoinFragment(id, phone, title, username, countryFlag, type)

    fun goToLoginTelegram(): NavDirections = NavGraphDirections.goToLoginTelegram()

    fun goToLoginTelegramFromFullScreen(): NavDirections =
      NavGraphDirections.goToLoginTelegramFromFullScreen()

    fun goToLogoutTelegramAccountBottomSheet(accountId: Int): NavDirections =
      NavGraphDirections.goToLogoutTelegramAccountBottomSheet(accountId)

    fun goToMemberNoticeFragment(): NavDirections = NavGraphDirections.goToMemberNoticeFragment()

    /**
     * orderType is forwarded as a plain Int, with no range check here.
     */
    fun goToOrderEnterIdFragment(orderType: Int): NavDirections =
      NavGraphDirections.goToOrderEnterIdFragment(orderType)

    fun goToOrderHistoryDetail(orderHistory: String): NavDirections =
      NavGraphDirections.goToOrderHistoryDetail(orderHistory)

    fun goToRegisterPhoneVerificationGraph(): NavDirections =
      NavGraphDirections.goToRegisterPhoneVerificationGraph()

    /**
     * A call giving only title and message forwards (title, message, 16, "", 0), so changing a
     * default here changes what every such caller passes.
     */
    fun goToSimpleErrorBottomSheet(
      title: String,
      message: String,
      textSize: Int = 16,
      textToBold: String = "",
      iconRes: Int = 0,
    ): NavDirections = NavGraphDirections.goToSimpleErrorBottomSheet(title, message, textSize, textToBold, iconRes)

    /**
     * The Int parameters amount and quantity are forwarded in order, so transposing them at a call
     * site still compiles.
     */
    fun goToSuccessfulOrderBottomSheet(
      isChannel: Boolean,
      username: String,
      amount: Int,
      quantity: Int,
    ): NavDirections = NavGraphDirections.goToSuccessfulOrderBottomSheet(isChannel, username, amount, quantity)

    fun showChannelOptionsDialog(
      title: String,
      username: String,
      channelId: Long,
    ): NavDirections = NavGraphDirections.showChannelOptionsDialog(title, username, channelId)

    fun showPrivateChatBottomSheet(userId: Int): NavDirections =
      NavGraphDirections.showPrivateChatBottomSheet(userId)
  }
}
