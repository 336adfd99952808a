// Part of the stand-in for the Telegram client library: an in-memory Telegram server that
// ConnectionsManager.sendRequest asks. It holds users (with their phones, usernames and two-step
// passwords), channels and their members, bots, messages, and which user each account slot is
// signed in as. A run or a test sets up its users and chats through the public methods below.
// Errors carry the names Telegram gives them (PHONE_CODE_INVALID, SESSION_PASSWORD_NEEDED,
// FLOOD_WAIT_X, USERNAME_NOT_OCCUPIED, CHANNELS_TOO_MUCH ...).
package org.telegram.tgnet;

import android.os.Handler;
import android.os.Looper;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InMemoryTelegram {

    /** Answers what a user sends to a bot; returns the bot's reply text, or null for none. */
    public interface BotReply {
        String onMessage(TLRPC.User from, String text, String sharedPhone);
    }

    /** A request refused with a Telegram error. */
    public static final class Failure extends Exception {
        public final TLRPC.TL_error error;

        Failure(int code, String text) {
            super(text);
            error = new TLRPC.TL_error(code, text);
        }
    }

    public static final int CHANNELS_LIMIT = 500;
    private static final int MAX_WRONG_CODES = 5;
    private static final int WRONG_CODE_FLOOD_SECONDS = 300;

    private static volatile InMemoryTelegram instance = new InMemoryTelegram();

    public static InMemoryTelegram getInstance() {
        return instance;
    }

    /** Starts over with an empty Telegram. */
    public static synchronized void reset() {
        instance = new InMemoryTelegram();
    }

    private static final class SentCode {
        String hash;
        String code;
        int wrong;
    }

    private static final class Membership {
        int date;
        int messageId;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, TLRPC.User> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, byte[]> salts = new HashMap<>();
    private final Map<Long, TLRPC.Chat> chats = new LinkedHashMap<>();
    private final Map<Long, Map<Long, Membership>> members = new HashMap<>();
    private final Map<Long, BotReply> bots = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> blocked = new HashMap<>();
    /** Messages of each user's private dialogs, keyed by user id, then by the other user. */
    private final Map<Long, Map<Long, List<TLRPC.Message>>> privateMessages = new HashMap<>();
    private final Map<String, SentCode> sentCodes = new HashMap<>();
    private final Map<Integer, Long> sessions = new HashMap<>();
    /** Accounts past a right code whose user has a password: they still owe auth.checkPassword. */
    private final Map<Integer, Long> awaitingPassword = new HashMap<>();
    private final Map<String, Long> floodUntil = new HashMap<>();
    private final Map<String, int[]> floods = new HashMap<>();
    private long nextUserId = 5_000_000_000L;
    private long nextChatId = 1_700_000_000L;
    private int nextMessageId = 1;

    private InMemoryTelegram() {
    }

    // ------------------------------------------------------------------ setup API

    public synchronized TLRPC.User addUser(String phone, String firstName, String username) {
        TLRPC.TL_user user = new TLRPC.TL_user();
        user.id = nextUserId++;
        user.access_hash = random.nextLong();
        user.phone = digits(phone);
        user.first_name = firstName;
        user.last_name = "";
        user.username = username;
        users.put(user.id, user);
        return copy(user);
    }

    /** Gives the user a two-step password; sign-in then needs auth.checkPassword. */
    public synchronized void setPassword(String phone, String password) {
        TLRPC.User user = userByPhone(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        passwords.put(user.id, password);
        salts.put(user.id, salt);
    }

    public synchronized TLRPC.Chat addChannel(String username, String title) {
        TLRPC.TL_channel chat = new TLRPC.TL_channel();
        chat.id = nextChatId++;
        chat.access_hash = random.nextLong();
        chat.username = username;
        chat.title = title;
        chat.date = now();
        chats.put(chat.id, chat);
        members.put(chat.id, new LinkedHashMap<>());
        return chatFor(chat, 0);
    }

    public synchronized TLRPC.User addBot(String username, String name, BotReply reply) {
        TLRPC.TL_user bot = new TLRPC.TL_user();
        bot.id = nextUserId++;
        bot.access_hash = random.nextLong();
        bot.first_name = name;
        bot.username = username;
        bot.bot = true;
        users.put(bot.id, bot);
        bots.put(bot.id, reply);
        return copy(bot);
    }

    /** The last code sent to the phone by auth.sendCode, or null. */
    public synchronized String lastCode(String phone) {
        SentCode sent = sentCodes.get(digits(phone));
        return sent != null ? sent.code : null;
    }

    public synchronized boolean isMember(long userId, long chatId) {
        Map<Long, Membership> m = members.get(chatId);
        return m != null && m.containsKey(userId);
    }

    public synchronized void join(long userId, long chatId) {
        Membership membership = new Membership();
        membership.date = now();
        membership.messageId = nextMessageId++;
        members.get(chatId).put(userId, membership);
    }

    /** Signs the account slot in as the user directly, as a stored session would. */
    public synchronized void startSession(int account, long userId) {
        sessions.put(account, userId);
        UserConfig.getInstance(account).setCurrentUser(copy(users.get(userId)));
    }

    public synchronized void endSession(int account) {
        sessions.remove(account);
        awaitingPassword.remove(account);
    }

    /** The next [times] requests of the class (simple name, e.g. "TL_channels_joinChannel") get FLOOD_WAIT_[seconds]. */
    public synchronized void floodNext(String requestName, int seconds, int times) {
        floods.put(requestName, new int[]{seconds, times});
    }

    // ------------------------------------------------------------------ requests

    synchronized TLObject answer(int account, TLObject req) throws Failure {
        String name = req.getClass().getSimpleName();
        checkForced(name);
        if (req instanceof TLRPC.TL_auth_sendCode) {
            return sendCode((TLRPC.TL_auth_sendCode) req);
        } else if (req instanceof TLRPC.TL_auth_signIn) {
            return signIn(account, (TLRPC.TL_auth_signIn) req);
        } else if (req instanceof TLRPC.TL_account_getPassword) {
            return getPassword(account);
        } else if (req instanceof TLRPC.TL_auth_checkPassword) {
            return checkPassword(account, (TLRPC.TL_auth_checkPassword) req);
        }
        long me = requireSession(account);
        if (req instanceof TLRPC.TL_auth_logOut) {
            endSession(account);
            return new TLRPC.TL_auth_loggedOut();
        } else if (req instanceof TLRPC.TL_contacts_resolveUsername) {
            return resolveUsername(me, ((TLRPC.TL_contacts_resolveUsername) req).username);
        } else if (req instanceof TLRPC.TL_contacts_resolvePhone) {
            return resolvePhone(((TLRPC.TL_contacts_resolvePhone) req).phone);
        } else if (req instanceof TLRPC.TL_contacts_search) {
            return search(me, (TLRPC.TL_contacts_search) req);
        } else if (req instanceof TLRPC.TL_messages_getDialogs) {
            return getDialogs(me, (TLRPC.TL_messages_getDialogs) req);
        } else if (req instanceof TLRPC.TL_channels_joinChannel) {
            return joinChannel(me, ((TLRPC.TL_channels_joinChannel) req).channel);
        } else if (req instanceof TLRPC.TL_channels_leaveChannel) {
            return leaveChannel(me, ((TLRPC.TL_channels_leaveChannel) req).channel);
        } else if (req instanceof TLRPC.TL_contacts_unblock) {
            LinkedHashSet<Long> set = blocked.get(me);
            if (set != null) {
                set.remove(((TLRPC.TL_contacts_unblock) req).id.user_id);
            }
            return new TLRPC.TL_boolTrue();
        } else if (req instanceof TLRPC.TL_messages_startBot) {
            TLRPC.TL_messages_startBot start = (TLRPC.TL_messages_startBot) req;
            return sendToUser(me, start.bot.user_id,
                    start.start_param == null || start.start_param.isEmpty() ? "/start" : "/start " + start.start_param, null);
        } else if (req instanceof TLRPC.TL_messages_sendMessage) {
            TLRPC.TL_messages_sendMessage send = (TLRPC.TL_messages_sendMessage) req;
            return sendToUser(me, send.peer.user_id, send.message, null);
        } else if (req instanceof TLRPC.TL_messages_sendMedia) {
            TLRPC.TL_messages_sendMedia send = (TLRPC.TL_messages_sendMedia) req;
            String phone = send.media instanceof TLRPC.TL_inputMediaContact
                    ? ((TLRPC.TL_inputMediaContact) send.media).phone_number : null;
            return sendToUser(me, send.peer.user_id, send.message, phone);
        } else if (req instanceof TLRPC.TL_account_updateStatus) {
            return new TLRPC.TL_boolTrue();
        }
        throw new Failure(400, "METHOD_INVALID");
    }

    private void checkForced(String name) throws Failure {
        int[] flood = floods.get(name);
        if (flood != null && flood[1] > 0) {
            flood[1]--;
            throw new Failure(420, "FLOOD_WAIT_" + flood[0]);
        }
    }

    private TLObject sendCode(TLRPC.TL_auth_sendCode req) throws Failure {
        String phone = digits(req.phone_number);
        if (phone.length() < 7) {
            throw new Failure(400, "PHONE_NUMBER_INVALID");
        }
        checkFlood("phone:" + phone);
        SentCode sent = new SentCode();
        sent.hash = Long.toHexString(random.nextLong());
        sent.code = String.format(Locale.US, "%05d", random.nextInt(100000));
        sentCodes.put(phone, sent);
        // Only phone_code_hash is filled; Telegram's auth.sentCode also says how the code was sent
        // (its type) and may give next_type and timeout.
        TLRPC.TL_auth_sentCode reply = new TLRPC.TL_auth_sentCode();
        reply.phone_code_hash = sent.hash;
        return reply;
    }

    private TLObject signIn(int account, TLRPC.TL_auth_signIn req) throws Failure {
        String phone = digits(req.phone_number);
        checkFlood("phone:" + phone);
        SentCode sent = sentCodes.get(phone);
        if (sent == null || !sent.hash.equals(req.phone_code_hash)) {
            throw new Failure(400, "PHONE_CODE_EXPIRED");
        }
        if (req.phone_code == null || req.phone_code.isEmpty()) {
            throw new Failure(400, "PHONE_CODE_EMPTY");
        }
        if (!sent.code.equals(req.phone_code)) {
            if (++sent.wrong >= MAX_WRONG_CODES) {
                sentCodes.remove(phone);
                floodUntil.put("phone:" + phone, System.currentTimeMillis() + WRONG_CODE_FLOOD_SECONDS * 1000L);
            }
            throw new Failure(400, "PHONE_CODE_INVALID");
        }
        sentCodes.remove(phone);
        TLRPC.User user = userByPhone(phone);
        if (user == null) {
            // answer has no branch for auth.signUp, so that request gets METHOD_INVALID and a new
            // phone cannot finish signing up here, unlike Telegram.
            return new TLRPC.TL_auth_authorizationSignUpRequired();
        }
        if (passwords.containsKey(user.id)) {
            awaitingPassword.put(account, user.id);
            throw new Failure(401, "SESSION_PASSWORD_NEEDED");
        }
        return authorize(account, user);
    }

    private TLObject getPassword(int account) throws Failure {
        Long userId = awaitingPassword.get(account);
        if (userId == null) {
            userId = sessions.get(account);
        }
        TLRPC.TL_account_password reply = new TLRPC.TL_account_password();
        if (userId != null && passwords.containsKey(userId)) {
            reply.current_salt = salts.get(userId);
        }
        return reply;
    }

    private TLObject checkPassword(int account, TLRPC.TL_auth_checkPassword req) throws Failure {
        Long userId = awaitingPassword.get(account);
        if (userId == null) {
            throw new Failure(400, "PASSWORD_HASH_INVALID");
        }
        checkFlood("password:" + userId);
        byte[] expected = passwordHash(salts.get(userId), passwords.get(userId));
        // Telegram checks an SRP proof built with srp_id and A; here M1 only has to equal
        // passwordHash of the stored salt and password, byte for byte.
        if (req.password == null || !Arrays.equals(expected, req.password.M1)) {
            throw new Failure(400, "PASSWORD_HASH_INVALID");
        }
        awaitingPassword.remove(account);
        return authorize(account, users.get(userId));
    }

    /** The stand-in's check value for a password: SHA-256 of salt, password, salt. */
    public static byte[] passwordHash(byte[] salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt);
            md.update(password.getBytes(StandardCharsets.UTF_8));
            md.update(salt);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TLObject authorize(int account, TLRPC.User user) {
        sessions.put(account, user.id);
        TLRPC.User self = copy(user);
        UserConfig.getInstance(account).setCurrentUser(self);
        TLRPC.TL_auth_authorization reply = new TLRPC.TL_auth_authorization();
        reply.user = self;
        return reply;
    }

    private void checkFlood(String key) throws Failure {
        Long until = floodUntil.get(key);
        if (until != null) {
            long left = until - System.currentTimeMillis();
            if (left > 0) {
                throw new Failure(420, "FLOOD_WAIT_" + ((left + 999) / 1000));
            }
            floodUntil.remove(key);
        }
    }

    private long requireSession(int account) throws Failure {
        Long id = sessions.get(account);
        if (id == null) {
            throw new Failure(401, "AUTH_KEY_UNREGISTERED");
        }
        return id;
    }

    private TLObject resolveUsername(long me, String username) throws Failure {
        if (username == null || username.isEmpty()) {
            throw new Failure(400, "USERNAME_INVALID");
        }
        TLRPC.TL_contacts_resolvedPeer reply = new TLRPC.TL_contacts_resolvedPeer();
        for (TLRPC.User user : users.values()) {
            if (username.equalsIgnoreCase(user.username)) {
                reply.peer = new TLRPC.TL_peerUser();
                reply.peer.user_id = user.id;
                reply.users.add(publicUser(user));
                return reply;
            }
        }
        for (TLRPC.Chat chat : chats.values()) {
            if (username.equalsIgnoreCase(chat.username)) {
                reply.peer = new TLRPC.TL_peerChannel();
                reply.peer.channel_id = chat.id;
                reply.chats.add(chatFor(chat, me));
                return reply;
            }
        }
        throw new Failure(400, "USERNAME_NOT_OCCUPIED");
    }

    private TLObject resolvePhone(String phone) throws Failure {
        TLRPC.User user = userByPhone(phone);
        if (user == null) {
            throw new Failure(400, "PHONE_NOT_OCCUPIED");
        }
        TLRPC.TL_contacts_resolvedPeer reply = new TLRPC.TL_contacts_resolvedPeer();
        reply.peer = new TLRPC.TL_peerUser();
        reply.peer.user_id = user.id;
        reply.users.add(copy(user));
        return reply;
    }

    private TLObject search(long me, TLRPC.TL_contacts_search req) throws Failure {
        if (req.q == null || req.q.length() < 3) {
            throw new Failure(400, "QUERY_TOO_SHORT");
        }
        String q = req.q.toLowerCase(Locale.ROOT);
        TLRPC.TL_contacts_found reply = new TLRPC.TL_contacts_found();
        for (TLRPC.Chat chat : chats.values()) {
            if (reply.results.size() >= req.limit) {
                break;
            }
            if (chat.username != null && chat.username.toLowerCase(Locale.ROOT).contains(q)
                    || chat.title != null && chat.title.toLowerCase(Locale.ROOT).contains(q)) {
                TLRPC.Peer peer = new TLRPC.TL_peerChannel();
                peer.channel_id = chat.id;
                reply.results.add(peer);
                reply.chats.add(chatFor(chat, me));
            }
        }
        for (TLRPC.User user : users.values()) {
            if (reply.results.size() >= req.limit) {
                break;
            }
            if (user.username != null && user.username.toLowerCase(Locale.ROOT).contains(q)) {
                TLRPC.Peer peer = new TLRPC.TL_peerUser();
                peer.user_id = user.id;
                reply.results.add(peer);
                reply.users.add(publicUser(user));
            }
        }
        return reply;
    }

    private TLObject getDialogs(long me, TLRPC.TL_messages_getDialogs req) {
        List<TLRPC.Message> tops = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Membership>> entry : members.entrySet()) {
            Membership membership = entry.getValue().get(me);
            if (membership == null) {
                continue;
            }
            TLRPC.TL_message message = new TLRPC.TL_message();
            message.id = membership.messageId;
            message.date = membership.date;
            message.peer_id = new TLRPC.TL_peerChannel();
            message.peer_id.channel_id = entry.getKey();
            message.dialog_id = -entry.getKey();
            tops.add(message);
        }
        Map<Long, List<TLRPC.Message>> mine = privateMessages.get(me);
        if (mine != null) {
            for (List<TLRPC.Message> list : mine.values()) {
                if (!list.isEmpty()) {
                    tops.add(list.get(list.size() - 1));
                }
            }
        }
        tops.sort((a, b) -> a.date != b.date ? Integer.compare(b.date, a.date) : Integer.compare(b.id, a.id));
        TLRPC.messages_Dialogs reply = new TLRPC.TL_messages_dialogsSlice();
        for (TLRPC.Message message : tops) {
            if (reply.dialogs.size() >= req.limit) {
                break;
            }
            // offset_peer is never read; Telegram's messages.getDialogs uses it together with
            // offset_date and offset_id to place the page.
            if (req.offset_date != 0 && (message.date > req.offset_date
                    || message.date == req.offset_date && message.id >= req.offset_id)) {
                continue;
            }
            TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
            reply.dialogs.add(dialog);
            reply.messages.add(message);
            if (message.peer_id.channel_id != 0) {
                reply.chats.add(chatFor(chats.get(message.peer_id.channel_id), me));
            } else {
                reply.users.add(publicUser(users.get(message.peer_id.user_id)));
            }
        }
        return reply;
    }

    private TLRPC.Chat channelOf(TLRPC.InputChannel input) throws Failure {
        TLRPC.Chat chat = input != null ? chats.get(input.channel_id) : null;
        if (chat == null) {
            throw new Failure(400, "CHANNEL_INVALID");
        }
        return chat;
    }

    private TLObject joinChannel(long me, TLRPC.InputChannel input) throws Failure {
        TLRPC.Chat chat = channelOf(input);
        if (isMember(me, chat.id)) {
            throw new Failure(400, "USER_ALREADY_PARTICIPANT");
        }
        int count = 0;
        for (Map<Long, Membership> m : members.values()) {
            if (m.containsKey(me)) {
                count++;
            }
        }
        if (count >= CHANNELS_LIMIT) {
            throw new Failure(400, "CHANNELS_TOO_MUCH");
        }
        join(me, chat.id);
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.date = now();
        updates.chats.add(chatFor(chat, me));
        return updates;
    }

    private TLObject leaveChannel(long me, TLRPC.InputChannel input) throws Failure {
        TLRPC.Chat chat = channelOf(input);
        if (members.get(chat.id).remove(me) == null) {
            throw new Failure(400, "USER_NOT_PARTICIPANT");
        }
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.date = now();
        updates.chats.add(chatFor(chat, me));
        return updates;
    }

    private TLObject sendToUser(long me, long toUserId, String text, String sharedPhone) throws Failure {
        TLRPC.User to = users.get(toUserId);
        if (to == null) {
            throw new Failure(400, "PEER_ID_INVALID");
        }
        // The message is stored only in the sender's dialog, and only a bot's reply is pushed to
        // sessions, so a human recipient never gets it, unlike on Telegram.
        addPrivateMessage(me, me, toUserId, text);
        BotReply bot = bots.get(toUserId);
        if (bot != null) {
            String reply = bot.onMessage(copy(users.get(me)), text, sharedPhone);
            if (reply != null) {
                deliver(me, toUserId, addPrivateMessage(me, toUserId, me, reply));
            }
        }
        // The reply carries only the recipient user and no update for the new message, so its id
        // and date are not returned, unlike Telegram's answer to messages.sendMessage.
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.date = now();
        updates.users.add(publicUser(to));
        return updates;
    }

    /** Stores a message between two users, in the dialog of [owner] with the other one. */
    private TLRPC.Message addPrivateMessage(long owner, long from, long to, String text) {
        long other = owner == from ? to : from;
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = nextMessageId++;
        message.date = now();
        message.message = text;
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = other;
        message.dialog_id = other;
        privateMessages.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(other, k -> new ArrayList<>()).add(message);
        return message;
    }

    /** Hands an incoming message to every account slot signed in as the user, on the main looper. */
    private void deliver(long userId, long dialogId, TLRPC.Message message) {
        for (Map.Entry<Integer, Long> session : sessions.entrySet()) {
            if (session.getValue() != userId) {
                continue;
            }
            int account = session.getKey();
            new Handler(Looper.getMainLooper()).post(() -> {
                ArrayList<MessageObject> list = new ArrayList<>();
                list.add(new MessageObject(account, message));
                MessagesController.getInstance(account).processNewMessages(dialogId, list);
            });
        }
    }

    // ------------------------------------------------------------------ helpers

    private TLRPC.User userByPhone(String phone) {
        String p = digits(phone);
        for (TLRPC.User user : users.values()) {
            if (p.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private static String digits(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : phone.toCharArray()) {
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static TLRPC.User copy(TLRPC.User user) {
        if (user == null) {
            return null;
        }
        TLRPC.TL_user c = new TLRPC.TL_user();
        c.id = user.id;
        c.first_name = user.first_name;
        c.last_name = user.last_name;
        c.username = user.username;
        c.phone = user.phone;
        c.access_hash = user.access_hash;
        c.bot = user.bot;
        c.photo = user.photo;
        return c;
    }

    /** Another user as a stranger sees them: without the phone. */
    private static TLRPC.User publicUser(TLRPC.User user) {
        TLRPC.User c = copy(user);
        if (c != null) {
            c.phone = null;
        }
        return c;
    }

    /** The chat as the user sees it: whether they are in it. */
    private TLRPC.Chat chatFor(TLRPC.Chat chat, long me) {
        TLRPC.TL_channel c = new TLRPC.TL_channel();
        c.id = chat.id;
        c.access_hash = chat.access_hash;
        c.title = chat.title;
        c.username = chat.username;
        c.date = chat.date;
        Map<Long, Membership> m = members.get(chat.id);
        c.left = m == null || !m.containsKey(me);
        return c;
    }
}
