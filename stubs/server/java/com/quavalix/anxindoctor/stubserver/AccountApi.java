package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.util.Map;

/** Account endpoints: login, register, SMS codes, password reset/change, doctor profile, settings, claim (认领). */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("/home/doctor/login", r -> {
            JsonObject d = s.find("doctors", "mobile", r.need("mobile"));
            if (d == null) throw new Fail(400, "该手机号未注册");
            if (!r.p("password").equals(str(d, "password"))) throw new Fail(400, "手机号或密码错误");
            d.addProperty("lt", System.currentTimeMillis());
            r.login(d);
            return render(s, d);
        });
        s.route("/home/api/registerVerifySms", r -> {
            String mobile = mobile(r.need("mobile"));
            if (s.find("doctors", "mobile", mobile) != null) throw new Fail(600, "该手机号已注册，请直接登录");
            inviter(s, r.p("invite_code"));
            s.sendSms("register", mobile);
            return "验证码已发送";
        });
        s.route("/home/doctor/register", r -> {
            String mobile = mobile(r.need("mobile"));
            if (s.find("doctors", "mobile", mobile) != null) throw new Fail(600, "该手机号已注册，请直接登录");
            JsonObject inviter = inviter(s, r.p("invite_code"));
            String password = password(r.p("password"));
            s.checkSms("register", mobile, r.p("code"));
            JsonObject d = new JsonObject();
            long now = System.currentTimeMillis();
            d.addProperty("_id", s.newId());
            d.addProperty("mobile", mobile);
            d.addProperty("password", password);
            d.addProperty("auth", s.newId());
            d.addProperty("inviteCode", "DOC" + mobile.substring(3));
            d.addProperty("invitedBy", str(inviter, "_id"));
            d.addProperty("name", "");
            d.addProperty("icon", "");
            d.addProperty("audit_status", 2);
            d.addProperty("authority_status", 0);
            d.addProperty("learn_status", 0);
            d.addProperty("ct", now);
            d.addProperty("lt", now);
            d.add("auth_pics", new JsonArray());
            s.list("doctors").add(d);
            r.login(d);
            return render(s, d);
        });
        s.route("/home/api/resetPasswordVerifySms", r -> {
            String mobile = r.need("mobile");
            if (s.find("doctors", "mobile", mobile) == null) throw new Fail(400, "该手机号未注册");
            s.sendSms("reset", mobile);
            return "验证码已发送";
        });
        s.route("/home/doctor/resetPwd", r -> {
            if (!r.p("mobile").isEmpty()) {
                JsonObject d = s.find("doctors", "mobile", r.p("mobile"));
                if (d == null) throw new Fail(400, "该手机号未注册");
                String password = password(r.p("password"));
                s.checkSms("reset", r.p("mobile"), r.p("code"));
                d.addProperty("password", password);
            } else {
                JsonObject d = r.doctor();
                if (!r.p("oldPassword").equals(str(d, "password"))) throw new Fail(400, "原密码错误");
                d.addProperty("password", password(r.p("newPassword")));
            }
            return "密码修改成功";
        });
        s.route("/home/doctor/me", r -> render(s, r.doctor()));
        s.route("/home/doctor/updateMe", r -> {
            JsonObject d = r.doctor();
            if (!r.p("icon").isEmpty()) d.addProperty("icon", CommonApi.fileUrl(r, r.p("icon")));
            for (String[] k : new String[][]{{"name", "name"}, {"skilled_field", "skilled_field"}, {"achieve", "achieve"}, {"hospital", "hospitalId"}, {"dept", "deptId"}, {"title", "titleId"}}) {
                if (r.params.containsKey(k[0])) d.addProperty(k[1], r.p(k[0]));
            }
            if (!r.p("hospital").isEmpty() && s.find("hospitals", "_id", r.p("hospital")) == null) throw new Fail(400, "医院不存在");
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().startsWith("auth_pics[")) pics.add(authPic(r, d, e.getValue()));
            }
            if (pics.size() > 0) {
                d.add("auth_pics", pics);
                d.addProperty("authority_status", 1);
            }
            if (num(d, "audit_status") == 2 && !str(d, "name").isEmpty() && !str(d, "hospitalId").isEmpty() && !str(d, "deptId").isEmpty() && !str(d, "titleId").isEmpty()) {
                d.addProperty("audit_status", 0);
            }
            return "保存成功";
        });
        s.route("/home/doctor/getConfigs", r -> {
            JsonObject d = r.doctor();
            JsonObject defaults = s.db.getAsJsonObject("settingDefaults");
            JsonObject own = d.has("settings") ? d.getAsJsonObject("settings") : new JsonObject();
            JsonArray list = new JsonArray();
            for (String t : r.p("biziTypes").split(",")) {
                JsonElement item = own.has(t) ? own.get(t) : defaults.get(t);
                if (item == null) continue;
                JsonObject o = item.getAsJsonObject().deepCopy();
                o.addProperty("biziType", Long.parseLong(t));
                list.add(o);
            }
            return CommonApi.listOf(list);
        });
        s.route("/home/receive/selectName", r -> {
            String name = r.need("name");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("claimRecords")) {
                if (str(e.getAsJsonObject(), "name").contains(name)) list.add(e);
            }
            return CommonApi.listOf(list);
        });
        s.route("/home/receive/verify", r -> {
            s.sendSms("claim", mobile(r.need("mobile")));
            return "验证码已发送";
        });
        s.route("/home/receive/receiveAdd", r -> {
            String mobile = mobile(r.need("mobile"));
            JsonObject c = new JsonObject();
            if ("1".equals(r.p("type"))) {
                JsonObject rec = s.find("claimRecords", "doctorId", r.need("doctorId"));
                if (rec == null) throw new Fail(400, "认领的医生不存在");
                c.addProperty("doctorId", r.p("doctorId"));
            } else if ("2".equals(r.p("type"))) {
                if (s.find("hospitals", "_id", r.need("hospitalId")) == null) throw new Fail(400, "医院不存在");
                c.addProperty("hospitalId", r.p("hospitalId"));
                c.addProperty("departmentId", r.need("departmentId"));
            } else throw new Fail(400, "认领类型错误");
            if (s.find("claims", "mobile", mobile) != null) throw new Fail(400, "该手机号已提交认领，请等待审核");
            s.checkSms("claim", mobile, r.p("verificationCode"));
            c.addProperty("name", r.need("name"));
            c.addProperty("type", Integer.parseInt(r.p("type")));
            c.addProperty("mobile", mobile);
            c.addProperty("status", 0);
            c.addProperty("ct", System.currentTimeMillis());
            s.list("claims").add(c);
            return "提交成功，请等待审核";
        });
    }

    /** The doctor as doctorMe/login answer it: the stored record without the password, with hospital/dept/title objects and the count of his patients. */
    static JsonObject render(StubServer s, JsonObject d) {
        JsonObject o = d.deepCopy();
        o.remove("password");
        o.remove("settings");
        o.addProperty("patientAmount", PatientApi.patients(s, d).size());
        o.addProperty("server_time", System.currentTimeMillis());
        JsonObject h = s.find("hospitals", "_id", str(d, "hospitalId"));
        JsonObject dept = CommonApi.dept(s, str(d, "deptId"));
        JsonObject t = s.find("titles", "_id", str(d, "titleId"));
        if (h != null) {
            o.add("hospital", h);
            o.addProperty("hospitalName", str(h, "name"));
        }
        if (dept != null) {
            JsonObject copy = dept.deepCopy();
            copy.remove("list");
            o.add("dept", copy);
            o.addProperty("deptName", str(dept, "name"));
        }
        if (t != null) {
            o.add("title", t);
            o.addProperty("titleName", str(t, "name"));
        }
        return o;
    }

    /** A certificate picture as sent: an upload's saveName becomes its URL with a version query; a bare file name is the stored picture of that name; other values as they are. */
    private static String authPic(StubServer.Req r, JsonObject d, String name) {
        if (name.contains("/")) return CommonApi.fileUrl(r, name) + "?v=" + System.currentTimeMillis();
        for (JsonElement p : d.getAsJsonArray("auth_pics")) if (p.getAsString().contains("/" + name + "?")) return p.getAsString();
        return name;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : -1;
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        return m;
    }

    private static String password(String p) {
        if (!p.matches("[A-Za-z0-9]{6,16}")) throw new Fail(400, "密码为6-16位字母或数字");
        return p;
    }

    private static JsonObject inviter(StubServer s, String code) {
        JsonObject d = s.find("doctors", "inviteCode", code);
        if (d == null) throw new Fail(400, "邀请码不存在");
        return d;
    }
}
