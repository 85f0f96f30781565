// Stand-in for the app's server, which can't be had here: the per-user state in memory and every answer,
// computed from that state and from the seed data (seed.json).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

final class Store {
    /** statusCode values; status is true exactly for OK (and for NO_MORE, which is no failure). */
    static final int OK = 100, NO_MORE = 201, DONE = 202, WRONG = 203, NEED_COINS = 300, BAD = 400, WHO = 401,
            SHORT = 402, DENIED = 403, NONE = 404, USED_UP = 500;
    /** The dash-separated fields of userprofileupdate, in path order, under the keys of the app's User. */
    static final String[] PROFILE = {"fullname", "mobilephone", "birthday", "birthmonth", "birthyear", "sex", "city",
            "school", "avatar", "family", "userClass"};
    static final String CONTENT = "contenetid title description summary pubdate image_url link_url rate commentcount file_url",
            ROOT = "categoryId name image sku description sortOrder#",
            PRODUCT = "producttoken name imageurl icon_url description groupname grouptoken offertoken menuid"
                    + " price# isfeatured# sekke# ismultipurchase#",
            BOOK = "id name image writer createdate isfeatured filesize fileurl summery pagecount printedprice promote promoteprice"
                    + " publishdate publisher sku translator isPhysical demofileurl price#";

    /** A refusal: the router answers it as status false with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    /** A JSON object under construction. */
    static final class R extends LinkedHashMap<String, Object> {
        R with(String key, Object value) { put(key, value); return this; }
    }

    static final class User {
        final String token, aff;
        final Map<String, Object> p = new LinkedHashMap<>();
        final Set<String> tasks = new HashSet<>(), owned = new HashSet<>(), books = new HashSet<>(), read = new HashSet<>(),
                viewed = new HashSet<>(), stories = new HashSet<>(), vouchers = new HashSet<>();
        final List<R> inbox = new ArrayList<>();
        final Map<String, Boolean> quiz = new HashMap<>();
        final Map<String, Play> plays = new HashMap<>();
        int sekke, refCount;
        String refBy = "", push;
        User(String token, String aff) { this.token = token; this.aff = aff; }
    }

    /** A user's registration in a match: 1-based answers per question token, and times in seconds. */
    static final class Play {
        final Map<String, Integer> answers = new HashMap<>();
        long start, end;
        boolean finished;
    }

    static final class Invoice {
        final String token, kind, item; final User user;
        int percent; boolean paid;
        Invoice(String token, String kind, String item, User user) { this.token = token; this.kind = kind; this.item = item; this.user = user; }
    }

    private final JsonObject seed, menus;
    private final long t0 = now();
    private final Random rnd = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>(), byAff = new HashMap<>(), devices = new HashMap<>(), phones = new HashMap<>();
    private final Map<String, JsonObject> contents = new LinkedHashMap<>(), books = new LinkedHashMap<>(), products = new LinkedHashMap<>(),
            matches = new LinkedHashMap<>(), comps = new LinkedHashMap<>(), vouchers = new HashMap<>(), questions = new HashMap<>();
    private final Map<String, String> owner = new HashMap<>(), codes = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>(), messageViews = new HashMap<>(), voucherUses = new HashMap<>();
    private final Map<String, Invoice> invoices = new HashMap<>();
    /** Purchase tokens that the market (a test, here) has said are paid; wheel spins paid with coins, per user. */
    final Set<String> marketPaid = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Integer> paidSpins = new HashMap<>();
    private int seq;

    Store(JsonObject seed) {
        this.seed = seed;
        menus = seed.getAsJsonObject("menus");
        index(contents, "contents", "contenetid");
        index(books, "books", "id");
        index(products, "products", "producttoken");
        index(matches, "matches", "id");
        index(comps, "competitions", "token");
        index(vouchers, "vouchers", "code");
        JsonObject lists = seed.getAsJsonObject("messages");
        lists.keySet().forEach(l -> list(lists, l).forEach(m -> messageViews.put(s(m, "messageid"), 0)));
        matches.values().forEach(m -> list(m, "questions").forEach(q -> {
            questions.put(s(q, "qtoken"), q);
            owner.put(s(q, "qtoken"), s(m, "id"));
        }));
        comps.values().forEach(c -> list(c, "questions").forEach(q -> owner.put(s(c, "token") + s(q, "id"), s(c, "token"))));
        for (JsonObject o : list(seed, "users")) {
            User u = create();
            for (String k : o.keySet()) {
                if (k.equals("device")) devices.put(s(o, k), u);
                else if (k.equals("sekke")) u.sekke = i(o, k);
                else u.p.put(k, s(o, k));
            }
            phones.put(phone(s(o, "mobilephone")), u);
        }
    }

    // ---- helpers ----

    static long now() { return System.currentTimeMillis() / 1000; }

    static R result(boolean status, int code, String message) {
        R r = new R().with("status", status).with("statusCode", code).with("statusMessage", message);
        return new R().with("status", status).with("statusCode", code).with("statusMessage", message).with("singleResult", r);
    }

    static R ok(String message) { return result(true, OK, message); }

    static R fail(int code, String message) { return result(false, code, message); }

    static String s(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    static int i(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) o.getAsJsonArray(k).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private void index(Map<String, JsonObject> map, String key, String id) { list(seed, key).forEach(o -> map.put(s(o, id), o)); }

    /** A copy of o with every key of keys present: "" by default, 0 for a key marked '#'. */
    static JsonObject fill(JsonObject o, String keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys.split(" ")) {
            if (k.endsWith("#")) { if (!c.has(k = k.substring(0, k.length() - 1))) c.addProperty(k, 0); }
            else if (!c.has(k)) c.addProperty(k, "");
        }
        return c;
    }

    static int num(String n, String what) {
        try { return Integer.parseInt(n); } catch (NumberFormatException e) { throw new Fail(BAD, "bad " + what + " " + n); }
    }

    static <T> T need(T value, String what) {
        if (value == null) throw new Fail(NONE, "unknown " + what);
        return value;
    }

    /** A mobile number as 09xxxxxxxxx, from 09.., 9.., 98.. or +98.. forms. */
    static String phone(String m) {
        String d = m.replaceAll("\\D", "");
        if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
        return d.length() == 10 && d.startsWith("9") ? "0" + d : d;
    }

    /** The Persian (solar hijri) date, Tehran time, of a time in seconds. */
    static String shamsi(long sec) {
        LocalDate d = LocalDate.ofEpochDay(Math.floorDiv(sec + 12600, 86400));
        int gy = d.getYear(), gm = d.getMonthValue(), gy2 = gm > 2 ? gy + 1 : gy;
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.getDayOfMonth() + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30, jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format("%d/%02d/%02d", jy, jm, jd);
    }

    private String token() { return UUID.randomUUID().toString().replace("-", ""); }

    private int reward(String task) { JsonObject r = seed.getAsJsonObject("rewards"); return r.has(task) ? i(r, task) : -1; }

    private User user(String token) {
        User u = users.get(token);
        if (u == null) throw new Fail(WHO, "unknown user token");
        return u;
    }

    private User create() {
        User u = new User(token(), String.valueOf(1001 + users.size()));
        u.sekke = i(seed, "startCoins");
        list(seed, "inbox").forEach(m -> u.inbox.add(message(m, s(m, "messageid") + u.aff, now())));
        users.put(u.token, u);
        byAff.put(u.aff, u);
        return u;
    }

    private R json(User u) {
        R r = new R();
        for (String k : PROFILE) r.put(k, u.p.getOrDefault(k, ""));
        return r.with("sekke", u.sekke).with("usertoken", u.token);
    }

    private static R message(JsonObject m, String id, long when) {
        return new R().with("messageid", id).with("title", s(m, "title")).with("body", s(m, "body"))
                .with("shamsiDate", shamsi(when)).with("icon", s(m, "icon"));
    }

    private void tell(User u, String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("body", body);
        u.inbox.add(0, message(m, "n" + ++seq, now()));
    }

    private User byPhone(String phone) {
        User u = phones.get(phone);
        if (u != null) return u;
        for (User x : users.values()) if (phone(String.valueOf(x.p.getOrDefault("mobilephone", ""))).equals(phone)) u = x;
        return u;
    }

    // ---- users, sign-in, profile ----

    R newUser() { return ok("new user").with("user", json(create())); }

    /** The app needs a user even when none is found: then one with an empty token. */
    private R found(User u, String id) {
        return u == null ? fail(NONE, "no user for " + id).with("user", json(new User("", ""))) : ok("user found").with("user", json(u));
    }

    R oldProfile(String id) { return found(id.matches("(98|0)9\\d{9}") ? byPhone(phone(id)) : devices.get(id), id); }

    R oldProfileByPhone(String mobile) { return found(byPhone(phone(mobile)), mobile); }

    R sendCode(String mobile) {
        String m = phone(mobile);
        if (!m.matches("09\\d{9}")) throw new Fail(BAD, "not a mobile number: " + mobile);
        String code = String.format("%05d", rnd.nextInt(100000));
        codes.put(m, code);
        System.out.println("sign-in code for " + m + ": " + code);
        return ok("code sent");
    }

    String sentCode(String mobile) { return codes.get(phone(mobile)); }

    R confirmCode(String mobile, String code) {
        String m = phone(mobile), sent = codes.get(m);
        if (sent == null) throw new Fail(BAD, "no code was sent to " + m);
        if (!sent.equals(code)) throw new Fail(BAD, "wrong code");
        codes.remove(m);
        User u = byPhone(m);
        if (u == null) (u = create()).p.put("mobilephone", m);
        phones.put(m, u);
        return ok("signed in").with("user", json(u));
    }

 
    R updateProfile(String token, String fields) {
        User u = user(token);
        String[] f = fields.split("-", -1);
        if (f.length == 9) f = new String[]{"", f[1], "", "", "", f[5], "", "", "", "", f[8]}; // short form: mobile, sex, class
        if (f.length != PROFILE.length) throw new Fail(BAD, "expected 11 dash-separated fields, got " + f.length);
        for (int k = 0; k < f.length; k++) if (!f[k].isEmpty()) u.p.put(PROFILE[k], f[k]);
        String message = "profile saved";
        if (u.tasks.add("profile")) { u.sekke += reward("profile"); message += ", +" + reward("profile") + " coins"; }
        return ok(message).with("user", json(u));
    }

    R pushToken(String push, String token) { user(token).push = push.replace("$$-$$", ":"); return ok("push token saved"); }

    String pushTokenOf(String token) { return user(token).push; }

    R location() { return ok("located").with("countryCode", "ir").with("timestamp", now()); }

    R appUpdate(String market, String version) {
        JsonObject up = seed.getAsJsonObject("update");
        boolean has = num(version, "version") < i(up, "version");
        return ok(has ? "update available on " + market : "up to date").with("hasupdate", has)
                .with("newversion", s(up, "name")).with("updatemessage", has ? s(up, "message") : "");
    }

    // ---- coins ----

    R spend(String token, String amount, String contentId) {
        User u = user(token);
        int n = num(amount, "coin amount");
        if (n < 0) throw new Fail(BAD, "bad coin amount " + n);
        if (u.sekke < n) throw new Fail(SHORT, "not enough coins: " + u.sekke + " of " + n);
        u.sekke -= n;
        if (contentId.equals("charkhonak")) paidSpins.merge(u.token, 1, Integer::sum);
        return ok(n + " coins spent on " + contentId + ", " + u.sekke + " left");
    }

    R task(String token, String which) {
        User u = user(token);
        int c = reward(which);
        if (c < 0 || which.equals("affiliate")) throw new Fail(NONE, "unknown task " + which);
        if (which.equals("profile") && !u.tasks.contains("profile")) throw new Fail(DENIED, "save the profile first");
        if (!u.tasks.add(which) && !which.equals("videoad")) throw new Fail(DONE, which + " reward already taken");
        u.sekke += c;
        return ok("+" + c + " coins for " + which).with("subRoots", List.of());
    }

    /** A lucky-wheel prize (at most the "luck" reward): one a server day, and one more for each spin paid with coins. */
    R luck(String token, String prize) {
        User u = user(token);
        int n = num(prize, "prize");
        if (n <= 0 || n > reward("luck")) throw new Fail(BAD, "bad prize " + n);
        if (!u.tasks.add("luck-" + Math.floorDiv(now() + 12600, 86400))) {
            if (paidSpins.getOrDefault(u.token, 0) == 0) throw new Fail(DONE, "today's free spin already taken");
            paidSpins.merge(u.token, -1, Integer::sum);
        }
        u.sekke += n;
        return ok("+" + n + " coins from the wheel").with("subRoots", List.of());
    }

    R coinStatus(String token) {
        User u = user(token);
        R st = new R().with("fullprofile", u.tasks.contains("profile")).with("instagram", u.tasks.contains("instagram"))
                .with("telegram", u.tasks.contains("telegram")).with("sekke", u.sekke)
                .with("diamonds", u.quiz.values().stream().filter(b -> b).count())
                .with("diamondDesc", s(seed, "diamondDesc")).with("coinDesk", s(seed, "coinDesk"));
        return ok("coin status").with("statuses", List.of(st));
    }

    // ---- contents and menus ----

    private JsonObject content(JsonObject c) {
        JsonObject o = fill(c, CONTENT);
        o.addProperty("likecount", likes.getOrDefault(s(c, "contenetid"), Set.of()).size());
        o.addProperty("viewcount", views.getOrDefault(s(c, "contenetid"), 0));
        return o;
    }

    private List<JsonObject> contentsOf(String cat) {
        return contents.values().stream().filter(c -> s(c, "cat").equals(cat)).map(this::content).collect(Collectors.toList());
    }

    /** The entries of a menu in order, each with the count of its contents. */
    private List<JsonObject> roots(String menu) {
        return list(menus, menu).stream().sorted(Comparator.comparingInt(r -> i(r, "sortOrder"))).map(r -> fill(r, ROOT))
                .peek(r -> r.addProperty("contentCount", contentsOf(s(r, "categoryId")).size())).collect(Collectors.toList());
    }

    R content(String id) {
        List<JsonObject> items = contentsOf(id);
        R r = items.isEmpty() && !menus.has(id) ? fail(NONE, "unknown category " + id) : ok(items.size() + " items");
        return r.with("items", items).with("roots", roots(id));
    }

    R menu(String id) { return (menus.has(id) ? ok("menu " + id) : fail(NONE, "unknown menu " + id)).with("subRoots", roots(id)); }

    R random(String id) {
        List<JsonObject> pool = contentsOf(id);
        if (pool.isEmpty()) pool = contents.values().stream().map(this::content).collect(Collectors.toList());
        Collections.shuffle(pool, rnd);
        return ok("random contents").with("contents", pool.subList(0, Math.min(5, pool.size())));
    }

    R search(String q) {
        String k = q.replace('+', ' ').trim().toLowerCase();
        List<JsonObject> items = contents.values().stream().filter(c -> s(c, "title").toLowerCase().contains(k)).map(this::content)
                .collect(Collectors.toList());
        List<JsonObject> roots = menus.keySet().stream().flatMap(m -> roots(m).stream()).filter(r -> s(r, "name").toLowerCase().contains(k))
                .collect(Collectors.toList());
        return ok(items.size() + roots.size() + " found").with("items", items).with("roots", roots);
    }

    R karnameh(String level, String token) {
        User u = user(token);
        if (!menus.has(level)) throw new Fail(NONE, "unknown level " + level);
        List<JsonObject> roots = roots(level);
        for (JsonObject r : roots) {
            List<JsonObject> all = contentsOf(s(r, "categoryId"));
            long seen = all.stream().filter(c -> u.viewed.contains(s(c, "contenetid"))).count();
            r.addProperty("description", seen + "/" + all.size());
        }
        return ok("report card").with("subRoots", roots);
    }

    R like(String id, String token) {
        User u = user(token);
        if (!contents.containsKey(id) && !books.containsKey(id)) throw new Fail(NONE, "unknown content " + id);
        if (!likes.computeIfAbsent(id, k -> new HashSet<>()).add(u.token)) throw new Fail(DONE, "already liked");
        return ok(likes.get(id).size() + " likes");
    }

    R view(String id, String token) {
        User u = user(token);
        if (!contents.containsKey(id) && !books.containsKey(id)) throw new Fail(NONE, "unknown content " + id);
        u.viewed.add(id);
        return ok(views.merge(id, 1, Integer::sum) + " views");
    }

    Object appConfig() {
        JsonObject c = seed.getAsJsonObject("appconfig").deepCopy();
        JsonArray rows = sorted(c.getAsJsonArray("rows"));
        rows.forEach(r -> r.getAsJsonObject().add("colums", sorted(r.getAsJsonObject().getAsJsonArray("colums"))));
        c.add("rows", rows);
        return c;
    }

    private static JsonArray sorted(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort(Comparator.comparingInt(e -> i(e.getAsJsonObject(), "order")));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    // ---- messages ----

    R messages(String id) {
        if (!seed.getAsJsonObject("messages").has(id)) return fail(NONE, "unknown message list " + id).with("messages", List.of());
        List<R> l = list(seed.getAsJsonObject("messages"), id).stream()
                .map(m -> message(m, s(m, "messageid"), t0 - 86400L * i(m, "days"))).collect(Collectors.toList());
        return ok(l.size() + " messages").with("messages", l);
    }

    R inbox(String token) {
        User u = user(token);
        long unread = u.inbox.stream().filter(m -> !u.read.contains(m.get("messageid"))).count();
        return ok(unread + " unread").with("messages", u.inbox);
    }

    R read(String id, String token) {
        User u = user(token);
        if (u.inbox.stream().noneMatch(m -> m.get("messageid").equals(id))) throw new Fail(NONE, "unknown message " + id);
        u.read.add(id);
        return ok("read");
    }

    R messageView(String id) {
        if (!messageViews.containsKey(id)) throw new Fail(NONE, "unknown message " + id);
        return ok(messageViews.merge(id, 1, Integer::sum) + " views");
    }

    // ---- nightly story ----

    R story(String token, boolean payWithCoins) {
        User u = user(token);
        List<JsonObject> all = list(seed, "stories");
        long day = Math.floorDiv(now() + 12600, 86400);
        JsonObject st = all.get((int) (day % all.size()));
        int coins = i(st, "coins");
        boolean pass = u.owned.stream().anyMatch(p -> s(products.get(p), "menuid").equals("2966"));
        if (!pass && !u.stories.contains("" + day)) {
            R refusal = !payWithCoins ? fail(NEED_COINS, "open tonight's story with " + coins + " coins")
                    : u.sekke < coins ? fail(SHORT, "not enough coins: " + u.sekke + " of " + coins) : null;
            if (refusal != null) return refusal.with("coins", coins).with("title", s(st, "title"));
            u.sekke -= coins;
            u.stories.add("" + day);
        }
        return ok("tonight's story").with("coins", coins).with("title", s(st, "title")).with("imagecount", st.getAsJsonArray("images").size())
                .with("images", st.get("images")).with("mainpage", s(st, "mainpage")).with("files", st.get("files"));
    }

    // ---- products, books, invoices, vouchers ----

    R products(String key, String value) {
        List<JsonObject> l = products.values().stream().filter(p -> key == null || s(p, key).equals(value))
                .map(p -> fill(p, PRODUCT)).collect(Collectors.toList());
        return ok(l.size() + " products").with("products", l);
    }

    R activeProducts(String token) {
        User u = user(token);
        return ok(u.owned.size() + " products owned")
                .with("products", u.owned.stream().map(p -> fill(products.get(p), PRODUCT)).collect(Collectors.toList()));
    }

    private JsonObject book(JsonObject b) {
        JsonObject o = fill(b, BOOK);
        if (!o.has("files")) o.add("files", new JsonArray());
        o.addProperty("likecount", likes.getOrDefault(s(b, "id"), Set.of()).size());
        o.addProperty("viewcount", views.getOrDefault(s(b, "id"), 0));
        return o;
    }

    List<JsonObject> books(String list) {
        return books.values().stream().filter(b -> s(b, "list").equals(list)).map(this::book).collect(Collectors.toList());
    }

    List<JsonObject> userBooks(String token) { return user(token).books.stream().map(b -> book(books.get(b))).collect(Collectors.toList()); }

    Object bookDetails(String id) {
        JsonObject b = need(books.get(id), "book " + id);
        views.merge(id, 1, Integer::sum);
        return book(b);
    }

    private int price(Invoice v) {
        int p = v.kind.equals("match") ? i(matches.get(v.item), "sekke") : i((v.kind.equals("book") ? books : products).get(v.item), "price");
        return p * (100 - v.percent) / 100;
    }

    private Invoice invoice(String kind, String item, User u) {
        Invoice v = new Invoice("f" + token().substring(0, 16), kind, item, u);
        invoices.put(v.token, v);
        if (price(v) == 0) settle(v);
        return v;
    }

    private void settle(Invoice v) {
        v.paid = true;
        User u = v.user;
        if (v.kind.equals("product")) {
            JsonObject p = products.get(v.item);
            u.sekke += i(p, "sekke");
            if (i(p, "ismultipurchase") == 0) u.owned.add(v.item);
            tell(u, "Purchase", s(p, "description") + " is yours.");
        } else if (v.kind.equals("book")) {
            u.books.add(v.item);
            tell(u, "Purchase", s(books.get(v.item), "name") + " is in your library.");
        } else u.plays.putIfAbsent(v.item, new Play());
    }

    private R faktor(Invoice v) {
        return ok(v.paid ? "invoice paid" : "invoice of " + price(v) + " to pay").with("result", new R().with("faktorToken", v.token));
    }

    R buyProduct(String product, String token) {
        User u = user(token);
        JsonObject p = need(products.get(product), "product " + product);
        if (i(p, "ismultipurchase") == 0 && u.owned.contains(product)) throw new Fail(DONE, "already owned");
        return faktor(invoice("product", product, u));
    }

    R buyBook(String book, String token) {
        User u = user(token);
        need(books.get(book), "book " + book);
        if (u.books.contains(book)) throw new Fail(DONE, "already owned");
        return faktor(invoice("book", book, u));
    }

    /** Market and gateway purchase tokens can't be checked here: only an invoice already paid, or one whose token a test declared paid, is confirmed. */
    R confirm(String faktor, String purchaseToken) {
        Invoice v = need(invoices.get(faktor), "invoice " + faktor);
        if (!v.paid && marketPaid.contains(purchaseToken.substring(purchaseToken.indexOf('#') + 1))) settle(v);
        if (!v.paid) return fail(DENIED, "payment not verified: unpaid invoice").with("result", new R().with("faktorToken", v.token));
        return faktor(v);
    }

    private JsonObject voucher(User u, String code) {
        JsonObject v = vouchers.get(code);
        if (v == null) throw new Fail(BAD, "unknown code " + code);
        if (u != null && u.vouchers.contains(code)) throw new Fail(NEED_COINS, "code already used");
        if (i(v, "uses") > 0 && voucherUses.getOrDefault(code, 0) >= i(v, "uses")) throw new Fail(USED_UP, "code used up");
        return v;
    }

    R voucherStatus(String code, String who) {
        try {
            User u = users.containsKey(who) ? users.get(who) : byPhone(phone(who));
            int percent = i(voucher(u, code), "percent");
            return new R().with("status", List.of(new R().with("vocherstatus", true).with("vocherpercent", percent)))
                    .with("singleResult", ok(percent + "% off").get("singleResult"));
        } catch (Fail f) {
            return new R().with("status", List.of(new R().with("vocherstatus", false).with("vocherpercent", 0)))
                    .with("singleResult", fail(f.code, f.getMessage()).get("singleResult"));
        }
    }

    R useVoucher(String faktor, String code) {
        Invoice v = need(invoices.get(faktor), "invoice " + faktor);
        if (v.paid) throw new Fail(DONE, "invoice already paid");
        v.percent = Math.max(v.percent, i(voucher(v.user, code), "percent"));
        v.user.vouchers.add(code);
        voucherUses.merge(code, 1, Integer::sum);
        if (price(v) == 0) settle(v);
        return faktor(v);
    }

    // ---- affiliates ----

    R affiliate(String token) { return affiliate(user(token), "affiliate"); }

    private R affiliate(User u, String message) {
        User ref = byAff.get(u.refBy);
        return ok(message).with("refid", u.refBy).with("refname", ref == null ? "" : String.valueOf(ref.p.getOrDefault("fullname", "")))
                .with("userafficount", u.refCount).with("useraffid", u.aff).with("affmessage", String.format(s(seed, "affMessage"), u.aff));
    }

    R affiliateUpdate(String token, String refId) {
        User u = user(token), ref = byAff.get(refId);
        if (!u.refBy.isEmpty()) throw new Fail(DONE, "referrer already set");
        if (ref == null) throw new Fail(NONE, "unknown code " + refId);
        if (ref == u) throw new Fail(BAD, "that is your own code");
        int c = reward("affiliate");
        u.refBy = refId;
        ref.refCount++;
        u.sekke += c;
        ref.sekke += c;
        tell(ref, "New friend", "A friend joined with your code: +" + c + " coins.");
        return affiliate(u, "+" + c + " coins for you and your friend");
    }

    // ---- quiz competitions ----

    private JsonObject comp(String token) { return need(comps.get(token), "competition " + token); }

    private R standing(JsonObject c, User u) {
        long right = 0, wrong = 0;
        for (JsonObject q : list(c, "questions")) {
            Boolean b = u == null ? null : u.quiz.get(s(c, "token") + s(q, "id"));
            if (b != null) { if (b) right++; else wrong++; }
        }
        return new R().with("token", s(c, "token")).with("truecount", "" + right).with("falsecount", "" + wrong)
                .with("qperday", "" + list(c, "questions").size());
    }

    R competition(String token, String userToken) {
        JsonObject c = comp(token);
        return ok(s(c, "name")).with("userCompetition", List.of(standing(c, userToken == null ? null : user(userToken))));
    }

    R question(String token, String userToken) {
        JsonObject c = comp(token);
        User u = user(userToken);
        for (JsonObject q : list(c, "questions")) {
            String qt = token + s(q, "id");
            if (u.quiz.containsKey(qt)) continue;
            R model = new R().with("questionid", s(q, "id")).with("qtext", s(q, "q")).with("qfileurl", s(q, "file"))
                    .with("qimageurl", s(q, "image")).with("falsebonus", s(q, "falsebonus")).with("truebonus", s(q, "truebonus"))
                    .with("token", qt).with("lastupdate", shamsi(t0));
            List<R> answers = new ArrayList<>();
            JsonArray a = q.getAsJsonArray("a");
            for (int k = 0, id = 2; k < a.size(); k++) // the right answer has id "1", as the app expects
                answers.add(new R().with("id", k + 1 == i(q, "right") ? "1" : "" + id++).with("atext", a.get(k).getAsString())
                        .with("aimageurl", "").with("fileurl", "").with("aftermsg", ""));
            return ok("next question").with("question", List.of(model)).with("answers", answers).with("userCompetition", List.of(standing(c, u)));
        }
        return result(true, NO_MORE, "no questions left").with("question", List.of()).with("answers", List.of())
                .with("userCompetition", List.of(standing(c, u)));
    }

    R answer(String questionToken, String answerId, String userToken) {
        JsonObject c = need(comps.get(owner.get(questionToken)), "question " + questionToken);
        User u = user(userToken);
        if (u.quiz.containsKey(questionToken)) return fail(DONE, "already answered").with("userCompetition", List.of(standing(c, u)));
        boolean right = answerId.equals("1");
        u.quiz.put(questionToken, right);
        return (right ? ok("right answer") : fail(WRONG, "wrong answer")).with("userCompetition", List.of(standing(c, u)));
    }

    R resetQuiz(String token, String userToken) {
        JsonObject c = comp(token);
        User u = user(userToken);
        list(c, "questions").forEach(q -> u.quiz.remove(token + s(q, "id")));
        return ok("quiz reset");
    }

    // ---- matches ----

    private JsonObject match(String id) { return need(matches.get(id), "match " + id); }

    private long start(JsonObject m) { return t0 + 3600L * i(m, "start"); }

    private long end(JsonObject m) { return start(m) + 3600L * i(m, "hours"); }

    private static R model(JsonObject m) { return new R().with("id", s(m, "id")).with("name", s(m, "name")).with("image", s(m, "image")); }

    List<R> matchList(String which) {
        long now = now();
        return matches.values().stream().filter(m -> which.equals("2965") ? end(m) <= now : which.equals("2964") && end(m) > now)
                .map(Store::model).collect(Collectors.toList());
    }

    List<R> userMatches(String token) {
        User u = user(token);
        return matches.values().stream().filter(m -> u.plays.containsKey(s(m, "id"))).map(Store::model).collect(Collectors.toList());
    }

    R matchDetail(String id) {
        JsonObject m = match(id);
        return model(m).with("description", s(m, "description")).with("startdate", start(m)).with("enddate", end(m))
                .with("startdateshamsi", shamsi(start(m))).with("enddateshamsi", shamsi(end(m)))
                .with("startmessage", s(m, "startmessage")).with("endmessage", s(m, "endmessage")).with("sekke", i(m, "sekke"));
    }

    /** right answers, wrong answers and bonus of a play. */
    private int[] score(JsonObject m, Play p) {
        int[] r = new int[3];
        for (JsonObject q : list(m, "questions")) {
            Integer a = p.answers.get(s(q, "qtoken"));
            if (a == null) continue;
            if (a == i(q, "right")) { r[0]++; r[2] += i(q, "bonus"); } else r[1]++;
        }
        return r;
    }

    private long duration(Play p) { return p.start == 0 ? 0 : (p.finished ? p.end : now()) - p.start; }

    private List<User> ranking(JsonObject m) {
        String id = s(m, "id");
        return users.values().stream().filter(u -> u.plays.containsKey(id))
                .sorted(Comparator.comparingInt((User u) -> -score(m, u.plays.get(id))[2]).thenComparingLong(u -> duration(u.plays.get(id))))
                .collect(Collectors.toList());
    }

    List<R> leaderboard(String id) {
        JsonObject m = match(id);
        List<R> l = new ArrayList<>();
        for (User u : ranking(m))
            l.add(new R().with("userrate", "" + (l.size() + 1)).with("bonus", "" + score(m, u.plays.get(id))[2])
                    .with("usersex", u.p.getOrDefault("sex", "")).with("useravatar", u.p.getOrDefault("avatar", ""))
                    .with("userfullname", (u.p.getOrDefault("fullname", "") + " " + u.p.getOrDefault("family", "")).replace('$', ' ').trim()));
        return l;
    }

    R matchStatus(String token, String id) {
        User u = user(token);
        JsonObject m = match(id);
        Play p = u.plays.get(id);
        long now = now();
        int[] sc = p == null ? new int[3] : score(m, p);
        return new R().with("isfinished", (p != null && p.finished) || now >= end(m) ? "1" : "0").with("iscontribute", p != null ? "1" : "0")
                .with("isstarted", now >= start(m) ? "1" : "0").with("allbonus", "" + sc[2]).with("duration", "" + (p == null ? 0 : duration(p)))
                .with("rate", "" + (ranking(m).indexOf(u) + 1)).with("truecount", "" + sc[0]).with("falsecount", "" + sc[1])
                .with("questioncount", "" + list(m, "questions").size()).with("sekke", i(m, "sekke"));
    }

    private Play running(User u, JsonObject m) {
        Play p = u.plays.get(s(m, "id"));
        if (p == null) throw new Fail(DENIED, "not registered in this match");
        if (now() < start(m)) throw new Fail(DENIED, "the match has not started");
        if (p.finished || now() >= end(m)) throw new Fail(DENIED, "the match is over for you");
        return p;
    }

    List<R> matchQuestions(String token, String id, boolean practice) {
        User u = user(token);
        JsonObject m = match(id);
        Play p = practice ? null : running(u, m);
        if (practice && now() < end(m)) throw new Fail(DENIED, "practice opens when the match is over");
        if (p != null && p.start == 0) p.start = now();
        List<R> l = new ArrayList<>();
        for (JsonObject q : list(m, "questions")) {
            R r = new R().with("qtoken", s(q, "qtoken")).with("qtext", s(q, "q")).with("qimageurl", s(q, "image")).with("qfileurl", s(q, "file"))
                    .with("hasImage", !s(q, "image").isEmpty()).with("hasSound", !s(q, "file").isEmpty());
            JsonArray a = q.getAsJsonArray("a");
            for (int k = 1; k <= 4; k++) // in practice the right answer's aftermsg is "1", the id the app checks
                r.with("a" + k + "text", k <= a.size() ? a.get(k - 1).getAsString() : "").with("a" + k + "fileurl", "")
                        .with("a" + k + "imageurl", "")
                        .with("a" + k + "aftermsg", practice ? (k == i(q, "right") ? "1" : "0") : "");
            l.add(r.with("answered", p != null && p.answers.containsKey(s(q, "qtoken"))));
        }
        return l;
    }

    R matchAnswer(String token, String questionToken, String answer) {
        User u = user(token);
        Play p = running(u, need(matches.get(owner.get(questionToken)), "question " + questionToken));
        JsonObject q = questions.get(questionToken);
        int a = num(answer, "answer");
        if (a < 1 || a > q.getAsJsonArray("a").size()) throw new Fail(BAD, "answer must be 1.." + q.getAsJsonArray("a").size());
        if (p.start == 0) p.start = now();
        p.answers.put(questionToken, a);
        return ok("answer saved");
    }

    R finishMatch(String token, String id) {
        User u = user(token);
        JsonObject m = match(id);
        Play p = u.plays.get(id);
        if (p == null) throw new Fail(DENIED, "not registered in this match");
        if (p.finished) throw new Fail(DONE, "already finished");
        p.finished = true;
        p.end = Math.min(now(), end(m));
        if (p.start == 0) p.start = p.end;
        return ok("finished with " + score(m, p)[2] + " points");
    }

    R createMatchFaktor(String id, String token) {
        User u = user(token);
        JsonObject m = match(id);
        if (u.plays.containsKey(id)) throw new Fail(DONE, "already registered");
        if (now() >= end(m)) throw new Fail(DENIED, "the match is over");
        Invoice v = invoice("match", id, u);
        return ok(v.paid ? "registered" : "pay " + price(v) + " coins").with("faktors", List.of(new R().with("faktortoken", v.token)));
    }

    R payMatch(String faktor, String id) {
        Invoice v = need(invoices.get(faktor), "invoice " + faktor);
        if (!v.kind.equals("match") || !v.item.equals(id)) throw new Fail(BAD, "invoice is not for match " + id);
        if (v.paid) return ok("registered");
        if (v.user.plays.containsKey(id)) throw new Fail(DONE, "already registered");
        int coins = price(v);
        if (v.user.sekke < coins) throw new Fail(SHORT, "not enough coins: " + v.user.sekke + " of " + coins);
        v.user.sekke -= coins;
        settle(v);
        return ok("registered for " + coins + " coins");
    }
}
