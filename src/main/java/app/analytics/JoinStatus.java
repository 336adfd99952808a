package app.analytics;

import gram.members.android.R;

/**
 * A closed set of singleton states, each carrying the ids a view binds. 0 is never a valid Android
 * resource id, so it marks an element with nothing to show.
 */
public abstract class JoinStatus {

    /**
     * Fields hold different kinds of int. Names ending in Res hold string or drawable ids. Names
     * ending in Attr hold theme attribute ids, which must be resolved against a theme before use
     * as colors. iconSize is a plain number: 12, 16 or 20 here, and 0 when unset.
     */
    private final int iconRes;
    private final int titleRes;
    private final int titleColorAttr;

    private final int iconSize;

    /**
     * Non-zero only in AutoJoinInternetError, AutoJoinVpnError, AutoJoinRestriction and
     * AutoJoinEndOfList.
     */
    private final int secondaryIconRes;

    private final int secondaryTextRes;
    private final int subtitleRes;
    /**
     * Holds a drawable id, a coin icon, in LoadingChannels, TooManyChannels, SingleJoining and
     * IdleState, and 0 everywhere else.
     */
    private final int tertiaryRes;
    private final int actionLabelRes;
    private final int actionColorAttr;
    private final int actionIconRes;
    /**
     * Outside the auto-join states the stop fields carry the "next" button. Every AutoJoin* state
     * puts stop_joining in colorError here.
     */
    private final int stopLabelRes;
    private final int stopIconRes;
    private final int stopColorAttr;

    public final int getActionIconRes() {
        return actionIconRes;
    }

    public final int getActionColorAttr() {
        return actionColorAttr;
    }

    public final int getActionLabelRes() {
        return actionLabelRes;
    }

    public final int getTertiaryRes() {
        return tertiaryRes;
    }

    public final int getSubtitleRes() {
        return subtitleRes;
    }

    public final int getStopIconRes() {
        return stopIconRes;
    }

    public final int getStopColorAttr() {
        return stopColorAttr;
    }

    public final int getStopLabelRes() {
        return stopLabelRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getSecondaryIconRes() {
        return secondaryIconRes;
    }

    public final int getTitleColorAttr() {
        return titleColorAttr;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final int getSecondaryTextRes() {
        return secondaryTextRes;
    }

    /**
     * Private, so only the nested states can extend this class. Every argument is an int, so two
     * swapped arguments still compile; keep the order matched to the fields.
     */
    private JoinStatus(
            int iconRes,
            int titleRes,
            int titleColorAttr,
            int iconSize,
            int secondaryIconRes,
            int secondaryTextRes,
            int subtitleRes,
            int tertiaryRes,
            int actionLabelRes,
            int actionColorAttr,
            int actionIconRes,
            int stopLabelRes,
            int stopIconRes,
            int stopColorAttr
    ) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.titleColorAttr = titleColorAttr;
        this.iconSize = iconSize;
        this.secondaryIconRes = secondaryIconRes;
        this.secondaryTextRes = secondaryTextRes;
        this.subtitleRes = subtitleRes;
        this.tertiaryRes = tertiaryRes;
        this.actionLabelRes = actionLabelRes;
        this.actionColorAttr = actionColorAttr;
        this.actionIconRes = actionIconRes;
        this.stopLabelRes = stopLabelRes;
        this.stopIconRes = stopIconRes;
        this.stopColorAttr = stopColorAttr;
    }

    /**
     * Only stopColorAttr is set. The arguments match ErrorState and TelegramTerminate exactly, so
     * only the type tells these three apart.
     */
    public static final class Loading extends JoinStatus {

        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(0, 0, 0, 0,
                    0, 0, 0, 0,
                    0, 0, 0, 0, 0, R.attr.colorPrimary
            );
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }

    /**
     * Same buttons as IdleState, but the action is hint-colored and the coin icon is the outline
     * one. There is no title or icon.
     */
    public static final class LoadingChannels extends JoinStatus {

        public static final LoadingChannels INSTANCE = new LoadingChannels();

        private LoadingChannels() {
            super(0, 0, 0, 0,
                    0, 0, R.string.join_plus, R.drawable.ic_coin_outline_18,
                    R.string.auto_join, android.R.attr.textColorHint,
                    R.drawable.ic_spark_20, R.string.next,
                    R.drawable.ic_next_24, R.attr.colorPrimary
            );
        }

        @Override
        public String toString() {
            return "LoadingChannels";
        }
    }

    public static final class ErrorState extends JoinStatus {

        public static final ErrorState INSTANCE = new ErrorState();

        private ErrorState() {
            super(0, 0, 0, 0,
                    0, 0, 0, 0,
                    0, 0, 0, 0, 0, R.attr.colorPrimary
            );
        }

        @Override
        public String toString() {
            return "Error";
        }
    }

    public static final class TelegramTerminate extends JoinStatus {

        public static final TelegramTerminate INSTANCE = new TelegramTerminate();

        private TelegramTerminate() {
            super(0, 0, 0, 0,
                    0, 0, 0, 0,
                    0, 0, 0, 0, 0, R.attr.colorPrimary
            );
        }

        @Override
        public String toString() {
            return "TelegramTerminate";
        }
    }

    public static final class TooManyChannels extends JoinStatus {

        public static final TooManyChannels INSTANCE = new TooManyChannels();

        private TooManyChannels() {
            // The only state with a secondary text and a title in hint color, apart from
            // EndOfList's title.
            super(R.drawable.ic_lock_128, R.string.full_account, android.R.attr.textColorHint, 16,
                    0, R.string.full_account_message, R.string.join_plus,
                    R.drawable.ic_coin_outline_18, R.string.auto_join,
                    android.R.attr.textColorHint, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
            );
        }

        @Override
        public String toString() {
            return "TooManyChannels";
        }
    }

    /**
     * Same as LoadingChannels except for a primary title color and icon size 16.
     */
    public static final class SingleJoining extends JoinStatus {

        public static final SingleJoining INSTANCE = new SingleJoining();

        private SingleJoining() {
            super(0, 0, android.R.attr.textColorPrimary, 16,
                    0, 0, R.string.join_plus,
                    R.drawable.ic_coin_outline_18, R.string.auto_join,
                    android.R.attr.textColorHint, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
            );
        }

        @Override
        public String toString() {
            return "SingleJoining";
        }
    }

    public static final class IdleState extends JoinStatus {

        public static final IdleState INSTANCE = new IdleState();

        /**
         * Unlike the loading and single-join states, the action and next buttons both use
         * colorPrimary, with the filled coin icon.
         */
        private IdleState() {
            super(0, 0, android.R.attr.textColorPrimary, 16,
                    0, 0, R.string.join_plus,
                    R.drawable.ic_coin_18, R.string.auto_join,
                    R.attr.colorPrimary, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
            );
        }

        /**
         * Returns "Idle", not the class name. ErrorState ("Error") and JoinRestriction
         * ("Restriction") also differ from their class names.
         */
        @Override
        public String toString() {
            return "Idle";
        }
    }

    /**
     * All AutoJoin* states share the join_speed action, the stop_joining button and a tertiaryRes
     * of 0. They differ only in title, icon size, secondary icon and subtitle.
     */
    public static final class AutoJoining extends JoinStatus {

        public static final AutoJoining INSTANCE = new AutoJoining();

        private AutoJoining() {
            super(R.drawable.ic_coin_128, R.string.joining, android.R.attr.textColorPrimary, 16,
                    0, 0, R.string.joining,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoining";
        }
    }

    public static final class AutoJoinInternetError extends JoinStatus {

        public static final AutoJoinInternetError INSTANCE = new AutoJoinInternetError();

        private AutoJoinInternetError() {
            super(R.drawable.ic_coin_128, R.string.connect_to_the_internet, android.R.attr.textColorPrimary, 12,
                    R.drawable.ic_round_wifi_off_14, 0, R.string.waiting_for_network,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinInternetError";
        }
    }

    public static final class AutoJoinVpnError extends JoinStatus {

        public static final AutoJoinVpnError INSTANCE = new AutoJoinVpnError();

        private AutoJoinVpnError() {
            super(R.drawable.ic_coin_128, R.string.connect_vpn, android.R.attr.textColorPrimary, 12,
                    R.drawable.ic_key_14, 0, R.string.waiting_for_vpn,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinVpnError";
        }
    }

    public static final class AutoJoinAppServerError extends JoinStatus {

        public static final AutoJoinAppServerError INSTANCE = new AutoJoinAppServerError();

        private AutoJoinAppServerError() {
            super(R.drawable.ic_coin_128, R.string.no_response_from_server, android.R.attr.textColorPrimary, 12,
                    0, 0, R.string.trying_aging,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinAppServerError";
        }
    }

    /**
     * Arguments identical to AutoJoinAppServerError, so both render the same and only the type
     * distinguishes them.
     */
    public static final class AutoJoinTelegramServerError extends JoinStatus {

        public static final AutoJoinTelegramServerError INSTANCE = new AutoJoinTelegramServerError();

        private AutoJoinTelegramServerError() {
            super(R.drawable.ic_coin_128, R.string.no_response_from_server, android.R.attr.textColorPrimary, 12,
                    0, 0, R.string.trying_aging,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinTelegramServerError";
        }
    }

    public static final class AutoJoinRestriction extends JoinStatus {

        public static final AutoJoinRestriction INSTANCE = new AutoJoinRestriction();

        private AutoJoinRestriction() {
            // The only AutoJoin* state with no subtitle; it uses a warning icon instead.
            super(R.drawable.ic_coin_128, R.string.telegram_join_restriction, android.R.attr.textColorPrimary, 16,
                    R.drawable.ic_warning_empty_20, 0, 0,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinRestriction";
        }
    }

    public static final class AutoJoinEndOfList extends JoinStatus {

        public static final AutoJoinEndOfList INSTANCE = new AutoJoinEndOfList();

        private AutoJoinEndOfList() {
            super(R.drawable.ic_coin_128, R.string.list_is_over, android.R.attr.textColorPrimary, 12,
                    R.drawable.ic_cup_12, 0, R.string.waiting_for_new_list,
                    0, R.string.join_speed,
                    R.attr.colorPrimary, R.drawable.ic_join_speed_24,
                    R.string.stop_joining, R.drawable.ic_join_stop_24, R.attr.colorError
            );
        }

        @Override
        public String toString() {
            return "AutoJoinEndOfList";
        }
    }

    public static final class JoinRestriction extends JoinStatus {

        public static final JoinRestriction INSTANCE = new JoinRestriction();

        private JoinRestriction() {
            super(R.drawable.ic_transfer_time_restriction, R.string.telegram_join_restriction, android.R.attr.textColorPrimary, 16,
                    0, R.string.use_auto_join, 0,
                    0, R.string.auto_join,
                    R.attr.colorPrimary, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, android.R.attr.textColorHint
            );
        }

        @Override
        public String toString() {
            return "Restriction";
        }
    }

    public static final class TooManyLeftRestriction extends JoinStatus {

        public static final TooManyLeftRestriction INSTANCE = new TooManyLeftRestriction();

        private TooManyLeftRestriction() {
            // Icon size 20, the largest of any state.
            super(R.drawable.ic_transfer_time_restriction, R.string.too_many_left, android.R.attr.textColorPrimary, 20,
                    0, R.string.too_many_left_exp, R.string.add_account_to_join_more,
                    0, R.string.auto_join,
                    R.attr.colorPrimary, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
            );
        }

        /**
         * Same text as JoinRestriction, so logs or comparisons based on toString cannot tell the
         * two apart.
         */
        @Override
        public String toString() {
            return "Restriction";
        }
    }

    public static final class EndOfList extends JoinStatus {

        public static final EndOfList INSTANCE = new EndOfList();

        private EndOfList() {
            super(R.drawable.ic_cup_128, R.string.end_of_list, android.R.attr.textColorHint, 16,
                    0, R.string.use_auto_join, R.string.waiting_for_new_list,
                    0, R.string.auto_join,
                    R.attr.colorPrimary, R.drawable.ic_spark_20,
                    R.string.next, R.drawable.ic_next_24, R.attr.colorPrimary
            );
        }

        @Override
        public String toString() {
            return "EndOfList";
        }
    }
}
