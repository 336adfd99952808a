package app.analytics

import gram.members.android.R

/**
 * A closed set of singleton states, each carrying the ids a view binds. 0 is never a valid Android
 * resource id, so it marks an element with nothing to show.
 */
sealed class JoinStatus(
    /**
     * Fields hold different kinds of int. Names ending in Res hold string or drawable ids. Names
     * ending in Attr hold theme attribute ids, which must be resolved against a theme before use
     * as colors. iconSize is a plain number: 12, 16 or 20 here, and 0 when unset.
     */
    val iconRes: Int,
    val titleRes: Int,
    val titleColorAttr: Int,

    val iconSize: Int,

    /**
     * Non-zero only in AutoJoinInternetError, AutoJoinVpnError, AutoJoinRestriction and
     * AutoJoinEndOfList.
     */
    val secondaryIconRes: Int,

    val secondaryTextRes: Int,
    val subtitleRes: Int,
    /**
     * Holds a drawable id, a coin icon, in LoadingChannels, TooManyChannels, SingleJoining and
     * IdleState, and 0 everywhere else.
     */
    val tertiaryRes: Int,
    val actionLabelRes: Int,
    val actionColorAttr: Int,
    val actionIconRes: Int,
    /**
     * Outside the auto-join states the stop fields carry the "next" button. Every AutoJoin* state
     * puts stop_joining in colorError here.
     */
    val stopLabelRes: Int,
    val stopIconRes: Int,
    val stopColorAttr: Int,
) {

    /**
     * Sealed, so only the nested states can extend this class. Every argument is an int, so two
     * swapped arguments still compile; keep the order matched to the fields.
     */

    /**
     * Only stopColorAttr is set. The arguments match ErrorState and TelegramTerminate exactly, so
     * only the type tells these three apart.
     */
    object Loading : JoinStatus(
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0, 0, R.attr.colorPrimary
    ) {
        override fun toString() = "Loading"
    }

    /**
     * Same buttons as IdleState, but the action is hint-colored and the coin icon is the outline
     * one. There is no title or icon.
     */
    object LoadingChannels : JoinStatus(
        0, 0, 0, 0,
        0, 0, R.string.join_plus, R.drawable.ic_coin_outline_18,
        R.string.auto_join, android.R.attr.textColorHint,
        R.drawable.ic_spark_20, R.string.next,
        R.drawable.ic_next_24, android.R.attr.textColorHint
    ) {
        override fun toString() = "LoadingChannels"
    }

    object ErrorState : JoinStatus(
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0, 0, R.attr.colorPrimary
    ) {
        override fun toString() = "Error"
    }

    object TelegramTerminate : JoinStatus(
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0, 0, R.attr.colorPrimary
    ) {
        override fun toString() = "TelegramTerminate"
    }

    object TooManyChannels : JoinStatus(
        // The only state with a secondary text and a title in hint color, apart from
        // EndOfList's title.
        R.drawable.ic_lock_128, R.string.full_account, android.R.attr.textColorHint, 16,
        0, R.string.full_account_message, R.string.join_plus,
        R.drawable.ic_coin_outline_18, R.string.auto_join,
        android.R.attr.textColorHint, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
    ) {
        override fun toString() = "TooManyChannels"
    }

    /**
     * Same as LoadingChannels except for a primary title color and icon size 16.
     */
    object SingleJoining : JoinStatus(
        0, 0, android.R.attr.textColorPrimary, 16,
        0, 0, R.string.join_plus,
        R.drawable.ic_coin_outline_18, R.string.auto_join,
        android.R.attr.textColorHint, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
    ) {
        override fun toString() = "SingleJoining"
    }

    object IdleState : JoinStatus(
        /**
         * Unlike the loading and single-join states, the action and next buttons both use
         * colorPrimary, with the filled coin icon.
         */
        0, 0, android.R.attr.textColorPrimary, 16,
        0, 0, R.string.join_plus,
        R.drawable.ic_coin_18, R.string.auto_join,
        R.attr.colorPrimary, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
    ) {
        /**
         * Returns "Idle", not the class name. ErrorState ("Error") and JoinRestriction
         * ("Restriction") also differ from their class names.
         */
        override fun toString() = "Idle"
    }

    /**
     * All AutoJoin* states share the join_speed action, the stop_joining button and a tertiaryRes
     * of 0. They differ only in title, icon size, secondary icon and subtitle.
     */
    object AutoJoining : JoinStatus(
        R.drawable.ic_coin_128, R.string.joining, android.R.attr.textColorPrimary, 16,
        0, 0, R.string.joining,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoining"
    }

    object AutoJoinInternetError : JoinStatus(
        R.drawable.ic_coin_128, R.string.connect_to_the_internet, android.R.attr.textColorPrimary, 12,
        R.drawable.ic_round_wifi_off_14, 0, R.string.waiting_for_network,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinInternetError"
    }

    object AutoJoinVpnError : JoinStatus(
        R.drawable.ic_coin_128, R.string.connect_vpn, android.R.attr.textColorPrimary, 12,
        R.drawable.ic_key_14, 0, R.string.waiting_for_vpn,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinVpnError"
    }

    object AutoJoinAppServerError : JoinStatus(
        R.drawable.ic_coin_128, R.string.no_response_from_server, android.R.attr.textColorPrimary, 12,
        0, 0, R.string.trying_aging,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinAppServerError"
    }

    /**
     * Arguments identical to AutoJoinAppServerError, so both render the same and only the type
     * distinguishes them.
     */
    object AutoJoinTelegramServerError : JoinStatus(
        R.drawable.ic_coin_128, R.string.no_response_from_server, android.R.attr.textColorPrimary, 12,
        0, 0, R.string.trying_aging,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinTelegramServerError"
    }

    object AutoJoinRestriction : JoinStatus(
        // The only AutoJoin* state with no subtitle; it uses a warning icon instead.
        R.drawable.ic_coin_128, R.string.telegram_join_restriction, android.R.attr.textColorPrimary, 16,
        R.drawable.ic_warning_empty_20, 0, 0,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinRestriction"
    }

    object AutoJoinEndOfList : JoinStatus(
        R.drawable.ic_coin_128, R.string.list_is_over, android.R.attr.textColorPrimary, 12,
        R.drawable.ic_cup_12, 0, R.string.waiting_for_new_list,
        0, R.string.join_speed,
        R.attr.colorPrimary, R.drawable.ic_join_speed_24,
        R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
    ) {
        override fun toString() = "AutoJoinEndOfList"
    }

    object JoinRestriction : JoinStatus(
        R.drawable.ic_transfer_time_restriction, R.string.telegram_join_restriction, android.R.attr.textColorPrimary, 16,
        0, R.string.use_auto_join, 0,
        0, R.string.auto_join,
        R.attr.colorPrimary, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
    ) {
        override fun toString() = "Restriction"
    }

    object TooManyLeftRestriction : JoinStatus(
        // Icon size 20, the largest of any state.
        /**
         * Same text as JoinRestriction, so logs or comparisons based on toString cannot tell the
         * two apart.
         */
        R.drawable.ic_transfer_time_restriction, R.string.too_many_left, android.R.attr.textColorPrimary, 20,
        0, R.string.too_many_left_exp, R.string.add_account_to_join_more,
        0, R.string.auto_join,
        R.attr.colorPrimary, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
    ) {
        override fun toString() = "Restriction"
    }

    object EndOfList : JoinStatus(
        R.drawable.ic_cup_128, R.string.end_of_list, android.R.attr.textColorHint, 16,
        0, R.string.use_auto_join, R.string.waiting_for_new_list,
        0, R.string.auto_join,
        R.attr.colorPrimary, R.drawable.ic_spark_20,
        R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
    ) {
        override fun toString() = "EndOfList"
    }

    companion object {
        /** The names the join screen uses for [Loading] and [JoinRestriction]. */
        val LoadingState: JoinStatus get() = Loading
        val Restricted: JoinStatus get() = JoinRestriction
    }
}
