/*
 * Builds NavDirections for navigation actions. Most factories forward their arguments unchanged to
 * the same-named function on NavGraphDirections. goToPasswordFragment and
 * goToVerificationFragmentFromTelegramLogin instead build an ActionOnlyNavDirections from an R.id
 * action id defined in this app. Those two carry no arguments, so any data the target screen needs
 * must reach it some other way. No state is kept, so calls can come in any order.
 */
package org.telegram.messenger

import gram.members.android.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * The private constructor allows no instances, so every factory is reached through the companion
 * object.
 */
class LoginTelegramDirections private constructor() {
  companion object {
    /**
     * A missing phoneNumber is replaced with the default written here before forwarding: ("T",
     * "u", 5L) becomes ("T", "u", 5L, "").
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
     * Each flag defaults to false on its own, so passing only fromLogin = true forwards (true,
     * false, false).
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

    fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
      NavGraphDirections.goToBoxListBottomSheet(items, key)

    fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
      NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

    /**
     * All six values are passed on by position; four of them are String, so the compiler cannot
     * catch a swap among phone, title, username and countryFlag.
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

    fun goToOrderEnterIdFragment(orderType: Int): NavDirections =
      NavGraphDirections.goToOrderEnterIdFragment(orderType)

    fun goToOrderHistoryDetail(orderHistory: String): NavDirections =
      NavGraphDirections.goToOrderHistoryDetail(orderHistory)

    /**
     * Unlike the delegating factories, this one builds the directions here from
     * R.id.goToPasswordFragment alone. The result has no argument bundle, and the call breaks at
     * build time if that action id is renamed in the navigation resource.
     */
    fun goToPasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.goToPasswordFragment)

    fun goToRegisterPhoneVerificationGraph(): NavDirections =
      NavGraphDirections.goToRegisterPhoneVerificationGraph()

    /**
     * If textSize, textToBold and iconRes are omitted, the values 16, "" and 0 are forwarded, so
     * ("Err", "Oops") becomes ("Err", "Oops", 16, "", 0).
     */
    fun goToSimpleErrorBottomSheet(
      title: String,
      message: String,
      textSize: Int = 16,
      textToBold: String = "",
      iconRes: Int = 0,
    ): NavDirections = NavGraphDirections.goToSimpleErrorBottomSheet(title, message, textSize, textToBold, iconRes)

    /**
     * isChannel comes first, then username, amount and quantity; the two Int values must stay in
     * that order.
     */
    fun goToSuccessfulOrderBottomSheet(
      isChannel: Boolean,
      username: String,
      amount: Int,
      quantity: Int,
    ): NavDirections = NavGraphDirections.goToSuccessfulOrderBottomSheet(isChannel, username, amount, quantity)

    /**
     * Built locally from the R.id.goToVerificationFragmentFromTelegramLogin action id, with no
     * arguments attached. The target screen therefore gets no values through these directions.
     */
    fun goToVerificationFragmentFromTelegramLogin(): NavDirections =
      ActionOnlyNavDirections(R.id.goToVerificationFragmentFromTelegramLogin)

    fun showChannelOptionsDialog(
      title: String,
      username: String,
      channelId: Long,
    ): NavDirections = NavGraphDirections.showChannelOptionsDialog(title, username, channelId)

    fun showPrivateChatBottomSheet(userId: Int): NavDirections =
      NavGraphDirections.showPrivateChatBottomSheet(userId)
  }
}
