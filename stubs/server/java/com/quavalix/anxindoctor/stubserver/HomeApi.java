/*
 * Registers the home, statistics, invitation, QR and feedback endpoints on the given StubServer,
 * and each handler reads or writes the JSON lists and objects held by that server. Most handlers
 * first call r.doctor() to get the calling doctor and keep only records whose doctorId, docid or
 * invitedBy matches that doctor's _id. Records are deep-copied before changes, and image or link
 * fields are rewritten through fileUrl. Several lists are cut into pages through pageIndex and
 * pageSize. Errors are thrown as Fail with a status code and message. The qrImage route returns
 * PNG bytes drawn by qrPng: a 25-by-25 grid of 8-pixel cells, with three fixed corner squares, and
 * the rest set by bits of a SHA-256 hash of the text.
 */
package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.fileUrl;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/** Home and "me" endpoints: workbench, unread marks, banners, statistics, QR card, inviting doctors, QR print, feedback. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(StubServer s) {
        s.route("/home/doctor/workbenchlist", r -> {
            String id = str(r.doctor(), "_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("workbench")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                int n = 0;
                for (JsonElement u : s.list("bizUnread")) if (id.equals(str(u.getAsJsonObject(), "doctorId")) && str(w, "bizId").equals(str(u.getAsJsonObject(), "type"))) n++;
                if (n > 0) w.addProperty("promptMsg", n + "条新消息");
                w.addProperty("iconUrl", fileUrl(r, str(w, "iconUrl")));
                list.add(w);
            }
            return listOf(page(list, r));
        });
        s.route("/home/doctor/bizUnread", r -> {
            String id = str(r.doctor(), "_id");
            JsonArray list = new JsonArray();
            for (JsonElement u : s.list("bizUnread")) {
                if (!id.equals(str(u.getAsJsonObject(), "doctorId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("bizId", str(u.getAsJsonObject(), "bizId"));
                o.addProperty("type", str(u.getAsJsonObject(), "type"));
                list.add(o);
            }
            return listOf(list);
        });
        s.route("/home/doctor/getDocConfigAfterLogin", r -> {
            JsonObject c = s.db.getAsJsonObject("accountConfig").deepCopy();
            JsonObject d = r.doctor();
            if (d.has("accountConfig")) for (String k : d.getAsJsonObject("accountConfig").keySet()) c.add(k, d.getAsJsonObject("accountConfig").get(k));
            return c;
        });
        s.route("/home/api/reportUpdate", r -> {
            JsonObject d = s.find("doctors", "_id", r.need("doctorId"));
            if (d == null) throw new Fail(400, "医生不存在");
            d.addProperty("appVersion", r.need("version"));
            return "ok";
        });
        s.route("/home/activity/getBanner", r -> {
            r.doctor();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("homeBanners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("imageUrl", fileUrl(r, str(b, "imageUrl")));
                list.add(b);
            }
            return listOf(list);
        });
        s.route("/api/doctor/banner/getBannerInfos", r -> entry(s, r, "1"));
        s.route("/api/doctor/banner/getActivityInfos", r -> entry(s, r, "2"));
        s.route("/home/activity/getActiveShowPage", r -> {
            r.doctor();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("operationBanners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (!r.p("osType").isEmpty() && b.has("osType") && !r.p("osType").equals(str(b, "osType"))) continue;
                b.addProperty("imageUrl", fileUrl(r, str(b, "imageUrl")));
                list.add(b);
            }
            return listOf(list);
        });
        s.route("/home/doctor/latest_user_list", r -> {
            java.util.List<JsonObject> all = PatientApi.patients(s, r.doctor());
            all.sort((x, y) -> Long.compare(y.get("ct").getAsLong(), x.get("ct").getAsLong()));
            int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
            int size = r.p("pageSize").isEmpty() ? 20 : Integer.parseInt(r.p("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(PatientApi.render(s, all.get(i)));
            JsonObject o = listOf(list);
            o.addProperty("countAll", all.size());
            return o;
        });
        s.route("/home/doctor/getStatisticsInfo", r -> {
            String id = str(r.doctor(), "_id");
            int saoma = 0, register = 0, consult = 0, pay = 0;
            for (JsonElement e : s.list("patients")) {
                JsonObject p = e.getAsJsonObject();
                if (!id.equals(str(p, "doctorId"))) continue;
                if ("扫码关注".equals(str(p, "sourceDes"))) saoma++;
                if (!"2".equals(str(p, "isRegistered"))) register++;
            }
            for (JsonElement e : s.list("chats")) {
                JsonObject c = e.getAsJsonObject();
                if (!id.equals(str(c, "docid"))) continue;
                consult++;
                if ("1".equals(str(c, "payUserType"))) pay++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("saomaCount", saoma);
            o.addProperty("registerCount", register);
            o.addProperty("consultCount", consult);
            o.addProperty("payCount", pay);
            return o;
        });
        s.route("/home/wx/qr", r -> {
            JsonObject d = r.doctor();
            String img = r.base() + "/home/wx/qrImage?doctorId=" + str(d, "_id");
            JsonObject o = new JsonObject();
            o.addProperty("url", img);
            o.addProperty("posterQr", img + "&kind=poster");
            o.addProperty("buyDrugsQr", img + "&kind=drug");
            return o;
        });
        s.route("/home/wx/qrImage", r -> {
            JsonObject d = s.find("doctors", "_id", r.need("doctorId"));
            if (d == null) throw new Fail(404, "医生不存在");
            return qrPng(r.base() + "/wx/doctor?inviteCode=" + str(d, "inviteCode") + "&kind=" + r.p("kind"));
        });
        s.route("/home/activity/weeklySendMail", r -> {
            JsonObject d = r.doctor();
            String type = r.need("type");
            if (!type.matches("[123]")) throw new Fail(400, "申请类型错误");
            JsonObject a = new JsonObject();
            a.addProperty("doctorId", str(d, "_id"));
            a.addProperty("type", Integer.parseInt(type));
            a.addProperty("ct", System.currentTimeMillis());
            s.list("qrApplications").add(a);
            return "申请已提交";
        });
        s.route("/home/invite/getInviteDoctorList", r -> {
            String id = str(r.doctor(), "_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (!id.equals(str(d, "invitedBy"))) continue;
                JsonObject rendered = AccountApi.render(s, d);
                JsonObject o = new JsonObject();
                o.addProperty("doctorId", str(d, "_id"));
                o.addProperty("doctorName", str(d, "name").isEmpty() ? str(d, "mobile") : str(d, "name"));
                o.addProperty("hospital", str(rendered, "hospitalName"));
                o.addProperty("title", str(rendered, "titleName"));
                o.addProperty("icon", str(d, "icon"));
                o.addProperty("inviteTime", d.has("ct") ? d.get("ct").getAsLong() / 1000 : 0);
                list.add(o);
            }
            return listOf(page(list, r));
        });
        s.route("/home/invite/inviteInfo", r -> {
            JsonObject d = r.doctor();
            int n = 0;
            for (JsonElement e : s.list("doctors")) if (str(d, "_id").equals(str(e.getAsJsonObject(), "invitedBy"))) n++;
            JsonObject o = s.db.getAsJsonObject("inviteInfo").deepCopy();
            o.addProperty("inviteCount", String.valueOf(n));
            o.addProperty("bannerWord", "我的邀请码：" + str(d, "inviteCode"));
            return o;
        });
        s.route("/home/invite/shareInfo", r -> {
            JsonObject d = r.doctor();
            if (!"1".equals(r.p("style"))) throw new Fail(400, "分享类型错误");
            String url = r.base() + "/Public/mobile/events/invite/intend.html#/reg?inviteCode=" + str(d, "inviteCode");
            JsonObject o = new JsonObject();
            o.addProperty("title", str(d, "name") + "医生邀请您加入");
            o.addProperty("description", "注册时填写邀请码 " + str(d, "inviteCode"));
            o.addProperty("imageUrl", "");
            JsonObject urls = new JsonObject();
            for (String k : new String[]{"wx", "wxCircle", "qq", "sms", "wb"}) urls.addProperty(k, url);
            o.add("shareUrl", urls);
            return o;
        });
        s.route("/api/doctor/feedback/getFeedbackFAQList", r -> listOf(s.list("feedbackFaq")));
        s.route("/api/doctor/feedback/getList", r -> {
            String id = str(r.doctor(), "_id");
            JsonArray list = new JsonArray();
            JsonArray all = s.list("feedbacks");
            for (int i = all.size() - 1; i >= 0; i--) if (id.equals(str(all.get(i).getAsJsonObject(), "doctorId"))) list.add(feedback(all.get(i).getAsJsonObject()));
            return listOf(page(list, r));
        });
        s.route("/api/doctor/feedback/submitFeedback", r -> {
            JsonObject d = r.doctor();
            String q = r.p("question");
            if (q.isEmpty()) throw new Fail(400, "请输入反馈内容");
            if (q.length() > 150) throw new Fail(400, "反馈内容不能超过150字");
            JsonObject f = new JsonObject();
            f.addProperty("feedId", s.newId());
            f.addProperty("doctorId", str(d, "_id"));
            f.addProperty("question", q);
            f.addProperty("answer", "");
            f.addProperty("ct", System.currentTimeMillis());
            s.list("feedbacks").add(f);
            return feedback(f);
        });
        s.route("/api/doctor/feedback/feedbackDetail", r -> {
            JsonObject f = s.find("feedbacks", "feedId", r.need("feedId"));
            if (f == null || !str(r.doctor(), "_id").equals(str(f, "doctorId"))) throw new Fail(400, "反馈不存在");
            return feedback(f);
        });
    }

    private static JsonObject feedback(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.remove("doctorId");
        return o;
    }

    /** The entry banner of this kind (1 home, 2 activity); {} when there is none (the app then drops its stored one). */
    private static JsonObject entry(StubServer s, StubServer.Req r, String kind) {
        r.doctor();
        JsonObject e = s.db.getAsJsonObject("bannerEntries").getAsJsonObject(kind);
        if (e == null) return new JsonObject();
        JsonObject o = e.deepCopy();
        o.addProperty("activityUrl", fileUrl(r, str(o, "activityUrl")));
        return o;
    }

    private static JsonArray page(JsonArray all, StubServer.Req r) {
        int index = r.p("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.p("pageIndex"));
        int size = r.p("pageSize").isEmpty() ? all.size() : Integer.parseInt(r.p("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) out.add(all.get(i));
        return out;
    }

    /** A 25x25 module code image drawn from a hash of the text (a plain picture standing in for a real QR code). */
    static byte[] qrPng(String text) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        int n = 25, m = 8;
        BufferedImage img = new BufferedImage(n * m, n * m, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, n * m, n * m);
        g.setColor(Color.BLACK);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean corner = (x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7;
                int bit = y * n + x;
                boolean on = corner ? (Math.max(Math.abs((x % 18) - 3), Math.abs((y % 18) - 3)) != 2) : ((h[(bit / 8) % h.length] >> (bit % 8)) & 1) == 1;
                if (on) g.fillRect(x * m, y * m, m, m);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
