// Stand-in for the Qiniu upload host and the game server's file host: keeps uploaded bytes in memory and serves them back.
package gameserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class Uploads {

    public static final String UPLOAD_HOST = "upload.qiniu.com";
    public static final String FILES_HOST = "files.gameserver.example";

    public static class Upload {
        public final String key;
        public final Account owner;
        public final String userToken;
        public final byte[] bytes;

        Upload(String key, Account owner, String userToken, byte[] bytes) {
            this.key = key;
            this.owner = owner;
            this.userToken = userToken;
            this.bytes = bytes;
        }

        public String url() {
            try {
                return "http://" + FILES_HOST + "/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public String contentType() {
            if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
                return "image/png";
            }
            if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
                return "image/jpeg";
            }
            return "application/octet-stream";
        }
    }

    /** Upload tokens handed out by gen_qiniu_upload_token, with the account of each. */
    public final Map<String, Account> tokens = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    /** The pictures of the seed data (bars, banners, seeded posts), served like uploads; shiji.png for every minute's time image. */
    static final String SEED_FILES = "stubs/server/files";
    /** What an upload made with one of these tokens also does (e.g. enter it in Moemash). */
    public final Map<String, Consumer<Upload>> hooks = new HashMap<>();
    private final GameServer server;

    Uploads(GameServer server) {
        this.server = server;
        server.host(UPLOAD_HOST, this::receive);
        server.host(FILES_HOST, this::serve);
    }

    /** The upload behind a file url (or key). */
    public Upload get(String urlOrKey) {
        for (Upload upload : files.values()) {
            if (upload.key.equals(urlOrKey) || upload.url().equals(urlOrKey)) {
                return upload;
            }
        }
        return null;
    }

    private void receive(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = GameServer.readAll(exchange.getRequestBody());
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            error(exchange, 400, "invalid multipart format");
            return;
        }
        Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        // Any token entered in tokens is accepted as it stands, with no check of signature, scope
        // or deadline, which Qiniu checks on its signed upload tokens.
        Account owner = parts.containsKey("token") ? tokens.get(text(parts.get("token"))) : null;
        if (owner == null) {
            error(exchange, 401, "bad token");
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            error(exchange, 400, "file is empty");
            return;
        }
        // When no key part is sent, this stub names the file with server.newToken(), unlike Qiniu,
        // which by default keys the file by its content hash.
        String key = parts.containsKey("key") ? text(parts.get("key")) : server.newToken();
        String userToken = parts.containsKey("x:user_token") ? text(parts.get("x:user_token")) : "";
        Upload upload = new Upload(key, owner, userToken, file);
        files.put(key, upload);
        if (hooks.containsKey(text(parts.get("token")))) {
            hooks.get(text(parts.get("token"))).accept(upload);
        }
        // The reply holds key and url, whereas Qiniu's default reply body gives the key and the
        // file's hash and no url.
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("url", upload.url());
        GameServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith("/") ? path.substring(1) : path;
        Upload upload = files.get(key);
        File seeded = new File(SEED_FILES, key.matches("shiji/\\d{4}\\.png") ? "shiji.png" : key);
        if (upload == null && !seeded.isFile() || !"GET".equals(exchange.getRequestMethod())) {
            GameServer.send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
            return;
        }
        if (upload == null) {
            GameServer.send(exchange, 200, "image/png", Files.readAllBytes(seeded.toPath()));
            return;
        }
        GameServer.send(exchange, 200, upload.contentType(), upload.bytes);
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        GameServer.send(exchange, status, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
    }

    private static String text(byte[] bytes) throws IOException {
        return new String(bytes, "UTF-8");
    }

    // Each part's name and content of a multipart/form-data body.
    private static Map<String, byte[]> multipart(byte[] body, String boundary) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headers = start + delimiter.length + 2;
            int end = indexOf(body, ("\r\n--" + boundary).getBytes("UTF-8"), headers);
            int blank = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), headers);
            if (end < 0 || blank < 0 || blank > end) {
                break;
            }
            String head = new String(body, headers, blank - headers, "UTF-8");
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                byte[] content = new byte[end - blank - 4];
                System.arraycopy(body, blank + 4, content, 0, content.length);
                parts.put(head.substring(name + 6, head.indexOf('"', name + 6)), content);
            }
            start = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
