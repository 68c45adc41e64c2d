/*
 * Screen for adding a course record to a chat's medical record. It loads the record for the chat
 * id from the intent and shows its condition, diagnosis and images. The user can then pick a
 * condition, type a diagnosis and change the images. The title bar's right action runs
 * validateSubmit, which either picks a submit type or returns a message to show. An accepted
 * submission uploads any images still held as local files one at a time, posts the record, and
 * sends a local broadcast before finishing. The imageInfos field is shared by validation, upload
 * and submission, so validateSubmit must run before the upload chain reads it.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.PicUploadRequest;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.LastSickRequest;
import com.quavalix.anxindoctor.api.cmd.MedicalRecordCmd;
import com.quavalix.anxindoctor.api.cmd.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.ImageAdapter;
import com.quavalix.anxindoctor.album.AlbumPicker;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.dialog.ImagePreviewDialog;
import com.quavalix.anxindoctor.event.ImageDeleteCmd;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.LastSick;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.vo.PicInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSickActivity extends BaseActivity implements AlbumPicker.AlbumPickerCallback, TitleBar.TitleBarListener {

    /**
     * Submit types are sent as the "type" parameter of the add request; TYPE_NONE holds until
     * validateSubmit chooses one.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_NO_SICK = 1;
    public static final int TYPE_NO_DIAGNOSIS = 2;
    public static final int TYPE_CHECK_IMAGES = 3;
    /**
     * Caps the images in the grid; the album is asked for MAX_IMAGES minus the adapter's current
     * item count, e.g. 3 - 1 = 2.
     */
    public static final int MAX_IMAGES = 3;

    /**
     * Request code matched in onActivityResult for the condition picker's result.
     */
    private static final int REQUEST_SELECT_SICK = 66;

    @Bind(R.id.imageGrid)
    GridView imageGrid;
    private AlbumPicker imagePicker;
    private MedicalRecord medicalRecord;
    private ImageAdapter imageAdapter;
    private ImageView selectIllnessIv;
    private TextView selectIllnessTextTv;
    private TextView illnessNameTv;
    private LinearLayout selectIllnessLayout;
    private EditText inputEt;
    private TextView inputCountTv;

    /**
     * Ids sent with the submit request; they come from the loaded record, the condition picker or
     * the last-sick lookup.
     */
    private String diseaseId;
    private String sickId;
    private String treatmentId;
    /**
     * Latest text of the diagnosis input, updated on every change; it is sent only when not empty.
     */
    private CharSequence diagnosis;
    private String sickName;
    private String chatId;
    /**
     * Set by validateSubmit and not reset between submit attempts.
     */
    private int submitType = TYPE_NONE;

    /**
     * Limit shown in the counter; text past it turns the counter red but is not cut by this class.
     */
    private int maxInputLength = 1000;
    private PermissionHelper permissionHelper;
    private String imagePath;
    /**
     * True when opened with an image to attach; showImages then appends imagePath to the grid.
     */
    private boolean isAdd;
    /**
     * Set once a condition comes from the picker or from loadLastSick; validateSubmit uses it to
     * choose TYPE_NO_SICK.
     */
    private boolean hasSickSelected;
    /**
     * Snapshot of the adapter's images taken by validateSubmit, which uploads then edit in place;
     * it is null until the first submit attempt.
     */
    private List<ImageInfo> imageInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.add_illness_avtivity, R.color.white);
        ButterKnife.bind(this);
        // Intent extras are read before loading, because initConfigDao queries by chatId.
        isNotHomePage();
        initViews();
        // The listeners need the views and the album picker created by initViews.
        bindListeners();
        // Runs last, because fillRecord writes to the views.
        initConfigDao();
    }

    /**
     * Fetches the record for chatId while the loading indicator shows. On error nothing is filled
     * and medicalRecord stays null, so the submit action calls this again instead of validating.
     */
    private void initConfigDao() {
        showDefaultLoading();
        new MedicalRecordCmd(this, chatId).execute(new ApiRequest.ResultCallback<MedicalRecord>() {
            @Override
            public void onResult(Throwable ex, MedicalRecord cfg) {
                if (ex == null) {
                    fillRecord(cfg);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Copies the ids from the record and locks whatever it already holds. An existing diagnosis
     * disables the input and hides its counter, and an existing condition disables the selector.
     * With no condition yet, the selector stays active and the last condition used in this chat is
     * fetched to prefill it.
     */
    private void fillRecord(MedicalRecord cfg) {
        if (cfg == null) {
            return;
        }
        medicalRecord = cfg;
        sickName = medicalRecord.getSickName();
        sickId = cfg.getSickId();
        treatmentId = cfg.getTreatmentId();
        illnessNameTv.setText(cfg.getIllnessName());
        if (!TextUtils.isEmpty(cfg.getDiagnosis())) {
            inputEt.setText(cfg.getDiagnosis());
            inputEt.setEnabled(false);
            inputCountTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sickName)) {
            selectIllnessLayout.setEnabled(false);
            selectIllnessTextTv.setText(sickName);
            selectIllnessTextTv.setTextColor(getResources().getColor(R.color.black_light));
            selectIllnessIv.setVisibility(View.INVISIBLE);
        } else {
            selectIllnessIv.setVisibility(View.VISIBLE);
            selectIllnessTextTv.setVisibility(View.VISIBLE);
            selectIllnessLayout.setEnabled(true);
            loadLastSick(chatId);
        }
        showImages(cfg.getImages());
    }

    /**
     * Reads the launch extras; the image path is read only when isAdd is true.
     */
    private void isNotHomePage() {
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        chatId = getIntent().getStringExtra("chatId");
        if (isAdd) {
            imagePath = getIntent().getStringExtra("image");
        }
    }

    /**
     * Shows the record's images plus the launch image while fewer than MAX_IMAGES are present. For
     * example, 2 stored images plus the launch image make 3, while 3 stored images leave it out. A
     * null list leaves the grid untouched, launch image included. The imageInfos field is not set
     * here.
     */
    private void showImages(List<ImageInfo> images) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (images == null) {
            return;
        }
        imageInfos.addAll(images);
        if (isAdd && imageInfos.size() < MAX_IMAGES) {
            imageInfos.add(new ImageInfo(imagePath));
        }
        imageAdapter.setData(imageInfos);
    }

    private void bindListeners() {
        imagePicker.setCallback(this);
        // Opens the condition picker with the current ids and name; its result comes back through
        // onActivityResult.
        selectIllnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("diseaseId", diseaseId);
                intent.putExtra("sickId", sickId);
                intent.putExtra("sickName", sickName);
                intent.setClass(AddSickActivity.this, SelectSickActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_SELECT_SICK);
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length against maxInputLength, e.g. 1005 characters gives
                // "1005 / 1000" in red and 0 characters gives "0 / 1000".
                if (TextUtils.isEmpty(s)) {
                    inputCountTv.setTextColor(getResources().getColor(R.color.black_light));
                    inputCountTv.setText(String.format("%d / %d", 0, maxInputLength));
                } else {
                    if (s.length() <= maxInputLength) {
                        inputCountTv.setTextColor(getResources().getColor(R.color.black_light));
                    } else {
                        inputCountTv.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    inputCountTv.setText(String.format("%d / %d", s.length(), maxInputLength));
                }
                diagnosis = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ImageInfo> imageInfos = imageAdapter.getData();
                ImageInfo imageInfo = (ImageInfo) imageAdapter.getItem(position);
                // A tile whose original URL is "add" opens the album for the free slots; any other
                // tile opens a preview at that position with delete enabled.
                if ("add".equals(imageInfo.getOriginalUrl())) {
                    List<String> paths = new ArrayList<>();
                    for (ImageInfo i : imageInfos) {
                        paths.add(i.getOriginalUrl());
                    }
                    imagePicker.pickImages(MAX_IMAGES - imageAdapter.getData().size(), false);
                } else {
                    ImagePreviewDialog previewDialog = new ImagePreviewDialog(selfRef, imageInfos);
                    previewDialog.setCurrentItem(position);
                    previewDialog.setShowDelete(true);
                    previewDialog.show();
                }
            }
        });
    }

    /**
     * Submits at once when no image is a local file; otherwise it starts the upload chain with the
     * first local file. It reads imageInfos, so validateSubmit must have run first.
     */
    private void submitOrUploadImages() {
        String path = findExistingImage();
        resetLoading();
        if (TextUtils.isEmpty(path)) {
            // 提交表单
            submitTreatment();
        } else {
            showLoadingDialog(path);
        }
    }

    /**
     * Returns the first entry whose original URL names an existing file, i.e. an image not yet
     * uploaded, or an empty string if there is none. A remote URL is not a file, so it is skipped.
     */
    private String findExistingImage() {
        String path = "";
        for (ImageInfo imageInfo : imageInfos) {
            if (new File(imageInfo.getOriginalUrl()).exists()) {
                path = imageInfo.getOriginalUrl();
                break;
            }
        }
        return path;
    }

    /**
     * Uploads the file at path. On success it swaps that entry for the server copy and recurses on
     * the next local file, so uploads run one at a time and the submit happens only when none
     * remain. A failed upload stops the chain and hides the loading indicator without submitting.
     */
    private void showLoadingDialog(final String path) {
        PicUploadRequest request = new PicUploadRequest(getApplicationContext(), path, 1);
        request.execute(new ApiRequest.ResultCallback<PicInfo>() {
            @Override
            public void onResult(Throwable ex, PicInfo response) {
                if (ex == null) {
                    replaceImage(path, response);
                    // The replaced entry no longer names a local file, so this finds the next one
                    // instead of the same path again.
                    String existingPath = findExistingImage();
                    if (TextUtils.isEmpty(existingPath)) {
                        submitTreatment();
                    } else {
                        showLoadingDialog(existingPath);
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Joins each image's save name with commas, e.g. names a and b give "a,b"; a null or empty
     * list gives an empty string.
     */
    private String joinImageNames() {
        String result = "";
        if (imageInfos != null && imageInfos.size() > 0) {
            List<String> list = new ArrayList<>();
            for (ImageInfo info : imageInfos) {
                list.add(info.getSaveName());
            }
            result = TextUtils.join(",", list);
        }
        return result;
    }

    /**
     * Removes the first entry with this local path and appends the uploaded image at the end, so
     * the order shifts: [local a, remote b] becomes [b, uploaded a]. The append happens even if no
     * entry matched.
     */
    private void replaceImage(String path, PicInfo response) {
        Iterator<ImageInfo> iterator = imageInfos.iterator();
        while (iterator.hasNext()) {
            ImageInfo info = iterator.next();
            if (TextUtils.equals(path, info.getOriginalUrl())) {
                iterator.remove();
                break;
            }
        }
        imageInfos.add(new ImageInfo(response.getName(), response.getUrlOrigin()));
    }

    /**
     * Tells local listeners that a record was added for this chat, then returns RESULT_OK to the
     * caller and closes.
     */
    private void finishWithBroadcast() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(selfRef);
        Intent intent = new Intent(BroadcastActions.ACTION_TREATMENT_ADDED);
        intent.putExtra("chatId", chatId);
        mLocalBroadcastManager.sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns a message to show, or an empty string after setting submitType. Checks run in order.
     * A newly chosen condition on a record without one wins first. Next comes a typed diagnosis on
     * a record without one, which also needs a condition. Otherwise the images decide. Requires
     * medicalRecord to be loaded.
     */
    private String validateSubmit() {
        String result = "";
        imageInfos = imageAdapter.getData();
        // 检查是否已经选择疾病
        if (TextUtils.isEmpty(medicalRecord.getSickName()) && hasSickSelected) {
            submitType = TYPE_NO_SICK;
        } else if (!TextUtils.isEmpty(diagnosis) && TextUtils.isEmpty(medicalRecord.getDiagnosis())) {
            if (TextUtils.isEmpty(sickName)) {
                result = "请选择病症";
            } else {
                submitType = TYPE_NO_DIAGNOSIS;
            }
        } else {
            // Differing counts or a local file mean the images changed, e.g. 2 stored and 3 now
            // gives TYPE_CHECK_IMAGES; equal counts with only uploaded images fall through to an
            // order check.
            int existImages = medicalRecord.getImages().size();
            int currentImages = imageInfos.size();
            boolean isNotAdd = findExistingImage().isEmpty();
            if (existImages == currentImages && isNotAdd) {
                if (medicalRecord.getImages().size() == imageInfos.size() && imageInfos.size() > 0) {
                    // 如果大小相同，则顺序是否相同
                    boolean isImagesChanged = false;
                    // Compares by position, so a reorder such as [x, y] against [y, x] counts as a
                    // change.
                    for (int i = 0; i < imageInfos.size(); i++) {
                        String name1 = imageInfos.get(i).getOriginalUrl();
                        String name2 = medicalRecord.getImages().get(i).getOriginalUrl();
                        if (!TextUtils.equals(name1, name2)) {
                            isImagesChanged = true;
                            break;
                        }
                    }
                    if (isImagesChanged) {
                        submitType = TYPE_CHECK_IMAGES;
                    } else {
                        result = "暂无可提交的内容";
                    }
                } else {
                    // Reached only when both lists are empty.
                    result = "暂无可提交的内容";
                }
            } else {
                submitType = TYPE_CHECK_IMAGES;
            }
        }
        return result;
    }

    /**
     * Removes the deleted image from the adapter; delivery happens on the main thread, so the grid
     * can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteCmd event) {
        LogUtils.e(simpleName, "image:" + event.getImage());
        imageAdapter.removeImage(event.getImage());
    }

    /**
     * Creates the grid adapter, finds the form views and sets the title bar text; the album picker
     * also supplies the permission helper used by onRequestPermissionsResult.
     */
    private void initViews() {
        imageGrid = (GridView) findView(R.id.imageGrid);
        imageAdapter = new ImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        titleBar.setListener(this);
        selectIllnessIv = (ImageView) findView(R.id.select_illness_iv);
        selectIllnessTextTv = (TextView) findView(R.id.select_illness_text_tv);
        illnessNameTv = (TextView) findView(R.id.illness_name_tv);
        selectIllnessLayout = (LinearLayout) findViewById(R.id.select_illness_ll);
        inputEt = (EditText) findViewById(R.id.input_et);
        inputCountTv = (TextView) findViewById(R.id.input_count_tv);
        inputEt.setHintTextColor(getResources().getColor(R.color.black_light_piu));
        titleBar.setTitleContent("", "添加病程记录", "提交", R.drawable.back_icon, 0, 0);
        imagePicker = new AlbumPicker(this);
        permissionHelper = imagePicker.getPermissionHelper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the album picker first; only REQUEST_SELECT_SICK is handled below.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_SICK:
                    sickName = data.getStringExtra("sickName");
                    diseaseId = data.getStringExtra("diseaseId");
                    sickId = data.getStringExtra("sickId");
                    selectIllnessTextTv.setText(sickName);
                    // Marks a condition as chosen, so validateSubmit can pick TYPE_NO_SICK.
                    hasSickSelected = true;
                    break;
            }
        }
    }

    /**
     * Prefills the condition with the last one used in this chat; errors and responses without a
     * disease id leave the selection unchanged.
     */
    private void loadLastSick(String chatId) {
        LastSickRequest lastSickRequest = new LastSickRequest(this, chatId);
        lastSickRequest.execute(new ApiRequest.ResultCallback<LastSick>() {
            @Override
            public void onResult(Throwable ex, LastSick response) {
                if (ex != null) {
                    return;
                }
                if (TextUtils.isEmpty(response.getDiseaseId())) {
                    return;
                }
                diseaseId = response.getDiseaseId();
                sickId = response.getSickId();
                sickName = response.getSickName();
                selectIllnessTextTv.setText(sickName);
                // A prefilled condition counts as a selection too.
                hasSickSelected = true;
            }
        });
    }

    /**
     * Posts the ids, the submit type, the joined image names and, when typed, the diagnosis. On
     * success it broadcasts and finishes, and the loading indicator is hidden either way.
     */
    private void submitTreatment() {
        CallSetUtils.onEvent("8002");
        PostRequest request = new PostRequest(this, "https://app.example/home/medical/addTreatment");
        request.addParam("treatmentId", treatmentId);
        request.addParam("diseaseId", diseaseId);
        request.addParam("sickId", sickId);
        request.addParam("type", submitType);
        request.addParam("images", joinImageNames());
        if (!TextUtils.isEmpty(diagnosis)) {
            request.addParam("diagnosis", diagnosis.toString());
        }
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable ex, String response) {
                if (ex == null) {
                    finishWithBroadcast();
                }
                dismissLoading();
            }
        });
    }


    /**
     * Only the right action is handled, and with no record loaded it reloads instead of
     * submitting. The types that lock content first show a warning that it cannot be changed
     * later, and submission runs from that dialog's callback. Image-only changes submit directly,
     * and any other type finishes with the broadcast and sends no request.
     */
    @Override
    public void onTitleAction(View view, TitleBar.TitleBarAction action) {
        String reason = "";
        switch (action) {
            case RIGHT:
                if (medicalRecord == null) {
                    initConfigDao();
                    return;
                }
                reason = validateSubmit();
                if (!TextUtils.isEmpty(reason)) {
                    showToast3(reason);
                    return;
                }
                if (submitType == TYPE_NO_DIAGNOSIS || submitType == TYPE_NO_SICK) {
                    DialogUtil.showDialog(AddSickActivity.this, "", "提交后内容不可更改", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                submitOrUploadImages();
                            }
                        }
                    });
                } else if (submitType == TYPE_CHECK_IMAGES) {
                    submitOrUploadImages();
                } else {
                    finishWithBroadcast();
                }
                break;
        }

    }

    @Override
    public void onImageResult(Uri uri) {
    }

    /**
     * Wraps each picked file path as an image entry and appends them to the grid.
     */
    @Override
    public void onImagesSelected(List<String> paths) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (String path : paths) {
            imageInfos.add(new ImageInfo(path));
        }
        imageAdapter.addData(imageInfos);
    }

    /**
     * Forwards permission results to the album picker's helper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
