// Stand-in for the app's datacenter API and tv_server logic (not the real service): accounts, terminals,
// member cards, watch history and collections live in memory, seeded from data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import static backend.Backend.need;
import static backend.Backend.obj;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Datacenter {

    private static final int PAGE_SIZE = 12;
    private static final long TOKEN_MS = 7200_000, ALIVE_MS = 15_000;

    private static class Account {
        int id;
        String mobile, steamIp;
        long activate, expire;
        List<JSONObject> terminals = new ArrayList<>(), history = new ArrayList<>(), collection = new ArrayList<>();
    }

    private static final Map<Integer, Account> accounts = new HashMap<>();
    private static final Map<String, JSONObject> cards = new HashMap<>();
    private static final Map<String, Long> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** Terminals that play: ter_id -> {account id, last heard ms}. */
    private static final Map<String, long[]> playing = new HashMap<>();
    private static final Random random = new Random();
    private static int nextAccount = 100, nextTerminal = 1001;

    static void load() {
        for (JSONObject j : Backend.data.getJSONArray("accounts").toJavaList(JSONObject.class)) {
            Account a = new Account();
            a.id = j.getIntValue("account_id");
            a.mobile = j.getString("mobile");
            a.steamIp = j.getString("steam_ip");
            a.activate = j.getLongValue("activate_time");
            a.expire = j.getLongValue("expire_time");
            accounts.put(a.id, a);
        }
        for (JSONObject c : Backend.data.getJSONArray("cards").toJavaList(JSONObject.class)) cards.put(c.getString("serial_no"), c);
    }

    static JSONObject answer(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    static synchronized JSONObject handle(String api, Map<String, String> p, String token) {
        if (api.equals("5c1b4228a7cd8")) return accessToken(p);
        Long expiry = tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) return answer(401, "access token 无效或已过期", null);
        switch (api) {
            case "5c331333313bc": {
                String img = Backend.data.getString("preload");
                return answer(1, "ok", obj("img", img, "tv_img", img));
            }
            case "5c3d848915211": {
                Account a = account(p);
                return a == null ? answer(1, "账号不存在", null) : answer(1, "ok", info(a));
            }
            case "5c1c9de10db34": {
                String mobile = mobile(p), code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                // The verification code is only printed to standard output and is not sent by SMS,
                // so a test has to read it from this output.
                System.out.println("backend: SMS to " + mobile + ": code " + code);
                return answer(1, "验证码已发送", null);
            }
            case "5c66815814da1": {
                String mobile = mobile(p);
                if (!need(p, "verify").equals(smsCodes.get(mobile))) throw new IllegalArgumentException("验证码错误");
                smsCodes.remove(mobile);
                Account a = byMobile(mobile);
                Object ter = terminal(a, need(p, "ter_no"), p.get("ter_type"), p.get("ter_name")).get("id");
                JSONObject r = info(a);
                r.put("ter_id", ter);
                return answer(1, "登录成功", r);
            }
            case "5c1b3de8aff5c": {
                String ter = need(p, "ter_id");
                for (Account a : accounts.values()) a.terminals.removeIf(t -> t.getString("id").equals(ter));
                playing.remove(ter);
                return answer(1, "已退出登录", null);
            }
            case "5c6a79832052e":
                return bindCard(mustAccount(p), p);
            case "5c1c9ce114fde":
                put(mustAccount(p).history, need(p, "program_id"), "history", need(p, "history"));
                return answer(1, "ok", null);
            case "5c1daaeda67f7":
            case "5c1dac269ea23":
                return list(p, api.equals("5c1daaeda67f7"));
            case "5c1daba0819d0":
                put(mustAccount(p).collection, need(p, "program_id"), "program_info", need(p, "program_info"));
                return answer(1, "收藏成功", null);
            case "5c1dacaddbdf6": {
                String program = need(p, "program_id");
                mustAccount(p).collection.removeIf(e -> e.getString("program_id").equals(program));
                return answer(1, "已取消收藏", null);
            }
            case "5c467a84bca17": {
                if (!"3".equals(p.get("op_code"))) throw new IllegalArgumentException("op_code 错误");
                Account a = mustAccount(p);
                String kicker = need(p, "op_ter_id"), kicked = need(p, "kick_ter_id");
                playing.remove(kicked);
                TvServer.publish("accountId" + a.id, obj("op_code", 3, "op_ter_id", kicked,
                        "data", obj("ter_name", terminal(a, kicker).get("ter_name"))));
                return answer(1, "已让 " + terminal(a, kicked).get("ter_name") + " 退出播放", null);
            }
            case "5c3302f43302c":
                return scanCodeLogin(p);
            case "5c2f21cfbf460": {
                Account a = mustAccount(p);
                String ter = need(p, "ter_id");
                if (!a.terminals.removeIf(t -> t.getString("id").equals(ter))) throw new IllegalArgumentException("终端不存在");
                playing.remove(ter);
                TvServer.publish("accountId" + a.id, obj("op_code", 7, "data", obj("ter_id", ter)));
                return answer(1, "已踢出终端", null);
            }
            default:
                throw new IllegalStateException("no such api");
        }
    }

    /** Checks the md5 of "app_id=..&app_secret=..&device_id=.." and hands out a token. */
    private static JSONObject accessToken(Map<String, String> p) {
        JSONObject app = Backend.data.getJSONObject("app");
        String sign = "app_id=" + need(p, "app_id") + "&app_secret=" + need(p, "app_secret") + "&device_id=" + need(p, "device_id");
        if (!app.getString("app_id").equals(p.get("app_id")) || !app.getString("app_secret").equals(p.get("app_secret"))
                || !md5(sign).equals(p.get("signature"))) {
            throw new IllegalArgumentException("签名错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_MS);
        return answer(1, "ok", obj("access_token", token, "expires_in", TOKEN_MS / 1000));
    }

    private static JSONObject bindCard(Account a, Map<String, String> p) {
        JSONObject card = cards.get(need(p, "serial_no"));
        if (card == null) throw new IllegalArgumentException("卡号不存在");
        if (card.getBooleanValue("used")) throw new IllegalArgumentException("该卡已被使用");
        if (!card.getString("password").equalsIgnoreCase(need(p, "password"))) throw new IllegalArgumentException("密码错误");
        card.put("used", true);
        long now = System.currentTimeMillis() / 1000;
        a.activate = now;
        a.expire = Math.max(now, a.expire) + card.getLongValue("days") * 86400;
        return answer(1, "绑定成功", info(a));
    }

    /** The phone's half of QR login: the QR payload and the phone's mobile log the TV in (op_code 4). */
    private static JSONObject scanCodeLogin(Map<String, String> p) {
        JSONObject qr = JSON.parseObject(new String(Base64.getMimeDecoder().decode(need(p, "code")), UTF_8));
        String terNo = qr.getString("ter_no");
        if (qr.getIntValue("op_code") != 4 || terNo == null) throw new IllegalArgumentException("二维码无效");
        Account a = byMobile(mobile(p));
        Object ter = terminal(a, terNo, "tv", qr.getString("ter_name")).get("id");
        TvServer.publish("tvLogin" + terNo, obj("op_code", 4, "data", obj("id", a.id, "ter_id", ter)));
        return answer(1, "授权登录成功", obj("account_id", a.id, "ter_id", ter));
    }

    /** History (one entry per program, newest first) or collection: a page, or one program's entry. */
    private static JSONObject list(Map<String, String> p, boolean history) {
        Account a = account(p);
        List<JSONObject> all = a == null ? new ArrayList<>() : history ? a.history : a.collection;
        String program = p.get("program_id");
        if (program != null) all = all.stream().filter(e -> e.getString("program_id").equals(program)).collect(Collectors.toList());
        List<JSONObject> page = program != null ? all : Backend.page(all, p.getOrDefault("page", "1"), String.valueOf(PAGE_SIZE));
        return answer(1, "ok", obj("total", all.size(), "data", new ArrayList<>(page)));
    }

    private static void put(List<JSONObject> list, String program, String key, String value) {
        list.removeIf(e -> e.getString("program_id").equals(program));
        list.add(0, obj("program_id", program, key, value, "update_time", time()));
    }

    /** tv_server: op_code 1 keep-alive, 2 enter playback (answered on accountId+id), 9 quit. */
    static synchronized void tvServer(JSONObject m) {
        JSONObject d = m.getJSONObject("data");
        int id = d.getIntValue("account_id");
        String ter = d.getString("ter_id");
        long now = System.currentTimeMillis();
        int op = m.getIntValue("op_code");
        if (op == 1) {
            playing.put(ter, new long[]{id, now});
        } else if (op == 9) {
            playing.remove(ter);
        } else if (op == 2) {
            String other = null;
            for (Map.Entry<String, long[]> e : playing.entrySet()) {
                if (!e.getKey().equals(ter) && e.getValue()[0] == id && now - e.getValue()[1] < ALIVE_MS) other = e.getKey();
            }
            JSONObject reply = obj("op_code", 2, "op_ter_id", ter, "status", other == null ? "OK" : "ERROR");
            Account a = accounts.get(id);
            if (other == null) {
                playing.put(ter, new long[]{id, now});
            } else {
                reply.put("data", obj("ter_name", terminal(a, ter).get("ter_name"), "conflict_terminal", terminal(a, other)));
            }
            TvServer.publish("accountId" + id, reply);
        }
    }

    private static JSONObject info(Account a) {
        long now = System.currentTimeMillis() / 1000;
        return obj("account_id", a.id, "mobile", a.mobile, "is_bind", a.expire > 0 ? 1 : 0,
                "overdue", a.expire > 0 && a.expire < now ? 1 : 0, "activate_time", a.activate, "expire_time", a.expire,
                "steam_ip", a.steamIp, "terminals", new ArrayList<>(a.terminals));
    }

    private static Account account(Map<String, String> p) {
        String id = p.get("account_id");
        return id == null ? null : accounts.get(Integer.valueOf(id));
    }

    private static Account mustAccount(Map<String, String> p) {
        Account a = account(p);
        if (a == null) throw new IllegalArgumentException("账号不存在");
        return a;
    }

    private static Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (a.mobile.equals(mobile)) return a;
        Account a = new Account();
        a.id = nextAccount++;
        a.mobile = mobile;
        accounts.put(a.id, a);
        return a;
    }

    /** The account's terminal on a device, made with a new id on the device's first login. */
    private static JSONObject terminal(Account a, String terNo, String type, String name) {
        for (JSONObject t : a.terminals) {
            if (t.getString("ter_no").equals(terNo)) {
                t.put("ter_name", name);
                t.put("update_time", time());
                return t;
            }
        }
        JSONObject t = obj("id", String.valueOf(nextTerminal++), "ter_no", terNo, "ter_type", type, "ter_name", name, "update_time", time());
        a.terminals.add(t);
        return t;
    }

    /** A terminal by id; one the account doesn't know is named by its id. */
    private static JSONObject terminal(Account a, String id) {
        for (JSONObject t : a == null ? new ArrayList<JSONObject>() : a.terminals) if (t.getString("id").equals(id)) return t;
        return obj("id", id, "ter_name", id);
    }

    private static String mobile(Map<String, String> p) {
        String mobile = need(p, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new IllegalArgumentException("手机号格式不正确");
        return mobile;
    }

    private static String time() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
