/*
 * Exposes navigation actions under the SearchNavGraphDirections name. Each one passes its
 * arguments unchanged, in the same order, to the NavGraphDirections function of the same name and
 * returns that function's result. Nothing is stored, and the calls need no particular order.
 * Callers reach them through the companion object, because the class cannot be constructed from
 * outside.
 */
package org.telegram.messenger

import gram.members.android.R
import ralrira.data.models.BoxListItem
import ralrira.data.remote.responses.Channel

/**
 * The private constructor leaves the companion object as the only entry point, and the class has
 * no instance members.
 */
class SearchNavGraphDirections private constructor() {
    companion object {
        /**
         * phoneNumber defaults to an empty string, so callers without a phone can leave it out;
         * any other value is forwarded as given.
         */
        fun actionGoToChannelOrder(title: String, username: String, id: Long, phoneNumber: String = "") =
            NavGraphDirections.actionGoToChannelOrder(title, username, id, phoneNumber)

        fun actionGoToChannelViewOrder(title: String, username: String, id: Long) =
            NavGraphDirections.actionGoToChannelViewOrder(title, username, id)

        /**
         * All three flags default to false. A call that sets only openVipBottomSheet = true by
         * name forwards false, false, true in that order.
         */
        fun actionGoToMainFragment(
            isFromOrderHistory: Boolean = false,
            fromReport: Boolean = false,
            openVipBottomSheet: Boolean = false,
        ) = NavGraphDirections.actionGoToMainFragment(
            isFromOrderHistory,
            fromReport,
            openVipBottomSheet,
        )

        fun actionGoToRemoveDeletedTelegramAccountBottomSheet(
            accountId: Int,
            phone: String,
        ) = NavGraphDirections.actionGoToRemoveDeletedTelegramAccountBottomSheet(
            accountId,
            phone,
        )

        fun actionGoToWallet(price: String) = NavGraphDirections.actionGoToWallet(price)
        fun actionMainToLogout() = NavGraphDirections.actionMainToLogout()
        fun actionMainToTransactions() = NavGraphDirections.actionMainToTransactions()
        fun actionUserToStatusGuide() = NavGraphDirections.actionUserToStatusGuide()

        fun goToAccountsTransferResultFragment() =
            NavGraphDirections.goToAccountsTransferResultFragment()

        /**
         * The items array reference is forwarded together with key, without filtering and without
         * a check for an empty array.
         */
        fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String) =
            NavGraphDirections.goToBoxListBottomSheet(items, key)

        fun goToChannelOrderHistoryDetail(orderHistory: String) =
            NavGraphDirections.goToChannelOrderHistoryDetail(orderHistory)

        fun goToChatFragment(openPopUp: Boolean, orderId: Long, selectedItemId: Int) =
            NavGraphDirections.goToChatFragment(openPopUp, orderId, selectedItemId)

        fun goToJoinFragment(
            orderId: Long,
            phone: String,
            title: String,
            username: String,
            countryFlag: String,
            position: Int,
        ) = NavGraphDirections.goToJoinFragment(
            orderId,
            phone,
            title,
            username,
            countryFlag,
            position,
        )

        fun goToLoginTelegram() = NavGraphDirections.goToLoginTelegram()

        fun goToLogoutTelegramAccountBottomSheet(accountId: Int) =
            NavGraphDirections.goToLogoutTelegramAccountBottomSheet(accountId)

        fun goToMemberNoticeFragment() = NavGraphDirections.goToMemberNoticeFragment()
        fun goToOrderEnterIdFragment(orderId: Int) =
            NavGraphDirections.goToOrderEnterIdFragment(orderId)

        fun goToOrderHistoryDetail(orderHistory: String) =
            NavGraphDirections.goToOrderHistoryDetail(orderHistory)

        fun goToRegisterPhoneVerificationGraph() =
            NavGraphDirections.goToRegisterPhoneVerificationGraph()

        /**
         * When left out, txtColorResId defaults to 16 and textToBold to an empty string. All four
         * values are forwarded by position, so their order must match the target function.
         */
        fun goToSimpleErrorBottomSheet(
            title: String,
            message: String,
            txtColorResId: Int = 16,
            textToBold: String = "",
        ) = NavGraphDirections.goToSimpleErrorBottomSheet(
            title,
            message,
            txtColorResId,
            textToBold,
        )

        fun goToSuccessfulOrderBottomSheet(isGroup: Boolean, username: String, channelIcon: Int, accountIcon: Int) =
            NavGraphDirections.goToSuccessfulOrderBottomSheet(isGroup, username, channelIcon, accountIcon)

        fun goToTelegramLoginFragment(mode: Int) =
            NavGraphDirections.goToTelegramLoginFragment(mode)

        /**
         * The Channel object is forwarded as is, and its contents are not checked here.
         */
        fun showChannelOptionsDialog(channel: Channel) =
            NavGraphDirections.showChannelOptionsDialog(channel)

        /**
         * position is forwarded unchanged, and no range check is made here.
         */
        fun showPrivateChatBottomSheet(position: Int) =
            NavGraphDirections.showPrivateChatBottomSheet(position)

    }

}
