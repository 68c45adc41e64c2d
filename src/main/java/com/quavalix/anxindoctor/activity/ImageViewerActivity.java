/*
 * Displays one zoomable image, either loaded from a remote URL through ImageLoader with a Glide
 * listener or taken from a drawable resource id, as chosen by the "picType" extra. A single tap
 * closes the screen. Once a bitmap is held, a long press opens an options dialog to save the image
 * or, when allowed, attach it to a medical record. Both options go through getImageFile, which
 * writes the bitmap under a hashed file name in the image directory if the file is not there yet,
 * then hands the file to a callback. Attaching first checks the record fetched for the chat id.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.MedicalRecordCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.consult.AddSickActivity;
import com.quavalix.anxindoctor.dialog.ImageOptionsDialog;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.HashUtil;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.vo.MedicalRecord;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class ImageViewerActivity extends BaseActivity {
    private ImageViewTouch imageView;
    private static final String TAG = ImageViewerActivity.class.getSimpleName();
    private int picId;// 图片id, 资源图片
    private ProgressBar progressBar;
    private String picUrl;// 图片url, 远程图片
    /**
     * The held bitmap gates both the long-press menu and getImageFile; for remote images it is
     * only set when the load succeeds.
     */
    private Bitmap bitmap;
    private String chatId;
    private boolean allowAddToSick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewer_activity);
        initViews();
        chatId = getIntent().getStringExtra("chatId");
        allowAddToSick = getIntent().getBooleanExtra("isAllowAddToSick", false);
        // Any picType other than 2, the default, is treated as a resource image.
        int picType = getIntent().getIntExtra("picType", 2);
        if (picType == 2) {
            picUrl = getIntent().getStringExtra("picUrl");
            ImageLoader.displayImage(selfRef, picUrl, imageView, imageLoadListener);
        } else {
            picId = getIntent().getIntExtra("picId", 0);
            if (picId != 0) {
                // The resource is decoded separately so that a resource image also has a bitmap to
                // save; a zero id leaves bitmap null, so the long press does nothing.
                bitmap = BitmapFactory.decodeResource(getResources(), picId);
            }
            imageView.setImageResource(picId);
            progressBar.setVisibility(View.GONE);
        }
        LogUtils.e(TAG, "onCreate picUrl=" + picUrl + ", picId=" + picId);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bitmap != null) {
                    initConfigDao();

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }


    private void initConfigDao() {
        final ImageOptionsDialog optionsDialog = new ImageOptionsDialog(this);
        // The add item goes in first when allowed, and clicks are mapped back by position through
        // getItems(), so insertion order decides which item a position means.
        if (allowAddToSick) {
            optionsDialog.addItem(new ImageOptionsDialog.ListItem("add", "添加到病程记录"));
        }
        optionsDialog.addItem(new ImageOptionsDialog.ListItem("image",
                "保存图片")).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageOptionsDialog.ListItem item = optionsDialog.getItems().get(position);
                // Any key other than "image" is the add item, which runs the record check in
                // isNotHomePage.
                if ("image".equals(item.key)) {
                    getImageFile(new DataCallback() {
                        @Override
                        public void onResult(Object data) {
                            ToastUtil.show(AnXinDoctorApp.getInstance(), getString(R.string.save_pic_tip));
                        }
                    });
                } else {
                    isNotHomePage();
                }
            }
        }).show();
    }

    /**
     * 从服务器获取病程信息校验用户的操作
     */
    private void isNotHomePage() {
        showDefaultLoading();
        new MedicalRecordCmd(this, chatId).execute(new ApiRequest.ResultCallback<MedicalRecord>() {
            @Override
            public void onDone(Throwable error, MedicalRecord sickInfo) {
                if (error == null) {
                    // A record that already has a diagnosis is refused before its images are
                    // looked at.
                    if (!TextUtils.isEmpty(sickInfo.getDiagnosis())) {
                        showToast3("当前病程记录不可编辑");
                    } else {
                        // A record holds at most three images: with 3 or more already present, the
                        // add is refused.
                        if (sickInfo.getImages().size() >= 3) {
                            showToast3(String.format("已添加%d张图片，无法继续添加", 3));
                        } else {
                            getImageFile(new DataCallback() {
                                @Override
                                public void onResult(Object data) {
                                    // The activity's own intent is reused and retargeted, so
                                    // extras such as chatId and isAllowAddToSick travel on to
                                    // AddSickActivity along with the image path.
                                    Intent intent = getIntent();
                                    intent.setClass(selfRef, AddSickActivity.class);
                                    intent.putExtra("image", data.toString());
                                    intent.putExtra("isAdd", true);
                                    startActivityWithAnim(intent);
                                    finishWithAnimation();
                                }
                            });
                        }
                    }
                }
                // This runs on success and on error alike; on error, hiding the loading state is
                // all that happens. In the add path it runs before the file may be written, since
                // getImageFile can finish later.
                dismissLoading();
            }
        });
    }

    public void getImageFile(@android.support.annotation.NonNull final DataCallback callback) {
        // The file name is a hash of the URL when one is set, otherwise a hash of the resource id
        // as text. With neither, the key stays null and the callback is never called.
        String imageKey = null;
        if (!TextUtils.isEmpty(picUrl)) {
            imageKey = HashUtil.getHash(picUrl);
        } else if (picId != 0) {
            imageKey = HashUtil.getHash(picId + "");
        }
        if (bitmap != null && !TextUtils.isEmpty(imageKey)) {
            final File imageFile = new File(FileUtil.getImageDir(), imageKey + ".jpg");
            // An existing file with the same key is reused, so saving the same image a second time
            // skips writing.
            if (imageFile.exists()) {
                callback.onResult(imageFile.getAbsoluteFile());
            } else {
                final String fileName = imageKey;
                // Saving runs off the main thread; onPostExecute runs back on the main thread,
                // where the callback may touch views and start activities.
                AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return ImageUtils.saveBitmap(ImageViewerActivity.this, bitmap, fileName);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // If saveBitmap reports failure, the callback is not called and the caller
                        // gets no notice.
                        if (result) {
                            callback.onResult(imageFile.getAbsoluteFile());
                        }
                    }
                };
                task.execute();
            }
        }
    }

    private RequestListener<String, Bitmap> imageLoadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            // Keeping the loaded bitmap is what enables the long-press options for remote images.
            bitmap = resource;
            return false;
        }
    };


    private void initViews() {
        progressBar = (ProgressBar) findView(R.id.progressbar);
        imageView = (ImageViewTouch) findViewById(R.id.zoomIv);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }
}
