/*
 * Shows one doctor-written article, identified by the article_id intent extra, and offers sharing,
 * editing, deleting and sending it. onCreate reads the intent data and builds the list with a
 * header for the title, author line, read count and sick-kind tags. It then fetches the article
 * detail and the share info at once; the detail result fills the header and the preview adapter
 * and decides which bottom button shows. The title bar's right action opens a pop menu whose
 * positions map to share, edit and delete. Sending goes either to a chat through EventBus events
 * or to chosen patients through a patient picker whose result comes back in onActivityResult.
 */
package com.quavalix.anxindoctor.biz.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quavalix.anxindoctor.biz.article.pop.ArticleSelectItemPop;
import com.quavalix.anxindoctor.biz.article.util.EditArticleHelper;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.RefreshArticleEvent;
import com.quavalix.anxindoctor.event.ArticleSelectedEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.FlowLayout;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.quavalix.anxindoctor.wxapi.ShareDialog;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/article/view/detail")
public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    View mBottomView;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_send_to_patient)
    TextView mTvSendToPatient;
    @BindView(R.id.rl_content)
    View contentView;
    @BindView(R.id.tv_checking)
    TextView mTvChecking;

    @Autowired
    ArticleService articleService;
    @Autowired
    PatientModule patientModule;
    @Autowired
    MeModule meModule;
    @Autowired
    CommonCmdService commonCmdService;

    /**
     * Holds one tag view per sick kind; initHeaderView finds it in the inflated header.
     */
    FlowLayout flowLayout;

    private TextView mArticleTitle;
    private TextView mTvInfo;
    private TextView mTvReadNumber;

    private String mArticleId;
    /**
     * Empty until the first share dialog, which fills it with the doctor's icon URL, so that
     * lookup runs once per screen.
     */
    private String shareImageUrl = "";
    private PreviewArticleAdapter mPreviewArticleAdapter;
    private EmptyHintView emptyLayout;
    /**
     * Read from the is_select_article extra; when true, a status-4 article shows the send button
     * instead of send-to-patient.
     */
    private boolean isSelectArticle;
    /**
     * Stays null until a share-info request succeeds; a later failed request keeps the last good
     * value.
     */
    private ShareInfo mShareInfo = null;
    /**
     * Set only by a successful detail load; the send and menu handlers read its title and status.
     */
    private Article mArticle;
    /**
     * Set after a successful delete so that our own RefreshArticleEvent broadcast does not trigger a
     * reload.
     */
    private boolean isDeleteArticle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_article_detail, R.color.white_level_two);
        // Intent data comes first because every request uses mArticleId, and initView must run
        // before initData because the callbacks write into the header views and adapter it
        // creates.
        initIntentData();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        startProgressBar();
        getArticleDetail();
        // Prefetches without a dialog so a later share tap can open it at once; this callback and
        // the detail callback both call closeProgressBar.
        getShareInfo(false);
    }

    private void getArticleDetail() {
        articleService.getArticleDetail(mArticleId, new StatusCallback<Article>() {
            @Override
            public void onError(Throwable error, Article article) {
                // On error nothing is filled, and contentView stays GONE as initView left it.
                if (error == null) {
                    mArticle = article;
                    setArticleData();
                }
                closeProgressBar();
            }

            // Only status 601 changes the view here, swapping the content for the empty hint.
            @Override
            public void onStatus(int status, String message) {
                // 文章已被删除
                if (status == 601) {
                    emptyLayout.showHintState(true);
                    contentView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setArticleData() {
        if (mArticle == null) {
            return;
        }
        if (TextUtils.isEmpty(mArticle.getTitle())) {
            mArticleTitle.setVisibility(View.GONE);
        }else {
            mArticleTitle.setVisibility(View.VISIBLE);
            mArticleTitle.setText(mArticle.getTitle());
        }
        // The author line uses the locally stored doctor's name, not a field of the article.
        String name = meModule.getMeDaoService().findDoctor().getName();

        String date = "";
        // A saveTime of 0 counts as unset, so the date stays empty and the line is the name
        // followed by three spaces.
        if (mArticle.getSaveTime() != 0) {
            date = DateUtils.formatSecondsAsDate(mArticle.getSaveTime(), "yyyy/MM/dd");
        }
        mTvInfo.setText(String.format("%s   %s", name, date));
        mTvReadNumber.setText(String.format("%s人已读", mArticle.getReadNumber()));
        String kind = mArticle.getSickKind();
        // Tags are cleared before rebuilding so a reload does not duplicate them. Splitting on a
        // single space yields empty pieces for runs of spaces: "asthma  rhinitis" gives asthma, an
        // empty string and rhinitis, and the empty piece is skipped, leaving two tags.
        if (!TextUtils.isEmpty(kind) && kind.trim().length() > 0) {
            flowLayout.removeAllViews();
            String[] array = TextUtils.split(kind.trim(), " ");
            for (String str : array) {
                if (!TextUtils.isEmpty(str.trim())) {
                    flowLayout.addView(getSickKindText(str));
                }
            }
        }
        List<Article.ArticleContent> articleList = mArticle.getList();
        // A null or empty content list leaves the adapter as it was.
        if (articleList != null && articleList.size() > 0) {
            EditArticleHelper.clearArticleEmptyData(articleList);
            mPreviewArticleAdapter.updateData(articleList);
        }
        setBottomViewVisible();
        // This is the only place the content is revealed, after a successful load.
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 shows only the checking label, and status 4 shows one send button chosen by
     * isSelectArticle; any other status hides the whole bottom bar. It reads mArticle, so it is
     * called only from setArticleData after the null check.
     */
    private void setBottomViewVisible() {
        mBottomView.setVisibility(View.VISIBLE);
        switch (mArticle.getStatus()) {
            case 1:
                mTvSend.setVisibility(View.GONE);
                mTvSendToPatient.setVisibility(View.GONE);
                mTvChecking.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (isSelectArticle) {
                    mTvSend.setVisibility(View.VISIBLE);
                    mTvSendToPatient.setVisibility(View.GONE);
                    mTvChecking.setVisibility(View.GONE);
                } else {
                    mTvSend.setVisibility(View.GONE);
                    mTvSendToPatient.setVisibility(View.VISIBLE);
                    mTvChecking.setVisibility(View.GONE);
                }
                break;
            default:
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    private void getShareInfo(final boolean showDialog) {
        commonCmdService.getShareInfo(mArticleId, (err, res) -> {
            onShareInfoLoaded(showDialog, err, res);
        });
    }

    /**
     * An error keeps any earlier mShareInfo. The dialog opens only when asked for, so the prefetch
     * from initData never shows it. When a requested fetch fails and nothing was cached, no dialog
     * opens and showShareDialog is not entered again.
     */
    private void onShareInfoLoaded(final boolean showDialog, Throwable error, ShareInfo data) {
        if (error == null) {
            mShareInfo = data;
        }
        if (mShareInfo != null && showDialog) {
            showShareDialog();
        }
        closeProgressBar();
    }

    private void initIntentData() {
        isSelectArticle = getIntent().getBooleanExtra("is_select_article", false);
        mArticleId = getIntent().getStringExtra("article_id");
    }

    private void initListener() {
        mTvSend.setOnClickListener(v -> onSendClick(v));
        mTvSendToPatient.setOnClickListener(v -> onSendToPatientClick(v));
        titleBar.setTitleActionListener((v, action) -> onTitleBarAction(v, action));
    }

    /**
     * The SendMessageEvent carries the article id, type 9 and the title. It is posted before
     * ArticleSelectedEvent, and the screen then closes.
     */
    private void onSendClick(View v) {
        SendMessageEvent event = new SendMessageEvent(mArticleId, 9);
        event.title = mArticle.getTitle();
        bus.post(event);
        bus.post(new ArticleSelectedEvent());
        finish();
    }

    private void onSendToPatientClick(View v) {
        // Opens the patient picker with this activity as the caller; the choice comes back through
        // onActivityResult, which acts only on request code 90.
        patientModule.getPatientService().startSelectPatient(-1, "", "选择发送目标", "", this);
    }

    private void onTitleBarAction(View v, TitleBar.TitleAction action) {
        if (action == TitleBar.TitleAction.RIGHT) {
            showPop(v);
        }
    }
    /**
     * Menu positions: 1 opens sharing unless the article is under review (status 1), 2 opens the
     * editor for this id, and 3 asks for delete confirmation; any other position is ignored.
     */
    private void onPopItemSelected(int position) {
        switch (position) {
            case 1:
                if (mArticle.getStatus() == 1) {
                    showToast("审核中不可分享");
                } else {
                    showShareDialog();
                }
                break;
            case 2:
                articleService.startEditArticle(mArticleId);
                break;
            case 3:
                GlobalDialogUtils.createTwoBtnDialog(mActivity, "确认删除？", "删除后用户无法再查看该文章", "取消", "确认", (dialog, which) -> onDeleteConfirmed(dialog, which));
                break;
            default:
                break;
        }
    }
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Only a click reported as BUTTON_NEGATIVE starts the delete; any other button does
        // nothing here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            deleteArticle();
        }
    }

    private void showShareDialog() {
        // Without share info the dialog is deferred: a fetch runs with showDialog true, and
        // onShareInfoLoaded calls this method again on success.
        if (mShareInfo == null) {
            startProgressBar();
            getShareInfo(true);
            return;
        }
        // The doctor's icon becomes the share image on the first call; later calls find
        // shareImageUrl filled and skip the lookup.
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = meModule.getMeDaoService().findDoctor().getIcon();
            mShareInfo.imageUrl = shareImageUrl;
        }
        ShareController shareController = new ShareController(mActivity);
        shareController.setShareInfo(mShareInfo);
        ShareDialog shareDialog = new ShareDialog(mActivity, shareController);
        shareDialog.show();
    }
    private void deleteArticle() {
        startProgressBar();
        articleService.deleteArticle(mArticleId, (err, res) -> {
            onDeleteResult(err, res);
        });
    }

    /**
     * On success this screen posts RefreshArticleEvent so that other screens refresh, then closes.
     */
    private void onDeleteResult(Throwable error, String data) {
        // The progress bar closes on both outcomes; a failed delete leaves the screen open and
        // shows no message from here.
        closeProgressBar();
        if (error == null) {
            showToast("删除成功");
            isDeleteArticle = true;
            bus.post(new RefreshArticleEvent());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(RefreshArticleEvent event) {
        // Reloads in place without starting the progress bar, and is skipped after this screen's
        // own delete.
        if (!isDeleteArticle) {
            getArticleDetail();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90 && resultCode == RESULT_OK) {
            // type -1 is the fallback when the extra is missing, and in that case nothing is sent.
            int type = data.getIntExtra("type", -1);
            if (type == -1) {
                return;
            }
            String checkIds = data.getStringExtra("checkIds");
            startProgressBar();
            sendToPatient(type, checkIds);
        }
    }

    private void sendToPatient(int sendType, String relays) {
        ApiRequest<String> cmd = new StringApiRequest(this, ApiUrls.doctorArticleSendToPatient);
        // Type 2 sends the ids as groups and type 3 sends them as users; for any other type only
        // relayType and articleId are sent. Example: type 3 puts checkIds under users, with
        // relayType 3.
        switch (sendType) {
            case 2:
                cmd.put("groups", relays);
                break;
            case 3:
                cmd.put("users", relays);
                break;
        }
        cmd.put("relayType", sendType);
        cmd.put("articleId", mArticleId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String res) {
                if (err == null) {
                    ArticleDetailActivity.this.showToast("发送成功");
                }
                // The progress bar closes whether or not the send worked; only success shows a
                // toast.
                closeProgressBar();
            }
        });
    }


    /**
     * Each tag gets 4 dp left and right margins and an 8 dp bottom margin, converted to pixels for
     * the current screen.
     */
    private ViewGroup.LayoutParams getMarginLayoutParams(Context context) {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginParams.leftMargin = DensityUtils.dpToPx(context, 4);
        marginParams.rightMargin = DensityUtils.dpToPx(context, 4);
        marginParams.bottomMargin = DensityUtils.dpToPx(context, 8);
        return marginParams;
    }

    /**
     * Builds one tag that is at most 10 ems wide, stays on one line and is cut with an ellipsis at
     * the end. getDimension already returns pixels, hence COMPLEX_UNIT_PX.
     */
    private TextView getSickKindText(String str) {
        TextView tv = new TextView(mActivity);
        tv.setText(str);
        tv.setTextColor(mActivity.getResources().getColor(R.color.color_979797));
        tv.setMaxEms(10);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundResource(R.drawable.shape_round_gray_line_bg);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.minmax_text));
        tv.setPadding(DensityUtils.dpToPx(mActivity, 3), DensityUtils.dpToPx(mActivity, 0), DensityUtils.dpToPx(mActivity, 3), DensityUtils.dpToPx(mActivity, 0));
        tv.setLayoutParams(getMarginLayoutParams(mActivity));
        return tv;
    }

    private void initHeaderView() {
        // Inflated without a parent. The header's views are cached in fields and the whole header
        // is added to the adapter, so this must follow the adapter's creation in initView.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_preview_article, null);
        mTvInfo = (TextView) headerView.findViewById(R.id.tv_info);
        mTvReadNumber = (TextView) headerView.findViewById(R.id.tv_read_num);
        flowLayout = (FlowLayout) headerView.findViewById(R.id.flowlayout);
        mArticleTitle = (TextView) headerView.findViewById(R.id.tv_article_title);
        mPreviewArticleAdapter.addHeaderView(headerView);
    }

    private void initView() {
        titleBar.setHeader("", "患教文章", "", R.drawable.back_icon, 0, R.drawable.more_icon_horizontal_1);
        AppUtils.setupRecyclerView(mRecyclerView, false, false);
        mPreviewArticleAdapter = new PreviewArticleAdapter(mActivity);
        mRecyclerView.setAdapter(mPreviewArticleAdapter);
        emptyLayout = new EmptyHintView(mActivity);
        emptyLayout.setHintText("该文章已被删除");
        initHeaderView();
        // Content stays hidden until setArticleData shows it after a successful load.
        contentView.setVisibility(View.GONE);
    }

    private void showPop(View v) {
        ArticleSelectItemPop selectItemPop = new ArticleSelectItemPop(mActivity);
        // The chosen position goes to onPopItemSelected.
        selectItemPop.showPop(v, position -> onPopItemSelected(position));
    }
}
