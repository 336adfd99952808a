/*
 * Stand-in for the app's own server (its database side): the in-memory state that BackendServer
 * serves. Accounts with their api tokens, coins and USDT wallet, linked Telegram accounts, member and
 * view orders, joins and views, gift and invite codes, coin transfers, pinned chats, feedback, logs,
 * the codes the server "sends" by e-mail, SMS or the verification bot, app settings and bundles.
 * Written from the app's request/response classes (api.model, app.model2); nothing here is vendor code.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public final class BackendState {

    public static final class Account {
        public final String id = hex(12);
        public String email, password, token = hex(20), phone, pendingPhone, resetKey;
        public String picture = "";
        public int coins;
        public double wallet;
        public final long inviteCode;
        public boolean invited, orderNotification = true, leftNotification = true, joinedAppChannel;
        public int shopType = 1;
        public final long regTime = System.currentTimeMillis();
        public final Set<String> giftsUsed = new HashSet<>();
        public final List<JsonObject> pinned = new ArrayList<>();
        /** Paid purchases (Transaction rows: coin, member or view bundles bought with the wallet). */
        public final List<JsonObject> payments = new ArrayList<>();

        Account(long inviteCode) { this.inviteCode = inviteCode; }

        /** Coins given back for members who left the account's orders, and coins taken for channels it left. */
        public int addedCoins, deductedCoins;
    }

    /** A Telegram account linked to an e-mail account; it gets its own api token once verified. */
    public static final class TgLink {
        public Account owner;
        public final long tgId;
        public String phone, code, token;
        public boolean verified;

        TgLink(Account owner, long tgId, String phone) { this.owner = owner; this.tgId = tgId; this.phone = phone; }
    }

    public static final class MemberOrder {
        public final int id;
        public final String oid = hex(12);
        public final Account owner;
        public final String username;
        public String title;
        public long tgChannelId, tgAccessHash;
        public int requestCount, joinCount, leftCount;
        public String status = "inprocess";
        public final long dateTime = System.currentTimeMillis();
        public long finishDateTime;

        MemberOrder(int id, Account owner, String username) { this.id = id; this.owner = owner; this.username = username; }
    }

    public static final class ViewOrder {
        public final int id;
        public final String oid = hex(12);
        public final Account owner;
        public final String username;
        public final List<Integer> messageIds = new ArrayList<>();
        public int requestCount, viewCount;
        public int status = 1; // 1 in process, 2 done, 3 reported, 5 stopped (the view-order filters' codes)
        public long chatId;
        public final long dateTime = System.currentTimeMillis();
        public long finishDateTime;

        ViewOrder(int id, Account owner, String username) { this.id = id; this.owner = owner; this.username = username; }
    }

    /** One Telegram account (or, without one, the e-mail account) in one member order's channel. */
    public static final class Join {
        public final MemberOrder order;
        public final Account joiner;
        public final long tgId;
        public final boolean credited;

        Join(MemberOrder order, Account joiner, long tgId, boolean credited) {
            this.order = order; this.joiner = joiner; this.tgId = tgId; this.credited = credited;
        }
    }

    public static final class Transfer {
        public final String id = hex(12), sender, receiver;
        public final int coins;
        public final long dateTime = System.currentTimeMillis();

        Transfer(String sender, String receiver, int coins) { this.sender = sender; this.receiver = receiver; this.coins = coins; }
    }

    /** The one country the bundles and orders are for (ralrira.data.models.Country's fields). */
    static final String COUNTRY = "{\"countryName\":\"all\",\"countryCode\":\"all\"}";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final List<Account> accounts = new ArrayList<>();
    public final List<TgLink> links = new ArrayList<>();
    public final Set<Long> rewardedTgIds = new HashSet<>();
    public final List<MemberOrder> memberOrders = new ArrayList<>();
    public final List<ViewOrder> viewOrders = new ArrayList<>();
    public final List<Join> joins = new ArrayList<>();
    /** "accountId/tgId/orderOid" keys of orders a user reported, found corrupt or could not find. */
    public final Set<String> hidden = new HashSet<>();
    /** "accountId/viewOrderOid" keys: posts this account has viewed (or could not find). */
    public final Set<String> viewed = new HashSet<>();
    public final Map<String, Long> channelIds = new HashMap<>();
    public final Map<String, Integer> giftCodes = new HashMap<>();
    public final Map<String, String> googleCodes = new HashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();
    /** Last code sent to an e-mail address or phone number (the SMS, the e-mail, the bot's message). */
    final Map<String, String> outbox = new HashMap<>();
    /**
     * Told of every message the server sends (destination, text): the SMS, the e-mail, and the
     * verification bot's "verify code ralrira CODE" to the linked phone number's Telegram account.
     */
    public volatile BiConsumer<String, String> onSend;
    public int nextOrderId = 1000;

    /** Coins for a view and for each side of an invite; joins, leaves and links use appSetting's joinRewards, leavePenalty, addAccountRewards. */
    public int viewReward = 1, inviteReward = 50;
    public JsonObject notice;
    public final JsonObject appSetting = JsonParser.parseString("{"
            + "\"leaveCalculateInterval\":3600,\"leavePenalty\":4,\"postsNumberToGetView\":5,"
            + "\"verificationBotUsername\":\"example_bot\",\"englishChannelUsername\":\"example_english_channel\","
            + "\"farsiChannelUsername\":\"example_farsi_channel\",\"maxVersionCode\":1,\"minVersionCode\":1,"
            + "\"recentChanges\":\"\",\"privacyPolicyUrl\":\"https://service.example/privacy/\","
            + "\"termsOfServicesUrl\":\"https://service.example/tos/index.html\",\"aboutRalriraUrl\":\"https://service.example/about\","
            + "\"aboutRalriraUrlEnglish\":\"https://service.example/Aboutus/about-eng.html\",\"supportUrl\":\"https://t.me/example_bot\","
            + "\"makeChatPublicGuideUrl\":\"https://service.example/guide\",\"rewardJoinRalriraChannel\":10,"
            + "\"reasonStopNumber\":[{\"code\":1,\"discription_en\":\"Channel not found\",\"discription_fa\":\"Channel not found\"}],"
            + "\"viewPostsInterval\":60,\"coinShopTitleEn\":\"Coin shop\",\"coinShopTitleFa\":\"Coin shop\","
            + "\"viewDelayMin\":2,\"viewDelayMax\":5,\"viewSearchCount\":3,\"viewAtSignSearchCount\":3,"
            + "\"leftDelayMin\":2,\"leftDelayMax\":5,\"leftSearchCount\":3,\"leftAtSignSearchCount\":3,"
            + "\"joinSearchCount\":3,\"joinAtSignSearchCount\":3,\"shouldShowPayPal\":false,\"shouldShowCrypto\":true,"
            + "\"shouldShowPay\":true,\"shouldShowZarinPal\":false,\"feedbackStartIndex\":5,\"shouldShowOrderViewTab\":true,"
            + "\"shouldShowOrderMemberTab\":true,\"addAccountRewards\":\"20\",\"joinRewards\":2,\"loginTelegramWarning\":\"\","
            + "\"useTdLib\":false,\"appId\":0,\"appHash\":\"\"}").getAsJsonObject();
    public final JsonObject recentChanges = JsonParser.parseString(
            "{\"addedmessageFa\":[],\"fixedmessageFa\":[],\"fixmessageEn\":[],\"addedmessageEn\":[]}").getAsJsonObject();
    public final JsonArray coinBundles = new JsonArray(), memberBundles = new JsonArray(), viewBundles = new JsonArray();
    /** The published update (the checkforce answer's data), or null when there is none. */
    public JsonObject update;

    /** The market that the account's own number gives, by the app's rule: an Iranian number ("98" or "+98") pays through "zarinpal". */
    static String market(Account a) {
        return a.phone != null && (a.phone.startsWith("98") || a.phone.startsWith("+98")) ? "zarinpal" : "google";
    }

    /** The coin bundles as sold to the account, in its market. */
    JsonArray coinBundles(Account a) {
        JsonArray bundles = coinBundles.deepCopy();
        for (int i = 0; i < bundles.size(); i++) bundles.get(i).getAsJsonObject().addProperty("market", market(a));
        return bundles;
    }

    public BackendState() {
        int[][] coins = {{1, 500, 1}, {2, 1200, 2}, {3, 3000, 5}};
        for (int[] c : coins) {
            coinBundles.add(JsonParser.parseString("{\"Id\":" + c[0] + ",\"_id\":\"coin" + c[0] + "\",\"coincount\":" + c[1]
                    + ",\"shop_type\":1,\"discount_coin\":0,\"onvan\":\"" + c[1] + " coins\",\"image\":\"\",\"is_active\":true,"
                    + "\"price\":" + c[2] + ",\"discount\":0,\"remain_time\":0,\"sku\":\"coin_" + c[1] + "\",\"type\":\"coin\","
                    + "\"market\":\"google\",\"animationMode\":0,\"bottomcolor\":\"#ffffff\",\"button_bottom_color\":\"#ffffff\","
                    + "\"button_header_color\":\"#ffffff\",\"headercolor\":\"#ffffff\",\"disprice\":" + c[2]
                    + ",\"discount_image\":\"\",\"title_image\":\"\"}").getAsJsonObject());
        }
        JsonArray members = new JsonArray();
        int[][] m = {{1, 50, 250, 2}, {2, 100, 500, 3}, {3, 500, 2500, 10}};
        for (int[] b : m) {
            members.add(JsonParser.parseString("{\"Id\":" + b[0] + ",\"_id\":\"member" + b[0] + "\",\"sku\":\"member_" + b[1]
                    + "\",\"member_count\":" + b[1] + ",\"coin\":" + b[2] + ",\"price\":" + b[3]
                    + ",\"discount\":0,\"isHidden\":false,\"type\":\"normal\",\"onvan\":\"" + b[1] + " members\"}").getAsJsonObject());
        }
        JsonObject all = new JsonObject();
        all.add("buyCountries", JsonParser.parseString(COUNTRY));
        all.add("purchase_getMember", members);
        // The same bundles sold for coins are marked so (by_coin), as the bundle list reads them.
        JsonArray byCoin = members.deepCopy();
        for (int i = 0; i < byCoin.size(); i++) byCoin.get(i).getAsJsonObject().addProperty("by_coin", true);
        all.add("coin_getMember", byCoin);
        all.add("purchase_hiddengetmember", new JsonArray());
        all.add("daily_getMember", new JsonArray());
        memberBundles.add(all);
        int[][] v = {{1, 100, 50, 1}, {2, 1000, 400, 3}};
        for (int[] b : v) {
            viewBundles.add(JsonParser.parseString("{\"Id\":" + b[0] + ",\"_id\":\"view" + b[0] + "\",\"animationMode\":0,"
                    + "\"by_coin\":true,\"coin\":" + b[2] + ",\"count_post\":1,\"view_count\":" + b[1]
                    + ",\"discountDecimal\":0,\"discount_view_count\":0,\"price\":" + b[3] + ",\"sku\":\"view_" + b[1]
                    + "\",\"type\":\"normal\",\"onvan\":\"" + b[1] + " views\"}").getAsJsonObject());
        }
    }

    // ---- setup members for runs and tests ----

    /** Gives an existing account coins and wallet (USDT) balance. */
    public synchronized void credit(String email, int coins, double wallet) {
        Account a = byEmail(email);
        a.coins += coins;
        a.wallet += wallet;
    }

    public synchronized void addGiftCode(String code, int coins) { giftCodes.put(code, coins); }

    /** A Google sign-in code that the stand-in accepts as proof of owning this e-mail address. */
    public synchronized void addGoogleCode(String code, String email) { googleCodes.put(code, email); }

    /**
     * The last code sent to an e-mail address (password reset) or a phone number (the SMS code, or
     * the Telegram verification bot's code, sent as "verify code ralrira CODE"), or null.
     */
    public synchronized String sentCode(String to) { return outbox.get(to); }

    /**
     * What the verification bot (appSetting's verificationBotUsername) answers the Telegram account
     * with this phone number while its link waits for verification, or null: wire it as the bot's
     * reply in the Telegram stand-in.
     */
    public synchronized String botMessage(String phone) {
        for (TgLink l : links) if (l.code != null && phone != null && phone.replaceAll("\\D", "").equals(l.phone.replaceAll("\\D", ""))) return "verify code ralrira " + l.code;
        return null;
    }


    // ---- lookups used by the server ----

    int setting(String key) { return (int) Double.parseDouble(appSetting.get(key).getAsString()); }

    Account byEmail(String email) {
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email == null ? "" : email.trim())) return a;
        return null;
    }

    Account newAccount(String email, String password) {
        long code;
        do code = 100000 + RANDOM.nextInt(900000); while (byInviteCode(code) != null);
        Account a = new Account(code);
        a.email = email.trim();
        a.password = password;
        accounts.add(a);
        return a;
    }

    Account byInviteCode(long code) {
        for (Account a : accounts) if (a.inviteCode == code) return a;
        return null;
    }

    TgLink linkByToken(String token) {
        for (TgLink l : links) if (l.verified && token.equals(l.token)) return l;
        return null;
    }

    TgLink link(Account owner, long tgId, String phone) {
        for (TgLink l : links) {
            if (l.owner == owner && ((tgId != 0 && l.tgId == tgId) || (tgId == 0 && phone != null && phone.equals(l.phone)))) return l;
        }
        return null;
    }

    void send(String to, String code, String text) {
        outbox.put(to, code);
        BiConsumer<String, String> hook = onSend;
        if (hook != null) hook.accept(to, text);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Usernames (lower case) of chats marked as breaking the rules: checkChannelBeforePurchase answers 303. */
    public final Set<String> violatorChannels = new HashSet<>();
    // ---- order lists, history and search (the orders screens' tests) ----

    /** Stop codes of stopped orders, by order id (oid): the lists' and history's reasonStopNumber. */
    public final Map<String, Integer> stopCodes = new HashMap<>();

    /** A member order of [email]'s account for @[username], as the coin purchase makes it; its status may then be set. */
    public synchronized MemberOrder addMemberOrder(String email, String username, int count) {
        MemberOrder o = new MemberOrder(nextOrderId++, byEmail(email), username.replaceFirst("^@", ""));
        o.title = o.username;
        o.tgChannelId = channelIds.getOrDefault(o.username.toLowerCase(), 0L);
        o.requestCount = count;
        memberOrders.add(o);
        return o;
    }

    /** A view order of [email]'s account for posts [messageIds] of @[username]. */
    public synchronized ViewOrder addViewOrder(String email, String username, int count, Integer... messageIds) {
        ViewOrder o = new ViewOrder(nextOrderId++, byEmail(email), username.replaceFirst("^@", ""));
        o.messageIds.addAll(java.util.Arrays.asList(messageIds));
        o.requestCount = count;
        o.chatId = channelIds.getOrDefault(o.username.toLowerCase(), 0L);
        viewOrders.add(o);
        return o;
    }

    /**
     * A member order's status and the server's Persian word for it, which the member-order lists
     * send as the status and take as the filter (in progress, stopped, reported, done).
     */
    private static final String[][] STATUS_WORDS = {
            {"inprocess", "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645"}, {"stop", "\u062a\u0648\u0642\u0641"},
            {"report", "\u06af\u0632\u0627\u0631\u0634 \u0634\u062f\u0647"}, {"done", "\u0627\u062a\u0645\u0627\u0645"}};

    /** A status filter as the stand-in's statuses. */
    static String appStatus(String filter) {
        for (String[] w : STATUS_WORDS) if (w[1].equals(filter)) return w[0];
        return filter;
    }

    /** A member order's status as the member-order lists send it. */
    static String statusWord(String status) {
        for (String[] w : STATUS_WORDS) if (w[0].equals(status)) return w[1];
        return status;
    }

    /** The server's Farsi date: the Jalali "yyyy/MM/dd HH:mm" of [millis], or "" for none (0). */
    static String faDate(long millis) {
        if (millis == 0) return "";
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        int[] j = app.locale.PersianDateFormatter.INSTANCE.gregorianToJalali(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
        return String.format(java.util.Locale.US, "%04d/%02d/%02d %02d:%02d", j[0], j[1], j[2], c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
    }

    /** The transfer history's date: "yyyy-MM-dd HH:mm:ss". */
    static String dateText(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }
    // ---- store purchases (member and view bundles) ----

    /** Store purchase tokens that count as paid; each pays one member or view order. */
    final Set<String> paidStoreTokens = new HashSet<>();

    /** Marks a store purchase token paid, as the store would after a real purchase (for tests). */
    public synchronized void payStoreToken(String token) { paidStoreTokens.add(token); }
    /** The coin tab's top tabs the app settings name ({name, state, title, description, icon}); empty: all shown. */
    public final JsonArray topTabSettings = new JsonArray();
}
