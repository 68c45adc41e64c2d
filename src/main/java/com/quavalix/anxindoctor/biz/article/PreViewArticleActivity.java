/*
 * Shows a read-only preview of an article: a header with title, author name and date, read count
 * and disease-kind tags, followed by the article's content blocks in a recycler list. onCreate
 * injects services, reads an Article and an article id from the intent, builds the views, then
 * renders whatever Article it already has. When an id is given, a detail request replaces mArticle
 * and renders again. The content container stays hidden until a render succeeds.
 */
package com.quavalix.anxindoctor.biz.article;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.article.adapter.PreviewArticleAdapter;
import com.quavalix.anxindoctor.biz.article.util.EditArticleHelper;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.FlowLayout;
import com.quavalix.anxindoctor.vo.Article;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * 预览文章
 */
@Route(path = "/article/view/preView")
public class PreViewArticleActivity extends BaseActivity {
    /**
     * Set from the article_id extra; when non-empty, the detail is fetched from ArticleService.
     */
    private String mArticleId;

    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;
    private PreviewArticleAdapter mPreviewArticleAdapter;
    private TextView mArticleTitle;
    private TextView mTvInfo;
    private TextView mTvReadNumber;

    private FlowLayout flowlayout;
    private EmptyHintView emptyLayout;

    @BindView(R.id.ll_content)
    View contentView;

    /**
     * Article being shown; it comes first from the obj extra and is then replaced by the fetched
     * detail.
     */
    private Article mArticle;

    /**
     * From the fromChat extra; it switches the title text and hides the tag row in the header.
     */
    private boolean isFromChat;

    @Autowired
    MeModule meModule;

    @Autowired
    ArticleService articleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_preview_article, R.color.white_level_two);
        // Kept hidden until setArticleData has a non-null article to render.
        contentView.setVisibility(View.GONE);
        // initIntentData runs first so isFromChat is known when the title and header are built. It
        // can also start the detail request, whose callbacks use emptyLayout and header views that
        // are only created by the next two calls.
        initIntentData();
        initView();
        initHeaderView();
        setArticleData();
    }

    private void initIntentData() {
        RouterManager.getInstance().inject(this);
        Serializable obj = getIntent().getSerializableExtra("obj");
        // An obj extra of any other type is ignored, leaving mArticle null.
        if (obj != null && obj instanceof Article) {
            mArticle = (Article) obj;
        }

        mArticleId = getIntent().getStringExtra("article_id");
        isFromChat = getIntent().getBooleanExtra("fromChat", false);
        if (!TextUtils.isEmpty(mArticleId)) {
            getArticleData();
        }
    }

    private void initView() {
        titleBar.setTitleText(isFromChat ? "患教文章" : "预览");
        AppUtils.setupRecyclerView(mRecyclerView, false, false);
        mPreviewArticleAdapter = new PreviewArticleAdapter(mActivity);
        mRecyclerView.setAdapter(mPreviewArticleAdapter);

        emptyLayout = new EmptyHintView(mActivity);
        emptyLayout.setHintText("该文章已被删除");
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_preview_article, null);
        mArticleTitle = headerView.findViewById(R.id.tv_article_title);
        mTvInfo = headerView.findViewById(R.id.tv_info);
        mTvReadNumber = headerView.findViewById(R.id.tv_read_num);
        flowlayout = headerView.findViewById(R.id.flowlayout);
        mPreviewArticleAdapter.addHeaderView(headerView);
        if (isFromChat) {
            flowlayout.setVisibility(View.GONE);
        } else {
            flowlayout.setVisibility(View.VISIBLE);
        }
    }

    // ===================    加载网络数据 详情    ==========================
    private void getArticleData() {
        articleService.getArticleDetail(mArticleId, new StatusCallback<Article>() {
            @Override
            public void onStatus(int code, String msg) {
                // 601: the article has been deleted
                if (code == 601) {
                    // Code 601 shows the deleted hint and hides the content; other status codes
                    // change nothing here.
                    emptyLayout.showHintState(true);
                    contentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable, Article data) {
                // A null throwable means success: the fetched article replaces the one from the
                // intent and is rendered again, and the progress bar closes on both paths.
                if (throwable == null) {
                    mArticle = data;
                    setArticleData();
                }
                closeProgressBar();
            }
        });
    }

    private void setArticleData() {
        Article article = mArticle;
        if (article == null)
            return;
        // INVISIBLE rather than GONE keeps the title's space in the header.
        if (TextUtils.isEmpty(article.getTitle())) {
            mArticleTitle.setVisibility(View.INVISIBLE);
        } else {
            mArticleTitle.setVisibility(View.VISIBLE);
            mArticleTitle.setText(mArticle.getTitle());
        }
        // The author shown is the locally stored doctor, not a field of the article.
        String docName = meModule.getMeDaoService().findDoctor().getName();
        // A save time of 0 prints nothing after the name, so name N gives "N   ", while a non-zero
        // time adds its yyyy/MM/dd form.
        Object docSaveTime = mArticle.getSaveTime() == 0 ? "" : DateUtils.formatSecondsAsDate(mArticle.getSaveTime(), "yyyy/MM/dd");
        mTvInfo.setText(String.format("%s   %s", docName, docSaveTime));

        mTvReadNumber.setText(String.format("%s人已读", mArticle.getReadNumber()));

        // A null or empty block list leaves the adapter's previous rows in place.
        List<Article.ArticleContent> contentList = mArticle.getList();
        if (contentList != null && contentList.size() > 0) {
            EditArticleHelper.clearArticleEmptyData(contentList);
            mPreviewArticleAdapter.updateData(contentList);
        }

        // Tags come from space-separated text. " asthma  rhinitis " trims and splits into asthma,
        // an empty token and rhinitis; the empty token is skipped, giving two tags. Old tags are
        // removed only when new text is present.
        String sickKind = mArticle.getSickKind();
        if (!TextUtils.isEmpty(sickKind)) {
            sickKind = sickKind.trim();
            if (sickKind.length() > 0) {
                flowlayout.removeAllViews();
                for (String kind : TextUtils.split(sickKind, " ")) {
                    if (!TextUtils.isEmpty(kind.trim())) {
                        flowlayout.addView(getSickKindText(kind));
                    }
                }
            }
        }

        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Margins of 4dp left and right and 8dp below keep the tags apart inside the flow layout.
     */
    private ViewGroup.LayoutParams getMarginLayoutParams(Context context) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(context, 4);
        params.rightMargin = DensityUtils.dp2px(context, 4);
        params.bottomMargin = DensityUtils.dp2px(context, 8);
        return params;
    }

    private TextView getSickKindText(String kind) {
        TextView item = new TextView(mActivity);
        item.setText(kind);
        item.setTextColor(mActivity.getResources().getColor(R.color.color_979797));
        item.setMaxEms(10);
        item.setMaxLines(1);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setBackgroundResource(R.drawable.shape_round_gray_line_bg);
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // twice.
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.minmax_text));
        item.setPadding(DensityUtils.dp2px(mActivity, 3), DensityUtils.dp2px(mActivity, 0), DensityUtils.dp2px(mActivity, 3), DensityUtils.dp2px(mActivity, 0));
        item.setLayoutParams(getMarginLayoutParams(mActivity));
        return item;
    }
}
