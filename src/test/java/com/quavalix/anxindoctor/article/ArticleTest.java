/*
 * Runs two article scenarios against the seeded server through the RecipeTestBase helpers. The
 * first opens the article list through ArticleService, searches it and opens one article's detail.
 * It then shares and sends that article, and opens the allergy list. The second writes a new
 * article with a text item, a photo and an empty text item, previews it, then publishes it.
 * Screens are opened with next, asynchronous results are awaited with waitFor and waitToast, and
 * outcomes are checked both on screen and in the server's records.
 */
package com.quavalix.anxindoctor.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.biz.article.ArticleDetailActivity;
import com.quavalix.anxindoctor.biz.article.ArticleListActivity;
import com.quavalix.anxindoctor.biz.article.EditArticleActivity;
import com.quavalix.anxindoctor.recipe.RecipeTestBase;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The doctor's articles — list, search, detail, send to patients; write and publish a new one. */
public class ArticleTest extends RecipeTestBase {
    /**
     * Returns -1 before an adapter is set, so waitFor keeps polling; an adapter with 5 items gives
     * 3 articles.
     */
    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount() - 2; // less SuperRecyclerView's refresh header and load-more footer
    }

    @Test
    public void browseSearchAndSendToPatients() throws Exception {
        login();
        service(ArticleService.class).startArticle(false);
        ArticleListActivity list = next(ArticleListActivity.class);
        // The list must show the three articles the seeded server returns.
        waitFor("3 articles", () -> count(list, R.id.recyclerView) == 3);
        EditText key = list.findViewById(R.id.et_search_key);
        key.setText("测量");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; the
        // search list should then hold one match.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("1 found", () -> count(list, R.id.search_recyclerView) == 1);

        service(ArticleService.class).startArticleDetail("a001", false);
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        // The null check covers polls made before the detail layout is inflated.
        waitFor("title", () -> detail.findViewById(R.id.tv_article_title) != null && text(detail, R.id.tv_article_title).equals("高血压患者的日常饮食"));
        assertEquals("128人已读", text(detail, R.id.tv_read_num));
        // Share: menu → 分享 → WeChat through the Umeng share stand-in, where no client is installed.
        detail.findViewById(R.id.rightBt).performClick();
        // The popup menu is the latest popup window the app showed.
        android.widget.PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_share).performClick();
        // Chooses WeChat in the share dialog; with no WeChat client installed, the app shows the
        // toast checked next.
        dialogWith(R.id.btn_weixin).findViewById(R.id.btn_weixin).performClick();
        waitToast("请安装微信客户端后重试！");
        detail.findViewById(R.id.tv_send_to_patient).performClick();
        // Sending opens a picker for a result with request code 90, which the test answers itself.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(90, pick.requestCode);
        // The result carries the extras type 2 and checkIds "g001", as the picker's reply.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("checkIds", "g001"));
        waitToast("发送成功");
        // The send must leave two articleSends records on the server.
        assertEquals(2, server.list("articleSends").size());

        service(ArticleService.class).startAllergyArticle();
        com.quavalix.anxindoctor.biz.article.AllergyArticleListActivity allergy = next(com.quavalix.anxindoctor.biz.article.AllergyArticleListActivity.class);
        waitFor("2 allergy articles", () -> count(allergy, R.id.recyclerView) == 2);
    }

    @Test
    public void writeAndPublish() throws Exception {
        login();
        service(ArticleService.class).startArticle(false);
        ArticleListActivity list = next(ArticleListActivity.class);
        list.findViewById(R.id.tv_create_article).performClick();
        EditArticleActivity edit = next(EditArticleActivity.class);
        // Waits until the editor layout is inflated.
        waitFor("editor", () -> edit.findViewById(R.id.et_article_title) != null);
        ((TextView) edit.findViewById(R.id.rightTv)).performClick();
        // Submitting with no title only shows this toast.
        waitToast("请输入标题");

        ((EditText) edit.findViewById(R.id.et_article_title)).setText("冬季心血管保健");
        ((EditText) edit.findViewById(R.id.et_article_tag)).setText("冠心病");
        ArrayList<android.view.View> add = new ArrayList<>();
        // Finds the view showing the add text; the clickable row is its parent, clicked next.
        edit.getWindow().getDecorView().findViewsWithText(add, "添加文章", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) add.get(0).getParent()).performClick();
        // Choosing view_content in the dialog adds a text item to the article.
        dialogWith(R.id.view_content).findViewById(R.id.view_content).performClick();
        waitFor("text item", () -> edit.findViewById(R.id.et_content) != null);
        EditText body = edit.findViewById(R.id.et_content);
        body.requestFocus();
        body.setText("注意保暖，规律服药。");
        // Preview opens a separate activity that shows the unsaved title with a read count of 0.
        edit.findViewById(R.id.tv_preview).performClick();
        com.quavalix.anxindoctor.biz.article.PreViewArticleActivity preview = next(com.quavalix.anxindoctor.biz.article.PreViewArticleActivity.class);
        waitFor("preview title", () -> preview.findViewById(R.id.tv_article_title) != null && text(preview, R.id.tv_article_title).equals("冬季心血管保健"));
        assertEquals("0人已读", text(preview, R.id.tv_read_num));
        // Finishing the preview returns to the editor for the next steps.
        preview.finish();
        // a photo left without a caption, and a second paragraph left empty
        ((android.view.View) add.get(0).getParent()).performClick();
        // Choosing view_image starts the album for a result, answered below.
        dialogWith(R.id.view_image).findViewById(R.id.view_image).performClick();
        File photo = new File(app().getCacheDir(), "article.png");
        // Writes the Base64 image bytes to article.png in the cache directory so the album reply
        // can point to a real file.
        Files.write(photo.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Answers the album request with RESULT_CLEAR_ALL and a dataList holding the file's path.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", picked));
        ((android.view.View) add.get(0).getParent()).performClick();
        dialogWith(R.id.view_content).findViewById(R.id.view_content).performClick();
        // Submits the title, the text item, the uncaptioned photo and the empty text item.
        edit.findViewById(R.id.rightTv).performClick();
        assertEquals("提交成功", ((com.quavalix.anxindoctor.dialog.GlobalDialog) dialogWith(R.id.btn_right)).getTitleView().getText().toString());
        // The new article is the fourth record on the server, after the three seeded ones.
        JsonObject a = server.list("articles").get(3).getAsJsonObject();
        assertEquals("冬季心血管保健", a.get("title").getAsString());
        assertEquals("审核中", a.get("statusDesc").getAsString());
        assertEquals("注意保暖，规律服药。", a.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        // The second item is the photo, stored with type 3.
        assertEquals(3, a.getAsJsonArray("list").get(1).getAsJsonObject().get("type").getAsInt()); // the photo, uploaded
    }
}
