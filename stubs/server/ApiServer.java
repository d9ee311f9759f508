// A small working replacement of the app's own API server (the UserApi endpoints the app calls and its update package), for this machine: it listens on 127.0.0.1 only.
// Run from /work/main: java stubs/server/ApiServer.java [port]   (port: first argument, else env MYSP_API_PORT, else 8765)
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /**
     * Captures each "key":"value" pair whose value is a quoted string, allowing backslash escapes;
     * numbers, booleans and nesting are not captured.
     */
    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private final SecureRandom random = new SecureRandom();
    /**
     * Written by /sms_code and read and cleared by login.
     */
    private final Map<String, String> codes = new HashMap<>();  // mobile -> code not yet used
    private final Map<String, Long> users = new HashMap<>();    // mobile -> user id
    /**
     * Filled at login and emptied at logout; the refresh token is never stored.
     */
    private final Map<String, String> tokens = new HashMap<>(); // live access token -> mobile
    /**
     * Holds config.json and the package folder; a relative path resolves against the working
     * directory.
     */
    private final Path dir = Path.of(System.getProperty("mysp.server.dir", "stubs/server"));
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        String env = System.getenv("MYSP_API_PORT");
        // A command-line argument beats MYSP_API_PORT, which beats 8765; text that is not a number
        // throws NumberFormatException.
        ApiServer server = start(Integer.parseInt(args.length > 0 ? args[0] : env != null ? env : "8765"));
        System.out.println("API server listening on " + server.base());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port, see port()). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        // Backlog 0 asks for the system default queue length.
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One root context receives every path, and handle dispatches on method plus path itself.
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        // Gives the port actually bound, which differs from the argument when start was called
        // with 0.
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The code issued for the mobile and not used yet, or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Shares its monitor with codeFor, so the three maps are only touched by one caller at a time.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The body is parsed for every request, GETs included; only string-valued fields are seen.
        Map<String, String> body = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        switch (ex.getRequestMethod() + " " + path) {
            case "POST /sms_code" -> {
                // Zero-pads to six digits, so 4821 becomes "004821".
                String code = String.format("%06d", random.nextInt(1_000_000));
                // A second request for the same mobile replaces the earlier code.
                codes.put(body.get("mobile"), code);
                System.out.println("sms code for " + body.get("mobile") + ": " + code);
                reply(ex, 200, "ok", "null");
            }
            case "POST /login/sms" -> login(ex, body.get("mobile"), body.get("verifyCode"));
            case "POST /user/logout" -> {
                // An unknown or already removed token gets code 401 inside an HTTP 200 reply.
                if (tokens.remove(body.get("accessToken")) != null) reply(ex, 200, "ok", "null");
                else reply(ex, 401, "登录已失效", "null");
            }
            case "GET /config/basic" -> reply(ex, 200, "ok", Files.readString(dir.resolve("config.json")).replace("{base}", base()));
            default -> {
                // The last path segment; the exact-path checks below keep only paths that are a
                // single segment under /package/ or /page/.
                String name = path.substring(path.lastIndexOf('/') + 1);
                Path file = dir.resolve("package").resolve(name);
                if (path.equals("/package/" + name) && Files.isRegularFile(file)) {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
                } else if (path.equals("/page/" + name) && !name.isEmpty()) {
                    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private void login(HttpExchange ex, String mobile, String code) throws IOException {
        // A missing code, or one that differs from the stored code, is rejected; the stored code
        // stays for another try.
        if (code == null || !code.equals(codes.get(mobile))) {
            reply(ex, 400, "验证码错误", "null");
            return;
        }
        // Removed on success, so each code logs in once.
        codes.remove(mobile);
        // Ids follow first-login order: the first new mobile gets 1, the next 2, and a returning
        // mobile keeps its id.
        Long id = users.computeIfAbsent(mobile, m -> users.size() + 1L);
        String accessToken = token(), refreshToken = token();
        tokens.put(accessToken, mobile);
        // The username ends with the last four characters, e.g. 13800001234 gives 用户1234; shorter
        // mobiles are used whole.
        String user = "{\"id\":" + id + ",\"username\":" + str("用户" + mobile.substring(Math.max(0, mobile.length() - 4)))
                + ",\"mobile\":" + str(mobile) + ",\"avatar\":\"\",\"refreshToken\":" + str(refreshToken)
                + ",\"accessToken\":" + str(accessToken) + ",\"sex\":0}";
        reply(ex, 200, "ok", user);
    }

    private String token() {
        // 16 random bytes become 32 lowercase hex characters.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static Map<String, String> parse(String json) {
        // Only \" and \\ are unescaped; other escapes such as \n stay as written, and a repeated
        // key keeps its last value.
        Map<String, String> map = new HashMap<>();
        Matcher m = PAIR.matcher(json);
        while (m.find()) map.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        return map;
    }

    private static String str(String s) {
        // Backslashes are escaped before quotes so that added escapes are not doubled, e.g. a"b
        // gives "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange ex, int code, String msg, String data) throws IOException {
        // data is inserted unquoted, so callers pass JSON text such as "null" or an object.
        String json = "{\"code\":" + code + ",\"msg\":" + str(msg) + ",\"data\":" + data + "}";
        // The HTTP status is always 200; the outcome is carried only in the JSON code field.
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact length is known because the whole body is already in memory.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
