// A small working replacement of the app's shop backend, for tests and local runs. It is not the
// real service: it answers the scripts the app calls (shop/*.php, categories-feed.php, the news
// feeds) with JSON of the shapes the app's parsers read, computed from its own data and the
// request. The data starts from stubs/backend/seed.json and then lives in memory only; it also
// draws the placeholder PNGs the products and categories name, at /img/<name>.png.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Every request goes through the synchronized handle, and the accessors below lock the same
 * object, so a test reading or editing the data never sees a request half done. The accessors hand
 * out the live JSON, so a change made through products() or user() shows in the next answer. The
 * state kept besides db (used codes, devices, last queries, the order counter) lasts as long as
 * the instance.
 */
public class ShopBackend implements HttpHandler {

    /**
     * Resolved against the working directory, so the backend must run from the folder that holds
     * stubs. Each new instance reads the file again, which gives every start fresh data.
     */
    static final String SEED = "stubs/backend/seed.json";
    // list-shop.php pages hold this many products
    static final int PAGE_SIZE = 10;
    /**
     * Matches form keys such as items[2][product_qty]: group 1 is the line index (2), group 2 the
     * field (product_qty); addCart rebuilds its cart lines with it.
     */
    static final Pattern ITEM_KEY = Pattern.compile("items\\[(\\d+)\\]\\[(\\w+)\\]");

    private final HttpServer server;
    private final String base;
    private final JSONObject db;
    /**
     * Every credited QR code as "<qr>.<cents>", shared by all users, so a code pays out once in
     * all.
     */
    private final Set<String> usedCodes = new HashSet<String>();
    private final JSONArray devices = new JSONArray();
    /**
     * Maps a path to the raw query string of its last request; request bodies are not kept.
     */
    private final Map<String, String> queries = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Order ids count up from here and are never reused within one instance.
     */
    private int nextOrderId = 1001;

    public static void main(String[] args) throws Exception {
        // Without an argument the port is 8089. A port of 0 lets the system pick a free one, and
        // base, built from the bound port, still names it.
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Shop backend replacement listening on " + backend.base);
        // Joining its own thread never returns, so main waits until the process is killed.
        Thread.currentThread().join();
    }

    /** Starts the backend on the loopback address, with the seed loaded afresh. */
    public static ShopBackend start(int port) {
        try {
            return new ShopBackend(port);
        } catch (Exception e) {
            // A missing seed, unreadable JSON or a port in use all end here as an unchecked
            // exception, so callers need no throws clause.
            throw new RuntimeException("Shop backend could not start: " + e, e);
        }
    }

    private ShopBackend(int port) throws IOException, JSONException {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        // Bound to loopback only; a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // img() and the news links put this in front of their paths, so the app's follow-up
        // requests come back to this server.
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        // One context for "/" sends every path to handle, which routes by path itself.
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** The live record of a user (points, token, orders, point_history...), or null. */
    public synchronized JSONObject user(String username) {
        // Null when the username is null, when no record matches or when the data has no users
        // array.
        return find(db.optJSONArray("users"), "username", username);
    }

    /** The live catalogue's products (id, title, price, promotion_price, categories...). */
    public synchronized JSONArray products() {
        return db.optJSONArray("products");
    }

    /** The device registrations received (gcm_id, type, status, ime, time). */
    public synchronized JSONArray devices() {
        return devices;
    }

    /** The raw query string of the last request to the path ("/shop/login-shop.php"), or null. */
    public synchronized String query(String path) {
        // Null both when the path was never requested and when its last request had no query.
        return queries.get(path);
    }

    // ---- HTTP ----

    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            // Images are served before any parameter reading and leave no trace in queries. For
            // "/img/drill.png", characters 5 to length minus 4 give the name "drill".
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
                return;
            }
            Map<String, String> q = new HashMap<String, String>();
            // Recorded before parsing, so even a request to a script the router does not know
            // leaves its query here.
            queries.put(path, ex.getRequestURI().getRawQuery());
            readParams(ex.getRequestURI().getRawQuery(), q);
            // The body is read after the query, so a key sent in both takes the body's value.
            readParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            JSONObject answer = answer(path, q);
            // answer gives null only for paths it does not know. Refusals from known scripts still
            // come back as 200 with status "error".
            if (answer == null) {
                reply(ex, 404, "application/json; charset=utf-8", bytes(no("No such script")));
            } else {
                reply(ex, 200, "application/json; charset=utf-8", bytes(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "application/json; charset=utf-8", bytes(no("Server failure: " + e)));
        }
    }

    // Query string and form body alike; a missing key, an empty value and "null" are the same, so
    // the last two are simply left out.
    private static void readParams(String raw, Map<String, String> q) {
        // A request without a query gives a null raw query, and an empty body an empty string;
        // neither adds anything.
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' gets an empty value and so is dropped below; URLDecoder also
            // turns '+' into a space.
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // Example: "a=&b=null&c=1" adds only c=1, so scripts test presence with containsKey
            // and never see an empty value.
            if (!value.isEmpty() && !value.equals("null")) {
                q.put(key, value);
            }
        }
    }

    private static byte[] bytes(JSONObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        // Closing the body stream ends the exchange.
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> q) throws Exception {
        if (path.equals("/categories-feed.php")) {
            return newsCategories();
        }
        if (path.equals("/news-feed.php")) {
            return newsFeed(q);
        }
        // The two news scripts sit at the root. Every other script must be under /shop/, whose six
        // characters are stripped before the switch.
        if (!path.startsWith("/shop/")) {
            return null;
        }
        switch (path.substring(6)) {
            case "register-shop.php": return register(q);
            case "login-shop.php": return login(q);
            case "forgot-pass.php": return forgotPass(q);
            case "changepass-shop.php": return changePass(q);
            case "update-profile.php": return updateProfile(q);
            case "getSalesPersonList.php": return list("data", db.getJSONArray("sales_people"));
            case "total-point-earned.php": return totalPoints(q);
            case "add-points.php": return addPoints(q);
            case "history-points.php": return pointHistory(q);
            case "home-list.php": return homeList();
            case "categories-shop.php": return categories();
            case "list-shop.php": return listShop(q);
            case "search-shop.php": return search(q);
            case "other-shop.php": return others(q);
            case "list-variable-products.php": return variations(q);
            case "country-shop.php": return list("countries", db.getJSONArray("countries"));
            case "show-payment-method-shop.php": return list("dataInArray", db.getJSONArray("payment_methods"));
            case "list-comment-shop.php": return comments(q);
            case "comment-shop.php": return addComment(q);
            case "addcart-shop.php": return addCart(q);
            case "history-shop.php": return orderHistory(q);
            case "sendManualOrder.php": return manualOrder(q);
            case "deviceRegister.php": return deviceRegister(q);
            default: return null;
        }
    }

    // ---- answers ----

    // Every success carries both "success" and "ok": the app tests some bodies for one, some for
    // the other.
    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "success").put("message", "ok");
    }

    // A refusal; its message must hold none of "ok", "success", "token", which the app takes for
    // success.
    private static JSONObject no(String message) {
        // Wrapped in an unchecked exception so the catch in handle, which may only throw
        // IOException, can call it.
        try {
            return new JSONObject().put("status", "error").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject list(String key, JSONArray items) throws JSONException {
        return ok().put(key, items);
    }

    /**
     * Returns the first record whose key equals value as a string. Records lacking the key never
     * match, and a null array or value gives null.
     */
    private static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && value != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (value.equals(o.optString(key, null))) {
                return o;
            }
        }
        return null;
    }

    /**
     * A token is written by login, which replaces the previous one each time, so an older token
     * stops matching; a null token matches nothing.
     */
    private JSONObject userByToken(String token) {
        return find(db.optJSONArray("users"), "token", token);
    }

    /**
     * Gives two hex digits per random byte: hex(16) makes a 32-character token, and hex(6) a
     * 12-character order suffix.
     */
    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", random.nextInt(256)));
        }
        return s.toString();
    }

    /**
     * Unix time in whole seconds, as a string.
     */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Comment dates come out as year-month-day hour:minute:second, in GMT, from a new formatter
     * each call.
     */
    private static String gmt() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    /**
     * An empty image name gives an empty URL. The name "drill" gives base + "img/drill.png", which
     * handle then serves as a picture drawn by image().
     */
    private String img(String name) {
        return name.isEmpty() ? "" : base + "img/" + name + ".png";
    }

    // ---- accounts ----

    private JSONObject register(Map<String, String> q) throws JSONException {
        String username = q.get("username");
        String password = q.get("password");
        String type = q.get("user_type");
        // The username must be exactly 10 characters and the password at least 6. Both names must
        // be present (an empty value counts as absent, as readParams drops it), and the type must
        // be dealer or mechanic.
        if (username == null || username.length() != 10 || password == null || password.length() < 6
                || q.get("first_name") == null || q.get("last_name") == null
                || !("dealer".equals(type) || "mechanic".equals(type))) {
            return no("A 10-character username, a password of 6 or more characters, both names and a dealer or mechanic type are required");
        }
        JSONArray users = db.getJSONArray("users");
        if (find(users, "username", username) != null) {
            return no("That username is taken");
        }
        // Without an email parameter, an address is made from the username, and it must still be
        // unused.
        String email = q.containsKey("email") ? q.get("email") : username + "@mail.example";
        if (find(users, "email", email) != null) {
            return no("That e-mail address is already registered");
        }
        // getInt reads both numeric ids and the string ids written below. With ids 1, 2 and 5 the
        // new user gets "6"; with no users, "1".
        int id = 0;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).getInt("user_id"));
        }
        // The username is stored as the phone too. Points start at 0, and no token is set until
        // the first login.
        JSONObject user = new JSONObject().put("user_id", String.valueOf(id + 1)).put("username", username)
                .put("password", password).put("email", email).put("first_name", q.get("first_name"))
                .put("last_name", q.get("last_name")).put("address", "").put("phone", username)
                .put("billing_country", "").put("billing_postcode", "").put("billing_state", opt(q, "state"))
                .put("billing_company", "").put("billing_city", opt(q, "billing_city")).put("type", type)
                .put("refby", opt(q, "refby")).put("points", 0);
        users.put(user);
        return ok().put("user_id", user.getString("user_id"));
    }

    private static String opt(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private JSONObject login(Map<String, String> q) throws JSONException {
        JSONObject u = find(db.getJSONArray("users"), "username", q.get("log"));
        if (u == null || !u.getString("password").equals(q.get("pwd"))) {
            return no("Wrong username or password");
        }
        // A fresh token on each successful login; every token-checked script finds the user by it.
        u.put("token", hex(16));
        // the keys in the order the app's parser reads them
        JSONObject data = new JSONObject();
        for (String k : new String[] {"user_id", "email", "first_name", "last_name", "address", "phone", "token",
                "billing_country", "billing_postcode", "billing_state", "billing_company", "billing_city"}) {
            data.put(k, u.optString(k));
        }
        // The type goes out as an object with one true key, e.g. {"mechanic": true}.
        data.put("user_type", new JSONObject().put(u.getString("type"), true));
        // The shipping fields repeat the billing ones; the record keeps no separate shipping
        // address.
        data.put("shipping_city", u.optString("billing_city"));
        data.put("shipping_first_name", u.optString("first_name"));
        data.put("shipping_last_name", u.optString("last_name"));
        data.put("shipping_state", u.optString("billing_state"));
        data.put("shipping_country", u.optString("billing_country"));
        data.put("shipping_postcode", u.optString("billing_postcode"));
        return ok().put("data", data);
    }

    // No mail leaves this replacement: the request is only noted on the user's record.
    private JSONObject forgotPass(Map<String, String> q) throws JSONException {
        String email = q.get("email");
        JSONArray users = db.getJSONArray("users");
        // The e-mail is matched without regard to case, and the answer names the address as
        // stored.
        for (int i = 0; email != null && i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (email.equalsIgnoreCase(u.optString("email"))) {
                u.put("password_reset_requested", now());
                return ok().put("sent_to", u.getString("email"));
            }
        }
        return no("No account uses that e-mail address");
    }

    private JSONObject changePass(Map<String, String> q) throws JSONException {
        JSONObject u = find(db.getJSONArray("users"), "username", q.get("log"));
        // Same check as login. On success only the password changes, and the current token stays
        // valid.
        if (u == null || !u.getString("password").equals(q.get("pwd"))) {
            return no("The current password does not match");
        }
        String npwd = q.get("npwd");
        // The same minimum length that register asks for.
        if (npwd == null || npwd.length() < 6) {
            return no("The new password needs 6 or more characters");
        }
        u.put("password", npwd);
        return ok();
    }

    // Fields left out (or empty, or null) keep their value.
    private JSONObject updateProfile(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        for (String k : new String[] {"email", "address", "last_name", "first_name", "phone", "billing_country",
                "billing_postcode", "billing_state", "billing_company", "billing_city"}) {
            // Only keys present are copied. Since readParams drops empty values, a field can be
            // changed but never cleared.
            if (q.containsKey(k)) {
                u.put(k, q.get(k));
            }
        }
        return ok();
    }

    // ---- points ----

    // data is "<balance>/<points to the next reward>[/<rewards reached>]": the rewards are the
    // catalogue's products in stock at their effective price; the next one is the cheapest the
    // balance cannot yet pay (0 when it pays them all), the rewards reached are those it can pay.
    private JSONObject totalPoints(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        // Example: a balance of 1200 and in-stock prices 800, 1500 and 3000 give reached 1 and
        // next 1500, so data is "1200/300/1". A balance of 5000 reaches all three and gives
        // "5000/0/3". A balance of 100 reaches none and gives "100/700", without the third part.
        int balance = u.getInt("points");
        int next = Integer.MAX_VALUE;
        int reached = 0;
        JSONArray products = db.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            // Products with no stock count neither as rewards reached nor as the next one.
            if (p.getInt("quantity") <= 0) {
                continue;
            }
            int price = effectivePrice(p);
            if (price <= balance) {
                reached++;
            } else {
                next = Math.min(next, price);
            }
        }
        // next stays at MAX_VALUE only when no in-stock product is beyond the balance; the gap is
        // then shown as 0.
        String data = balance + "/" + (next == Integer.MAX_VALUE ? 0 : next - balance) + (reached > 0 ? "/" + reached : "");
        return ok().put("data", data);
    }

    // The app sends a scanned code's value split in two: "qr" = its leading digits (the whole
    // points) and "points" = its last two digits (hundredths). The user is credited the whole
    // points, Integer(qr); the hundredths are dropped, as balances are whole points. A code is the
    // pair (qr, points); each is credited once, to the user whose token comes as "id".
    private JSONObject addPoints(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("id"));
        if (u == null) {
            return no("Please sign in again");
        }
        // A missing qr becomes "0" and is refused below; missing points mean "00".
        String qr = q.containsKey("qr") ? q.get("qr") : "0";
        String cents = q.containsKey("points") ? q.get("points") : "00";
        // At most nine digits keeps parseInt within int range, and a qr of all zeros carries
        // nothing.
        if (!qr.matches("\\d{1,9}") || !cents.matches("\\d{1,2}") || Integer.parseInt(qr) == 0) {
            return no("This code carries no points");
        }
        // qr goes through parseInt, so "0150" and "150" make the same code. cents is kept as sent,
        // so "5" and "05" make two codes. qr=150 with points=75 gives "150.75".
        String code = Integer.parseInt(qr) + "." + cents;
        if (!usedCodes.add(code)) {
            return no("This code was already used");
        }
        // Only the whole points are credited: 150 for the code above.
        int credit = Integer.parseInt(qr);
        u.put("points", u.getInt("points") + credit);
        // Created on the first credit, so pointHistory answers an empty list until then.
        if (!u.has("point_history")) {
            u.put("point_history", new JSONArray());
        }
        u.getJSONArray("point_history").put(new JSONObject().put("reference", "QR " + code)
                .put("points", String.valueOf(credit)).put("time", now()).put("user_type", opt(q, "user_type")));
        return ok().put("points", String.valueOf(u.getInt("points")));
    }

    private JSONObject pointHistory(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        return list("data", u.has("point_history") ? u.getJSONArray("point_history") : new JSONArray());
    }

    // ---- catalogue ----

    private static int effectivePrice(JSONObject p) throws JSONException {
        // A promotion price of "0" means none, and the plain price counts. Any other value is the
        // price: price 3000 with promotion 2500 gives 2500. Both must be integer strings, or
        // parseInt throws and handle answers 500.
        String promotion = p.getString("promotion_price");
        return Integer.parseInt(promotion.equals("0") ? p.getString("price") : promotion);
    }

    // One record holding every key the app's product parsers read (list, home, banner, variation).
    private JSONObject product(JSONObject p) throws JSONException {
        // Missing dimensions and sort order come out as "0", and stock_status follows quantity.
        // thumbnail and image are the same generated URL, and the currency is the catalogue-wide
        // one.
        JSONObject o = new JSONObject();
        o.put("id", p.getString("id"));
        o.put("title", p.getString("title"));
        o.put("excerpt", p.optString("excerpt"));
        o.put("description", p.optString("description"));
        o.put("price", p.getString("price"));
        o.put("promotion_price", p.getString("promotion_price"));
        o.put("currency", db.getString("currency"));
        o.put("sku", p.optString("sku"));
        for (String k : new String[] {"weight", "width", "height", "length", "sort_order"}) {
            o.put(k, p.optString(k, "0"));
        }
        o.put("quantity", p.getInt("quantity"));
        o.put("stock_status", p.getInt("quantity") > 0 ? "instock" : "outofstock");
        o.put("thumbnail", img(p.getString("image")));
        o.put("image", img(p.getString("image")));
        if (p.has("extra_attributes")) {
            o.put("extra_attributes", p.getJSONObject("extra_attributes"));
        }
        if (p.has("attributes")) {
            o.put("attributes", p.getJSONObject("attributes"));
        }
        return o;
    }

    // A variation: its parent's record with its own values over it, and no attributes to choose.
    private JSONObject variation(JSONObject v) throws JSONException {
        // The parent is copied through its JSON text, so the overrides below never touch the
        // catalogue's own parent record. Any key the variation has, such as its id, wins over the
        // parent's.
        JSONObject merged = new JSONObject(find(db.getJSONArray("products"), "id", v.getString("parent")).toString());
        merged.remove("extra_attributes");
        for (Iterator<String> it = v.keys(); it.hasNext(); ) {
            String k = it.next();
            merged.put(k, v.get(k));
        }
        return merged;
    }

    // A product or a variation, as the cart names it.
    private JSONObject catalogueItem(String id) throws JSONException {
        // Products are searched first, so an id found in both arrays names the product.
        JSONObject p = find(db.getJSONArray("products"), "id", id);
        if (p != null) {
            return p;
        }
        return find(db.getJSONArray("variations"), "id", id);
    }

    private JSONObject homeList() throws JSONException {
        JSONObject r = ok();
        // Each flag yields its own list: featuredProducts, newProducts and bannerProducts. A
        // product with several flags appears in each, and a missing flag counts as false.
        for (String flag : new String[] {"featured", "new", "banner"}) {
            JSONArray items = new JSONArray();
            JSONArray products = db.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                if (products.getJSONObject(i).optBoolean(flag)) {
                    items.put(product(products.getJSONObject(i)));
                }
            }
            r.put(flag + "Products", items);
        }
        return r;
    }

    private JSONObject categories() throws JSONException {
        JSONArray cats = db.getJSONArray("categories");
        JSONArray out = new JSONArray();
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            int children = 0;
            // Only direct children are counted, by comparing every category's parent with this id.
            for (int j = 0; j < cats.length(); j++) {
                if (cats.getJSONObject(j).getString("parent").equals(c.getString("id"))) {
                    children++;
                }
            }
            // The link is relative, without base, unlike the news links.
            out.put(new JSONObject().put("id", c.getString("id")).put("number_cate_child", String.valueOf(children))
                    .put("title", c.getString("title")).put("parent", c.getString("parent"))
                    .put("link", "shop/list-shop.php?cat=" + c.getString("id")).put("image", img(c.getString("image"))));
        }
        return list("categories", out);
    }

    // The category and all categories below it.
    private Set<String> subtree(String id) throws JSONException {
        Set<String> ids = new HashSet<String>();
        ids.add(id);
        JSONArray cats = db.getJSONArray("categories");
        // Repeats whole passes until one adds nothing, so the order of categories in the array
        // does not matter; it ends because ids only grows. Example: C under B under A, listed C,
        // B, A: the first pass adds B, the second adds C, and the third adds nothing.
        for (boolean grew = true; grew; ) {
            grew = false;
            for (int i = 0; i < cats.length(); i++) {
                JSONObject c = cats.getJSONObject(i);
                if (ids.contains(c.getString("parent")) && ids.add(c.getString("id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /**
     * True when any of the product's own categories is in the set.
     */
    private static boolean inAny(JSONObject p, Set<String> cats) throws JSONException {
        JSONArray own = p.getJSONArray("categories");
        for (int i = 0; i < own.length(); i++) {
            if (cats.contains(own.getString(i))) {
                return true;
            }
        }
        return false;
    }

    // cat = a category (with its sub-categories), prom=1 = promoted products only, page = that page
    // of PAGE_SIZE products (from 1; without it, all).
    private JSONObject listShop(Map<String, String> q) throws JSONException {
        // Without cat every product passes; with it, so do products in the category or in any
        // category below it.
        Set<String> cats = q.containsKey("cat") ? subtree(q.get("cat")) : null;
        boolean prom = "1".equals(q.get("prom"));
        JSONArray found = new JSONArray();
        JSONArray products = db.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if ((cats == null || inAny(p, cats)) && (!prom || !p.getString("promotion_price").equals("0"))) {
                found.put(product(p));
            }
        }
        if (!q.containsKey("page")) {
            return list("data", found);
        }
        // page=2 starts at 10 and takes at most items 10 to 19. A page of 0 or below is read as 1,
        // and a page past the end gives an empty list.
        int from = (Math.max(1, Integer.parseInt(q.get("page"))) - 1) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < found.length() && i < from + PAGE_SIZE; i++) {
            page.put(found.get(i));
        }
        return list("data", page);
    }

    private JSONObject search(Map<String, String> q) throws JSONException {
        // Without s the term is "", which every title contains, so all products come back.
        // Matching ignores case and looks at title or excerpt.
        String s = opt(q, "s").toLowerCase();
        JSONArray found = new JSONArray();
        JSONArray products = db.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (p.getString("title").toLowerCase().contains(s) || p.optString("excerpt").toLowerCase().contains(s)) {
                found.put(product(p));
            }
        }
        return list("data", found);
    }

    // The other products sharing a category with post_id (or, without it, with the product of sku slug).
    private JSONObject others(Map<String, String> q) throws JSONException {
        JSONArray products = db.getJSONArray("products");
        // post_id wins over slug, and slug is matched against sku.
        JSONObject self = q.containsKey("post_id") ? find(products, "id", q.get("post_id")) : find(products, "sku", q.get("slug"));
        if (self == null) {
            return no("Unknown product");
        }
        Set<String> cats = new HashSet<String>();
        for (int i = 0; i < self.getJSONArray("categories").length(); i++) {
            cats.add(self.getJSONArray("categories").getString(i));
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            // find returns the record from this same array, so the identity test leaves out
            // exactly the product itself.
            if (p != self && inAny(p, cats)) {
                found.put(product(p));
            }
        }
        return list("data", found);
    }

    // condition = {"id":"<product>","items":[{"<attrKey>":"<value>"}, ...]}: the product's
    // variations whose attributes hold every chosen value.
    private JSONObject variations(Map<String, String> q) throws JSONException {
        JSONObject condition;
        try {
            // A missing condition becomes "", which is not a JSON object, so the request is
            // refused.
            condition = new JSONObject(opt(q, "condition"));
        } catch (JSONException e) {
            return no("Unreadable condition");
        }
        Map<String, String> chosen = new HashMap<String, String>();
        JSONArray items = condition.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (Iterator<String> it = item.keys(); it.hasNext(); ) {
                String k = it.next();
                // Values are trimmed, and a key given in two items keeps the later value.
                chosen.put(k, item.getString(k).trim());
            }
        }
        JSONArray found = new JSONArray();
        JSONArray all = db.getJSONArray("variations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            // Example: condition {"id":"7","items":[{"size":" L "}]} keeps the variations whose
            // parent is "7" and whose size attribute is "l" or "L". With no items, every variation
            // of "7" matches.
            boolean match = v.getString("parent").equals(condition.optString("id"));
            for (Map.Entry<String, String> c : chosen.entrySet()) {
                match = match && c.getValue().equalsIgnoreCase(v.getJSONObject("attributes").optString(c.getKey()));
            }
            if (match) {
                // Each match goes out merged over its parent, so it carries every parent field it
                // does not set.
                found.put(product(variation(v)));
            }
        }
        return ok().put("count", found.length()).put("data", found);
    }

    // ---- comments ----

    private JSONObject comments(Map<String, String> q) throws JSONException {
        // An unknown or missing post_id is refused rather than answered with an empty list.
        if (find(db.getJSONArray("products"), "id", q.get("post_id")) == null) {
            return no("Unknown product");
        }
        JSONArray found = new JSONArray();
        JSONArray all = db.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("post_id").equals(q.get("post_id"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return list("data", found);
    }

    private JSONObject addComment(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        // content must be present and non-empty, since readParams drops empty values.
        if (find(db.getJSONArray("products"), "id", q.get("post_id")) == null || !q.containsKey("content")) {
            return no("Write a comment on a known product");
        }
        db.getJSONArray("comments").put(new JSONObject().put("post_id", q.get("post_id"))
                .put("comment_author", (u.optString("first_name") + " " + u.optString("last_name")).trim())
                .put("comment_content", q.get("content")).put("comment_date_gmt", gmt()));
        return ok();
    }

    // ---- orders ----

    // items[i][product_id] and items[i][product_qty] (1 when absent) name the lines; each is priced
    // from the catalogue, at its promotion price unless that is "0".
    private JSONObject addCart(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        // A TreeMap orders lines by numeric index, so items[10] comes after items[2]; gaps in the
        // numbering are allowed.
        Map<Integer, Map<String, String>> items = new TreeMap<Integer, Map<String, String>>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            Matcher m = ITEM_KEY.matcher(e.getKey());
            if (m.matches()) {
                Integer i = Integer.valueOf(m.group(1));
                if (!items.containsKey(i)) {
                    items.put(i, new HashMap<String, String>());
                }
                items.get(i).put(m.group(2), e.getValue());
            }
        }
        if (items.isEmpty()) {
            return no("The cart is empty");
        }
        JSONArray lines = new JSONArray();
        int total = 0;
        for (Map<String, String> item : items.values()) {
            // A line without product_id looks up null and is refused as unknown.
            JSONObject p = catalogueItem(item.get("product_id"));
            if (p == null) {
                return no("Unknown product");
            }
            // A variation is priced and stock-checked on its merged record, so it inherits any
            // field it lacks from its parent.
            JSONObject priced = p.has("parent") ? variation(p) : p;
            int qty = item.containsKey("product_qty") ? Integer.parseInt(item.get("product_qty")) : 1;
            // The quantity must be at least 1 and at most the stock at hand. A non-numeric
            // quantity throws, and handle answers 500.
            if (qty < 1 || qty > priced.getInt("quantity")) {
                return no("Not enough stock for one of the items");
            }
            int unit = effectivePrice(priced);
            // Example: a product at 300 (promotion "0") taken 2 times, plus a variation promoted
            // to 250 taken once, gives a total of 850.
            total += unit * qty;
            lines.put(new JSONObject().put("quantity", qty).put("product_id", priced.getString("id"))
                    .put("product_name", priced.getString("title")).put("sku", priced.optString("sku"))
                    .put("price", String.valueOf(unit)).put("product_tax", "0").put("excerpt", priced.optString("excerpt"))
                    .put("currency", db.getString("currency")).put("promotion_price", priced.getString("promotion_price"))
                    .put("thumbnail", img(priced.getString("image"))));
        }
        // Every check runs before anything changes, so a refused order leaves stock and points
        // untouched. With a total of 850, a balance of 800 is refused, and one of 1000 keeps 150.
        if (total > u.getInt("points")) {
            return no("Your balance is too low for this order");
        }
        for (int i = 0; i < lines.length(); i++) {
            // Stock is taken from the catalogue record found again by id, not from the merged
            // copy, which for a variation is thrown away.
            JSONObject p = catalogueItem(lines.getJSONObject(i).getString("product_id"));
            p.put("quantity", p.getInt("quantity") - lines.getJSONObject(i).getInt("quantity"));
        }
        u.put("points", u.getInt("points") - total);
        JSONObject method = find(db.getJSONArray("payment_methods"), "id", q.get("payment_method_id"));
        // A known payment_method_id names the method; otherwise the sent title is used, or "Pay
        // using my Points" by default.
        String paymentTitle = method != null ? method.getString("title")
                : q.containsKey("payment_method_title") ? q.get("payment_method_title") : "Pay using my Points";
        // Ids count up from 1001. The order code is "wc_order_" followed by 12 random hex digits.
        JSONObject order = new JSONObject().put("id", String.valueOf(nextOrderId++)).put("total", String.valueOf(total))
                .put("date_created", now()).put("sub_total", String.valueOf(total)).put("status", "processing")
                .put("tax_rate", "0").put("order_shipping", "0").put("order_shipping_tax", "0")
                .put("currency", db.getString("currency")).put("order_code", "wc_order_" + hex(6))
                .put("payment_title", paymentTitle).put("comment", opt(q, "cmt")).put("products", lines);
        for (String k : new String[] {"b_f_name", "b_l_name", "b_address", "b_email", "b_city", "b_zip", "b_country",
                "b_phone", "b_state", "b_company"}) {
            // Billing fields are stored as sent, and are empty when absent.
            order.put(k, opt(q, k));
        }
        if (!u.has("orders")) {
            u.put("orders", new JSONArray());
        }
        u.getJSONArray("orders").put(order);
        // The order id goes out with a leading "#", which orderHistory strips again, so both forms
        // find the order.
        return ok().put("order_id", "#" + order.getString("id")).put("order_code", order.getString("order_code"))
                .put("payment_title", paymentTitle)
                .put("payment_message", total + " points were taken; " + u.getInt("points") + " points are left.");
    }

    // The token's orders; with type=detail and order_id, that order with its lines.
    private JSONObject orderHistory(Map<String, String> q) throws JSONException {
        JSONObject u = userByToken(q.get("token"));
        if (u == null) {
            return no("Please sign in again");
        }
        JSONArray orders = u.has("orders") ? u.getJSONArray("orders") : new JSONArray();
        if ("detail".equals(q.get("type"))) {
            JSONObject order = find(orders, "id", opt(q, "order_id").replaceFirst("^#", ""));
            return order == null ? no("No such order") : ok().put("data", order);
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            // The list gives only the summary fields; the lines come with type=detail.
            out.put(new JSONObject().put("id", o.getString("id")).put("total", o.getString("total"))
                    .put("date_created", o.getString("date_created")).put("sub_total", o.getString("sub_total"))
                    .put("status", o.getString("status")));
        }
        return list("data", out);
    }

    // A manual order is only recorded for the user (by user id, else username); no points move.
    private JSONObject manualOrder(Map<String, String> q) throws JSONException {
        JSONArray users = db.getJSONArray("users");
        // id here is the user_id, not a token; without it, the username is used.
        JSONObject u = q.containsKey("id") ? find(users, "user_id", q.get("id")) : find(users, "username", q.get("username"));
        if (u == null) {
            return no("Unknown user");
        }
        if (!q.containsKey("product")) {
            return no("Choose a product");
        }
        if (!u.has("manual_orders")) {
            u.put("manual_orders", new JSONArray());
        }
        JSONObject order = new JSONObject().put("product", q.get("product")).put("first_name", opt(q, "first_name"))
                .put("last_name", opt(q, "last_name")).put("address", opt(q, "address"))
                .put("points", opt(q, "points")).put("date_created", now());
        u.getJSONArray("manual_orders").put(order);
        return ok();
    }

    // ---- device ----

    private JSONObject deviceRegister(Map<String, String> q) throws JSONException {
        if (!q.containsKey("gcm_id")) {
            return no("Missing device id");
        }
        // Runs backwards so remove(i) does not shift records not yet checked. Any earlier record
        // with the same gcm_id, or the same ime when one is sent, is dropped before the new one is
        // added. So one device keeps one entry.
        for (int i = devices.length() - 1; i >= 0; i--) {
            JSONObject d = devices.getJSONObject(i);
            if (d.getString("gcm_id").equals(q.get("gcm_id")) || (q.containsKey("ime") && d.getString("ime").equals(q.get("ime")))) {
                devices.remove(i);
            }
        }
        devices.put(new JSONObject().put("gcm_id", q.get("gcm_id")).put("type", opt(q, "type"))
                .put("status", opt(q, "status")).put("ime", opt(q, "ime")).put("time", now()));
        return ok();
    }

    // ---- news ----

    private JSONObject newsCategories() throws JSONException {
        JSONArray cats = db.getJSONArray("news_categories");
        JSONArray out = new JSONArray();
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            // The link is absolute, built on base, and leads to newsFeed for that category.
            out.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
                    .put("link", base + "news-feed.php?cat=" + c.getString("id")));
        }
        return list("data", out);
    }

    // cat = a news category's articles; id = one article (the article links lead here).
    private JSONObject newsFeed(Map<String, String> q) throws JSONException {
        // Refused only when cat names no category and no id is given; an article id alone is
        // enough.
        if (find(db.getJSONArray("news_categories"), "id", q.get("cat")) == null && !q.containsKey("id")) {
            return no("No such news category");
        }
        JSONArray out = new JSONArray();
        JSONArray all = db.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            // Articles match on category or on id, so a request with both gets the union.
            if (a.getString("cat").equals(q.get("cat")) || a.getString("id").equals(q.get("id"))) {
                out.put(new JSONObject().put("title", a.getString("title")).put("description", a.getString("description"))
                        .put("link", base + "news-feed.php?id=" + a.getString("id"))
                        .put("createdate", a.getString("createdate")).put("image", img(a.getString("image"))));
            }
        }
        // An empty result, including a known category with no articles, is refused.
        return out.length() == 0 ? no("No such article") : list("data", out);
    }

    // ---- images ----

    // A small solid square whose colour follows the name.
    private static byte[] image(String name) throws IOException {
        // Any name works, even one no record uses.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The low 16 bits of the name's hashCode, scaled to 0..1, pick the hue, so the same name
        // always gets the same colour.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
