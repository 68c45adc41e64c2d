package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.stubserver.StubServer.Fail;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.quavalix.anxindoctor.stubserver.AccountApi.str;
import static com.quavalix.anxindoctor.stubserver.CallApi.mine;
import static com.quavalix.anxindoctor.stubserver.CallApi.now;
import static com.quavalix.anxindoctor.stubserver.CommonApi.listOf;
import static com.quavalix.anxindoctor.stubserver.PatientApi.lng;
import static com.quavalix.anxindoctor.stubserver.PatientApi.page;

/** Income, withdrawals (only recorded, nothing is paid), the bank card, patient rewards and private-doctor orders. Money in cents, times in seconds. */
final class IncomeApi {
    private IncomeApi() {
    }

    static final long BANK_CHARGES = 200;

    static void register(StubServer s) {
        // seed times are given relative to the server start: "hoursAgo"
        for (String list : new String[]{"incomes", "rewards", "privateOrders"})
            for (JsonElement e : s.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("hoursAgo")) o.addProperty("time", now() - o.remove("hoursAgo").getAsLong() * 3600);
            }

        s.route("/home/account/detail", r -> detail(s, r.doctor()));
        s.route("/home/account/description", r -> desc("提现金额为全部可提现收入，扣除银行手续费2元后打款到您绑定的银行卡，预计1-3个工作日到账。"));
        s.route("/home/income/getDescription", r -> desc("收入明细按月展示，正数为收入，负数为支出（提现、退款等）。"));
        s.route("/home/income/docMonthLists", r -> {
            ZonedDateTime m = Instant.ofEpochSecond(lng(r.p("time")) == 0 ? now() : lng(r.p("time"))).atZone(ZoneOffset.ofHours(8));
            long from = m.withDayOfMonth(1).toLocalDate().atStartOfDay(ZoneOffset.ofHours(8)).toEpochSecond();
            long to = m.withDayOfMonth(1).plusMonths(1).toLocalDate().atStartOfDay(ZoneOffset.ofHours(8)).toEpochSecond();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : mine(s, "incomes", r.doctor())) if (o.get("time").getAsLong() >= from && o.get("time").getAsLong() < to) all.add(o);
            all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject o : all) {
                JsonObject i = new JsonObject();
                for (String k : new String[]{"incomeId", "income", "incomeDes", "time", "type"}) i.add(k, o.get(k));
                list.add(i);
            }
            return listOf(list);
        });
        s.route("/home/income/docIncomeDetail", r -> {
            JsonObject o = s.find("incomes", "incomeId", r.need("incomeId"));
            if (o == null || !str(o, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "明细不存在");
            JsonObject d = o.deepCopy();
            d.addProperty("incomeTime", o.get("time").getAsLong());
            if (!d.has("bizTime")) d.addProperty("bizTime", o.get("time").getAsLong());
            JsonObject p = s.find("patients", "pid", str(o, "pid"));
            if (p != null) {
                d.addProperty("name", str(p, "name"));
                d.addProperty("icon", str(p, "icon"));
                d.addProperty("sex", "1".equals(str(p, "sex")) ? 0 : 1);
                d.add("birth", p.get("birth"));
                d.addProperty("relationDes", str(p, "relationDes"));
            }
            return d;
        });
        s.route("/home/account/verify", r -> {
            s.sendSms("withdraw", str(r.doctor(), "mobile"));
            return "验证码已发送";
        });
        s.route("/home/account/check", r -> {
            JsonObject o = new JsonObject();
            String why = refusal(s, r);
            o.addProperty("status", why == null ? 1 : why.startsWith("2") ? 2 : why.startsWith("3") ? 3 : 4);
            o.addProperty("message", why == null ? "" : why.substring(1));
            return o;
        });
        s.route("/home/account/withdraw", r -> {
            JsonObject d = r.doctor();
            String why = refusal(s, r);
            if (why != null) throw new Fail(400, why.substring(1));
            String code = r.p("identifyCode"), key = "withdraw:" + str(d, "mobile");
            if (code.isEmpty() || !code.equals(s.sms.get(key))) throw new Fail(901, "验证码错误");
            s.sms.remove(key);
            JsonObject card = card(s, d), det = detail(s, d);
            long cash = det.get("cashFee").getAsLong();
            String tail = str(card, "cardno").substring(Math.max(0, str(card, "cardno").length() - 4));
            JsonObject out = new JsonObject();
            out.addProperty("incomeId", s.newId());
            out.addProperty("doctorId", str(d, "_id"));
            out.addProperty("income", -cash);
            out.addProperty("incomeDes", "提现");
            out.addProperty("type", 10);
            out.addProperty("time", now());
            out.addProperty("bizDes", "提现到" + str(card, "bank") + "(尾号" + tail + ")，手续费" + BANK_CHARGES / 100 + "元");
            s.list("incomes").add(out);
            JsonObject w = new JsonObject();
            w.addProperty("doctorId", str(d, "_id"));
            w.addProperty("title", "提现到" + str(card, "bank"));
            w.addProperty("detail", "尾号" + tail + "，实际到账" + String.format("%.2f", det.get("income").getAsLong() / 100.0) + "元");
            w.addProperty("statusDes", "处理中");
            w.addProperty("amount", cash);
            w.addProperty("time", now());
            s.list("withdrawals").add(w);
            return "提现申请已提交";
        });
        s.route("/home/account/getList", r -> {
            List<JsonObject> all = mine(s, "withdrawals", r.doctor());
            long total = 0;
            for (JsonObject w : all) total += w.get("amount").getAsLong();
            all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.add("list", page(all, r, w -> w));
            return o;
        });

        s.route("/home/card/bank_list", r -> s.list("banks"));
        s.route("/home/card/show", r -> {
            JsonObject c = card(s, r.doctor());
            return c == null ? new JsonObject() : c;
        });
        s.route("/home/card/add", r -> {
            JsonObject d = r.doctor();
            if (card(s, d) != null) throw new Fail(400, "已绑定银行卡，请修改");
            JsonObject c = new JsonObject();
            c.addProperty("_id", s.newId());
            c.addProperty("doctor", str(d, "_id"));
            c.addProperty("doctorId", str(d, "_id"));
            s.list("cards").add(fill(s, r, c));
            return "添加成功";
        });
        s.route("/home/card/update", r -> {
            JsonObject c = card(s, r.doctor());
            if (c == null || !str(c, "_id").equals(r.need("_id"))) throw new Fail(400, "银行卡不存在");
            fill(s, r, c);
            return "修改成功";
        });

        s.route("/home/reward/doc_lists", r -> {
            List<JsonObject> all = mine(s, "rewards", r.doctor());
            all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            int size = r.p("pageSize").isEmpty() ? 10 : Integer.parseInt(r.p("pageSize"));
            int index = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
            JsonArray list = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("rewards", list);
            return o;
        });
        s.route("/home/reward/detail", r -> reward(s, r));
        s.route("/home/reward/refuseReward", r -> {
            JsonObject w = reward(s, r);
            if (w.get("status").getAsInt() != 1) throw new Fail(400, "该心意不能退还");
            w.addProperty("status", 2);
            w.addProperty("rt", now());
            JsonObject out = new JsonObject();
            out.addProperty("incomeId", s.newId());
            out.addProperty("doctorId", str(w, "doctorId"));
            out.addProperty("income", -w.get("price").getAsLong());
            out.addProperty("incomeDes", "心意退还");
            out.addProperty("type", 9);
            out.addProperty("time", now());
            out.addProperty("pid", str(w, "pid"));
            out.addProperty("bizId", str(w, "_id"));
            s.list("incomes").add(out);
            return "ok";
        });

        s.route("/api/doctor/private/getDocPrivateBizListForDoc", r -> {
            List<JsonObject> all = mine(s, "privateOrders", r.doctor());
            all.sort((a, b) -> Long.compare(b.get("payTime").getAsLong(), a.get("payTime").getAsLong()));
            return listOf(page(all, r, IncomeApi::order));
        });
        s.route("/api/doctor/private/getDocPrivateBizDetailForDoc", r -> {
            JsonObject o = s.find("privateOrders", "dataId", r.need("dataId"));
            if (o == null || !str(o, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "订单不存在");
            return order(o);
        });
    }

    private static JsonObject desc(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("description", text);
        return o;
    }

    static long balance(StubServer s, JsonObject d) {
        long sum = 0;
        for (JsonObject o : mine(s, "incomes", d)) sum += o.get("income").getAsLong();
        return sum;
    }

    static JsonObject detail(StubServer s, JsonObject d) {
        long cash = Math.max(0, balance(s, d)), fee = cash > BANK_CHARGES ? BANK_CHARGES : cash;
        JsonObject o = new JsonObject();
        o.addProperty("cashFee", cash);
        o.addProperty("pit", 0);
        o.addProperty("bankCharges", fee);
        o.addProperty("otherFee", 0);
        o.addProperty("income", cash - fee);
        o.addProperty("incomeDes", cash > 0 ? "本次可提现全部收入，扣除银行手续费后到账" : "");
        return o;
    }

    /** Why a withdrawal of the asked amount can't be made, led by the check status (2 no card, 3 not certified, 4 amount), or null. */
    private static String refusal(StubServer s, StubServer.Req r) {
        JsonObject d = r.doctor();
        long cash = balance(s, d), asked = lng(r.p("cashFee"));
        if (card(s, d) == null) return "2请先绑定银行卡";
        if (AccountApi.num(d, "authority_status") != 3) return "3请先完成资格认证";
        if (cash <= 0 || asked <= 0) return "4暂无可提现收入";
        if (asked > cash) return "4提现金额超出可提现余额";
        return null;
    }

    static JsonObject card(StubServer s, JsonObject d) {
        return s.find("cards", "doctorId", str(d, "_id"));
    }

    private static JsonObject fill(StubServer s, StubServer.Req r, JsonObject c) {
        String no = r.need("cardno").replace(" ", "");
        if (!no.matches("\\d{12,19}")) throw new Fail(400, "银行卡号不正确");
        JsonObject bank = s.find("banks", "name", r.need("bank"));
        if (bank == null) throw new Fail(400, "请选择银行");
        c.addProperty("bank", str(bank, "name"));
        c.addProperty("shortName", str(bank, "shortName"));
        c.addProperty("cardno", no);
        c.addProperty("name", r.need("name"));
        c.addProperty("province", r.need("province"));
        c.addProperty("city", r.need("city"));
        return c;
    }

    private static JsonObject reward(StubServer s, StubServer.Req r) {
        JsonObject w = s.find("rewards", "_id", r.need("rewardId"));
        if (w == null || !str(w, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(400, "心意不存在");
        return w;
    }

    private static JsonObject order(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("doctorId");
        return c;
    }
}
