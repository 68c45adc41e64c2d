/*
 * Shows one picture-and-text notice identified by the "noticeId" intent extra. initData first
 * checks the local notice store and only asks MessageService for the detail when nothing is
 * stored; a fetched notice is saved locally before setData fills the title, date, text and
 * optional top image. The image loads through Glide, and the decoded bitmap is kept so savePic can
 * write it to storage, while tapping the image hands its URL to CommonService for a zoomed view.
 * The content area stays hidden until setData runs.
 */
package com.quavalix.anxindoctor.biz.message;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.dialog.ListDialog;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;

import java.io.File;

/**
 * 图文消息详情
 */
@Route(path = "/message/view/detail")
public class MessageTextDetailActivity extends BaseActivity {
    @Autowired
    CommonService commonService;
    @Autowired(name = "/notice/dao/notice")
    DaoHelper<Notice> noticeDaoHelper;
    @Autowired
    MessageService messageService;
    private View content_view;
    private TextView notice_content_et;
    private TextView notice_time_tv;
    private TextView notice_title_tv;
    private ImageView notice_image_iv;
    /**
     * Bitmap last delivered by Glide for the top image; null until a load finishes, and savePic
     * does nothing while it is null.
     */
    private Bitmap resource;
    /**
     * URL of the top image, set only when the notice has one; also the source of the saved file's
     * name.
     */
    private String picUrl;
    private String noticeId;

    /**
     * 获取通知详情
     */
    private void getMessageDetail(String noticeId) {
        messageService.getMessageDetail(noticeId, (exception, res) -> onNoticeLoaded(exception, res));
    }

    private void onNoticeLoaded(Throwable exception, Notice res) {
        // Only a successful fetch is stored and shown; on error the content view stays hidden.
        if (exception == null) {
            noticeDaoHelper.save(res);
            setData(res);
        }
    }

    private void initData() {
        RouterManager.getInstance().inject(this);
        noticeId = getIntent().getStringExtra("noticeId");
        // 去查看有没有本地的信息
        if (!TextUtils.isEmpty(noticeId)) {
            Notice notice = noticeDaoHelper.find(noticeId);
            //　本地没有时获取信息详情
            if (notice == null) {
                getMessageDetail(noticeId);
            } else {
                setData(notice);
            }
        }

    }

    private void initListener() {
        notice_content_et.setOnLongClickListener(v -> {
            return false;
        });
        notice_image_iv.setOnClickListener(v -> onImageClick(v));
    }

    /**
     * 查看大图
     */
    private void onImageClick(View v) {
        commonService.startZoomImage(picUrl);
    }

    /**
     * The saved path passed in is not used; the tip names the storage directory instead.
     */
    private void showSavePicTip(Object o) {
        ToastUtils.showToast(getString(R.string.save_pic_tip_1, StorageUtils.getStorageDir()));
    }

    /**
     * 保存图片到本地
     */
    private void onSaveDialogItemClick(ListDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Acts only on the item whose id is "image"; other items are ignored.
        if ("image".equals(dialog.getItems().get(position).id)) {
            savePic(o -> showSavePicTip(o));
        }
    }

    /**
     * 设置显示详情
     */
    private void setData(Notice notice) {
        if (notice != null) {
            notice_title_tv.setText(notice.getTitle());

            // The creation time is shown as year/month/day only, dropping the time of day.
            notice_time_tv.setText(DateUtils.formatSecondsAsDate(notice.getCreateTime(), "yyyy/MM/dd"));
            if (notice.getDetail() != null) {
                notice_content_et.setText(notice.getDetail().getContent());
                if (!TextUtils.isEmpty(notice.getDetail().getTopImageUrl())) {
                    picUrl = notice.getDetail().getTopImageUrl();
                    notice_image_iv.setVisibility(View.VISIBLE);
                    // thumbnail(0.1f) shows a tenth-size version first, and the same placeholder
                    // covers both loading and failure.
                    Glide.with(getApplicationContext()).load(notice.getDetail().getTopImageUrl()).asBitmap().thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_text_message_img).error(R.drawable.default_text_message_img).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide still put the result
                            // into notice_image_iv; this callback only keeps a copy of the bitmap
                            // for savePic.
                            MessageTextDetailActivity.this.resource = resource;
                            return false;
                        }
                    }).into(notice_image_iv);
                }
            }
            content_view.setVisibility(View.VISIBLE);
        }
    }

    private void setupView() {
        content_view = findViewById(R.id.content_view);
        notice_content_et = (TextView) findById(R.id.notice_content_tv);
        notice_time_tv = (TextView) findViewById(R.id.notice_time_tv);
        notice_title_tv = (TextView) findViewById(R.id.notice_title_tv);
        notice_image_iv = (ImageView) findViewById(R.id.notice_image_iv);
        // Hidden until setData finds a top image URL.
        notice_image_iv.setVisibility(View.GONE);
        LayoutUtils.setWidthAndHeightRatio(this, notice_image_iv, 0.5555f, 40);
        content_view.setVisibility(View.GONE);
    }

    private void showDialog() {
        final ListDialog dialog = new ListDialog(this);
        dialog.addItem(new ListDialog.Item("image", "保存图片")).setOnItemClick((parent, view, position, id) -> onSaveDialogItemClick(dialog, parent, view, position, id)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_notice_text_tetail, R.color.view_default_bg);
        titleBar.setTitleInfo("", "消息详情", "", R.drawable.back_icon, 0, 0);
        // setupView must run before initData, because a locally stored notice is shown at once
        // through setData, which needs the views.
        setupView();
        initData();
        initListener();
    }

    /**
     * 保存图片
     */
    public void savePic(@NonNull final ResultCallback callback) {
        String picName;
        // The file name comes from the image URL; with no URL there is no name and nothing is
        // saved.
        if (!TextUtils.isEmpty(picUrl)) {
            picName = FileNameUtil.getFileName(picUrl);
        } else {
            picName = null;
        }
        if (resource != null && !TextUtils.isEmpty(picName)) {
            final File file = new File(StorageUtils.getStorageDir(), picName + ".jpg");
            // An already saved file is reported straight away instead of being written again.
            if (file.exists()) {
                callback.onResult(file.getAbsolutePath());
            } else {
                final String finalPicName = picName;
                // Writing the image runs off the main thread; the callback fires on the main
                // thread only when a non-empty path comes back, so a failed save stays silent.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        return ImageUtils.saveImageToGallery(mActivity, resource, finalPicName);
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        if (!TextUtils.isEmpty(s)) {
                            callback.onResult(s);
                        }
                    }
                }.execute();
            }
        }
    }

}
