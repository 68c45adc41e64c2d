package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/** Patients: the doctor's patient list, remarks, groups, system groups, medical records, health archive, visit summaries. */
final class PatientApi {
    private PatientApi() {
    }

    static void register(StubServer s) {
        s.route("/home/doctor/user_list", r -> {
            long mt = lng(r.p("mt"));
            int size = r.p("pageSize").isEmpty() ? 10 : Integer.parseInt(r.p("pageSize"));
            List<JsonObject> all = patients(s, r.doctor());
            all.sort((a, b) -> Long.compare(a.get("mt").getAsLong(), b.get("mt").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject p : all) if (p.get("mt").getAsLong() > mt && list.size() < size) list.add(render(s, p));
            return list;
        });
        s.route("/home/doctor/user_info", r -> render(s, patient(s, r)));
        s.route("/home/doctor/user_mark", r -> {
            JsonObject p = patient(s, r);
            p.addProperty("mark", r.p("mark"));
            p.addProperty("mt", System.currentTimeMillis() / 1000);
            return "ok";
        });
        s.route("/home/group/getGroupList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : groups(s, r.doctor())) list.add(group(g));
            return listOf(list);
        });
        s.route("/home/group/add", r -> {
            JsonObject d = r.doctor();
            String name = groupName(s, d, r.p("name"), null);
            JsonObject g = new JsonObject();
            g.addProperty("groupId", s.newId());
            g.addProperty("doctorId", str(d, "_id"));
            g.addProperty("name", name);
            g.add("patients", new JsonArray());
            g.addProperty("ct", System.currentTimeMillis());
            s.list("groups").add(g);
            return group(g);
        });
        s.route("/home/group/update", r -> {
            JsonObject g = group(s, r);
            g.addProperty("name", groupName(s, r.doctor(), r.p("name"), g));
            return group(g);
        });
        s.route("/home/group/delete", r -> {
            s.list("groups").remove(group(s, r));
            return "ok";
        });
        s.route("/home/group/select_users", r -> {
            JsonObject g = group(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject p : patients(s, r.doctor())) if (g.getAsJsonArray("patients").contains(p.get("pid"))) list.add(render(s, p));
            return list;
        });
        s.route("/home/group/add_user", r -> {
            JsonObject g = group(s, r);
            for (String pid : ids(r.p("pids"))) {
                patient(s, r.doctor(), pid);
                if (!g.getAsJsonArray("patients").contains(new com.google.gson.JsonPrimitive(pid))) g.getAsJsonArray("patients").add(pid);
            }
            return "ok";
        });
        s.route("/home/group/delete_user", r -> {
            JsonObject g = group(s, r);
            for (String pid : ids(r.p("pids"))) g.getAsJsonArray("patients").remove(new com.google.gson.JsonPrimitive(pid));
            return "ok";
        });
        s.route("/home/group/get_user_groups", r -> {
            JsonObject p = patient(s, r);
            JsonArray mine = new JsonArray(), all = new JsonArray();
            for (JsonObject g : groups(s, r.doctor())) {
                all.add(group(g));
                if (g.getAsJsonArray("patients").contains(p.get("pid"))) mine.add(group(g));
            }
            JsonObject o = new JsonObject();
            o.add("user_groups", mine);
            if ("1".equals(r.p("isAll"))) o.add("doc_groups", all);
            return o;
        });
        s.route("/home/group/set_user_groups", r -> {
            JsonObject p = patient(s, r);
            Set<String> want = new HashSet<>(ids(r.p("groupids")));
            for (JsonObject g : groups(s, r.doctor())) {
                JsonArray members = g.getAsJsonArray("patients");
                members.remove(p.get("pid"));
                if (want.remove(str(g, "groupId"))) members.add(p.get("pid"));
            }
            if (!want.isEmpty()) throw new Fail(400, "分组不存在");
            return "ok";
        });
        s.route("/api/doctor/group/getSysGroupInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("sysGroups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("count", sysGroup(s, r.doctor(), g.get("type").getAsInt()).size());
                list.add(g);
            }
            return listOf(list);
        });
        s.route("/api/doctor/group/getSysGroupDetail", r -> {
            List<JsonObject> all = sysGroup(s, r.doctor(), Integer.parseInt(r.need("type")));
            return listOf(page(all, r, p -> render(s, p)));
        });
        s.route("/home/accompany/getPatientRecentFlupPlan", r -> {
            JsonObject p = patient(s, r);
            JsonObject plan = s.find("flupPlans", "planId", str(p, "planId")), o = new JsonObject();
            boolean running = plan != null && plan.get("planStatus").getAsInt() == 1;
            o.addProperty("planId", running ? str(p, "planId") : "");
            o.addProperty("taskTime", running ? PlanApi.taskTime(plan) : 0);
            return o;
        });
        s.route("/api/record/doc/recordsList", r -> {
            JsonObject p = patient(s, r);
            List<JsonObject> cases = new ArrayList<>();
            for (JsonElement e : s.list("illnessCases")) if (str(e.getAsJsonObject(), "pid").equals(str(p, "pid"))) cases.add(e.getAsJsonObject());
            cases.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
            JsonObject o = new JsonObject();
            o.addProperty("patientName", str(p, "name"));
            o.addProperty("icon", str(p, "icon"));
            o.addProperty("sex", sex(p));
            o.addProperty("birth", p.get("birth").getAsLong() / 1000);
            o.add("list", page(cases, r, c -> c));
            return o;
        });
        s.route("/home/doctor/healthArchivesList", r -> {
            JsonObject p = patient(s, r);
            List<JsonObject> notes = conclusions(s, str(p, "pid"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"allergy", "familyIllness", "operation"}) o.addProperty(k, str(p, k));
            o.add("list", page(notes, r, c -> {
                JsonObject item = new JsonObject();
                item.addProperty("bizType", 5);
                item.addProperty("bizName", "就诊小结");
                item.addProperty("ct", c.get("ct").getAsLong());
                item.add("bizData", conclusion(s, r, c));
                return item;
            }));
            return o;
        });
        s.route("/home/medical/getTreatConclusionDetail", r -> conclusion(s, r, conclusion(s, r)));
        s.route("/home/medical/addTreatConclusion", r -> {
            JsonObject p = patient(s, r);
            JsonObject c = new JsonObject();
            c.addProperty("treatmentId", s.newId());
            c.addProperty("pid", str(p, "pid"));
            c.addProperty("ct", System.currentTimeMillis() / 1000);
            s.list("treatConclusions").add(fill(s, r, c));
            return c.get("treatmentId").getAsString();
        });
        s.route("/home/medical/editTreatConclusion", r -> {
            fill(s, r, conclusion(s, r));
            return "ok";
        });
        s.route("/home/medical/delTreatConclusion", r -> {
            s.list("treatConclusions").remove(conclusion(s, r));
            return "ok";
        });
    }

    interface Render { JsonObject apply(JsonObject o); }

    /** A patient as the app reads it (db.entity.Patient): sex 0 男, 1 女 (the seed keeps 1 男, 2 女); firstBizTime (seconds) is when the patient came to the doctor; taskTime is his plan's follow-up date. */
    static JsonObject render(StubServer s, JsonObject p) {
        JsonObject o = p.deepCopy(), plan = s.find("flupPlans", "planId", str(p, "planId"));
        if (plan != null) o.addProperty("taskTime", PlanApi.taskTime(plan));
        o.remove("doctorId");
        o.addProperty("sex", sex(p));
        o.add("firstBizTime", p.get("ct"));
        return o;
    }

    static List<JsonObject> patients(StubServer s, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("patients")) if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "_id"))) list.add(e.getAsJsonObject());
        return list;
    }

    /** A patient of this doctor, or the treat guide chat's demo patient (pid "treatId" + doctor id, from assets/treatGuide.txt), kept out of his lists. */
    static JsonObject patient(StubServer s, JsonObject d, String pid) {
        JsonObject p = s.find("patients", "pid", pid);
        if (p == null) p = s.find("guidePatients", "pid", pid);
        if (p == null || !str(p, "doctorId").equals(str(d, "_id"))) throw new Fail(400, "患者不存在");
        return p;
    }

    static JsonObject patient(StubServer s, StubServer.Req r) {
        return patient(s, r.doctor(), r.need("pid"));
    }

    private static List<JsonObject> groups(StubServer s, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("groups")) if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "_id"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject group(StubServer s, StubServer.Req r) {
        JsonObject g = s.find("groups", "groupId", r.need("groupId"));
        if (g == null || !str(g, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "分组不存在");
        return g;
    }

    private static JsonObject group(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", str(g, "groupId"));
        o.addProperty("name", str(g, "name"));
        o.addProperty("userCount", g.getAsJsonArray("patients").size());
        o.addProperty("ct", g.get("ct").getAsLong());
        return o;
    }

    private static String groupName(StubServer s, JsonObject d, String name, JsonObject self) {
        if (name.isEmpty()) throw new Fail(400, "请输入分组名称");
        for (JsonObject g : groups(s, d)) if (g != self && name.equals(str(g, "name"))) throw new Fail(400, "分组名称已存在");
        return name;
    }

    /** 10: patients not registered (isRegistered 2, as the app reads it); 11: paying patients. */
    static List<JsonObject> sysGroup(StubServer s, JsonObject d, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : patients(s, d)) {
            if (type == 10 ? p.get("isRegistered").getAsInt() == 2 : type == 11 && p.get("payUserType").getAsInt() > 0) list.add(p);
        }
        list.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
        return list;
    }

    private static List<JsonObject> conclusions(StubServer s, String pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("treatConclusions")) if (str(e.getAsJsonObject(), "pid").equals(pid)) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
        return list;
    }

    private static JsonObject conclusion(StubServer s, StubServer.Req r) {
        JsonObject c = s.find("treatConclusions", "treatmentId", r.need("treatmentId"));
        if (c == null) throw new Fail(400, "就诊小结不存在");
        patient(s, r.doctor(), str(c, "pid"));
        return c;
    }

    /** A visit summary as the app reads it: sick name looked up, images as {saveName, originalUrl, thumbUrl}. */
    private static JsonObject conclusion(StubServer s, StubServer.Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject sick = s.find("sicks", "sickId", str(c, "sickId"));
        if (sick != null) o.addProperty("sickName", str(sick, "name"));
        JsonArray images = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            i.addProperty("saveName", e.getAsString());
            i.addProperty("originalUrl", CommonApi.fileUrl(r, e.getAsString()));
            i.addProperty("thumbUrl", CommonApi.fileUrl(r, e.getAsString()));
            images.add(i);
        }
        o.add("images", images);
        return o;
    }

    private static JsonObject fill(StubServer s, StubServer.Req r, JsonObject c) {
        String note = r.p("note"), sickId = r.p("sickId");
        List<String> images = ids(r.p("images"));
        if (note.isEmpty() && sickId.isEmpty() && images.isEmpty()) throw new Fail(400, "请至少输入一项内容");
        if (note.length() > 1000) throw new Fail(400, "小结内容不能超过1000字");
        JsonArray list = new JsonArray();
        if (images.size() > 3) throw new Fail(400, "最多3张图片");
        for (String i : images) list.add(i);
        c.addProperty("treatmentTime", lng(r.p("treatmentTime")));
        c.addProperty("diseaseId", r.p("diseaseId"));
        c.addProperty("sickId", sickId);
        c.addProperty("note", note);
        c.add("images", list);
        return c;
    }

    /** One page: pageIndex is 1-based. */
    static JsonArray page(List<JsonObject> all, StubServer.Req r, Render render) {
        int index = r.p("pageIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.p("pageIndex")));
        int size = r.p("pageSize").isEmpty() ? 20 : Integer.parseInt(r.p("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(render.apply(all.get(i)));
        return list;
    }

    static int sex(JsonObject p) {
        return p.get("sex").getAsInt() == 2 ? 1 : 0;
    }

    static List<String> ids(String csv) {
        List<String> list = new ArrayList<>();
        for (String id : Arrays.asList(csv.split(","))) if (!id.trim().isEmpty()) list.add(id.trim());
        return list;
    }

    static long lng(String v) {
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }
}
