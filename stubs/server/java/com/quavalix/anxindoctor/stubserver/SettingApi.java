package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CallApi.now;

/**
 * Practice settings: each is kept on the doctor (or taken from "settingTemplates" until first saved) and summed up in
 * the doctor's "settings" items that /home/doctor/getConfigs answers. Prices in cents.
 */
final class SettingApi {
    private SettingApi() {
    }

    static void register(StubServer s) {
        s.route("/home/appoint/setLightConfig", r -> {
            JsonObject d = r.doctor();
            int on = onOff(r, "isOn");
            if (on == 1 && item(s, d, "1").get("isSet").getAsInt() == 0) throw new Fail(400, "暂不可开启,请先设置门诊时间");
            setItem(s, d, "2", on, "");
            return "ok";
        });
        s.route("/home/appoint/getLightSchedule", r -> own(s, r.doctor(), "clinic"));
        s.route("/home/appoint/setLightSchedule", r -> {
            JsonObject d = r.doctor(), c = own(s, d, "clinic");
            JsonArray list = new JsonParser().parse(r.need("timeList")).getAsJsonArray();
            if (list.size() != 7) throw new Fail(400, "排班数据错误");
            StringBuilder des = new StringBuilder();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("amIsOn").getAsInt() == 1) des.append(" 周").append(str(o, "weekName")).append("上午");
                if (o.get("pmIsOn").getAsInt() == 1) des.append(" 周").append(str(o, "weekName")).append("下午");
            }
            c.add("list", list);
            c.addProperty("isOnDuty", onOff(r, "isOnDuty"));
            setItem(s, d, "1", des.length() > 0 ? 1 : 0, des.length() > 0 ? des.toString().trim() : "未设置");
            return "保存成功";
        });

        s.route("/home/chat/getDocChatPriceOptions", r -> own(s, r.doctor(), "chatPrice"));
        s.route("/home/chat/docSetChatPriceConf", r -> {
            JsonObject d = r.doctor(), c = own(s, d, "chatPrice");
            int price = Integer.parseInt(r.need("price"));
            boolean offered = false;
            for (JsonElement e : c.getAsJsonArray("priceList")) offered |= e.getAsInt() == price;
            if (!offered) throw new Fail(400, "请选择价格");
            String discount = r.p("discountId"), name = "";
            for (JsonElement e : c.getAsJsonArray("discountList")) if (str(e.getAsJsonObject(), "discountId").equals(discount)) name = str(e.getAsJsonObject(), "discountName");
            c.addProperty("currentPrice", price);
            c.addProperty("currentDiscountId", name.isEmpty() ? "" : discount);
            setItem(s, d, "13", 1, price / 100 + "元/次" + (name.isEmpty() ? "" : " " + name));
            setItem(s, d, "5", 1, price / 100 + "元/次");
            return "保存成功";
        });

        s.route("/api/call/getConfig", r -> own(s, r.doctor(), "callSet"));
        s.route("/api/call/setConfig", r -> {
            JsonObject d = r.doctor(), c = own(s, d, "callSet");
            int on = onOff(r, "isOn"), price = Integer.parseInt(r.need("price"));
            if (price < c.get("minPrice").getAsInt() || price > c.get("maxPrice").getAsInt())
                throw new Fail(400, String.format("请输入%d-%d以内金额", c.get("minPrice").getAsInt() / 100, c.get("maxPrice").getAsInt() / 100));
            JsonObject times = new JsonParser().parse(r.need("times")).getAsJsonObject();
            boolean any = false;
            for (String k : new String[]{"am", "pm", "nt"}) any |= times.getAsJsonObject(k).get("isOn").getAsInt() == 1;
            if (on == 1 && !any) throw new Fail(400, "请选择可接听时段");
            c.addProperty("isOn", on);
            c.addProperty("price", price);
            c.add("times", times);
            setItem(s, d, "10", on, on == 1 ? price / 100 + "元/次" : "未开启");
            return "保存成功";
        });

        // the same path answers a treat's chat config (ConsultApi, with treatId) and, without one, the doctor's treat settings
        StubServer.Handler treatChat = s.routes.get("/api/treat/confDetail");
        s.route("/api/treat/confDetail", r -> r.p("treatId").isEmpty() ? own(s, r.doctor(), "treatConf") : treatChat.handle(r));
        s.route("/api/treat/updateConf", r -> {
            JsonObject d = r.doctor(), c = own(s, d, "treatConf");
            JsonObject in = new JsonParser().parse(r.need("data")).getAsJsonObject();
            int price = in.get("currentPrice").getAsInt();
            boolean offered = false;
            for (JsonElement e : c.getAsJsonArray("priceList")) offered |= e.getAsJsonObject().get("price").getAsInt() == price;
            if (!offered) throw new Fail(400, "请选择价格");
            if (!in.has("list") || in.getAsJsonArray("list").size() != 7) throw new Fail(400, "接诊时段数据错误");
            c.addProperty("currentPrice", price);
            c.add("list", in.getAsJsonArray("list"));
            setItem(s, d, "11", 1, price / 100 + "元/次");
            return "提交成功";
        });

        s.route("/home/question/setConfig", r -> {
            int on = onOff(r, "isOn");
            setItem(s, r.doctor(), "8", on, on == 1 ? "已开启" : "未开启");
            return "ok";
        });
        s.route("/home/question/setConfigMsg", r -> {
            int on = onOff(r, "isOn");
            setItem(s, r.doctor(), "9", on, on == 1 ? "已开启" : "未开启");
            return "ok";
        });

        s.route("/api/visit/setVisitConf", r -> {
            int on = onOff(r, "isOpen");
            JsonObject d = r.doctor();
            if (!d.has("accountConfig")) d.add("accountConfig", new JsonObject());
            d.getAsJsonObject("accountConfig").addProperty("isReVisitPreDoc", on);
            setItem(s, d, "14", on, on == 1 ? "已开启" : "未开启");
            return "ok";
        });

        s.route("/home/reply/select", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("fastReplies")) if (str(e.getAsJsonObject(), "doctor").equals(str(r.doctor(), "_id"))) list.add(e);
            return list;
        });
        s.route("/home/reply/add", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("_id", s.newId());
            o.addProperty("reply", reply(r));
            o.addProperty("doctor", str(r.doctor(), "_id"));
            o.addProperty("isDeleted", "0");
            o.addProperty("ct", now());
            s.list("fastReplies").add(o);
            return o;
        });
        s.route("/home/reply/reset", r -> {
            JsonObject o = myReply(s, r);
            o.addProperty("reply", reply(r));
            return o;
        });
        s.route("/home/reply/delete", r -> {
            s.list("fastReplies").remove(myReply(s, r));
            return "删除成功";
        });

        s.route("/home/notice/publish", r -> {
            String v = r.need("isOn"), notice = r.p("notice");
            if (!v.equals("1") && !v.equals("2")) throw new Fail(400, "参数错误");
            int on = v.equals("1") ? 1 : 0; // 1 shown, 2 hidden
            if (on == 1 && notice.isEmpty()) throw new Fail(400, "请输入公告内容");
            if (notice.length() > 200) throw new Fail(400, "公告不能超过200字");
            setItem(s, r.doctor(), "7", on == 1 ? 1 : 2, notice);
            return "发布成功";
        });

        s.route("/home/doctor/notification_settings", r -> {
            JsonObject o = new JsonObject();
            JsonObject d = r.doctor();
            o.addProperty("isSendSms", d.has("isSendSms") ? d.get("isSendSms").getAsInt() : 1);
            return o;
        });
        s.route("/home/doctor/set_notification", r -> {
            r.doctor().addProperty("isSendSms", onOff(r, "isSendSms"));
            return "ok";
        });

        s.route("/api/doctor/private/checkOpenPrivateQualification", r -> {
            JsonObject d = r.doctor();
            if (AccountApi.num(d, "authority_status") != 3) throw new Fail(400, "认证通过后才可开通私人医生服务");
            return "ok";
        });
        s.route("/api/doctor/private/getDocPrivateOptions", r -> s.db.getAsJsonObject("privateOptions"));
        s.route("/api/doctor/private/getDocPrivateSetting", r -> own(s, r.doctor(), "privateConfig"));
        s.route("/api/doctor/private/setDocPrivateConf", r -> {
            JsonObject d = r.doctor();
            if (AccountApi.num(d, "authority_status") != 3) throw new Fail(400, "认证通过后才可开通私人医生服务");
            JsonObject c = new JsonParser().parse(r.need("data")).getAsJsonObject();
            int on = c.has("isOn") ? c.get("isOn").getAsInt() : 0;
            if (on == 1 && (!c.has("selectList") || c.getAsJsonArray("selectList").size() == 0)) throw new Fail(400, "请选择服务套餐");
            c.addProperty("isSetted", 1);
            d.add("privateConfig", c);
            setItem(s, d, "12", on, on == 1 ? "已开启" : "未开启");
            return "保存成功";
        });
    }

    private static int onOff(StubServer.Req r, String key) {
        String v = r.need(key);
        if (!v.equals("0") && !v.equals("1")) throw new Fail(400, "参数错误");
        return Integer.parseInt(v);
    }

    /** The doctor's own copy of a setting, made from the seed's template the first time. */
    static JsonObject own(StubServer s, JsonObject d, String key) {
        if (!d.has(key)) d.add(key, s.db.getAsJsonObject("settingTemplates").getAsJsonObject(key).deepCopy());
        return d.getAsJsonObject(key);
    }

    private static JsonObject item(StubServer s, JsonObject d, String type) {
        JsonObject own = d.has("settings") ? d.getAsJsonObject("settings") : null;
        return own != null && own.has(type) ? own.getAsJsonObject(type) : s.db.getAsJsonObject("settingDefaults").getAsJsonObject(type);
    }

    static void setItem(StubServer s, JsonObject d, String type, int isSet, String des) {
        if (!d.has("settings")) d.add("settings", new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("isSet", isSet);
        o.addProperty("des", des);
        d.getAsJsonObject("settings").add(type, o);
    }

    private static String reply(StubServer.Req r) {
        String text = r.need("reply");
        if (text.length() > 500) throw new Fail(400, "回复内容不能超过500字");
        return text;
    }

    private static JsonObject myReply(StubServer s, StubServer.Req r) {
        JsonObject o = s.find("fastReplies", "_id", r.need("_id"));
        if (o == null || !str(o, "doctor").equals(str(r.doctor(), "_id"))) throw new Fail(400, "快捷回复不存在");
        return o;
    }
}
