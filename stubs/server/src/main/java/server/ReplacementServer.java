// Stand-in for the app's server, which can't be had here: HTTP and routing for every endpoint of the app's
// ApiService (all GET, values as percent-encoded path segments under /api/), answered by Store, and the seed's
// images (its http://cdn.example/ image addresses, turned into this server's /files/), each answered with one placeholder.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {
    /** Literal segments of ApiService that stand for ids of a real deployment: any value matches. */
    private static final Set<String> ANY = Set.of("YOUR_APP_ID", "YOUR_APP_CONFIG_ID", "2966");

    /** bare: the answer is a plain array or object, so a refusal becomes an HTTP error status. */
    private record Route(Pattern[] segments, boolean bare, Function<String[], Object> answer) {}

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;
    private final byte[] placeholder = resource("/placeholder.png");

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String seed = new String(resource("/seed.json"), StandardCharsets.UTF_8)
            .replaceAll("http://cdn\\.example/([^\"]*\\.(png|jpe?g|gif|webp))\"", "http://127.0.0.1:" + http.getAddress().getPort() + "/files/$1\"");
        Store st = new Store(gson.fromJson(seed, JsonObject.class));
        store = st;
        r("content/{id}", a -> st.content(a[0]));
        r("menu/{menuid}", a -> st.menu(a[0]));
        r("randomcontent/{id}", a -> st.random(a[0]));
        r("usersekkeupdate/{usertoken}/oc{coin_amount}-{contentID}", a -> st.spend(a[0], a[1], a[2]));
        r("userproductbymarket/{productToken}/{token}/cafebazar", a -> st.buyProduct(a[0], a[1]));
        r("AppUserSub/YOUR_APP_ID/{mobileNumber}", a -> st.sendCode(a[0]));
        r("AppUserConfirm/YOUR_APP_ID/{mobileNumber}/{code}", a -> st.confirmCode(a[0], a[1]));
        r("Appproduct/YOUR_APP_ID/", a -> st.products(null, null));
        r("useractiveproduct/{usertoken}", a -> st.activeProducts(a[0]));
        r("appproductbytoken/YOUR_APP_ID/{offerToken}", a -> st.products("producttoken", a[0])); // a product's offer: the product of that token
        r("appproductbygroup/YOUR_APP_ID/{groupToken}", a -> st.products("grouptoken", a[0]));
        r("useraffiliate/YOUR_APP_ID/{usertoken}", a -> st.affiliate(a[0]));
        r("useraffiliateupdate/{usertoken}/{refId}", a -> st.affiliateUpdate(a[0], a[1]));
        r("confirmfaktor/{factortoken}/{refID}", a -> st.confirm(a[0], a[1]));
        r("dailystore/2966/{userToken}", a -> st.story(a[0], false));
        r("dailystorebysekke/2966/{userToken}", a -> st.story(a[0], true));
        r("usermessage/{token}", a -> st.inbox(a[0]));
        r("usermessageread/{messageId}/{userToken}", a -> st.read(a[0], a[1]));
        r("useroldprofilebyphone/YOUR_APP_ID/{mobile}", a -> st.oldProfileByPhone(a[0]));
        r("useroldprofile/YOUR_APP_ID/{mobile}", a -> st.oldProfile(a[0]));
        r("userprofile/YOUR_APP_ID/newuser", a -> st.newUser());
        // Both forms, {name}-{mobile}-{birthDate}-{birthMonth}-{birthYear}-{sex}-{city}-{school}-{selectedAvatar}-{family}-{wclass}
        // and -{mobile}----{sex}---{wclass}, fill one segment; Store splits it.
        r("userprofileupdate/{usertoken}/{fields}", a -> st.updateProfile(a[0], a[1]));
        r("usersekkestatus/{userToken}", a -> st.coinStatus(a[0]));
        r("usercontentlike/{contentId}/{token}", a -> st.like(a[0], a[1]));
        r("usercontentview/{contentId}/{userToken}", a -> st.view(a[0], a[1]));
        r("search/{q}", a -> st.search(a[0]));
        r("userkarnameh/{level}/{usertoken}", a -> st.karnameh(a[0], a[1]));
        r("UserCompetition/{token}/{usertoken}", a -> st.competition(a[0], a[1]));
        r("userquestion/{token}/{usertoken}", a -> st.question(a[0], a[1]));
        r("competitions/{id}", a -> st.competition(a[0], null));
        r("Answer/{tokenq}/{answerId}/{usertoken}", a -> st.answer(a[0], a[1], a[2]));
        r("bookconfirmfaktor/{factorToken}/{refId}", a -> st.confirm(a[0], a[1]));
        r("azmoonuserfinished/{userToken}/{matchId}", a -> st.finishMatch(a[0], a[1]));
        b("books/{id}", a -> st.books(a[0]));
        b("azmoonsofuser/{UserToken}", a -> st.userMatches(a[0]));
        b("azmoons/{which}", a -> st.matchList(a[0]));
        r("UserQuestionReset/{quizId}/{usertoken}", a -> st.resetQuiz(a[0], a[1]));
        b("booksofuser/{token}", a -> st.userBooks(a[0]));
        b("appconfig/YOUR_APP_CONFIG_ID", a -> st.appConfig());
        r("bookcreatefaktor/{bookId}/{userToken}", a -> st.buyBook(a[0], a[1]));
        r("azmoonconfirmfaktor/{FaktorToken}/{azmoonid}", a -> st.payMatch(a[0], a[1]));
        r("ip2location/YOUR_APP_ID/{userToken}", a -> st.location());
        r("usevocher/{faktortoken}/{vocher}", a -> st.useVoucher(a[0], a[1]));
        r("azmooncreatefaktor/{matchId}/{userToken}", a -> st.createMatchFaktor(a[0], a[1]));
        r("userPushToken/{pushToken}/{userToken}", a -> st.pushToken(a[0], a[1]));
        b("azmoondetails/{azmoonId}", a -> st.matchDetail(a[0]));
        b("azmoonuserstatus/{UserToken}/{AzmoonId}", a -> st.matchStatus(a[0], a[1]));
        r("azmoonanswer/{userToken}/{questionToken}/{userAnswer}", a -> st.matchAnswer(a[0], a[1], a[2]));
        r("messageview/{messageId}", a -> st.messageView(a[0]));
        b("bookdetails/{id}", a -> st.bookDetails(a[0]));
        r("message/{id}", a -> st.messages(a[0]));
        b("azmoonleaderboard/YOUR_APP_ID/{matchId}", a -> st.leaderboard(a[0]));
        b("azmoonuserquestions/{UserToken}/{AzmoonId}", a -> st.matchQuestions(a[0], a[1], false));
        b("azmoonuserquestionsTest/{UserToken}/{AzmoonId}", a -> st.matchQuestions(a[0], a[1], true));
        r("usersekkeupdate/{UserToken}/luck{prize}", a -> st.luck(a[0], a[1]));
        r("usersekkeupdate/{UserToken}/{which}", a -> st.task(a[0], a[1]));
        r("appUpdate/YOUR_APP_ID/{market}/{version}", a -> st.appUpdate(a[0], a[1]));
        r("vocheruserstatus/{codevocher}/{mobile}", a -> st.voucherStatus(a[0], a[1]));

        http.createContext("/", this::serve); // no executor: one thread answers requests in turn, so Store needs no locks
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start on port " + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    public void stop() { http.stop(0); }

    /** The push token that the app last reported for a user (null before any), as the push server would use it. */
    public String pushTokenOf(String userToken) { return store.pushTokenOf(userToken); }

    /** For tests: the market says purchaseToken is paid, so an invoice confirmed with it is paid. */
    public void marketPaid(String purchaseToken) { store.marketPaid.add(purchaseToken); }
    /** The sign-in code last sent to mobile and not used yet (what its SMS carries; the log prints it too), or null. */
    public String sentCode(String mobile) { return store.sentCode(mobile); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void r(String path, Function<String[], Object> answer) { add(path, false, answer); }

    private void b(String path, Function<String[], Object> answer) { add(path, true, answer); }

    /** Each segment becomes a pattern: "{name}" placeholders capture, the rest is literal. */
    private void add(String path, boolean bare, Function<String[], Object> answer) {
        String[] s = path.split("/", -1);
        Pattern[] p = new Pattern[s.length];
        for (int k = 0; k < s.length; k++)
            p[k] = Pattern.compile(ANY.contains(s[k]) ? "[^/]*" : "\\Q" + s[k].replaceAll("\\{[^}]+}", "\\\\E(.*?)\\\\Q") + "\\E");
        routes.add(new Route(p, bare, answer));
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream(name)) { return in.readAllBytes(); }
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath();
        if (path.startsWith("/files/")) {
            System.out.println(x.getRequestMethod() + " " + path + " 200");
            x.getResponseHeaders().set("Content-Type", "image/png");
            x.sendResponseHeaders(200, placeholder.length);
            try (OutputStream o = x.getResponseBody()) { o.write(placeholder); }
            return;
        }
        int code = 404;
        Object body = Store.fail(Store.NONE, "no such endpoint");
        if (path.startsWith("/api/")) {
            String[] seg = path.substring(5).split("/", -1);
            for (Route route : routes) {
                List<String> args = match(route, seg);
                if (args == null) continue;
                try {
                    body = route.answer().apply(args.toArray(new String[0]));
                    code = 200;
                } catch (Store.Fail f) {
                    body = Store.fail(f.code, f.getMessage());
                    code = route.bare() ? (f.code >= 400 && f.code < 600 ? f.code : 400) : 200;
                } catch (RuntimeException e) {
                    body = Store.fail(500, String.valueOf(e));
                    code = 500;
                    e.printStackTrace();
                }
                break;
            }
        }
        System.out.println(x.getRequestMethod() + " " + path + " " + code);
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, out.length);
        try (OutputStream o = x.getResponseBody()) { o.write(out); }
    }

    /** The decoded placeholder values if the route fits these raw segments, else null. */
    private static List<String> match(Route route, String[] seg) {
        if (seg.length != route.segments().length) return null;
        List<String> args = new ArrayList<>();
        for (int k = 0; k < seg.length; k++) {
            Matcher m = route.segments()[k].matcher(seg[k]);
            if (!m.matches()) return null;
            for (int g = 1; g <= m.groupCount(); g++) {
                try {
                    args.add(URLDecoder.decode(m.group(g).replace("+", "%2B"), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return args;
    }
}
