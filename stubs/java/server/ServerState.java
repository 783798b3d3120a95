package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * The in-memory data of {@link StandInServer} and the answer to every request code.
 * Seeded from the data file; every answer is computed from the request and this state.
 * All public entry points are synchronized on the instance.
 */
final class ServerState {

    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");
    private static final int PAGE_SIZE = 10;
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // mobile -> last code
    private final Map<String, List<JsonObject>> stored = new HashMap<>();  // kind -> records
    private final Map<String, String> couponStatus = new HashMap<>();      // username|shopId -> "3"/"4"
    private final Set<String> booked = new HashSet<>();                    // discountId|clock
    private final List<JsonObject> newMessages = new ArrayList<>();
    private final Random random = new Random();
    private long lastMessageTime;
    private int messageSeq = 1000;

    ServerState(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(s(u, "username"), u);
        }
        for (JsonElement e : arr("couponsUsed")) {
            JsonObject c = e.getAsJsonObject();
            couponStatus.put(s(c, "username") + "|" + s(c, "id"), "4");
        }
        for (JsonElement e : arr("messages")) {
            lastMessageTime = Math.max(lastMessageTime, l(e.getAsJsonObject(), "time", 0));
        }
    }

    // ---------------------------------------------------------------- accessors for tests

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized List<JsonObject> stored(String kind) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> list = stored.get(kind);
        if (list != null) {
            for (JsonObject o : list) out.add(o.deepCopy());
        }
        return out;
    }

    synchronized JsonObject user(String username) {
        JsonObject u = users.get(username);
        return u == null ? null : u.deepCopy();
    }

    synchronized void recordUpload(String username, String url) {
        JsonObject rec = new JsonObject();
        rec.addProperty("username", username);
        rec.addProperty("url", url);
        store("upload", rec);
        JsonObject u = users.get(username);
        if (u != null) u.addProperty("headUrl", url);
    }

    synchronized void storeOperationData(JsonObject body) {
        store("operationData", body);
    }

    // ---------------------------------------------------------------- request codes

    synchronized JsonElement handle(String code, JsonObject b) {
        switch (code) {
            case "C1000": return login(b);
            case "C1001": store("device", b); return whatSuccess(1);
            case "C1002": return weather(b);
            case "C1004": return password(b);
            case "C1005": store("feedback", b); return whatSuccess(1);
            case "C1006": return account(b);
            case "C1007": return accountUpdate(b);
            case "C1008": return car(b);
            case "C1009": return insurance(b);
            case "C1010": return insuranceUpdate(b);
            case "C1011": return choose4s(b);
            case "C1012": return violations(b);
            case "C1013": return messages(b);
            case "C1015": return shops4s(b);
            case "C1016": return ads(b);
            case "C1017": return carUpdate(b);
            case "C1018": return sms(b);
            case "C1019": return mainWeather(b);
            case "C1020": store("rescue", b); return whatSuccess(1);
            case "C1021": return appraiseSubmit(b);
            case "C1022": return carModels();
            case "C1023": return appraiseQuery(b);
            case "C1024": return register(b);
            case "C1027": return repairTime(b);
            case "C1028": return repairBook(b);
            case "C1029": return apps(b);
            case "C1030": return version(b);
            case "C1032": return agents(b);
            case "C1034": return shops("modificationShops", b, "parts", s(b, "part"));
            case "C1035": return shops("washShops", b, null, null);
            case "C1036": return shops("checkShops", b, "items", s(b, "type"));
            case "C1037": return coupon(b);
            case "C1038": return shopDetail(b);
            case "C1039": store("callCenter", b); return whatSuccess(1);
            default: return result(0);
        }
    }

    private JsonElement login(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        boolean ok = u != null && s(u, "password").equals(s(b, "password"));
        JsonObject r = new JsonObject();
        r.addProperty("result", ok ? "1" : "0");
        return r;
    }

    private JsonElement password(JsonObject b) {
        String type = s(b, "type");
        String newPassword = s(b, "newPassword");
        if ("1".equals(type)) {
            JsonObject u = users.get(s(b, "username"));
            if (u == null || newPassword.isEmpty() || !s(u, "password").equals(s(b, "oldPassword"))) return whatSuccess(0);
            u.addProperty("password", newPassword);
            return whatSuccess(1);
        }
        if ("3".equals(type) || "2".equals(type)) {
            JsonObject u = userForCode(b);
            boolean codeOk = u != null && codeMatches(s(u, "mobile"), s(b, "code"));
            if ("3".equals(type)) return whatSuccess(codeOk ? 4 : 0);
            if (!codeOk) return whatSuccess(3);
            if (newPassword.isEmpty()) return whatSuccess(0);
            u.addProperty("password", newPassword);
            smsCodes.remove(s(u, "mobile"));
            return whatSuccess(1);
        }
        return whatSuccess(0);
    }

    /** The user a forgot-password step is about: by username, else by mobile, else by an outstanding code. */
    private JsonObject userForCode(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        if (u == null) u = userByMobile(s(b, "mobile"));
        if (u == null && !s(b, "code").isEmpty()) {
            for (JsonObject c : users.values()) {
                if (s(b, "code").equals(smsCodes.get(s(c, "mobile")))) return c;
            }
        }
        return u;
    }

    private boolean codeMatches(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        return expected != null && !code.isEmpty() && expected.equals(code);
    }

    private JsonElement account(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        JsonObject r = new JsonObject();
        if (u == null) return r;
        r.addProperty("username", s(u, "username"));
        r.addProperty("name", s(u, "name"));
        r.addProperty("sex", s(u, "sex"));
        r.addProperty("phoneNum", s(u, "mobile"));
        r.addProperty("address", s(u, "address"));
        r.addProperty("birthday", msText(u, "birthday"));
        r.addProperty("license", msText(u, "license"));
        r.addProperty("inspection", msText(u, "inspection"));
        JsonObject car = obj(u, "car");
        r.addProperty("carInfo", car == null ? "" : (s(car, "carNo") + " " + modelName(s(car, "typeId"))).trim());
        JsonObject ins = obj(u, "insurance");
        r.addProperty("insurance", ins == null ? "" : s(ins, "name"));
        JsonObject shop = byId(arr("car4sShops"), s(u, "car4sId"));
        r.addProperty("car4sInfo", shop == null ? "" : s(shop, "name"));
        return r;
    }

    private JsonElement accountUpdate(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        if (u == null) return whatSuccess(0);
        String[][] map = {{"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"}, {"address", "address"},
                {"licenseDate", "license"}, {"inspection", "inspection"}};
        for (String[] m : map) {
            if (b.has(m[0])) u.addProperty(m[1], s(b, m[0]));
        }
        if (!s(b, "phoneNum").isEmpty() && !"0".equals(s(b, "phoneNum"))) u.addProperty("mobile", s(b, "phoneNum"));
        return whatSuccess(1);
    }

    private JsonElement car(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        JsonObject car = u == null ? null : obj(u, "car");
        JsonObject r = new JsonObject();
        if (car == null) return r;
        r.addProperty("carNo", s(car, "carNo"));
        r.addProperty("engine", s(car, "engine"));
        r.addProperty("vin", s(car, "vin"));
        r.addProperty("typeName", modelName(s(car, "typeId")));
        r.addProperty("buyDate", l(car, "buyDate", 0));
        return r;
    }

    private JsonElement carUpdate(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        if (u == null || s(b, "carNo").isEmpty()) return whatSuccess(0);
        JsonObject car = new JsonObject();
        car.addProperty("carNo", s(b, "carNo"));
        car.addProperty("engine", s(b, "engine"));
        car.addProperty("vin", s(b, "vin"));
        car.addProperty("typeId", s(b, "typeId"));
        car.addProperty("buyDate", l(b, "buyDate", 0));
        u.add("car", car);
        return whatSuccess(1);
    }

    private JsonElement insurance(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        JsonObject ins = u == null ? null : obj(u, "insurance");
        JsonObject r = new JsonObject();
        r.addProperty("name", ins == null ? "" : s(ins, "name"));
        r.addProperty("date", ins == null ? 0 : l(ins, "date", 0));
        r.addProperty("dateEnd", ins == null ? 0 : l(ins, "dateEnd", 0));
        r.addProperty("items", ins == null ? "" : s(ins, "items"));
        return r;
    }

    private JsonElement insuranceUpdate(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        if (u == null) return whatSuccess(0);
        JsonObject ins = new JsonObject();
        ins.addProperty("name", s(b, "name"));
        ins.addProperty("date", l(b, "date", 0));
        ins.addProperty("dateEnd", l(b, "dateEnd", 0));
        ins.addProperty("items", s(b, "items"));
        u.add("insurance", ins);
        return whatSuccess(1);
    }

    private JsonElement choose4s(JsonObject b) {
        JsonObject u = users.get(s(b, "username"));
        JsonObject shop = byId(arr("car4sShops"), s(b, "id"));
        if (u == null || shop == null) return whatSuccess(0);
        u.addProperty("car4sId", s(shop, "id"));
        return whatSuccess(1);
    }

    private JsonElement violations(JsonObject b) {
        String carNo = s(b, "carNo");
        JsonObject all = obj(data, "violations");
        JsonObject rec = all == null ? null : obj(all, carNo);
        String engine;
        String vin;
        if (rec != null) {
            engine = s(rec, "engine");
            vin = s(rec, "vin");
        } else {
            JsonObject car = carByPlate(carNo);
            engine = car == null ? null : s(car, "engine");
            vin = car == null ? null : s(car, "vin");
        }
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        if (engine == null) {
            r.addProperty("errmessage", "未查询到该车辆信息");
        } else if (!identMatches(engine, s(b, "engineNo")) && !identMatches(vin, s(b, "vin"))) {
            r.addProperty("errmessage", "发动机号或车架号与车牌不符");
        } else {
            r.addProperty("errmessage", rec == null || arr(rec, "list").size() == 0 ? "暂无违章记录" : "");
            if (rec != null) {
                for (JsonElement e : arr(rec, "list")) {
                    JsonObject v = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("date", l(v, "date", 0));
                    for (String k : new String[]{"points", "fine", "address", "content"}) o.addProperty(k, s(v, k));
                    list.add(o);
                }
            }
        }
        r.add("list", list);
        return r;
    }

    /** Equal, or the last 6+ characters of the stored value (the form usually asks for the tail). */
    private static boolean identMatches(String stored, String sent) {
        if (stored == null || stored.isEmpty() || sent.isEmpty()) return false;
        String a = stored.toUpperCase(Locale.ROOT);
        String q = sent.trim().toUpperCase(Locale.ROOT);
        return a.equals(q) || (q.length() >= 6 && a.endsWith(q));
    }

    private JsonObject carByPlate(String carNo) {
        for (JsonObject u : users.values()) {
            JsonObject car = obj(u, "car");
            if (car != null && !carNo.isEmpty() && s(car, "carNo").equalsIgnoreCase(carNo)) return car;
        }
        return null;
    }

    private JsonElement messages(JsonObject b) {
        String username = s(b, "username");
        long since = l(b, "time", 0);
        List<JsonObject> msgs = new ArrayList<>();
        for (JsonElement e : arr("messages")) msgs.add(e.getAsJsonObject());
        msgs.addAll(newMessages);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : msgs) {
            String to = s(m, "username");
            if ((to.isEmpty() || to.equals(username)) && l(m, "time", 0) > since) hits.add(m);
        }
        Collections.sort(hits, Comparator.comparingLong(m -> l(m, "time", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject m : hits) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "contents", "lonStart", "latStart", "lonEnd", "latEnd", "tripId"}) {
                o.addProperty(k, s(m, k));
            }
            o.addProperty("url", url(s(m, "url")));
            o.addProperty("time", l(m, "time", 0));
            o.addProperty("type", (int) l(m, "type", 0));
            int submit = (int) l(m, "submitStatu", 0);
            o.addProperty("submitStatu", submit == 1 && appraisal(s(m, "id"), "") != null ? 2 : submit);
            o.addProperty("readStatu", (int) l(m, "readStatu", 2));
            out.add(o);
        }
        return out;
    }

    synchronized void addMessage(String username, String title, String contents, int type) {
        long t = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = t;
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++messageSeq));
        m.addProperty("username", username);
        m.addProperty("title", title);
        m.addProperty("contents", contents);
        m.addProperty("time", t);
        m.addProperty("type", type);
        m.addProperty("submitStatu", 0);
        m.addProperty("readStatu", 2);
        newMessages.add(m);
    }

    private JsonElement shops4s(JsonObject b) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr("car4sShops")) {
            JsonObject shop = e.getAsJsonObject();
            if (inArea(s(shop, "cityCode"), b) && nameMatches(shop, b)) hits.add(shop);
        }
        JsonArray out = new JsonArray();
        for (JsonObject shop : page(hits, b)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "address", "hotLine", "phone"}) o.addProperty(k, s(shop, k));
            out.add(o);
        }
        return out;
    }

    private JsonElement agents(JsonObject b) {
        String type = s(b, "type");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr("agents")) {
            JsonObject a = e.getAsJsonObject();
            boolean typeOk = type.isEmpty() || "0".equals(type) || type.equals(s(a, "type"));
            if (typeOk && inArea(s(a, "cityCode"), b) && nameMatches(a, b)) hits.add(a);
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : page(hits, b)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "address", "phone"}) o.addProperty(k, s(a, k));
            out.add(o);
        }
        return out;
    }

    /** C1034/C1035/C1036. {@code listKey} names the shop's array that {@code filter} must be in ("" or "0" = all). */
    private JsonElement shops(String kind, JsonObject b, String listKey, String filter) {
        String username = s(b, "username");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr(kind)) {
            JsonObject shop = e.getAsJsonObject();
            if (!inArea(s(shop, "cityCode"), b) || !nameMatches(shop, b)) continue;
            if (listKey != null && !filter.isEmpty() && !"0".equals(filter) && !arr(shop, listKey).contains(new JsonPrimitive(filter))) continue;
            hits.add(shop);
        }
        String sort = s(b, "sortOrder");
        final double lat = d(b, "lat");
        final double lon = d(b, "lon");
        if ("1".equals(sort) && !Double.isNaN(lat) && !Double.isNaN(lon) && (lat != 0 || lon != 0)) {
            Collections.sort(hits, Comparator.comparingDouble(shop -> distanceKm(lat, lon, d(shop, "lat"), d(shop, "lon"))));
        } else if ("2".equals(sort)) {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            Collections.sort(hits, (x, y) -> collator.compare(s(x, "name"), s(y, "name")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject shop : page(hits, b)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "address", "phone", "lat", "lon"}) o.addProperty(k, s(shop, k));
            o.addProperty("picUrl", url(s(shop, "picUrl")));
            o.addProperty("getStatus", couponState(username, s(shop, "id")));
            if ("modificationShops".equals(kind)) o.addProperty("part", join(arr(shop, "parts")));
            out.add(o);
        }
        return out;
    }

    private String couponState(String username, String shopId) {
        String st = couponStatus.get(username + "|" + shopId);
        return st == null ? "2" : st;
    }

    private JsonElement coupon(JsonObject b) {
        String username = s(b, "username");
        JsonObject shop = findShop(s(b, "type"), s(b, "id"));
        JsonObject r = new JsonObject();
        if (!users.containsKey(username) || shop == null) {
            r.addProperty("result", "0");
            r.addProperty("content", shop == null ? "无此商户" : "用户不存在");
            return r;
        }
        String key = username + "|" + s(shop, "id");
        if (couponStatus.containsKey(key)) {
            r.addProperty("result", "0");
            r.addProperty("content", "已领取");
            return r;
        }
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < 12; i++) number.append(random.nextInt(10));
        String text = s(shop, "coupon").isEmpty() ? "优惠券" : s(shop, "coupon");
        String content = s(shop, "name") + " " + text + "，券号 " + number;
        couponStatus.put(key, "3");
        JsonObject rec = new JsonObject();
        rec.addProperty("username", username);
        rec.addProperty("id", s(shop, "id"));
        rec.addProperty("number", number.toString());
        rec.addProperty("content", content);
        store("coupon", rec);
        r.addProperty("result", "1");
        r.addProperty("content", content);
        return r;
    }

    private JsonElement shopDetail(JsonObject b) {
        JsonObject shop = findShop(s(b, "type"), s(b, "id"));
        JsonObject r = new JsonObject();
        if (shop == null) {
            r.addProperty("result", "0");
            return r;
        }
        r.addProperty("result", "1");
        r.addProperty("picUrlTop", url(s(shop, "picUrlTop")));
        r.addProperty("lat", s(shop, "lat"));
        r.addProperty("lon", s(shop, "lon"));
        JsonArray pics = new JsonArray();
        for (JsonElement p : arr(shop, "picUrls")) pics.add(url(p.getAsString()));
        r.add("picUrls", pics);
        return r;
    }

    /** Type "1" wash, "2" check, "3" modification. */
    private JsonObject findShop(String type, String id) {
        String[] kinds = {"washShops", "checkShops", "modificationShops"};
        int first = "2".equals(type) ? 1 : "3".equals(type) ? 2 : 0;
        return byId(arr(kinds[first]), id);
    }

    private JsonElement ads(JsonObject b) {
        String type = s(b, "type");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(s(ad, "type"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("pciture", url(s(ad, "picture")));
            out.add(o);
        }
        return out;
    }

    private JsonElement sms(JsonObject b) {
        String mobile = s(b, "mobile");
        String type = s(b, "type");
        JsonObject r = new JsonObject();
        int result;
        if (mobile.isEmpty()) {
            result = 0;
        } else if ("1".equals(type)) {
            result = 1;
        } else if ("2".equals(type)) {
            JsonObject owner = userByMobile(mobile);
            String username = s(b, "username");
            result = owner == null ? 2 : (!username.isEmpty() && !username.equals(s(owner, "username"))) ? 3 : 1;
        } else {
            result = 0;
        }
        if (result == 1) {
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("[stand-in sms] code for " + mobile + ": " + code);
        }
        r.addProperty("result", result);
        return r;
    }

    private JsonElement register(JsonObject b) {
        String mobile = s(b, "mobile");
        String username = s(b, "username").isEmpty() ? mobile : s(b, "username");
        String password = s(b, "password");
        if (mobile.isEmpty() || password.isEmpty()) return whatSuccess(0);
        if (users.containsKey(username)) return whatSuccess(2);
        if (userByMobile(mobile) != null) return whatSuccess(3);
        if (!codeMatches(mobile, s(b, "code"))) return whatSuccess(4);
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("mobile", mobile);
        u.addProperty("name", "");
        u.addProperty("sex", "男");
        u.addProperty("birthday", "0");
        u.addProperty("address", "110100");
        u.addProperty("license", "0");
        u.addProperty("inspection", "0");
        u.addProperty("car4sId", "");
        users.put(username, u);
        smsCodes.remove(mobile);
        return whatSuccess(1);
    }

    private JsonElement appraiseSubmit(JsonObject b) {
        if (s(b, "id").isEmpty()) return whatSuccess(0);
        JsonObject rec = b.deepCopy();
        rec.addProperty("time", System.currentTimeMillis());
        store("appraise", rec);
        return whatSuccess(1);
    }

    private JsonElement appraiseQuery(JsonObject b) {
        JsonObject a = appraisal(s(b, "id"), s(b, "type"));
        JsonObject r = new JsonObject();
        if (a == null) return r;
        r.addProperty("time", l(a, "time", 0));
        for (String k : new String[]{"evaluate", "evaluateOne", "evaluateTwo", "evaluateThree", "contents"}) {
            r.addProperty(k, s(a, k));
        }
        return r;
    }

    /** The latest rating of message {@code id}; {@code type} "" matches any type. */
    private JsonObject appraisal(String id, String type) {
        List<JsonObject> list = stored.get("appraise");
        if (list == null) return null;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject a = list.get(i);
            if (s(a, "id").equals(id) && (type.isEmpty() || type.equals(s(a, "type")))) return a;
        }
        return null;
    }

    private JsonElement carModels() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("carModels")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", s(m, "id"));
            o.addProperty("name", s(m, "name"));
            out.add(o);
        }
        return out;
    }

    /** discountId is "<shop id>-<yyyyMMdd>" of the asked day. */
    private JsonElement repairTime(JsonObject b) {
        // no id: the user's chosen 4S shop
        String id = s(b, "id").isEmpty() && users.containsKey(s(b, "username")) ? s(users.get(s(b, "username")), "car4sId") : s(b, "id");
        JsonObject shop = byId(arr("car4sShops"), id);
        JsonObject r = new JsonObject();
        JsonArray info = new JsonArray();
        if (shop == null) {
            r.addProperty("discountId", "");
            r.addProperty("phone", "");
        } else {
            long t = l(b, "time", 0);
            String discountId = s(shop, "id") + "-" + format("yyyyMMdd", t > 0 ? t : System.currentTimeMillis());
            for (JsonElement e : arr("repairSlots")) {
                JsonObject slot = e.getAsJsonObject();
                if (booked.contains(discountId + "|" + s(slot, "clock"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("clock", s(slot, "clock"));
                o.addProperty("discount", s(slot, "discount"));
                info.add(o);
            }
            r.addProperty("discountId", discountId);
            r.addProperty("phone", s(shop, "phone"));
        }
        r.add("discountInfo", info);
        return r;
    }

    /** {@code time} is the slot's start in ms (or its "HH:mm" clock). */
    private JsonElement repairBook(JsonObject b) {
        String discountId = s(b, "discountId");
        int dash = discountId.lastIndexOf('-');
        if (dash <= 0 || byId(arr("car4sShops"), discountId.substring(0, dash)) == null) return whatSuccess(0);
        String time = s(b, "time");
        if (time.isEmpty()) return whatSuccess(0);
        String clock = time.contains(":") ? time : format("HH:mm", l(b, "time", -1));
        boolean known = false;
        for (JsonElement e : arr("repairSlots")) known |= clock.equals(s(e.getAsJsonObject(), "clock"));
        if (!known || !booked.add(discountId + "|" + clock)) return whatSuccess(0);
        JsonObject rec = new JsonObject();
        rec.addProperty("username", s(b, "username"));
        rec.addProperty("discountId", discountId);
        rec.addProperty("clock", clock);
        store("repairOrder", rec);
        return whatSuccess(1);
    }

    private JsonElement apps(JsonObject b) {
        String type = s(b, "type").isEmpty() ? "0" : s(b, "type");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("apps")) {
            JsonObject a = e.getAsJsonObject();
            if (!type.equals(s(a, "type"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", s(a, "name"));
            o.addProperty("useUrl", s(a, "useUrl"));
            o.addProperty("picUrl", url(s(a, "picUrl")));
            o.addProperty("programUrl", url(s(a, "programUrl")));
            o.addProperty("popup", (int) l(a, "popup", 0));
            out.add(o);
        }
        return out;
    }

    private JsonElement version(JsonObject b) {
        String os = s(b, "osType");
        if ("1".equals(os) || os.isEmpty()) os = "android";
        String client = s(b, "version");
        JsonObject newest = null;
        boolean forced = false;
        for (JsonElement e : arr("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!os.equalsIgnoreCase(s(v, "osType"))) continue;
            if (newest == null || compareVersions(s(v, "version"), s(newest, "version")) > 0) newest = v;
            if (!client.isEmpty() && compareVersions(s(v, "version"), client) > 0 && "1".equals(s(v, "constraintUpdate"))) forced = true;
        }
        JsonObject r = new JsonObject();
        r.addProperty("version", newest == null ? "" : s(newest, "version"));
        r.addProperty("versionUrl", newest == null ? "" : url(s(newest, "file")));
        r.addProperty("describe", newest == null ? "" : s(newest, "describe"));
        boolean force = forced || (client.isEmpty() && newest != null && "1".equals(s(newest, "constraintUpdate")));
        r.addProperty("constraintUpdate", force ? "1" : "0");
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLongOr(x[i], 0) : 0;
            long q = i < y.length ? parseLongOr(y[i], 0) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    // ---------------------------------------------------------------- weather

    private JsonElement weather(JsonObject b) {
        String type = s(b, "type");
        JsonObject w = null;
        String cityName = null;
        if ("1".equals(type)) {
            w = nearestWeather(d(b, "lat"), d(b, "lon"));
        } else if ("2".equals(type)) {
            // the city's own record, else the first record of a province, else the record nearest to a known city
            String code = s(b, "cityCode");
            w = weatherOf(code);
            for (int i = 0; w == null && i < arr("weather").size(); i++) {
                JsonObject c = arr("weather").get(i).getAsJsonObject();
                if (parentOf(s(c, "cityCode")).equals(code)) w = c;
            }
            JsonObject city = city(code);
            if (w == null && city != null && city.has("lat")) {
                w = nearestWeather(d(city, "lat"), d(city, "lon"));
                cityName = s(city, "name");
            }
        }
        if (w == null) return result(0);
        if (cityName == null) cityName = cityName(s(w, "cityCode"));
        JsonObject r = day(w, 0, cityName);
        r.addProperty("temperature", s(w, "temperature"));
        r.addProperty("light", s(w, "light"));
        r.addProperty("wind", s(w, "wind"));
        r.addProperty("washCar", s(w, "washCar"));
        r.addProperty("driveCar", s(w, "driveCar"));
        r.addProperty("astrictCar", astrict(w));
        r.addProperty("updateDate", format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 5; i++) list.add(day(w, i, cityName));
        r.add("weatherList", list);
        return r;
    }

    /** The forecast for today + {@code offset} days; the seed's days repeat if it has fewer. */
    private JsonObject day(JsonObject w, int offset, String cityName) {
        JsonArray days = arr(w, "days");
        JsonObject d = days.size() == 0 ? new JsonObject() : days.get(offset % days.size()).getAsJsonObject();
        Calendar cal = Calendar.getInstance(TZ);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("date", cal.getTimeInMillis());
        o.addProperty("weather", (int) l(d, "weather", 1));
        o.addProperty("weatherText", s(d, "weatherText"));
        o.addProperty("city", cityName);
        o.addProperty("temperatureL", s(d, "temperatureL"));
        o.addProperty("temperatureH", s(d, "temperatureH"));
        o.addProperty("temperature", s(d, "temperatureL") + "~" + s(d, "temperatureH"));
        o.addProperty("wind", s(d, "wind"));
        o.addProperty("light", s(d.has("light") ? d : w, "light"));
        o.addProperty("washCar", s(d.has("washCar") ? d : w, "washCar"));
        o.addProperty("day", WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        return o;
    }

    private JsonElement mainWeather(JsonObject b) {
        JsonObject w = nearestWeather(d(b, "lat"), d(b, "lon"));
        JsonObject r = new JsonObject();
        if (w == null) return r;
        r.addProperty("temperature", s(w, "temperature"));
        r.addProperty("city", cityName(s(w, "cityCode")));
        r.addProperty("washCar", s(w, "washCar"));
        r.addProperty("driveCar", s(w, "driveCar"));
        r.addProperty("astrictCar", astrict(w));
        r.addProperty("weather", (int) l(day(w, 0, ""), "weather", 1));
        return r;
    }

    private String astrict(JsonObject w) {
        JsonArray a = arr(w, "astrict");
        int dow = Calendar.getInstance(TZ).get(Calendar.DAY_OF_WEEK) - 1;
        return a.size() == 7 ? a.get(dow).getAsString() : "不限行";
    }

    private JsonObject nearestWeather(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon) || (lat == 0 && lon == 0)) return null;
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : arr("weather")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject city = city(s(w, "cityCode"));
            if (city == null) continue;
            double km = distanceKm(lat, lon, d(city, "lat"), d(city, "lon"));
            if (km < bestKm) {
                bestKm = km;
                best = w;
            }
        }
        return best;
    }

    private JsonObject weatherOf(String cityCode) {
        for (JsonElement e : arr("weather")) {
            if (s(e.getAsJsonObject(), "cityCode").equals(cityCode)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- cities and filters

    private JsonObject city(String code) {
        return code.isEmpty() ? null : byKey(arr("cities"), "code", code);
    }

    private String cityName(String code) {
        JsonObject c = city(code);
        return c == null ? "" : s(c, "name");
    }

    private String parentOf(String code) {
        JsonObject c = city(code);
        return c == null ? "" : s(c, "parent");
    }

    /** By cityCode (the city or its province), else by city name, else by province name; nothing given = everywhere. */
    private boolean inArea(String placeCode, JsonObject b) {
        String code = s(b, "cityCode");
        String city = s(b, "city");
        String province = s(b, "province");
        if (!code.isEmpty() && !"0".equals(code)) return placeCode.equals(code) || parentOf(placeCode).equals(code);
        if (!city.isEmpty()) {
            return sameName(cityName(placeCode), city) || sameName(cityName(parentOf(placeCode)), city);
        }
        if (!province.isEmpty()) return sameName(cityName(parentOf(placeCode)), province);
        return true;
    }

    private static boolean sameName(String a, String b) {
        String x = normName(a);
        return !x.isEmpty() && x.equals(normName(b));
    }

    private static String normName(String n) {
        String t = n.trim();
        for (String suffix : new String[]{"特别行政区", "自治区", "市", "省"}) {
            if (t.endsWith(suffix) && t.length() > suffix.length()) return t.substring(0, t.length() - suffix.length());
        }
        return t;
    }

    private static boolean nameMatches(JsonObject item, JsonObject b) {
        String q = s(b, "name").trim();
        return q.isEmpty() || s(item, "name").contains(q);
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject b) {
        int p = (int) Math.max(1, l(b, "page", 1));
        int from = (p - 1) * PAGE_SIZE;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        if (Double.isNaN(lat2) || Double.isNaN(lon2)) return Double.MAX_VALUE;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- small helpers

    private void store(String kind, JsonObject body) {
        JsonObject rec = body.deepCopy();
        List<JsonObject> list = stored.get(kind);
        if (list == null) stored.put(kind, list = new ArrayList<>());
        list.add(rec);
    }

    private String modelName(String typeId) {
        JsonObject m = byId(arr("carModels"), typeId);
        return m == null ? "" : s(m, "name");
    }

    private JsonObject userByMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (mobile.equals(s(u, "mobile"))) return u;
        }
        return null;
    }

    /** Seed values naming a served file ("files/x.png") become absolute URLs; "" and http URLs stay. */
    String url(String v) {
        if (v.isEmpty() || v.startsWith("http://") || v.startsWith("https://")) return v;
        return baseUrl + (v.startsWith("/") ? v.substring(1) : v);
    }

    private JsonArray arr(String key) {
        return arr(data, key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonObject byId(JsonArray a, String id) {
        return id.isEmpty() ? null : byKey(a, "id", id);
    }

    private static JsonObject byKey(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) sb.append(sb.length() == 0 ? "" : ",").append(e.getAsString());
        return sb.toString();
    }

    /** A string view of any value: "" for absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Body values arrive as text ("1", "0.0", "1420041600000"). */
    static long l(JsonObject o, String key, long def) {
        String v = s(o, key).trim();
        if (v.isEmpty()) return def;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static long parseLongOr(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An epoch-ms text for AccountBean, "0" when unset. */
    private static String msText(JsonObject u, String key) {
        String v = s(u, key);
        return v.isEmpty() ? "0" : v;
    }

    private static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TZ);
        return f.format(new Date(ms));
    }

    private static JsonObject whatSuccess(int result) {
        JsonObject r = result(result);
        r.addProperty("success", result == 1);
        return r;
    }

    private static JsonObject result(int result) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        return r;
    }
}
