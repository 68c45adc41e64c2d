package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;
import com.quavalix.anxindoctor.stubserver.StubServer.Raw;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;

/** Start-up and shared endpoints: base config, tips, activity report, start banners, push binding, upload, upgrade check, pickers. */
final class CommonApi {
    private CommonApi() {
    }

    static void register(StubServer s) {
        s.route("/home/doctor/getBaseConfig", r -> s.db.get("baseConfig"));
        s.route("/home/doctor/getTipsByBizType", r -> {
            JsonArray list = new JsonArray();
            java.util.List<String> types = java.util.Arrays.asList(r.p("types").split(","));
            for (JsonElement e : s.list("tips")) if (types.contains(str(e.getAsJsonObject(), "type"))) list.add(e);
            return listOf(list);
        });
        s.route("/home/api/reportActive", r -> {
            JsonObject d = r.doctorOrNull();
            if (d != null) d.addProperty("activeTime", System.currentTimeMillis());
            return "ok";
        });
        s.route("/home/activity/getStartShowPage", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("startBanners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("imageUrl", fileUrl(r, str(b, "imageUrl")));
                list.add(b);
            }
            return listOf(list);
        });
        s.route("/home/api/pushlist", r -> {
            JsonObject d = s.find("doctors", "_id", r.p("docID"));
            if ("1".equals(r.p("type"))) {
                if (d == null) throw new Fail(400, "医生不存在");
                d.addProperty("deviceToken", r.need("deviceToken"));
            } else {
                if (d != null && r.p("deviceToken").equals(str(d, "deviceToken"))) d.remove("deviceToken");
                r.logout();
            }
            return "ok";
        });
        s.route("/home/api/upload", r -> {
            if (r.doctorOrNull() == null && s.find("doctors", "auth", r.p("auth")) == null) throw new Fail(401, "登录已失效，请重新登录");
            if (!r.files.containsKey("bin")) throw new Fail(400, "没有上传文件");
            String name = r.fileNames.get("bin");
            String saveName = "/upload/" + (r.p("bizid").isEmpty() ? "" : r.p("bizid") + "/") + s.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            s.files.put(saveName, r.files.get("bin"));
            JsonObject f = new JsonObject();
            f.addProperty("name", saveName.substring(saveName.lastIndexOf('/') + 1));
            f.addProperty("saveName", saveName);
            f.addProperty("url", r.base() + saveName);
            f.addProperty("urlOrigin", r.base() + saveName);
            JsonObject body = StubServer.envelope(200, f);
            for (String k : f.keySet()) body.add(k, f.get(k));
            return new Raw(body);
        });
        s.route("/home/api/checkUpgrade", r -> {
            JsonObject app = s.db.getAsJsonObject("app").deepCopy();
            String v = r.p("productVersion");
            int state = compare(v, str(app, "latestVersion")) >= 0 ? 0 : compare(v, str(app, "minVersion")) < 0 ? 2 : 1;
            app.addProperty("existNewVersion", state);
            app.addProperty("updateUrl", fileUrl(r, str(app, "updateUrl")));
            app.remove("minVersion");
            return app;
        });
        s.route("/home/hospital/select", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (match(h, "a1", r.p("a1")) && match(h, "a2", r.p("a2")) && match(h, "a3", r.p("a3"))) list.add(h);
            }
            return list;
        });
        s.route("/home/title/select", r -> s.list("titles"));
        s.route("/home/dept/getDeptAll", r -> listOf(s.list("depts")));
        s.route("/home/dept/select", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : s.list("depts")) for (JsonElement c : p.getAsJsonObject().getAsJsonArray("list")) list.add(c);
            return list;
        });
        s.route("/home/receive/pdeptList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : s.list("depts")) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.remove("list");
                list.add(o);
            }
            return list;
        });
        s.route("/home/api/area", r -> new Raw(s.list("areas")));
        s.route("/home/receive/area", r -> new Raw(s.list("areas")));
    }

    static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** A department or sub-department by id. */
    static JsonObject dept(StubServer s, String id) {
        for (JsonElement p : s.list("depts")) {
            JsonObject o = p.getAsJsonObject();
            if (id.equals(str(o, "_id"))) return o;
            for (JsonElement c : o.getAsJsonArray("list")) if (id.equals(str(c.getAsJsonObject(), "_id"))) return c.getAsJsonObject();
        }
        return null;
    }

    /** A path on this server (e.g. an upload's saveName) as a full URL, a stored upload's bare name ("<id>.jpg") as its /upload/ URL; other values as they are. */
    static String fileUrl(StubServer.Req r, String name) {
        return name.startsWith("/") ? r.base() + name : r.s.files.containsKey("/upload/" + name) ? r.base() + "/upload/" + name : name;
    }

    private static boolean match(JsonObject o, String key, String want) {
        return want.isEmpty() || want.equals(str(o, key));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
