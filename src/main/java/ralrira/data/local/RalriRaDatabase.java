/*
 * Declares the app's local database as an abstract RoomDatabase exposing eleven abstract DAO
 * getters, one per stored data set, such as box lists, notifications, recent orders, token errors
 * and pinned chats. Callers obtain a concrete instance elsewhere and reach each table only through
 * these getters. The nested Companion holds no state.
 */
package ralrira.data.local;

import androidx.room.RoomDatabase;

import app.telegram.deleted.DeletedUserDao;

import ralrira.data.tokenerror.TokenErrorDao;

import telegram.user.TelegramUserDao;

import boxlist.BoxListDao;

import notification.NotificationDao;

import recentorders.RecentOrdersDao;

import orderstopreason.OrderStopReasonDao;

import telegramdeleteduser.TelegramDeletedUserDao;

import searchorderhistory.SearchOrderHistoryDao;

import unconsumedbundle.UnconsumedBundleDao;

import pinnedchats.PinnedChatsDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** @noinspection unused*/
public abstract class RalriRaDatabase extends RoomDatabase {

    /**
     * Single shared Companion, created once when the class loads by passing null to its public
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    public abstract BoxListDao getBoxListDao();

    public abstract NotificationDao getNotificationDao();

    public abstract RecentOrdersDao getRecentOrdersDao();

    public abstract OrderStopReasonDao getOrderStopReasonDao();

    public abstract TokenErrorDao getTokenErrorDao();

    public abstract TelegramDeletedUserDao getTelegramDeletedUserDao();

    public abstract SearchOrderHistoryDao getSearchOrderHistoryDao();

    public abstract UnconsumedBundleDao getUnconsumedBundleDao();

    public abstract PinnedChatsDao getPinnedChatsDao();

    public abstract TelegramUserDao getTelegramUserDao();

    public abstract DeletedUserDao getDeletedUserDao();

    public static final class Companion {
        /**
         * The marker argument is ignored and construction goes straight to the private no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
