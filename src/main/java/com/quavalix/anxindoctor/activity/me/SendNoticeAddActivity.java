/*
 * Lets the user compose a notice with receivers, a title, content and at most one image, and sends
 * it to the server. Tapping the title bar's right action runs submit, which checks the input and
 * then either sends at once or first compresses the image. Compression reports back through
 * uploadHandler, which uploads the file and, once the server returns a save name, calls
 * postNotice. Receivers come back from SelectPatientActivity in onActivityResult, which sets
 * receiverType, the id strings and the summary that postNotice reads. AlbumPicker needs this
 * activity to pass on its activity results and permission results.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.album.AlbumPicker;
import com.quavalix.anxindoctor.api.PicUploadRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.CustomSingleWidthTextView;
import com.quavalix.anxindoctor.vo.PicInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.util.List;

/**
 * 发通知页面
 *
 */
public class SendNoticeAddActivity extends BaseActivity implements AlbumPicker.AlbumPickerCallback, TitleBar.TitleBarListener {

    /**
     * Request code for SelectPatientActivity; onActivityResult reads receivers only when it sees
     * this code together with RESULT_OK.
     */
    private static final int SELECT_PATIENT_REQUEST_CODE = 80;

    /**
     * Longest receiver summary, in characters, that truncate keeps.
     */
    private static final int MAX_COUNT = 50;

    private PermissionHelper permissionHelper;

    /**
     * Stays -1 until receivers are picked, which makes validateInput refuse to send; 1 means all
     * patients, 2 groups and 3 single patients, as switched on in postNotice.
     */
    private int receiverType = -1;

    /**
     * The "checkIds" string from the picker, sent as "groups" and handed back to the picker so it
     * can show the current selection.
     */
    private String groupIds;

    private String patientIds;

    private String receiverName;

    /**
     * Text shown in receiverTv and sent as "receiverStr"; a fixed label for all patients,
     * otherwise the picked names cut by truncate.
     */
    private String receiverSummary;

    private EditText titleEt;

    private EditText contentEt;

    private CustomSingleWidthTextView receiverTv;

    private TextView sendCountTv;

    private ImageView addReceiverIv;

    private LinearLayout selectImageLl;

    private ImageView selectImageIv;

    private LinearLayout imageLl;

    private ImageView imageIv;

    private ImageView deleteImageIv;

    /**
     * Set by either album callback and cleared by the delete button; when it is non-null, submit
     * compresses and uploads before posting.
     */
    private Uri imageUri;

    /**
     * Server save name of the uploaded image; postNotice adds it as "img" only when it is
     * non-empty.
     */
    private String uploadedImageName;

    private AlbumPicker albumPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.send_notice_add_activity, R.color.white);
        initViews();
        bindListeners();
    }

    /**
     * Checks receivers, then title, then content, and shows only the first failing alert;
     * TextUtils.isEmpty checks length only, so a title of spaces passes.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (receiverType == -1) {
            DialogUtils.showAlert(SendNoticeAddActivity.this, "提醒", "收件人不能为空", "确定");
        } else if (TextUtils.isEmpty(titleEt.getText().toString())) {
            DialogUtils.showAlert(SendNoticeAddActivity.this, "提醒", "通知标题不能为空", "确定");
        } else if (TextUtils.isEmpty(contentEt.getText().toString())) {
            DialogUtils.showAlert(SendNoticeAddActivity.this, "提醒", "通知内容不能为空", "确定");
        } else {
            valid = true;
        }
        return valid;
    }

    private void submit() {
        if (validateInput()) {
            // The loading indicator shown here is dismissed only in the later callbacks, on every
            // path that ends.
            showLoadingById(R.string.sending_now);
            if (imageUri != null) {
                // Compression runs asynchronously and hands its result to uploadHandler instead of
                // returning it.
                ImageUtils.compressImage(this, uploadHandler, imageUri);
            } else {
                postNotice();
            }
        }
    }

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the compressed file's path; an empty value means compression
            // produced nothing to upload.
            String url = msg.obj.toString();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("图片发送失败！");
                dismissLoading();
            } else {
                showLoadingDialog(url);
            }
        }
    };

    /**
     * Despite its name, this uploads the compressed file through PicUploadRequest. On success it
     * stores the save name and chains into postNotice; on error it only drops the loading
     * indicator, so the user stays on the page with all input kept.
     */
    private void showLoadingDialog(String url) {
        new PicUploadRequest(this, url, 1).execute(new ApiRequest.ResultCallback<PicInfo>() {
            @Override
            public void onResult(Throwable e, PicInfo result) {
                if (e == null) {
                    uploadedImageName = result.getSaveName();
                    postNotice();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void postNotice() {
        PostRequest postRequest = new PostRequest(this, "https://mobile.medapp.example/home/notify/send");
        // Adds exactly one receiver parameter for types 1 to 3; any other value adds none.
        switch (receiverType) {
            case 1:
                postRequest.addParam("isAll", 1);
                break;
            case 2:
                postRequest.addParam("groups", groupIds);
                break;
            case 3:
                postRequest.addParam("pids", patientIds);
                break;
        }
        if (!TextUtils.isEmpty(uploadedImageName)) {
            postRequest.addParam("img", uploadedImageName);
        }
        postRequest.addParam("receiverStr", receiverSummary);
        postRequest.addParam("title", titleEt.getText().toString());
        postRequest.addParam("content", contentEt.getText().toString());
        postRequest.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String result) {
                if (e == null) {
                    dismissLoading();
                    // RESULT_OK tells SendNoticeListActivity to reload its list when this screen
                    // closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                dismissLoading();
            }
        });
    }

    private void bindListeners() {
        titleBar.setListener(this);
        addReceiverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reopens the picker with the current type, the ids matching that type and the
                // names, so an earlier choice is shown again.
                Intent intent = new Intent();
                intent.putExtra("type", receiverType);
                if (receiverType == 2) {
                    intent.putExtra("checkIds", groupIds);
                } else if (receiverType == 3) {
                    intent.putExtra("checkIds", patientIds);
                }
                intent.putExtra("name", receiverName);
                intent.putExtra("title_bar", "添加收件人");
                intent.setClass(activityHost.getContext(), SelectPatientActivity.class);
                startActivityForResultWithAnim(intent, SELECT_PATIENT_REQUEST_CODE);
            }
        });

        selectImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumPicker.pickImage(1);
            }
        });

        deleteImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are cleared, so the next submit neither uploads again nor sends an
                // old save name.
                imageUri = null;
                uploadedImageName = null;
                imageLl.setVisibility(View.GONE);
                selectImageLl.setVisibility(View.VISIBLE);
            }
        });

        receiverTv.setTextExceed(new CustomSingleWidthTextView.TextExceedListener() {
            @Override
            public void onTextExceed(boolean isExceed) {
                // When the receiver text is too wide, it is cut to one ellipsized line and the
                // count label set in onActivityResult is shown instead.
                if (isExceed) {
                    receiverTv.setSingleLine(true);
                    receiverTv.setEllipsize(TextUtils.TruncateAt.END);
                    sendCountTv.setVisibility(View.VISIBLE);
                } else {
                    sendCountTv.setVisibility(View.GONE);
                }
            }
        });
        albumPicker.setCallback(this);
    }

    /**
     * Turns null or empty into "" and cuts anything of 50 characters or more to its first 50; a
     * 60-character name becomes 50 characters, and a 12-character one is returned as is.
     */
    private String truncate(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() >= MAX_COUNT) {
                str = str.substring(0, MAX_COUNT);
            }
        } else {
            str = "";
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the album picker first, because image picks also come back through
        // this method.
        albumPicker.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PATIENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing "type" gives -1, which leaves the screen as if no receivers were chosen.
            receiverType = data.getIntExtra("type", -1);
            receiverName = data.getStringExtra("name");
            switch (receiverType) {
                case 1:
                    receiverSummary = "所有患者";
                    break;
                case 2:
                    receiverSummary = truncate(receiverName);
                    groupIds = data.getStringExtra("checkIds");
                    // The label is the item count from the names with a unit appended; a count of
                    // 3 gives "3组".
                    sendCountTv.setText(String.format("%1$d组", StringUtil.countItems(receiverName)));
                    break;
                case 3:
                    receiverSummary = truncate(receiverName);
                    patientIds = data.getStringExtra("checkIds");
                    sendCountTv.setText(String.format("%1$d人", StringUtil.countItems(receiverName)));
                    break;
            }
            // For a type outside 1 to 3, the switch leaves receiverSummary unchanged, so the
            // earlier text is shown again.
            receiverTv.setText(receiverSummary);
        }
    }

    private void initViews() {
        titleBar.setup("", "新建通知", "发送", R.drawable.back_icon, 0, 0);
        deleteImageIv = findView(R.id.del_image_iv);
        sendCountTv = findView(R.id.send_count_tv);
        receiverTv = findView(R.id.send_to_tv);
        addReceiverIv = (ImageView) findViewById(R.id.add_send_to_iv);
        titleEt = (EditText) findViewById(R.id.title_et);
        contentEt = (EditText) findViewById(R.id.message_content_et);

        selectImageLl = (LinearLayout) findViewById(R.id.select_image_ll);
        selectImageIv = (ImageView) findViewById(R.id.select_image_iv);
        imageLl = (LinearLayout) findViewById(R.id.image_ll);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        // The preview area starts hidden and is shown only by showSelectedImage.
        imageLl.setVisibility(View.GONE);
        albumPicker = new AlbumPicker(this);
        // Kept so that onRequestPermissionsResult can pass grant results back to the album
        // picker's permission flow.
        permissionHelper = albumPicker.getPermissionHelper();
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageSelected(Uri uri) {
        imageUri = uri;
        showSelectedImage();
    }

    @Override
    public void onImagesSelected(List<String> photos) {
        // Only the first path is used, since the picker is opened for a single image.
        if (photos.size() != 0) {
            String path = photos.get(0);
            imageUri = Uri.fromFile(new File(path));
            showSelectedImage();
        }
    }

    private void showSelectedImage() {
        if (imageUri != null) {
            imageLl.setVisibility(View.VISIBLE);
            selectImageLl.setVisibility(View.GONE);
            // The preview is decoded from the URI's file path with bounds of 480 by 800, not at
            // full size.
            Bitmap imageBitmap = ImageUtils.decodeBitmap(imageUri.getPath(), 480, 800);
            imageIv.setImageBitmap(imageBitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handlePermissionsResult(requestCode, grantResults);
    }
}
