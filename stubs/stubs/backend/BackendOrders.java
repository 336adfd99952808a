/*
 * Stand-in for the app's own server, second half (see BackendServer): channels to join (made from
 * other users' member orders), joins, already-joined, left-channel penalties, corrupt/not-found/
 * report notes, member and view orders paid by coin, bundles, posts to view and view credits, the
 * order lists per user and per channel, order history, order search, purchases and the payments
 * list (getorderlist and gettransactions, the addresses the data layer names for them). Store
 * tokens (Google, Cafe Bazaar, Myket, Telegram stars) and web gateway (Zarinpal) returns cannot be
 * verified here, so they answer code 400 (unpaid), except a member or view bundle's store token that
 * a test has marked paid (BackendState.payStoreToken); the crypto (USDT) path pays from the account's wallet
 * balance when it covers the price.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendState.Account;
import stubs.backend.BackendState.Join;
import stubs.backend.BackendState.MemberOrder;
import stubs.backend.BackendState.ViewOrder;

final class BackendOrders {

    private final BackendServer s;
    private final BackendState st;

    private BackendOrders(BackendServer s) { this.s = s; this.st = s.state; }

    static void register(BackendServer s) {
        BackendOrders orders = new BackendOrders(s);
        orders.routes();
        orders.storePurchases();
    }

    /** The Telegram account a call acts for: the body's tg_id, else the linked account's token, else none (0). */
    private static long tgId(Call c) {
        long id = BackendServer.num(c, "tg_id");
        return id != 0 ? id : c.link != null ? c.link.tgId : 0;
    }

    private Join join(MemberOrder o, Account a, long tgId) {
        for (Join j : st.joins) if (j.order == o && (tgId != 0 ? j.tgId == tgId : j.joiner == a && j.tgId == 0)) return j;
        return null;
    }

    private MemberOrder order(Call c) {
        String oid = BackendServer.str(c, "_id");
        long id = BackendServer.num(c, "Id");
        for (MemberOrder o : st.memberOrders) if (o.oid.equals(oid) || (id != 0 && o.id == id)) return o;
        return null;
    }

    private JsonObject memberBundle(String key) {
        for (JsonElement country : st.memberBundles) {
            for (String list : new String[]{"coin_getMember", "purchase_getMember", "purchase_hiddengetmember", "daily_getMember"}) {
                for (JsonElement b : country.getAsJsonObject().getAsJsonArray(list)) {
                    JsonObject o = b.getAsJsonObject();
                    if (key.equals(o.get("_id").getAsString()) || key.equals(o.get("sku").getAsString()) || key.equals(o.get("Id").getAsString())) return o;
                }
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray bundles, String key) {
        for (JsonElement b : bundles) {
            JsonObject o = b.getAsJsonObject();
            if (key.equals(o.get("_id").getAsString()) || key.equals(o.get("sku").getAsString()) || key.equals(o.get("Id").getAsString())) return o;
        }
        return null;
    }

    private MemberOrder newMemberOrder(Account a, String username, int count) {
        MemberOrder o = new MemberOrder(st.nextOrderId++, a, username.replaceFirst("^@", ""));
        o.title = o.username;
        o.tgChannelId = st.channelIds.getOrDefault(o.username.toLowerCase(), 0L);
        o.requestCount = count;
        st.memberOrders.add(o);
        return o;
    }

    private ViewOrder newViewOrder(Account a, String username, JsonElement ids, JsonObject bundle) {
        ViewOrder o = new ViewOrder(st.nextOrderId++, a, username.replaceFirst("^@", ""));
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) o.messageIds.add((int) Double.parseDouble(e.getAsString()));
        o.requestCount = bundle.get("view_count").getAsInt();
        o.chatId = st.channelIds.getOrDefault(o.username.toLowerCase(), 0L);
        st.viewOrders.add(o);
        return o;
    }

    private JsonObject channel(MemberOrder o) {
        return s.obj("Id", o.id, "_id", o.oid, "about", "", "categoryId", "", "date", String.valueOf(o.dateTime), "email", o.owner.email,
                "finishDate", "", "image", "", "isactive", true, "joinCount", o.joinCount, "leftCount", o.leftCount,
                "memberCount", o.joinCount, "phonenumber", "", "priority", 0, "reason", "", "reasonState", 0,
                "remainCount", o.requestCount - o.joinCount, "remainCountReal", o.requestCount - o.joinCount,
                "requestCount", o.requestCount, "status", o.status, "tag", "", "tgChannelId", o.tgChannelId,
                "tgAccessHash", o.tgAccessHash, "tgPicDc_Id", 0, "tgPicLocal_Id", 0, "tgPicSecret", 0, "tgPicVolume_Id", 0,
                "title", o.title, "username", o.username, "hidden", false);
    }

    private JsonObject orderJson(MemberOrder o, int requestCount, int joinCount, int leftCount, String status) {
        return s.obj("_id", o.username, "Id", o.id, "date", BackendState.faDate(o.dateTime), "finishDate", BackendState.faDate(o.finishDateTime),
                "joinCount", joinCount, "requestCount", requestCount, "status", BackendState.statusWord(status), "tgChannelId", o.tgChannelId,
                "tgPicDc_Id", 0, "tgPicLocal_Id", 0, "tgPicSecret", 0, "tgPicVolume_Id", 0, "title", o.title, "leftCount", leftCount,
                "reasonStopNumber", st.stopCodes.getOrDefault(o.oid, 0), "type", 0, "dateTime", o.dateTime, "finishDateTime", o.finishDateTime, "currentDayNumber", 0,
                "daily", false, "dailyStop", false, "country", false, "countrymode", JsonParser.parseString(BackendState.COUNTRY));
    }

    private JsonObject viewJson(ViewOrder o) {
        return s.obj("_id", o.oid, "chatId", o.chatId, "count", o.requestCount, "messageId", o.messageIds.isEmpty() ? 0 : o.messageIds.get(0),
                "messageIds", o.messageIds, "dateTime", o.dateTime, "finishDate", BackendState.faDate(o.finishDateTime),
                "date", BackendState.faDate(o.dateTime), "finishDateTime", o.finishDateTime, "requestCount", o.requestCount, "status", o.status,
                "title", o.username, "username", o.username, "viewCount", o.viewCount, "reasonStopNumber", st.stopCodes.getOrDefault(o.oid, 0));
    }

    /** A status filter: absent, empty, "all" and "0" take every order. */
    private static boolean matches(String filter, String status, int code) {
        filter = BackendState.appStatus(filter);
        return filter == null || filter.isEmpty() || filter.equals("all") || filter.equals("0") || filter.equals(status) || filter.equals(String.valueOf(code));
    }

    private static int page(Call c) {
        try { return Integer.parseInt(c.query.getOrDefault("page", "1")); } catch (NumberFormatException e) { return 1; }
    }

    private JsonObject paged(Call c, List<JsonObject> items) {
        JsonObject p = new JsonObject();
        BackendServer.page(items, page(c), 20, p);
        return s.ok(c, "data", p);
    }

    private JsonObject payCoins(Call c, int cost) {
        return cost > c.acc.coins ? s.reply(c, 402, "not enough coins", null) : null;
    }

    private void routes() {
        s.authed("getcoins", c -> s.ok(c, "data", st.coinBundles(c.acc)));
        s.authed("changeshop", c -> {
            c.acc.shopType = (int) BackendServer.num(c, "shop_type");
            return s.ok(c, "data", st.coinBundles(c.acc));
        });
        s.authed("getcoinsFullScreen", c -> s.ok(c, "data", st.coinBundles(c.acc)));
        s.authed("getmembers", c -> s.ok(c, "data", st.memberBundles));
        s.authed("view/getviews", c -> s.ok(c, "data", viewBundleGroups()));
        s.authed("checkChannelBeforePurchase", c -> {
            String username = String.valueOf(BackendServer.str(c, "username")).replaceFirst("^@", "");
            long id = BackendServer.num(c, "tgChannelId");
            if (id != 0) st.channelIds.put(username.toLowerCase(), id);
            // A channel the server has marked as breaking the rules takes no orders (code 303).
            if (st.violatorChannels.contains(username.toLowerCase())) return s.reply(c, 303, "this chat breaks the rules", null);
            int running = 0;
            for (MemberOrder o : st.memberOrders) if (o.username.equalsIgnoreCase(username) && o.status.equals("inprocess")) running++;
            return s.ok(c, "channelCount", running);
        });
        s.authed("storechannelbycoin", c -> {
            String username = BackendServer.str(c, "username");
            JsonObject b = memberBundle(String.valueOf(BackendServer.num(c, "planeid")));
            if (b == null) b = memberBundle(String.valueOf(BackendServer.str(c, "_id")));
            if (b == null || username == null || username.isEmpty()) return s.reply(c, 404, "no such bundle or channel", null);
            int cost = b.get("coin").getAsInt();
            JsonObject refused = payCoins(c, cost);
            if (refused != null) return refused;
            c.acc.coins -= cost;
            newMemberOrder(c.acc, username, b.get("member_count").getAsInt());
            return s.ok(c);
        });
        s.authed("view/saveViewByCoin", c -> {
            JsonObject b = find(st.viewBundles, String.valueOf(BackendServer.str(c, "_id")));
            String username = BackendServer.str(c, "username");
            if (b == null || username == null || username.isEmpty()) return s.reply(c, 404, "no such bundle or channel", null);
            int cost = b.get("coin").getAsInt();
            JsonObject refused = payCoins(c, cost);
            if (refused != null) return refused;
            c.acc.coins -= cost;
            newViewOrder(c.acc, username, c.d.get("messageIds"), b);
            return s.ok(c);
        });

        // coin bundles bought in a store, and views paid with Telegram stars: never verified here
        for (String p : new String[]{"purchase/google/getcoin", "purchase/myket/getcoin", "purchase/cafebazaar/getcoin",
                "view/purchase/star"}) {
            s.authed(p, c -> s.reply(c, 400, "the payment could not be verified", null));
        }
        s.authed("purchase/Crypto/getcoin", c -> {
            JsonObject b = find(st.coinBundles, String.valueOf(BackendServer.str(c, "sku")));
            if (b == null) return s.reply(c, 404, "no such bundle", null);
            if (!payWallet(c, b)) return s.reply(c, 402, "wallet balance does not cover the price", null);
            c.acc.coins += b.get("coincount").getAsInt();
            paid(c, "coin", b, null);
            return s.ok(c);
        });
        s.authed("purchase/Crypto/getmember", c -> {
            JsonObject b = memberBundle(String.valueOf(BackendServer.str(c, "sku")));
            String username = BackendServer.str(c, "username");
            if (b == null || username == null) return s.reply(c, 404, "no such bundle or channel", null);
            if (!payWallet(c, b)) return s.reply(c, 402, "wallet balance does not cover the price", null);
            newMemberOrder(c.acc, username, b.get("member_count").getAsInt());
            paid(c, "member", b, username);
            return s.ok(c);
        });
        s.authed("view/purchaseCrypto", c -> {
            JsonObject b = find(st.viewBundles, String.valueOf(BackendServer.str(c, "sku")));
            String username = BackendServer.str(c, "username");
            if (b == null || username == null) return s.reply(c, 404, "no such bundle or channel", null);
            if (!payWallet(c, b)) return s.reply(c, 402, "wallet balance does not cover the price", null);
            newViewOrder(c.acc, username, c.d.get("messageIds"), b);
            paid(c, "view", b, username);
            return s.ok(c);
        });
        s.authed("gettransactions", c -> {
            String filter = c.query.get("filter");
            List<JsonObject> items = new ArrayList<>();
            for (int i = c.acc.payments.size() - 1; i >= 0; i--) {
                JsonObject t = c.acc.payments.get(i);
                if (filter == null || filter.isEmpty() || filter.equals("all") || filter.equals(t.get("kind").getAsString())) items.add(t);
            }
            return paged(c, items);
        });

        // channels to join, joins and leaves
        s.authed("getchannels", c -> {
            long tg = tgId(c);
            JsonArray out = new JsonArray();
            for (MemberOrder o : st.memberOrders) {
                if (o.owner == c.acc || !o.status.equals("inprocess") || join(o, c.acc, tg) != null) continue;
                if (st.hidden.contains(c.acc.id + "/" + tg + "/" + o.oid)) continue;
                out.add(channel(o));
                if (out.size() == 20) break;
            }
            return s.ok(c, "data", out, "limit", "0");
        });
        s.authed("joinchannel", c -> {
            MemberOrder o = order(c);
            long tg = tgId(c);
            if (o == null) return s.reply(c, 404, "no such order", null);
            if (o.owner == c.acc) return s.reply(c, 301, "own order", null);
            if (join(o, c.acc, tg) != null) return s.reply(c, 301, "already joined", null);
            if (!o.status.equals("inprocess")) return s.reply(c, 301, "the order is finished", null);
            st.joins.add(new Join(o, c.acc, tg, true));
            c.acc.coins += st.setting("joinRewards");
            if (++o.joinCount >= o.requestCount) { o.status = "done"; o.finishDateTime = System.currentTimeMillis(); }
            return s.ok(c);
        });
        s.authed("alreadyJoin", c -> {
            MemberOrder o = order(c);
            if (o == null && isAppChannel(BackendServer.str(c, "username"))) return joinApp(c);
            if (o == null) return s.reply(c, 404, "no such order", null);
            if (join(o, c.acc, tgId(c)) == null) st.joins.add(new Join(o, c.acc, tgId(c), false));
            return s.ok(c);
        });
        s.authed("newgetUserJoins", c -> {
            long tg = tgId(c);
            JsonArray out = new JsonArray();
            for (Join j : st.joins) {
                if (!j.credited || j.joiner != c.acc || (tg != 0 && j.tgId != tg)) continue;
                out.add(s.obj("Id", j.order.id, "tgChannelId", j.order.tgChannelId, "username", j.order.username, "_id", j.order.oid));
            }
            return s.ok(c, "data", out, "limit", out.size(), "isLastPage", true);
        });
        s.authed("leftchannels", c -> {
            List<String> oids = new ArrayList<>();
            for (String key : new String[]{"channels", "channels_id"}) {
                JsonElement e = c.d.get(key);
                if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) oids.add(x.getAsString());
            }
            long tg = tgId(c);
            int penalised = 0;
            for (Join j : new ArrayList<>(st.joins)) {
                MemberOrder o = j.order;
                if (j.joiner != c.acc || (tg != 0 && j.tgId != tg) || !(oids.contains(o.oid) || oids.contains(String.valueOf(o.id)))) continue;
                st.joins.remove(j);
                if (!j.credited) continue;
                o.joinCount--;
                o.leftCount++;
                if (o.status.equals("done")) o.status = "inprocess";
                c.acc.coins -= st.setting("leavePenalty");
                c.acc.deductedCoins += st.setting("leavePenalty");
                o.owner.addedCoins += st.setting("leavePenalty");
                penalised++;
            }
            return s.reply(c, 200, penalised + " left channels", null);
        });
        for (String p : new String[]{"corruptedchannel", "reportchannel"}) s.authed(p, c -> {
            MemberOrder o = order(c);
            if (o == null) return s.reply(c, 404, "no such order", null);
            st.hidden.add(c.acc.id + "/" + tgId(c) + "/" + o.oid);
            st.logs.add(c.path + " " + c.d);
            return s.ok(c);
        });
        s.authed("joinappchannel", this::joinApp);

        // posts to view
        s.authed("view/getRunningPostForView", c -> {
            JsonArray out = new JsonArray();
            int n = st.appSetting.get("postsNumberToGetView").getAsInt();
            for (ViewOrder o : st.viewOrders) {
                if (o.owner == c.acc || o.status != 1 || st.viewed.contains(c.acc.id + "/" + o.oid)) continue;
                out.add(s.obj("count", o.requestCount - o.viewCount, "messageIds", o.messageIds, "postId", o.id, "username", o.username, "post_Id", o.oid));
                if (out.size() == n) break;
            }
            return s.ok(c, "data", out);
        });
        for (String p : new String[]{"view/saveViewPost", "view/notfound"}) s.authed(p, c -> {
            String oid = BackendServer.str(c, "post_Id");
            ViewOrder o = null;
            for (ViewOrder v : st.viewOrders) if (v.oid.equals(oid)) o = v;
            if (o == null) return s.reply(c, 404, "no such post", null);
            if (!st.viewed.add(c.acc.id + "/" + o.oid)) return s.reply(c, 301, "already viewed", null);
            if (p.equals("view/saveViewPost") && o.status == 1 && o.owner != c.acc) {
                c.acc.coins += st.viewReward;
                if (++o.viewCount >= o.requestCount) { o.status = 2; o.finishDateTime = System.currentTimeMillis(); }
            }
            return s.ok(c);
        });

        // order lists
        s.authed("getuserchannels", c -> {
            Map<String, MemberOrder[]> byChannel = new LinkedHashMap<>();
            Map<String, int[]> sums = new LinkedHashMap<>();
            for (int i = st.memberOrders.size() - 1; i >= 0; i--) {
                MemberOrder o = st.memberOrders.get(i);
                if (o.owner != c.acc) continue;
                byChannel.putIfAbsent(o.username, new MemberOrder[]{o});
                int[] sum = sums.computeIfAbsent(o.username, k -> new int[5]);
                sum[0] += o.requestCount; sum[1] += o.joinCount; sum[2] += o.leftCount;
                if (o.status.equals("inprocess")) sum[3]++;
                if (matches(c.query.get("status"), o.status, -1)) sum[4]++;
            }
            // A channel is listed when one of its orders has the filter's status; it shows as in
            // progress while one runs, else as its latest order.
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, MemberOrder[]> e : byChannel.entrySet()) {
                int[] sum = sums.get(e.getKey());
                String status = sum[3] > 0 ? "inprocess" : e.getValue()[0].status;
                if (sum[4] > 0) items.add(orderJson(e.getValue()[0], sum[0], sum[1], sum[2], status));
            }
            return paged(c, items);
        });
        s.authed("getuserchannelsDetail", c -> {
            String username = String.valueOf(BackendServer.str(c, "username")).replaceFirst("^@", "");
            List<JsonObject> items = new ArrayList<>();
            for (int i = st.memberOrders.size() - 1; i >= 0; i--) {
                MemberOrder o = st.memberOrders.get(i);
                if (o.owner == c.acc && o.username.equalsIgnoreCase(username) && matches(c.query.get("status"), o.status, -1)) {
                    items.add(orderJson(o, o.requestCount, o.joinCount, o.leftCount, o.status));
                }
            }
            return paged(c, items);
        });
        s.authed("getuserviews", c -> {
            Map<String, JsonObject> byChannel = new LinkedHashMap<>();
            for (int i = st.viewOrders.size() - 1; i >= 0; i--) {
                ViewOrder o = st.viewOrders.get(i);
                if (o.owner == c.acc && matches(c.query.get("status"), null, o.status)) byChannel.putIfAbsent(o.username, s.obj("_id", o.username, "chatId", o.chatId, "title", o.username));
            }
            return paged(c, new ArrayList<>(byChannel.values()));
        });
        s.authed("getuserviewsDetail", c -> {
            String username = String.valueOf(BackendServer.str(c, "username")).replaceFirst("^@", "");
            List<JsonObject> items = new ArrayList<>();
            for (int i = st.viewOrders.size() - 1; i >= 0; i--) {
                ViewOrder o = st.viewOrders.get(i);
                if (o.owner == c.acc && o.username.equalsIgnoreCase(username) && matches(c.query.get("status"), null, o.status)) items.add(viewJson(o));
            }
            return paged(c, items);
        });
        s.authed("getorderlist", c -> {
            String status = c.query.get("status"), username = c.query.getOrDefault("username", ""), type = c.query.get("orderType");
            List<JsonObject> items = new ArrayList<>();
            for (int i = st.memberOrders.size() - 1; i >= 0 && matches(type, "member", -1); i--) {
                MemberOrder o = st.memberOrders.get(i);
                if (o.owner == c.acc && matches(status, o.status, -1) && o.username.toLowerCase().contains(username.toLowerCase())) {
                    items.add(history(o.oid, "member", o.username, o.status, o.requestCount, o.joinCount, o.leftCount, 0, "", o.dateTime, o.finishDateTime));
                }
            }
            for (int i = st.viewOrders.size() - 1; i >= 0 && matches(type, "view", -1); i--) {
                ViewOrder o = st.viewOrders.get(i);
                String st2 = o.status == 1 ? "inprocess" : o.status == 3 ? "report" : o.status == 5 ? "stop" : "done";
                if (o.owner == c.acc && matches(status, st2, -1) && o.username.toLowerCase().contains(username.toLowerCase())) {
                    String link = "https://t.me/" + o.username + (o.messageIds.isEmpty() ? "" : "/" + o.messageIds.get(0));
                    items.add(history(o.oid, "view", o.username, st2, o.requestCount, o.viewCount, 0, o.messageIds.size(), link, o.dateTime, o.finishDateTime));
                }
            }
            JsonObject p = new JsonObject();
            return s.ok(c, "data", BackendServer.page(items, page(c), 20, p));
        });
        s.authed("searchChat", c -> {
            String q = c.query.getOrDefault("searchQuery", "").replaceFirst("^@", "").toLowerCase();
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (MemberOrder o : st.memberOrders) {
                if (o.owner == c.acc && (o.username.toLowerCase().contains(q) || o.title.toLowerCase().contains(q))) {
                    found.putIfAbsent(o.username, s.obj("_id", o.username, "title", o.title, "tgChannelId", o.tgChannelId));
                }
            }
            for (ViewOrder o : st.viewOrders) {
                if (o.owner == c.acc && o.username.toLowerCase().contains(q)) found.putIfAbsent(o.username, s.obj("_id", o.username, "title", o.username, "tgChannelId", o.chatId));
            }
            return paged(c, new ArrayList<>(found.values()));
        });
    }

    private boolean isAppChannel(String username) {
        if (username == null) return false;
        String u = username.replaceFirst("^@", "");
        return u.equalsIgnoreCase(st.appSetting.get("englishChannelUsername").getAsString())
                || u.equalsIgnoreCase(st.appSetting.get("farsiChannelUsername").getAsString());
    }

    /** Joining the app's own channel (appSetting's channel names) is rewarded once per account. */
    private JsonObject joinApp(Call c) {
        if (c.acc.joinedAppChannel) return s.reply(c, 301, "already rewarded", null);
        c.acc.joinedAppChannel = true;
        c.acc.coins += st.appSetting.get("rewardJoinRalriraChannel").getAsInt();
        return s.ok(c);
    }

    private JsonObject history(String id, String type, String username, String status, int count, int received, int left,
                               int posts, String link, long date, long finish) {
        return s.obj("id", id, "orderType", type, "username", username, "status", status, "count", count, "received", received,
                "left", left, "postCount", posts, "postLink", link, "date", date, "finishDateTime", finish, "reasonStopNumber", st.stopCodes.getOrDefault(id, 0),
                "countrymode", JsonParser.parseString(BackendState.COUNTRY), "hidden", false, "coinReturn", 0,
                "dateFa", BackendState.faDate(date), "finishDateFa", BackendState.faDate(finish));
    }

    /** Records a wallet payment as one of the account's transactions (kind coin, member or view). */
    private void paid(Call c, String kind, JsonObject bundle, String username) {
        long now = System.currentTimeMillis();
        c.acc.payments.add(s.obj("kind", kind, "coin", kind.equals("coin") ? bundle.get("coincount").getAsInt() : 0,
                "purchaseState", "paid", "date", new java.util.Date(now).toString(), "time", "", "dateTime", now,
                "itemType", bundle.get("sku").getAsString(), "market", "USDT", "username", username,
                "member_count", kind.equals("member") ? bundle.get("member_count").getAsInt() : 0,
                "view_count", kind.equals("view") ? bundle.get("view_count").getAsInt() : 0, "pay_member", kind.equals("member"),
                "price", bundle.get("price").getAsDouble(), "token", BackendState.hex(8)));
    }

    /** Takes a bundle's dollar price from the wallet (USDT) balance if it covers it. */
    private boolean payWallet(Call c, JsonObject bundle) {
        double price = bundle.get("price").getAsDouble();
        if (c.acc.wallet < price) return false;
        c.acc.wallet -= price;
        return true;
    }

    /**
     * The view bundles as view/getviews answers them: one group per post count, with that count's
     * bundles sold for money (purchase, by_coin false) and those sold for coins (coin).
     */
    private JsonArray viewBundleGroups() {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : st.viewBundles) {
            JsonObject b = e.getAsJsonObject();
            JsonObject g = groups.computeIfAbsent(b.get("count_post").getAsInt(), posts -> {
                JsonObject o = new JsonObject();
                o.addProperty("count_post", posts);
                o.add("purchase", new JsonArray());
                o.add("coin", new JsonArray());
                return o;
            });
            JsonObject forMoney = b.deepCopy();
            forMoney.addProperty("by_coin", false);
            g.getAsJsonArray("purchase").add(forMoney);
            if (b.get("by_coin").getAsBoolean()) g.getAsJsonArray("coin").add(b);
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) out.add(g);
        return out;
    }

    /**
     * Member and view bundles bought in a store or through the web gateway: a token the test has
     * marked paid places the order for the channel (once per token); any other token stays unpaid (400).
     */
    private void storePurchases() {
        for (String p : new String[]{"purchase/google/getmember", "purchase/cafebazaar/getmember", "purchase/myket/getmember",
                "purchase/zarinpal/getmember"}) {
            s.authed(p, c -> {
                String token = BackendServer.str(c, "token");
                if (token == null || !st.paidStoreTokens.remove(token)) return s.reply(c, 400, "the payment could not be verified", null);
                JsonObject b = memberBundle(String.valueOf(BackendServer.str(c, "sku")));
                String username = BackendServer.str(c, "username");
                if (b == null || username == null || username.isEmpty()) return s.reply(c, 404, "no such bundle or channel", null);
                newMemberOrder(c.acc, username, b.get("member_count").getAsInt());
                return s.ok(c);
            });
        }
        for (String p : new String[]{"view/purchase/google", "purchase/cafebazaar/view", "purchase/myket/view"}) {
            s.authed(p, c -> {
                String token = BackendServer.str(c, "token");
                if (token == null || !st.paidStoreTokens.remove(token)) return s.reply(c, 400, "the payment could not be verified", null);
                JsonObject b = find(st.viewBundles, String.valueOf(BackendServer.str(c, "sku")));
                String username = BackendServer.str(c, "username");
                if (b == null || username == null || username.isEmpty()) return s.reply(c, 404, "no such bundle or channel", null);
                newViewOrder(c.acc, username, c.d.get("messageIds"), b);
                return s.ok(c);
            });
        }
    }
}
