package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/** System messages, group notices to patients, the disease picker. */
final class MessageApi {
    private MessageApi() {
    }

    static void register(StubServer s) {
        s.route("/home/message/lists", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("notices")) if (mine(e.getAsJsonObject(), d)) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonElement n : PatientApi.page(all, r, n -> n)) list.add(notice(r, n.getAsJsonObject(), d));
            JsonObject o = new JsonObject();
            o.add("lists", list);
            return o;
        });
        s.route("/home/message/detail", r -> {
            JsonObject d = r.doctor();
            JsonObject o = new JsonObject();
            o.add("detail", notice(r, notice(s, d, r.need("messageId")), d));
            return o;
        });
        s.route("/home/message/read", r -> {
            JsonObject d = r.doctor();
            JsonObject n = notice(s, d, r.need("msgId"));
            if (!n.has("readBy")) n.add("readBy", new JsonArray());
            if (!n.getAsJsonArray("readBy").contains(d.get("_id"))) n.getAsJsonArray("readBy").add(d.get("_id"));
            return "ok";
        });
        s.route("/api/doctor/notify/getLists", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("sentNotices")) if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "_id"))) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
            return listOf(PatientApi.page(all, r, n -> {
                JsonObject o = n.deepCopy();
                o.remove("doctorId");
                o.remove("pids");
                return o;
            }));
        });
        s.route("/api/doctor/notify/sendNotify", r -> {
            JsonObject d = r.doctor();
            String title = r.p("title"), content = r.p("content");
            if (title.isEmpty()) throw new Fail(400, "通知标题不能为空");
            if (content.isEmpty()) throw new Fail(400, "通知内容不能为空");
            Set<String> pids = new LinkedHashSet<>();
            String type = r.need("relayType");
            if ("1".equals(type)) {
                for (JsonObject p : PatientApi.patients(s, d)) pids.add(str(p, "pid"));
            } else if ("2".equals(type)) {
                for (String g : PatientApi.ids(r.need("groups"))) {
                    JsonObject group = s.find("groups", "groupId", g);
                    if (group == null || !str(group, "doctorId").equals(str(d, "_id"))) throw new Fail(400, "分组不存在");
                    for (JsonElement p : group.getAsJsonArray("patients")) pids.add(p.getAsString());
                }
            } else if ("3".equals(type)) {
                for (String p : PatientApi.ids(r.need("pids"))) pids.add(str(PatientApi.patient(s, d, p), "pid"));
            } else if ("4".equals(type) || "5".equals(type)) {
                for (JsonObject p : PatientApi.sysGroup(s, d, "4".equals(type) ? 10 : 11)) pids.add(str(p, "pid"));
            } else throw new Fail(400, "收件人不能为空");
            if (pids.isEmpty()) throw new Fail(400, "没有可发送的患者");
            JsonObject n = new JsonObject();
            n.addProperty("doctorId", str(d, "_id"));
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("ct", System.currentTimeMillis() / 1000);
            n.add("images", new JsonArray());
            n.addProperty("notify_url", "");
            n.addProperty("receiverStr", r.p("receiverStr"));
            n.addProperty("sendPatientCount", pids.size());
            JsonArray to = new JsonArray();
            for (String p : pids) to.add(p);
            n.add("pids", to);
            s.list("sentNotices").add(n);
            return "ok";
        });
        s.route("/home/sick/lists", r -> {
            JsonObject d = r.doctor();
            long since = PatientApi.lng(r.p("updateTime"));
            JsonArray list = new JsonArray();
            long max = since;
            for (JsonElement e : s.list("diseases")) {
                JsonObject dis = e.getAsJsonObject();
                if (!str(dis, "deptId").isEmpty() && !str(dis, "deptId").equals(str(d, "deptId"))) continue;
                long t = dis.get("updateTime").getAsLong();
                if (t <= since) continue;
                max = Math.max(max, t);
                JsonObject o = new JsonObject();
                o.addProperty("diseaseId", str(dis, "diseaseId"));
                o.addProperty("diseaseName", str(dis, "diseaseName"));
                JsonArray subs = new JsonArray();
                for (JsonElement k : s.list("sicks")) {
                    JsonObject sick = k.getAsJsonObject();
                    if (str(sick, "diseaseId").equals(str(dis, "diseaseId")) && str(sick, "doctorId").isEmpty()) subs.add(sick(sick));
                }
                o.add("subList", subs);
                list.add(o);
            }
            JsonObject o = listOf(list);
            o.addProperty("updateTime", max);
            return o;
        });
        s.route("/home/sick/getDoctorList", r -> {
            JsonObject d = r.doctor();
            long since = PatientApi.lng(r.p("updateTime"));
            JsonArray list = new JsonArray();
            for (JsonElement k : s.list("sicks")) {
                JsonObject sick = k.getAsJsonObject();
                if (str(sick, "doctorId").equals(str(d, "_id")) && sick.get("updateTime").getAsLong() > since) list.add(sick(sick));
            }
            return listOf(list);
        });
        s.route("/home/sick/addByDoctor", r -> {
            JsonObject d = r.doctor();
            String diseaseId = r.need("diseaseId"), name = r.p("sickName");
            if (name.isEmpty()) throw new Fail(400, "请输入病情名称");
            if (s.find("diseases", "diseaseId", diseaseId) == null) throw new Fail(400, "疾病不存在");
            for (JsonElement k : s.list("sicks")) {
                JsonObject sick = k.getAsJsonObject();
                String owner = str(sick, "doctorId");
                if (diseaseId.equals(str(sick, "diseaseId")) && name.equals(str(sick, "name")) && (owner.isEmpty() || owner.equals(str(d, "_id"))))
                    throw new Fail(400, "该病情已存在");
            }
            JsonObject sick = new JsonObject();
            sick.addProperty("sickId", s.newId());
            sick.addProperty("diseaseId", diseaseId);
            sick.addProperty("name", name);
            sick.addProperty("doctorId", str(d, "_id"));
            sick.addProperty("updateTime", System.currentTimeMillis() / 1000);
            s.list("sicks").add(sick);
            return sick(sick);
        });
    }

    private static boolean mine(JsonObject n, JsonObject d) {
        return str(n, "doctorId").isEmpty() || str(n, "doctorId").equals(str(d, "_id"));
    }

    private static JsonObject notice(StubServer s, JsonObject d, String id) {
        JsonObject n = s.find("notices", "msgId", id);
        if (n == null || !mine(n, d)) throw new Fail(400, "消息不存在");
        return n;
    }

    /** A message as the app reads it (db.entity.Notice): isRead for this doctor, detail {content, topImageUrl}; a web message's page path as a full URL. */
    private static JsonObject notice(StubServer.Req r, JsonObject n, JsonObject d) {
        JsonObject o = n.deepCopy();
        o.remove("doctorId");
        o.remove("readBy");
        o.addProperty("isRead", n.has("readBy") && n.getAsJsonArray("readBy").contains(d.get("_id")) ? 1 : 0);
        JsonObject detail = new JsonObject();
        detail.addProperty("content", n.get("openType").getAsInt() == 2 ? CommonApi.fileUrl(r, str(n, "content")) : str(n, "content"));
        detail.addProperty("topImageUrl", str(n, "topImageUrl"));
        o.add("detail", detail);
        return o;
    }

    private static JsonObject sick(JsonObject k) {
        JsonObject o = new JsonObject();
        o.addProperty("sickId", str(k, "sickId"));
        o.addProperty("sickName", str(k, "name"));
        o.addProperty("diseaseId", str(k, "diseaseId"));
        o.addProperty("updateTime", k.get("updateTime").getAsLong());
        return o;
    }
}
