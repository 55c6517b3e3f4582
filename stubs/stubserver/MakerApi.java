// Stand-in for the app maker's API (can't be had here): accounts, verification codes, VIP goods and
// orders (the billing stand-in always answers unpaid), calligraphy video albums and acrostic poems,
// all computed from the request and kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

final class MakerApi {
    private static final class User {
        String phone, pwd, nick, token;
        int vipType, status, days;
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    private static final String[][] GOODS = {
            {"1", "月度会员", "18元", "30"}, {"2", "季度会员", "45元", "90"}, {"3", "年度会员", "128元", "365"}};
    private static final SecureRandom rnd = new SecureRandom();
    private static final AtomicLong orders = new AtomicLong();
    private static List<String[]> videos;

    private MakerApi() {}

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/v1/".length());
        JSONObject out;
        try {
            Map<String, String> q = StubServers.params(ex);
            synchronized (MakerApi.class) {
                out = answer(path, q);
            }
        } catch (Exception e) {
            out = fail(500, "服务器错误：" + e);
        }
        if (out == null) StubServers.send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
        else StubServers.send(ex, 200, "application/json; charset=utf-8", out.toString());
    }

    /** The answer for one call, or null for an unknown path. */
    private static JSONObject answer(String path, Map<String, String> q) {
        String phone = q.getOrDefault("phone", "").trim(), pwd = q.getOrDefault("pwd", "");
        User u = users.get(phone), me = byToken(q.get("token"));
        switch (path) {
            case "user/regist":
                if (phone.isEmpty() || pwd.isEmpty()) return fail(400, "手机号和密码不能为空");
                if (u != null) return fail(409, "该账号已注册");
                u = new User();
                u.phone = phone;
                u.pwd = pwd;
                u.nick = phone;
                users.put(phone, u);
                return ok("注册成功", login(u));
            case "user/login":
                if (u == null) return fail(404, "账号不存在");
                if (!u.pwd.equals(pwd)) return fail(403, "密码错误");
                return ok("登录成功", login(u));
            case "user/send_code": {
                if (phone.isEmpty()) return fail(400, "手机号不能为空");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone, code);
                sent.put(phone, code);
                System.out.println("[stub] code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "user/reset_pwd":
                if (u == null) return fail(404, "账号不存在");
                if (!codeOk(phone, q.get("code"))) return fail(400, "验证码错误");
                if (pwd.isEmpty()) return fail(400, "密码不能为空");
                u.pwd = pwd;
                codes.remove(phone);
                return ok("密码已重置", null);
            case "user/phone_active":
                if (me == null) return fail(401, "请先登录");
                if (!codeOk(phone, q.get("code"))) return fail(400, "验证码错误");
                codes.remove(phone);
                return ok("手机验证成功", null);
            case "user/mod_nick": {
                if (me == null) return fail(401, "请先登录");
                String nick = q.getOrDefault("nick_name", "").trim();
                if (nick.isEmpty()) return fail(400, "昵称不能为空");
                me.nick = nick;
                return ok("昵称已修改", user(me));
            }
            case "user/zhuxiao":
                if (me == null) return fail(401, "请先登录");
                users.remove(me.phone);
                codes.remove(me.phone);
                return ok("账号已注销", null);
            case "user/info":
                if (me == null) return fail(401, "请先登录");
                return ok("获取成功", user(me));
            case "vip/goods": {
                JSONArray a = new JSONArray();
                for (String[] g : GOODS)
                    a.put(json("id", Integer.parseInt(g[0]), "name", g[1], "price", g[2], "days", Integer.parseInt(g[3])));
                return ok("获取成功", a);
            }
            case "vip/order": {
                if (me == null) return fail(401, "请先登录");
                String id = q.getOrDefault("goods_id", "").trim();
                for (String[] g : GOODS) {
                    if (!g[0].equals(id)) continue;
                    String no = "NO" + System.currentTimeMillis() + orders.incrementAndGet();
                    return ok("订单未支付", json("order_no", no, "paid", false));
                }
                return fail(404, "商品不存在");
            }
            case "video/list": {
                JSONArray a = new JSONArray();
                for (String[] v : videos()) {
                    if (v[0].equals(q.get("pid"))) a.put(json("title", v[1], "desc", v[2], "vid", v[3]));
                }
                return a.length() == 0 ? fail(404, "专辑不存在") : ok("获取成功", a);
            }
            case "video/play":
                for (String[] v : videos()) {
                    if (v[3].equals(q.get("vid"))) return ok("获取成功", json("url", StubServers.base() + "/media/" + v[3] + ".mp4"));
                }
                return fail(404, "视频不存在");
            case "poem/acrostic": {
                List<String> lines = PoemComposer.compose(q.get("name"), num(q.get("mode")), num(q.get("length")), num(q.get("yayun")));
                return lines == null ? fail(400, "参数错误") : ok("生成成功", new JSONArray(lines));
            }
            default:
                return null;
        }
    }

    static synchronized void grantVip(String phone, int days) {
        User u = users.get(phone);
        if (u == null) throw new IllegalStateException("no such user: " + phone);
        u.vipType = 1;
        u.status = 1;
        u.days = days;
    }

    static synchronized String lastCode(String phone) { return sent.get(phone); }

    private static boolean codeOk(String phone, String code) {
        String kept = codes.get(phone);
        return kept != null && code != null && kept.equals(code.trim());
    }

    private static User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    private static JSONObject login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return json("token", u.token, "user", user(u));
    }

    private static JSONObject user(User u) {
        return json("phone", u.phone, "nick_name", u.nick,
                "vip_info", json("vip_type", u.vipType, "status", u.status, "days", u.days));
    }

    private static List<String[]> videos() {
        if (videos == null) videos = StubServers.table("videos.txt");
        return videos;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JSONObject ok(String msg, Object data) {
        return json("code", 200, "msg", msg, "data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(int code, String msg) { return json("code", code, "msg", msg); }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
