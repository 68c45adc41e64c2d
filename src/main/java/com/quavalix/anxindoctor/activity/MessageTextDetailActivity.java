/*
 * Shows one notice's title, date, text and optional top image, given its id in the "noticeId"
 * extra. loadNotice looks the notice up in the local database through NoticeDaoHelper and requests
 * it from the server only when it is absent, saving the fetched notice so later openings are
 * served locally. bindNotice fills the views and, when a top image URL exists, loads it with
 * Glide, keeping the URL in topImageUrl and the decoded bitmap in topBitmap. The image viewer
 * launch and saveTopImage both read those two fields, so neither can work until a notice with an
 * image has been bound.
 */
package com.quavalix.anxindoctor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.NoticeDetailRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.ImageOptionsDialog;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.db.helper.NoticeDaoHelper;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.HashUtil;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.util.ViewUtils;

import java.io.File;

/**
 * 纯文本类型加载
 */
public class MessageTextDetailActivity extends BaseActivity {
    private View contentLayout;
    /**
     * Set only when Glide reports the image ready; stays null if loading fails or the notice has
     * no image URL.
     */
    private Bitmap topBitmap;
    private String topImageUrl;
    private String noticeId;
    private NoticeDaoHelper noticeDao;
    private TextView contentView;
    private TextView timeView;
    private TextView titleView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_notice_text_tetail, R.color.view_default_bg);
        titleBar.setup("", "消息详情", "", R.drawable.back_icon, 0, 0);
        initViews();
        // Views must exist first, because loadNotice binds at once when the notice is already
        // stored locally.
        loadNotice();
        isNotHomePage();
    }

    private void copyToClipboard(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with this plain text.
        cmb.setText(content);
        ToastUtil.showToast(context.getString(R.string.text_copy_done));
    }

    private void initConfigDao() {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        // topImageUrl is set in the same branch that makes the image view visible, so this click
        // is reachable only once a URL exists.
        intent.putExtra("picUrl", topImageUrl);
        startActivityWithAnim(intent);
    }

    private void isNotHomePage() {
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(contentView.getText().toString(), selfRef);
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initConfigDao();
            }
        });
    }

    private void showSaveImageDialog() {
        final ImageOptionsDialog dialog = new ImageOptionsDialog(this);
        dialog.addItem(new ImageOptionsDialog.ListItem("image", "保存图片"))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is matched by its key rather than by position, so the "image"
                        // entry is found wherever it sits in the list.
                        String key = ((ImageOptionsDialog.ListItem) dialog.getItems().get(position)).key;
                        if ("image".equals(key)) {
                            saveTopImage(new DataCallback() {
                                @Override
                                public void onData(Object data) {
                                    ToastUtil.show(AnXinDoctorApp.getAppContext(), getString(R.string.save_pic_tip));
                                }
                            });
                        }
                    }
                }).show();
    }

    /**
     * The file name comes from hashing topImageUrl, so the same URL always maps to the same cache
     * file.
     */
    public void saveTopImage(@NonNull final DataCallback callback) {
        String tmp = null;
        if (!TextUtils.isEmpty(topImageUrl)) {
            tmp = HashUtil.hash(topImageUrl);
        }
        // Returns without ever calling the callback when the bitmap has not loaded yet or no URL
        // exists.
        if (topBitmap == null || TextUtils.isEmpty(tmp)) {
            return;
        }
        final File file = new File(FileUtil.getCacheDir(), tmp + ".jpg");
        // A file left by an earlier save is reported at once, on the calling thread, and nothing
        // is written again.
        if (file.exists()) {
            callback.onData(file.getAbsoluteFile());
        } else {
            final String name = tmp;
            // Raw AsyncTask: doInBackground and onPostExecute only forward to saveImage and
            // onSaveResult with casts, so the bitmap is written off the main thread and the
            // callback runs back on it.
            new AsyncTask() {
                protected Boolean saveImage(Void... params) {
                    return ImageUtils.saveBitmap(selfRef, topBitmap, name);
                }

                protected void onSaveResult(Boolean success) {
                    super.onPostExecute(success);
                    // The callback fires only after a successful write; a failed write reports
                    // nothing.
                    if (success) {
                        callback.onData(file.getAbsoluteFile());
                    }
                }

                @Override
                protected Object doInBackground(Object[] objects) {
                    return saveImage((Void[]) objects);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onSaveResult((Boolean) result);
                }
            }.execute(new Void[0]);
        }
    }

    private void bindNotice(Notice notice) {
        if (notice != null) {
            titleView.setText(notice.getTitle());
            // Shown as year, month and day separated by dots.
            timeView.setText(DateUtils.format(notice.getCreateTime(), "yyyy.MM.dd"));
            if (notice.getDetail() != null) {
                contentView.setText(notice.getDetail().getContent());
                if (!TextUtils.isEmpty(notice.getDetail().getTopImageUrl())) {
                    topImageUrl = notice.getDetail().getTopImageUrl();
                    imageView.setVisibility(View.VISIBLE);
                    // thumbnail(0.1f) shows a tenth-size version first, DiskCacheStrategy.ALL
                    // caches both the source and the resized image, and the same drawable stands
                    // in while loading and on error.
                    Glide.with(getApplicationContext()).load(notice.getDetail().getTopImageUrl()).asBitmap().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_text_message_img).error(R.drawable.default_text_message_img)
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false in both callbacks lets Glide carry on with
                                    // its default handling, so the image or the error drawable
                                    // still lands in imageView.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    topBitmap = resource;
                                    return false;
                                }
                            }).into(imageView);
                }
            }
            // Shown even when the detail is null; only the title and date are filled in then.
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        contentLayout = findViewById(R.id.content_view);
        contentView = (TextView) findView(R.id.notice_content_tv);
        timeView = (TextView) findViewById(R.id.notice_time_tv);
        titleView = (TextView) findViewById(R.id.notice_title_tv);
        imageView = (ImageView) findViewById(R.id.notice_image_iv);
        imageView.setVisibility(View.GONE);
        ViewUtils.setAspectRatio(this, imageView, 0.5555f, 40);
        contentLayout.setVisibility(View.GONE);
    }

    private void loadNotice() {
        noticeDao = new NoticeDaoHelper();
        noticeId = getIntent().getStringExtra("noticeId");
        // Without a notice id nothing is loaded, and the content layout stays hidden.
        if (!TextUtils.isEmpty(noticeId)) {
            Notice notice = noticeDao.find(noticeId);
            if (notice == null) {
                // Not stored locally, so it is fetched from the server.
                showLoadingDialog(noticeId);
            } else {
                bindNotice(notice);
            }
        }
    }

    private void showLoadingDialog(String id) {
        NoticeDetailRequest request = new NoticeDetailRequest(this);
        request.addParam("messageId", id);
        request.send(new ApiRequest.ResultCallback<Notice>() {
            @Override
            public void onResult(Throwable error, Notice notice) {
                // On error nothing is saved or bound, and the screen keeps its hidden content
                // layout.
                if (error == null) {
                    // Saved before binding, so later openings of the same id skip the request.
                    noticeDao.save(notice);
                    bindNotice(notice);
                }
            }
        });
    }
}
