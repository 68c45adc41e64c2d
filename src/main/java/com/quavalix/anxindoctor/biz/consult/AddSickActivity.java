/*
 * Lets the user fill in a consultation summary for the chat named in the launch intent. The user
 * picks a sick entry, types a diagnosis and attaches up to three images. onCreate reads the intent
 * extras, binds views and listeners, then loads the existing record through consultModule and
 * fills the form from it. The title bar's right action validates the form and uploads local image
 * files one at a time through commonCmdService, swapping each entry in selectImages for the
 * uploaded file. When no local file remains it posts the record to medicalAddTreatmentNew,
 * broadcasts the change and closes. selectImages is set by verifyData, which must run before
 * commit.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.AddSickImageAdapter;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.event.HealthRecordChangedEvent;
import com.quavalix.anxindoctor.event.ImageDeletedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.util.EditTextTouchListener;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/consult/view/addSick")
public class AddSickActivity extends BaseActivity implements TitleBar.TitleActionListener, ImagePickerHelper.ImageResultListener {
    /**
     * initIntentData overwrites this field with the object RouterManager returns for
     * "/common/service", so that object is the one used later.
     */
    @Autowired
    CommonService commonService;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    ConsultModule consultModule;
    private ImagePickerHelper openAlbumManage;
    private PermissionHelper permissionHelper;
    private AddSickImageAdapter addSickImageAdapter;
    private ImageView select_illness_iv;
    private TextView select_illness_text_tv, illness_name_tv, input_count_tv;
    /**
     * initView assigns this field again with findById, so the later lookup is the value the
     * listeners use.
     */
    @BindView(R.id.imageGrid)
    GridView imageGrid;
    private LinearLayout select_illness_ll;
    private EditText input_et;
    /**
     * 拼接图片添加图片的url
     */
    private String addImageUrl;
    /**
     * 是否需要附加传入的图片
     */
    private boolean isAddImage;
    /**
     * 当前会话chatId
     */
    private String chatId;
    /**
     * Holds the adapter's getSelectImage list, captured in verifyData. commit, the upload loop and
     * getSelectImageStr all read it, and setImageName rewrites its entries.
     */
    private List<ImageInfo> selectImages;

    @Override
    public void getCameraImageSuccess(Uri uri) {

    }

    /**
     * Wraps each returned path in an ImageInfo whose path is the same string, then appends them
     * all to the adapter in a single addData call.
     */
    @Override
    public void getImageListSuccess(List<String> list) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : list) {
            ImageInfo info = new ImageInfo(image);
            info.setPath(image);
            imageInfoList.add(info);
        }
        addSickImageAdapter.addData(imageInfoList);
    }

    private String sickName;
    private String sickId;
    private String diseaseId;
    private String treatmentId;
    private String diagnosis = "";
    /**
     * Only the counter uses this limit: text longer than 1000 characters turns the counter red,
     * and verifyData does not check the length.
     */
    private int maxLength = 1000;

    /**
     * Starts as an empty record so it is never null before the load; initData replaces it with the
     * loaded record.
     */
    private MedicalRecord srcMedicalRecord = new MedicalRecord();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_illness_avtivity, R.color.white);
        ButterKnife.bind(this);
        // Intent data must be read first because getMedicalRecord needs chatId, and the views must
        // exist before listeners attach or the loaded record fills them.
        initIntentData();
        initView();
        initListener();
        getMedicalRecord();
    }

    private void initIntentData() {
        commonService = (CommonService) RouterManager.getInstance().getByPath("/common/service");
        isAddImage = getIntent().getBooleanExtra("isAdd", false);
        chatId = getIntent().getStringExtra("chatId");
        // addImageUrl is read only when the "isAdd" extra is true; otherwise it stays null and
        // initImage never uses it.
        if (isAddImage) {
            addImageUrl = getIntent().getStringExtra("image");
        }
    }

    private void getMedicalRecord() {
        startProgressBar();
        // The callback goes to onMedicalRecordLoaded, which closes this progress bar whether or
        // not the load failed.
        consultModule.getConsultCmdService().getMedicalDetail(chatId, (error, item) -> onMedicalRecordLoaded(error, item));
    }

    private void onMedicalRecordLoaded(Throwable error, MedicalRecord data) {
        // On error the form keeps its defaults and nothing is shown to the user.
        if (error == null) {
            initData(data);
        }
        closeProgressBar();
    }

    /**
     * diseaseId is not taken from the record, so it stays null unless the user picks a sick entry
     * through the selection screen (request 66).
     */
    private void initData(MedicalRecord data) {
        if (data != null) {
            srcMedicalRecord = data;
            sickName = data.getSickName();
            sickId = data.getSickId();
            treatmentId = data.getTreatmentId();
            illness_name_tv.setText(data.getIllnessName());
            // setText fires the TextWatcher, which copies the trimmed text into diagnosis and
            // updates the counter. An empty diagnosis leaves the hint showing.
            if (!TextUtils.isEmpty(data.getDiagnosis())) {
                input_et.setText(data.getDiagnosis());
            }
            if (!TextUtils.isEmpty(sickName)) {
                select_illness_text_tv.setText(sickName);
            }
            initImage(data.getImages());
        }
    }

    /**
     * When images is null the adapter is not updated at all, so the extra intent image is skipped
     * as well.
     */
    private void initImage(List<ImageInfo> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        if (images != null) {
            imageInfoList.addAll(images);
            // With 2 existing images and isAdd true, the grid ends with 3 entries. With 3 already
            // present, the intent image is dropped to keep the limit of three.
            if (isAddImage && imageInfoList.size() < 3) {
                imageInfoList.add(new ImageInfo(addImageUrl));
            }
            addSickImageAdapter.updateData(imageInfoList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker helper sees every result, including cancelled ones, before the result code is
        // checked.
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
        //非正常结果
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 66 is the request code passed to startSelectSick in initListener. A successful
            // result replaces the sick name, disease id and sick id together.
            case 66:
                sickName = data.getStringExtra("sickName");
                diseaseId = data.getStringExtra("diseaseId");
                sickId = data.getStringExtra("sickId");
                select_illness_text_tv.setText(sickName);
                break;
            default:
                break;
        }
    }

    private void initView() {
        imageGrid = findById(R.id.imageGrid);
        addSickImageAdapter = new AddSickImageAdapter(this);
        imageGrid.setAdapter(addSickImageAdapter);
        titleBar.setTitleActionListener(this);
        select_illness_iv = findById(R.id.select_illness_iv);
        select_illness_text_tv = findById(R.id.select_illness_text_tv);
        illness_name_tv = findById(R.id.illness_name_tv);
        select_illness_ll = findViewById(R.id.select_illness_ll);
        input_et = findViewById(R.id.input_et);
        input_count_tv = findViewById(R.id.input_count_tv);
        input_et.setHintTextColor(getResources().getColor(R.color.black_light_piu));
        titleBar.setHeader("", "添加咨询小结", "提交", R.drawable.back_icon, 0, 0);
        openAlbumManage = new ImagePickerHelper(this);
        // The same PermissionHelper receives the permission results in onRequestPermissionsResult.
        permissionHelper = openAlbumManage.getPickerMenu();
    }

    private void initListener() {
        openAlbumManage.setListener(this);
        select_illness_ll.setOnClickListener(v -> {
            // The current sickId, diseaseId and sickName are passed so the selection screen can
            // start from them; the choice comes back in onActivityResult under code 66.
            commonService.startSelectSick(mActivity, 66, sickId, diseaseId, sickName);
        });
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int length) {
                // The counter is drawn against maxLength. For example, 1001 characters show
                // "1001/1000" in red, and 1000 characters show "1000/1000" in the normal color.
                if (TextUtils.isEmpty(charSequence)) {
                    input_count_tv.setTextColor(getResources().getColor(R.color.black_light));
                    input_count_tv.setText(String.format("%d/%d", 0, maxLength));
                } else {
                    if (charSequence.length() <= maxLength) {
                        input_count_tv.setTextColor(getResources().getColor(R.color.black_light));
                    } else {
                        input_count_tv.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    input_count_tv.setText(String.format("%d/%d", charSequence.length(), maxLength));
                }
                // The trimmed copy is what gets submitted, so a whitespace-only input counts as
                // empty in verifyData.
                diagnosis = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input_et.setOnTouchListener(new EditTextTouchListener());

        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            List<ImageInfo> selectImages = addSickImageAdapter.getSelectImage();
            // The adapter's add tile is the item whose original URL is "add"; any other item is a
            // real image.
            if ("add".equals(addSickImageAdapter.getItem(position).getOriginalUrl())) {
                List<String> images = new ArrayList<>();
                for (ImageInfo info : selectImages) {
                    images.add(info.getOriginalUrl());
                }
                // Only the remaining slots can be picked: with 1 image selected, the picker allows
                // 2 more, which matches the limit of three in initImage.
                openAlbumManage.openAlbumWithCameraOption(3 - addSickImageAdapter.getSelectImage().size(), false);
            } else {
                ShowImageDialog showBigImage = new ShowImageDialog(mActivity, selectImages);
                showBigImage.setSelectIndex(position);
                // The image viewer opens at the tapped image in delete mode.
                showBigImage.setDelMode();
                showBigImage.show();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. The event's title is passed to the adapter as the
     * image to remove.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeletedEvent selection) {
        Logger.warn(TAG, "IMAGE:" + selection.getTitle());
        addSickImageAdapter.delImage(selection.getTitle());
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // Only the right action (submit) does anything; other title actions are ignored.
        switch (action) {
            case RIGHT:
                String error = verifyData();
                if (!TextUtils.isEmpty(error)) {
                    showMessage(error);
                    return;
                }
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Relies on verifyData having set selectImages, since getUploadPath iterates it. The progress
     * bar here cannot be cancelled and is closed by the upload or update callbacks.
     */
    private void commit() {
        String uploadPath = getUploadPath();
        startProgressBarNotCancel();
        if (TextUtils.isEmpty(uploadPath)) {
            updateSickRecord();
        } else {
            uploadImage(uploadPath);
        }
    }

    private String verifyData() {
        selectImages = addSickImageAdapter.getSelectImage();
        String error = "";
        // Fails only when all three are empty. Images that are not existing local files do not
        // count, so a form holding only previously uploaded images and no sick id or diagnosis is
        // rejected.
        if (TextUtils.isEmpty(sickId) && TextUtils.isEmpty(diagnosis) && TextUtils.isEmpty(getUploadPath())) {
            error = "请至少输入一项内容";
        }
        return error;
    }

    private void uploadImage(final String path) {
        // Type 1 is passed with each upload, and the callback carries the path so the matching
        // entry can be replaced.
        commonCmdService.upLoad(path, 1, (error, fileInfo) -> {
            onImageUploaded(path, error, fileInfo);
        });
    }

    private void onImageUploaded(String uploadPath, Throwable error, FileInfo fileInfo) {
        // Each success swaps one entry and then looks for the next local file. For example, 2
        // local files lead to two uploads and then one update. On failure the progress bar closes
        // with no retry, and entries already swapped keep their uploaded form.
        if (error == null) {
            setImageName(uploadPath, fileInfo);
            String uploadImagePath = getUploadPath();
            if (TextUtils.isEmpty(uploadImagePath)) {
                updateSickRecord();
            } else {
                uploadImage(uploadImagePath);
            }
        } else {
            closeProgressBar();
        }
    }

    private void updateSickRecord() {
        // diseaseId may be null here when no sick entry was picked on this screen. On failure only
        // the progress bar closes, and the screen stays open.
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.medicalAddTreatmentNew);
        request.put("treatmentId", treatmentId);
        request.put("diseaseId", diseaseId);
        request.put("sickId", sickId);
        request.put("images", getSelectImageStr());
        request.put("diagnosis", diagnosis);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                closeProgressBar();
                if (e == null) {
                    finishAndSendBroadcast();
                }
            }
        });
    }

    /**
     * Joins the save names with commas, for example "a.jpg,b.jpg", and returns an empty string
     * when the list is null or empty.
     */
    private String getSelectImageStr() {
        if (selectImages != null && selectImages.size() > 0) {
            List<String> str = new ArrayList<>();
            for (ImageInfo info : selectImages) {
                str.add(info.getSaveName());
            }
            return TextUtils.join(",", str);
        }
        return "";
    }

    /**
     * Removes only the first entry whose original URL matches, then appends the uploaded entry at
     * the end, so order changes: [A, B] becomes [B, A'] after uploading A. If nothing matches, the
     * new entry is still appended.
     */
    private void setImageName(String originalUrl, FileInfo imageSuffix) {
        Iterator<ImageInfo> iterator = selectImages.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(originalUrl, iterator.next().getOriginalUrl())) {
                iterator.remove();
                break;
            }
        }
        selectImages.add(new ImageInfo(imageSuffix.getName(), imageSuffix.getUrlOrigin()));
    }

    /**
     * Returns the first entry whose original URL names an existing file, or "" when none does. The
     * upload loop stops only when this returns "", so swapped-in entries must not point at
     * existing local files.
     */
    private String getUploadPath() {
        String uploadImagePath = "";
        for (ImageInfo info : selectImages) {
            File file = new File(info.getOriginalUrl());
            if (file.exists()) {
                uploadImagePath = info.getOriginalUrl();
                break;
            }
        }
        return uploadImagePath;
    }

    private void finishAndSendBroadcast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
        Intent intent = new Intent(BroadcastActions.MEDICAL_RECORD_UPDATE);
        intent.putExtra("chatId", chatId);
        // The synchronous send delivers the broadcast, with chatId, to local receivers before the
        // activity finishes.
        manager.sendBroadcastSync(intent);
        finish();
        bus.post(new HealthRecordChangedEvent(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the picker's permission helper so camera and album requests can
        // continue.
        permissionHelper.handleResult(requestCode, grantResults);
    }
}
