// Stand-in backend (see BackendServer): the in-memory state and one small handler per endpoint the app calls.
// Everything is rows of JSON objects in named tables; rows owned by an account carry its "uid". What a client
// stores is what it reads back; only the catalogues (Seed) are preset.
package cn.com.veltara.bracelet.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Backend {

    /** One decoded request. */
    static final class Call {
        String path;
        String session;
        JsonObject params = new JsonObject();
        byte[] file;
        String fileName;
    }

    static final class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer with a code other than 200; message goes to the app's onError. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Endpoint {
        JsonElement handle(Call c);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    Backend() {
        Seed.fill(this);
        routes();
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonObject handle(Call c) {
        JsonObject reply = new JsonObject();
        Endpoint endpoint = endpoints.get(c.path);
        try {
            if (endpoint == null) {
                throw new ApiError(404, "接口不存在：" + c.path);
            }
            JsonElement data = endpoint.handle(c);
            reply.addProperty("code", 200);
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
            reply.addProperty("message", "成功");
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.add("data", JsonNull.INSTANCE);
            reply.addProperty("message", e.getMessage());
        }
        return reply;
    }

    synchronized StoredFile file(String path) {
        return files.get(path);
    }

    private void on(Endpoint endpoint, String... paths) {
        for (String path : paths) {
            endpoints.put("/" + path, endpoint);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // accounts (rbh-userApi)
        on(c -> issueCode(c, false), "rbh-userApi/api_login/register/verifyCode");
        on(c -> issueCode(c, true), "rbh-userApi/api_login/forget/verifyCode");
        on(this::register, "rbh-userApi/api_login/register");
        on(this::login, "rbh-userApi/api_login/login");
        on(this::resetPassword, "rbh-userApi/api_login/forget");
        on(c -> publicUser(user(c)), "rbh-userApi/api_user/get");
        on(this::changePassword, "rbh-userApi/api_user/password/put");
        on(c -> save("feedback", user(c), with(c.params, "time", System.currentTimeMillis())), "rbh-userApi/api_user/feedback");
        on(c -> {
            JsonObject user = user(c);
            user.addProperty("avatar", storeUpload(c));
            return user.get("avatar");
        }, "rbh-userApi/api_user/img/put");
        on(c -> {
            JsonObject user = user(c);
            for (String key : new String[]{"realName", "sex", "birthday", "height", "weight", "doctorCode"}) {
                if (c.params.has(key)) user.add(key, c.params.get(key));
            }
            return publicUser(user);
        }, "rbh-healthfileApi/api_baseInfo/put");

        // family members (rbh-patientApi)
        on(c -> mine("family", user(c)), "rbh-patientApi/api_patient/family/all/get");
        on(c -> save("family", user(c), without(c.params, "id")), "rbh-patientApi/api_patient/family/post");
        on(c -> update("family", user(c), c.params), "rbh-patientApi/api_patient/family/put");
        on(c -> delete("family", user(c), str(c.params, "id")), "rbh-patientApi/api_patient/family/del");

        // events (rbh-eventApi)
        on(c -> {
            JsonArray out = new JsonArray();
            String wanted = str(c.params, "isfalsealert");
            for (JsonElement e : mine("event", user(c))) {
                if (wanted.isEmpty() || num(str(e.getAsJsonObject(), "isfalsealert")) == num(wanted)) out.add(e);
            }
            return out;
        }, "rbh-eventApi/api_event/uid/get");
        on(c -> {
            JsonObject user = user(c);
            JsonArray saved = new JsonArray();
            if (c.params.has("dataList")) {
                for (JsonElement e : c.params.getAsJsonArray("dataList")) saved.add(saveEvent(user, e.getAsJsonObject()));
            }
            return saved;
        }, "rbh-eventApi/api_event/post");
        on(c -> saveEvent(user(c), c.params), "rbh-eventApi/api_event/put");
        on(c -> delete("event", user(c), str(c.params, "id")), "rbh-eventApi/api_event/del");

        // devices and connection records (rbh-deviceApi)
        on(c -> copyOrNull(first("device", "mac", str(c.params, "mac"))), "rbh-deviceApi/api_device/mac/get");
        on(this::bindDevice, "rbh-deviceApi/api_device/post");
        on(c -> {
            JsonObject device = first("device", "mac", str(c.params, "mac"));
            if (device == null || !uid(user(c)).equals(str(device, "uid"))) throw new ApiError(400, "该设备未绑定");
            table("device").remove(device);
            return null;
        }, "rbh-deviceApi/api_device/del");
        on(c -> copyOrNull(first("device", "uid", uid(user(c)))), "rbh-deviceApi/api_device/get");
        on(c -> save("connectRecord", user(c), without(c.params, "id")).get("id"), "rbh-deviceApi/api_device/record/post");
        on(c -> update("connectRecord", user(c), c.params), "rbh-deviceApi/api_device/record/put");

        // firmware (rbh-contractApi)
        on(this::checkFirmware, "rbh-contractApi/api_firmware/download", "rbh-contractApi/api_firmware/test/download");
        on(c -> {
            JsonObject log = first("firmwareLog", "id", str(c.params, "id"));
            if (log == null) log = add("firmwareLog", new JsonObject());
            merge(log, without(c.params, "id"));
            return log.deepCopy();
        }, "rbh-contractApi/api_firmware/addStatus");

        // health record (rbh-perfectloginApi / rbh-healthfileApi)
        on(c -> copyOrNull(first("sicken", "uid", uid(user(c)))), "rbh-perfectloginApi/case_history/get");
        on(c -> putSingle("sicken", user(c), c.params), "rbh-perfectloginApi/case_history/put");
        on(c -> copyOrNull(first("attack", "uid", uid(user(c)))), "rbh-perfectloginApi/attack_info/get");
        on(c -> putSingle("attack", user(c), c.params), "rbh-perfectloginApi/attack_info/put");
        on(c -> all("attackType"), "rbh-perfectloginApi/attack_info/type/get");
        on(c -> all("drug"), "rbh-perfectloginApi/drug_info/drug/get");
        on(c -> {
            JsonObject user = user(c);
            JsonObject out = new JsonObject();
            out.add("currentDO", copyOrNull(first("doseCurrent", "uid", uid(user))));
            out.add("beforeDO", mine("doseBefore", user));
            return out;
        }, "rbh-perfectloginApi/drug_info/get");
        on(c -> putSingle("doseCurrent", user(c), c.params), "rbh-perfectloginApi/drug_info/current/put");
        on(c -> save("doseBefore", user(c), c.params), "rbh-perfectloginApi/drug_info/before/put");
        on(c -> delete("doseBefore", user(c), str(c.params, "id")), "rbh-perfectloginApi/drug_info/before/del");
        on(c -> mine("heightWeight", user(c)), "rbh-healthfileApi/drug_params/uid/get");
        on(c -> save("heightWeight", user(c), c.params), "rbh-healthfileApi/drug_params/put");
        on(c -> owned("heightWeight", user(c), str(c.params, "id")).deepCopy(), "rbh-healthfileApi/drug_params/id/get");
        on(c -> delete("heightWeight", user(c), str(c.params, "id")), "rbh-healthfileApi/drug_params/del");
        on(c -> mine("inspect", user(c)), "rbh-perfectloginApi/check_result/list/get");
        on(c -> save("inspect", user(c), c.params), "rbh-perfectloginApi/check_result/put");
        on(c -> delete("inspect", user(c), str(c.params, "id")), "rbh-perfectloginApi/check_result/del");
        on(this::saveInspectImages, "rbh-perfectloginApi/check_result/item/put");
        on(c -> copyOrNull(inspectImages(user(c), str(c.params, "imgid"))), "rbh-perfectloginApi/check_result/item/get");
        on(c -> {
            user(c);
            return new JsonPrimitive(storeUpload(c));
        }, "rbh-healthfileApi/api_oss/post");
        on(c -> all("cureType"), "rbh-healthfileApi/cure_step/type/get");
        on(c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("cure", user(c))) {
                JsonObject row = e.getAsJsonObject();
                JsonObject shown = new JsonObject();
                shown.add(cureTitle(row), parse(str(row, "curestep")));
                row.addProperty("curestep", shown.toString());
                out.add(row);
            }
            return out;
        }, "rbh-healthfileApi/cure_step/list/get");
        on(c -> save("cure", user(c), c.params), "rbh-healthfileApi/cure_step/put");
        on(c -> {
            JsonObject user = user(c);
            String id = str(c.params, "id"); // a new treatment asks with no id: nothing stored yet
            return id.isEmpty() ? null : cureData(owned("cure", user, id));
        }, "rbh-healthfileApi/cure_step/get");
        on(c -> delete("cure", user(c), str(c.params, "id")), "rbh-perfectloginApi/cure_step/del");
        on(c -> integrity(user(c)), "rbh-healthfileApi/api_dataIntegrity/get");

        // community and help (rbh-patientApi / rbh-communityApi)
        on(c -> all("community"), "rbh-patientApi/api_patient/community/get");
        on(c -> all("banner"), "rbh-communityApi/api_banner/get");
        on(c -> all("problem"), "rbh-patientApi/api_patient/problem/get");

        // raw triaxial data and the seizure-model parameter files
        on(c -> {
            JsonObject user = user(c);
            int count = 0;
            if (c.params.has("dataList")) {
                for (JsonElement e : c.params.getAsJsonArray("dataList")) {
                    save("rawData", user, e.getAsJsonObject());
                    count++;
                }
            }
            return new JsonPrimitive(count);
        }, "rbh-hbaseApi/api_hbase/post");
        on(c -> first("paramFiles", "kind", "files").deepCopy(), "rbh-adminApi/api_params/file/get", "admin-api/api_params/file/get");
        on(c -> {
            JsonObject marker = new JsonObject();
            marker.add("exercise.out", first("paramFiles", "kind", "files").get("version"));
            return marker;
        }, "admin-api/api_exercise/log/get");
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement issueCode(Call c, boolean mustExist) {
        String phone = str(c.params, "phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        boolean exists = first("user", "phone", phone) != null;
        if (mustExist && !exists) throw new ApiError(400, "该手机号未注册");
        if (!mustExist && exists) throw new ApiError(400, "该手机号已注册");
        sms.put(phone, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    private void checkCode(JsonObject p) {
        String code = sms.get(str(p, "phone"));
        if (code == null || !code.equals(str(p, "verifyCode"))) throw new ApiError(400, "验证码错误");
        sms.remove(str(p, "phone"));
    }

    private JsonElement register(Call c) {
        String phone = str(c.params, "phone");
        if (first("user", "phone", phone) != null) throw new ApiError(400, "该手机号已注册");
        if (str(c.params, "password").isEmpty()) throw new ApiError(400, "密码不能为空");
        checkCode(c.params);
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", str(c.params, "password"));
        user.addProperty("doctorCode", str(c.params, "doctorCode"));
        user = add("user", user);
        user.addProperty("code", String.format("8%07d", num(str(user, "id"))));
        return session(user);
    }

    private JsonElement login(Call c) {
        JsonObject user = first("user", "phone", str(c.params, "phone"));
        if (user == null || !str(user, "password").equals(str(c.params, "password"))) {
            throw new ApiError(400, "用户名或密码错误");
        }
        return session(user);
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("user", publicUser(user));
        return out;
    }

    private JsonElement resetPassword(Call c) {
        JsonObject user = first("user", "phone", str(c.params, "phone"));
        if (user == null) throw new ApiError(400, "该手机号未注册");
        checkCode(c.params);
        user.addProperty("password", str(c.params, "password"));
        return null;
    }

    private JsonElement changePassword(Call c) {
        JsonObject user = user(c);
        if (!str(user, "password").equals(str(c.params, "oldPassword"))) throw new ApiError(400, "原密码错误");
        user.addProperty("password", str(c.params, "password"));
        return null;
    }

    /** The caller: the account of the Session token, else of the "uid" parameter. */
    private JsonObject user(Call c) {
        String id = c.session == null ? null : tokens.get(c.session);
        if (id == null) id = str(c.params, "uid");
        JsonObject user = id.isEmpty() ? null : first("user", "id", id);
        if (user == null) throw new ApiError(401, "登录已失效，请重新登录");
        return user;
    }

    private static JsonObject publicUser(JsonObject user) {
        return without(user, "password");
    }

    // ---------------------------------------------------------------- devices, events, firmware

    private JsonElement bindDevice(Call c) {
        JsonObject user = user(c);
        String mac = str(c.params, "mac");
        if (mac.isEmpty()) throw new ApiError(400, "设备地址为空");
        JsonObject device = first("device", "mac", mac);
        if (device != null && !uid(user).equals(str(device, "uid"))) throw new ApiError(400, "该设备已被其他用户绑定");
        Iterator<JsonObject> it = table("device").iterator();
        while (it.hasNext()) {
            if (uid(user).equals(str(it.next(), "uid"))) it.remove(); // one bracelet per account
        }
        return save("device", user, with(without(c.params, "id"), "bindTime", System.currentTimeMillis()));
    }

    private JsonObject saveEvent(JsonObject user, JsonObject fields) {
        JsonObject event = without(fields, "useMedicine");
        if (fields.has("useMedicine")) event.add("usemedicine", fields.get("useMedicine"));
        if (str(event, "id").isEmpty()) {
            for (JsonObject row : table("event")) {
                if (uid(user).equals(str(row, "uid")) && str(row, "timestamp").equals(str(event, "timestamp"))) {
                    event.addProperty("id", str(row, "id")); // the same moment again updates that event
                }
            }
        }
        return save("event", user, event);
    }

    private JsonElement checkFirmware(Call c) {
        int current = num(str(c.params, "fileName"));
        JsonObject latest = null;
        for (JsonObject f : table("firmware")) {
            if (latest == null || num(str(f, "number")) > num(str(latest, "number"))) latest = f;
        }
        JsonObject log = new JsonObject();
        log.addProperty("phone", str(c.params, "phone"));
        JsonObject owner = first("user", "phone", str(c.params, "phone"));
        if (owner != null) log.addProperty("uid", uid(owner)); // the account the upgrade is logged under
        log.addProperty("fromVersion", current);
        log = add("firmwareLog", log);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(log, "id"));
        JsonObject file = new JsonObject();
        if (latest != null && num(str(latest, "number")) > current) {
            file.add("url", latest.get("url"));
            file.add("fileName", latest.get("fileName"));
            file.add("version", latest.get("version"));
            log.add("toVersion", latest.get("version"));
        }
        out.add("file", file);
        return out;
    }

    synchronized void publishFirmware(int version) {
        String name = String.format("bracelet_fw_%04x", version);
        String url = "/files/firmware/" + name + ".zip";
        files.put(url, new StoredFile("application/zip", Seed.firmwareZip(version)));
        JsonObject f = new JsonObject();
        f.addProperty("number", version);
        f.addProperty("version", String.valueOf(version)); // decimal, as the app sends its own version (fileName) and UtilsTools.getVersions reads it
        f.addProperty("fileName", name);
        f.addProperty("url", url);
        add("firmware", f);
    }

    // ---------------------------------------------------------------- health record

    private JsonElement saveInspectImages(Call c) {
        JsonObject user = user(c);
        JsonObject row = inspectImages(user, str(c.params, "imgid"));
        if (row == null) {
            row = first("inspectImage", "id", str(save("inspectImage", user, without(c.params, "imgid")), "id"));
            row.addProperty("imgid", str(row, "id"));
        } else {
            merge(row, without(c.params, "imgid"));
        }
        return row.deepCopy();
    }

    private JsonObject inspectImages(JsonObject user, String imgid) {
        if (imgid.isEmpty()) return null;
        JsonObject row = first("inspectImage", "imgid", imgid);
        return row != null && uid(user).equals(str(row, "uid")) ? row : null;
    }

    /** The measure a saved treatment chose, as the path picked: the parent of its parameters, else the measure itself. */
    private String cureTitle(JsonObject cure) {
        JsonObject data = cureData(cure);
        String name = str(data, "cureName");
        JsonArray map = data.getAsJsonArray("cureMap");
        if (name.isEmpty() && map.size() > 0) name = curePath(str(map.get(0).getAsJsonObject(), "typeId"));
        return name;
    }

    /** A catalogue entry as the person picked it: its ancestors' names and its own, joined by "/". */
    private String curePath(String typeId) {
        JsonObject type = first("cureType", "typeId", typeId);
        if (type == null) return "";
        String parent = curePath(str(type, "typePid"));
        return parent.isEmpty() ? str(type, "name") : parent + "/" + str(type, "name");
    }

    /** A saved treatment with its "curestep" ({typeId: value}) resolved against the catalogue. */
    private JsonObject cureData(JsonObject cure) {
        JsonObject out = without(cure, "curestep");
        JsonArray map = new JsonArray();
        String cureName = "";
        JsonElement steps = parse(str(cure, "curestep"));
        if (steps.isJsonObject()) {
            for (Map.Entry<String, JsonElement> step : steps.getAsJsonObject().entrySet()) {
                JsonObject type = first("cureType", "typeId", step.getKey());
                JsonObject entry = new JsonObject();
                entry.addProperty("name", type == null ? step.getKey() : str(type, "name"));
                entry.addProperty("typeId", step.getKey());
                entry.add("value", step.getValue());
                map.add(entry);
                if (type != null && str(type, "name").contains("__")) {
                    cureName = curePath(str(type, "typePid"));
                }
            }
        }
        out.addProperty("cureName", cureName);
        out.add("cureMap", map);
        return out;
    }

    private JsonElement integrity(JsonObject user) {
        String uid = uid(user);
        int done = 0;
        if (!str(user, "realName").isEmpty()) done++;
        if (first("sicken", "uid", uid) != null) done++;
        JsonObject attack = first("attack", "uid", uid);
        if (attack != null && !str(attack, "type").isEmpty()) done++;
        if (first("doseCurrent", "uid", uid) != null || first("doseBefore", "uid", uid) != null) done++;
        if (first("inspect", "uid", uid) != null) done++;
        if (first("cure", "uid", uid) != null) done++;
        JsonObject out = new JsonObject();
        out.addProperty("value", Math.round(done * 100f / 6));
        return out;
    }

    private String storeUpload(Call c) {
        if (c.file == null) throw new ApiError(400, "没有上传文件");
        String name = c.fileName == null ? "image" : c.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/upload/" + (nextId++) + "_" + name;
        String lower = name.toLowerCase();
        files.put(path, new StoredFile(lower.endsWith(".png") ? "image/png" : "image/jpeg", c.file));
        return path;
    }

    // ---------------------------------------------------------------- the generic store

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a row (a fresh id unless it brings one, as catalogue rows do); returns the stored row. */
    JsonObject add(String table, JsonObject row) {
        JsonObject stored = row.deepCopy();
        if (!stored.has("id")) stored.addProperty("id", String.valueOf(nextId++));
        table(table).add(stored);
        return stored;
    }

    void putFile(String path, String type, byte[] bytes) {
        files.put(path, new StoredFile(type, bytes));
    }

    private JsonObject first(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (str(row, key).equals(value)) return row;
        }
        return null;
    }

    private JsonArray all(String table) {
        JsonArray out = new JsonArray();
        for (JsonObject row : table(table)) out.add(row.deepCopy());
        return out;
    }

    private JsonArray mine(String table, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject row : table(table)) {
            if (uid(user).equals(str(row, "uid"))) out.add(row.deepCopy());
        }
        return out;
    }

    private JsonObject owned(String table, JsonObject user, String id) {
        JsonObject row = first(table, "id", id);
        if (row == null || !uid(user).equals(str(row, "uid"))) throw new ApiError(404, "记录不存在");
        return row;
    }

    /** Creates (no or unknown id) or updates (own id) a row; returns a copy of what is stored. */
    private JsonObject save(String table, JsonObject user, JsonObject fields) {
        String id = str(fields, "id");
        JsonObject row = id.isEmpty() ? null : first(table, "id", id);
        if (row == null) {
            row = add(table, without(fields, "id"));
        } else if (!uid(user).equals(str(row, "uid"))) {
            throw new ApiError(403, "无权修改该记录");
        } else {
            merge(row, without(fields, "id"));
        }
        row.addProperty("uid", uid(user));
        return row.deepCopy();
    }

    private JsonObject update(String table, JsonObject user, JsonObject fields) {
        JsonObject row = owned(table, user, str(fields, "id"));
        merge(row, without(fields, "id"));
        row.addProperty("uid", uid(user));
        return row.deepCopy();
    }

    private JsonObject putSingle(String table, JsonObject user, JsonObject fields) {
        JsonObject row = first(table, "uid", uid(user));
        JsonObject values = without(fields, "id");
        if (row != null) values.addProperty("id", str(row, "id"));
        return save(table, user, values);
    }

    private JsonElement delete(String table, JsonObject user, String id) {
        table(table).remove(owned(table, user, id));
        return null;
    }

    // ---------------------------------------------------------------- test and start-command access

    synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    synchronized JsonObject userByPhone(String phone) {
        JsonObject user = first("user", "phone", phone);
        return user == null ? null : user.deepCopy();
    }

    synchronized List<JsonObject> rowsOf(String table, String phone) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject user = first("user", "phone", phone);
        if (user != null) {
            for (JsonElement e : mine(table, user)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---------------------------------------------------------------- small JSON helpers

    private static String uid(JsonObject user) {
        return str(user, "id");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement parse(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static JsonElement copyOrNull(JsonObject row) {
        return row == null ? JsonNull.INSTANCE : row.deepCopy();
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject copy = o.deepCopy();
        copy.remove(key);
        return copy;
    }

    private static JsonObject with(JsonObject o, String key, long value) {
        JsonObject copy = o.deepCopy();
        copy.addProperty(key, value);
        return copy;
    }

    private static void merge(JsonObject into, JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) into.add(e.getKey(), e.getValue());
    }
}
