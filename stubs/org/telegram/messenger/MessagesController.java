// Stand-in for the Telegram client library (org.telegram.messenger.MessagesController): the
// per-account memory cache of users and chats, and the few actions the app starts
// through it (joining a chat, starting a bot, unblocking). Actions go through
// ConnectionsManager.sendRequest, so the in-memory Telegram answers them.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.callback.BooleanCallback;

public class MessagesController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();

    private MessagesController(int account) {
        currentAccount = account;
    }

    public static MessagesController getInstance(int num) {
        synchronized (MessagesController.class) {
            if (Instance[num] == null) {
                Instance[num] = new MessagesController(num);
            }
            return Instance[num];
        }
    }

    public static SharedPreferences getMainSettings(int account) {
        return ApplicationLoader.applicationContext.getSharedPreferences(
                account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getNotificationsSettings(int account) {
        return ApplicationLoader.applicationContext.getSharedPreferences(
                account == 0 ? "Notifications" : "Notifications" + account, Context.MODE_PRIVATE);
    }

    public TLRPC.Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    public TLRPC.User getUser(Long id) {
        return id == null ? null : users.get(id);
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public void putChats(List<TLRPC.Chat> list, boolean fromCache) {
        if (list == null) {
            return;
        }
        for (TLRPC.Chat chat : list) {
            putChat(chat, fromCache);
        }
    }

    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        users.put(user.id, user);
        return true;
    }

    public void putUsers(List<TLRPC.User> list, boolean fromCache) {
        if (list == null) {
            return;
        }
        for (TLRPC.User user : list) {
            putUser(user, fromCache);
        }
    }

    /**
     * Joins the channel. The app's copy of the library posts joinSucceed or joinFailed with
     * [tag] as the first argument (and the error text second), then runs onFinishRunnable.
     */
    public void addUserToChat(long chatId, TLRPC.User user, int forwardCount, String botHash,
                              Object fragment, Runnable onFinishRunnable, Object tag) {
        TLRPC.Chat chat = chats.get(chatId);
        TLRPC.TL_channels_joinChannel req = new TLRPC.TL_channels_joinChannel();
        req.channel = new TLRPC.TL_inputChannel();
        req.channel.channel_id = chatId;
        req.channel.access_hash = chat != null ? chat.access_hash : 0;
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            if (error == null) {
                if (response instanceof TLRPC.Updates) {
                    putChats(((TLRPC.Updates) response).chats, false);
                }
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.joinSucceed, tag);
            } else {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.joinFailed, tag, error.text);
            }
            if (onFinishRunnable != null) {
                onFinishRunnable.run();
            }
        });
    }

    public void unblockPeer(long id) {
        TLRPC.User user = users.get(id);
        TLRPC.TL_contacts_unblock req = new TLRPC.TL_contacts_unblock();
        TLRPC.TL_inputPeerUser peer = new TLRPC.TL_inputPeerUser();
        peer.user_id = id;
        peer.access_hash = user != null ? user.access_hash : 0;
        req.id = peer;
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
        });
    }

    /** Sends /start to the bot; the callback learns whether Telegram accepted it. */
    public void sendBotStart(TLRPC.User user, String botHash, BooleanCallback callback) {
        if (user == null) {
            return;
        }
        TLRPC.TL_messages_startBot req = new TLRPC.TL_messages_startBot();
        req.bot = new TLRPC.TL_inputUser();
        req.bot.user_id = user.id;
        req.bot.access_hash = user.access_hash;
        req.start_param = botHash;
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            if (callback != null) {
                callback.onResult(error == null);
            }
        });
    }

    /** Delivers new messages of one dialog as the real client's update handling does. */
    public void processNewMessages(long dialogId, ArrayList<MessageObject> messages) {
        NotificationCenter.getInstance(currentAccount).postNotificationName(
                NotificationCenter.didReceiveNewMessages, dialogId, messages, false);
    }

    /** The loaded dialogs that are groups, and those that are channels (none are loaded here). */
    public final ArrayList<TLRPC.Dialog> dialogsGroupsOnly = new ArrayList<>();
    public final ArrayList<TLRPC.Dialog> dialogsChannelsOnly = new ArrayList<>();
}
