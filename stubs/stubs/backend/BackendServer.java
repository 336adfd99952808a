/*
 * Stand-in for the app's own server (api.service.example, api.orders.example, server.example): an
 * HTTP server on loopback over BackendState, answering every POST that ApiService/RemoteRepo, the
 * paging sources and UpdateApi send, at their paths, with {"data":{...}} bodies and
 * {code, status, methode, message, data{..., user{coins, walletBalance}}} replies. Errors answer
 * HTTP 200 with another code (301 wrong code or, at log-in and password reset, unknown e-mail; 300 wrong password-reset code;
 * 302 wrong log-in password; 401 no/unknown api token, 404 not found,
 * 402 not enough coins or wallet balance, 400 an unverified payment), as the app's callers read
 * `code`. This file holds the HTTP part, accounts, settings and the account-side endpoints;
 * BackendOrders holds channels, joins, orders, views and purchases.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.backend.BackendState.Account;
import stubs.backend.BackendState.TgLink;
import stubs.backend.BackendState.Transfer;

public final class BackendServer {

    /** Header names an api token is taken from (a "Bearer " prefix is dropped). */
    private static final String[] TOKEN_HEADERS = {"api_token", "api-token", "apitoken", "Authorization", "token", "x-api-token", "x-access-token"};
    private static final String[] PREFIXES = {"main/v1/", "main/v2/", "api/v2_1/", "api/v2_2/", "api/v2/"};

    static final class Call {
        String path;
        final Map<String, String> query = new HashMap<>();
        JsonObject d = new JsonObject();
        Account acc;
        TgLink link;
    }

    interface Route { JsonObject run(Call c) throws Exception; }

    public final BackendState state = new BackendState();
    /** Base address, e.g. http://127.0.0.1:PORT/ ; every path of the real servers lies under it. */
    public String url;
    final Gson gson = new Gson();
    private final Map<String, Route> open = new HashMap<>(), authed = new HashMap<>();
    private HttpServer http;
    /** While set, every request fails (HTTP 500), as a server that is down; tests set it. */
    public volatile boolean failing;
    private ExecutorService pool;

    public BackendServer() {
        accountRoutes();
        BackendOrders.register(this);
    }

    public synchronized BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    void open(String path, Route r) { open.put(path, r); }

    void authed(String path, Route r) { authed.put(path, r); }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            if (failing) throw new IOException("the server is failing");
            Call c = new Call();
            String p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            for (String pre : PREFIXES) if (p.startsWith(pre)) { p = p.substring(pre.length()); break; }
            c.path = p;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) c.query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
            if (body != null && body.isJsonObject()) {
                JsonElement data = body.getAsJsonObject().get("data");
                c.d = data != null && data.isJsonObject() ? data.getAsJsonObject() : body.getAsJsonObject();
            }
            synchronized (state) {
                String token = null;
                for (String h : TOKEN_HEADERS) {
                    String v = ex.getRequestHeaders().getFirst(h);
                    if (v != null && !v.isBlank()) { token = v.replaceFirst("^Bearer ", "").trim(); break; }
                }
                if (token != null) {
                    for (Account a : state.accounts) if (a.token.equals(token)) c.acc = a;
                    c.link = state.linkByToken(token);
                    if (c.link != null) c.acc = c.link.owner;
                }
                Route r = open.get(c.path);
                if (r == null && authed.containsKey(c.path)) {
                    r = c.acc != null ? authed.get(c.path) : cc -> reply(cc, 401, "invalid api token", null);
                }
                if (r == null) { status = 404; out = reply(c, 404, "no such endpoint: " + c.path, null); }
                else out = r.run(c);
                if (out.has("httpStatus")) status = out.remove("httpStatus").getAsInt();
            }
        } catch (Exception e) {
            status = 500;
            out = new JsonObject();
            out.addProperty("code", 500);
            out.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- reply helpers ----

    JsonObject reply(Call c, int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", code == 200 ? "success" : "error");
        o.addProperty("methode", 1);
        // CheckChatMemberOrderStatusResponse reads message as an object {en, fa}, the other replies as a string.
        if (message != null && c.path.equals("checkChannelBeforePurchase")) o.add("message", obj("en", message, "fa", message));
        else if (message != null) o.addProperty("message", message);
        if (data == null) data = new JsonObject();
        if (c.acc != null && !data.has("user")) data.add("user", coins(c.acc));
        o.add("data", data);
        return o;
    }

    JsonObject ok(Call c, Object... kv) { return reply(c, 200, null, obj(kv)); }

    JsonObject obj(Object... kv) { return gson.toJsonTree(BackendState.map(kv)).getAsJsonObject(); }

    static JsonObject coins(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("coins", a.coins);
        u.addProperty("walletBalance", a.wallet);
        u.addProperty("setPassword", a.password != null && !a.password.isEmpty());
        if (a.phone != null) u.addProperty("phonenumber", a.phone);
        return u;
    }

    static String str(Call c, String key) {
        JsonElement e = c.d.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(Call c, String key) {
        String s = str(c, key);
        try { return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static JsonArray page(java.util.List<JsonObject> items, int page, int limit, JsonObject into) {
        int pages = Math.max(1, (items.size() + limit - 1) / limit);
        JsonArray docs = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * limit; i < Math.min(items.size(), Math.max(page, 1) * limit); i++) docs.add(items.get(i));
        into.add("docs", docs);
        into.addProperty("limit", limit);
        into.addProperty("page", Math.max(page, 1));
        into.addProperty("pages", pages);
        into.addProperty("total", items.size());
        return docs;
    }

    JsonObject user(Account a) {
        return obj("id", a.id, "email", a.email, "coins", a.coins, "walletBalance", a.wallet, "added_coins", a.addedCoins,
                "deducted_coins", a.deductedCoins, "left_coins", 0, "ios_coins", 0, "caller", a.invited ? "1" : "", "first_view_shop", "",
                "has_android", true, "has_inline", false, "has_ios", false, "isactive", a.phone != null, "last_join_id", 0,
                "market", BackendState.market(a), "phonenumber", a.phone, "regdate", String.valueOf(a.regTime), "regdate_android",
                String.valueOf(a.regTime), "regdate_inline", "", "regdate_ios", "", "shop_type", a.shopType, "tag", "",
                "tgChannelId", 0, "tg_id", "", "token", a.token, "verifyCode", "", "verify_code", 0,
                "orderNotificationState", a.orderNotification, "leftNotificationState", a.leftNotification,
                "setPassword", a.password != null && !a.password.isEmpty());
    }

    private JsonObject login(Call c, Account a) {
        c.acc = a;
        JsonObject inner = obj("active", a.phone != null, "token", a.token, "email", a.email, "picture", a.picture);
        JsonObject data = obj("data", inner, "user", coins(a));
        return reply(c, 200, null, data);
    }

    private JsonObject log(Call c) {
        state.logs.add(c.path + " " + c.d);
        return ok(c);
    }

    // ---- accounts, settings and the account-side endpoints ----

    private void accountRoutes() {
        open("auth/checkemail", c -> state.byEmail(str(c, "email")) == null ? ok(c)
                : reply(c, 301, "this e-mail address is already registered", null));
        open("auth/register", c -> {
            String email = str(c, "email"), password = str(c, "password");
            if (email == null || !email.contains("@") || password == null || password.isEmpty()) return reply(c, 400, "e-mail and password are required", null);
            if (state.byEmail(email) != null) return reply(c, 301, "this e-mail address is already registered", null);
            return login(c, state.newAccount(email, password));
        });
        open("auth/login", c -> {
            Account a = state.byEmail(str(c, "email"));
            if (a == null) return reply(c, 301, "no account with this e-mail address", null);
            if (a.password == null || !a.password.equals(str(c, "password"))) return reply(c, 302, "wrong password", null);
            return login(c, a);
        });
        open("auth/google/login", c -> {
            String email = state.googleCodes.get(String.valueOf(str(c, "code")));
            if (email == null) return reply(c, 401, "the Google sign-in code could not be verified", null);
            Account a = state.byEmail(email);
            return login(c, a != null ? a : state.newAccount(email, null));
        });
        authed("auth/addPhonenumber", c -> {
            String phone = str(c, "phonenumber");
            if (phone == null || phone.replaceAll("\\D", "").length() < 6) return reply(c, 400, "invalid phone number", null);
            c.acc.pendingPhone = phone;
            String code = BackendState.digits(5);
            state.send(phone, code, "Your verification code: " + code);
            return reply(c, 201, "verification code sent", obj("active", false, "waitForResendCode", 60, "phonenumber", phone, "email", c.acc.email));
        });
        authed("auth/verify", c -> {
            String phone = c.acc.pendingPhone;
            if (phone == null || !state.outbox.getOrDefault(phone, "-").equals(str(c, "verifycode"))) return reply(c, 301, "wrong verification code", null);
            c.acc.phone = phone;
            c.acc.pendingPhone = null;
            state.outbox.remove(phone);
            return ok(c);
        });
        authed("getprofile/setpassword", c -> {
            String p = str(c, "password");
            if (p == null || p.isEmpty()) return reply(c, 301, "empty password", null);
            c.acc.password = p;
            return ok(c);
        });
        authed("getprofile/checkpassword", c -> c.acc.password != null && c.acc.password.equals(str(c, "password")) ? ok(c)
                : reply(c, 302, "wrong password", null));
        authed("getprofile/changepassword", c -> {
            if (c.acc.password != null && !c.acc.password.equals(str(c, "password"))) return reply(c, 301, "wrong password", null);
            String np = str(c, "newPassword");
            if (np == null || np.isEmpty()) return reply(c, 400, "empty new password", null);
            c.acc.password = np;
            return ok(c);
        });
        open("auth/changePassword", c -> {
            Account a = state.byEmail(str(c, "email"));
            if (a == null) return reply(c, 301, "no account with this e-mail address", null);
            String code = BackendState.digits(6);
            state.send(a.email, code, "Your password reset code: " + code);
            return ok(c);
        });
        open("auth/changePassword/verify", c -> {
            Account a = state.byEmail(str(c, "email"));
            if (a == null || !state.outbox.getOrDefault(a.email, "-").equals(str(c, "verifycode"))) return reply(c, 300, "wrong code", null);
            state.outbox.remove(a.email);
            a.resetKey = BackendState.hex(16);
            return ok(c, "key", a.resetKey);
        });
        open("auth/changePassword/change", c -> {
            Account a = state.byEmail(str(c, "email"));
            String p = str(c, "password");
            if (a == null || a.resetKey == null || !a.resetKey.equals(str(c, "key"))) return reply(c, 301, "invalid key", null);
            if (p == null || p.isEmpty()) return reply(c, 400, "empty password", null);
            a.password = p;
            a.resetKey = null;
            return ok(c);
        });
        authed("checkdelete", c -> reply(c, 200, "the account and its " + c.acc.coins + " coins will be deleted", null));
        authed("deleteaccount", c -> {
            Account a = c.acc;
            state.accounts.remove(a);
            state.links.removeIf(l -> l.owner == a);
            state.memberOrders.removeIf(o -> o.owner == a);
            state.viewOrders.removeIf(o -> o.owner == a);
            c.acc = null;
            return reply(c, 200, "account deleted", null);
        });
        for (String p : new String[]{"appLogin", "uniqueLoginUser"}) authed(p, this::log);
        for (String p : new String[]{"logintelegram", "newloginerror", "logout/error", "join/error"}) open(p, this::log);
        open("web/googleprocess", c -> { log(c); JsonObject o = reply(c, 200, null, null); o.add("data", new JsonArray()); return o; });

        open("appSetting", c -> {
            JsonObject data = obj("appSetting", state.appSetting, "section", obj("topTabSettings", state.topTabSettings));
            if (state.notice != null) data.add("notice", state.notice);
            return reply(c, 200, null, data);
        });
        open("recentChanges", c -> reply(c, 200, null, obj("data", state.recentChanges)));
        open("checkforce", c -> {
            JsonObject u = state.update;
            if (u == null || num(c, "versionCode") >= u.get("versionCodeToUpdate").getAsLong()) {
                JsonObject o = reply(c, 404, "no update", null);
                o.addProperty("httpStatus", 404);
                return o;
            }
            return reply(c, 200, null, u);
        });
        authed("getprofile", c -> ok(c, "remain_invite_code", c.acc.invited ? 0 : 1, "user", user(c.acc)));
        authed("getinvitecode", c -> ok(c, "data", obj("invite_code", String.valueOf(c.acc.inviteCode),
                "message", "Join with my invite code ", "message_end", " and we both get " + state.inviteReward + " coins")));
        authed("insertinviteCode", c -> {
            Account inviter = state.byInviteCode(num(c, "caller"));
            if (c.acc.invited) return reply(c, 301, "an invite code was already entered", null);
            if (inviter == null || inviter == c.acc) return reply(c, 404, "invalid invite code", null);
            c.acc.invited = true;
            c.acc.coins += state.inviteReward;
            inviter.coins += state.inviteReward;
            return reply(c, 200, state.inviteReward + " coins added", null);
        });
        authed("getgift", c -> {
            String code = String.valueOf(str(c, "giftCode"));
            Integer coins = state.giftCodes.get(code);
            if (coins == null) return reply(c, 404, "invalid gift code", null);
            if (!c.acc.giftsUsed.add(code)) return reply(c, 301, "this gift code was already used", null);
            c.acc.coins += coins;
            return reply(c, 200, coins + " coins added", obj("coin", coins));
        });
        authed("generateAddress", c -> ok(c, "data", "T" + c.acc.id.toUpperCase() + "USDT"));
        authed("sendcoin", c -> {
            Account to = state.byEmail(str(c, "email"));
            int n = (int) num(c, "coin");
            JsonObject o;
            if (to == null || to == c.acc) o = reply(c, 404, "no such receiver", null);
            else if (n <= 0 || n > c.acc.coins) o = reply(c, 402, "not enough coins", null);
            else {
                c.acc.coins -= n;
                to.coins += n;
                state.transfers.add(new Transfer(c.acc.email, to.email, n));
                o = ok(c);
            }
            JsonArray errors = new JsonArray();
            if (o.get("code").getAsInt() != 200) errors.add(obj("en", o.get("message").getAsString(), "fa", o.get("message").getAsString()));
            o.add("messageErrors", errors);
            return o;
        });
        authed("sendCoinhistory", c -> {
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            for (int i = state.transfers.size() - 1; i >= 0; i--) {
                Transfer t = state.transfers.get(i);
                if (!t.sender.equals(c.acc.email) && !t.receiver.equals(c.acc.email)) continue;
                items.add(obj("sender_email", t.sender, "reciever_email", t.receiver, "coin", t.coins,
                        "date", BackendState.dateText(t.dateTime), "dateTime", t.dateTime, "_id", t.id));
            }
            JsonObject page = new JsonObject();
            page(items, (int) Long.parseLong(c.query.getOrDefault("page", "1")), 20, page);
            return ok(c, "data", page);
        });
        authed("accountTransfer", c -> {
            JsonElement tokens = c.d.get("apitokens");
            int moved = 0;
            if (tokens != null && tokens.isJsonArray()) for (JsonElement t : tokens.getAsJsonArray()) {
                TgLink l = state.linkByToken(t.getAsString());
                if (l == null) continue;
                // The old account's coins come along with its Telegram accounts.
                if (l.owner != c.acc) { c.acc.coins += l.owner.coins; l.owner.coins = 0; }
                l.owner = c.acc;
                moved++;
            }
            return moved > 0 ? reply(c, 200, moved + " accounts transferred", null) : reply(c, 404, "no account to transfer", null);
        });
        authed("transferCount", c -> {
            int n = 0;
            for (TgLink l : state.links) if (l.owner == c.acc && l.verified) n++;
            return ok(c, "count", n);
        });
        for (String p : new String[]{"getUserWithToken", "sendVerifyMember"}) authed(p, c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : c.d.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                int index = 0;
                for (JsonElement t : e.getValue().getAsJsonArray()) {
                    TgLink l = state.linkByToken(t.getAsString());
                    if (l != null) out.add(obj("phonenumber", l.phone, "tg_id", String.valueOf(l.tgId), "index", index));
                    index++;
                }
            }
            return ok(c, "data", out);
        });
        authed("getPinnedChat", c -> ok(c, "pinnedChats", c.acc.pinned));
        authed("addPinnedChat", c -> {
            long chatId = num(c, "chatId");
            c.acc.pinned.removeIf(p -> p.get("chatId").getAsLong() == chatId);
            String id = BackendState.hex(12);
            c.acc.pinned.add(obj("_id", id, "id", id, "chatId", chatId, "username", String.valueOf(str(c, "username"))));
            return ok(c, "pinnedChats", c.acc.pinned);
        });
        authed("removePinnedChat", c -> {
            long chatId = num(c, "chatId");
            boolean removed = c.acc.pinned.removeIf(p -> p.get("chatId").getAsLong() == chatId);
            return removed ? ok(c, "pinnedChats", c.acc.pinned) : reply(c, 404, "chat is not pinned", null);
        });
        authed("newfeedbackStore", c -> {
            JsonObject f = c.d.deepCopy();
            f.addProperty("email", c.acc.email);
            state.feedback.add(f);
            return ok(c);
        });
        authed("checknewFeedback", c -> {
            for (JsonObject f : state.feedback) if (c.acc.email.equals(f.get("email").getAsString())) return reply(c, 301, "feedback already sent", null);
            return ok(c);
        });
        authed("notifstate", c -> {
            if (c.d.has("orderNotificationState") && !c.d.get("orderNotificationState").isJsonNull()) c.acc.orderNotification = c.d.get("orderNotificationState").getAsBoolean();
            if (c.d.has("leftNotificationState") && !c.d.get("leftNotificationState").isJsonNull()) c.acc.leftNotification = c.d.get("leftNotificationState").getAsBoolean();
            return ok(c);
        });
        authed("register", c -> {
            String phone = str(c, "phonenumber");
            long tgId = num(c, "tg_id");
            if (phone == null || tgId == 0) return reply(c, 400, "phone number and Telegram id are required", null);
            TgLink l = null;
            for (TgLink x : state.links) if (x.tgId == tgId) l = x;
            if (l == null) state.links.add(l = new TgLink(c.acc, tgId, phone));
            l.phone = phone;
            l.code = BackendState.digits(5);
            state.send(phone, l.code, "verify code ralrira " + l.code);
            return ok(c, "added_coin", state.rewardedTgIds.contains(tgId) ? 0 : state.setting("addAccountRewards"), "verifyCode", l.code);
        });
        authed("verifyRegister", c -> {
            String phone = str(c, "phonenumber");
            TgLink l = null;
            for (TgLink x : state.links) if (phone != null && phone.equals(x.phone) && x.code != null) l = x;
            if (l == null || !l.code.equals(str(c, "verifyCode"))) return reply(c, 301, "wrong verification code", null);
            l.owner = c.acc;
            l.code = null;
            l.verified = true;
            if (l.token == null) l.token = BackendState.hex(20);
            state.outbox.remove(phone);
            if (state.rewardedTgIds.add(l.tgId)) c.acc.coins += state.setting("addAccountRewards");
            return ok(c, "data", obj("token", l.token));
        });
    }
}
