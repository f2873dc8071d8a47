// Stand-in for the app's game server (not a rebuild of it): in-memory state on 127.0.0.1, reached as the JVM's http proxy.
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {

    public static final String SEED = "stubs/server/seed.json";

    /** An API call: the merged query and form fields, and the account of its access_token (or null). */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Account account;

        Call(String path, Map<String, String> params, Account account) {
            this.path = path;
            this.params = params;
            this.account = account;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The logged-in caller; refuses with -2202 when the access_token names no account. */
        public Account user() throws Refusal {
            if (account == null) {
                throw new Refusal("-2202", "登录已失效，请重新登录");
            }
            return account;
        }
    }

    /** A refusal: the server answers result_code with result_message. */
    public static class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        JsonObject handle(Call call) throws Refusal;
    }

    public final JsonObject seed;
    public final Random random = new Random();
    public final Accounts accounts;
    public final Uploads uploads;
    public final OneDayWinner odw;
    public final Facemash facemash;
    public final Social social;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, HttpHandler> hosts = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public GameServer() {
        seed = readSeed();
        accounts = new Accounts(this);
        uploads = new Uploads(this);
        odw = new OneDayWinner(this);
        facemash = new Facemash(this);
        social = new Social(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path, for a test that wraps it. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Requests for this host go to the handler whatever their path. */
    public void host(String name, HttpHandler handler) {
        hosts.put(name, handler);
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result_code", "1");
        reply.addProperty("result_message", "");
        return reply;
    }

    public static Refusal refuse(String message) {
        return new Refusal("0", message);
    }

    /** A fresh random token of 32 hex digits. */
    public String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    /** The last code "sent" to an email address, a mobile number or a typed account id. */
    public String lastCode(String addressOrUsername) {
        synchronized (this) {
            return accounts.sentCodes.get(addressOrUsername);
        }
    }

    public GameServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Sends every plain-http request of this JVM (OkHttp, HttpURLConnection) here unchanged. */
    public GameServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        executor.shutdown();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        HttpHandler raw = hosts.get(host);
        if (raw != null) {
            synchronized (this) {
                raw.handle(exchange);
            }
            return;
        }
        Handler handler = routes.get(uri.getPath());
        if (handler == null) {
            send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"), params);
        }
        JsonObject reply;
        synchronized (this) {
            try {
                reply = handler.handle(new Call(uri.getPath(), params, accounts.byAccessToken(params.get("access_token"))));
            } catch (Refusal refusal) {
                reply = new JsonObject();
                reply.addProperty("result_code", refusal.code);
                reply.addProperty("result_message", refusal.getMessage());
            }
        }
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Page {@code page} (from 1) of {@code size} items; empty past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static JsonObject readSeed() {
        File file = new File(SEED);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath() + " (run from the project root)", e);
        }
    }
}
