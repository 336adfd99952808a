/*
 * Produces the NavDirections for this graph's destinations by handing every call, argument for
 * argument, to the method of the same name on NavGraphDirections and returning that result
 * unchanged. The object holds no state and no method calls another, so calls can come in any
 * order. Arguments are passed by position, so each wrapper's parameter order has to keep matching
 * the order NavGraphDirections declares.
 */
package org.telegram.messenger

import gram.members.android.R
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * The private constructor means the class is never instantiated, and every method is reached
 * through the companion, as ChangePasswordNavGraphDirections.goToLoginTelegram().
 */
public class ChangePasswordNavGraphDirections private constructor() {
  public companion object {
    /**
     * When a caller leaves out phoneNumber, the empty-string default declared here is what gets
     * forwarded, whatever default NavGraphDirections has. title and username are both String, so
     * if their order here and in the target ever differed, the code would still compile and the
     * two values would be swapped.
     */
    public fun actionGoToChannelOrder(
      title: String,
      username: String,
      id: Long,
      phoneNumber: String = "",
    ): NavDirections = NavGraphDirections.actionGoToChannelOrder(
        title,
        username,
        id,
        phoneNumber
    )

    public fun actionGoToChannelViewOrder(
      title: String,
      username: String,
      id: Long,
    ): NavDirections = NavGraphDirections.actionGoToChannelViewOrder(
        title,
        username,
        id
    )

    /**
     * All three flags default to false in this wrapper, so a bare actionGoToMainFragment()
     * forwards false, false, false.
     */
    public fun actionGoToMainFragment(
      enterToAdminPanel: Boolean = false,
      fromMain: Boolean = false,
      fromProfile: Boolean = false,
    ): NavDirections = NavGraphDirections.actionGoToMainFragment(
        enterToAdminPanel,
        fromMain,
        fromProfile
    )

    public fun actionGoToRemoveDeletedTelegramAccountBottomSheet(accountId: Int, phone: String):
        NavDirections = NavGraphDirections.actionGoToRemoveDeletedTelegramAccountBottomSheet(
        accountId,
        phone
    )

    public fun actionGoToWallet(price: String): NavDirections =
        NavGraphDirections.actionGoToWallet(price)

    public fun actionMainToLogout(): NavDirections = NavGraphDirections.actionMainToLogout()

    public fun actionMainToTransactions(): NavDirections =
        NavGraphDirections.actionMainToTransactions()

    public fun actionUserToStatusGuide(): NavDirections =
        NavGraphDirections.actionUserToStatusGuide()

    public fun goToAccountsTransferResultFragment(): NavDirections =
        NavGraphDirections.goToAccountsTransferResultFragment()

    public fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
        NavGraphDirections.goToBoxListBottomSheet(items, key)

    public fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
        NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

    /**
     * Four of the six parameters are String (phone, title, username, countryFlag) and all of them
     * travel by position, so a reordering on either side would go unnoticed by the compiler.
     */
    public fun goToJoinFragment(
      id: Long,
      phone: String,
      title: String,
      username: String,
      countryFlag: String,
      source: Int,
    ): NavDirections = NavGraphDirections.goToJoinFragment(
        id,
        phone,
        title,
        username,
        countryFlag,
        source
    )

    public fun goToLoginTelegram(): NavDirections = NavGraphDirections.goToLoginTelegram()

    public fun goToLoginTelegramFromFullScreen(): NavDirections =
        NavGraphDirections.goToLoginTelegramFromFullScreen()

    public fun goToLogoutTelegramAccountBottomSheet(accountId: Int): NavDirections =
        NavGraphDirections.goToLogoutTelegramAccountBottomSheet(accountId)

    public fun goToMemberNoticeFragment(): NavDirections =
        NavGraphDirections.goToMemberNoticeFragment()

    public fun goToOrderEnterIdFragment(orderType: Int): NavDirections =
        NavGraphDirections.goToOrderEnterIdFragment(orderType)

    public fun goToOrderHistoryDetail(orderHistory: String): NavDirections =
        NavGraphDirections.goToOrderHistoryDetail(orderHistory)

    public fun goToRegisterPhoneVerificationGraph(): NavDirections =
        NavGraphDirections.goToRegisterPhoneVerificationGraph()

    /**
     * A caller who gives only title and message forwards iconRes 16, an empty textToBold and
     * textRes 0, all taken from the defaults declared here.
     */
    public fun goToSimpleErrorBottomSheet(
      title: String,
      message: String,
      iconRes: Int = 16,
      textToBold: String = "",
      textRes: Int = 0,
    ): NavDirections = NavGraphDirections.goToSimpleErrorBottomSheet(
        title,
        message,
        iconRes,
        textToBold,
        textRes
    )

    /**
     * orderId and count are both Int and are passed positionally, so their order must stay in step
     * with the target method.
     */
    public fun goToSuccessfulOrderBottomSheet(
      isSuccess: Boolean,
      username: String,
      orderId: Int,
      count: Int,
    ): NavDirections = NavGraphDirections.goToSuccessfulOrderBottomSheet(
        isSuccess,
        username,
        orderId,
        count
    )

    public fun showChannelOptionsDialog(
      title: String,
      username: String,
      id: Long,
    ): NavDirections = NavGraphDirections.showChannelOptionsDialog(
        title,
        username,
        id
    )

    /**
     * userId is forwarded exactly as given; this wrapper does no conversion or checking.
     */
    public fun showPrivateChatBottomSheet(userId: Int): NavDirections =
        NavGraphDirections.showPrivateChatBottomSheet(userId)
  }
}
