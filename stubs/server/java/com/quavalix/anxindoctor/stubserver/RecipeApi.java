package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/** Prescriptions and drug suggestions, drugs and diagnoses, prescription templates, e-signature and real-name checks. */
final class RecipeApi {
    private RecipeApi() {
    }

    static void register(StubServer s) {
        s.route("/home/prescription/searchIcdTen", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("icd10")) {
                JsonObject i = e.getAsJsonObject();
                if (str(i, "name").contains(r.p("searchKey")) || str(i, "illnessNO").toLowerCase().startsWith(r.p("searchKey").toLowerCase())) list.add(i);
            }
            return listOf(list);
        });
        s.route("/home/prescription/searchMedicine", r -> listOf(search(s, r.p("searchKey"), false)));
        s.route("/home/presTemplate/searchTemplateMedicine", r -> listOf(search(s, r.p("searchKey"), false)));
        s.route("/home/prescription/getMedHistory", r -> {
            JsonArray list = new JsonArray();
            JsonObject d = r.doctor();
            if (d.has("drugHistory")) for (JsonElement id : d.getAsJsonArray("drugHistory")) list.add(drug(s, id.getAsString()));
            return listOf(list);
        });
        s.route("/home/prescription/pharmacyHotDrugList", r -> listOf(hot(s)));
        s.route("/home/presTemplate/defaultShowTemplateMedicine", r -> listOf(hot(s)));
        s.route("/home/Prescription/checkDrugsStatus", r -> {
            JsonObject g = drug(s, r.need("drugId"));
            int st = g.get("drugStatus").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("isValid", st == 1 ? 1 : 0);
            o.addProperty("des", st == 1 ? "" : st == 2 ? "该药品已下架" : "该药品暂无库存");
            return o;
        });
        s.route("/home/Prescription/getPresDrugUseList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("drugMenus")) if (str(e.getAsJsonObject(), "type").equals(r.need("type"))) list.add(e);
            return listOf(list);
        });
        s.route("/home/prescription/submitMedToHistory", r -> {
            JsonObject d = r.doctor();
            drug(s, r.need("drugId"));
            JsonArray h = d.has("drugHistory") ? d.getAsJsonArray("drugHistory") : new JsonArray();
            h.remove(new JsonPrimitive(r.p("drugId")));
            JsonArray n = new JsonArray();
            n.add(r.p("drugId"));
            n.addAll(h);
            d.add("drugHistory", n);
            return "ok";
        });
        s.route("/home/prescription/addPrescription", r -> prescribe(s, r, 1));
        s.route("/home/prescription/addPresAdvice", r -> prescribe(s, r, 2));
        s.route("/home/prescription/getPrescriptionList", r -> {
            String me = str(r.doctor(), "_id");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("prescriptions")) if (str(e.getAsJsonObject(), "doctorId").equals(me)) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("ct").getAsLong(), a.get("ct").getAsLong()));
            int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page")), size = r.p("pageSize").isEmpty() ? 20 : Integer.parseInt(r.p("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject x = all.get(i), p = s.find("patients", "pid", str(x, "pid")), o = new JsonObject();
                o.addProperty("prescriptionId", str(x, "prescriptionId"));
                o.addProperty("type", x.get("type").getAsInt());
                o.addProperty("presNum", str(x, "presNum"));
                o.addProperty("name", str(p, "name"));
                o.addProperty("sex", p == null ? 0 : p.get("sex").getAsInt());
                o.addProperty("birth", p == null ? 0 : p.get("birth").getAsLong());
                o.addProperty("icon", str(p, "icon"));
                o.addProperty("ct", x.get("ct").getAsLong());
                o.addProperty("url", r.base() + draw(s, x));
                list.add(o);
            }
            return listOf(list);
        });
        s.route("/home/prescription/detailForDoc", r -> {
            JsonObject x = s.find("prescriptions", "prescriptionId", r.need("prescriptionId"));
            if (x == null) x = s.find("drugAdvices", "suggestId", r.p("prescriptionId")); // a drug-suggestion card opens it by its suggestId
            JsonObject t = s.find("treats", "treatId", r.p("prescriptionId")); // a treat chat's card opens it by the treat's id: its latest prescription
            if (x == null && t != null) for (JsonElement e : s.list("prescriptions"))
                if (str(e.getAsJsonObject(), "bizId").equals(str(t, "treatId")) && (x == null || e.getAsJsonObject().get("ct").getAsLong() >= x.get("ct").getAsLong())) x = e.getAsJsonObject();
            if (x == null || !str(x, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "处方不存在");
            JsonObject o = new JsonObject();
            o.addProperty("buyStatus", x.has("buyStatus") ? x.get("buyStatus").getAsInt() : 0);
            o.addProperty("imageUrl", r.base() + draw(s, x));
            o.addProperty("saveName", str(x, "saveName"));
            return o;
        });
        s.route("/home/prescription/medicineDetailForDoc", r -> drug(s, r.need("drugId")));
        s.route("/home/prescription/feedback", r -> {
            JsonObject d = r.doctor(), f = new JsonObject();
            if (r.p("feedback").isEmpty() && r.p("drugName").isEmpty()) throw new Fail(400, "请输入反馈内容");
            for (String k : r.params.keySet()) f.addProperty(k, r.p(k));
            f.addProperty("doctorId", str(d, "_id"));
            f.addProperty("ct", System.currentTimeMillis());
            s.list("drugFeedbacks").add(f);
            return "ok";
        });
        s.route("/api/drug/adviceMed", r -> {
            JsonObject d = r.doctor();
            JsonArray drugs = new JsonParser().parse(r.need("drugList")).getAsJsonArray();
            if (drugs.size() == 0) throw new Fail(400, "请选择产品");
            JsonObject a = new JsonObject();
            a.addProperty("suggestId", s.newId());
            a.addProperty("doctorId", str(d, "_id"));
            a.addProperty("recordId", r.p("recordId"));
            a.addProperty("pid", str(s.find("chats", "chatId", r.p("recordId")), "pid"));
            a.addProperty("type", 2);
            a.addProperty("saveName", "/upload/suggest/" + str(a, "suggestId") + ".png");
            a.add("drugList", drugs);
            a.addProperty("ct", System.currentTimeMillis());
            s.list("drugAdvices").add(a);
            ConsultApi.postCard(s, d, r.p("recordId"), 12, str(a, "suggestId"), "", drugs);
            for (JsonElement e : drugs) {
                String id = str(e.getAsJsonObject(), "drugId");
                JsonArray h = d.has("productHistory") ? d.getAsJsonArray("productHistory") : new JsonArray();
                h.remove(new JsonPrimitive(id));
                h.add(id);
                d.add("productHistory", h);
            }
            JsonObject o = new JsonObject();
            o.addProperty("suggestId", str(a, "suggestId"));
            return o;
        });
        s.route("/api/drug/docMeg", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : search(s, "", true)) all.add(e.getAsJsonObject());
            return listOf(PatientApi.page(all, r, o -> o));
        });
        s.route("/api/drug/hisoryMed", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> all = new ArrayList<>();
            if (d.has("productHistory")) for (JsonElement id : d.getAsJsonArray("productHistory")) all.add(0, drug(s, id.getAsString()));
            return listOf(PatientApi.page(all, r, o -> o));
        });
        s.route("/api/drug/searchMeg", r -> listOf(search(s, r.p("searchKey"), true)));

        s.route("/home/presTemplate/getPresTemplateListForDoc", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject t : templates(s, r.doctor())) list.add(template(s, r, t));
            o.addProperty("maxCount", 10);
            o.add("list", list);
            return o;
        });
        s.route("/home/presTemplate/getPresTemplateDetailForDoc", r -> template(s, r, presTemplate(s, r)));
        s.route("/home/presTemplate/deletePresTemplateByDoc", r -> {
            s.list("presTemplates").remove(presTemplate(s, r));
            return "ok";
        });
        s.route("/home/presTemplate/addPresTemplate", r -> {
            JsonObject d = r.doctor(), in = new JsonParser().parse(r.need("data")).getAsJsonObject();
            if (str(in, "templateName").isEmpty()) throw new Fail(400, "请填写模版名称");
            if (str(in, "illnessId").isEmpty()) throw new Fail(400, "请添加疾病");
            if (!in.has("drugList") || in.getAsJsonArray("drugList").size() == 0) throw new Fail(400, "请添加药品");
            if (templates(s, d).size() >= 10) throw new Fail(400, "最多可以添加10个模版");
            JsonObject t = new JsonObject();
            t.addProperty("templateId", s.newId());
            t.addProperty("doctorId", str(d, "_id"));
            t.addProperty("templateName", str(in, "templateName"));
            t.addProperty("templateStatus", 1);
            t.addProperty("illnessId", str(in, "illnessId"));
            t.add("drugList", in.get("drugList"));
            t.addProperty("ct", System.currentTimeMillis());
            s.list("presTemplates").add(t);
            s.files.put("/qr/presTemplate/" + str(t, "templateId") + ".png", HomeApi.qrPng(r.base() + "/presTemplate/" + str(t, "templateId")));
            JsonObject o = new JsonObject();
            o.addProperty("templateId", str(t, "templateId"));
            return o;
        });

        s.route("/api/esign/getCertState", r -> {
            JsonObject d = r.doctor(), o = new JsonObject();
            int st = cert(d);
            o.addProperty("status", st == 1 ? 1 : st == 3 ? 4 : 2);
            o.addProperty("type", count(d, "remindMobileCount") > 0 ? 1 : 2);
            return o;
        });
        s.route("/api/esign/getPreMobileCertInfo", r -> {
            JsonObject d = r.doctor(), o = new JsonObject();
            o.addProperty("name", str(d, "name"));
            o.addProperty("IDCard", idCard(s, d));
            o.addProperty("mobile", str(d, "mobile"));
            return o;
        });
        s.route("/api/esign/submitMobile3FactorCertification", r -> {
            JsonObject d = r.doctor();
            if (count(d, "remindMobileCount") <= 0) throw new Fail(802, "手机认证次数已用完");
            if (!r.p("name").equals(str(d, "name")) || !r.p("IDCard").equalsIgnoreCase(idCard(s, d)) || !r.p("mobile").equals(str(d, "mobile"))) {
                d.addProperty("remindMobileCount", count(d, "remindMobileCount") - 1);
                throw new Fail(802, "姓名、身份证号与手机号不匹配");
            }
            JsonObject a = new JsonObject();
            a.addProperty("authId", s.newId());
            a.addProperty("doctorId", str(d, "_id"));
            a.addProperty("status", 3);
            s.list("certAuths").add(a);
            s.sendSms("esign", str(d, "mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("authId", str(a, "authId"));
            return o;
        });
        s.route("/api/esign/submitMobile3FactorVerifyCode", r -> {
            JsonObject d = r.doctor(), a = auth(s, r);
            s.checkSms("esign", str(d, "mobile"), r.p("code"));
            a.addProperty("status", 1);
            d.addProperty("certStatus", 1);
            return "ok";
        });
        s.route("/api/esign/checkCertificationStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", auth(s, r).get("status").getAsInt());
            return o;
        });
        s.route("/api/esign/getDocCertRemainCount", r -> {
            JsonObject d = r.doctor(), o = new JsonObject();
            o.addProperty("remindFaceCount", count(d, "remindFaceCount"));
            o.addProperty("remindMobileCount", count(d, "remindMobileCount"));
            return o;
        });
        s.route("/api/esign/getCertificationFaceScanInfo", r -> {
            JsonObject d = r.doctor(), o = new JsonObject();
            if (cert(d) == 1) o.addProperty("msg", "已完成实名认证");
            else if (count(d, "remindFaceCount") <= 0) o.addProperty("msg", "人脸认证次数已用完");
            else {
                String token = s.newId();
                d.addProperty("faceToken", token);
                o.addProperty("authUrl", r.base() + "/esign/faceScan?token=" + token);
            }
            return o;
        });
        s.route("/esign/faceScan", r -> {
            JsonObject d = s.find("doctors", "faceToken", r.p("token"));
            if (d == null) return "<html><body>链接已失效</body></html>".getBytes(StandardCharsets.UTF_8);
            d.remove("faceToken");
            d.addProperty("remindFaceCount", count(d, "remindFaceCount") - 1);
            d.addProperty("certStatus", 1);
            return ("<html><body>" + str(d, "name") + " 人脸认证通过</body></html>").getBytes(StandardCharsets.UTF_8);
        });
        s.route("/api/esign/checkSignStatus", r -> {
            JsonObject d = r.doctor();
            if (cert(d) != 1) throw new Fail(400, "请先完成实名认证");
            JsonObject o = new JsonObject();
            o.addProperty("needAutograph", str(d, "handSign").isEmpty() ? 1 : 0);
            return o;
        });
        s.route("/api/esign/addDocHandleSign", r -> {
            JsonObject d = r.doctor();
            if (!s.files.containsKey(r.need("saveName"))) throw new Fail(400, "签名图片不存在");
            d.addProperty("handSign", r.p("saveName"));
            return "ok";
        });
    }

    static String idCard(StubServer s, JsonObject d) {
        return str(s.find("esignInfos", "doctorId", str(d, "_id")), "IDCard");
    }

    static int cert(JsonObject d) {
        return d.has("certStatus") ? d.get("certStatus").getAsInt() : 2;
    }

    static int count(JsonObject d, String key) {
        return d.has(key) ? d.get(key).getAsInt() : 3;
    }

    static JsonObject auth(StubServer s, StubServer.Req r) {
        JsonObject a = s.find("certAuths", "authId", r.need("authId"));
        if (a == null || !str(a, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "请重新获取验证码");
        return a;
    }

    static JsonObject drug(StubServer s, String id) {
        JsonObject g = s.find("drugs", "drugId", id);
        if (g == null) throw new Fail(400, "药品不存在");
        return g;
    }

    static JsonArray search(StubServer s, String key, boolean product) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("drugs")) {
            JsonObject g = e.getAsJsonObject();
            if (product != "PRODUCT".equals(str(g, "drugType"))) continue;
            if (str(g, "name").contains(key) || str(g, "generalName").contains(key) || str(g, "vendor").contains(key)) list.add(g);
        }
        return list;
    }

    static JsonArray hot(StubServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : search(s, "", false)) if (e.getAsJsonObject().has("hot")) list.add(e);
        return list;
    }

    static List<JsonObject> templates(StubServer s, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("presTemplates")) if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "_id"))) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject presTemplate(StubServer s, StubServer.Req r) {
        JsonObject t = s.find("presTemplates", "templateId", r.need("templateId"));
        if (t == null || !str(t, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "模版不存在");
        return t;
    }

    static JsonObject template(StubServer s, StubServer.Req r, JsonObject t) throws Exception {
        JsonObject o = t.deepCopy();
        o.remove("doctorId");
        String qr = "/qr/presTemplate/" + str(t, "templateId") + ".png";
        if (!s.files.containsKey(qr)) s.files.put(qr, HomeApi.qrPng(r.base() + "/presTemplate/" + str(t, "templateId")));
        o.addProperty("qrCodeUrl", r.base() + qr);
        JsonArray ill = new JsonArray();
        for (String id : PatientApi.ids(str(t, "illnessId"))) {
            JsonObject i = s.find("icd10", "illnessId", id);
            if (i != null) ill.add(i);
        }
        o.add("illList", ill);
        return o;
    }

    /** Stores the editor's Recipe ("data") as a prescription (type 1) or a drug suggestion (type 2), draws its image and posts its card into the chat it was made for. */
    static JsonObject prescribe(StubServer s, StubServer.Req r, int type) throws Exception {
        JsonObject d = r.doctor(), in = new JsonParser().parse(r.need("data")).getAsJsonObject();
        JsonObject p = PatientApi.patient(s, d, str(in, "pid"));
        if (str(in, "diagnose").isEmpty() && str(in, "illnessId").isEmpty()) throw new Fail(400, "请添加疾病");
        if (!in.has("drugList") || in.getAsJsonArray("drugList").size() == 0) throw new Fail(400, "请添加药品");
        if (type == 1 && (cert(d) != 1 || str(d, "handSign").isEmpty())) throw new Fail(400, "请先完成电子签名");
        long ct = System.currentTimeMillis() / 1000;
        JsonObject x = new JsonObject();
        x.addProperty("prescriptionId", s.newId());
        x.addProperty("presNum", String.format("RX%d%04d", ct, s.list("prescriptions").size() + 1));
        x.addProperty("doctorId", str(d, "_id"));
        x.addProperty("pid", str(p, "pid"));
        x.addProperty("bizId", str(in, "bizId"));
        x.addProperty("type", type);
        x.addProperty("diagnose", str(in, "diagnose"));
        x.addProperty("illnessId", str(in, "illnessId"));
        x.add("drugList", in.get("drugList"));
        x.addProperty("ct", ct);
        x.addProperty("saveName", "/upload/prescription/" + str(x, "prescriptionId") + ".png");
        s.list("prescriptions").add(x);
        draw(s, x);
        ConsultApi.postCard(s, d, str(in, "bizId"), type == 1 ? 4 : 12, str(x, "prescriptionId"), str(x, "diagnose"), x.getAsJsonArray("drugList"));
        JsonObject o = new JsonObject();
        o.addProperty("prescriptionId", str(x, "prescriptionId"));
        o.addProperty("presNum", str(x, "presNum"));
        o.addProperty("imageUrl", r.base() + str(x, "saveName"));
        o.addProperty("authFileUrl", "");
        o.addProperty("createTime", ct);
        return o;
    }

    /** Draws the prescription's image (patient, diagnosis, drugs, doctor) into the file store under its saveName. */
    static String draw(StubServer s, JsonObject x) throws Exception {
        String name = str(x, "saveName");
        if (s.files.containsKey(name)) return name;
        JsonObject p = s.find("patients", "pid", str(x, "pid")), d = s.find("doctors", "_id", str(x, "doctorId"));
        if (p == null) p = s.find("guidePatients", "pid", str(x, "pid")); // the treat guide's demo patient, as user_info finds it
        List<String> lines = new ArrayList<>();
        lines.add((x.get("type").getAsInt() == 1 ? "处方笺 " : "用药建议 ") + str(x, "presNum"));
        lines.add("患者: " + str(p, "name") + "  诊断: " + str(x, "diagnose"));
        for (JsonElement e : x.getAsJsonArray("drugList")) {
            JsonObject g = e.getAsJsonObject();
            lines.add(str(g, "name") + " " + str(g, "standard") + " " + str(g, "usage") + " " + str(g, "oftenDes") + " " + str(g, "dose") + str(g, "doseDes"));
        }
        lines.add("医师: " + str(d, "name"));
        s.files.put(name, image(lines));
        return name;
    }

    static byte[] image(List<String> lines) throws Exception {
        BufferedImage img = new BufferedImage(480, 40 + lines.size() * 28, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), 16, 32 + i * 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
