/*
 * Adds a new visit summary for a patient, or edits or deletes an existing one, with a date,
 * sickness, note and up to three images. A "treatmentId" extra selects edit mode, which loads the
 * record, while its absence starts a fresh record dated now. On submit, verifyData snapshots the
 * adapter's images into selectImages. commit then uploads local image files one by one, replacing
 * each with its uploaded name before the add or update request sends the record. mSickRecord is
 * the shared state that every picker and the detail load write into and that the requests read.
 * Successful requests close the screen and post a HealthRecordChangedEvent on the bus.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.AddVisitNoteImageAdapter;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.dialog.WheelDateDialog;
import com.quavalix.anxindoctor.event.HealthRecordChangedEvent;
import com.quavalix.anxindoctor.event.ImageDeletedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.callback.ApiCallback;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.EditTextTouchListener;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.SickRecord;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加和修改就诊小结
 */
@Route(path = "/patient/view/visitTreatNote")
public class VisitTreatNoteActivity extends BaseActivity implements TitleBar.OnTitleActionListener,
        ImagePickerHelper.ImageResultListener {

    /**
     * Used only for the counter text; nothing here stops input past 1000 characters.
     */
    private static final int MAX_LENGTH = 1000;
    /**
     * Caps the picker's selection count: it is offered 3 minus the images already chosen.
     */
    public static final int MAX_IMAGE_COUNT = 3;
    private String pid;
    private String treatmentId;
    /**
     * Decided by initData from whether treatmentId is present; it picks update over add when data
     * is committed.
     */
    private boolean isEditStatus = false;
    /**
     * Trimmed note text kept in sync by the text watcher; this value is what gets sent.
     */
    private String note = "";
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.select_illness_text_tv)
    TextView tvSelectIllness;
    @BindView(R.id.btn_delete)
    TextView tvDelete;
    @BindView(R.id.imageGrid)
    GridView mImageGrid;

    private ImagePickerHelper openAlbumManage;
    private PermissionHelper permissionHelper;
    private AddVisitNoteImageAdapter addVisitNoteImageAdapter;
    /**
     * Snapshot of the adapter's images taken in verifyData; the upload loop edits this list rather
     * than the adapter.
     */
    private List<ImageInfo> selectImages;
    private SickRecord mSickRecord;
    @Autowired
    CommonService commonService;
    @BindView(R.id.content_view)
    View contentView;

    @Autowired
    PatientModule patientModule;
    @Autowired
    CommonCmdService commonCmdService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_visit_note);
        mSickRecord = new SickRecord();
        initIntentData();
        // initView must run before initListener, which registers on the picker helper created
        // there. initData comes last because setData writes into the views and adapter.
        initView();
        initListener();
        initData();
    }

    private void initIntentData() {
        pid = getIntent().getStringExtra("patientId");
        treatmentId = getIntent().getStringExtra("treatmentId");
    }

    @OnClick(R.id.select_illness)
    public void selectIllness() {
        // Request code 66 is matched in onActivityResult. The current sick and disease ids and the
        // sick name are passed so the picker can preselect them.
        commonService.startSelectSick(mActivity, 66, mSickRecord.getSickId(), mSickRecord.getDiseaseId(), mSickRecord.getSickName());
    }

    /**
     * 选择就诊日期
     */
    @OnClick(R.id.select_visit_date)
    public void selectVisitDate() {
        WheelDateDialog dialog = new WheelDateDialog(mActivity);
        dialog.setEndYearWithCurrent();
        dialog.setmCallBack(date -> onVisitDateSelected(date));
        dialog.setCurrentSelectDate(DateUtils.toDate(mSickRecord.getTreatmentTime()));
        dialog.show("就诊日期");
    }

    private void onVisitDateSelected(Date date) {
        // Treatment time is kept in seconds, so the epoch milliseconds are divided by 1000 (90500
        // ms becomes 90).
        mSickRecord.setTreatmentTime(date.getTime() / 1000);
        tvVisitDate.setText(DateUtils.formatDate(date, "yyyy/MM/dd"));
    }

    private void initListener() {
        openAlbumManage.setListener(this);
        mImageGrid.setOnItemClickListener((parent, view, position, id) -> onImageGridItemClick(parent, view, position, id));
        et_note.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, so "  ab " displays 2/1000.
                note = s.toString().trim();
                if (TextUtils.isEmpty(note)) {
                    tvCount.setText(String.format("0/%d", MAX_LENGTH));
                } else {
                    tvCount.setText(String.format("%d/%d", note.length(), MAX_LENGTH));
                }
            }
        });
        et_note.setOnTouchListener(new EditTextTouchListener());
        tvDelete.setOnClickListener(view -> onDeleteClicked(view));
    }

    private void initData() {
        // Edit mode keeps the delete button hidden until the detail loads successfully; add mode
        // hides it for good.
        if (!TextUtils.isEmpty(treatmentId)) {
            isEditStatus = true;
            titleBar.setHeader("", "编辑就诊小结", "提交", R.drawable.back_icon, 0, 0);
            getDetail();
        } else {
            isEditStatus = false;
            titleBar.setHeader("", "添加就诊小结", "提交", R.drawable.back_icon, 0, 0);
            tvDelete.setVisibility(View.GONE);
            initSickRecord();
        }

    }

    private void initImage(List<ImageInfo> images) {
        // A fresh list is passed to the adapter, and a null or empty image list simply clears it.
        List<ImageInfo> list = new ArrayList<>();
        if (images != null && images.size() > 0) {
            list.addAll(images);
        }
        addVisitNoteImageAdapter.updateData(list);
    }

    private void initView() {
        //绑定权限
        openAlbumManage = new ImagePickerHelper(this);
        permissionHelper = openAlbumManage.getPickerMenu();

        addVisitNoteImageAdapter = new AddVisitNoteImageAdapter(mActivity);
        mImageGrid.setAdapter(addVisitNoteImageAdapter);
        titleBar.setTitleActionListener(this);

        // Content stays hidden until setData runs, which in edit mode means after a successful
        // detail load.
        contentView.setVisibility(View.GONE);
    }

    private void onImageGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ImageInfo> selectImage = addVisitNoteImageAdapter.getSelectImage();
        // The entry whose original URL is "add" is the add-image tile; any other entry opens a
        // preview.
        if ("add".equals(addVisitNoteImageAdapter.getItem(position).getOriginalUrl())) {
            List<String> images = new ArrayList<>();
            for (ImageInfo item : selectImage) {
                images.add(item.getOriginalUrl());
            }
            // Remaining slots are 3 minus images already chosen, so with one image the picker
            // allows two more.
            openAlbumManage.openAlbumWithCameraOption(MAX_IMAGE_COUNT - addVisitNoteImageAdapter.getSelectImage().size(), false);
        } else {
            // The preview opens in delete mode; deletions come back through onImageDeleteEvent.
            ShowImageDialog dialog = new ShowImageDialog(mActivity, selectImage);
            dialog.setSelectIndex(position);
            dialog.setDelMode();
            dialog.show();
        }
    }

    private void onDeleteClicked(View view) {
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "确认删除？", "取消", "确认", (dialog, which) -> {
            onDeleteConfirmed(dialog, which);
        });
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The record is deleted only when the button reported is BUTTON_NEGATIVE; any other button
        // leaves the dialog's outcome without effect.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            deleteRecord();
        }

    }

    private void deleteRecord() {
        startProgressBar();
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.medicalDelTreatConclusion);
        request.put("treatmentId", treatmentId);
        request.exe(new ApiCallback<String>() {
            @Override
            public void onResult(Throwable err, String returnObj) {
                closeProgressBar();
                if (err == null) {
                    // Only on success: result OK and HealthRecordChangedEvent(true) are sent before closing. On
                    // error the screen stays open.
                    setResult(RESULT_OK);
                    bus.post(new HealthRecordChangedEvent(true));
                    finish();
                }
            }
        });
    }

    @Override
    public void getImageListSuccess(List<String> images) {
        List<ImageInfo> imgInfos = new ArrayList<>();
        // Each picked path becomes an ImageInfo whose original URL and path are the local file,
        // which is what later marks it for upload.
        for (String path : images) {
            ImageInfo imageInfo = new ImageInfo(path);
            imageInfo.setPath(path);
            imgInfos.add(imageInfo);
        }

        addVisitNoteImageAdapter.addData(imgInfos);
    }

    @Override
    public void getCameraImageSuccess(Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker helper sees every result first; the sickness result is applied only for code
        // 66 with RESULT_OK.
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 66) {
            mSickRecord.setDiseaseId(data.getStringExtra("diseaseId"));
            mSickRecord.setSickId(data.getStringExtra("sickId"));
            mSickRecord.setSickName(data.getStringExtra("sickName"));
            tvSelectIllness.setText(mSickRecord.getSickName());
        }
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                // An empty string means valid; otherwise the message is shown and nothing is sent.
                String ret = verifyData();
                if (!TextUtils.isEmpty(ret)) {
                    showToast(ret);
                    return;
                }
                commit();
                break;
        }
    }

    private String verifyData() {
        // Must run before commit, since getUploadPath and getSelectImageStr read selectImages.
        selectImages = addVisitNoteImageAdapter.getSelectImage();
        // At least one of sickness, note or local image file is required. Images that are not
        // existing local files do not count here.
        if (TextUtils.isEmpty(mSickRecord.getSickId())
                && TextUtils.isEmpty(note)
                && TextUtils.isEmpty(getUploadPath())) {
            return "请至少输入一项内容";
        }
        return "";
    }

    private void commit() {
        String path = getUploadPath();
        // The non-cancellable progress covers the whole upload chain and the final request.
        startProgressBarNotCancel();
        if (TextUtils.isEmpty(path)) {
            commitData();
        } else {
            uploadImage(path);
        }
    }

    private void commitData() {
        if (isEditStatus) {
            updateVisitTreatNote();
        } else {
            addVisitTreatNote();
        }
    }

    private void uploadImage(final String path) {
        // Upload type 1 is passed as given; the path travels with the callback so the right entry
        // can be replaced.
        commonCmdService.upLoad(path, 1, (err, fileInfo) -> onImageUploaded(path, err, fileInfo));
    }

    private void onImageUploaded(String path, Throwable err, FileInfo fileInfo) {
        // Each success replaces one local entry and looks for the next. With two local images A
        // and B, A is uploaded, then B, then the record is committed. A failure stops the chain
        // and nothing is submitted.
        if (err == null) {
            setImageName(path, fileInfo);
            String upPath = getUploadPath();
            if (TextUtils.isEmpty(upPath)) {
                commitData();
            } else {
                uploadImage(upPath);
            }
        } else {
            closeProgressBar();
        }
    }

    private void setImageName(String path, FileInfo fileInfo) {
        Iterator<ImageInfo> iterator = selectImages.iterator();
        while (iterator.hasNext()) {
            ImageInfo next = iterator.next();
            if (TextUtils.equals(path, next.getOriginalUrl())) {
                // Removing the local entry is required, or getUploadPath would keep returning the
                // same existing file and uploads would repeat without end.
                iterator.remove();
                break;
            }
        }
        // The uploaded image is appended at the end, so its position in selectImages can change.
        selectImages.add(new ImageInfo(fileInfo.getName(), fileInfo.getUrlOrigin()));
    }

    private String getUploadPath() {
        for (ImageInfo info : selectImages) {
            // Returns the first entry whose original URL is an existing file, or "" when all
            // images are already uploaded or none are chosen.
            if (new File(info.getOriginalUrl()).exists()) {
                return info.getOriginalUrl();
            }
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeletedEvent titleSelection) {
        Logger.warn(TAG, "IMAGE:" + titleSelection.getTitle());
        // Removes the adapter image whose value matches the event title; delivered on the main
        // thread.
        addVisitNoteImageAdapter.delImage(titleSelection.getTitle());
    }

    private void addVisitTreatNote() {
        // Without a patient id the add request is skipped silently and only the progress is
        // closed.
        if (TextUtils.isEmpty(pid)) {
            closeProgressBar();
            return;
        }
        startProgressBar();
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.medicalAddTreatConclusion);
        request.put("pid", pid);
        request.put("treatmentTime", mSickRecord.getTreatmentTime());
        request.put("diseaseId", mSickRecord.getDiseaseId());
        request.put("sickId", mSickRecord.getSickId());
        request.put("note", note);
        request.put("images", getSelectImageStr());
        request.exe(new ApiCallback<String>() {
            @Override
            public void onResult(Throwable err, String returnObj) {
                closeProgressBar();
                if (err == null) {
                    finish();
                    // Adding posts HealthRecordChangedEvent(false); updating and deleting post true.
                    bus.post(new HealthRecordChangedEvent(false));
                }
            }
        });
    }

    private void updateVisitTreatNote() {
        startProgressBar();
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.medicalUpdateTreatConclusion);
        // The update uses the treatment id from the loaded record, not the intent extra.
        request.put("treatmentId", mSickRecord.getTreatmentId());
        request.put("treatmentTime", mSickRecord.getTreatmentTime());
        request.put("diseaseId", mSickRecord.getDiseaseId());
        request.put("sickId", mSickRecord.getSickId());
        request.put("note", note);
        request.put("images", getSelectImageStr());
        request.exe(new ApiCallback<String>() {
            @Override
            public void onResult(Throwable err, String returnObj) {
                closeProgressBar();
                if (err == null) {
                    finish();
                    bus.post(new HealthRecordChangedEvent(true));
                }
            }
        });
    }

    private String getSelectImageStr() {
        if (selectImages != null && selectImages.size() > 0) {
            List<String> imageNames = new ArrayList<>();
            for (ImageInfo info : selectImages) {
                // Save names are comma-joined, so "a.jpg" and "b.jpg" become "a.jpg,b.jpg"; no
                // images gives "".
                imageNames.add(info.getSaveName());
            }
            return TextUtils.join(",", imageNames);
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper obtained from the picker in initView.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    private void getDetail() {
        startProgressBar();
        patientModule.getPatientCmdService().getVisitDetail(treatmentId, (err, sickRecord) -> onDetailLoaded(err, sickRecord));
    }

    private void onDetailLoaded(Throwable err, SickRecord returnObj) {
        // On failure, mSickRecord stays the empty record, the content stays hidden and delete
        // stays hidden; the progress closes either way.
        if (err == null) {
            mSickRecord = returnObj;
            setData();
            tvDelete.setVisibility(View.VISIBLE);
        }
        closeProgressBar();
    }

    private void setData() {
        contentView.setVisibility(View.VISIBLE);
        tvCount.setText(String.format("%d/%d", TextUtils.isEmpty(mSickRecord.getNote()) ? 0 : mSickRecord.getNote().length(), MAX_LENGTH));
        // setText fires the watcher registered in initListener, which sets note and rewrites the
        // counter using the trimmed length.
        et_note.setText(mSickRecord.getNote());
        // Treatment time is in seconds, matching what onVisitDateSelected and initSickRecord
        // store.
        String visitDate = DateUtils.formatSecondsAsDate(mSickRecord.getTreatmentTime(), "yyyy/MM/dd");
        tvVisitDate.setText(visitDate);
        String sickName = mSickRecord.getSickName();
        if (TextUtils.isEmpty(sickName)) {
            tvSelectIllness.setText("选择患者病情");
            // An empty sickness shows the placeholder text in the title_bg color.
            tvSelectIllness.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            tvSelectIllness.setText(sickName);
        }
        initImage(mSickRecord.getImages());
    }

    private void initSickRecord() {
        // A new record defaults to the current time in seconds and an empty image list, so the add
        // screen shows today's date.
        mSickRecord.setTreatmentTime(System.currentTimeMillis() / 1000);
        ArrayList<ImageInfo> images = new ArrayList<>();
        mSickRecord.setImages(images);
        setData();
    }
}
