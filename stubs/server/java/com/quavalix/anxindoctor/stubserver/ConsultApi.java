package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CommonApi.fileUrl;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;

/**
 * Consultations by chat: image-text chats (chats + messages), quick consults and revisits (speedChats, biz speed/visit),
 * online treat orders (treats), doctor advice (suggests), the patient's illness summary and the treat guide step.
 * Messages are kept per chat, so a sent one comes back in the next read. Patients are "user", the doctor "doc".
 */
final class ConsultApi {
    private ConsultApi() {
    }

    static void register(StubServer s) {
        // 图文咨询
        s.route("/home/chat/getLists", r -> {
            String doc = docId(r);
            long time = lng(r.p("time"));
            List<JsonObject> list = mine(s, "chats", "docid", doc, c -> AccountApi.num(c, "state") != 0 && (time <= 0 || sec(c, "mt") > time));
            list.sort(Comparator.comparingLong((JsonObject c) -> lng(str(c, "mt"))).reversed());
            JsonArray lists = new JsonArray();
            for (JsonObject c : page(list, r)) {
                JsonObject item = new JsonObject();
                item.add("chat", chat(s, r, c));
                lists.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            o.addProperty("expireChatTime", 0);
            return o;
        });
        s.route("/home/chat/moreList", r -> {
            long mt = lng(r.p("mt")); // older than mt; the app's cut-off (2020/01/01, Constants.CUTOFF_TIMESTAMP) or less: all
            List<JsonObject> list = mine(s, "chats", "docid", docId(r), c -> r.need("pid").equals(str(c, "pid")) && (mt <= 1577808000L || sec(c, "mt") < mt));
            list.sort(Comparator.comparingLong((JsonObject c) -> lng(str(c, "mt"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : list) out.add(chat(s, r, c));
            return listOf(out);
        });
        s.route("/home/chat/send_doc", r -> {
            JsonObject c = chatOf(s, r, r.need("chatid"));
            if (AccountApi.num(c, "status") == 3) throw new Fail(400, "该咨询已结束");
            String body = r.need("body");
            long now = System.currentTimeMillis();
            JsonObject m = new JsonObject();
            m.addProperty("messageId", s.newId());
            m.addProperty("chatId", str(c, "chatId"));
            m.addProperty("from", "doc");
            m.addProperty("type", Integer.parseInt(r.need("type")));
            m.addProperty("body", body);
            if (!r.p("len").isEmpty()) m.addProperty("len", Integer.parseInt(r.p("len")));
            m.addProperty("ct", now);
            s.list("messages").add(m);
            c.addProperty("mt", now);
            if (AccountApi.num(c, "status") == 1) c.addProperty("status", 2);
            JsonObject o = new JsonObject();
            o.addProperty("mt", now / 1000);
            o.addProperty("status", AccountApi.num(c, "status"));
            return o;
        });
        s.route("/home/chat/modify", r -> {
            JsonObject c = chatOf(s, r, r.need("chatId"));
            String sign = r.need("sign");
            if ("over".equals(sign)) c.addProperty("status", 3);
            else if ("delete".equals(sign)) {
                if (AccountApi.num(c, "status") != 3) throw new Fail(400, "咨询进行中，不能删除");
                c.addProperty("state", 0);
            } else throw new Fail(400, "不支持的操作");
            c.addProperty("mt", System.currentTimeMillis());
            return "ok";
        });
        s.route("/home/chat/check", r -> {
            JsonObject c = null;
            for (JsonObject x : mine(s, "chats", "docid", docId(r), x -> r.p("pid").equals(str(x, "pid")))) if (c == null || lng(str(x, "mt")) > lng(str(c, "mt"))) c = x;
            JsonObject o = new JsonObject();
            o.addProperty("rt", c == null ? 0 : sec(c, "rt"));
            return o;
        });
        s.route("/home/chat/start_flup", r -> {
            JsonObject d = r.doctor(), p = PatientApi.patient(s, d, r.need("pid"));
            JsonObject c = null;
            for (JsonObject x : mine(s, "chats", "docid", docId(r), x -> str(p, "pid").equals(str(x, "pid")) && AccountApi.num(x, "state") != 0 && AccountApi.num(x, "status") != 3)) if (c == null || lng(str(x, "mt")) > lng(str(c, "mt"))) c = x;
            if (c == null) {
                long now = System.currentTimeMillis();
                c = new JsonObject();
                c.addProperty("chatId", s.newId());
                c.addProperty("docid", docId(r));
                c.addProperty("pid", str(p, "pid"));
                c.addProperty("name", str(p, "name"));
                c.addProperty("icon", str(p, "icon"));
                c.addProperty("type", 2);
                c.addProperty("status", 2);
                c.addProperty("state", 1);
                c.addProperty("payUserType", AccountApi.num(p, "payUserType"));
                c.addProperty("ct", now);
                c.addProperty("mt", now);
                s.list("chats").add(c);
            }
            return chat(s, r, c);
        });
        s.route("/home/chat/del_invalid_flup", r -> {
            JsonObject c = chatOf(s, r, r.need("chatid"));
            boolean empty = true;
            for (JsonElement e : s.list("messages")) if (str(c, "chatId").equals(str(e.getAsJsonObject(), "chatId"))) empty = false;
            if (AccountApi.num(c, "type") == 2 && empty) s.list("chats").remove(c);
            return "ok";
        });
        s.route("/api/doctor/market/getEMallConf", r -> {
            r.doctor();
            return s.db.getAsJsonObject("eMallConf");
        });
        s.route("/home/chat/confirmChat", r -> {
            chatOf(s, r, r.need("chatId")).addProperty("isConfirmOrder", 1);
            return "ok";
        });
        s.route("/home/chat/addLimitChatAdditionalCount", r -> {
            JsonObject c = chatOf(s, r, r.need("chatId"));
            int add = Integer.parseInt(r.need("remainLimitCount"));
            c.addProperty("remainLimitCount", Math.max(0, AccountApi.num(c, "remainLimitCount")) + add);
            c.addProperty("totalLimitCount", Math.max(0, AccountApi.num(c, "totalLimitCount")) + add);
            return "ok";
        });
        s.route("/home/chat/isChatAllowPres", r -> allowPres(r, chatOf(s, r, r.need("chatId"))));
        s.route("/home/chat/setNeedPatientIllInfo", r -> {
            chatOf(s, r, r.need("chatId")).addProperty("needIllInfo", 1);
            return "ok";
        });
        s.route("/api/record/doc/chatIsNeedRecord", r -> {
            JsonObject c = chatOf(s, r, r.need("chatId"));
            JsonObject o = new JsonObject();
            o.addProperty("isNeedAdd", AccountApi.num(c, "status") == 3 && !c.has("illnessCaseId") ? 1 : 0);
            o.addProperty("illnessCaseId", str(c, "illnessCaseId"));
            return o;
        });
        s.route("/api/call/tools/chatCall", r -> call(s, r, chatOf(s, r, r.need("chatId"))));
        s.route("/api/call/tools/speedChatCall", r -> call(s, r, speedOf(s, r, r.need("speedChatId"), null)));
        s.route("/home/chat/addChatAdvice", r -> advice(s, r, chatOf(s, r, r.need("chatId")), "chats"));
        s.route("/home/chat/chatAdviceDetail", r -> {
            JsonObject a = s.find("suggests", "suggestId", r.need("suggestId"));
            if (a == null || !docId(r).equals(str(a, "docId"))) throw new Fail(400, "建议不存在");
            return a;
        });

        // 快速问诊与在线复诊（复诊单的消息走快速问诊的接口，visitId 即会话 id）
        s.route("/home/chat/speed/doc/chatList", r -> speedList(s, r, "speed"));
        s.route("/api/visit/getListForDoc", r -> speedList(s, r, "visit"));
        s.route("/home/chat/speed/doc/chatDetail", r -> speed(s, r, speedOf(s, r, r.need("speedChatId"), "speed"), null));
        s.route("/api/visit/getDetailForDoc", r -> speed(s, r, speedOf(s, r, r.need("visitId"), "visit"), null));
        s.route("/home/chat/speed/doc/newMsgList", r -> speed(s, r, speedOf(s, r, r.need("speedChatId"), null), r.p("msgId")));
        s.route("/home/chat/speed/doc/sendDocMsg", r -> {
            JsonObject c = speedOf(s, r, r.need("speedChatId"), null);
            if (AccountApi.num(c, "status") != 2) throw new Fail(600, "会话未在进行中");
            return send(s, c, r.need("content"), r, s.newId());
        });
        s.route("/home/chat/speed/doc/handleChat", r -> {
            JsonObject c = speedOf(s, r, r.need("speedChatId"), null);
            if (AccountApi.num(c, "status") != 1) throw new Fail(400, "该会话已处理");
            c.addProperty("status", "1".equals(r.need("handleType")) ? 2 : 3);
            c.addProperty("mt", System.currentTimeMillis());
            return "ok";
        });
        s.route("/api/visit/handleVisit", r -> {
            JsonObject c = speedOf(s, r, r.need("visitId"), "visit");
            if (AccountApi.num(c, "status") == 3) throw new Fail(400, "该复诊已结束");
            c.addProperty("status", 3);
            c.addProperty("rejectType", Integer.parseInt(r.need("handleType")));
            c.addProperty("rejectReason", r.need("reason"));
            c.addProperty("mt", System.currentTimeMillis());
            return "ok";
        });
        s.route("/home/chat/speed/doc/finishChat", r -> {
            JsonObject c = speedOf(s, r, r.need("speedChatId"), null);
            c.addProperty("status", 3);
            c.addProperty("mt", System.currentTimeMillis());
            return "ok";
        });
        s.route("/home/chat/speed/doc/isChatAllowPres", r -> allowPres(r, speedOf(s, r, r.need("speedChatId"), null)));
        s.route("/api/visit/isVisitAllowPres", r -> allowPres(r, speedOf(s, r, r.need("visitId"), "visit")));
        s.route("/home/chat/speed/doc/setNeedPatientIllInfo", r -> {
            speedOf(s, r, r.need("speedChatId"), null).addProperty("needIllInfo", 1);
            return "ok";
        });
        s.route("/home/chat/speed/doc/addChatAdvice", r -> advice(s, r, speedOf(s, r, r.need("speedChatId"), null), "speedChats"));

        // 在线看病
        s.route("/api/treat/treatLists", r -> {
            long mt = lng(r.p("mt"));
            String status = r.p("status");
            List<JsonObject> list = mine(s, "treats", "docId", docId(r), t -> sec(t, "mt") > mt && (status.isEmpty() || "0".equals(status) || status.equals(str(t, "status"))));
            list.sort(Comparator.comparingLong(t -> lng(str(t, "mt"))));
            JsonArray out = new JsonArray();
            // a page only when one is asked for; the mt sync (TreatListNewCmd) gets the whole list
            for (JsonObject t : r.p("pageIndex").isEmpty() ? list : page(list, r)) out.add(treat(s, r, t, -1));
            return listOf(out);
        });
        s.route("/api/treat/treatDetail", r -> treat(s, r, treatOf(s, r, r.need("treatId")), -1));
        s.route("/api/treat/treatNewMsg", r -> treat(s, r, treatOf(s, r, r.need("treatId")), lng(r.p("msgId"))));
        s.route("/api/treat/history", r -> {
            JsonObject last = null;
            for (JsonObject t : mine(s, "treats", "docId", docId(r), t -> r.need("pid").equals(str(t, "pid")))) if (last == null || lng(str(t, "ct")) > lng(str(last, "ct"))) last = t;
            if (last == null) {
                JsonObject none = new JsonObject();
                none.addProperty("treatId", "");
                none.add("log", new JsonArray());
                return none;
            }
            return treat(s, r, last, -1);
        });
        s.route("/api/treat/sendDoc", r -> {
            JsonObject t = treatOf(s, r, r.need("treatId"));
            if (AccountApi.num(t, "status") == 3) throw new Fail(600, "本次看病已结束");
            long id = 1;
            for (JsonElement e : t.getAsJsonArray("log")) id = Math.max(id, e.getAsJsonObject().get("msgId").getAsLong() + 1);
            JsonObject o = send(s, t, r.need("content"), r, id);
            toSec(o, "ct");
            return o;
        });
        s.route("/api/treat/endTreat", r -> {
            JsonObject t = treatOf(s, r, r.need("treatId"));
            t.addProperty("status", 3);
            t.addProperty("mt", System.currentTimeMillis());
            return "ok";
        });
        s.route("/api/treat/getTreatMsgDetailByMsgId", r -> {
            for (JsonObject t : mine(s, "treats", "docId", docId(r), t -> true))
                for (JsonElement e : t.getAsJsonArray("log"))
                    if (r.need("msgId").equals(str(e.getAsJsonObject(), "msgId"))) return log(r, e.getAsJsonObject());
            throw new Fail(400, "消息不存在");
        });
        s.route("/api/treat/confDetail", r -> {
            JsonObject t = treatOf(s, r, r.need("treatId"));
            JsonObject o = new JsonObject();
            // a prescription or drug suggestion made for the treat (RecipeApi.prescribe, bizId) is its diagnosis too
            o.addProperty("isNeedDiagnose", t.has("diagnosis") || s.find("prescriptions", "bizId", str(t, "treatId")) != null ? 0 : 1);
            o.addProperty("isNeedSendCoupon", t.has("couponId") ? 0 : 1);
            return o;
        });
        // the coupon card's answer (SendCouponCmd): 1 a free, 2 a half-price follow-up, 3 none; asked once per treat
        s.route("/api/treat/giveCoupon", r -> {
            JsonObject t = treatOf(s, r, r.need("treatId"));
            int c = Integer.parseInt(r.need("userCouponId"));
            if (c < 1 || c > 3) throw new Fail(400, "参数错误");
            if (t.has("couponId")) throw new Fail(400, "已处理过复诊优惠");
            t.addProperty("couponId", c);
            return "ok";
        });
        s.route("/api/treat/addTreatAdvice", r -> advice(s, r, treatOf(s, r, r.need("treatId")), "treats"));
        s.route("/api/treat/treatAdviceDetail", r -> {
            JsonObject last = null;
            for (JsonElement e : s.list("suggests")) if (r.need("treatId").equals(str(e.getAsJsonObject(), "treatId"))) last = e.getAsJsonObject();
            if (last == null || !docId(r).equals(str(last, "docId"))) throw new Fail(400, "暂无建议");
            return last;
        });
        s.route("/home/Prescription/getPatientIllnessDetail", r -> {
            String id = r.need("bizId");
            JsonObject biz = s.find("treats", "treatId", id);
            if (biz == null) biz = s.find("speedChats", "speedChatId", id);
            if (biz == null) biz = s.find("chats", "chatId", id);
            if (biz == null) throw new Fail(400, "问诊不存在");
            return illness(s, biz);
        });
        s.route("/api/treat/updateStudyStep", r -> {
            JsonObject d = r.doctor();
            int step = Integer.parseInt(r.need("step"));
            if (step < 1 || step > 4) throw new Fail(400, "步骤错误");
            d.addProperty("treatGuideProgress", step);
            JsonObject o = new JsonObject();
            o.addProperty("treatGuideProgress", step);
            return o;
        });
    }

    private static String docId(StubServer.Req r) {
        return str(r.doctor(), "_id");
    }

    private static long lng(String v) {
        try {
            return v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Chats and treats are read in seconds by the app; the state keeps milliseconds. */
    private static long sec(JsonObject o, String key) {
        long v = lng(str(o, key));
        return v > 99999999999L ? v / 1000 : v;
    }

    private static void toSec(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k)) o.addProperty(k, sec(o, k));
    }

    private static List<JsonObject> mine(StubServer s, String list, String docKey, String doc, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (doc.equals(str(o, docKey)) && keep.test(o)) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> list, StubServer.Req r) {
        int index = Math.max(1, (int) lng(r.p("pageIndex"))), size = r.p("pageSize").isEmpty() ? 20 : (int) lng(r.p("pageSize"));
        return list.subList(Math.min(list.size(), (index - 1) * size), Math.min(list.size(), index * size));
    }

    private static JsonObject chatOf(StubServer s, StubServer.Req r, String id) {
        JsonObject c = s.find("chats", "chatId", id);
        if (c == null || !docId(r).equals(str(c, "docid"))) throw new Fail(400, "咨询不存在");
        return c;
    }

    private static JsonObject speedOf(StubServer s, StubServer.Req r, String id, String biz) {
        JsonObject c = s.find("speedChats", "speedChatId", id);
        if (c == null || !docId(r).equals(str(c, "docId")) || (biz != null && !biz.equals(str(c, "biz")))) throw new Fail(400, "会话不存在");
        return c;
    }

    private static JsonObject treatOf(StubServer s, StubServer.Req r, String id) {
        JsonObject t = s.find("treats", "treatId", id);
        if (t == null || !docId(r).equals(str(t, "docId"))) throw new Fail(400, "看病订单不存在");
        return t;
    }

    /** A chat with its messages in "log"; a file message's body is its URL. */
    private static JsonObject chat(StubServer s, StubServer.Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        toSec(o, "ct", "mt", "rt");
        JsonArray log = new JsonArray();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(c, "chatId").equals(str(m, "chatId"))) continue;
            JsonObject x = m.deepCopy();
            toSec(x, "ct");
            String from = str(m, "from");
            x.addProperty("from", "doc".equals(from) || str(c, "docid").equals(from) ? "doc" : "user");
            if (!x.has("body")) x.addProperty("body", str(m, "text"));
            int type = x.get("type").getAsInt();
            if (type == 2 || type == 3) {
                x.addProperty("body", fileUrl(r, str(x, "body")));
                x.addProperty("bodys", str(x, "body"));
            }
            article(s, x, str(x, "body"));
            log.add(x);
        }
        o.add("log", log);
        return o;
    }

    private static Object speedList(StubServer s, StubServer.Req r, String biz) {
        List<JsonObject> list = mine(s, "speedChats", "docId", docId(r), c -> biz.equals(str(c, "biz")));
        list.sort(Comparator.comparingLong((JsonObject c) -> lng(str(c, "mt"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) out.add(speed(s, r, c, null));
        return listOf(out);
    }

    /** A quick consult or revisit; with afterMsgId only the messages after that one. */
    private static JsonObject speed(StubServer s, StubServer.Req r, JsonObject c, String afterMsgId) {
        JsonObject o = c.deepCopy();
        JsonArray log = new JsonArray();
        boolean after = afterMsgId == null || afterMsgId.isEmpty();
        for (JsonElement e : c.getAsJsonArray("log")) {
            if (after) {
                JsonObject x = log(r, e.getAsJsonObject());
                int type = x.get("type").getAsInt();
                JsonObject recipe = type == 4 || type == 12 ? s.find("prescriptions", "prescriptionId", str(x, "content")) : null;
                if (recipe != null) x.add("extParam", recipe.deepCopy()); // the card's Recipe: its drugList, diagnose and prescriptionId
                article(s, x, str(x, "content"));
                log.add(x);
            } else after = afterMsgId.equals(str(e.getAsJsonObject(), "msgId"));
        }
        o.add("log", log);
        return o;
    }

    private static JsonObject treat(StubServer s, StubServer.Req r, JsonObject t, long afterMsgId) {
        JsonObject o = t.deepCopy();
        toSec(o, "ct", "mt");
        JsonArray log = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("log")) {
            if (e.getAsJsonObject().get("msgId").getAsLong() <= afterMsgId) continue;
            JsonObject x = log(r, e.getAsJsonObject());
            toSec(x, "ct");
            int type = x.get("type").getAsInt();
            if (type == 6) x.add("extParam", illness(s, t));
            JsonObject suggest = type == 4 ? s.find("suggests", "suggestId", str(x, "content")) : null;
            if (suggest != null) x.add("extParam", suggest);
            JsonObject recipe = type == 5 ? s.find("prescriptions", "prescriptionId", str(x, "content")) : null;
            if (recipe != null) { // the card's Recipe: its drugList, saveName and picture url
                JsonObject ext = recipe.deepCopy();
                ext.addProperty("url", r.base() + str(recipe, "saveName"));
                x.add("extParam", ext);
            }
            article(s, x, str(x, "content"));
            log.add(x);
        }
        o.add("log", log);
        return o;
    }

    /** An article card (type 9, sent as the article's id) carries the stored article as the adapters read it: articleId, articleTitle. */
    private static void article(StubServer s, JsonObject x, String id) {
        JsonObject a = x.get("type").getAsInt() == 9 ? s.find("articles", "articleId", id) : null;
        if (a == null) return;
        JsonObject ext = ArticleApi.brief(a);
        ext.addProperty("articleTitle", str(a, "title"));
        x.add("extParam", ext);
    }

    /** A log entry; images and voices get their URLs in extParam (thumbIcon/originalIcon, url/duration). */
    private static JsonObject log(StubServer.Req r, JsonObject e) {
        JsonObject x = e.deepCopy();
        int type = x.get("type").getAsInt();
        if (type == 2 || type == 3) {
            String name = str(x, "content"), url = fileUrl(r, name);
            JsonObject ext = new JsonObject();
            ext.addProperty("saveName", name);
            if (type == 2) {
                ext.addProperty("thumbIcon", url);
                ext.addProperty("originalIcon", url);
            } else {
                ext.addProperty("url", url);
                ext.addProperty("duration", x.has("len") ? x.get("len").getAsInt() : 0);
            }
            x.add("extParam", ext);
            x.addProperty("extParamStr", ext.toString());
        }
        return x;
    }

    /** Adds the doctor's message to a speed/visit/treat log; answers {msgId, ct}. */
    private static JsonObject send(StubServer s, JsonObject c, String content, StubServer.Req r, Object msgId) {
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        if (msgId instanceof Long l) m.addProperty("msgId", l);
        else m.addProperty("msgId", String.valueOf(msgId));
        m.addProperty("ct", now);
        m.addProperty("from", "doc");
        m.addProperty("type", Integer.parseInt(r.need("type")));
        m.addProperty("content", content);
        if (!r.p("len").isEmpty()) m.addProperty("len", Integer.parseInt(r.p("len")));
        c.getAsJsonArray("log").add(m);
        c.addProperty("mt", now);
        JsonObject o = new JsonObject();
        o.add("msgId", m.get("msgId"));
        o.addProperty("ct", now);
        return o;
    }

    private static JsonObject allowPres(StubServer.Req r, JsonObject biz) {
        JsonObject o = new JsonObject();
        o.addProperty("prescriptionAbility", AccountApi.num(r.doctor(), "authority_status") == 1 ? 1 : 0);
        o.addProperty("addedIllnessDes", biz.has("illnessDes") || biz.has("illnessName") ? 1 : 0);
        return o;
    }

    private static Object call(StubServer s, StubServer.Req r, JsonObject biz) {
        JsonObject p = s.find("patients", "pid", str(biz, "pid"));
        String mobile = r.p("phoneNum").isEmpty() ? str(p, "mobile") : r.p("phoneNum");
        if (mobile.isEmpty()) throw new Fail(400, "患者未留手机号");
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        return o;
    }

    /** A medical-advice suggestion stored in "suggests" and posted into the chat as a message (type 6; 4 in a treat log, where 6 is the illness card). */
    private static Object advice(StubServer s, StubServer.Req r, JsonObject biz, String kind) {
        String content = r.p("content").isEmpty() ? r.p("advice") : r.p("content");
        if (content.isEmpty()) throw new Fail(400, "请填写建议内容");
        JsonObject d = r.doctor();
        JsonObject p = s.find("patients", "pid", str(biz, "pid"));
        JsonObject dept = CommonApi.dept(s, str(d, "deptId"));
        JsonObject a = new JsonObject();
        String id = s.newId();
        a.addProperty("suggestId", id);
        a.addProperty("docId", str(d, "_id"));
        a.addProperty("treatId", str(biz, "treats".equals(kind) ? "treatId" : "chats".equals(kind) ? "chatId" : "speedChatId"));
        a.addProperty("ct", System.currentTimeMillis() / 1000);
        a.addProperty("suggestDes", content);
        a.addProperty("deptName", str(dept, "name"));
        a.addProperty("pid", str(biz, "pid"));
        a.addProperty("name", str(p, "name"));
        a.addProperty("sex", "1".equals(str(p, "sex")) ? 0 : 1);
        a.addProperty("ageTimestamp", age(p));
        a.add("illnessList", new JsonArray());
        s.list("suggests").add(a);
        long now = System.currentTimeMillis();
        if ("chats".equals(kind)) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", s.newId());
            m.addProperty("chatId", str(biz, "chatId"));
            m.addProperty("from", "doc");
            m.addProperty("type", 6);
            m.addProperty("body", id);
            m.add("extParam", a.deepCopy());
            m.addProperty("ct", now);
            s.list("messages").add(m);
        } else {
            JsonObject m = new JsonObject();
            long msgId = 1;
            for (JsonElement e : biz.getAsJsonArray("log")) msgId = Math.max(msgId, lng(str(e.getAsJsonObject(), "msgId")) + 1);
            m.addProperty("msgId", "treats".equals(kind) ? String.valueOf(msgId) : s.newId());
            m.addProperty("ct", now);
            m.addProperty("from", "doc");
            m.addProperty("type", "treats".equals(kind) ? 4 : 6);
            m.addProperty("content", id);
            biz.getAsJsonArray("log").add(m);
        }
        biz.addProperty("mt", now);
        JsonObject o = new JsonObject();
        o.addProperty("suggestId", id);
        return o;
    }

    /** The patient's illness summary of a consultation (IllnessDes; sex 0 男; age in seconds, ct in seconds), every field the illness card reads. */
    private static JsonObject illness(StubServer s, JsonObject biz) {
        JsonObject p = s.find("patients", "pid", str(biz, "pid"));
        JsonObject o = biz.has("illness") ? biz.getAsJsonObject("illness").deepCopy() : new JsonObject();
        for (String k : new String[]{"allergy", "familyIllness", "operation", "illTimes", "currentDrug", "pregnantDes"}) if (!o.has(k)) o.addProperty(k, "");
        if (!o.has("isPregnant")) o.addProperty("isPregnant", 0);
        if (!o.has("illnessImages")) o.add("illnessImages", new JsonArray());
        o.addProperty("patientName", p == null ? str(biz, "name") : str(p, "name"));
        o.addProperty("sex", p != null && "1".equals(str(p, "sex")) ? 0 : 1);
        o.addProperty("ageTimestamp", age(p));
        if (!o.has("illnessDes")) o.addProperty("illnessDes", biz.has("illnessDes") ? str(biz, "illnessDes") : str(biz, "illnessName"));
        o.addProperty("ct", sec(biz, "ct"));
        return o;
    }

    /** The patient's age as the app reads ageTimestamp: seconds lived (the seed keeps birth in milliseconds). */
    private static long age(JsonObject p) {
        return p == null || lng(str(p, "birth")) == 0 ? 0 : (System.currentTimeMillis() - lng(str(p, "birth"))) / 1000;
    }

    /** Posts the doctor's card (4 prescription, 12 drug suggestion) into his chat of this id, as adapter/ChatMsgAdapter reads it, or into his revisit's log (RevisitLogAdapter). */
    static void postCard(StubServer s, JsonObject d, String chatId, int type, String id, String diagnose, JsonArray drugs) {
        JsonObject c = s.find("chats", "chatId", chatId), v = s.find("speedChats", "speedChatId", chatId);
        long now = System.currentTimeMillis();
        JsonObject ext = new JsonObject();
        ext.addProperty("prescriptionId", id);
        ext.addProperty("diagnose", diagnose);
        ext.add("drugList", drugs);
        if (v != null && "visit".equals(str(v, "biz")) && str(d, "_id").equals(str(v, "docId"))) { // a revisit's log, which its chat reloads
            JsonObject m = new JsonObject();
            m.addProperty("msgId", s.newId());
            m.addProperty("ct", now);
            m.addProperty("from", "doc");
            m.addProperty("type", type);
            m.addProperty("content", id);
            m.addProperty("extParamStr", ext.toString());
            v.getAsJsonArray("log").add(m);
            v.addProperty("mt", now);
        }
        if (c == null || !str(d, "_id").equals(str(c, "docid"))) return;
        JsonObject m = new JsonObject();
        m.addProperty("messageId", s.newId());
        m.addProperty("chatId", chatId);
        m.addProperty("from", "doc");
        m.addProperty("type", type);
        m.addProperty("body", id);
        m.add("extParam", ext);
        m.addProperty("ct", now);
        s.list("messages").add(m);
        c.addProperty("mt", now);
    }
}
