/*
 * Builds the NavDirections objects that the app's navigation graph actions need. Each companion
 * function returns either an ActionOnlyNavDirections, which carries only an action id, or an
 * instance of one of the private data classes, which holds typed values and writes them into a
 * Bundle when asked. A caller hands the result to a NavController, which calls getActionId to find
 * the action and getArguments to get the values for the destination. The destination must read
 * each value under the same string key and with the same type used here, so a key or type changed
 * on one side only breaks the hand-off.
 */
package org.telegram.messenger

import gram.members.android.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralrira.data.models.BoxListItem

/**
 * The constructor is private and nothing here creates an instance, so callers use only the
 * companion functions.
 */
class NavGraphDirections private constructor() {
    /**
     * Every field goes into the bundle, including phoneNumber when it is left at its default. The
     * receiver therefore always finds all four keys.
     */
    private data class ActionGoToChannelOrder(
        val title: String,
        val username: String,
        val channelId: Long,
        val phoneNumber: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGoToChannelOrder

        /**
         * A new Bundle is built on every call and nothing is cached, so two calls return separate
         * bundles with equal contents.
         */
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("username", this.username)
                // channelId is written with putLong, so the destination has to read it as a Long;
                // a typed Bundle getter of another type returns its default instead.
                result.putLong("channelId", this.channelId)
                result.putString("phoneNumber", this.phoneNumber)
                return result
            }
    }

    /**
     * Uses the same keys and types as ActionGoToChannelOrder but has no phoneNumber field and a
     * different action id.
     */
    private data class ActionGoToChannelViewOrder(
        val title: String,
        val username: String,
        val channelId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGoToChannelViewOrder

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("username", this.username)
                result.putLong("channelId", this.channelId)
                return result
            }
    }

    /**
     * All three flags default to false and are always written. For example,
     * actionGoToMainFragment(shouldGoCoin = true) gives shouldGoToHome=false, shouldGoCoin=true
     * and shouldGoProfile=false. Nothing here stops several flags from being true at once.
     */
    private data class ActionGoToMainFragment(
        val shouldGoToHome: Boolean = false,
        val shouldGoCoin: Boolean = false,
        val shouldGoProfile: Boolean = false,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGoToMainFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putBoolean("shouldGoToHome", this.shouldGoToHome)
                result.putBoolean("shouldGoCoin", this.shouldGoCoin)
                result.putBoolean("shouldGoProfile", this.shouldGoProfile)
                return result
            }
    }

    /**
     * Pairs an Int index with a phone string. Both values are always written, under the keys
     * "index" and "phone".
     */
    private data class ActionGoToRemoveDeletedTelegramAccountBottomSheet(
        val index: Int,
        val phone: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGoToRemoveDeletedTelegramAccountBottomSheet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("index", this.index)
                result.putString("phone", this.phone)
                return result
            }
    }

    private data class ActionGoToWallet(
        val price: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGoToWallet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("price", this.price)
                return result
            }
    }

    /**
     * This is a data class with an Array field, so the generated equals and hashCode compare the
     * array by reference. Two instances whose arrays hold equal elements are not equal.
     */
    private data class GoToBoxListBottomSheet(
        val items: Array<BoxListItem>,
        val key: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToBoxListBottomSheet

        /**
         * The suppression covers the cast of Array<BoxListItem> to Array<out Parcelable>, which
         * putParcelableArray needs as its parameter type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // The whole array is stored under the single key "items". An empty array is stored
                // as it is, not left out.
                result.putParcelableArray("items", this.items as Array<out Parcelable>)
                result.putString("key", this.key)
                return result
            }
    }

    /**
     * Carries one string under "orderHistory", the same key GoToOrderHistoryDetail uses. Only the
     * action id tells the two apart.
     */
    private data class GoToChannelOrderHistoryDetail(
        val orderHistory: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToChannelOrderHistoryDetail

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("orderHistory", this.orderHistory)
                return result
            }
    }

    /**
     * Carries six values. id is written as a Long, profileColor as an Int and the other four as
     * strings, so the destination must read each with the matching type.
     */
    private data class GoToJoinFragment(
        val id: Long,
        val phone: String,
        val title: String,
        val username: String,
        val countryFlag: String,
        val profileColor: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToJoinFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putLong("id", this.id)
                result.putString("phone", this.phone)
                result.putString("title", this.title)
                result.putString("username", this.username)
                result.putString("countryFlag", this.countryFlag)
                result.putInt("profileColor", this.profileColor)
                return result
            }
    }

    /**
     * Carries only the Int index under "index", with no phone, unlike the account-removal action.
     */
    private data class GoToLogoutTelegramAccountBottomSheet(
        val index: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToLogoutTelegramAccountBottomSheet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("index", this.index)
                return result
            }
    }

    /**
     * Passes a single Int under the key "type".
     */
    private data class GoToOrderEnterIdFragment(
        val type: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToOrderEnterIdFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("type", this.type)
                return result
            }
    }

    /**
     * Has the same shape and key as GoToChannelOrderHistoryDetail but targets
     * R.id.goToOrderHistoryDetail.
     */
    private data class GoToOrderHistoryDetail(
        val orderHistory: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToOrderHistoryDetail

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("orderHistory", this.orderHistory)
                return result
            }
    }

    /**
     * Only title and message are required. With no other arguments the bundle holds
     * messageFontSize=16, textToBold="" and iconRes=0, so all five keys are always present.
     */
    private data class GoToSimpleErrorBottomSheet(
        val title: String,
        val message: String,
        val messageFontSize: Int = 16,
        val textToBold: String = "",
        val iconRes: Int = 0,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToSimpleErrorBottomSheet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("message", this.message)
                result.putInt("messageFontSize", this.messageFontSize)
                result.putString("textToBold", this.textToBold)
                result.putInt("iconRes", this.iconRes)
                return result
            }
    }

    /**
     * isViewOrder is written as a Boolean, bundleCount and postCount as Ints, and username as a
     * string.
     */
    private data class GoToSuccessfulOrderBottomSheet(
        val isViewOrder: Boolean,
        val username: String,
        val bundleCount: Int,
        val postCount: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.goToSuccessfulOrderBottomSheet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putBoolean("isViewOrder", this.isViewOrder)
                result.putString("username", this.username)
                result.putInt("bundleCount", this.bundleCount)
                result.putInt("postCount", this.postCount)
                return result
            }
    }

    /**
     * The Long id here is written under "tgId", while the channel order actions use "channelId".
     * The destination for this action must use "tgId".
     */
    private data class ShowChannelOptionsDialog(
        val title: String,
        val username: String,
        val tgId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.showChannelOptionsDialog

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("username", this.username)
                result.putLong("tgId", this.tgId)
                return result
            }
    }

    /**
     * Passes one Int under the key "chatType".
     */
    private data class ShowPrivateChatBottomSheet(
        val chatType: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.showPrivateChatBottomSheet

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("chatType", this.chatType)
                return result
            }
    }

    /**
     * The factories with no parameters return ActionOnlyNavDirections, whose arguments bundle is
     * empty. The rest wrap their parameters in the matching private data class.
     */
    companion object {
        /**
         * ActionOnlyNavDirections has no arguments, so the destination of this action receives no
         * values from here.
         */
        public fun goToMemberNoticeFragment(): NavDirections = ActionOnlyNavDirections(R.id.goToMemberNoticeFragment)

        public fun goToLoginTelegram(): NavDirections = ActionOnlyNavDirections(R.id.goToLoginTelegram)

        public fun goToLoginTelegramFromFullScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.goToLoginTelegramFromFullScreen)

        public fun goToRegisterPhoneVerificationGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.goToRegisterPhoneVerificationGraph)

        public fun goToAccountsTransferResultFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.goToAccountsTransferResultFragment)

        /**
         * Wraps price in ActionGoToWallet, which writes it under the key "price".
         */
        public fun actionGoToWallet(price: String): NavDirections = ActionGoToWallet(price)

        /**
         * When a caller leaves out phoneNumber, this default applies and is passed explicitly to
         * the data class. The data class's own default is not reached by this path.
         */
        public fun actionGoToChannelOrder(
            title: String,
            username: String,
            channelId: Long,
            phoneNumber: String = "",
        ): NavDirections = ActionGoToChannelOrder(title, username, channelId, phoneNumber)

        public fun actionGoToChannelViewOrder(
            title: String,
            username: String,
            channelId: Long,
        ): NavDirections = ActionGoToChannelViewOrder(title, username, channelId)

        /**
         * Each flag is passed to ActionGoToMainFragment in the same order as its fields. A caller
         * can use named arguments to set only the flags it needs.
         */
        public fun actionGoToMainFragment(
            shouldGoToHome: Boolean = false,
            shouldGoCoin: Boolean = false,
            shouldGoProfile: Boolean = false,
        ): NavDirections = ActionGoToMainFragment(shouldGoToHome, shouldGoCoin, shouldGoProfile)

        /**
         * Creates the channel variant of the order-history detail action. The string reaches the
         * destination under "orderHistory".
         */
        public fun goToChannelOrderHistoryDetail(orderHistory: String): NavDirections =
            GoToChannelOrderHistoryDetail(orderHistory)

        public fun goToOrderHistoryDetail(orderHistory: String): NavDirections =
            GoToOrderHistoryDetail(orderHistory)

        public fun showChannelOptionsDialog(
            title: String,
            username: String,
            tgId: Long,
        ): NavDirections = ShowChannelOptionsDialog(title, username, tgId)

        /**
         * chatType is passed through unchanged and is not checked here.
         */
        public fun showPrivateChatBottomSheet(chatType: Int): NavDirections =
            ShowPrivateChatBottomSheet(chatType)

        /**
         * Both values are passed to the data class as they are. They land under the keys "index"
         * and "phone".
         */
        public fun actionGoToRemoveDeletedTelegramAccountBottomSheet(index: Int, phone: String):
            NavDirections = ActionGoToRemoveDeletedTelegramAccountBottomSheet(index, phone)

        public fun goToJoinFragment(
            id: Long,
            phone: String,
            title: String,
            username: String,
            countryFlag: String,
            profileColor: Int,
        ): NavDirections = GoToJoinFragment(id, phone, title, username, countryFlag, profileColor)

        /**
         * These defaults repeat the data class's defaults and are the values callers actually get.
         * A change in one place does not change the other.
         */
        public fun goToSimpleErrorBottomSheet(
            title: String,
            message: String,
            messageFontSize: Int = 16,
            textToBold: String = "",
            iconRes: Int = 0,
        ): NavDirections = GoToSimpleErrorBottomSheet(title, message, messageFontSize, textToBold,
            iconRes)

        public fun goToSuccessfulOrderBottomSheet(
            isViewOrder: Boolean,
            username: String,
            bundleCount: Int,
            postCount: Int,
        ): NavDirections = GoToSuccessfulOrderBottomSheet(isViewOrder, username, bundleCount,
            postCount)

        /**
         * The array is passed on as it is and is not checked for emptiness.
         */
        public fun goToBoxListBottomSheet(items: Array<BoxListItem>, key: String): NavDirections =
            GoToBoxListBottomSheet(items, key)

        /**
         * Passes the index on unchanged; it reaches the destination under the key "index".
         */
        public fun goToLogoutTelegramAccountBottomSheet(index: Int): NavDirections =
            GoToLogoutTelegramAccountBottomSheet(index)

        /**
         * Wraps type in GoToOrderEnterIdFragment, which writes it under the key "type".
         */
        public fun goToOrderEnterIdFragment(type: Int): NavDirections =
            GoToOrderEnterIdFragment(type)

        /**
         * This action and the two after it carry no arguments and differ only in their action ids.
         */
        public fun actionMainToTransactions(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMainToTransactions)

        public fun actionMainToLogout(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMainToLogout)

        public fun actionUserToStatusGuide(): NavDirections =
            ActionOnlyNavDirections(R.id.actionUserToStatusGuide)
    }
}
