/*
 * Runs the article editor: a title and tag header, a draggable list of typed content blocks, a
 * footer that adds blocks, and save, preview and publish actions. onCreate builds an empty Article
 * and init wires the views; with an article_id extra the article is fetched through articleService
 * and poured into the views. Save and publish both pass checkIsCanCommit, then requestCommitData
 * uploads local images one per round trip before posting the JSON built by EditArticleHelper. That
 * helper reads the live article through getArticle and showToast, and its recorded status sets
 * which buttons are enabled and whether leaving offers a draft save.
 */
package com.quavalix.anxindoctor.biz.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.article.adapter.EditArticleListDragAdapter;
import com.quavalix.anxindoctor.biz.article.util.EditArticleHelper;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.SelectArticleTypeDialog;
import com.quavalix.anxindoctor.event.RefreshArticleEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.Article.ArticleContent;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/article/view/edit")
public class EditArticleActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener,
        EditArticleHelper.ArticleProxy {
    /**
     * Request kinds for checkIsCanCommit and requestCommitData; any other value passes the check,
     * but neither method then posts the article.
     */
    private final static int TYPE_SAVE_ARTICLE = 10;

    private final static int TYPE_PUSH_ARTICLE = 20;

    /**
     * Passed both as the second argument of every upload and as the count given to
     * openAlbumWithCameraOption.
     */
    private final static int MAX_IMAGE_SIZE = 1;

    /**
     * Publishing is refused when getArticleTextCount exceeds this, so 20000 passes and 20001 shows
     * a toast and stops.
     */
    private final static int MAX_ARTICLE_TEXT_LENGTH = 20000;

    @BindView(R.id.recycleView)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.tv_preview)
    TextView mTvPreView;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    @Autowired
    ArticleService articleService;
    @Autowired
    CommonCmdService commonCmdService;

    EditArticleListDragAdapter listDragAdapter;
    private EditArticleHelper mEditArticleHelper;

    /**
     * True once an article_id was supplied; it picks the title text and decides whether
     * saveArticleToNet takes a returned articleId.
     */
    private boolean isEditStatus = false;

    private Article mArticle;
    private PermissionHelper permissionHelper;
    private EditText mEtArticleTitle, mEtArticleTag;

    private ImagePickerHelper openAlbumManage;

    @BindView(R.id.ll_content)
    KeyboardLayout contentView;

    @BindView(R.id.ll_bottom)
    View ll_bottom;

    /**
     * Set by the leave dialog's save path so that the later successful save closes the screen.
     */
    private boolean isFinishSave = false;

    /**
     * Overwritten in initIntentData by the intent extra, which is null when absent;
     * TextUtils.isEmpty treats null and "" alike, meaning a new article.
     */
    private String mArticleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_edit_article);
        // Keeps getList non-null before any data exists; getArticleData later swaps in the fetched
        // Article wholesale.
        mArticle = new Article();
        mArticle.setList(new ArrayList<>());
        init();
    }

    /**
     * Order matters here. The extra is read before initData tests it, and the adapter made in
     * initRecyclerView exists before the header and footer attach. The header EditTexts exist
     * before initListener adds watchers, and the picker exists before its listener is set.
     * initTitle runs last because initData decides isEditStatus.
     */
    private void init() {
        openAlbumManage = new ImagePickerHelper(this);
        permissionHelper = openAlbumManage.getPickerMenu();
        mEditArticleHelper = new EditArticleHelper(this);
        initIntentData();
        initRecyclerView();
        initHeaderFooterView();
        initListener();
        initData();
        initTitle();
    }

    private void initData() {
        // In edit mode the editor stays hidden behind a progress bar until getArticleData answers;
        // a new article is shown at once.
        if (!TextUtils.isEmpty(mArticleId)) {
            isEditStatus = true;
            startProgressBar();
            getArticleData();
            contentView.setVisibility(View.GONE);
        } else {
            isEditStatus = false;
            contentView.setVisibility(View.VISIBLE);
        }
        // Records the starting state in the helper before the first button refresh; it is recorded
        // again after each load and successful save.
        mEditArticleHelper.saveArticleStatus();
        setButtonEnable();
    }


    private void initHeaderFooterView() {
        // Inflated with a null parent, so layout params from the header and footer root elements
        // are not applied at inflate time.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.header_article_title, null);
        listDragAdapter.addHeaderView(headView);
        mEtArticleTitle = headView.findViewById(R.id.et_article_title);
        mEtArticleTag = headView.findViewById(R.id.et_article_tag);

        View footView = LayoutInflater.from(mActivity).inflate(R.layout.foot_add_article, null);
        listDragAdapter.addFooterView(footView);
        // Tapping anywhere on the footer opens the block-type chooser.
        footView.setOnClickListener(this::onAddFooterClick);
    }

    private void initIntentData() {
        mArticleId = getIntent().getStringExtra("article_id");
    }

    private void initListener() {
        // Hides ll_bottom while the soft keyboard is shown and brings it back for any other state.
        contentView.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {

            @Override
            public void onStateChanged(int state) {
                if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
        mTvSave.setOnClickListener(this::onSaveClick);
        mTvPreView.setOnClickListener(this::onPreviewClick);
        titleBar.setTitleActionListener(this::onTitleBarClick);
        openAlbumManage.setListener(this);
        // Both watchers copy the trimmed text into mArticle on every change and refresh the
        // buttons; setText in setArticleData fires them too.
        mEtArticleTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mArticle.setTitle(s.toString().trim());
                setButtonEnable();
            }
        });

        mEtArticleTag.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mArticle.setSickKind(s.toString().trim());
                setButtonEnable();
            }
        });
        // Edits inside content blocks only refresh the buttons, because the block data is read
        // from the adapter when needed.
        listDragAdapter.setOnTextChangedListener(this::onAdapterTextChanged);
    }

    private void initRecyclerView() {
        AppUtils.setupRecyclerView(mRecyclerView, false, false);
        listDragAdapter = new EditArticleListDragAdapter(this);
        com.superrecycleview.superlibrary.callback.ItemDragAndSwipeCallback callback = new com.superrecycleview.superlibrary.callback.ItemDragAndSwipeCallback(listDragAdapter);
        // Blocks may move in all four directions, but a drag starts only from the handle_drag view
        // because long-press dragging is turned off.
        callback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        listDragAdapter.enableDragItem(itemTouchHelper);

        //设置拖动监听
        listDragAdapter.setOnItemDragListener(onItemDragListener);
        listDragAdapter.setToggleDragOnLongPress(false);
        listDragAdapter.setToggleViewId(R.id.handle_drag);
        mRecyclerView.setAdapter(listDragAdapter);
        // Starting a finger scroll closes the keyboard; onScrolled adds nothing beyond super.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideInputMethod();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initTitle() {
        String titleStr = isEditStatus ? "编辑文章" : "新建文章";

        titleBar.setBackTitle(titleStr);
        // The right title action is the publish button handled in onTitleBarClick.
        titleBar.setRightText("发表");
    }

    private void onAddFooterClick(View view) {
        showSelectTypeDialog();
    }

    private void onSaveClick(View view) {
        if (checkIsCanCommit(TYPE_SAVE_ARTICLE)) {
            requestCommitData(TYPE_SAVE_ARTICLE);
        }
    }

    private void onPreviewClick(View view) {
        // Preview only needs some content; the publish checks are not applied here.
        if (!mEditArticleHelper.isAllArticleEmpty()) {
            previewArticle();
        } else {
            toast("请输入文章内容");
        }
    }

    private void onTitleBarClick(View view, TitleBar.TitleAction act) {
        if (act == TitleBar.TitleAction.RIGHT) {
            if (checkIsCanCommit(TYPE_PUSH_ARTICLE)) {
                requestCommitData(TYPE_PUSH_ARTICLE);
            }
        }
    }

    private void previewArticle() {
        // A new or never-saved article gets the current time in seconds by integer division, e.g.
        // 12345 ms becomes 12.
        if (TextUtils.isEmpty(mArticle.getArticleId()) || mArticle.getSaveTime() == 0) {
            mArticle.setSaveTime(System.currentTimeMillis() / 1000);
        }
        // The adapter's current order is copied in so the preview shows the blocks as arranged;
        // the whole Article goes as a Serializable under "obj".
        mArticle.setList(listDragAdapter.getData());
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", mArticle);
        ((ArticleService) RouterManager.getInstance().getService("/article/service"))
                .toPageByPath("/article/view/preView", bundle);
    }

    private void onAdapterTextChanged() {
        setButtonEnable();
    }

    private boolean checkIsCanCommit(int type) {
        // Saving needs any content at all; publishing needs checkArticleEmpty to be false and the
        // text count within MAX_ARTICLE_TEXT_LENGTH.
        if (type == TYPE_SAVE_ARTICLE) {
            if (mEditArticleHelper.isAllArticleEmpty()) {
                toast("请输入文章内容");
                return false;
            }
        } else if (type == TYPE_PUSH_ARTICLE) {
            if (mEditArticleHelper.checkArticleEmpty()) {
                return false;
            }
            if (mEditArticleHelper.getArticleTextCount() > MAX_ARTICLE_TEXT_LENGTH) {
                toast("文章字数不能超过2万字");
                return false;
            }
        }
        return true;
    }

    private void requestCommitData(int type) {
        // The user can't dismiss the progress bar while the upload chain runs.
        startProgressBarNotCancel();
        // Each pass uploads at most one local image. Its success handler re-enters this method,
        // which asks the helper again, so two local images give upload, upload, then the save or
        // publish request.
        ArticleContent mImageContent = mEditArticleHelper.checkHaveLocalImages();
        if (mImageContent != null) {
            doUploadImage(mImageContent, type);
        } else {
            if (type == TYPE_SAVE_ARTICLE) {
                saveArticleToNet();
            } else if (type == TYPE_PUSH_ARTICLE) {
                sendArticle();
            }
        }
    }

    private void doUploadImage(ArticleContent mImageContent, int type) {
        // The callback keeps the block and the request type so the result can be written back and
        // the chain resumed.
        commonCmdService.upLoad(mImageContent.getPath(), MAX_IMAGE_SIZE,
                (error, fileInfo) -> onUploadImageResult(mImageContent, type, error, fileInfo));
    }

    private void onUploadImageResult(ArticleContent mImageContent, int type, Throwable error, FileInfo fileInfo) {
        // Success swaps the block's local content for the uploaded URL and keeps the server save
        // name; failure only closes the progress bar and nothing is posted.
        if (error == null) {
            mImageContent.setContent(fileInfo.getUrlOrigin());
            mImageContent.setSaveName(fileInfo.getSaveName());
            requestCommitData(type);
        } else {
            closeProgressBar();
        }
    }

    private void saveArticleToNet() {
        String data = mEditArticleHelper.getArticleJsonData();
        ApiRequest<String> request = new StringApiRequest(mActivity,
                ApiUrls.doctorArticleSave);
        // The helper's whole JSON goes as the single "data" parameter.
        request.put("data", data);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String res) {
                closeProgressBar();
                if (error == null) {
                    // Only a new article takes articleId from the response; the local name shadows
                    // the field, so mArticleId and isEditStatus keep their values and only
                    // mArticle gets the id.
                    if (!isEditStatus) {
                        String mArticleId = JsonParseUtils.getString(res, "articleId");
                        if (!TextUtils.isEmpty(mArticleId)) {
                            mArticle.setArticleId(mArticleId);
                        }
                    }

                    // On success it toasts, posts RefreshArticleEvent, records the saved state and
                    // refreshes the buttons; an error only closes the progress bar.
                    toast("保存成功");
                    bus.post(new RefreshArticleEvent());
                    mEditArticleHelper.saveArticleStatus();
                    setButtonEnable();
                    // Set when the save came from the leave dialog; finish() goes through the
                    // override below, which asks again only if the helper still reports a change.
                    if (isFinishSave) {
                        EditArticleActivity.this.finish();
                    }
                }
            }
        });
    }

    private void sendArticle() {
        String data = mEditArticleHelper.getArticleJsonData();
        ApiRequest<String> request = new StringApiRequest(mActivity,
                ApiUrls.doctorArticleCommit);
        request.put("data", data);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String res) {
                // Success only opens the confirmation dialog; the screen closes from its button.
                closeProgressBar();
                if (error == null) {
                    showCommitSuccessDialog();
                }
            }
        });
    }

    /**
     * onItemDragStart hides the keyboard. onItemDragEnd refreshes the buttons and redraws the whole list after a move.
     */
    com.superrecycleview.superlibrary.callback.OnItemDragListener onItemDragListener = new com.superrecycleview.superlibrary.callback.OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            hideInputMethod();
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder
                target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            setButtonEnable();
            listDragAdapter.notifyDataSetChanged();
        }
    };

    private void showCommitSuccessDialog() {
        // The dialog can't be cancelled, so its button is the only way out; that button records
        // state, posts RefreshArticleEvent and calls finish() through the override.
        GlobalDialogUtils.createOneBtnDialog(mActivity, "提交成功", "文章会在一个工作日之内审核处理审核通过后即可使用", "知道了", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEditArticleHelper.saveArticleStatus();
                        bus.post(new RefreshArticleEvent());
                        EditArticleActivity.this.finish();
                    }
                }).setCancelable(false);
    }

    private void sendHandleImageFromUri(Uri uri) {
        if (uri != null) {
            try {
                // The picked image goes through ImageUtils.prepareUploadImage, and the resulting
                // file path is stored on a new type-3 block, which holds only that local path
                // until requestCommitData uploads it.
                Uri mUploadImageUri = ImageUtils.prepareUploadImage(this, uri, 1080);
                if (mUploadImageUri != null) {
                    String path = ImageUtils.getRealFilePath(this, mUploadImageUri);
                    ArticleContent articleContent = createArticleContent(3);
                    articleContent.setPath(path);
                    addArticleContentItemToList(articleContent);
                    setButtonEnable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addArticleContentItemToList(ArticleContent item) {
        // Appends to the adapter's own list, redraws everything, then scrolls so position
        // getDataCount() - 1 sits at the top, e.g. a third block gives position 2.
        listDragAdapter.getData().add(item);
        listDragAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(listDragAdapter.getDataCount() - 1, 0);
    }


    /**
     * setText fires the watchers, so the title and sick kind are written back into mArticle
     * trimmed.
     */
    private void setArticleData() {
        if (mArticle == null) {
            return;
        }
        if (mArticle.getList() != null) {
            listDragAdapter.updateData(mArticle.getList());
        }
        mEtArticleTitle.setText(mArticle.getTitle());
        mEtArticleTag.setText(mArticle.getSickKind());
        // An article in the helper's checking/success status loses the save button and the publish
        // action.
        if (mEditArticleHelper.isCheckingAndSuccessStatus()) {
            mTvSave.setVisibility(View.GONE);
            titleBar.setRightEnabled(false);
        } else {
            mTvSave.setVisibility(View.VISIBLE);
            titleBar.setRightEnabled(true);
        }
        // The state is recorded only after the views are filled, and only then is the editor
        // revealed.
        mEditArticleHelper.saveArticleStatus();
        setButtonEnable();
        contentView.setVisibility(View.VISIBLE);
    }

    private void setButtonEnable() {
        // setTitleBarRightEnable is not gated by the checking/success status, so this call sets
        // the publish action from isEnablePushButton even after setArticleData disabled it.
        setTitleBarRightEnable();
        setSaveButtonEnable();
    }

    private void setSaveButtonEnable() {
        // In checking/success status the save button stays as setArticleData left it, hidden.
        if (mEditArticleHelper.isCheckingAndSuccessStatus()) {
            return;
        }

        if (mEditArticleHelper.isChange()) {
            mTvSave.setEnabled(true);
            mTvSave.setTextColor(mActivity.getResources().getColor(R.color.orange_level_two));
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setTextColor(mActivity.getResources().getColor(R.color.yellow_min));
        }
    }

    private void setTitleBarRightEnable() {
        if (mEditArticleHelper.isEnablePushButton()) {
            titleBar.setRightEnabled(true);
        } else {
            titleBar.setRightEnabled(false);
        }
    }

    /**
     * 获取文章详情
     */
    private void getArticleData() {
        // Both outcomes arrive through onError; a null error means obj holds the article.
        articleService.getArticleDetail(mArticleId, new StatusCallback<Article>() {
            @Override
            public void onError(Throwable error, Article obj) {
                if (error == null) {
                    // The fetched Article replaces the one built in onCreate.
                    mArticle = obj;
                    setArticleData();
                } else {
                    // On failure the editor is still shown, empty; the progress bar closes either
                    // way.
                    contentView.setVisibility(View.VISIBLE);
                }

                closeProgressBar();
            }

            @Override
            public void onStatus(int state, String msg) {

            }
        });
    }

    /**
     * showToast and getArticle are the ArticleProxy side that EditArticleHelper uses.
     */
    @Override
    public void showToast(String text) {
        toast(text);
    }

    @Override
    public void finish() {
        // Leaving asks about a draft only when the article is editable and the helper reports a
        // change; otherwise the screen closes directly.
        if (!mEditArticleHelper.isCheckingAndSuccessStatus() && mEditArticleHelper.isChange()) {
            showFinishDialog();
        } else {
            super.finish();
        }
    }

    private void showFinishDialog() {
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "您的文章还未发表，是否存为草稿", "放弃", "暂存草稿", this::onFinishDialogClick);
    }


    private void showSelectTypeDialog() {
        SelectArticleTypeDialog dialog = new SelectArticleTypeDialog(mActivity, this::onArticleTypeSelected);
        dialog.show();
    }

    private void onFinishDialogClick(DialogInterface dialog, int which) {
        // The negative button takes the save path and leaves the screen open, and isFinishSave
        // lets the later successful save close it. If the save check fails, the screen stays. Any
        // other button closes through super.finish, skipping this override.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (checkIsCanCommit(TYPE_SAVE_ARTICLE)) {
                requestCommitData(TYPE_SAVE_ARTICLE);
                isFinishSave = true;
            } else {
                isFinishSave = false;
            }
            return;
        }
        super.finish();
    }

    private void onArticleTypeSelected(int type) {
        // Type 3 is the image block: it opens the picker, and the block is added later from
        // getImageListSuccess; any other type adds an empty block at once.
        if (type == 3) {
            openAlbumManage.openAlbumWithCameraOption(MAX_IMAGE_SIZE, false);
        } else {
            addArticleContentItemToList(createArticleContent(type));
            setButtonEnable();
        }
    }

    private ArticleContent createArticleContent(int type) {
        ArticleContent articleContent = new ArticleContent();
        articleContent.setType(type);
        return articleContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the picker and also to UMShareAPI.
        super.onActivityResult(requestCode, resultCode, data);
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the PermissionHelper taken from the picker in init.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    public void getImageListSuccess(List<String> paths) {
        // Only the first returned path is used; an empty list adds nothing.
        if (paths.size() > 0) {
            String mImagePath = paths.get(0);
            File file = new File(mImagePath);
            Uri uri = Uri.fromFile(file);
            sendHandleImageFromUri(uri);
        }
    }

    @Override
    public void getCameraImageSuccess(Uri selectedImage) {

    }

    @Override
    public Article getArticle() {
        // Copies the adapter's list into mArticle first, so callers see the blocks in their
        // current dragged order.
        mArticle.setList(listDragAdapter.getData());
        return mArticle;
    }
}
