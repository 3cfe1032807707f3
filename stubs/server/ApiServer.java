// Stand-in for the app's API server: serves every route the app calls (all hosts on one port) from stubs/server/data.json, on 127.0.0.1 only.
package server;

import com.evbetec.maisha.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Routes (paths of api.two.example, api.one.example, log.one.example and image.updates.example):
 * GET /search/keywords, /home/collections/v2, /home/index/v2, /home/search, /home/gy, /v1/products,
 * /v1/products/{id}, /v2/products/hots, /v2/collections/{id}, /update/UpdateConfig;
 * POST /v1/devices (form field token), /log (JSON {"type","params"}).
 * Every route but /search/keywords, /home/gy and /update/UpdateConfig carries the app's signed
 * common parameters; a missing or wrong sign gets {"code":1,"msg":"sign error"}.
 */
public class ApiServer {

    private static final String DATA_PATH = "stubs/server/data.json";
    private static final int CODE_SIGN_ERROR = 1;
    private static final int CODE_NOT_FOUND = 2;
    private static final double NINE_PRICE = 9.9;

    private final Gson mGson = new Gson();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final JsonObject mData;
    private final List<JsonObject> mProducts = new ArrayList<>();
    private final Map<Integer, JsonObject> mProductById = new HashMap<>();
    private final Map<Integer, JsonObject> mCollectionById = new HashMap<>();
    private final List<String> mDeviceTokens = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mCommissionItems = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer(int port) throws IOException {
        String path = System.getProperty("maisha.server.data", DATA_PATH);
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        mData = new JsonParser().parse(json).getAsJsonObject();
        for (JsonElement e : mData.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            mProducts.add(product);
            mProductById.put(product.get("id").getAsInt(), product);
        }
        for (JsonElement e : mData.getAsJsonArray("collections")) {
            mCollectionById.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, fail(500, String.valueOf(e)), true);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Tokens posted to /v1/devices, oldest first. */
    public List<String> getDeviceTokens() {
        synchronized (mDeviceTokens) {
            return new ArrayList<>(mDeviceTokens);
        }
    }

    /** Bodies posted to /log, each {"type":...,"params":{...}}, oldest first. */
    public List<String> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    /** Items asked for at /home/gy (high commission), oldest first. */
    public List<String> getCommissionItems() {
        synchronized (mCommissionItems) {
            return new ArrayList<>(mCommissionItems);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    // ================== Routing ==================

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);

        // Routes the app calls without the common parameters
        if (get && path.equals("/search/keywords")) {
            send(exchange, ok(hotTags()));
            return;
        }
        if (get && path.equals("/home/gy")) {
            send(exchange, highCommission(query.get("item")));
            return;
        }
        if (get && path.equals("/update/UpdateConfig")) {
            // No charset named: UpdateBiz reads the text as Volley's ISO-8859-1 and re-decodes it as UTF-8.
            send(exchange, 200, mData.get("update"), false);
            return;
        }

        boolean known = get && (path.equals("/home/collections/v2") || path.equals("/home/index/v2")
                || path.equals("/home/search") || path.equals("/v1/products")
                || path.matches("/v1/products/-?\\d+") || path.equals("/v2/products/hots")
                || path.matches("/v2/collections/-?\\d+"))
                || post && (path.equals("/v1/devices") || path.equals("/log"));
        if (!known) {
            send(exchange, 404, fail(404, "no route " + method + " " + path), true);
            return;
        }
        if (!isSignValid(query)) {
            send(exchange, fail(CODE_SIGN_ERROR, "sign error"));
            return;
        }

        if (path.equals("/home/collections/v2")) {
            JsonObject tabs = new JsonObject();
            tabs.addProperty("code", 0);
            tabs.add("tabs", mData.get("tabs"));
            send(exchange, tabs);
        } else if (path.equals("/home/index/v2")) {
            int collectionId = intParam(query, "collectionid", 0);
            send(exchange, ok(page(productsOf(collectionId), query)));
        } else if (path.equals("/home/search")) {
            send(exchange, ok(search(query)));
        } else if (path.equals("/v1/products")) {
            send(exchange, ok(page(productsOfNine(), query)));
        } else if (path.startsWith("/v1/products/")) {
            JsonObject product = mProductById.get(idOf(path));
            send(exchange, product == null ? fail(CODE_NOT_FOUND, "no such product")
                    : ok(withSource(product, query.get("source"))));
        } else if (path.equals("/v2/products/hots")) {
            send(exchange, ok(page(byIds(mData.getAsJsonArray("hots")), query)));
        } else if (path.startsWith("/v2/collections/")) {
            send(exchange, collection(idOf(path), query.get("source")));
        } else if (path.equals("/v1/devices")) {
            String token = parseForm(readBody(exchange)).get("token");
            if (token == null || token.isEmpty()) {
                send(exchange, fail(CODE_NOT_FOUND, "no token"));
            } else {
                mDeviceTokens.add(token);
                send(exchange, ok(token));
            }
        } else {
            send(exchange, logEvent(readBody(exchange)));
        }
    }

    // ================== Answers ==================

    private JsonObject hotTags() {
        JsonArray tags = mData.getAsJsonArray("hotTags");
        JsonObject bean = new JsonObject();
        bean.addProperty("count", tags.size());
        bean.addProperty("nextid", -1);
        bean.add("lists", tags);
        return bean;
    }

    private JsonObject highCommission(String item) {
        for (JsonObject product : mProducts) {
            if (item != null && item.equals(string(product, "site_product_id"))) {
                mCommissionItems.add(item);
                return ok(item);
            }
        }
        return fail(CODE_NOT_FOUND, "no such item");
    }

    private JsonObject collection(int id, String source) {
        JsonObject collection = mCollectionById.get(id);
        if (collection == null) {
            return fail(CODE_NOT_FOUND, "no such collection");
        }
        JsonObject detail = withSource(collection, source);
        detail.add("products", toArray(productsOf(id)));
        return ok(detail);
    }

    private static JsonObject withSource(JsonObject object, String source) {
        JsonObject copy = object.deepCopy();
        copy.addProperty("utm_source", source);
        return copy;
    }

    private JsonObject logEvent(String body) {
        try {
            JsonObject event = new JsonParser().parse(body).getAsJsonObject();
            if (event.has("type") && event.get("type").isJsonPrimitive()) {
                mEvents.add(event.toString());
                return ok("ok");
            }
        } catch (RuntimeException e) {
            // 不是JSON对象，按错误事件处理
        }
        return fail(CODE_NOT_FOUND, "bad event");
    }

    /** Search pages by page (from 1): answers that page of the matches and pageId = the next page. */
    private JsonObject search(Map<String, String> query) {
        // The app sends spaces as "%20" inside the keyword
        String keyword = query.containsKey("keyword") ? query.get("keyword").replace("%20", " ").trim() : "";
        String sex = query.get("sex");
        int count = Math.max(intParam(query, "count", 20), 1);
        int page = Math.max(intParam(query, "page", 1), 1);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject product : mProducts) {
            if (!keyword.isEmpty() && hasWords(string(product, "title"), keyword) && isForSex(product, sex)) {
                matches.add(product);
            }
        }
        int from = Math.min((page - 1) * count, matches.size());
        List<JsonObject> products = matches.subList(from, Math.min(from + count, matches.size()));
        JsonObject bean = listBean(products, -1);
        bean.addProperty("pageId", page + 1);
        return bean;
    }

    /**
     * One page of list: from the item whose id is nextid (0 or absent = the first item), count items
     * of the sex asked for; nextid of the answer is the id of the next such item, or -1 at the end
     * (a request with -1 or an unknown id gets an empty page, which ends the app's paging).
     */
    private JsonObject page(List<JsonObject> list, Map<String, String> query) {
        long nextId = longParam(query, "nextid", 0);
        int count = Math.max(intParam(query, "count", 20), 1);
        String sex = query.get("sex");
        int start = nextId == 0 ? 0 : list.size();
        for (int i = 0; i < list.size() && nextId != 0; i++) {
            if (list.get(i).get("id").getAsLong() == nextId) {
                start = i;
            }
        }
        List<JsonObject> products = new ArrayList<>();
        long next = -1;
        for (int i = start; i < list.size(); i++) {
            JsonObject product = list.get(i);
            if (!isForSex(product, sex)) {
                continue;
            }
            if (products.size() == count) {
                next = product.get("id").getAsLong();
                break;
            }
            products.add(product);
        }
        return listBean(products, next);
    }

    private JsonObject listBean(List<JsonObject> products, long nextId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("count", products.size());
        bean.addProperty("nextid", nextId);
        bean.add("products", toArray(products));
        return bean;
    }

    // ================== Data ==================

    /** A collection's products; collection id 0 means all products. Unknown ids have none. */
    private List<JsonObject> productsOf(int collectionId) {
        if (collectionId == 0) {
            return mProducts;
        }
        JsonObject collection = mCollectionById.get(collectionId);
        return collection == null ? new ArrayList<JsonObject>() : byIds(collection.getAsJsonArray("products"));
    }

    /** The "9块9" list: products priced at 9.9 or less. */
    private List<JsonObject> productsOfNine() {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : mProducts) {
            try {
                if (Double.parseDouble(string(product, "price")) <= NINE_PRICE) {
                    products.add(product);
                }
            } catch (NumberFormatException e) {
                // 价格不是数字的商品不算
            }
        }
        return products;
    }

    private List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject product = mProductById.get(id.getAsInt());
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /** The title holds every space-separated word of the keyword (ignoring case). */
    private static boolean hasWords(String title, String keyword) {
        for (String word : keyword.toLowerCase().split("\\s+")) {
            if (!title.toLowerCase().contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A product marked for one sex shows only to that sex; "all", none or unmarked shows to all. */
    private static boolean isForSex(JsonObject product, String sex) {
        String productSex = string(product, "sex");
        return sex == null || "all".equals(sex) || productSex.isEmpty() || productSex.equals(sex);
    }

    // ================== Sign and parameters ==================

    private static boolean isSignValid(Map<String, String> query) {
        String sign = query.get("sign");
        if (sign == null) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            return sign.equals(SignUtils.SHA1(params));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // 无法解码的参数，保留已解析的部分
        }
        return map;
    }

    private static int intParam(Map<String, String> query, String key, int def) {
        return (int) longParam(query, key, def);
    }

    private static long longParam(Map<String, String> query, String key, long def) {
        try {
            return query.containsKey(key) ? Long.parseLong(query.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int idOf(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject object : list) {
            array.add(object);
        }
        return array;
    }

    // ================== Wire ==================

    private JsonObject ok(Object data) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", 0);
        bean.addProperty("msg", "ok");
        bean.add("data", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
        return bean;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("msg", msg);
        return bean;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, body, true);
    }

    private void send(HttpExchange exchange, int status, JsonElement body, boolean namedCharset)
            throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                namedCharset ? "application/json; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
