package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/** Follow-up plans: system and own templates, begin types, task contents, plans for patients, their records and stop. */
final class PlanApi {
    private PlanApi() {
    }

    static void register(StubServer s) {
        s.route("/home/accompany/templateLists", r -> {
            String me = str(r.doctor(), "_id");
            JsonArray own = new JsonArray(), sys = new JsonArray();
            for (JsonElement e : s.list("flupTemplates")) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("templateId", str(t, "templateId"));
                o.addProperty("name", str(t, "name"));
                o.addProperty("type", t.get("type").getAsInt());
                if (str(t, "doctorId").isEmpty()) sys.add(o);
                else if (str(t, "doctorId").equals(me)) own.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("customList", own);
            o.add("systemList", sys);
            return o;
        });
        s.route("/home/accompany/templateDetail", r -> {
            JsonObject t = template(s, r, false).deepCopy();
            t.addProperty("templateType", t.get("type").getAsInt());
            t.remove("doctorId");
            return t;
        });
        s.route("/home/accompany/createTemplate", r -> {
            JsonObject in = data(r), me = r.doctor();
            if (str(in, "name").isEmpty()) throw new Fail(400, "请输入模板名称");
            JsonObject t = s.find("flupTemplates", "templateId", str(in, "templateId"));
            if (t == null || !str(t, "doctorId").equals(str(me, "_id"))) {
                t = new JsonObject();
                t.addProperty("templateId", s.newId());
                t.addProperty("doctorId", str(me, "_id"));
                t.addProperty("type", 2);
                s.list("flupTemplates").add(t);
            }
            t.addProperty("name", str(in, "name"));
            t.add("beginDateType", in.get("beginDateType"));
            t.add("taskList", tasks(in));
            JsonObject o = new JsonObject();
            o.addProperty("templateId", str(t, "templateId"));
            return o;
        });
        s.route("/home/accompany/templateDel", r -> {
            s.list("flupTemplates").remove(template(s, r, true));
            return "ok";
        });
        s.route("/home/accompany/startDateType", r -> listOf(s.list("flupBeginTypes")));
        s.route("/home/accompany/flupContentLists", r -> listOf(s.list("flupContents")));
        s.route("/home/accompany/getDescription", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("description", "1".equals(r.p("type")) ? "随访任务会在设定日期自动发送给患者" : "");
            return o;
        });
        s.route("/home/accompany/addFlupPlan", r -> {
            JsonObject in = data(r), me = r.doctor();
            JsonObject p = s.find("patients", "pid", str(in, "pid"));
            if (p == null || !str(p, "doctorId").equals(str(me, "_id"))) throw new Fail(400, "患者不存在");
            long start = in.has("planStartTime") ? in.get("planStartTime").getAsLong() : 0;
            if (start <= 0) throw new Fail(400, "请选择开始日期");
            for (JsonElement e : s.list("flupPlans")) {
                JsonObject old = e.getAsJsonObject();
                if (str(old, "pid").equals(str(p, "pid")) && old.get("planStatus").getAsInt() == 1) old.addProperty("planStatus", 2);
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("planId", s.newId());
            plan.addProperty("doctorId", str(me, "_id"));
            plan.addProperty("pid", str(p, "pid"));
            plan.addProperty("name", str(in, "name"));
            plan.addProperty("templateId", str(in, "templateId"));
            plan.addProperty("planStatus", 1);
            plan.addProperty("planStartTime", start);
            plan.addProperty("remindTime", in.has("remindTime") ? in.get("remindTime").getAsLong() : 0);
            plan.add("beginDateType", in.get("beginDateType"));
            plan.add("taskList", tasks(in));
            plan.addProperty("ct", System.currentTimeMillis());
            s.list("flupPlans").add(plan);
            p.addProperty("planId", str(plan, "planId"));
            JsonObject o = new JsonObject();
            o.addProperty("planId", str(plan, "planId"));
            return o;
        });
        s.route("/home/accompany/planLists", r -> {
            String me = str(r.doctor(), "_id");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("flupPlans")) if (str(e.getAsJsonObject(), "doctorId").equals(me)) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
            return listOf(PatientApi.page(all, r, plan -> {
                JsonObject p = s.find("patients", "pid", str(plan, "pid")), o = new JsonObject();
                o.addProperty("pid", str(p, "pid"));
                o.addProperty("patientName", str(p, "name"));
                o.addProperty("birth", p.get("birth").getAsLong());
                o.addProperty("sex", PatientApi.sex(p));
                o.addProperty("payUserType", p.get("payUserType").getAsInt());
                o.addProperty("iconUrl", str(p, "icon"));
                o.addProperty("relationDes", str(p, "relationDes"));
                o.addProperty("planId", str(plan, "planId"));
                o.addProperty("status", plan.get("planStatus").getAsInt());
                o.addProperty("statusDes", plan.get("planStatus").getAsInt() == 1 ? "随访中" : "已终止");
                o.addProperty("taskTime", taskTime(plan));
                return o;
            }));
        });
        s.route("/home/accompany/getFlupPlanDetail", r -> {
            JsonObject plan = plan(s, r).deepCopy();
            long now = System.currentTimeMillis() / 1000;
            boolean stopped = plan.get("planStatus").getAsInt() != 1;
            for (JsonElement e : plan.getAsJsonArray("taskList")) {
                JsonObject t = e.getAsJsonObject();
                long due = plan.get("planStartTime").getAsLong() + days(t) * 86400L;
                int st = due <= now ? 2 : stopped ? 3 : 1;
                t.addProperty("status", st);
                t.addProperty("statusDes", st == 1 ? "待执行" : st == 2 ? "已完成" : "已终止");
            }
            plan.remove("doctorId");
            return plan;
        });
        s.route("/home/accompany/breakFlupPlan", r -> {
            JsonObject plan = plan(s, r);
            if (plan.get("planStatus").getAsInt() != 1) throw new Fail(400, "该计划已终止");
            plan.addProperty("planStatus", 2);
            return "ok";
        });
    }

    static JsonObject data(StubServer.Req r) {
        return new JsonParser().parse(r.need("data")).getAsJsonObject();
    }

    static JsonArray tasks(JsonObject in) {
        JsonArray list = new JsonArray();
        if (in.has("taskList")) for (JsonElement e : in.getAsJsonArray("taskList")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("intervalNumber", t.has("intervalNumber") ? t.get("intervalNumber").getAsInt() : 0);
            o.addProperty("unitType", t.has("unitType") ? t.get("unitType").getAsInt() : 1);
            o.add("contents", t.has("contents") ? t.get("contents") : new JsonArray());
            if (o.getAsJsonArray("contents").size() > 0) list.add(o);
        }
        if (list.size() == 0) throw new Fail(400, "请添加随访内容");
        return list;
    }

    static int days(JsonObject t) {
        int n = t.get("intervalNumber").getAsInt(), u = t.get("unitType").getAsInt();
        return u == 2 ? n * 7 : u == 3 ? n * 30 : n;
    }

    /** The follow-up date (seconds): the due date of the plan's next task not yet due, the last task's once all are due. */
    static long taskTime(JsonObject plan) {
        long now = System.currentTimeMillis() / 1000, next = 0, last = 0;
        for (JsonElement e : plan.getAsJsonArray("taskList")) {
            long due = plan.get("planStartTime").getAsLong() + days(e.getAsJsonObject()) * 86400L;
            if (due > now && (next == 0 || due < next)) next = due;
            last = Math.max(last, due);
        }
        return next > 0 ? next : last;
    }

    static JsonObject template(StubServer s, StubServer.Req r, boolean own) {
        JsonObject t = s.find("flupTemplates", "templateId", r.need("templateId"));
        String d = t == null ? null : str(t, "doctorId");
        if (t == null || own && !d.equals(str(r.doctor(), "_id")) || !d.isEmpty() && !d.equals(str(r.doctor(), "_id"))) throw new Fail(400, "模板不存在");
        return t;
    }

    static JsonObject plan(StubServer s, StubServer.Req r) {
        JsonObject p = s.find("flupPlans", "planId", r.need("planId"));
        if (p == null || !str(p, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "随访计划不存在");
        return p;
    }
}
