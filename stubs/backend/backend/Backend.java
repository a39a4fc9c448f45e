// Stand-in for the app's backend (not the real service): serves the OTT EPG on :9060, the datacenter
// API on :80, posters and media on both, and starts the MQTT side (TvServer). Data: stubs/backend/data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    static JSONObject data;
    private static boolean started;
    /** Set by a test: the datacenter (:80 /api/) answers every request with an error, as when it is down. */
    public static volatile boolean datacenterDown;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: OTT on 127.0.0.1:9060, datacenter on :80, MQTT on :1883");
    }

    /** Binds 127.0.0.1 ports 80, 9060 and 1883 once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) return;
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("backend.data", "stubs/backend/data.json"))), UTF_8), Feature.OrderedField);
        Datacenter.load();
        TvServer.start();
        for (int port : new int[]{80, 9060}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            Map<String, String> p = params(ex);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (datacenterDown && path.startsWith("/api/")) {
                throw new IllegalStateException("datacenter down");
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                // Each /img/ path gets a generated 160x90 PNG in one colour, taken from the path's
                // hash, rather than a stored poster, so any poster, background or cast URL
                // resolves.
                body = png(path);
            } else if (path.startsWith("/media/")) {
                type = "text/plain";
                // /media/ serves no video. The body is one text line, duration= followed by the
                // program's length, found from the episode code in the file name.
                body = ("duration=" + episode(path.substring(7).replace(".txt", ""))[0].getLong("length")).getBytes(UTF_8);
            } else if (path.startsWith("/ott/v2/")) {
                body = JSON.toJSONBytes(ott(path.substring(8), p, base));
            } else if (path.startsWith("/api/")) {
                body = JSON.toJSONBytes(Datacenter.handle(path.substring(5), p, ex.getRequestHeaders().getFirst("access-token")));
            } else {
                throw new IllegalStateException();
            }
        } catch (Exception e) {
            if (e instanceof IllegalArgumentException && path.startsWith("/api/")) {
                body = JSON.toJSONBytes(Datacenter.answer(0, e.getMessage(), null));
            } else if (e instanceof IllegalArgumentException && path.startsWith("/ott/v2/")) {
                body = JSON.toJSONBytes(obj("resultCode", "1", "resultDescription", e.getMessage()));
            } else {
                status = 404;
                body = String.valueOf(e).getBytes(UTF_8);
            }
        }
        System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query string, plus the form or JSON body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        if (body.startsWith("{")) {
            JSON.parseObject(body).forEach((k, v) -> p.put(k, String.valueOf(v)));
        } else {
            form(body, p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("缺少参数 " + key);
        return v;
    }

    static <T> List<T> page(List<T> list, String num, String size) {
        int s = Math.max(1, Integer.parseInt(size));
        int from = Math.min(list.size(), (Math.max(1, Integer.parseInt(num)) - 1) * s);
        return list.subList(from, Math.min(list.size(), from + s));
    }

    private static JSONObject ok(Object result) {
        return obj("resultCode", "0", "resultDescription", "success", "resultData", result);
    }

    private static JSONObject ott(String op, Map<String, String> p, String base) {
        switch (op) {
            case "bss/doTerminalActivate":
                need(p, "terminalID");
                return ok(obj("userToken", UUID.randomUUID().toString()));
            case "local/doGetPage":
                if (!"GDhome".equals(p.get("pageId"))) throw new IllegalArgumentException("页面不存在");
                JSONObject home = ok(null);
                home.putAll(data.getJSONObject("home"));
                return home;
            case "epg/doGetCategoryList": {
                String code = need(p, "categoryCode");
                category(code);
                JSONArray list = new JSONArray();
                for (JSONObject c : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
                    if (code.equals(c.getString("parent"))) list.add(obj("categoryCode", c.get("categoryCode"), "categoryName", c.get("categoryName")));
                }
                return ok(list);
            }
            case "epg/doGetProgramList": {
                String code = need(p, "categoryCode");
                if (!Objects.equals(category(code).get("packageCode"), p.get("packageCode"))) throw new IllegalArgumentException("栏目不在该产品包中");
                return ok(programList(programs().stream().filter(x -> x.getJSONArray("categories").contains(code)).collect(Collectors.toList()), p, base));
            }
            case "epg/searchProgram": {
                String key = need(p, "keyword").toLowerCase();
                return ok(programList(programs().stream().filter(x -> x.getString("programName").contains(key)
                        || x.getString("spell").contains(key)).collect(Collectors.toList()), p, base));
            }
            case "epg/doGetProgramDetail":
                return ok(detail(p, base));
            case "epg/doGetVideoUrl":
                return ok(Collections.singletonList(obj("videoUrl", base + "/media/" + episode(need(p, "episodeCode"))[1].getString("episodeCode") + ".txt")));
            default:
                throw new IllegalStateException("no such api");
        }
    }

    private static JSONObject category(String code) {
        for (JSONObject c : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
            if (c.getString("categoryCode").equals(code)) return c;
        }
        throw new IllegalArgumentException("栏目不存在");
    }

    static List<JSONObject> programs() {
        return data.getJSONArray("programs").toJavaList(JSONObject.class);
    }

    private static JSONObject program(String code) {
        for (JSONObject x : programs()) if (x.getString("programCode").equals(code)) return x;
        throw new IllegalArgumentException("节目不存在");
    }

    private static JSONObject summary(JSONObject x, String base) {
        String code = x.getString("programCode");
        return obj("cpCode", x.get("cpCode"), "programCode", code, "programName", x.get("programName"), "poster", base + "/img/" + code + ".png");
    }

    private static JSONObject programList(List<JSONObject> all, Map<String, String> p, String base) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : page(all, need(p, "pageNum"), need(p, "pageSize"))) list.add(summary(x, base));
        return obj("total", all.size(), "programList", list);
    }

    private static JSONObject detail(Map<String, String> p, String base) {
        JSONObject x = program(need(p, "programCode"));
        if (!x.getString("cpCode").equals(p.get("cpCode"))) throw new IllegalArgumentException("节目不存在");
        String code = x.getString("programCode");
        JSONObject d = summary(x, base);
        for (String k : new String[]{"description", "score", "country", "years", "tag"}) d.put(k, x.get(k));
        d.put("bgImage", base + "/img/" + code + "_bg.png");
        d.put("episodeList", episodes(x));
        List<JSONObject> recommend = new ArrayList<>();
        int count = Integer.parseInt(p.getOrDefault("recommendCount", "15"));
        for (JSONObject r : programs()) {
            if (recommend.size() < count && !r.get("programCode").equals(code) && r.getJSONArray("categories").get(0).equals(x.getJSONArray("categories").get(0))) {
                recommend.add(summary(r, base));
            }
        }
        d.put("recommendList", recommend);
        List<JSONObject> cast = new ArrayList<>();
        List<String> names = x.containsKey("cast") ? x.getJSONArray("cast").toJavaList(String.class) : new ArrayList<>();
        for (int i = 0; i < names.size(); i++) cast.add(obj("name", names.get(i), "imageUrl", base + "/img/" + code + "_c" + i + ".png"));
        d.put("characterList", cast);
        return d;
    }

    /** Episodes: a list of names, or a count (one episode takes the program's name, more are numbered). */
    private static List<JSONObject> episodes(JSONObject x) {
        String name = x.getString("programName");
        Object eps = x.get("episodes");
        List<String> names = eps instanceof JSONArray ? ((JSONArray) eps).toJavaList(String.class) : new ArrayList<>();
        int n = eps instanceof Integer ? (Integer) eps : 0;
        for (int i = 1; i <= n; i++) names.add(n == 1 ? name : name + " 第" + i + "集");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) list.add(obj("episodeCode", x.getString("programCode") + "E" + (i + 1), "episodeName", names.get(i)));
        return list;
    }

    /** The program and the episode of an episode code such as P001E5. */
    private static JSONObject[] episode(String episodeCode) {
        int e = episodeCode.indexOf('E');
        JSONObject x = program(e < 0 ? episodeCode : episodeCode.substring(0, e));
        for (JSONObject ep : episodes(x)) {
            if (ep.getString("episodeCode").equals(episodeCode)) return new JSONObject[]{x, ep};
        }
        throw new IllegalArgumentException("剧集不存在");
    }

    /** A small solid-colour picture; the colour follows the name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
