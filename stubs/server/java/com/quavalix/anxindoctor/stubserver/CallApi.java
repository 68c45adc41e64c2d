package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;
import static com.quavalix.anxindoctor.stubserver.PatientApi.ids;
import static com.quavalix.anxindoctor.stubserver.PatientApi.page;

/** Phone consults, video consults, expert and clinic appointments, medical records and consult summaries. Times in seconds. */
final class CallApi {
    private CallApi() {
    }

    static final String[] CALL_STATUS = {"", "", "待接单", "待通话", "通话中", "已完成", "已拒绝", "已取消"};
    static final String[] VIDEO_STATUS = {"待确认", "待视频", "已拒绝", "视频中", "已完成"};

    static void register(StubServer s) {
        long now = now();
        // seed dates are given relative to the server start: "day" (0 today, 1 tomorrow), "startIn" seconds from now
        for (JsonElement e : s.list("callConsults")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("day")) c.addProperty("dateTag", LocalDate.now().plusDays(c.remove("day").getAsInt()).toString());
            if (c.has("startIn")) {
                c.addProperty("sTime", now + c.remove("startIn").getAsLong());
                c.addProperty("eTime", c.get("sTime").getAsLong() + 1800);
            }
        }
        for (JsonElement e : s.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("day")) v.addProperty("appointTime", now + v.remove("day").getAsLong() * 86400);
        }

        s.route("/api/call/getLists", r -> {
            int type = r.p("type").isEmpty() ? 0 : Integer.parseInt(r.p("type"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : mine(s, "callConsults", r.doctor())) {
                int st = c.get("status").getAsInt();
                if (type == 0 || type == 1 && st >= 2 && st <= 4 || type == 2 && st == 5 || type == 3 && st >= 6) all.add(c);
            }
            all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return listOf(page(all, r, CallApi::call));
        });
        s.route("/api/call/detail", r -> call(call(s, r, r.need("appointmentId"))));
        s.route("/api/call/getAppointSectionList", r -> {
            JsonObject c = call(s, r, r.need("appointmentId"));
            JsonObject o = new JsonObject();
            o.addProperty("serverTime", now());
            o.add("timeList", slots(s, c));
            return o;
        });
        s.route("/api/call/handle", r -> {
            JsonObject c = call(s, r, r.need("appointmentId"));
            if (c.get("status").getAsInt() != 2) throw new Fail(400, "该订单已处理");
            if ("2".equals(r.p("handleType"))) return setStatus(c, 6);
            if (!"1".equals(r.p("handleType"))) throw new Fail(400, "参数错误");
            long t = PatientApi.lng(r.p("appointmentTime"));
            boolean free = false;
            for (JsonElement e : slots(s, c)) {
                JsonObject slot = e.getAsJsonObject();
                if (slot.get("sTime").getAsLong() == t && slot.get("status").getAsInt() == 1) free = true;
            }
            if (!free) throw new Fail(400, "该时段不可预约，请重新选择");
            c.addProperty("sTime", t);
            c.addProperty("eTime", t + 1800);
            return connect(s, r, c);
        });
        s.route("/api/call/handleDistribute", r -> {
            JsonObject c = call(s, r, r.need("appointmentId"));
            if (c.get("status").getAsInt() != 2) throw new Fail(400, "该订单已处理");
            if ("2".equals(r.p("handleType"))) return setStatus(c, 6);
            c.addProperty("sTime", now());
            c.addProperty("eTime", now() + 900);
            return connect(s, r, c);
        });
        s.route("/api/call/updateDocMobile", r -> {
            String m = r.need("mobile");
            if (!m.matches("1\\d{10}")) throw new Fail(400, "请填写11位数字手机号码");
            call(s, r, r.need("callId")).addProperty("docMobile", m);
            return "ok";
        });

        s.route("/api/video/doc/getListForDoc", r -> {
            List<JsonObject> all = mine(s, "videos", r.doctor());
            all.sort((a, b) -> Long.compare(b.get("appointTime").getAsLong(), a.get("appointTime").getAsLong()));
            JsonObject o = new JsonObject();
            o.add("lists", page(all, r, CallApi::video));
            return o;
        });
        s.route("/api/video/doc/getDetailForDoc", r -> video(video(s, r, r.need("videoId"))));
        s.route("/api/video/doc/handleVideo", r -> {
            JsonObject v = video(s, r, r.need("videoId"));
            if (v.get("status").getAsInt() != 0) throw new Fail(400, "该视频问诊已处理");
            int h = Integer.parseInt(r.need("handleType"));
            if (h != 1 && h != 2) throw new Fail(400, "参数错误");
            v.addProperty("status", h);
            return "ok";
        });
        s.route("/api/video/doc/userAuthVideoService", r -> {
            JsonObject v = video(s, r, r.need("bizId"));
            int st = v.get("status").getAsInt();
            if (st != 1 && st != 3) throw new Fail(400, "当前状态不能视频");
            JsonObject a = new JsonObject();
            // The app id is a fixed string, and the token is a SHA-256 of app id, channel, user,
            // nonce and timestamp with no app key in it. AliRTC signs its tokens with the app key
            // that belongs to a console-issued app id, so AliRTC itself would not accept this one.
            String appId = "stand-in-app", channel = "video_" + str(v, "videoId"), user = str(r.doctor(), "_id"), nonce = "AK-" + s.newId();
            long ts = now() + 86400;
            a.addProperty("appId", appId);
            a.addProperty("channel", channel);
            JsonArray gslb = new JsonArray();
            gslb.add(r.base() + "/rtc/gslb");
            a.add("gslb", gslb);
            a.addProperty("nonce", nonce);
            a.addProperty("timestamp", ts);
            a.addProperty("token", sha256(appId + channel + user + nonce + ts));
            a.addProperty("userId", user);
            JsonObject o = new JsonObject();
            o.add("ali", a);
            return o;
        });
        s.route("/api/video/doc/reportIntoVideo", r -> {
            JsonObject v = video(s, r, r.need("bizId"));
            if (v.get("status").getAsInt() == 1) v.addProperty("status", 3);
            return "ok";
        });
        s.route("/api/video/doc/endVideo", r -> {
            JsonObject v = video(s, r, r.need("bizId"));
            if (v.get("status").getAsInt() == 3) v.addProperty("status", 4);
            return "ok";
        });

        s.route("/home/queen/lists", r -> listOf(appoints(s, r, "queens")));
        s.route("/home/queen/detail", r -> appoint(s, appoint(s, r, "queens")));
        s.route("/home/appoint/listsLight", r -> listOf(appoints(s, r, "clinicAppoints")));
        s.route("/home/appoint/detailLight", r -> appoint(s, appoint(s, r, "clinicAppoints")));
        s.route("/home/appoint/handleLight", r -> {
            JsonObject a = appoint(s, r, "clinicAppoints");
            if (a.get("status").getAsInt() != 0) throw new Fail(400, "该预约已处理");
            int h = Integer.parseInt(r.need("handleType"));
            if (h != 1 && h != 2) throw new Fail(400, "参数错误");
            a.addProperty("status", h);
            a.addProperty("statusDes", h == 1 ? "已接受" : "已拒绝");
            return "ok";
        });

        s.route("/api/record/doc/getPreFilledInfo", r -> {
            JsonObject d = r.doctor(), ic = null, p;
            if (!r.p("illnessCaseId").isEmpty()) ic = illnessCase(s, d, r.p("illnessCaseId"));
            String chatId = ic != null ? str(ic, "bizId") : r.need("bizId");
            JsonObject chat = s.find("chats", "chatId", chatId);
            if (chat == null || !str(d, "_id").equals(str(chat, "docid"))) throw new Fail(400, "问诊不存在");
            p = PatientApi.patient(s, d, str(chat, "pid"));
            JsonObject o = new JsonObject();
            o.addProperty("patientName", str(p, "name"));
            o.addProperty("sex", p.get("sex").getAsInt() == 2 ? 1 : 0);
            o.addProperty("ageTimestamp", p.get("birth").getAsLong());
            JsonObject dept = CommonApi.dept(s, str(d, "deptId"));
            o.addProperty("deptName", str(dept, "name"));
            o.addProperty("ct", ic != null ? ic.get("ct").getAsLong() : now());
            o.addProperty("docOpinions", str(ic, "docOpinions"));
            o.add("illnessList", diagnoses(s, str(ic, "illnessIds")));
            return o;
        });
        s.route("/api/record/doc/saveRecord", r -> {
            JsonObject d = r.doctor(), m = new JsonParser().parse(r.need("data")).getAsJsonObject();
            for (String k : new String[]{"chiefComplaint", "presentHistory", "pastHistory", "assistantCheck", "illnessIds", "docOpinions"})
                if (str(m, k).trim().isEmpty()) throw new Fail(400, "请完善病历内容");
            JsonObject ic = str(m, "illnessCaseId").isEmpty() ? null : illnessCase(s, d, str(m, "illnessCaseId"));
            if (ic == null) {
                JsonObject chat = s.find("chats", "chatId", str(m, "bizId"));
                if (chat == null || !str(d, "_id").equals(str(chat, "docid"))) throw new Fail(400, "问诊不存在");
                ic = new JsonObject();
                ic.addProperty("illnessCaseId", s.newId());
                ic.addProperty("pid", str(chat, "pid"));
                ic.addProperty("bizId", str(chat, "chatId"));
                ic.addProperty("doctorId", str(d, "_id"));
                ic.addProperty("ct", now());
                ic.addProperty("isSend", 0);
                s.list("illnessCases").add(ic);
            }
            for (String k : new String[]{"chiefComplaint", "presentHistory", "pastHistory", "assistantCheck", "illnessIds", "docOpinions"}) ic.addProperty(k, str(m, k));
            ic.addProperty("illnessDes", str(m, "presentHistory"));
            ic.addProperty("isAdded", 1);
            JsonObject o = new JsonObject();
            o.addProperty("illnessCaseId", str(ic, "illnessCaseId"));
            return o;
        });
        s.route("/api/record/doc/recordState", r -> {
            JsonObject ic = illnessCase(s, r.doctor(), r.need("illnessCaseId"));
            JsonObject o = new JsonObject();
            o.addProperty("illnessCaseLink", r.base() + "/api/record/doc/page?illnessCaseId=" + str(ic, "illnessCaseId"));
            o.addProperty("isNeedSend", ic.has("isSend") && ic.get("isSend").getAsInt() == 0 ? 1 : 0);
            return o;
        });
        // the saved record as a plain page, at the link recordState gives (IllnessDetailActivity's WebView; the patient's link)
        s.route("/api/record/doc/page", r -> {
            JsonObject ic = s.find("illnessCases", "illnessCaseId", r.need("illnessCaseId"));
            if (ic == null) throw new Fail(404, "病历不存在");
            JsonObject p = s.find("patients", "pid", str(ic, "pid")), d = s.find("doctors", "_id", str(p, "doctorId"));
            List<String> dx = new ArrayList<>();
            for (JsonElement e : diagnoses(s, str(ic, "illnessIds"))) dx.add(str(e.getAsJsonObject(), "name"));
            String[][] rows = {{"患者", str(p, "name") + " " + (PatientApi.sex(p) == 0 ? "男" : "女")}, {"科室", str(CommonApi.dept(s, str(d, "deptId")), "name")},
                    {"医生", str(d, "name")}, {"日期", java.time.Instant.ofEpochSecond(ic.get("ct").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString()},
                    {"主诉", str(ic, "chiefComplaint")}, {"现病史", str(ic, "presentHistory")}, {"既往史", str(ic, "pastHistory")},
                    {"辅助检查", str(ic, "assistantCheck")}, {"诊断", String.join("、", dx)}, {"医嘱", str(ic, "docOpinions")}};
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电子病历</title></head><body><h3>电子病历</h3>");
            for (String[] row : rows) b.append("<p><b>").append(row[0]).append("：</b>").append(row[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
            return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        });
        s.route("/api/record/doc/sendToUser", r -> {
            JsonObject ic = illnessCase(s, r.doctor(), r.need("illnessCaseId"));
            if (ic.has("isSend") && ic.get("isSend").getAsInt() == 1) throw new Fail(400, "病历已发送");
            ic.addProperty("isSend", 1);
            ic.addProperty("sendTime", now());
            return "ok";
        });

        s.route("/home/medical/getMedicalRecordDetail", r -> {
            JsonObject d = r.doctor();
            JsonObject chat = s.find("chats", "chatId", r.need("chatId"));
            if (chat == null || !str(d, "_id").equals(str(chat, "docid"))) throw new Fail(400, "问诊不存在");
            JsonObject t = s.find("treatments", "chatId", str(chat, "chatId"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("treatmentId", s.newId());
                t.addProperty("chatId", str(chat, "chatId"));
                t.addProperty("doctorId", str(d, "_id"));
                t.addProperty("illnessName", str(chat, "illnessName"));
                t.add("images", new JsonArray());
                s.list("treatments").add(t);
            }
            JsonObject o = t.deepCopy();
            JsonObject sick = s.find("sicks", "sickId", str(t, "sickId"));
            o.addProperty("sickName", str(sick, "name"));
            o.addProperty("isNeedAdd", str(t, "diagnosis").isEmpty() && str(t, "sickId").isEmpty() ? 1 : 0);
            JsonArray imgs = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("images")) {
                JsonObject i = new JsonObject();
                i.addProperty("saveName", e.getAsString());
                i.addProperty("originalUrl", CommonApi.fileUrl(r, e.getAsString()));
                i.addProperty("thumbUrl", CommonApi.fileUrl(r, e.getAsString()));
                imgs.add(i);
            }
            o.add("images", imgs);
            return o;
        });
        s.route("/home/medical/addTreatmentNew", r -> {
            JsonObject t = s.find("treatments", "treatmentId", r.need("treatmentId"));
            if (t == null || !str(t, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "病程记录不存在");
            List<String> images = ids(r.p("images"));
            if (r.p("sickId").isEmpty() && r.p("diagnosis").isEmpty() && images.isEmpty()) throw new Fail(400, "请至少输入一项内容");
            if (images.size() > 3) throw new Fail(400, "最多上传3张图片");
            if (!r.p("sickId").isEmpty() && s.find("sicks", "sickId", r.p("sickId")) == null) throw new Fail(400, "疾病不存在");
            t.addProperty("sickId", r.p("sickId"));
            t.addProperty("diseaseId", r.p("diseaseId"));
            t.addProperty("diagnosis", r.p("diagnosis"));
            JsonArray a = new JsonArray();
            for (String i : images) a.add(i);
            t.add("images", a);
            t.addProperty("mt", now());
            return "ok";
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static List<JsonObject> mine(StubServer s, String list, JsonObject d) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list(list)) if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "_id"))) all.add(e.getAsJsonObject());
        return all;
    }

    static JsonObject mineById(StubServer s, String list, String key, String id, JsonObject d, String missing) {
        JsonObject o = s.find(list, key, id);
        if (o == null || !str(o, "doctorId").equals(str(d, "_id"))) throw new Fail(400, missing);
        return o;
    }

    static JsonObject call(StubServer s, StubServer.Req r, String id) {
        return mineById(s, "callConsults", "appointmentId", id, r.doctor(), "订单不存在");
    }

    static JsonObject call(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("statusDes", CALL_STATUS[c.get("status").getAsInt()]);
        o.addProperty("serverTime", now());
        return o;
    }

    static JsonObject setStatus(JsonObject c, int status) {
        c.addProperty("status", status);
        return call(c);
    }

    /** Accepting connects the order to a relay number the doctor dials; the doctor's own mobile is kept for the relay. */
    static JsonObject connect(StubServer s, StubServer.Req r, JsonObject c) {
        c.addProperty("smallTel", "0571" + String.format("%08d", s.random.nextInt(100000000)));
        if (str(c, "docMobile").isEmpty()) c.addProperty("docMobile", str(r.doctor(), "mobile"));
        return setStatus(c, 3);
    }

    /** Half-hour slots of the order's day and half-day; taken or past slots are not free (2). */
    static JsonArray slots(StubServer s, JsonObject c) {
        long day = LocalDate.parse(str(c, "dateTag")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long from = day + ("pm".equals(str(c, "timeTag")) ? 14 : 9) * 3600L;
        JsonArray list = new JsonArray();
        for (long t = from; t < from + 3 * 3600; t += 1800) {
            boolean taken = t < now();
            for (JsonElement e : s.list("callConsults")) {
                JsonObject o = e.getAsJsonObject();
                int st = o.get("status").getAsInt();
                if (o != c && str(o, "doctorId").equals(str(c, "doctorId")) && (st == 3 || st == 4) && o.has("sTime") && o.get("sTime").getAsLong() == t) taken = true;
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("status", taken ? 2 : 1);
            slot.addProperty("sTime", t);
            slot.addProperty("eTime", t + 1800);
            list.add(slot);
        }
        return list;
    }

    static JsonObject video(StubServer s, StubServer.Req r, String id) {
        return mineById(s, "videos", "videoId", id, r.doctor(), "视频问诊不存在");
    }

    static JsonObject video(JsonObject v) {
        JsonObject o = v.deepCopy();
        int st = v.get("status").getAsInt();
        o.addProperty("statusDes", VIDEO_STATUS[st]);
        o.addProperty("canVideo", st == 1 || st == 3 ? 1 : 0);
        if (!o.has("illnessImages")) o.add("illnessImages", new JsonArray());
        return o;
    }

    static JsonArray appoints(StubServer s, StubServer.Req r, String list) {
        List<JsonObject> all = mine(s, list, r.doctor());
        all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        if (!r.p("page").isEmpty() && r.p("pageIndex").isEmpty()) r.params.put("pageIndex", r.p("page"));
        return page(all, r, a -> appoint(s, a));
    }

    static JsonObject appoint(StubServer s, StubServer.Req r, String list) {
        return mineById(s, list, "appointmentId", r.need("appointmentId"), r.doctor(), "预约不存在");
    }

    /** Adds the patient's details and, for clinic requests, how many accepted ones share the time. */
    static JsonObject appoint(StubServer s, JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject p = s.find("patients", "pid", str(a, "pid"));
        if (p != null) {
            o.addProperty("name", str(p, "name"));
            o.addProperty("icon", str(p, "icon"));
            o.addProperty("sex", p.get("sex").getAsInt() == 2 ? 1 : 0);
            o.addProperty("birth", p.get("birth").getAsLong());
            o.addProperty("payUserType", p.get("payUserType").getAsInt());
        }
        int count = 0;
        for (JsonElement e : s.list("clinicAppoints")) {
            JsonObject x = e.getAsJsonObject();
            if (x != a && x.get("status").getAsInt() == 1 && str(x, "doctorId").equals(str(a, "doctorId")) && str(x, "appointmentTime").equals(str(a, "appointmentTime"))) count++;
        }
        o.addProperty("appointCount", count);
        return o;
    }

    static JsonObject illnessCase(StubServer s, JsonObject d, String id) {
        JsonObject ic = s.find("illnessCases", "illnessCaseId", id);
        if (ic == null || PatientApi.patient(s, d, str(ic, "pid")) == null) throw new Fail(400, "病历不存在");
        return ic;
    }

    static JsonArray diagnoses(StubServer s, String csv) {
        JsonArray list = new JsonArray();
        for (String id : ids(csv)) {
            JsonObject i = s.find("icd10", "illnessId", id);
            if (i != null) list.add(i);
        }
        return list;
    }

    static String sha256(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
