/*
 * Replacement for the app's backend (api.example, shop.example, api.shop.example, grocery.example,
 * meatshop.example, orders.example) and Google's geocoder, which can't be had here. One HTTPS
 * server on 127.0.0.1:443 answers every one of those names (the hosts file and the build's
 * certificate point them here) and routes on the path alone: /Android/<endpoint> in the app's own
 * format ("status~@~payload", always HTTP 200 in utf-8), /maps/api/geocode/json, and the
 * catalogue's images under /images/. The state is kept in memory by Store.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static Backend running;

    public final Store store = new Store();
    private final HttpsServer server;
    /** What a test has set for the next request to an endpoint: an HTTP error status, or a body. */
    private final Map<String, Object> nextReplies = new ConcurrentHashMap<>();

    private Backend() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, password);
        // Robolectric puts Conscrypt first, which breaks the JDK's own TLS in this JVM
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the one server of this JVM, or returns the one already running. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
        }
        return running;
    }

    /** The next request to the endpoint fails with this HTTP status; a test's own call. */
    public void failNext(String endpoint, int status) {
        nextReplies.put(endpoint, status);
    }

    /** The next request to the endpoint gets this body as it is; a test's own call. */
    public void replyNext(String endpoint, String body) {
        nextReplies.put(endpoint, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object next = nextReplies.remove(path.substring(path.lastIndexOf('/') + 1));
        if (next instanceof Integer) {
            exchange.getRequestBody().readAllBytes();
            byte[] refusal = ("Error " + next).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) next, refusal.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(refusal);
            }
            return;
        }
        byte[] body;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/images/")) {
            try (InputStream in = Backend.class.getResourceAsStream(path)) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = in.readAllBytes();
                type = "image/png";
            }
        } else {
            String reply;
            try {
                if (next != null) {
                    reply = (String) next;
                } else if (path.equals("/maps/api/geocode/json")) {
                    // Only latlng is read; the key and the other query parameters are ignored,
                    // where Google's service refuses a request without a valid key with
                    // REQUEST_DENIED.
                    reply = store.geocode(parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("latlng", ""));
                    type = "application/json; charset=utf-8";
                } else {
                    Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    reply = route(path.substring(path.lastIndexOf('/') + 1), form);
                }
            } catch (RuntimeException e) {
                reply = "1~@~" + e;
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String route(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "login_user":
                return store.loginUser(form);
            case "dashboard":
                return store.dashboard(form);
            case "add_to_cart":
                return store.addToCart(form);
            case "search_product":
                return store.searchProduct(form);
            case "category_list":
                return store.categoryList(form);
            case "product_det":
                return store.productDetails(form);
            case "carting_details":
                return store.cartingDetails(form);
            case "offers_list":
                return store.offersList(form);
            case "promocode_order_user":
                return store.promocodeOrderUser(form);
            case "save_order":
                return store.saveOrder(form);
            case "order_history":
                return store.orderHistory(form);
            case "get_account_details":
                return store.accountDetails(form);
            case "update_profile":
                return store.updateProfile(form);
            case "get_all_list_address":
                return store.addressList(form);
            case "update_address_save":
                return store.saveAddress(form);
            case "delete_address":
                return store.deleteAddress(form);
            case "wallet_history":
                return store.walletHistory(form);
            case "add_amount_wallet":
                return store.addAmountWallet(form);
            case "add_amount_wallet_final":
                return store.addAmountWalletFinal(form);
            case "get_reffer_data":
                return store.referralData(form);
            case "get_other_page":
                return store.page(form);
            case "view_notification":
                return store.notifications(form);
            default:
                return "1~@~Unknown request " + endpoint;
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
