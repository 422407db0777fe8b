// Stand-in for the SDK's login and pay server, its web login page and its files, which are not on
// these machines. It answers every endpoint of app.net.api.PayApi that the code calls, at the base
// and path that the code uses, from its own small data (data.json beside it: users with their
// points, items, pay channels with their amounts, the openElse answer and the helper app). It
// serves HTTPS on port 443 of this machine; the code's fixed host names reach it through a hosts
// file, and its certificate comes from the JVM's key store (both set in the pom's test argLine).
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Each start() call installs fresh data as current, resetting tokens, sessions, the order counter
 * and spent points, while the one HTTPS server, bound once, routes every request to
 * current.handle. handle merges query and body fields (body wins on a repeated key), serves the
 * login page, helper bytes and icons, and otherwise asks answer() for JSON: null gives 404, a
 * RuntimeException 500. Logins chain: login.do keeps one t/ck pair per passport,
 * userPassportLogin.do must echo it for a sessionID, and getUserInfo.do and chargeToGame.do find
 * the user by SessionID_LP. Charges raise usepoint in memory only; LP and GP orders share one
 * counter.
 */
public class SdkServer {
    /** The page and files it serves (the server runs from the project folder). */
    private static final File FILES = new File("stubs/sdkserver");
    private static HttpsServer server;
    private static volatile SdkServer current;

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();   // passport -> "t ck" of its last web login
    private final Map<String, String> sessions = new HashMap<>(); // sessionID -> passport
    private int lastOrder;

    private SdkServer(File dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts the server once in this JVM; every call begins again from the given data file. */
    public static synchronized void start(File dataFile) throws Exception {
        current = new SdkServer(dataFile);
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", exchange -> current.handle(exchange));
            server.start();
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
            p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.equals("/gc_file/webLogin/login/index.html")) {
                send(exchange, 200, "text/html", Files.readAllBytes(new File(FILES, "login.html").toPath()));
            } else if (path.equals("/xqb/helper.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", "stand-in helper app".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/icons/") && new File(FILES, path).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(FILES, path).toPath()));
            } else {
                JsonObject answer = answer(path, p);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/gc_file/webLogin/login/login.do":
                return webLogin(p);
            case "/wryxcm/login/userPassportLogin.do":
                return passportLogin(p);
            case "/wryxcm/login/getUserInfo.do":
                return userInfo(p);
            case "/pnlykm/dist/getPayItemByGame.do":
                return payItem(p);
            case "/fqcjbp/iapGc/getProductID.do":
                return productId(p);
            case "/pnlykm/dist/mobile_store_cashFlow_web.do":
                return channels();
            case "/pnlykm/dist/mobile_store_cashFlow_items.do":
                return channelAmounts(p);
            case "/fqcjbp/GameParam/saveParams.do":
                return empty(p.get("passport")) ? error("0", "Not logged in") : code("3").json;
            case "/jchrlm/pay/chargeToGame.do":
                return charge(p);
            case "/pnlykm/dist/openElse.do":
                return code(data.get("openElse").getAsString()).json;
            case "/fqcjbp/iapGc/initPayToGameGooglePay.do":
                return item(p.get("itemCode")) == null ? error("0", "Unknown item") : code("9").put("lunplayOrderId", "GP" + (++lastOrder)).json;
            case "/pnlykm/gpcc/googleplay_change.do":
                return helperApp();
            case "/fqcjbp/iapGc/googlePayFeedBack_v2.do":
            case "/fqcjbp/iapGc/setReceipt.do":
                return receipt(p);
            case "/fqcjbp/iapMcDJ/getMycardUrl.do":
                return mycardUrl(p);
            default:
                return null;
        }
    }

    private JsonObject webLogin(Map<String, String> p) {
        JsonObject user = find("users", "username", p.get("username"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
            return error("1001", "Wrong account or password");
        }
        String passport = user.get("passport").getAsString();
        String t = UUID.randomUUID().toString();
        String ck = UUID.randomUUID().toString();
        tokens.put(passport, t + " " + ck);
        JsonObject cache = new Answer().put("sitecode", p.get("siteCode")).put("passport", passport).put("t", t).put("ck", ck)
                .put("username", user.get("username").getAsString()).json;
        JsonObject game = new Answer().put("sitecode", p.get("siteCode")).put("passport", passport).put("t", t).put("ck", ck)
                .put("model", "android").put("version", "1").json;
        JsonObject answer = code("1000").put("msg", "ok").json;
        answer.add("toCacheInfo", cache);
        answer.add("toGameInfo", game);
        return answer;
    }

    private JsonObject passportLogin(Map<String, String> p) {
        String passport = p.get("passport");
        if (passport == null || !(p.get("t") + " " + p.get("ck")).equals(tokens.get(passport))) {
            return error("1002", "Login expired, please log in again");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, passport);
        return code("1000").put("sessionID", session).json;
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject user = sessionUser(p);
        if (user == null) {
            return error("1003", "Unknown session");
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonObject answer = code("1000").json;
        answer.add("user", shown);
        return answer;
    }

    private JsonObject payItem(Map<String, String> p) {
        JsonObject item = item(p.get("itemCode"));
        if (item == null) {
            return error("004", "Unknown item");
        }
        return code("003").put("itemCont", item.get("itemCont").getAsString()).put("title", item.get("title").getAsString())
                .put("lpoint", item.get("lpoint").getAsString()).json;
    }

    private JsonObject productId(Map<String, String> p) {
        JsonObject item = item(p.get("itemCode"));
        if (item == null) {
            return error("1004", "Unknown item");
        }
        return code("1000").put("itemCode", item.get("itemCode").getAsString()).put("amount", item.get("amount").getAsString())
                .put("currency", item.get("currency").getAsString()).put("lpoint", item.get("lpoint").getAsString()).json;
    }

    private JsonObject channels() {
        JsonArray list = new JsonArray();
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            list.add(new Answer().put("name", channel.getAsJsonObject().get("name").getAsString())
                    .put("url", channel.getAsJsonObject().get("url").getAsString()).json);
        }
        JsonObject answer = code("003").json;
        answer.add("cashFlow", list);
        return answer;
    }

    private JsonObject channelAmounts(Map<String, String> p) {
        JsonObject channel = find("channels", "name", p.get("cashFlow"));
        if (channel == null) {
            return error("004", "Unknown pay channel");
        }
        JsonObject answer = code("003").json;
        answer.add("cashFlowItemArray", channel.getAsJsonArray("amounts"));
        return answer;
    }

    /** Uses the item's points from the user's balance when they suffice. */
    private JsonObject charge(Map<String, String> p) {
        JsonObject user = sessionUser(p);
        JsonObject item = item(p.get("itemCode"));
        if (user == null || item == null) {
            return error("3001", user == null ? "Unknown session" : "Unknown item");
        }
        int price = item.get("lpoint").getAsInt();
        int used = user.get("usepoint").getAsInt();
        if (user.get("totalpoint").getAsInt() - used < price) {
            return error("3002", "Not enough points");
        }
        user.addProperty("usepoint", used + price);
        return code("3000").put("LPoint", String.valueOf(price)).put("orderID", "LP" + (++lastOrder)).json;
    }

    private JsonObject helperApp() {
        JsonObject helper = data.getAsJsonObject("helperApp");
        if (empty(helper.get("packageName").getAsString())) {
            return error("0", "No helper app");
        }
        return code("1").put("packageName", helper.get("packageName").getAsString()).put("url", helper.get("url").getAsString())
                .put("dialogContent", helper.get("dialogContent").getAsString()).json;
    }

    private JsonObject receipt(Map<String, String> p) {
        if (empty(p.get("purchaseData")) || empty(p.get("dataSignature"))) {
            return error("0", "Missing purchase data");
        }
        JsonObject item = null;
        try {
            item = item(new Gson().fromJson(p.get("purchaseData"), JsonObject.class).get("productId").getAsString());
        } catch (RuntimeException e) {
            // not a purchase that Google Play describes: no item
        }
        return code("1").put("passport", p.get("passport")).put("lpoint", item == null ? "0" : item.get("lpoint").getAsString()).json;
    }

    private JsonObject mycardUrl(Map<String, String> p) {
        JsonObject channel = find("channels", "name", "Mycard_web_cashFlow_items");
        for (JsonElement amount : channel.getAsJsonArray("amounts")) {
            JsonObject a = amount.getAsJsonObject();
            if (a.get("amount").getAsString().equals(p.get("amount")) && a.get("currency").getAsString().equals(p.get("currency"))) {
                return code("011").put("url", "https://pay.example/fqcjbp/iapMcDJ/pay.html?amount=" + p.get("amount")
                        + "&currency=" + p.get("currency") + "&passport=" + p.get("passport")).json;
            }
        }
        return error("012", "Unknown amount");
    }

    private JsonObject sessionUser(Map<String, String> p) {
        String passport = sessions.get(p.get("SessionID_LP"));
        return passport == null ? null : find("users", "passport", passport);
    }

    private JsonObject item(String itemCode) {
        return find("items", "itemCode", itemCode);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Answer code(String code) {
        return new Answer().put("code", code);
    }

    private static JsonObject error(String code, String msg) {
        return code(code).put("msg", msg).json;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON answer built field by field. */
    private static class Answer {
        final JsonObject json = new JsonObject();

        Answer put(String key, String value) {
            json.addProperty(key, value);
            return this;
        }
    }
}
