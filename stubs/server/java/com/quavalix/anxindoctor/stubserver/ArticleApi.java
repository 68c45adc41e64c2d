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

/** Patient-education articles: the doctor's list, search, detail, save (draft), commit (to review), delete, share, send; allergy articles. */
final class ArticleApi {
    private ArticleApi() {
    }

    static void register(StubServer s) {
        s.route("/api/doctor/article/articleList", r -> listOf(PatientApi.page(mine(s, r.doctor(), ""), r, ArticleApi::brief)));
        s.route("/api/doctor/article/searchArticle", r -> listOf(PatientApi.page(mine(s, r.doctor(), r.p("searchKey")), r, ArticleApi::brief)));
        s.route("/api/doctor/article/getArticleDetailForDoc", r -> article(s, r).deepCopy());
        s.route("/api/doctor/article/delArticle", r -> {
            s.list("articles").remove(article(s, r));
            return "ok";
        });
        s.route("/api/doctor/article/saveArticle", r -> save(s, r, 2, "草稿"));
        s.route("/api/doctor/article/commitArticle", r -> save(s, r, 1, "审核中"));
        s.route("/api/doctor/article/shareArticle", r -> {
            JsonObject a = article(s, r);
            if (a.get("status").getAsInt() != 4) throw new Fail(400, "文章未发布，不可分享");
            String url = r.base() + "/article/" + str(a, "articleId");
            JsonObject o = new JsonObject(), urls = new JsonObject();
            o.addProperty("title", str(a, "title"));
            o.addProperty("description", str(a, "sickKind"));
            for (String k : new String[]{"qq", "sms", "wb", "wx", "wxCircle"}) urls.addProperty(k, url);
            o.add("shareUrl", urls);
            return o;
        });
        s.route("/api/doctor/article/sendArticleToPatient", r -> {
            JsonObject d = r.doctor(), a = article(s, r);
            if (a.get("status").getAsInt() != 4) throw new Fail(400, "文章未发布，不可发送");
            List<String> to = new ArrayList<>();
            String type = r.need("relayType");
            for (JsonObject p : PatientApi.patients(s, d)) {
                String pid = str(p, "pid");
                boolean in = "1".equals(type);
                if ("3".equals(type)) in = PatientApi.ids(r.p("users")).contains(pid);
                if ("2".equals(type)) for (JsonElement g : s.list("groups")) {
                    JsonObject go = g.getAsJsonObject();
                    if (PatientApi.ids(r.p("groups")).contains(str(go, "groupId")) && go.getAsJsonArray("patients").contains(p.get("pid"))) in = true;
                }
                if (in) to.add(pid);
            }
            if (to.isEmpty()) throw new Fail(400, "请选择发送对象");
            for (String pid : to) {
                JsonObject m = new JsonObject();
                m.addProperty("doctorId", str(d, "_id"));
                m.addProperty("pid", pid);
                m.addProperty("articleId", str(a, "articleId"));
                m.addProperty("ct", System.currentTimeMillis());
                s.list("articleSends").add(m);
            }
            return "ok";
        });
        s.route("/home/guide/getBusinessAdvArticleListDoc", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("allergyArticles")) all.add(e.getAsJsonObject());
            JsonObject o = new JsonObject();
            o.add("lists", PatientApi.page(all, r, JsonObject::deepCopy));
            return o;
        });
    }

    static List<JsonObject> mine(StubServer s, JsonObject d, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "doctorId").equals(str(d, "_id")) && (str(a, "title").contains(key) || str(a, "sickKind").contains(key))) list.add(a);
        }
        list.sort((a, b) -> Long.compare(b.get("saveTime").getAsLong(), a.get("saveTime").getAsLong()));
        return list;
    }

    static JsonObject brief(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("list");
        o.remove("doctorId");
        return o;
    }

    static JsonObject article(StubServer s, StubServer.Req r) {
        JsonObject a = s.find("articles", "articleId", r.need("articleId"));
        if (a == null || !str(a, "doctorId").equals(str(r.doctor(), "_id"))) throw new Fail(601, "文章已被删除");
        return a;
    }

    /** Stores the editor's article JSON ("data") as new or over the doctor's own one with that id. */
    static JsonObject save(StubServer s, StubServer.Req r, int status, String desc) {
        JsonObject d = r.doctor(), in = new JsonParser().parse(r.need("data")).getAsJsonObject();
        if (status == 1 && (str(in, "title").isEmpty() || !in.has("list") || in.getAsJsonArray("list").size() == 0)) throw new Fail(400, "请填写标题和内容");
        JsonObject a = s.find("articles", "articleId", str(in, "articleId"));
        if (a == null || !str(a, "doctorId").equals(str(d, "_id"))) {
            a = new JsonObject();
            a.addProperty("articleId", s.newId());
            a.addProperty("doctorId", str(d, "_id"));
            a.addProperty("readNumber", "0");
            s.list("articles").add(a);
        } else if (a.get("status").getAsInt() == 1) throw new Fail(400, "审核中不可修改");
        a.addProperty("title", str(in, "title"));
        a.addProperty("sickKind", str(in, "sickKind"));
        a.add("list", in.has("list") ? in.get("list") : new JsonArray());
        a.addProperty("status", status);
        a.addProperty("statusDesc", desc);
        a.addProperty("saveTime", System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("articleId", str(a, "articleId"));
        return o;
    }
}
