// Stand-in for the Telegram client library (org.telegram.messenger.MessagesStorage): the account's
// local store of users and chats (kept in memory here).
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesStorage {

    private static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    private MessagesStorage() {
    }

    public static MessagesStorage getInstance(int num) {
        synchronized (MessagesStorage.class) {
            if (Instance[num] == null) {
                Instance[num] = new MessagesStorage();
            }
            return Instance[num];
        }
    }

    public void putUsersInternal(List<TLRPC.User> list) {
        if (list == null) {
            return;
        }
        for (TLRPC.User user : list) {
            if (user != null) {
                users.put(user.id, user);
            }
        }
    }

    public void putChatsInternal(List<TLRPC.Chat> list) {
        if (list == null) {
            return;
        }
        for (TLRPC.Chat chat : list) {
            if (chat != null) {
                chats.put(chat.id, chat);
            }
        }
    }

    /**
     * Stores at once in memory and ignores both flags; the library writes to its SQLite database,
     * queued on its storage thread when useQueue is set.
     */
    public void putUsersAndChats(List<TLRPC.User> users, List<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        putUsersInternal(users);
        putChatsInternal(chats);
    }

    /** Adds the stored chats whose ids the comma-separated list names. */
    public void getChatsInternal(String chatsToLoad, ArrayList<TLRPC.Chat> result) {
        if (chatsToLoad == null || chatsToLoad.isEmpty()) {
            return;
        }
        for (String part : chatsToLoad.split(",")) {
            TLRPC.Chat chat = chats.get(Long.parseLong(part.trim()));
            if (chat != null) {
                result.add(chat);
            }
        }
    }

    public void getUsersInternal(Collection<Long> usersToLoad, ArrayList<TLRPC.User> result) {
        if (usersToLoad == null) {
            return;
        }
        for (Long id : usersToLoad) {
            TLRPC.User user = users.get(id);
            if (user != null) {
                result.add(user);
            }
        }
    }
}
