// Stand-in for the app's feed server (base_url_string), for tests and local runs; not the real
// service. It listens on 127.0.0.1 (port 8765 by default) and serves:
//   GET  feeds/m/<country>/<feed>/<version>/<id>[/][?query]  the JSON document
//        stubs/feeds/<feed>/<version>/<file>.json, where <file> is the id without trailing slashes,
//        plus "_" and the query with "&" -> "_" and "=" -> "-" (a trailing "/" on the query is
//        dropped), e.g. "default?t1=1&t2=2/" -> default_t1-1_t2-2.json and
//        "default/?articleID=1001" -> default_articleID-1001.json. The country code is not used.
//   GET  versioned-images/<type>/<WxH>/<version>/<id>.<ext>  (any number of leading slashes) and
//        images/<WxH>/<name>.<ext> (the news image templates): a solid-colour PNG of the requested
//        size, one colour per image type; unknown types get 404.
//   POST generate/m/asktheexpert/1/question_post.php  keeps the question and answers
//        {"result":1} when name, email and question are filled, else {"result":0}.
// Everything else, and any missing document, is 404. Tests use FeedServer.start()/start(port)/
// stop(), requests(), questions(), defaultFeedsDir() and copyOfDefaultFeeds(); main() runs it
// standalone.
package com.telrozo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class FeedServer {

    public static final int DEFAULT_PORT = 8765;
    /** The base URL the documents are written with; swapped for the real one on another port. */
    public static final String DOCUMENT_BASE_URL = "http://127.0.0.1:8765/";
    public static final String QUESTION_PATH = "generate/m/asktheexpert/1/question_post.php";

    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");
    private static final int DEFAULT_SIZE = 64;
    private static final int MAX_SIZE = 2048;
    /** Placeholder colour per image type; "images" is the news image templates, "news-source" the providers' logos. */
    private static final Map<String, Integer> IMAGE_COLOURS = new HashMap<>();

    static {
        IMAGE_COLOURS.put("team-logo-small", 0xC62828);
        IMAGE_COLOURS.put("team-logo-large", 0x8E24AA);
        IMAGE_COLOURS.put("player-headshot", 0x1565C0);
        IMAGE_COLOURS.put("splash", 0x2E7D32);
        IMAGE_COLOURS.put("watermark", 0x9E9E9E);
        IMAGE_COLOURS.put("app-icon", 0xEF6C00);
        IMAGE_COLOURS.put("tv-channel", 0x00838F);
        IMAGE_COLOURS.put("expert-banner", 0x5D4037);
        IMAGE_COLOURS.put("expert-title", 0x283593);
        IMAGE_COLOURS.put("expert-team", 0x558B2F);
        IMAGE_COLOURS.put("expert-background-large", 0x37474F);
        IMAGE_COLOURS.put("expert-background-small", 0x546E7A);
        IMAGE_COLOURS.put("expert-headshot", 0xAD1457);
        IMAGE_COLOURS.put("expert-headshot-small", 0xD81B60);
        IMAGE_COLOURS.put("expert-headshot-xlarge", 0x880E4F);
        IMAGE_COLOURS.put("images", 0xF9A825);
        IMAGE_COLOURS.put("news-source", 0x6A1B9A);
        IMAGE_COLOURS.put("match-event", 0x43A047);
        IMAGE_COLOURS.put("weather", 0x039BE5);
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private final File feedsDir;
    private final List<Map<String, String>> questions = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    private FeedServer(File feedsDir) {
        this.feedsDir = feedsDir;
    }

    /**
     * The system property "feedserver.feeds" if set, else the first stubs/feeds found from the
     * working directory upwards.
     */
    public static File defaultFeedsDir() {
        String configured = System.getProperty("feedserver.feeds");
        if (configured != null) {
            return new File(configured);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File feeds = new File(dir, "stubs/feeds");
            if (feeds.isDirectory()) {
                return feeds;
            }
        }
        return new File("stubs/feeds");
    }

    /** Copies defaultFeedsDir() into the folder, where a test can publish new versions; returns the folder. */
    public static File copyOfDefaultFeeds(File folder) throws IOException {
        Path from = defaultFeedsDir().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = folder.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        return folder;
    }

    /** Starts a server on 127.0.0.1:8765 over defaultFeedsDir(). */
    public static FeedServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    /** Port 0 picks a free port; see port() and baseUrl(). */
    public static FeedServer start(int port) throws IOException {
        return start(port, defaultFeedsDir());
    }

    public static FeedServer start(int port, File feedsDir) throws IOException {
        FeedServer feedServer = new FeedServer(feedsDir);
        feedServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        feedServer.server.createContext("/", feedServer::handle);
        feedServer.server.start();
        return feedServer;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public File feedsDir() {
        return feedsDir;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The accepted questions, each as its form fields (name, email, location, question, expertID). */
    public List<Map<String, String>> questions() {
        return new ArrayList<>(questions);
    }

    /** One line per request served since start: method, target and status. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The raw target keeps "//versioned-images", which getPath() would read as a host.
        String target = exchange.getRequestURI().toString();
        String method = exchange.getRequestMethod();
        int status = 500;
        try {
            String query = null;
            String path = target;
            int q = path.indexOf('?');
            if (q >= 0) {
                query = decode(path.substring(q + 1));
                path = path.substring(0, q);
            }
            path = decode(path).replaceFirst("^/+", "");
            if ("GET".equals(method) && path.startsWith("feeds/m/")) {
                status = serveFeed(exchange, path, query);
            } else if ("GET".equals(method) && path.startsWith("versioned-images/")) {
                String[] parts = path.split("/");
                status = parts.length == 5 ? serveImage(exchange, parts[1], parts[2]) : send(exchange, 404, "text/plain", null);
            } else if ("GET".equals(method) && path.startsWith("images/")) {
                String[] parts = path.split("/");
                status = parts.length == 3 ? serveImage(exchange, parts[0], parts[1]) : send(exchange, 404, "text/plain", null);
            } else if ("POST".equals(method) && path.equals(QUESTION_PATH)) {
                status = postQuestion(exchange);
            } else {
                status = send(exchange, 404, "text/plain", null);
            }
        } finally {
            exchange.close();
            String line = method + " " + target + " " + status;
            requests.add(line);
            System.out.println("FeedServer " + line);
        }
    }

    private int serveFeed(HttpExchange exchange, String path, String query) throws IOException {
        // feeds / m / country / feed / version / id (the id may hold a "/", e.g. "default/")
        String[] parts = path.split("/", 6);
        if (parts.length < 6) {
            return send(exchange, 404, "text/plain", null);
        }
        String name = parts[5].replaceFirst("/+$", "");
        if (query != null) {
            name += "_" + query.replaceFirst("/+$", "").replace('&', '_').replace('=', '-');
        }
        File file = new File(feedsDir, parts[3] + "/" + parts[4] + "/" + name + ".json");
        if (name.isEmpty() || !file.isFile()) {
            return send(exchange, 404, "text/plain", null);
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        json = json.replace(DOCUMENT_BASE_URL, baseUrl());
        return send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private int serveImage(HttpExchange exchange, String type, String size) throws IOException {
        Integer colour = IMAGE_COLOURS.get(type);
        if (colour == null) {
            return send(exchange, 404, "text/plain", null);
        }
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;
        Matcher m = SIZE.matcher(size);
        if (m.matches()) {
            int w = Integer.parseInt(m.group(1));
            int h = Integer.parseInt(m.group(2));
            if (w > 0 && h > 0 && w <= MAX_SIZE && h <= MAX_SIZE) {
                width = w;
                height = h;
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return send(exchange, 200, "image/png", png.toByteArray());
    }

    private int postQuestion(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        boolean accepted = filled(fields.get("name")) && filled(fields.get("email")) && filled(fields.get("question"));
        if (accepted) {
            questions.add(fields);
        }
        String json = "{\"result\":" + (accepted ? 1 : 0) + "}";
        return send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean filled(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static String decode(String text) {
        try {
            // Only %XX escapes are decoded here; a "+" stays as it is in a path.
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        return status;
    }

    /** Usage: FeedServer [port] [feedsDir]. Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File feeds = args.length > 1 ? new File(args[1]) : defaultFeedsDir();
        FeedServer server = start(port, feeds);
        System.out.println("FeedServer serving " + feeds.getAbsolutePath() + " at " + server.baseUrl());
    }
}
