// Stand-in for the app's server (…/api/index.php): routes on m (and act/type/status), keeps accounts and records in
// memory, answers from them and from the reference data in data.json beside this file; admin methods do the doctor's part.
package com.elsaria.diabetic.yuntangyi.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String HOST = "https://app.example", PAGE = HOST + "/api/index.php";
    static final List<String> SLOTS = Arrays.asList("凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前");
    static final String[] PROFILE = {"name", "gender", "height", "weight", "birth", "activity", "diabetes_type", "diagnose_year",
            "treatment", "complication_id", "medical_records_no", "patient_belong", "insulin_apple_time", "bloodsugar_rate",
            "visit_rate", "HbA1c_rate", "bloodpressure1", "bloodpressure2"};
    static final String[] INVITE = {"待处理", "已接受", "已拒绝"};
    // 占位图 (160x120 的蓝色块, 看得见)
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAKAAAAB4CAIAAAD6wG44AAAAzklEQVR42u3RQQ0AAAgDsYnFItZ442NpcgqumT0VFwsAC7AAC7AAC7AAAxZgARZgARZgAQYswAIswAIswAIswIAFWIAFWIAFWIABC7AAC7AAC7AAAxZgARZgARZgARZg"
            + "wAIswAIswAIswIAFWIAFWIAFWIABuwBYgAVYgAVYgAUYsAALsAALsAALMGABFmABFmABFmABBizAAizAAizAAgxYgAVYgAVYgAUYsAALsAALsAALsAADFmABFmABFmABBizAAizAAizAAgzYheYeXFRuBxV4ZiEAAAAASUVORK5CYII=");

    /** Reference data (data.json); tests may change it. */
    public final JsonObject data;
    /** The m of each /api/index.php request that came without TLS (plain http through the proxy). */
    public final List<String> cleartext = Collections.synchronizedList(new ArrayList<String>());
    /** Answers a test gives for a method m in place of its own (an error page, an empty body, no list); null is a 404. */
    public final Map<String, Object> answers = Collections.synchronizedMap(new HashMap<String, Object>());
    /** Uploaded files by path (/attachment/…). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Files (/attachment/…) sent in chunks, without Content-Length. */
    public final Set<String> chunked = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    public Api() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                "stubs/server/com/elsaria/diabetic/yuntangyi/standin/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- 测试与后台 (doctor side, never called by the app) ----

    /** The last SMS code made for the phone. */
    public synchronized String code(String phone) { return codes.get(phone); }

    /** Logs the phone in as login does (creating the account) and returns its new ident_code. */
    public synchronized String token(String phone) {
        account(phone);
        tokens.values().remove(phone);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, phone);
        return t;
    }

    /** The stored account (live map), or null. */
    public synchronized Map<String, String> user(String phone) { return users.get(phone); }

    /** The phone's stored records of a table (bloodsugar, gp, insulin, medication, hypoglycemia, movement, meal, collect,
     *  praise, book, invite, join, remind, exchange, report, feedback, error_log). */
    public synchronized List<Map<String, String>> rows(String table, String phone) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : table(table)) if (phone.equals(r.get("phone"))) l.add(r);
        return l;
    }

    /** The doctor scanned the patient's QR code. */
    public synchronized void bind(String phone, String doctorId) { account(phone).put("doctor", doctorId); }

    public synchronized String book(String phone, String title, String time, String hospital, String address) {
        account(phone);
        return add("book", phone, "title", title, "time", time, "hospital", hospital, "address", address).get("id");
    }

    public synchronized String invite(String phone, String doctorId, String title, String time, String address) {
        JsonObject d = doctor(doctorId);
        account(phone);
        return add("invite", phone, "title", title, "time", time, "doctor_name", s(d, "name"), "hospital", s(d, "hos_name"),
                "department", s(d, "dapart_name"), "address", address, "state", "0", "reason", "").get("id");
    }

    public synchronized void remind(String phone, String info) {
        account(phone);
        add("remind", phone, "info", info, "sent", "0");
    }

    // ---- 请求 ----

    /** Answers one request: a Map (JSON), a String (HTML page), bytes (file) or null (not found). */
    public synchronized Object handle(String method, String path, Map<String, String> p, Map<String, byte[]> up) {
        if (path.startsWith("/attachment/"))
            return files.containsKey(path) ? files.get(path) : path.endsWith(".mp4") || path.endsWith(".apk") ? new byte[0] : PNG;
        if (!path.startsWith("/api/index.php")) return null;
        String m = p.getOrDefault("m", ""), act = p.getOrDefault("act", ""), me = tokens.get(p.get("ident_code"));
        if (answers.containsKey(m)) return answers.get(m);
        Map<String, String> u = users.get(me);
        switch (m) {
            case "message1": return sms(p.get("phone"));
            case "login": {
                String phone = p.get("phone");
                if (phone == null || !p.getOrDefault("code", "").equals(codes.get(phone))) return res("1003", "验证码错误");
                codes.remove(phone);
                String t = token(phone);
                return res("1001", "登录成功", "ident_code", t, "info", m("phone", phone, "doctor_phone", s(doctor(users.get(phone).get("doctor")), "phone")));
            }
            case "get_diabetes_type": return res("1001", "", "diabetes_type", data.get("diabetes_type"));
            case "get_treatment_type": return res("1001", "", "treatment_list", data.get("treatment_list"));
            case "get_complication": return res("1001", "", "complication", data.get("complication"));
            case "get_movement_list": return res("1001", "", "list", data.get("movement"));
            case "insulin_list": return res("1001", "", "list", data.get("insulin"));
            case "hypoglycemic_list": return res("1001", "", "list", data.get("oral"));
            case "get_doctor_type": return res("1001", "", "doctor_type_list", data.get("doctor_type_list"));
            case "news_type": return res("1001", "", "type_list", data.get("type_list"));
            case "adpic": return res("1001", "", "list", data.get("adpic"));
            case "app": return res("1001", "", "app", data.get("app"));
            case "hypoglycemia":
                if (act.equals("index")) return res("201", "", "data", data.get("hypoglycemia"));
                break;
            case "tj_doctor": {
                List<Object> l = new ArrayList<>();
                JsonElement ids = data.getAsJsonObject("tj_doctor").get(p.getOrDefault("city", "").replaceAll("市$", ""));
                for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                    JsonObject d = doctor(id.getAsString());
                    l.add(m("id", s(d, "id"), "name", s(d, "name"), "zhicheng", s(d, "title_name"), "pic", s(d, "pic")));
                }
                return res("1001", "", "tj_list", l);
            }
            case "doctor_list": {
                String city = p.getOrDefault("city", "").replaceAll("市$|^全部$", ""), type = p.getOrDefault("doctor_type", "");
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if ((city.isEmpty() || s(d, "city").replaceAll("市$", "").equals(city)) && (type.isEmpty() || type.equals(s(d, "doctor_type")))
                            && s(d, "name").contains(p.getOrDefault("name", ""))) l.add(d);
                }
                return res("1001", "", "doctor_list", page(l, p, 20));   // 每页 20: 医生列表累计超过 10 条才能上拉加载更多
            }
            case "doctor": {
                JsonObject d = doctor(p.get("id"));
                if (d == null) return res("1003", "医生不存在");
                d = d.deepCopy();
                d.addProperty("talk", u != null && s(d, "id").equals(u.get("doctor")) ? 1 : 0);
                return res("1001", "", "doctor", d);
            }
            case "news_list": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("news"))
                    if (s(e, "pid").equals(p.get("pid"))) l.add(item(e.getAsJsonObject(), me));
                l = page(l, p);
                return l.isEmpty() ? res("1001", "") : res("1001", "", "list", m("list", l, "slide", slides()));
            }
            case "news": {
                JsonObject a = news(p.get("nid"));
                if (a == null) return res("1003", "文章不存在");
                if (method.equals("GET")) {
                    a.addProperty("click", "" + (Integer.parseInt(s(a, "click")) + 1));
                    return page(s(a, "title"), "<p>" + s(a, "addtime") + "</p><img src=\"" + s(a, "pic") + "\" width=\"100%\">" + s(a, "body"));
                }
                return res("1001", "", "dataJson", m("title", s(a, "title"), "link", "?m=news&nid=" + s(a, "id"),
                        "praise", has("praise", me, s(a, "id")) ? "1" : "0", "collect", has("collect", me, s(a, "id")) ? "1" : "0"));
            }
            case "slide": {
                boolean bound = u != null && !u.get("doctor").isEmpty();
                return res("1001", "", "list", slides(), "is_diaocha", bound && rows("report", me).isEmpty() ? "yes" : "no",
                        "is_signure", u != null && u.get("signature").isEmpty() ? "0" : "1");
            }
            case "today_bloodsugar": {
                Map<String, String> r = me == null ? null : latest("bloodsugar", me, "addtime", LocalDate.now().toString());
                return r == null ? res("1005", "今日无数据") : res("1001", "", "list", r);
            }
            case "get_one_data": {
                Map<String, String> r = find(p.getOrDefault("type", ""), p.get("id"));
                return r == null ? res("1003", "记录不存在") : res("1001", "", "list", view(p.get("type"), r));
            }
            case "shop": {
                JsonObject d = data.getAsJsonObject("shop").deepCopy();
                d.addProperty("link", PAGE + "?m=integral_rule");
                d.addProperty("flower", u == null ? "0" : u.get("flower"));
                return res("1001", "", "data", d);
            }
            case "error_log": {
                String f = "/attachment/log/" + ++seq + ".txt";
                files.put(f, up.getOrDefault("file", new byte[0]));
                add("error_log", me == null ? "" : me, "did", p.get("did"), "version", p.get("version"), "file", f);
                return res("1001", "ok");
            }
            // 网页
            case "inform": return page("知情同意书", s(data, "inform"));
            case "about_us": return page("关于我们", s(data, "about_us"));
            case "integral_rule": return page("积分规则", s(data.get("shop"), "rule"));
            case "activity_info": {
                JsonObject a = find(data.getAsJsonArray("activities"), "id", p.get("id"));
                return a == null ? null : page(s(a, "title"), s(a, "body"));
            }
            case "echarts": {
                StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>时间</th><th>时段</th><th>血糖(mmol/L)</th></tr>");
                List<Map<String, String>> l = me == null ? new ArrayList<>() : mine("bloodsugar", me, "addtime", p);
                for (int i = l.size() - 1; i >= 0; i--)
                    b.append("<tr><td>").append(l.get(i).get("addtime")).append("</td><td>").append(l.get(i).get("time_point"))
                            .append("</td><td>").append(l.get(i).get("sugar")).append("</td></tr>");
                return page("血糖趋势", b + "</table>");
            }
            // 后台
            case "admin_bind": bind(p.get("phone"), p.get("doctor_id")); return res("1001", "绑定成功");
            case "admin_book": return res("1001", "", "id", book(p.get("phone"), p.get("title"), p.get("time"), p.get("hospital"), p.get("address")));
            case "admin_invite": return res("1001", "", "id", invite(p.get("phone"), p.get("doctor_id"), p.get("title"), p.get("time"), p.get("address")));
            case "admin_remind": remind(p.get("phone"), p.get("info")); return res("1001", "");
        }
        if (u == null) return res("1002", "请先登录", "num", "0", "congratulations", "0");
        String today = LocalDate.now().toString();
        int flower = Integer.parseInt(s(data.get("shop"), "daily_flower"));
        switch (m) {
            case "logout":
                tokens.remove(p.get("ident_code"));
                return res("1001", "退出成功");
            case "update_password":
                if (!u.get("pwd").isEmpty() && !u.get("pwd").equals(p.get("oldpassword"))) return res("1003", "原密码错误");
                u.put("pwd", p.getOrDefault("newpassword", ""));
                return res("1001", "修改成功");
            case "get_patient": {
                Map<String, Object> pt = new LinkedHashMap<>();
                for (String k : PROFILE) pt.put(k, u.get(k));
                pt.put("pic", u.get("pic"));
                pt.put("diabetes_type_id", u.get("diabetes_type"));
                pt.put("diabetes_type", name("diabetes_type", u.get("diabetes_type")));
                pt.put("treatment_id", u.get("treatment"));
                pt.put("treatment", name("treatment_list", u.get("treatment")));
                List<String> c = new ArrayList<>();
                for (String id : u.get("complication_id").split("#")) if (!id.isEmpty()) c.add(name("complication", id));
                pt.put("complication", String.join(",", c));
                int filled = 0;
                for (int i = 0; i < 10; i++) if (!u.get(PROFILE[i]).isEmpty()) filled++;
                return res("1001", "", "wsd", "" + filled * 10, "patient", pt);
            }
            case "save_patient":
                for (String k : PROFILE) {
                    String v = p.get(k);
                    if (v == null) continue;
                    if ((k.equals("height") || k.equals("weight")) && v.matches("\\d+(\\.\\d+)?"))
                        v = String.format(Locale.ROOT, "%.1f", Float.parseFloat(v));
                    u.put(k, k.equals("diagnose_year") ? v.replace("年", "") : k.equals("complication_id") ? v.replace(',', '#') : v);
                }
                return res("1001", "保存成功");
            case "avatar":
            case "signature": {
                if (!up.containsKey("file")) return res("1004", "请选择要上传的文件");
                String f = "/attachment/" + m + "/" + me + "_" + ++seq + (m.equals("avatar") ? ".jpg" : ".png");
                files.put(f, up.get("file"));
                u.put(m.equals("avatar") ? "pic" : "signature", HOST + f);
                return res("1001", "上传成功");
            }
            case "qr_code": {
                JsonObject d = doctor(u.get("doctor"));
                return d == null ? res("1006", "医生尚未绑定") : res("1001", "授权成功", "data", m("id", s(d, "id"), "dname", s(d, "name"),
                        "dttname", s(d, "title_name"), "hname", s(d, "hos_name"), "phone", s(d, "phone"), "pic", s(d, "pic")));
            }
            case "patient":
                if (!act.equals("sign_in")) break;
                if (today.equals(u.get("sign_day"))) return res("1003", "今天已签到");
                u.put("sign_day", today);
                u.put("flower", "" + (Integer.parseInt(u.get("flower")) + flower));
                return res("211", "签到成功");
            case "add_bloodsugar": {
                boolean first = p.getOrDefault("id", "").isEmpty() && !today.equals(u.get("sugar_day"));
                if (save("bloodsugar", me, p.get("id"), p, "sugar", "addtime", "time_point", "note") == null)
                    return res("1003", "记录不存在", "congratulations", "0");
                if (first) {
                    u.put("sugar_day", today);
                    u.put("flower", "" + (Integer.parseInt(u.get("flower")) + flower));
                }
                return res("1001", "保存成功", "congratulations", first ? "1" : "0");
            }
            case "get_patient_bloodsugar": {
                LocalDate end = date(p.get("enddate"), LocalDate.now()), start = date(p.get("startdate"), end.minusDays(6));
                int[] count = new int[3];
                List<Object> days = new ArrayList<>();
                for (LocalDate d = end; !d.isBefore(start); d = d.minusDays(1)) {
                    List<Map<String, String>> slot = new ArrayList<>(Collections.nCopies(8, null));
                    for (Map<String, String> r : rows("bloodsugar", me)) {
                        if (!r.get("addtime").startsWith(d.toString())) continue;
                        count[level(r)]++;
                        int i = SLOTS.indexOf(r.get("time_point"));
                        if (i >= 0 && (slot.get(i) == null || slot.get(i).get("addtime").compareTo(r.get("addtime")) <= 0)) slot.set(i, r);
                    }
                    List<Object> l = new ArrayList<>();
                    for (Map<String, String> r : slot) l.add(r == null ? m("id", "0", "sugar", "--") : m("id", r.get("id"), "sugar", r.get("sugar")));
                    days.add(m("date", d.toString().substring(5), "sugar_list", l));
                }
                return res("1001", "", "lower", "" + count[0], "normal", "" + count[1], "higher", "" + count[2], "list", days);
            }
            case "report": {
                int[] count = new int[3];
                String from = LocalDate.now().minusDays(6).toString();
                Float max = null, min = null;
                for (Map<String, String> r : rows("bloodsugar", me)) {
                    if (r.get("addtime").compareTo(from) < 0) continue;
                    count[level(r)]++;
                    float v = Float.parseFloat(r.get("sugar"));
                    max = max == null || v > max ? v : max;
                    min = min == null || v < min ? v : min;
                }
                String age = "";
                try {
                    age = "" + Period.between(LocalDate.parse(u.get("birth")), LocalDate.now()).getYears();
                } catch (RuntimeException ignored) { // 未填写
                }
                Map<String, String> hypo = latest("hypoglycemia", me, "addtime", "");
                return res("1001", "", "list", m("higher", "" + count[2], "normal", "" + count[1], "lower", "" + count[0], "age", age,
                        "diabetes_name", name("diabetes_type", u.get("diabetes_type")),
                        "bloodsugar", last("bloodsugar", me, "addtime", "sugar"), "max_blood_sugar", max == null ? "" : "" + max,
                        "min_blood_sugar", min == null ? "" : "" + min, "gp_value", last("gp", me, "addtime", "value"),
                        "insulin_name", last("insulin", me, "addtime", "name"), "medication_name", last("medication", me, "addtime", "name"),
                        "hypoglycemia_name", hypo == null ? "" : names(hypo), "movement", last("movement", me, "addtime", "movement"),
                        "movement_time", last("movement", me, "addtime", "times"), "meal", last("meal", me, "mealtimes", "time_point")));
            }
            case "add_glycated_protein":
                return saved(save("gp", me, p.get("id"), p, "value", "addtime", "note"));
            case "get_glycated_protein":
                return res("1001", "", "list", byDay(mine("gp", me, "addtime", p), "list", Arrays::asList));
            case "insulin":
                return saved(save("insulin", me, p.get("jlid"), p, "medication_id", "num", "addtime", "note", "mtype"));
            case "add_insulin":
                own("insulin", me, p);
                return saved(save("insulin", me, p.get("id"), p, "medication_id", "num", "addtime", "note", "mtype"));
            case "get_patient_insulin":
                return res("1001", "", "list", byDay(mine("insulin", me, "addtime", p), "medication_list", r -> Arrays.asList(m("id", r.get("id"),
                        "insulin", drug("insulin", r.get("medication_id"), false), "num", r.get("num"), "addtime", r.get("addtime")))));
            case "medication_list": {   // 患者自己输入过的药 (不在目录里), 按先后编号, mtype 2
                boolean insulin = "1".equals(p.get("is_insulin"));
                List<String> own = own(insulin ? "insulin" : "medication", me);
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < own.size(); i++) l.add(m("id", "" + (i + 1), insulin ? "name" : "name2", own.get(i), "mtype", "2"));
                return res("1001", "", "info", l);
            }
            case "kfy":
                return saved(save("medication", me, p.get("jlid"), p, "medication_id", "num", "addtime", "note", "type"));
            case "add_medication":
                own("medication", me, p);
                return saved(save("medication", me, p.get("id"), p, "medication_id", "num", "addtime", "note", "mtype"));
            case "get_patient_medication":
                return res("1001", "", "list", byDay(mine("medication", me, "addtime", p), "medication_list", r -> {
                    String[] ids = r.get("medication_id").split(","), num = r.get("num").split(","), names = view("medication", r).get("name").toString().split(",", -1);
                    List<Object> l = new ArrayList<>();
                    for (int i = 0; i < ids.length; i++)
                        l.add(m("id", r.get("id"), "kfy_name", names[i], "num", i < num.length ? num[i] : "", "addtime", r.get("addtime")));
                    return l;
                }));
            case "hypoglycemia":   // act=add
                if (p.getOrDefault("hypoglycemia_id", "").isEmpty()) return res("1003", "请选择低血糖症状");
                return saved(save("hypoglycemia", me, null, p, "hypoglycemia_id", "addtime", "note"));
            case "patient_hypoglycemia": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : mine("hypoglycemia", me, "addtime", p)) {
                    List<Object> n = new ArrayList<>();
                    for (String id : r.get("hypoglycemia_id").split(","))
                        if (!id.isEmpty()) n.add(m("hypoglycemia_name", name("hypoglycemia", id)));
                    l.add(m("date", r.get("addtime").substring(5, 10), "hypoglycemia_names", n));
                }
                return res("201", "", "list", l);
            }
            case "add_movement":
                return saved(save("movement", me, p.get("id"), p, "name", "times", "addtime", "note"));
            case "add_meal":
                return saved(save("meal", me, p.get("id"), p, "food_id", "weight", "mealtimes", "time_point", "note", "calorie"));
            case "my_follow_doctor": {
                JsonObject d = doctor(u.get("doctor"));
                List<Object> l = new ArrayList<>();
                if (d != null) l.add(m("id", s(d, "id"), "name", s(d, "name"), "dname", s(d, "dapart_name"), "tname", s(d, "title_name"),
                        "hname", s(d, "hos_name"), "do_at", s(d, "do_at"), "bigpic", s(d, "pic")));
                return res("1001", "", "list", l);
            }
            case "book_list": return res("1001", "", "book", rows("book", me));
            case "cancel_book": {
                Map<String, String> r = find("book", p.get("id"));
                if (r == null || !me.equals(r.get("phone"))) return res("1003", "预约不存在");
                table("book").remove(r);
                return res("1001", "取消预约成功");
            }
            case "invite_list": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : rows("invite", me))
                    if (r.get("state").equals(p.get("status"))) l.add(with(r, "status", INVITE[Integer.parseInt(r.get("state"))]));
                return res("1001", "", "book", l);
            }
            case "deal_invite": {
                Map<String, String> r = find("invite", p.get("book_id"));
                String st = p.getOrDefault("status", "");
                if (r == null || !me.equals(r.get("phone")) || !r.get("state").equals("0") || !(st.equals("1") || st.equals("2")))
                    return res("1003", "邀约不存在或已处理");
                if (st.equals("2") && p.getOrDefault("reason", "").trim().isEmpty()) return res("1003", "请填写拒绝原因");
                r.put("state", st);
                r.put("reason", p.getOrDefault("reason", ""));
                return res("1001", st.equals("1") ? "已接受邀约" : "已拒绝邀约");
            }
            case "activity_list": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("activities"))
                    if (has("join", me, s(e, "id")) == "1".equals(p.get("status")))
                        l.add(m("id", s(e, "id"), "title", s(e, "title"), "content", s(e, "content"), "pic", s(e, "pic"), "url", "?m=activity_info&id=" + s(e, "id")));
                return res("1001", "", "list", l);
            }
            case "join_activity": {
                String id = p.getOrDefault("id", "");
                if (find(data.getAsJsonArray("activities"), "id", id) == null) return res("1003", "活动不存在");
                if (has("join", me, id)) return res("1003", "您已报名");
                add("join", me, "nid", id);
                return res("1001", "报名成功", "url", PAGE + "?m=activity_info&id=" + id);
            }
            case "todo_num": {
                int invite = 0;
                for (Map<String, String> r : rows("invite", me)) if (r.get("state").equals("0")) invite++;
                return res("1001", "", "book", "" + rows("book", me).size(), "invite", "" + invite,
                        "active", "" + (data.getAsJsonArray("activities").size() - rows("join", me).size()));
            }
            case "do_collect":
            case "do_praise": {
                String t = m.substring(3), id = p.getOrDefault("new_id", "");
                if (news(id) == null) return res("1003", "文章不存在", "num", "0");
                boolean on = !has(t, me, id);
                if (on) add(t, me, "nid", id);
                else table(t).removeIf(r -> me.equals(r.get("phone")) && id.equals(r.get("nid")));
                int num = 0;
                for (Map<String, String> r : table(t)) if (id.equals(r.get("nid"))) num++;
                String msg = t.equals("collect") ? on ? "收藏成功" : "取消收藏" : on ? "点赞成功" : "取消点赞";
                return res("1001", msg, "num", "" + num);
            }
            case "my_collect": {
                List<Object> l = new ArrayList<>();
                List<Map<String, String>> c = rows("collect", me);
                for (int i = c.size() - 1; i >= 0; i--) l.add(item(news(c.get(i).get("nid")), me));
                l = page(l, p);
                return l.isEmpty() && "0".equals(p.getOrDefault("page", "0")) ? res("1001", "") : res("1001", "", "list", l);
            }
            case "remind_num": {
                int n = 0;
                // 上次计数以来的新提醒 (与 remind_list 的送达分开记: 两个请求同时发出, 先后不定)
                for (Map<String, String> r : rows("remind", me)) if (!"1".equals(r.put("counted", "1"))) n++;
                return res("1001", "", "num", "" + n);
            }
            case "remind_list": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : rows("remind", me))
                    if (r.put("sent", "1").equals("0")) l.add(m("info", r.get("info")));
                return res("1001", "", "list", l);
            }
            case "exchange_log": {
                if (act.equals("index")) {
                    List<Map<String, String>> l = rows("exchange", me);
                    Collections.reverse(l);
                    return res("201", "", "data", l);
                }
                JsonObject g = data.getAsJsonObject("shop");
                int price = Integer.parseInt(s(g, "price")), have = Integer.parseInt(u.get("flower"));
                if (have < price) return res("1003", "花朵不足");
                u.put("flower", "" + (have - price));
                add("exchange", me, "title", s(g, "title"), "price", s(g, "price"), "goods_img", s(g, "img"),
                        "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                return res("211", "兑换成功");
            }
            case "feedback":
                if (p.getOrDefault("content", "").trim().isEmpty()) return res("1003", "请输入反馈内容");
                add("feedback", me, "content", p.get("content"), "version", p.get("version"));
                return res("1001", "提交成功");
            case "patient_report":
                add("report", me, "report_content", p.getOrDefault("report_content", ""));
                return res("1001", "提交成功");
        }
        return res("1003", "未知的接口");
    }

    // ---- 辅助 ----

    private Map<String, Object> sms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return res("1003", "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // No text message goes out here: the code is only printed to standard output and kept in
        // codes, where code() lets a test read it.
        System.out.println("[stand-in] SMS to " + phone + ": " + code);
        return res("1001", "验证码已发送");
    }

    private Map<String, String> account(String phone) {
        return users.computeIfAbsent(phone, k -> {
            Map<String, String> u = new LinkedHashMap<>();
            for (String f : PROFILE) u.put(f, "");
            u.put("pic", "");
            u.put("phone", k);
            for (String f : new String[]{"doctor", "signature", "pwd"}) u.put(f, "");
            u.put("flower", "0");
            return u;
        });
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> res(String res, String msg, Object... kv) {
        Map<String, Object> r = m("res", res, "msg", msg);
        r.putAll(m(kv));
        return r;
    }

    static String s(JsonElement o, String k) {
        return o == null || o.getAsJsonObject().get(k) == null ? "" : o.getAsJsonObject().get(k).getAsString();
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (s(e, k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject doctor(String id) { return find(data.getAsJsonArray("doctors"), "id", id); }

    private JsonObject news(String id) { return find(data.getAsJsonArray("news"), "id", id); }

    /** Name of an item of a reference list. */
    private String name(String list, String id) {
        JsonObject o = find(data.getAsJsonArray(list), "id", id);
        return o == null ? "" : o.has("name") ? s(o, "name") : s(o, "hypoglycemia_name");
    }

    /** Name of a drug of a catalogue (oral/insulin) by group or specification id; a drug not in it is its own id. */
    private String drug(String cat, String id, boolean spec) {
        for (JsonElement g : data.getAsJsonArray(cat)) {
            if (s(g, "id").equals(id)) return s(g, "name");
            JsonObject i = find(g.getAsJsonObject().getAsJsonArray("listinfo"), "id", id);
            if (i != null) return s(g, "name") + (spec ? s(i, "specification") : "");
        }
        return id;   // 用户自己输入的药以药名为 id
    }

    /** The drugs the patient typed (not in the catalogue: the name is the id), in the order first recorded. */
    private List<String> own(String t, String me) {
        List<String> l = new ArrayList<>();
        for (Map<String, String> r : rows(t, me))
            for (String id : r.get("medication_id").split(","))
                if (!id.isEmpty() && !id.matches("\\d+") && !l.contains(id)) l.add(id);
        return l;
    }

    /** A legacy save with mtype 2 names the patient's own drug by its medication_list number: store the drug's name. */
    private void own(String t, String me, Map<String, String> p) {
        if ("2".equals(p.get("mtype"))) p.put("medication_id", own(t, me).get(Integer.parseInt(p.get("medication_id")) - 1));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static List<Object> page(List<Object> l, Map<String, String> p) {
        return page(l, p, 10);
    }

    private static List<Object> page(List<Object> l, Map<String, String> p, int size) {
        int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }

    private Map<String, Object> item(JsonObject a, String me) {
        String id = s(a, "id");
        return m("id", id, "title", s(a, "title"), "pic", s(a, "pic"), "click", s(a, "click"), "addtime", s(a, "addtime"),
                "url", "?m=news&nid=" + id, "content", s(a, "content"), "iscollect", has("collect", me, id) ? "1" : "0",
                "ispraise", has("praise", me, id) ? "1" : "0");
    }

    private List<Object> slides() {
        List<Object> l = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("slide")) {
            JsonObject a = news(id.getAsString());
            l.add(m("title", s(a, "title"), "content", s(a, "content"), "src", s(a, "pic"), "link", "?m=news&nid=" + s(a, "id")));
        }
        return l;
    }

    private List<Map<String, String>> table(String t) { return tables.computeIfAbsent(t, k -> new ArrayList<>()); }

    private boolean has(String t, String me, String nid) {
        for (Map<String, String> r : table(t)) if (r.get("phone").equals(me) && r.get("nid").equals(nid)) return true;
        return false;
    }

    private Map<String, String> find(String t, String id) {
        for (Map<String, String> r : table(t)) if (r.get("id").equals(id)) return r;
        return null;
    }

    private Map<String, String> add(String t, String phone, String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", "" + ++seq);
        r.put("phone", phone);
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        table(t).add(r);
        return r;
    }

    /** Inserts (empty id) or updates the caller's record with that id from the named parameters; null when not the caller's. */
    private Map<String, String> save(String t, String me, String id, Map<String, String> p, String... keys) {
        Map<String, String> r = id == null || id.isEmpty() ? add(t, me) : find(t, id);
        if (r == null || !me.equals(r.get("phone"))) return null;
        for (String k : keys) r.put(k, p.getOrDefault(k, ""));
        return r;
    }

    private static Map<String, Object> saved(Map<String, String> r) {
        return r == null ? res("1003", "记录不存在") : res("1001", "保存成功");
    }

    /** The caller's records between startdate and enddate (inclusive, when given), newest first. */
    private List<Map<String, String>> mine(String t, String me, String time, Map<String, String> p) {
        String from = p.getOrDefault("startdate", ""), to = p.getOrDefault("enddate", "");
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : rows(t, me)) {
            String d = r.get(time).substring(0, 10);
            if (d.compareTo(from) >= 0 && (to.isEmpty() || d.compareTo(to) <= 0)) l.add(r);
        }
        l.sort((a, b) -> b.get(time).compareTo(a.get(time)));
        return l;
    }

    private Map<String, String> latest(String t, String me, String time, String prefix) {
        Map<String, String> best = null;
        for (Map<String, String> r : rows(t, me))
            if (r.get(time).startsWith(prefix) && (best == null || r.get(time).compareTo(best.get(time)) >= 0)) best = r;
        return best;
    }

    private String last(String t, String me, String time, String key) {
        Map<String, String> r = latest(t, me, time, "");
        return r == null ? "" : view(t, r).get(key).toString();
    }

    /** Newest-first records grouped by day: [{date: MM-dd, <child>: [...]}]. */
    private static List<Object> byDay(List<Map<String, String>> rows, String child, Function<Map<String, String>, List<?>> kids) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Map<String, String> r : rows) days.computeIfAbsent(r.get("addtime").substring(0, 10), k -> new ArrayList<>()).addAll(kids.apply(r));
        List<Object> l = new ArrayList<>();
        days.forEach((d, children) -> l.add(m("date", d.substring(5), child, children)));
        return l;
    }

    /** A record with the names the app shows (drug, movement). */
    private Map<String, Object> view(String t, Map<String, String> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        if (t.equals("insulin")) v.put("name", drug("insulin", r.get("medication_id"), false));
        else if (t.equals("medication")) {
            List<String> n = new ArrayList<>();
            for (String id : r.get("medication_id").split(",")) n.add(drug("oral", id, true));
            v.put("name", String.join(",", n));
        } else if (t.equals("movement")) v.put("movement", name("movement", r.get("name")));
        return v;
    }

    private static Map<String, Object> with(Map<String, String> r, String k, String v) {
        Map<String, Object> c = new LinkedHashMap<>(r);
        c.put(k, v);
        return c;
    }

    private String names(Map<String, String> hypo) {
        List<String> n = new ArrayList<>();
        for (String id : hypo.get("hypoglycemia_id").split(",")) if (!id.isEmpty()) n.add(name("hypoglycemia", id));
        return String.join(",", n);
    }

    /** 0 偏低, 1 正常, 2 偏高 (空腹即早餐前 > 7.2, 其余 > 10.0). */
    private static int level(Map<String, String> r) {
        float v = Float.parseFloat(r.get("sugar"));
        return v < 3.9f ? 0 : v > ("早餐前".equals(r.get("time_point")) ? 7.2f : 10f) ? 2 : 1;
    }

    private static LocalDate date(String s, LocalDate def) { return s == null || s.isEmpty() ? def : LocalDate.parse(s); }
}
