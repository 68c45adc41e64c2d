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
import static com.quavalix.anxindoctor.stubserver.CallApi.now;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;
import static com.quavalix.anxindoctor.stubserver.PatientApi.ids;
import static com.quavalix.anxindoctor.stubserver.PatientApi.page;

/** Patient questions: waiting and answered lists, take / ignore, answer by text or voice, forward to patients. */
final class AskApi {
    private AskApi() {
    }

    static final int LOCK = 30 * 60;

    static void register(StubServer s) {
        s.route("/home/question/getList", r -> {
            JsonObject d = r.doctor();
            boolean answered = "1".equals(r.p("type"));
            List<JsonObject> all = new ArrayList<>();
            int count = 0;
            for (JsonElement e : s.list("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (mineAnswered(q, d)) count++;
                if (answered ? mineAnswered(q, d) : waiting(q, d)) all.add(q);
            }
            all.sort((a, b) -> Long.compare(b.get(answered ? "answerTime" : "askTime").getAsLong(), a.get(answered ? "answerTime" : "askTime").getAsLong()));
            JsonObject o = new JsonObject();
            o.addProperty("answeredCount", count);
            o.add("list", page(all, r, q -> render(s, q)));
            return o;
        });
        s.route("/home/question/searchAnsweredList", r -> {
            JsonObject d = r.doctor();
            String key = r.p("searchKey");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (mineAnswered(q, d) && (str(q, "questionDes").contains(key) || str(q, "answerDes").contains(key))) all.add(q);
            }
            return listOf(page(all, r, q -> render(s, q)));
        });
        s.route("/home/question/getIgnores", r -> {
            JsonObject o = new JsonObject();
            o.add("lists", s.list("ignoreReasons"));
            return o;
        });
        s.route("/home/question/detail", r -> render(s, question(s, r)));
        s.route("/home/question/handleQuestion", r -> {
            JsonObject d = r.doctor(), q = question(s, r);
            String me = str(d, "_id");
            if (!waiting(q, d)) throw new Fail(400, "该问题已处理");
            if ("1".equals(r.p("handleType"))) {
                if (s.find("ignoreReasons", "reasonId", r.p("reasonId")) == null) throw new Fail(400, "请选择忽略原因");
                if (!q.has("ignoredBy")) q.add("ignoredBy", new JsonArray());
                q.getAsJsonArray("ignoredBy").add(me);
                if (me.equals(str(q, "answerDoctorId"))) q.addProperty("status", 1);
                return "ok";
            }
            if (!"2".equals(r.p("handleType"))) throw new Fail(400, "参数错误");
            JsonObject o = new JsonObject();
            if (lockedByOther(q, me)) {
                o.addProperty("status", 2);
                o.addProperty("errMsg", "该问题正在被其他医生回答");
                return o;
            }
            q.addProperty("status", 2);
            q.addProperty("answerDoctorId", me);
            q.addProperty("lockUntil", now() + LOCK);
            o.addProperty("status", 1);
            return o;
        });
        s.route("/home/question/answer", r -> {
            JsonObject d = r.doctor(), q = question(s, r);
            String me = str(d, "_id");
            if (!waiting(q, d) || lockedByOther(q, me)) throw new Fail(400, "该问题已被其他医生回答");
            int type = Integer.parseInt(r.need("answerType"));
            String des = r.p("answerDes");
            int secs = r.p("voiceTimes").isEmpty() ? 0 : Integer.parseInt(r.p("voiceTimes"));
            if (type == 1 && des.trim().length() < 15) throw new Fail(400, "回答内容不能少于15字");
            if (type == 2 && (des.isEmpty() || secs < 5 || secs > 60)) throw new Fail(400, "语音回答需5到60秒");
            if (type != 1 && type != 2) throw new Fail(400, "参数错误");
            q.addProperty("status", 3);
            q.addProperty("answerDoctorId", me);
            q.addProperty("answerType", type);
            q.addProperty("answerDes", des);
            q.addProperty("voiceTimes", type == 2 ? secs : 0);
            if (type == 2) q.addProperty("voiceFileName", des);
            q.addProperty("answerTime", now());
            return "ok";
        });
        s.route("/home/question/relayExplain", r -> {
            JsonObject o = new JsonObject();
            o.add("description", s.db.get("relayExplain"));
            return o;
        });
        s.route("/home/question/relay", r -> {
            JsonObject d = r.doctor(), q = question(s, r);
            if (!mineAnswered(q, d)) throw new Fail(400, "只能转发已回答的问题");
            Set<String> pids = new LinkedHashSet<>();
            String type = r.need("relayType");
            if ("1".equals(type)) for (JsonObject p : PatientApi.patients(s, d)) pids.add(str(p, "pid"));
            else if ("2".equals(type)) {
                for (String g : ids(r.p("groups"))) {
                    JsonObject grp = s.find("groups", "groupId", g);
                    if (grp == null || !str(grp, "doctorId").equals(str(d, "_id"))) throw new Fail(400, "分组不存在");
                    for (JsonElement p : grp.getAsJsonArray("patients")) pids.add(p.getAsString());
                }
            } else if ("3".equals(type)) for (String p : ids(r.p("users"))) pids.add(str(PatientApi.patient(s, d, p), "pid"));
            else throw new Fail(400, "参数错误");
            if (pids.isEmpty()) throw new Fail(400, "请选择发送目标");
            List<String> names = new ArrayList<>();
            for (String p : pids) names.add(str(s.find("patients", "pid", p), "name"));
            JsonObject rec = new JsonObject();
            rec.addProperty("questionId", str(q, "questionId"));
            rec.addProperty("doctorId", str(d, "_id"));
            rec.addProperty("title", "转发给" + pids.size() + "位患者");
            rec.addProperty("depict", String.join("、", names));
            rec.addProperty("createTime", now());
            s.list("questionRelays").add(rec);
            q.addProperty("isRelay", 1);
            return "ok";
        });
        s.route("/home/question/relayHistory", r -> {
            JsonObject d = r.doctor(), q = question(s, r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("questionRelays")) {
                JsonObject rec = e.getAsJsonObject();
                if (str(rec, "questionId").equals(str(q, "questionId")) && str(rec, "doctorId").equals(str(d, "_id"))) all.add(0, rec);
            }
            return listOf(page(all, r, o -> o));
        });
    }

    static JsonObject question(StubServer s, StubServer.Req r) {
        JsonObject q = s.find("questions", "questionId", r.need("questionId"));
        String me = str(r.doctor(), "_id");
        if (q == null || !str(q, "doctorId").isEmpty() && !str(q, "doctorId").equals(me)) throw new Fail(400, "问题不存在");
        return q;
    }

    /** Open for this doctor: assigned to them or in the common pool, not answered, not ignored by them. */
    static boolean waiting(JsonObject q, JsonObject d) {
        String me = str(d, "_id");
        int st = q.get("status").getAsInt();
        return (st == 1 || st == 2) && (str(q, "doctorId").isEmpty() || str(q, "doctorId").equals(me))
                && !(q.has("ignoredBy") && q.getAsJsonArray("ignoredBy").toString().contains("\"" + me + "\""));
    }

    static boolean mineAnswered(JsonObject q, JsonObject d) {
        return q.get("status").getAsInt() == 3 && str(q, "answerDoctorId").equals(str(d, "_id"));
    }

    static boolean lockedByOther(JsonObject q, String me) {
        return q.get("status").getAsInt() == 2 && !me.equals(str(q, "answerDoctorId")) && q.has("lockUntil") && q.get("lockUntil").getAsLong() > now();
    }

    static JsonObject render(StubServer s, JsonObject q) {
        JsonObject o = q.deepCopy();
        o.remove("ignoredBy");
        o.addProperty("questionType", str(q, "doctorId").isEmpty() ? 2 : 1);
        o.addProperty("remainTimes", q.has("lockUntil") && q.get("status").getAsInt() == 2 ? Math.max(0, q.get("lockUntil").getAsLong() - now()) : 0);
        JsonObject p = s.find("patients", "pid", str(q, "pid"));
        if (p != null) {
            boolean anon = q.has("isAnonymity") && q.get("isAnonymity").getAsInt() == 1;
            o.addProperty("name", anon ? "匿名用户" : str(p, "name"));
            o.addProperty("sex", p.get("sex").getAsInt() == 2 ? "女" : "男");
            o.addProperty("birth", str(p, "birth"));
            o.addProperty("icon", str(p, "icon"));
        }
        return o;
    }
}
