/*
 * Gathers the navigation actions started from the main screens into one companion of factory
 * methods, each returning a NavDirections that a NavController can navigate with. Most factories
 * pass their arguments on to the generated NavGraphDirections. Those that take no input wrap a
 * single action id in ActionOnlyNavDirections. Three build their own arguments Bundle through the
 * private data classes at the end. A second group of factories keeps the names the tab fragments
 * call and forwards each to a factory in the first group or to a generated action, so both names
 * reach the same destination. The class holds no state.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R
import java.io.Serializable
import ralrira.data.remote.responses.FullScreenCoinBundle
import org.telegram.messenger.NavGraphDirections

abstract class MainNavDirections {
    companion object {
        /**
         * Returns a private directions object, so the coin amount travels as a String argument
         * under the key coinsAdded rather than through the generated graph actions.
         */
        fun firstGift(coinsAdded: String): NavDirections = ActionFirstGift(coinsAdded)
        fun giftCode(): NavDirections = ActionOnlyNavDirections(R.id.actionGiftCodeFragment)
        /**
         * phoneNumber defaults to an empty string, so callers without a number still pass a full
         * argument set to the generated action.
         */
        fun channelOrder(
            title: String,
            username: String,
            id: Long,
            phoneNumber: String = ""
        ): NavDirections =
            NavGraphDirections.actionGoToChannelOrder(title, username, id, phoneNumber)
        fun removeDeletedAccount(
            idToDelete: Int,
            phone: String
        ): NavDirections =
            NavGraphDirections.actionGoToRemoveDeletedTelegramAccountBottomSheet(idToDelete, phone)
        fun wallet(price: String): NavDirections =
            NavGraphDirections.actionGoToWallet(price)
        fun inviteFriend(): NavDirections =
            ActionOnlyNavDirections(R.id.actionInviteFriendFragment)

        /**
         * testToBold defaults to empty, and ActionMainSuccessfulBottomSheet stores it either way,
         * so the destination always receives all four keys.
         */
        fun successfulBottomSheet(
            title: String,
            exp: String,
            shouldAnimate: Boolean,
            testToBold: String = ""
        ): NavDirections =
            ActionMainSuccessfulBottomSheet(title, exp, shouldAnimate, testToBold)
        /**
         * The FullScreenCoinBundle is stored as a Parcelable or a Serializable, whichever
         * ActionMainToFullCoin finds the type supports.
         */
        fun fullCoin(bundle: FullScreenCoinBundle): NavDirections =
            ActionMainToFullCoin(bundle)
        /**
         * ActionOnlyNavDirections carries just the action id with an empty arguments bundle, so
         * these destinations get no input from here.
         */
        fun myOrders(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMainToMyOrders)
        fun notification(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMainToNotification)
        fun userAccount(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMainToUserAccount)
        fun settings(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSettingsFragment)
        fun transferCoinHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.actionTransferCoinHistoryFragment)
        fun statusGuide(): NavDirections =
            NavGraphDirections.actionUserToStatusGuide()
        fun joinFragment(
            channelId: Long,
            phone: String,
            title: String,
            username: String,
            countryFlag: String,
            accountId: Int
        ): NavDirections =
            NavGraphDirections.goToJoinFragment(
                channelId,
                phone,
                title,
                username,
                countryFlag,
                accountId
            )
        fun logoutAccount(accountId: Int): NavDirections =
            NavGraphDirections.goToLogoutTelegramAccountBottomSheet(accountId)
        fun orderEnterId(orderRequestId: Int): NavDirections =
            NavGraphDirections.goToOrderEnterIdFragment(orderRequestId)
        fun orderHistoryDetail(orderHistory: String): NavDirections =
            NavGraphDirections.goToOrderHistoryDetail(orderHistory)
        /**
         * With only a title and a message, the sheet gets textSize 16, no bold text and gravity 0.
         * Several of the aliases below rely on these defaults.
         */
        fun simpleErrorBottomSheet(
            title: String,
            message: String,
            textSize: Int = 16,
            textToBold: String = "",
            gravity: Int = 0
        ): NavDirections =
            NavGraphDirections.goToSimpleErrorBottomSheet(title, message, textSize, textToBold, gravity)
        fun successfulOrderBottomSheet(
            isChannel: Boolean,
            username: String,
            memberCount: Int,
            totalMembers: Int
        ): NavDirections =
            NavGraphDirections.goToSuccessfulOrderBottomSheet(isChannel, username, memberCount, totalMembers)
        fun channelOptions(
            title: String,
            username: String,
            channelMemberId: Long
        ): NavDirections =
            NavGraphDirections.showChannelOptionsDialog(title, username, channelMemberId)

        // The forms the tab fragments call: each maps onto the action of the same job.
        fun actionLearnMore(): NavDirections = NavGraphDirections.actionUserToStatusGuide()
        /**
         * Reaches the same action as logoutAccount, with the index passed in the account id
         * position.
         */
        fun actionLogout(index: Int): NavDirections =
            NavGraphDirections.goToLogoutTelegramAccountBottomSheet(index)
        /**
         * These aliases add no behaviour of their own. Each returns whatever its target factory
         * returns, so changing a target changes every name that forwards to it.
         */
        fun actionMainToAccountInfo(): NavDirections = userAccount()
        fun actionMainToMyOrders(): NavDirections = myOrders()
        fun actionMainToNotifications(): NavDirections = notification()
        fun actionMainToSettings(): NavDirections = settings()
        fun actionOrderDetails(orderHistory: String): NavDirections = orderHistoryDetail(orderHistory)
        fun actionPaymentResult(price: String): NavDirections = wallet(price)
        /**
         * messageFontSize goes into the textSize position, and bold text and gravity keep their
         * defaults.
         */
        fun actionShowMessageDialog(title: String, message: String, messageFontSize: Int = 16): NavDirections =
            simpleErrorBottomSheet(title, message, messageFontSize)
        fun actionToChannel(title: String, username: String, channelId: Long): NavDirections =
            channelOptions(title, username, channelId)
        /**
         * Calls the generated action directly instead of going through a factory above.
         */
        fun goToChannelViewOrder(title: String, chatInviteLink: String, chatId: Long): NavDirections =
            NavGraphDirections.actionGoToChannelViewOrder(title, chatInviteLink, chatId)
        /**
         * shouldGoToHome is false unless the caller passes it.
         */
        fun goToMainFragment(shouldGoToHome: Boolean = false): NavDirections =
            NavGraphDirections.actionGoToMainFragment(shouldGoToHome)
        fun messageDialog(title: String, message: String, isTranslucent: Boolean = false): NavDirections =
            simpleErrorBottomSheet(title, message)
        fun numberLimitation(title: String, desc: String, seconds: Int = 16, phoneNumber: String = ""): NavDirections =
            simpleErrorBottomSheet(title, desc, seconds, phoneNumber)
        fun tooManyAttempts(
            tooManyAttemptsTitle: String,
            tooManyAttemptsMessage: String,
            tooManyAttemptsBackDestination: Int = 16
        ): NavDirections = simpleErrorBottomSheet(tooManyAttemptsTitle, tooManyAttemptsMessage, tooManyAttemptsBackDestination)
        fun toAccountDetail(index: Int, phone: String): NavDirections = removeDeletedAccount(index, phone)
        fun toUserDetail(
            id: Long,
            phone: String,
            title: String,
            username: String,
            countryFlag: String,
            profileColor: Int
        ): NavDirections = joinFragment(id, phone, title, username, countryFlag, profileColor)
    }

    /**
     * Rebuilds its Bundle from the one stored field on each getArguments call. The destination has
     * to read the value under the key coinsAdded. As a data class, two instances with the same
     * amount compare equal.
     */
    private data class ActionFirstGift(
        val coinsAdded: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionFirstGift

        override fun getArguments(): Bundle
            = Bundle().apply {
                putString("coinsAdded", coinsAdded)
            }
    }

    /**
     * Stores all four fields on every call, including an empty testToBold and a false
     * shouldAnimate. The resulting Bundle therefore always has the keys title, exp, shouldAnimate
     * and testToBold.
     */
    private data class ActionMainSuccessfulBottomSheet(
        val title: String,
        val exp: String,
        val shouldAnimate: Boolean,
        val testToBold: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionMainSuccessfulBottomSheet

        override fun getArguments(): Bundle
            = Bundle().apply {
                putString("title", title)
                putString("exp", exp)
                putBoolean("shouldAnimate", shouldAnimate)
                putString("testToBold", testToBold)
            }
    }

    /**
     * Holds the FullScreenCoinBundle as is and decides how to store it only when arguments are
     * requested.
     */
    private data class ActionMainToFullCoin(
        val bundle: FullScreenCoinBundle
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionMainToFullCoin

        override fun getArguments(): Bundle
            = Bundle().apply {
                // The type test runs on the class, not the instance, so every call takes the same
                // branch. Parcelable is checked before Serializable, so a type that implements
                // both is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(FullScreenCoinBundle::class.java)) {
                    putParcelable("bundle", bundle as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FullScreenCoinBundle::class.java)) {
                    putSerializable("bundle", bundle as Serializable)
                } else {
                    // Reached only when FullScreenCoinBundle implements neither interface. Even
                    // then it is thrown only once arguments are requested, at navigation time, not
                    // when the directions object is created.
                    throw UnsupportedOperationException(FullScreenCoinBundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
