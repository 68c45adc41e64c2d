/*
 * Full-screen zoomable image viewer registered at "/common/view/zoomImage". onCreate shows either
 * a remote image by URL (picType 2, the default), loaded through ImageUtils with a Glide listener,
 * or a local drawable given by resource id. In both cases mBitmap ends up holding the bitmap once
 * it is available. A single tap closes the screen, and a long press opens a one-item dialog once
 * mBitmap is set. Choosing its save entry calls savePic, which names the file from the URL or
 * resource id, returns an existing file's path at once or writes the bitmap on a background task,
 * and finally triggers the save toast.
 */
package com.quavalix.anxindoctor.biz.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.dialog.ListDialog;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

/**
 * 大图查看界面，图片可以缩放
 */
@Route(path = "/common/view/zoomImage")
public class ImageViewerActivity extends BaseActivity {

    private ProgressBar progressbar;
    private ImageViewTouch zoomIv;

    private String picUrl;
    /**
     * Drawable id for local images; it stays 0 for URL images, which lets savePic tell the two
     * cases apart.
     */
    private int picId;
    /**
     * Set by the listener or by decodeResource and null until then; while it is null, long press
     * shows no dialog and savePic returns without calling back.
     */
    private Bitmap mBitmap;
    @Autowired
    ConsultModule consultModule;
    /**
     * Both callbacks hide the progress bar and return false, so Glide still handles the result and
     * the target displays the bitmap or the failure itself.
     */
    private RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
            progressbar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
            progressbar.setVisibility(View.GONE);
            mBitmap = bitmap;
            return false;
        }
    };

    /**
     * sender is ignored, so every reported save shows the same tip.
     */
    private void showSaveTip(Object sender) {
        ToastUtils.showToast(getString(R.string.save_pic_tip));
    }

    private void initVariables() {
        progressbar = findById(R.id.progressbar);
        zoomIv = (ImageViewTouch) findViewById(R.id.zoomIv);
        zoomIv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    /**
     * 长按图片弹出保存图片提示
     */
    private void showDialog() {
        final ListDialog dialog = new ListDialog(this);
        // The item id "image" is what onDialogItemSelected matches; the second argument is only
        // the visible label.
        dialog.addItem(new ListDialog.Item("image", "保存图片"))
                .setOnItemClick((parent, view, position, id) ->
                        onDialogItemSelected(dialog, parent, view, position, id))
                .show();

    }

    private void onDialogItemSelected(ListDialog dialog, AdapterView parent, View view, int position, long id) {
        // Looks up the tapped entry by position in the dialog's own item list and acts only on the
        // "image" id.
        ListDialog.Item item = dialog.getItems().get(position);
        if ("image".equals(item.id)) {
            // 保存图片
            savePic(resp -> showSaveTip(resp));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewer_activity);
        RouterManager.getInstance().inject(this);
        initVariables();
        // An absent extra defaults to 2; any other value takes the resource-id path.
        int picType = getIntent().getIntExtra("picType", 2);
        if (picType == 2) {
            picUrl = getIntent().getStringExtra("picUrl");
            ImageUtils.loadBitmapWithListener(mActivity, picUrl, zoomIv, listener);
        } else {
            // Defaults to 1 when the extra is absent.
            picId = getIntent().getIntExtra("picId", 1);
            // Decoding here gives savePic a bitmap at once, and the progress bar is hidden because
            // nothing loads asynchronously on this path.
            mBitmap = BitmapFactory.decodeResource(getResources(), picId);
            zoomIv.setImageResource(picId);
            progressbar.setVisibility(View.GONE);
        }
        Logger.warn(TAG, "onCreate picUrl=" + picUrl + ", picId=" + picId);
        zoomIv.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                finish();
            }
        });
        zoomIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mBitmap == null) {
                    // Both branches return false, so the long press is never reported as consumed.
                    return false;
                }
                showDialog();
                return false;
            }
        });
    }


    public void savePic(@NonNull final ResultCallback resultCallback) {

        // The name comes from the URL when it is present, otherwise from the resource id's decimal
        // text; with neither, picName stays null.
        String picName = null;
        if (!TextUtils.isEmpty(picUrl)) {
            picName = FileNameUtil.toFileName(picUrl);
        } else if (picId != 0) {
            picName = FileNameUtil.toFileName(picId + "");
        }

        // Returns silently when there is no bitmap or no name, so in that case the callback never
        // runs.
        if (mBitmap == null || TextUtils.isEmpty(picName)) {
            return;
        }

        // E.g. a picName of "abc" maps to abc.jpg in the image directory; if that file already
        // exists, its path is reported without writing again.
        File file = new File(StorageUtils.getImageDir(), picName + ".jpg");
        if (file.exists()) {
            resultCallback.onResult(file.getAbsolutePath());
        } else {
            final String fileName = picName;
            AsyncTask<Void, Void, String> saveTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // Runs off the main thread and reads mBitmap when the task executes, not when
                    // the task was created.
                    return ImageUtils.saveImageToGallery(mActivity, mBitmap, fileName);
                }

                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);
                    // A null or empty path from the save counts as failure, and the callback is
                    // skipped.
                    if (!TextUtils.isEmpty(path)) {
                        resultCallback.onResult(path);
                    }
                }
            };
            saveTask.execute();
        }
    }
}
