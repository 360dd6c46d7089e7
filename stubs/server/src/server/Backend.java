/* Stand-in for the app's backend (the real server can't be had): the state and the answers. Accounts
 * are created by login/register or SMS login and found by the `ustoken` every later call carries;
 * what a call posts is kept per account under its controller and comes back from that controller's
 * list and detail calls. Specific handlers: pub/start, pub/version, register/login/SMS login, SMS
 * codes, uploads, the IM token calls, payment (always refused), the card's music and album photos.
 * Answers the card screens read are completed after the rule (card style, goods, counts). Everything else follows one
 * rule on the action name (see generic()). Reference data comes from backend-data.json. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class Backend {
    /** Fields the app's interceptor adds to every call, and paging fields: never kept or filtered on. */
    static final Set<String> COMMON = new HashSet<>(Arrays.asList("loginType", "did", "ustoken", "mid", "platform",
            "version", "uid", "sign", "deviceId", "smsKey", "page", "page_size", "current_page", "action_url", "us_token"));
    /** Fields that name a record. */
    static final List<String> ID_FIELDS = Arrays.asList("id", "ids", "to_del_ids", "order_no", "order_id", "oid",
            "target_id", "poster_id", "customer_poster_id", "goods_id", "trick_id", "address_id", "task_id", "live_id",
            "room_id", "group_code", "rid", "tid", "aid", "sub_id", "form_id", "withdrawal_id", "gift_card_id", "activity_id");
    static final List<String> SPECIAL = Arrays.asList("pub/start", "pub/version", "login/regSms", "login/bindSms",
            "login/forgetSms", "my/bindSms", "withdraw/getVerCode", "login/register", "login/login", "login/smsLogin",
            "login/oneKey", "login/getCard", "login/setBaseInfo", "im/getToken", "im/userinfo", "im/unread", "im/gen",
            "pay/alipay", "pay/wxpay", "order/getPayInfo");
    static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("keyword", "keywords", "search", "title"));
    static final Pattern DELETE = Pattern.compile(".*(del|remove|clear).*");
    static final Pattern TOGGLE = Pattern.compile("(like|zan|fav|attention|follow|sub|unsub|subscribe|saveit|setrecommend"
            + "|goods_is_sale|supply_is_sale|comment_like|goods_fav|supply_fav|tagclick|setcolleague|activityenableordisable)");
    static final Pattern CREATE = Pattern.compile("(add|create|send|tipoff|represent|withdraw_add|adcreate|gen|confirm"
            + "|video_url_collect|getmp|mpforward|recordcitycollectparam).*|.*submit");
    static final Pattern UPSERT = Pattern.compile("(publish|post|edit|adedit|done|replace).*");
    static final Pattern UPDATE = Pattern.compile("(set|save|modify|update|change|bind|unbind|open|close|cancel|up|down"
            + "|nextreplace|welcome|pushsettings|showstyledone|over|read|hide|donelook|donegod|refuse|seller|retry"
            + "|check|managecallphone|outphone|scancode|join).*|.*edit");
    static final Pattern LIST = Pattern.compile("(index|indexnew|main|new|getcate|history.*|my.*)|.*(list|lists|cate|stage|tags|type|city|label)");

    static final class Account {
        final String token;
        final int uid;
        String phone = "", password = "";
        boolean card;
        final JsonObject profile = new JsonObject();
        final Map<String, List<JsonObject>> stores = new HashMap<>();
        final Map<String, Boolean> flags = new HashMap<>();

        Account(String token, int uid) {
            this.token = token;
            this.uid = uid;
            profile.addProperty("uid", uid);
        }

        List<JsonObject> store(String name) { return stores.computeIfAbsent(name, k -> new ArrayList<>()); }
    }

    /** One request: path and fields (query, form or multipart), plus uploaded files. */
    static final class Req {
        String path = "";
        final LinkedHashMap<String, List<String>> p = new LinkedHashMap<>();
        final List<String[]> uploads = new ArrayList<>();   // {part name, file name}
        final List<byte[]> uploadBytes = new ArrayList<>();

        void add(String k, String v) { p.computeIfAbsent(k, z -> new ArrayList<>()).add(v == null ? "" : v); }

        String get(String k) {
            List<String> vs = p.get(k);
            if (vs == null) vs = p.get(k + "[]");
            if (vs == null) return "";
            for (String v : vs) if (!v.isEmpty()) return v;
            return "";
        }

        boolean has(String k) { return p.containsKey(k) || p.containsKey(k + "[]"); }

        Set<String> names() {
            Set<String> s = new HashSet<>();
            for (String k : p.keySet()) s.add(k.replace("[]", ""));
            for (String[] u : uploads) s.add(u[0]);
            return s;
        }
    }

    final String host;
    final Path files;
    final JsonObject data, settings, routes, stores;
    final Shaper shaper;
    boolean log;
    final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    /** Reads of the articles' pages, by article id. */
    private final Map<String, Integer> reads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000, uidSeq = 10000, fileSeq;

    Backend(String host, Path files, JsonObject data) {
        this.host = host;
        this.files = files;
        this.data = data;
        this.settings = Shaper.obj(data, "server");
        this.routes = Shaper.obj(data, "routes");
        this.stores = Shaper.obj(data, "stores");
        this.shaper = new Shaper(data, host);
        shaper.rows = this::rows;
    }

    /** SMS rule: the code is the last 4 digits of the phone number, reversed (13800001234 -> 4321). */
    static String smsCode(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        while (d.length() < 4) d = "0" + d;
        return new StringBuilder(d.substring(d.length() - 4)).reverse().toString();
    }

    synchronized JsonElement api(Req r) throws IOException {
        String path = r.path.replaceFirst("^/+", "").replaceFirst("^(app/v\\d+|api)/", "");
        String canon = shaper.canonical(path);
        for (String sp : SPECIAL) if (sp.equalsIgnoreCase(canon)) canon = sp;
        int slash = canon.indexOf('/');
        String ctl = slash > 0 ? canon.substring(0, slash) : canon;
        String act = slash > 0 ? canon.substring(slash + 1) : "";
        Account acc = account(r.get("ustoken"));
        JsonArray saved = saveUploads(r);
        JsonObject s = answer(canon, ctl, act, r, acc, saved);
        if (log) System.out.println("[backend] " + canon + " " + r.p.keySet() + " -> status " + s.get("status") + " " + s.get("info"));
        Type bean = MapCollect.bean(canon, shaper.bean(canon, r.names()));
        return shaper.shape(bean, s);
    }

    private JsonObject answer(String canon, String ctl, String act, Req r, Account acc, JsonArray saved) {
        switch (canon) {
            case "pub/start": {
                String dev = r.get("deviceId").isEmpty() ? r.get("mid") : r.get("deviceId");
                JsonObject s = ok("ok");
                s.addProperty("did", "d" + Integer.toHexString((dev.isEmpty() ? String.valueOf(++seq) : dev).hashCode() & 0x7fffffff));
                return s;
            }
            case "pub/version": {
                JsonObject s = ok("ok");
                for (String k : new String[]{"version", "upStatus", "apkurl", "title", "intro", "feature"}) {
                    if (settings.has(k)) s.add(k, settings.get(k));
                }
                return s;
            }
            case "login/regSms": case "login/bindSms": case "login/forgetSms": case "my/bindSms": case "withdraw/getVerCode":
                return sms(canon, r, acc);
            case "login/register": return register(r);
            case "login/login": {
                Account a = byPhone.get(r.get("account"));
                if (a == null) return fail("账号不存在，请先注册");
                if (!a.password.equals(r.get("password"))) return fail("密码错误");
                return session(a, "登录成功");
            }
            case "login/smsLogin": {
                String phone = r.get("phone");
                if (phone.isEmpty() || !smsCode(phone).equals(r.get("sms"))) return fail("验证码错误");
                Account a = byPhone.get(phone);
                return session(a != null ? a : newAccount(phone, ""), "登录成功");
            }
            case "login/oneKey":
                return fail("暂不支持此登录方式，请使用手机号登录");
            case "login/getCard": {
                JsonArray cards = new JsonArray();
                if (acc.card) cards.add(latest(acc.store("card"), acc));
                JsonObject s = ok("ok");
                s.add("$list", cards);
                return s;
            }
            case "login/setBaseInfo": {
                profile(acc, r.get("name"), r.get("avatar"));
                acc.card = true;
                JsonObject card = latest(acc.store("card"), acc);
                card.addProperty("name", r.get("name"));
                card.addProperty("pic", r.get("avatar"));
                if (!card.has("vr_url")) card.addProperty("vr_url", "");   // a new card has no VR link
                JsonObject s = ok("保存成功");
                s.addProperty("is_card", 1);
                return s;
            }
            case "im/getToken": {
                JsonObject s = ok("ok");
                JsonObject o = new JsonObject();
                o.addProperty("token", acc.token);
                s.add("$obj", o);
                return s;
            }
            case "im/userinfo": {
                Account a = byToken.getOrDefault(r.get("token"), acc);
                JsonObject mine = new JsonObject();
                mine.addProperty("id", a.uid);
                mine.add("avatar", a.profile.has("avatar") ? a.profile.get("avatar") : new JsonPrimitive(""));
                mine.add("username", a.profile.has("name") ? a.profile.get("name") : new JsonPrimitive(a.phone));
                JsonObject o = new JsonObject();
                o.add("mine", mine);
                JsonObject s = ok("ok");
                s.addProperty("code", 0);
                s.addProperty("msg", "ok");
                s.add("$obj", o);
                return s;
            }
            case "im/unread": {
                Account a = byToken.getOrDefault(r.get("token"), acc);
                JsonObject s = ok("ok");
                s.addProperty("code", 200);
                JsonObject o = new JsonObject();
                int unread = 0;
                for (JsonObject m : a.store("im")) if (m.get("to").getAsInt() == a.uid && m.get("read").getAsInt() == 0) unread++;
                o.addProperty("count", unread);
                s.add("$obj", o);
                return s;
            }
            case "im/history": {
                // the account's conversations: the latest message with each other account, newest first
                Account a = byToken.getOrDefault(r.get("token"), acc);
                Map<Integer, JsonObject> latest = new LinkedHashMap<>();
                for (JsonObject m : a.store("im")) {
                    int peer = m.get("from").getAsInt() == a.uid ? m.get("to").getAsInt() : m.get("from").getAsInt();
                    latest.remove(peer);
                    latest.put(peer, m);
                }
                List<JsonObject> items = new ArrayList<>();
                for (Map.Entry<Integer, JsonObject> e : latest.entrySet()) {
                    JsonObject user = imUser(byUid(e.getKey()));
                    user.add("nickname", user.remove("username"));
                    JsonObject record = new JsonObject();
                    record.add("content", e.getValue().get("content"));
                    record.addProperty("time_text", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(e.getValue().get("timestamp").getAsLong())));
                    JsonObject item = new JsonObject();
                    item.add("record", record);
                    item.add("user", user);
                    items.add(0, item);
                }
                JsonObject s = list(r, items, new JsonObject());
                s.addProperty("code", 200);
                return s;
            }
            case "im/chatLog": {
                // the messages between the account and the account id, newest first, each with its sender
                Account a = byToken.getOrDefault(r.get("token"), acc);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject m : a.store("im")) {
                    if (!r.get("id").equals(m.get(m.get("from").getAsInt() == a.uid ? "to" : "from").getAsString())) continue;
                    JsonObject item = imUser(byUid(m.get("from").getAsInt()));
                    item.add("content", m.get("content"));
                    item.add("timestamp", m.get("timestamp"));
                    items.add(0, item);
                }
                JsonObject s = ok("ok");
                s.addProperty("code", 0);
                s.add("$list", new JsonArray());
                for (JsonObject o : items) s.getAsJsonArray("$list").add(o);
                return s;
            }
            case "verbal_trick/lists": {
                // the backend's script groups, then the account's own scripts as the last group
                JsonArray groups = new JsonArray();
                for (JsonElement g : shaper.setItems("verbal_trick")) groups.add(g);
                JsonArray mine = new JsonArray();
                for (JsonObject t : acc.store("verbal_trick")) if (!t.has("welcome")) mine.add(t);
                JsonObject own = new JsonObject();
                own.addProperty("name", "我的话术");
                own.add("subData", mine);
                groups.add(own);
                JsonObject s = ok("获取成功");
                s.add("$list", groups);
                return s;
            }
            case "verbal_trick/welcome": {
                // the account's welcome text (status 0 reads it, 1 and 2 switch it on and off); verbal_trick/edit saves its text
                JsonObject w = null;
                for (JsonObject t : acc.store("verbal_trick")) if (t.has("welcome")) w = t;
                if (w == null) {
                    w = withNew(acc, shaper.setItems("welcome").get(0).getAsJsonObject().deepCopy());
                    w.addProperty("welcome", 1);
                    acc.store("verbal_trick").add(w);
                }
                if (!r.get("status").equals("0")) w.addProperty("status", r.get("status"));
                JsonObject s = ok("获取成功");
                s.add("$obj", w);
                return s;
            }
            case "poster/setBgm": {
                // the card's background music: bgm_id carries on (1) or off (0), customer_poster_id the music
                JsonObject bgm = latest(acc.store("bgm"), acc);
                bgm.addProperty("is_bgm", r.get("bgm_id"));
                if (!r.get("customer_poster_id").equals("0")) bgm.addProperty("music", r.get("customer_poster_id"));
                return ok("操作成功");
            }
            case "photos/add": {
                // one photo a path, in the album cate_id
                for (String path : r.p.getOrDefault("paths[]", new ArrayList<>())) {
                    JsonObject photo = withNew(acc, new JsonObject());
                    photo.addProperty("cate_id", r.get("cate_id"));
                    photo.addProperty("pic", path);
                    photo.addProperty("name", "");
                    acc.store("photo").add(photo);
                }
                return ok("上传成功");
            }
            case "market/index": case "market/supply": {
                // the market lists every account's goods (or supply) on sale, newest first; the most liked goods are
                // its hot list (热门推荐) and carry is_hot in both lists; is_hot 1 (热门产品) lists the hot list alone
                List<JsonObject> items = new ArrayList<>(), hotRows = new ArrayList<>();
                List<JsonElement> hot = canon.equals("market/index") ? hotGoods() : new ArrayList<>();
                JsonArray hotList = new JsonArray();
                for (Account o : byToken.values()) {
                    for (JsonObject g : o.store(canon.equals("market/index") ? "market" : "supply")) {
                        if (!str(g.get("is_sale")).equals("0") && inCate(g, r.get("cate_id"))) items.add(marked(acc, g));
                    }
                }
                for (JsonObject row : items) row.addProperty("is_hot", hot.contains(row.get("id")) ? 1 : 0);
                items.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
                for (JsonElement id : hot) {
                    JsonObject g = marked(acc, Trade.goods(this, str(id)));
                    g.addProperty("is_hot", 1);
                    hotList.add(g);
                    hotRows.add(g);
                }
                JsonObject s = list(r, r.get("is_hot").equals("1") ? hotRows : items, new JsonObject());
                s.add("hot_list", hotList);
                // the category strip: 全部 (MarketCateActivity), then the goods categories (goods_tab set)
                JsonArray strip = new JsonArray();
                strip.add(cate("全部", ""));
                for (JsonElement e : shaper.setItems("goods_tab")) strip.add(cate(str(e.getAsJsonObject().get("n")), str(e.getAsJsonObject().get("n"))));
                s.add("cate", strip);
                return s;
            }
            case "ad/getNew": {
                // the backend's articles (of cate_id) with their reads, newest first or most read first (lastnews_sort
                // hot); the sort asked is marked
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : rows("article")) items.add(e.getAsJsonObject());
                if (r.get("lastnews_sort").equals("hot")) items.sort(java.util.Comparator.comparingInt(a -> -readCount(a)));
                JsonObject s = list(r, items, new JsonObject());
                // the strip: the columns the account subscribed, the one asked marked
                JsonArray strip = new JsonArray();
                List<String> subscribed = subscribed(acc);
                for (JsonElement e : shaper.setItems("cate")) {
                    String id = str(e.getAsJsonObject().get("id"));
                    if (!subscribed.contains(id)) continue;
                    JsonObject c = cate(str(e.getAsJsonObject().get("name")), id);
                    c.addProperty("id", intOf(id, 0));
                    c.addProperty("act", id.equals(r.get("cate_id")) ? 1 : 0);
                    strip.add(c);
                }
                s.add("cateList", strip);
                s.add("sort", chosen(shaper.setItems("article_sort"), "v", r.get("lastnews_sort")));
                return s;
            }
            case "Article/getCate": {
                // the article columns (cate set), those the account subscribed with sub 1
                List<JsonObject> items = new ArrayList<>();
                List<String> subscribed = subscribed(acc);
                for (JsonElement e : shaper.setItems("cate")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("sub", subscribed.contains(str(c.get("id"))) ? 1 : 0);
                    items.add(c);
                }
                return list(r, items, new JsonObject());
            }
            case "Article/sub": case "Article/unSub": {
                // 文章栏目's 添加订阅 (the column in uid) and 取消订阅 (the column in id)
                String column = canon.equals("Article/sub") ? r.get("uid") : r.get("id");
                subscribed(acc);
                acc.store("article_sub").removeIf(o -> str(o.get("v")).equals(column));
                if (canon.equals("Article/sub")) acc.store("article_sub").add(cate("", column));
                return ok(canon.equals("Article/sub") ? "订阅成功" : "取消订阅成功");
            }
            case "goods/index": case "goods/get": {
                // the account's goods as the goods list (and the posters' goods chooser, goods/get) reads them, newest first
                // or most liked first (sort hot), of the category cate_id: 0 all, else the place of a category of the
                // goods_tab set (what the 集市 form files goods under); the category and sort asked are marked
                List<String> names = new ArrayList<>(Arrays.asList("全部"));
                for (JsonElement e : shaper.setItems("goods_tab")) names.add(str(e.getAsJsonObject().get("n")));
                JsonArray cates = new JsonArray();
                for (String n : names) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", cates.size());
                    c.addProperty("name", n);
                    cates.add(c);
                }
                int cate = intOf(r.get("cate_id"), 0);
                String name = cate > 0 && cate < names.size() ? names.get(cate) : "";
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject g : acc.store("market")) if (inCate(g, name)) items.add(0, goodsRow(g));
                if (r.get("sort").equals("hot")) items.sort(java.util.Comparator.comparingInt(g -> -likeCount(g)));
                JsonObject s = list(r, items, new JsonObject());
                s.add("cate", chosen(cates, "id", String.valueOf(cate)));
                s.add("sort", chosen(shaper.setItems("article_sort"), "v", r.get("sort")));
                return s;
            }
            case "market/cate": {
                // the goods categories (goods_tab set) with their sub-categories and how many goods each holds
                JsonArray tabs = new JsonArray();
                for (JsonElement e : shaper.setItems("goods_tab")) {
                    JsonObject tab = new JsonObject();
                    tab.add("id", e.getAsJsonObject().get("n"));
                    tab.add("n", e.getAsJsonObject().get("n"));
                    JsonArray subs = new JsonArray();
                    for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("v")) {
                        int n = 0;
                        for (Account o : byToken.values()) for (JsonObject g : o.store("market")) if (inCate(g, sub.getAsString())) n++;
                        JsonObject v = cate(sub.getAsString(), sub.getAsString());
                        v.addProperty("c", String.valueOf(n));
                        subs.add(v);
                    }
                    tab.add("v", subs);
                    tabs.add(tab);
                }
                JsonObject s = ok("获取成功");
                s.add("cate_tab", tabs);
                return s;
            }
            case "im/gen": {
                // the IM login of the account: its IM user id (the account id), the IM app id, and a signature
                JsonObject s = ok("ok");
                s.add("appid", settings.get("imAppid"));
                s.addProperty("im_id", String.valueOf(acc.uid));
                s.addProperty("sig", Long.toHexString(random.nextLong()));
                return s;
            }
            case "im/godinfo": {
                // the account's contact record of the IM user id: made on the first chat, kept in the customers' store
                Account peer = byUid(intOf(r.get("id"), 0));
                if (peer == null) return fail("用户不存在");
                JsonObject g = null;
                for (JsonObject o : acc.store("god")) if (str(o.get("im_id")).equals(r.get("id"))) g = o;
                if (g == null) {
                    g = withNew(acc, new JsonObject());
                    g.addProperty("im_id", r.get("id"));
                    g.addProperty("app_user_id", peer.uid);
                    g.add("title", peer.profile.has("name") ? peer.profile.get("name") : new JsonPrimitive(peer.phone));
                    g.addProperty("mobile", peer.phone);
                    g.addProperty("wx", "");
                    acc.store("god").add(g);
                }
                JsonObject s = ok("获取成功");
                s.add("$obj", g);
                return s;
            }
            case "Article/mpForwardSource": {
                // the linked article's title, cover and source, for links the backend knows
                for (JsonElement e : shaper.setItems("article")) {
                    if (!str(e.getAsJsonObject().get("url")).equals(r.get("url"))) continue;
                    JsonObject s = ok("获取成功");
                    s.add("$obj", e);
                    return s;
                }
                return fail("无法识别该文章链接");
            }
            case "card/setBaseInfo2": {
                // the ids of the articles chosen for the card ("3,7,"), which the card and Article/recommend list
                acc.store("card_article").clear();
                for (String id : r.get("info").split(",")) for (JsonElement e : shaper.setItems("article")) if (str(e.getAsJsonObject().get("id")).equals(id)) acc.store("card_article").add(e.getAsJsonObject());
                return ok("保存成功");
            }
            case "Article/recommend": return list(r, acc.store("card_article"), new JsonObject());
            case "god/tagClick": {
                // a tag given to or taken from a customer (cate_id: the tag, action_url: the customer)
                String key = "god/tag#" + r.get("action_url") + "#" + r.get("cate_id");
                acc.flags.put(key, !acc.flags.getOrDefault(key, false));
                return ok("设置成功");
            }
            case "god/tags": case "god/tagBefore": {
                // the tags of the customer (god/tags), or all tags with those it has checked (god/tagBefore)
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : shaper.setItems("tag")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    boolean given = acc.flags.getOrDefault("god/tag#" + r.get("id") + "#" + str(t.get("id")), false);
                    t.addProperty("is_check", given ? 1 : 0);
                    if (given || canon.equals("god/tagBefore")) items.add(t);
                }
                return list(r, items, new JsonObject());
            }
            case "god/editBefore": case "god/editSubmit": {
                // 编辑客户资料: editBefore names the customer (action_url) and reads the fields saved for it; the account's
                // latest god_edit record is the customer named last, which editSubmit saves the posted fields onto
                List<JsonObject> edits = acc.store("god_edit");
                if (canon.equals("god/editSubmit")) {
                    if (edits.isEmpty()) return fail("客户不存在");
                    for (Map.Entry<String, JsonElement> e : fieldsOf(r).entrySet()) edits.get(edits.size() - 1).add(e.getKey(), e.getValue());
                    return ok("保存成功");
                }
                JsonObject named = edit(acc, r.get("action_url"));
                if (named == null) {
                    named = new JsonObject();
                    named.addProperty("customer", r.get("action_url"));
                }
                edits.remove(named);
                edits.add(named);
                JsonObject s = ok("获取成功");
                s.add("$obj", named);
                return s;
            }
            case "index/search": {
                // the tab asked (type 1 articles, 2 videos, 3 posters) is marked act and names the set searched
                JsonArray tabs = new JsonArray();
                String set = "";
                for (JsonElement e : shaper.setItems("search_tab")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    boolean asked = str(t.get("v")).equals(r.get("type").isEmpty() ? "1" : r.get("type"));
                    if (asked) set = str(t.get("set"));
                    t.addProperty("act", asked ? 1 : 0);
                    tabs.add(t);
                }
                List<JsonObject> items = new ArrayList<>();
                JsonArray found = rows(set);
                if (found != null) for (JsonElement e : found) items.add(e.getAsJsonObject());
                JsonObject s = list(r, items, new JsonObject());
                s.add("tab", tabs);
                return s;
            }
            case "my/attention": case "my/like": case "my/fans": {
                // the stores (accounts) this account follows through market/attention, whose goods it likes (my/like)
                // or that follow it (my/fans), with their goods and fans
                List<JsonObject> items = new ArrayList<>();
                for (Account o : byToken.values()) {
                    boolean liked = false;
                    for (JsonObject g : o.store("market")) liked |= likes(acc, g);
                    if (!(canon.equals("my/like") ? liked : canon.equals("my/fans") ? follows(o, acc) : follows(acc, o))) continue;
                    JsonObject store = new JsonObject(), info = storeInfo(o);
                    store.addProperty("id", String.valueOf(o.uid));
                    store.add("name", info.get("store_name"));
                    store.add("pic", o.profile.get("avatar"));
                    store.addProperty("goods_numbers", String.valueOf(o.store("market").size()));
                    store.add("fans_numbers", info.get("fans_count"));
                    store.addProperty("is_attention", follows(acc, o) ? 1 : 0);
                    items.add(store);
                }
                return list(r, items, new JsonObject());
            }
            case "my/market": case "market/user_index": {
                // a store (id: its owner, else this account) with its header: the goods (type 1) or supply (2) of the
                // owner, or the goods (31) and supply (32) this account favours; tab 收藏 counts the favourites
                Account owner = r.get("id").isEmpty() ? acc : byUid(intOf(r.get("id"), 0));
                if (owner == null) return fail("店铺不存在");
                // another's store that this account views is kept as its footprint (my/historyStore), latest first
                if (owner != acc) {
                    acc.store("history_store").removeIf(o -> o.get("id").getAsInt() == owner.uid);
                    acc.store("history_store").add(0, imUser(owner));
                }
                String type = r.get("type");
                List<JsonObject> items = new ArrayList<>(), favGoods = new ArrayList<>(), favSupply = new ArrayList<>();
                for (Account o : byToken.values()) {
                    for (JsonObject g : o.store("market")) if (acc.flags.getOrDefault("market/goods_fav#" + str(g.get("id")), false)) favGoods.add(g);
                    for (JsonObject g : o.store("supply")) if (acc.flags.getOrDefault("market/supply_fav#" + str(g.get("id")), false)) favSupply.add(g);
                }
                for (JsonObject g : type.equals("31") ? favGoods : type.equals("32") ? favSupply : owner.store(type.equals("2") ? "supply" : "market")) {
                    if (owner == acc || !str(g.get("is_sale")).equals("0") || type.length() > 1) items.add(0, marked(acc, g));
                }
                JsonObject s = list(r, items, new JsonObject());
                s.add("data", s.get("$list"));   // by name: My_marketResponse also holds a DataBean of its own
                JsonObject info = storeInfo(owner);
                info.addProperty("is_attention", follows(acc, owner) ? 1 : 0);
                info.addProperty("is_me", owner == acc ? 1 : 0);
                s.add("user_info", info);
                JsonArray tabs = new JsonArray();
                for (String t : new String[]{"商品", "供求", "收藏"}) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("name", t);
                    tabs.add(tab);
                }
                JsonArray counts = new JsonArray();
                for (String n : new String[]{"商品(" + favGoods.size() + ")", "供求(" + favSupply.size() + ")"}) {
                    JsonObject c = new JsonObject();
                    c.addProperty("n", n);
                    counts.add(c);
                }
                tabs.get(2).getAsJsonObject().add("sub_data", counts);
                if (owner != acc) tabs.remove(2);
                s.add("tab", tabs);
                return s;
            }
            case "my/historyStore": {
                // the stores this account viewed, with their header's name and picture
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject seen : acc.store("history_store")) {
                    Account o = byUid(seen.get("id").getAsInt());
                    JsonObject store = new JsonObject(), info = storeInfo(o);
                    store.add("id", seen.get("id"));
                    store.add("store_name", info.get("store_name"));
                    store.add("pic", info.get("pic"));
                    store.addProperty("is_attention", follows(acc, o) ? 1 : 0);
                    items.add(store);
                }
                return list(r, items, new JsonObject());
            }
            case "my/market_del":
                return delete(r, acc.store(r.get("type").equals("2") ? "supply" : "market"));
            case "market/goods_is_sale": case "market/supply_is_sale": {
                // the account's goods (or supply) taken off sale, or put on sale again
                JsonObject g = find(acc.store(canon.equals("market/goods_is_sale") ? "market" : "supply"), r);
                if (g == null) return fail("记录不存在");
                g.addProperty("is_sale", str(g.get("is_sale")).equals("0") ? 1 : 0);
                JsonObject s = ok(str(g.get("is_sale")).equals("1") ? "已上架" : "已下架");
                s.add("is_sale", g.get("is_sale"));
                return s;
            }
            case "my/extCode": {
                // the account's promotion code (its uid) as a QR image, and the invitation link it shares
                JsonObject share = new JsonObject(), o = new JsonObject();
                share.addProperty("url", host + "/h5/invite?code=" + acc.uid);
                share.addProperty("url_title", "邀请您加入");
                share.addProperty("url_desc", "推广码 " + acc.uid);
                share.addProperty("url_pic", host + "/files/qr_" + acc.uid + ".png");
                JsonArray urls = new JsonArray();
                urls.add(host + "/files/qr_" + acc.uid + ".png");
                o.add("url", urls);
                o.add("share", share);
                JsonObject s = ok("获取成功");
                s.add("data", o);
                return s;
            }
            case "tuoke/scanCode": case "tuoke/confirmVerification": case "tuoke/verification": {
                // codes of the account's events that buyers hold (the verification_code set); verifying marks one per account
                List<JsonObject> codes = new ArrayList<>();
                for (JsonElement e : shaper.setItems("verification_code")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (acc.flags.getOrDefault("verified#" + str(c.get("verification_code")), false)) c.addProperty("verification_status", 1);
                    if (canon.equals("tuoke/verification") ? str(c.get("verification_status")).equals(r.get("verification_status"))
                            : str(c.get("verification_code")).equals(r.get("code"))) codes.add(c);
                }
                if (canon.equals("tuoke/verification")) return list(r, codes, new JsonObject());
                if (codes.isEmpty()) return fail("核销码不存在");
                if (canon.equals("tuoke/scanCode")) {
                    JsonObject s = ok("获取成功");
                    s.add("data", codes.get(0));
                    return s;
                }
                if (str(codes.get(0).get("verification_status")).equals("1")) return fail("该核销码已核销");
                acc.flags.put("verified#" + r.get("code"), true);
                return ok("核销成功");
            }
            case "gift/getCode": {
                // the link that hands this account's gift card of the asked kind to whoever opens it
                JsonObject s = ok("获取成功");
                s.addProperty("url", host + "/h5/gift_card?type=" + r.get("gift_card_id") + "&from=" + acc.uid);
                return s;
            }
            case "adget/getshareurl": {
                // the shared page of the article aid, with the goods, articles, forms and events chosen to show under it
                JsonObject share = new JsonObject();
                share.addProperty("shareTitle", str(acc.profile.get("name")));
                for (JsonElement e : shaper.setItems("article")) {
                    if (str(e.getAsJsonObject().get("id")).equals(r.get("aid"))) share.add("shareTitle", e.getAsJsonObject().get("title"));
                }
                share.addProperty("shareDes", str(acc.profile.get("name")) + "的分享");
                share.addProperty("shareImg", host + "/files/share_" + r.get("aid") + ".png");
                share.addProperty("shareUrl", host + "/h5/share?aid=" + r.get("aid") + "&is_show=" + r.get("is_show") + "&from=" + acc.uid);
                JsonObject s = ok("获取成功");
                s.add("share", share);
                return s;
            }
            case "department/modifyEmployee": {
                // a member of the account's company (one it added, or one who applied) with the radar permissions kept for it
                JsonObject member = null;
                for (JsonObject e : acc.store("employee")) if (str(e.get("id")).equals(r.get("id"))) member = e;
                for (JsonElement e : shaper.setItems("department_apply")) {
                    if (member == null && str(e.getAsJsonObject().get("id")).equals(r.get("id"))) member = e.getAsJsonObject();
                }
                if (member == null) return fail("成员不存在");
                JsonObject perms = shaper.setItems("employee_switch").get(0).getAsJsonObject().deepCopy();
                JsonObject kept = acc.store("employee_switch#" + r.get("id")).isEmpty() ? null : latest(acc.store("employee_switch#" + r.get("id")), acc);
                if (r.get("type").equals("2")) {
                    JsonObject k = withNew(acc, new JsonObject());
                    k.addProperty("ai_radar", r.get("ai_radar"));
                    k.addProperty("boss_radar", r.get("boss_radar"));
                    acc.store("employee_switch#" + r.get("id")).add(k);
                    return ok("修改完成");
                }
                if (kept != null) {
                    perms.add("v", kept.get("ai_radar"));
                    perms.getAsJsonObject("sub_data").add("v", kept.get("boss_radar"));
                }
                JsonObject o = new JsonObject();
                o.add("name", member.has("name") ? member.get("name") : member.get("str1"));
                o.add("phone", member.has("phone") ? member.get("phone") : member.get("mobile"));
                o.add("we_phone", member.has("we_phone") ? member.get("we_phone") : member.get("mobile"));
                o.add("position", member.has("position") ? member.get("position") : member.get("str2"));
                o.addProperty("depart", member.has("depart_id") ? str(member.get("depart_id")) : "");
                o.add("switch", perms);
                JsonObject s = ok("获取成功");
                s.add("data", o);
                return s;
            }
            case "department/apply": case "department/refuse": case "department/addEmployee": {
                // applications to join the account's company (the department_apply set); refusing or adding one settles it
                if (canon.equals("department/addEmployee") && r.get("type").equals("1")) {
                    JsonObject s = ok("获取成功"), o = new JsonObject();
                    o.add("switch", shaper.setItems("employee_switch").get(0));
                    s.add("data", o);
                    return s;
                }
                if (!canon.equals("department/apply")) {
                    acc.flags.put("apply#" + r.get("id"), true);
                    if (canon.equals("department/refuse")) return ok("已拒绝");
                    acc.store("employee").add(withNew(acc, fieldsOf(r)));
                    return ok("添加成功");
                }
                List<JsonObject> open = new ArrayList<>();
                for (JsonElement e : shaper.setItems("department_apply")) {
                    if (!acc.flags.getOrDefault("apply#" + str(e.getAsJsonObject().get("id")), false)) open.add(e.getAsJsonObject());
                }
                return list(r, open, new JsonObject());
            }
            case "pay/alipay": case "pay/wxpay": case "order/getPayInfo":
                return fail("支付暂不可用");
            default:
        }
        if (r.has("mobile_code")) {
            String phone = r.get("mobile").isEmpty() ? acc.phone : r.get("mobile");
            if (!smsCode(phone).equals(r.get("mobile_code"))) return fail("验证码错误");
        }
        if (ctl.equals("upload")) {
            if (saved.size() == 0) return fail("没有收到文件");
            for (JsonElement e : saved) acc.store("upload").add(withNew(acc, e.getAsJsonObject()));
            JsonObject s = ok("上传成功");
            s.addProperty("code", 0);
            s.add("path", saved.get(0).getAsJsonObject().get("url"));
            s.add("url", saved.get(0).getAsJsonObject().get("url"));
            s.add("$obj", saved.get(0));
            s.add("$list", saved);
            return s;
        }
        JsonObject mapped = ctl.equals("map") || ctl.equals("sms") || ctl.equals("pub") ? MapCollect.answer(this, act, r, acc) : Trade.answer(this, canon, r, acc);
        if (mapped != null) return mapped;
        JsonObject s = generic(canon, ctl, act, r, acc);
        JsonObject with = Shaper.obj(Shaper.obj(routes, canon), "with");
        for (Map.Entry<String, JsonElement> w : with.entrySet()) s.add(w.getKey(), shaper.setItems(w.getValue().getAsString()));
        if (ctl.equals("im")) s.addProperty("code", 0);
        if (canon.equals("card/showStyleDone")) cardStyle(latest(acc.store("card"), acc), r.get("ssid"), r.get("bgid"));
        if (canon.equals("poster/bgmList") && !acc.store("bgm").isEmpty()) {
            JsonObject bgm = latest(acc.store("bgm"), acc);
            JsonArray marked = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("$list")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("act", str(o.get("id")).equals(str(bgm.get("music"))) ? 1 : 0);
                marked.add(o);
            }
            s.add("$list", marked);
            s.add("is_bgm", bgm.get("is_bgm"));
        }
        JsonObject liked = canon.equals("market/like") ? Trade.goods(this, r.get("id")) : null;
        if (liked != null) s.addProperty("like_counts", String.valueOf(likeCount(liked)));   // the goods' likes with this one, as the row shows them
        if (canon.equals("market/before_publish") && (r.get("id").isEmpty() || s.has("$obj"))) {
            // the record edited is data.info, a name the answer's own info (its message) would take; a new goods has none
            // (no address, no pictures), only the categories and the message; a new supply (type 2) has its empty fields,
            // from which its form offers its first picture
            JsonObject d = new JsonObject();
            JsonElement rec = s.remove("$obj");
            if (!r.get("id").isEmpty()) d.add("info", rec);
            else if (!r.get("type").equals("2")) d.add("info", JsonNull.INSTANCE);
            s.add("data", d);
        }
        if (canon.equals("market/publish_goods") || canon.equals("market/publish_supply")) {
            // the store's name and owner, and the price of the first specification, as the lists show them
            JsonObject g = s.getAsJsonObject("$obj");
            JsonArray sku = Shaper.toArray(g.has("sku") ? g.get("sku") : new JsonPrimitive(""));
            if (sku.size() > 0) {
                JsonObject first = sku.get(0).getAsJsonObject();
                g.add("shop_price", first.get("price"));
                g.addProperty("goods_number_text", str(first.get("number")) + str(first.get("unit")) + "起批");
            }
            g.add("store_name", acc.profile.get("name"));
            g.addProperty("app_user_id", acc.uid);
            g.addProperty("im_id", String.valueOf(acc.uid));
            if (!g.has("like_counts")) g.addProperty("like_counts", "0");
            if (!g.has("is_sale")) g.addProperty("is_sale", 1);
            g.add("is_pay", g.has("state") ? g.get("state") : new JsonPrimitive(0));
        }
        if ((canon.equals("market/goodsDetail") || canon.equals("market/supply_detail")) && s.has("$obj")) {
            // what this account views is kept as its footprints (my/historyGoods, my/historySupply), latest first
            JsonObject seen = marked(acc, s.getAsJsonObject("$obj"));
            // with its owner's name (the answer is built over the viewer's profile): the header, and the chat that 聊天 /
            // 咨询 open
            seen.add("name", byUid(intOf(str(seen.get("uid")), 0)).profile.get("name"));
            s.add("$obj", seen);
            List<JsonObject> footprints = acc.store(canon.equals("market/goodsDetail") ? "history_goods" : "history_supply");
            footprints.removeIf(o -> o.get("id").equals(seen.get("id")));
            footprints.add(seen);
        }
        if (canon.equals("god/info") && !s.has("$obj")) {
            // a customer the account keeps itself (a chat peer turned customer, im/godinfo): its name, its phone as the
            // line under the name, and its IM id
            for (JsonObject g : acc.store("god")) {
                if (!str(g.get("id")).equals(r.get("target_id"))) continue;
                JsonObject o = g.deepCopy();
                o.add("nickName", g.get("title"));
                o.add("des", g.get("mobile"));
                s.add("$obj", o);
            }
        }
        JsonObject edited = canon.equals("god/info") && s.has("$obj") ? edit(acc, r.get("target_id")) : null;
        if (edited != null && edited.has("title")) {
            // the customer under the name 编辑客户资料 saved for it (god/editSubmit)
            JsonObject o = s.getAsJsonObject("$obj").deepCopy();
            o.add("nickName", edited.get("title"));
            s.add("$obj", o);
        }
        if (canon.equals("god/followBefore")) {
            // the account's ready-made follow-up texts (god/followDivSubmit keeps them)
            JsonArray texts = new JsonArray();
            for (JsonObject o : acc.store("god_div")) texts.add(o.get("info"));
            s.add("divContent", texts);
        }
        if (canon.equals("god/followSubmit") && s.has("$obj")) {
            // a follow-up is listed among the customer's follow-ups (god/follow) as a text row, style 2
            s.getAsJsonObject("$obj").addProperty("style", 2);
            s.getAsJsonObject("$obj").addProperty("title", r.get("content"));
        }
        if (canon.equals("my/index")) {
            // 名片数, 访问量, 获赞数, 已观看, in the order MyFragment reads them
            JsonArray counts = new JsonArray();
            for (String kept : new String[]{"card", "radar", "like", "watch"}) counts.add(String.valueOf(acc.store(kept).size()));
            s.add("counts", counts);
            // the gift cell of the grid (MyFragment adds one when gift_url is set, titled gift_url_title): the data file's link, only with its title
            s.addProperty("gift_url_title", str(settings.get("giftTitle")));
            s.addProperty("gift_url", str(settings.get("giftTitle")).isEmpty() ? "" : str(settings.get("giftUrl")));
        }
        if (canon.equals("card/showStyle") && s.has("$obj")) {
            // the goods recommended on the card (goodsSetting/setRecommend flags the account's goods)
            JsonArray goods = new JsonArray();
            for (JsonObject g : acc.store("market")) if (str(g.get("is_setrecommend")).equals("1")) goods.add(g);
            s.getAsJsonObject("$obj").add("goods_list", goods);
            JsonArray articles = new JsonArray();
            for (JsonObject o : acc.store("card_article")) articles.add(o);
            s.getAsJsonObject("$obj").add("article_list", articles);
            // the card's completion: the share of its own fields (card/setBaseInfo) the account has filled
            JsonObject card = s.getAsJsonObject("$obj");
            String[] own = {"name", "phone", "company_name", "position", "pic", "wx", "address", "introduction", "tags"};
            int filled = 0;
            for (String k : own) if (card.has(k) && Shaper.toArray(card.get(k)).size() > 0) filled++;
            card.addProperty("percent", filled * 100 / own.length);
        }
        if (canon.equals("photos/list") || canon.equals("photos/cateList")) {
            // an album's photo count, and the album's name over its photos
            for (JsonObject album : acc.store("photos")) {
                int n = 0;
                for (JsonObject photo : acc.store("photo")) if (str(photo.get("cate_id")).equals(str(album.get("id")))) n++;
                album.addProperty("photos_count", String.valueOf(n));
                if (str(album.get("id")).equals(r.get("cate_id"))) s.add("name", album.get("name"));
            }
        }
        if (canon.equals("adget/adedit") || canon.equals("adget/adcreate")) poster(r, acc, s);
        if (canon.equals("my/withdrawal")) {
            // the account's income: what its commissions add up to
            double income = 0;
            for (JsonObject c : acc.store("commission")) {
                try { income += Double.parseDouble(str(c.get("money"))); } catch (NumberFormatException ignored) { }
            }
            s.addProperty("income", income == Math.rint(income) ? String.valueOf((long) income) : String.valueOf(income));
        }
        if (canon.equals("tuoke/index")) {
            // the event list page (show_style 1: no events yet), and how many of the account's commissions can be withdrawn
            s.addProperty("show_style", s.getAsJsonArray("$list").size() == 0 ? 1 : 2);
            s.addProperty("can_withdraw_count", String.valueOf(acc.store("commission").size()));
        }
        if (canon.equals("user/policy")) s.add("txt", settings.get("policy"));   // the consent screen's text
        if (canon.equals("settings/privacyList")) s.addProperty("close_account_url", host + "/h5/close_account_page");
        if (canon.equals("setting/pushSettingsList") && !acc.store("settings").isEmpty() && latest(acc.store("settings"), acc).has("ids")) {
            // the switches as the account saved them: settings/pushSettings posts one act a row, in list order
            JsonArray acts = Shaper.toArray(latest(acc.store("settings"), acc).get("ids")), marked = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("$list")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (marked.size() < acts.size()) o.add("act", acts.get(marked.size()));
                marked.add(o);
            }
            s.add("$list", marked);
        }
        if (canon.equals("radar/index")) {
            // the app reads counts[0..3] as one character each: ranking, visitors, traffic, new visitors
            int visitors = Math.min(acc.store("radar").size(), 9);
            s.addProperty("counts", "1" + visitors + visitors + visitors);
        }
        if (canon.equals("job/readlog")) {
            // an article's readers (the reader set); the header reads counts[0..2] as one character each: reads, readers, forwards
            int readers = Math.min(s.get("total").getAsInt(), 9);
            s.addProperty("counts", "" + readers + readers + 0);
        }
        return s;
    }

    /**
     * The rule for every other call, on the action name (lower case): a route in the data file lists
     * reference data; "before" reads; del/remove/clear delete; with a page field it lists; toggles
     * (like, fav, attention, ...) flip a flag and count; add/create/send/...Submit keep a new record;
     * publish/post/edit/done update the record with the posted id or keep a new one; set/save/bind/...
     * update the posted id's record or the latest one; list-like names list; the rest is a detail read.
     */
    private JsonObject generic(String canon, String ctl, String act, Req r, Account acc) {
        String a = act.toLowerCase(Locale.ROOT);
        String storeName = stores.has(canon) ? stores.get(canon).getAsString() : stores.has(ctl) ? stores.get(ctl).getAsString() : ctl;
        List<JsonObject> recs = canon.equals("task/my") || canon.equals("task/myInfo") ? tasks(acc) : acc.store(storeName);
        JsonObject route = routes.has(canon) ? routes.getAsJsonObject(canon) : null;
        if (route != null && route.has("set")) {
            JsonArray set = rows(route.get("set").getAsString());
            List<JsonObject> items = new ArrayList<>();
            if (set != null) for (JsonElement e : set) items.add(e.getAsJsonObject());
            JsonObject s = list(r, items, Shaper.obj(route, "match"));
            // "obj": the first item found also answers the bean's own fields (a customer's name over its log)
            if (route.has("obj") && s.getAsJsonArray("$list").size() > 0) s.add("$obj", s.getAsJsonArray("$list").get(0));
            return s;
        }
        if (a.contains("before")) return detail(r, recs, acc, ctl);
        if (DELETE.matcher(a).matches()) return delete(r, recs);
        boolean paged = r.has("page") || r.has("current_page");
        boolean create = CREATE.matcher(a).matches() || !r.uploads.isEmpty();
        if (paged && !create) {
            // newest first, or in the order asked (goods_sort, article_sort sets): oldest first (2), most liked first (hot)
            List<JsonObject> items = new ArrayList<>(recs);
            if (!r.get("sort").equals("2")) java.util.Collections.reverse(items);
            if (r.get("sort").equals("hot")) items.sort(java.util.Comparator.comparingInt(g -> -likeCount(g)));
            return list(r, items, new JsonObject());
        }
        if (TOGGLE.matcher(a).matches()) return toggle(canon, a, r, recs, acc);
        if (create || UPSERT.matcher(a).matches() || UPDATE.matcher(a).matches()) {
            JsonObject target = create ? null : find(recs, r);
            if (target == null && !create && !UPSERT.matcher(a).matches() && !recs.isEmpty()) target = recs.get(recs.size() - 1);
            JsonObject fields = fieldsOf(r);
            if (target == null) {
                target = withNew(acc, new JsonObject());
                String posted = fields.has("id") ? str(fields.get("id")) : "";
                if (!posted.isEmpty() && !posted.equals("0")) fields.addProperty("target_id", posted);
                if (storeName.equals("order")) {
                    target.addProperty("order_no", "NO" + target.get("id").getAsString());
                    target.addProperty("oid", target.get("id").getAsString());
                }
                recs.add(target);
            }
            fields.remove("id");
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) target.add(e.getKey(), e.getValue());
            if (a.startsWith("setdefault")) {
                for (JsonObject o : recs) o.addProperty("is_default", o == target ? 1 : 0);
            }
            if (storeName.equals("card")) {
                acc.card = true;
                profile(acc, r.get("name"), r.get("pic"));
            }
            JsonObject s = ok("保存成功");
            s.add("id", target.get("id"));
            if (target.has("oid")) s.add("oid", target.get("oid"));
            if (target.has("order_no")) s.add("order_no", target.get("order_no"));
            s.add("$obj", target);
            return s;
        }
        if (LIST.matcher(a).matches()) {
            List<JsonObject> items = new ArrayList<>(recs);
            java.util.Collections.reverse(items);
            JsonObject s = list(r, items, new JsonObject());
            // a record asked for by its id (task/myInfo) answers alone: the account's name is not its title
            JsonObject hit = find(recs, r);
            s.add("$obj", hit != null ? hit : current(acc, recs.isEmpty() ? null : recs.get(recs.size() - 1)));
            return s;
        }
        return detail(r, recs, acc, ctl);
    }

    /** The tasks an account has: those it published, and those of each boss who added its phone as a member (department/addEmployee). */
    private List<JsonObject> tasks(Account acc) {
        List<JsonObject> out = new ArrayList<>(acc.store("task"));
        for (Account boss : byToken.values()) {
            for (JsonObject member : boss.store("employee")) if (boss != acc && !acc.phone.isEmpty() && acc.phone.equals(str(member.get("phone")))) out.addAll(boss.store("task"));
        }
        out.sort((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt());
        return out;
    }

    /** The poster renderer's stand-in: the template's image, with the card's name and phone and the chosen code as its query. */
    private void poster(Req r, Account acc, JsonObject s) {
        JsonObject card = current(acc, acc.card ? latest(acc.store("card"), acc) : null);
        for (JsonElement e : shaper.setItems("poster")) {
            if (!str(e.getAsJsonObject().get("id")).equals(r.get("poster_id"))) continue;
            String img = str(e.getAsJsonObject().get("img")) + "?name=" + URLEncoder.encode(str(card.get("name")), StandardCharsets.UTF_8)
                    + "&phone=" + URLEncoder.encode(str(card.get("phone")), StandardCharsets.UTF_8) + "&type=" + r.get("type");
            s.getAsJsonObject("$obj").addProperty("img", img);
            return;
        }
        s.remove("$obj");
        s.addProperty("status", 0);
        s.addProperty("info", "海报不存在");
    }

    JsonObject list(Req r, List<JsonObject> items, JsonObject match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items) {
            boolean keep = true;
            for (String k0 : r.p.keySet()) {
                String k = k0.replace("[]", "");
                String v = r.get(k);
                if (COMMON.contains(k) || v.isEmpty() || v.equals("0")) continue;
                if (match.has(k)) {
                    keep &= v.equals(str(it.get(match.get(k).getAsString())));
                } else if (KEYWORDS.contains(k)) {
                    keep &= it.toString().contains(v);
                } else if (!k.equals("id") && !k.equals("type") && it.has(k) && !isArray(it.get(k))) {
                    keep &= v.equals(str(it.get(k)));
                }
            }
            if (keep) out.add(it);
        }
        int size = intOf(r.get("page_size"), 0);
        if (size <= 0) size = settings.has("pageSize") ? settings.get("pageSize").getAsInt() : 10;
        int page = Math.max(1, intOf(r.get("page").isEmpty() ? r.get("current_page") : r.get("page"), 1));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(out.size(), page * size); i++) pageItems.add(out.get(i));
        JsonObject pg = new JsonObject();
        pg.addProperty("page", page);
        pg.addProperty("pageSize", size);
        pg.addProperty("dataTotal", out.size());
        pg.addProperty("totalPage", (out.size() + size - 1) / size);
        JsonObject s = ok("获取成功");
        s.add("page", pg);
        s.addProperty("total", out.size());
        s.add("$list", pageItems);
        return s;
    }

    private JsonObject detail(Req r, List<JsonObject> recs, Account acc, String ctl) {
        JsonObject found = find(recs, r);
        List<Account> owners = new ArrayList<>();
        owners.add(acc);
        owners.addAll(byToken.values());
        for (Account o : owners) {
            for (List<JsonObject> other : o.stores.values()) if (found == null) found = find(other, r);
        }
        for (Map.Entry<String, JsonElement> e : routes.entrySet()) {
            JsonArray set = e.getKey().startsWith(ctl + "/") ? shaper.setItems(e.getValue().getAsJsonObject().get("set").getAsString()) : null;
            if (found != null || set == null) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement x : set) items.add(x.getAsJsonObject());
            found = find(items, r);
        }
        if (found == null && !idValues(r).isEmpty()) return fail("记录不存在");
        JsonObject s = ok("获取成功");
        s.addProperty("count", recs.size());
        s.add("$obj", current(acc, found != null ? found : recs.isEmpty() ? null : recs.get(recs.size() - 1)));
        return s;
    }

    /** The account's profile with a record's fields over it. */
    private static JsonObject current(Account acc, JsonObject rec) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : acc.profile.entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("is_card", acc.card ? 1 : 0);
        o.addProperty("is_boss", acc.store("employee").isEmpty() ? 0 : 1);   // a boss has added members (department/addEmployee)
        if (rec != null) for (Map.Entry<String, JsonElement> e : rec.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonObject delete(Req r, List<JsonObject> recs) {
        int before = recs.size();
        if (r.get("is_all").equals("1")) recs.clear();
        Set<String> ids = idValues(r);
        for (Iterator<JsonObject> it = recs.iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            for (String k : ID_FIELDS) {
                if (ids.contains(str(o.get(k)))) { it.remove(); break; }
            }
        }
        JsonObject s = ok("删除成功");
        s.addProperty("count", before - recs.size());
        return s;
    }

    private JsonObject toggle(String canon, String a, Req r, List<JsonObject> recs, Account acc) {
        Set<String> ids = idValues(r);
        String key = canon + "#" + (ids.isEmpty() ? "" : ids.iterator().next());
        boolean on = !acc.flags.getOrDefault(key, false);
        acc.flags.put(key, on);
        int count = 0;
        for (Map.Entry<String, Boolean> e : acc.flags.entrySet()) if (e.getKey().startsWith(canon + "#") && e.getValue()) count++;
        JsonObject rec = find(recs, r);
        if (rec != null) rec.addProperty("is_" + a, on ? 1 : 0);
        JsonObject s = ok(on ? "操作成功" : "已取消");
        s.addProperty("state", on ? 1 : 0);
        s.addProperty("is_" + a, on ? 1 : 0);
        s.addProperty("count", count);
        s.addProperty("num", count);
        return s;
    }

    /** The card takes the look of the chosen template (card_style set) and background: what card/showStyle shows. */
    private void cardStyle(JsonObject card, String ssid, String bgid) {
        for (JsonElement e : shaper.setItems("card_style")) {
            JsonObject style = e.getAsJsonObject();
            if (!str(style.get("id")).equals(ssid)) continue;
            card.add("show_type", style.get("id"));
            card.add("type", style.get("type"));
            card.add("bgimg", style.get("bgimg"));
            card.addProperty("show_type_bg", bgid);
            for (JsonElement b : style.getAsJsonArray("bgdata")) {
                if (!str(b.getAsJsonObject().get("id")).equals(bgid)) continue;
                card.add("bgimg", b.getAsJsonObject().get("img"));
                card.add("font_color", b.getAsJsonObject().get("font_color"));
                card.add("div_color", b.getAsJsonObject().get("div_color"));
            }
        }
    }

    /**
     * What the IM's websocket end hears from the token's account: a chatMessage to data.to.id is kept
     * by both accounts and answers {the recipient's token, what is pushed to him}; recordRead marks
     * the account's messages read.
     */
    synchronized String[] im(String token, JsonObject msg) {
        Account from = byToken.get(token);
        JsonObject d = Shaper.obj(msg, "data");
        if (from == null) return null;
        if (str(msg.get("type")).equals("recordRead")) {
            for (JsonObject m : from.store("im")) if (m.get("to").getAsInt() == from.uid) m.addProperty("read", 1);
            return null;
        }
        Account to = byUid(intOf(str(Shaper.obj(d, "to").get("id")), 0));
        if (!str(msg.get("type")).equals("chatMessage") || to == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("from", from.uid);
        m.addProperty("to", to.uid);
        m.add("content", Shaper.obj(d, "mine").get("content"));
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("read", 0);
        from.store("im").add(m);
        if (to != from) to.store("im").add(m);
        JsonObject push = imUser(from);
        push.add("content", m.get("content"));
        push.add("timestamp", m.get("timestamp"));
        return new String[]{to.token, push.toString()};
    }

    /** Whether goods are of the category (goods_tab set): its name or one of its sub-categories; an empty id takes all. */
    private boolean inCate(JsonObject g, String id) {
        List<String> names = new ArrayList<>(Arrays.asList(id));
        for (JsonElement e : shaper.setItems("goods_tab")) {
            if (str(e.getAsJsonObject().get("n")).equals(id)) for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("v")) names.add(sub.getAsString());
        }
        for (String n : names) if (str(g.get("goods_cate_industry")).contains(n)) return true;
        return false;
    }

    /** A page the app's web view loaded: an article's own page (its url) is one read of it. */
    synchronized void pageLoaded(String path) {
        for (JsonElement e : shaper.setItems("article")) {
            if (str(e.getAsJsonObject().get("url")).equals(host + path)) reads.merge(str(e.getAsJsonObject().get("id")), 1, Integer::sum);
        }
    }

    /** A set's items as the answers list them: the articles with their reads, newest first; the other sets as the data file has them. */
    private JsonArray rows(String set) {
        if (!set.equals("article")) return shaper.setItems(set);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : shaper.setItems("article")) items.add(withReads(e.getAsJsonObject()));
        items.sort((x, y) -> str(y.get("create_time")).compareTo(str(x.get("create_time"))));
        JsonArray out = new JsonArray();
        for (JsonObject a : items) out.add(a);
        return out;
    }

    /** An article with its 阅读 count (des, "阅读 128" in the data file) raised by the reads of its page. */
    private JsonObject withReads(JsonObject article) {
        JsonObject a = article.deepCopy();
        a.addProperty("des", "阅读 " + (readCount(article) + reads.getOrDefault(str(article.get("id")), 0)));
        return a;
    }

    private static int readCount(JsonObject article) {
        return intOf(str(article.get("des")).replaceAll("\\D", ""), 0);
    }

    /** Goods as the goods lists (goods/get, goods/index) read them: name, price and picture. */
    private static JsonObject goodsRow(JsonObject goods) {
        JsonObject g = goods.deepCopy();
        g.add("title", g.get("goods_name"));
        g.add("price", g.get("shop_price"));
        g.add("img", g.get("goods_thumb"));
        return g;
    }

    /** Copies of the choices with act 1 on the one whose field is the value asked (none asked: the first one). */
    private static JsonArray chosen(JsonArray choices, String field, String asked) {
        JsonArray out = new JsonArray();
        for (JsonElement e : choices) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("act", str(c.get(field)).equals(asked) || asked.isEmpty() && out.size() == 0 ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    /** The article columns (cate set ids) the account subscribed in 文章栏目; a new account starts with the data file's article_cate. */
    private List<String> subscribed(Account acc) {
        if (acc.flags.put("article_sub", true) == null) for (JsonElement e : shaper.setItems("article_cate")) acc.store("article_sub").add(e.getAsJsonObject());
        List<String> ids = new ArrayList<>();
        for (JsonObject o : acc.store("article_sub")) ids.add(str(o.get("v")));
        return ids;
    }

    private static JsonObject cate(String n, String v) {
        JsonObject c = new JsonObject();
        c.addProperty("n", n);
        c.addProperty("v", v);
        return c;
    }

    /** The fields the account saved for the customer through 编辑客户资料 (god/editSubmit), or null. */
    private static JsonObject edit(Account acc, String customer) {
        for (JsonObject o : acc.store("god_edit")) if (str(o.get("customer")).equals(customer)) return o;
        return null;
    }

    private static boolean follows(Account fan, Account store) {
        return fan.flags.getOrDefault("market/attention#" + store.uid, false);
    }

    private static boolean likes(Account a, JsonObject goods) {
        return a.flags.getOrDefault("market/like#" + str(goods.get("id")), false);
    }

    /** How many accounts like the goods. */
    private int likeCount(JsonObject goods) {
        int n = 0;
        for (Account a : byToken.values()) if (likes(a, goods)) n++;
        return n;
    }

    /** A store's header: what my/setStoreInfo kept over the owner's name, with likes on its goods, follows and fans. */
    private JsonObject storeInfo(Account o) {
        JsonObject info = new JsonObject(), kept = o.store("store_info").isEmpty() ? new JsonObject() : latest(o.store("store_info"), o);
        info.addProperty("app_user_id", String.valueOf(o.uid));
        info.addProperty("im_id", String.valueOf(o.uid));
        info.add("name", o.profile.get("name"));
        info.add("store_name", kept.has("store_name") ? kept.get("store_name") : o.profile.get("name"));
        info.add("introduction", kept.get("store_intro"));
        info.add("phone", kept.has("phone") ? kept.get("phone") : o.profile.get("phone"));
        info.add("pic", kept.has("pic") ? kept.get("pic") : o.profile.get("avatar"));
        info.add("bg", kept.get("store_bg"));
        int likes = 0, following = 0, fans = 0;
        for (Account a : byToken.values()) {
            for (JsonObject g : o.store("market")) if (likes(a, g)) likes++;
            if (follows(o, a)) following++;
            if (follows(a, o)) fans++;
        }
        info.addProperty("like_count", String.valueOf(likes));
        info.addProperty("attention_count", String.valueOf(following));
        info.addProperty("fans_count", String.valueOf(fans));
        return info;
    }

    /** The ids of the goods on sale that the most accounts like (one like at least), most liked first, newest first
     * among equals; as many as the data file's hotCount. */
    private List<JsonElement> hotGoods() {
        List<JsonObject> liked = new ArrayList<>();
        for (Account o : byToken.values()) {
            for (JsonObject g : o.store("market")) if (!str(g.get("is_sale")).equals("0") && likeCount(g) > 0) liked.add(g);
        }
        liked.sort((x, y) -> likeCount(x) != likeCount(y) ? likeCount(y) - likeCount(x) : y.get("id").getAsInt() - x.get("id").getAsInt());
        List<JsonElement> ids = new ArrayList<>();
        for (JsonObject g : liked.subList(0, Math.min(liked.size(), settings.get("hotCount").getAsInt()))) ids.add(g.get("id"));
        return ids;
    }

    /** Goods or supply as the viewer sees them: liked or favoured by the viewer, with the count of its likes and its
     * owner's picture (the seller's picture of the rows and of the detail's header). */
    private JsonObject marked(Account viewer, JsonObject g) {
        JsonObject o = g.deepCopy();
        String id = str(g.get("id"));
        o.addProperty("like_counts", String.valueOf(likeCount(g)));
        o.addProperty("is_like", likes(viewer, g) ? 1 : 0);
        o.addProperty("is_fav", viewer.flags.getOrDefault((g.has("sku") ? "market/goods_fav#" : "market/supply_fav#") + id, false) ? 1 : 0);
        Account owner = byUid(intOf(str(g.get("uid")), 0));
        o.addProperty("is_attention", owner != null && follows(viewer, owner) ? 1 : 0);
        if (owner != null) o.add("pic", owner.profile.get("avatar"));
        return o;
    }

    private Account byUid(int uid) {
        for (Account a : byToken.values()) if (a.uid == uid) return a;
        return null;
    }

    /** An account as the IM shows it: id, avatar, username. */
    private static JsonObject imUser(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a == null ? 0 : a.uid);
        o.add("avatar", a != null && a.profile.has("avatar") ? a.profile.get("avatar") : new JsonPrimitive(""));
        o.add("username", a != null && a.profile.has("name") ? a.profile.get("name") : new JsonPrimitive(""));
        return o;
    }

    // ---- accounts, SMS, uploads ----

    private Account account(String token) {
        return byToken.computeIfAbsent(token, t -> new Account(t, ++uidSeq));
    }

    private Account newAccount(String phone, String password) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x & 0xff));
        Account a = new Account(t.toString(), ++uidSeq);
        a.phone = phone;
        a.password = password;
        a.profile.addProperty("phone", phone);
        a.profile.addProperty("name", "用户" + smsCode(phone));
        byToken.put(a.token, a);
        byPhone.put(phone, a);
        return a;
    }

    private JsonObject session(Account a, String info) {
        JsonObject s = ok(info);
        s.addProperty("ustoken", a.token);
        s.addProperty("is_card", a.card ? 1 : 0);
        s.addProperty("uid", a.uid);
        return s;
    }

    private JsonObject register(Req r) {
        String phone = r.get("account"), pwd = r.get("password");
        if (phone.isEmpty() || pwd.isEmpty()) return fail("请输入手机号和密码");
        if (!smsCode(phone).equals(r.get("code"))) return fail("验证码错误");
        if (byPhone.containsKey(phone)) return fail("该手机号已注册");
        return session(newAccount(phone, pwd), "注册成功");
    }

    private JsonObject sms(String canon, Req r, Account acc) {
        String phone = r.get("phone").isEmpty() ? r.get("mobile") : r.get("phone");
        if (phone.isEmpty()) phone = acc.phone;
        if (!phone.matches("\\d{4,}")) return fail("请输入正确的手机号码");
        if (canon.equals("login/regSms") && byPhone.containsKey(phone)) return fail("该手机号已注册");
        if (canon.equals("login/forgetSms") && !byPhone.containsKey(phone)) return fail("该手机号未注册");
        System.out.println("[backend] SMS to " + phone + ": code " + smsCode(phone));
        String masked = phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
        JsonObject s = ok("验证码已发送");
        s.addProperty("number", masked);
        s.addProperty("text", "验证码已发送至" + masked);
        s.addProperty("header", "短信验证");
        return s;
    }

    private JsonArray saveUploads(Req r) throws IOException {
        JsonArray out = new JsonArray();
        for (int i = 0; i < r.uploads.size(); i++) {
            String original = r.uploads.get(i)[1];
            try { original = URLDecoder.decode(original, "UTF-8"); } catch (IllegalArgumentException ignored) { }
            String name = "f" + (++fileSeq) + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(files.resolve(name), r.uploadBytes.get(i));
            String url = host + "/files/" + name;
            r.add(r.uploads.get(i)[0], url);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            o.addProperty("path", url);
            o.addProperty("name", original);
            out.add(o);
        }
        return out;
    }

    // ---- records ----

    private void profile(Account acc, String name, String avatar) {
        if (!name.isEmpty()) acc.profile.addProperty("name", name);
        if (!avatar.isEmpty()) acc.profile.addProperty("avatar", avatar);
    }

    JsonObject withNew(Account acc, JsonObject o) {
        Date now = new Date();
        o.addProperty("id", ++seq);
        o.addProperty("uid", acc.uid);
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now));
        if (acc.profile.has("name")) o.add("user_name", acc.profile.get("name"));
        if (acc.profile.has("avatar")) o.add("user_pic", acc.profile.get("avatar"));
        return o;
    }

    private JsonObject latest(List<JsonObject> recs, Account acc) {
        if (recs.isEmpty()) recs.add(withNew(acc, new JsonObject()));
        return recs.get(recs.size() - 1);
    }

    /** The posted fields worth keeping: repeated or name[] fields as arrays, the rest as text. */
    private static JsonObject fieldsOf(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> e : r.p.entrySet()) {
            String k = e.getKey().replace("[]", "");
            if (COMMON.contains(k)) continue;
            if (e.getKey().endsWith("[]") || e.getValue().size() > 1) {
                JsonArray a = new JsonArray();
                for (String v : e.getValue()) a.add(v);
                o.add(k, a);
            } else o.addProperty(k, e.getValue().get(0));
        }
        return o;
    }

    private static JsonObject find(List<JsonObject> recs, Req r) {
        for (String k : ID_FIELDS) {
            String v = r.get(k);
            if (v.isEmpty() || v.equals("0")) continue;
            for (int i = recs.size() - 1; i >= 0; i--) {
                JsonObject o = recs.get(i);
                if (v.equals(str(o.get("id"))) || v.equals(str(o.get(k)))) return o;
            }
        }
        return null;
    }

    private static Set<String> idValues(Req r) {
        Set<String> out = new HashSet<>();
        for (String k : ID_FIELDS) {
            List<String> vs = r.p.containsKey(k) ? r.p.get(k) : r.p.get(k + "[]");
            if (vs == null) continue;
            for (String v : vs) {
                for (JsonElement e : Shaper.toArray(new JsonPrimitive(v))) {
                    String s = str(e);
                    if (!s.isEmpty() && !s.equals("0")) out.add(s);
                }
            }
        }
        return out;
    }

    private static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            return s.endsWith(".0") && e.getAsJsonPrimitive().isNumber() ? s.substring(0, s.length() - 2) : s;
        }
        return e.toString();
    }

    private static boolean isArray(JsonElement e) { return e != null && e.isJsonArray(); }

    private static int intOf(String s, int dflt) {
        try { return s.isEmpty() ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static JsonObject ok(String info) {
        JsonObject s = new JsonObject();
        s.addProperty("status", 1);
        s.addProperty("info", info);
        return s;
    }

    static JsonObject fail(String info) {
        JsonObject s = new JsonObject();
        s.addProperty("status", 0);
        s.addProperty("info", info);
        return s;
    }
}
