package ralrira.data.local;

import androidx.room.RoomDatabase;

import app.telegram.deleted.DeletedUserDao;

import ralrira.data.tokenerror.TokenErrorDao;

import telegram.user.TelegramUserDao;

import boxlist.BoxListDao;

import handshake.DhHandshakeDao;

import channel.ChannelDao;

import message.TelegramMessageDao;

import loggeduser.LoggedUserDao;

import chat.TelegramChatDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** @noinspection unused*/
public abstract class RalriRaDatabase extends RoomDatabase {

    /**
     * Companion is built through the marker constructor, which only delegates to the private
     * no-argument one; the marker is ignored and may be null.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Room generates the subclass that implements each abstract DAO getter below.
     */
    public abstract DhHandshakeDao getDhHandshakeDao();

    public abstract BoxListDao getBoxListDao();

    public abstract ChannelDao getChannelDao();

    public abstract TelegramMessageDao getTelegramMessageDao();

    public abstract TokenErrorDao getTokenErrorDao();

    public abstract LoggedUserDao getLoggedUserDao();

    public abstract TelegramChatDao getTelegramChatDao();

    public abstract TelegramUserDao getTelegramUserDao();

    public abstract DeletedUserDao getDeletedUserDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
