/*
 * Collects a drug-search feedback report under one of three tab-selected types, optionally with
 * images, and submits it through the recipe service. The intent supplies the starting type and a
 * drug name. Tab clicks and text watchers keep feedBackType, drugName and feedback in step with
 * the screen, and switchFeedBackType swaps between the drug form and the free-text form.
 * Submitting validates the active form, uploads local images one at a time through the common
 * command service, and then sends a map whose keys depend on the type. Image picking and
 * permission results go through ImagePickerHelper, and preview deletions return as events.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FeedBackImageAdapter;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.event.ImageDeletedEvent;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 药品搜索反馈
 */
@Route(path = "/recipe/view/drugFeedBack")
public class SearchDrugFeedBackActivity extends BaseActivity implements TitleBar.TitleActionListener,
        ImagePickerHelper.OnImageResultListener {

    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_line_1)
    TextView tvLine1;
    @BindView(R.id.ll_item_1)
    LinearLayout llItem1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_line_2)
    TextView tvLine2;
    @BindView(R.id.ll_item_2)
    LinearLayout llItem2;
    @BindView(R.id.ll_item_3)
    LinearLayout llItem3;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_line_3)
    TextView tvLine3;
    @BindView(R.id.ll_lack_drud_content)
    LinearLayout mLlLackDrudContent;
    @BindView(R.id.ll_et_content)
    LinearLayout mLlEtContent;
    @BindView(R.id.et_feed_back)
    EditText mEtFeedBack;
    @BindView(R.id.drug_common_name)
    EditText mEtDrugCommonName;
    @BindView(R.id.drug_product_name)
    EditText mEtDrugProductName;
    @BindView(R.id.drug_vendor)
    EditText mEtDrugVendor;
    @BindView(R.id.imageGrid)
    GridView mImageGrid;

    @BindView(R.id.tv_next)
    View tv_next;

    @Autowired
    RecipeModule recipeModule;
    @Autowired
    CommonCmdService commonCmdService;

    /**
     * Tab labels in type order; initView also exposes them as feedBackList, a fixed-size list view
     * over this array.
     */
    String[] feedBackArr = new String[]{"缺少药品", "药品信息有误", "其他"};
    private List<String> feedBackList = new ArrayList<>();

    private FeedBackImageAdapter feedBackImageAdapter;

    /**
     * Active report type: 1 shows the drug form (common name, product name, vendor), while 2 and 3
     * both use the free-text field; onCreate overwrites this from the intent.
     */
    private int feedBackType = 1;

    /**
     * Mirror of the common-name field, seeded from the intent extra; validation reads it, and it
     * is sent as drugName for type 1.
     */
    private String drugName;
    /**
     * Mirror of the free-text field shared by types 2 and 3, so text typed under one of those tabs
     * is still sent after switching to the other.
     */
    private String feedback;
    private String selectName;

    /**
     * Upper bound on attached images; the picker is asked for this value minus the count already
     * selected.
     */
    private int MAX_IMAGE_COUNT = 3;

    private ImagePickerHelper openAlbumManage;
    private PermissionHelper permissionHelper;

    /**
     * Images for the current submission; commit replaces it with the adapter's selection, and
     * setImageName edits it as uploads finish.
     */
    private List<ImageInfo> selectImages = new ArrayList<>();

    /**
     * Order matters: intent data must be read before switchFeedBackType draws the tabs, and
     * initListener must run before it, so refilling the common-name field fires the watcher and
     * enables the title bar's right action when a name was passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_layout_search_drug_feed_back, R.color.color_F6F6F6);
        titleBar.setTitleActionListener(this);
        titleBar.setBackTitle("反馈问题");
        titleBar.setRightEnabled(false);
        initIntentData();
        initView();
        initListener();
        switchFeedBackType();
    }

    /**
     * Starts a non-cancelable progress bar and then takes one of two paths: it submits at once
     * when no selected image names an existing local file, or it starts the upload chain that ends
     * in commitFeedBack through onUploadResult.
     */
    private void commit() {
        selectImages = feedBackImageAdapter.getSelectImage();
        String uploadPath = getUploadPath();
        startProgressBarNotCancel();
        if (TextUtils.isEmpty(uploadPath)) {
            commitFeedBack();
        } else {
            uploadImage(uploadPath);
        }
    }

    /**
     * Builds the request map. type is always included; type 1 adds the drug name plus product name
     * and vendor read live from their fields, and the other types add the cached feedback text.
     */
    private void commitFeedBack() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", feedBackType);
        if (feedBackType == 1) {
            map.put("drugName", drugName);
            map.put("productName", mEtDrugProductName.getText().toString());
            map.put("vendor", mEtDrugVendor.getText().toString());
        } else {
            map.put("feedback", feedback);
        }
        String selectImageStr = getSelectImageStr();
        // Leaves images out when none are selected, and also when the join produced the text
        // "null", as happens when a single image has a null save name.
        if (!TextUtils.isEmpty(selectImageStr) && !TextUtils.equals("null", selectImageStr)) {
            map.put("images", selectImageStr);
        }
        // The reply goes to onCommitResult, which closes the progress bar.
        recipeModule.getRecipeService().commitFeedBack(map, (throwable, integer) -> {
            onCommitResult(throwable, integer);
        });
    }

    /**
     * Joins each image's save name with commas, e.g. a.jpg and b.jpg give "a.jpg,b.jpg"; with no
     * images it returns an empty string.
     */
    private String getSelectImageStr() {
        if (selectImages != null && selectImages.size() > 0) {
            List<String> list = new ArrayList<>();
            for (ImageInfo image : selectImages) {
                list.add(image.getSaveName());
            }
            return TextUtils.join(",", list);
        }
        return "";
    }

    /**
     * Returns the first original URL that names an existing file, so entries whose URL is not a
     * local file are passed over; an empty string ends the upload chain.
     */
    private String getUploadPath() {
        for (ImageInfo image : selectImages) {
            File file = new File(image.getOriginalUrl());
            if (file.exists()) {
                return image.getOriginalUrl();
            }
        }
        return "";
    }

    /**
     * On success it thanks the user and closes the screen; on failure only the progress bar goes
     * away, and the form stays filled for another try.
     */
    private void onCommitResult(Throwable throwable, String integer) {
        closeProgressBar();
        if (throwable == null) {
            toast("提交成功，感谢反馈");
            finish();
        }
    }

    /**
     * A missing "type" extra falls back to 2; a missing "name" leaves drugName null.
     */
    private void initIntentData() {
        feedBackType = getIntent().getIntExtra("type", 2);
        drugName = getIntent().getStringExtra("name");
    }

    private void initListener() {
        llItem1.setOnClickListener(mOnOnClickListener);
        llItem2.setOnClickListener(mOnOnClickListener);
        llItem3.setOnClickListener(mOnOnClickListener);

        // Each watcher enables the title bar's right action only while its field is non-empty, and
        // caches the text for validation and submission.
        mEtFeedBack.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    titleBar.setRightEnabled(false);
                } else {
                    titleBar.setRightEnabled(true);
                }
                feedback = s.toString();
            }
        });
        mEtDrugCommonName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    titleBar.setRightEnabled(false);
                } else {
                    titleBar.setRightEnabled(true);
                }
                drugName = s.toString();
            }
        });
        mImageGrid.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));

        tv_next.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Registers this activity as the picker's result listener, keeps the picker's permission
     * helper for onRequestPermissionsResult, and starts the grid with the empty selection list.
     */
    private void initView() {
        openAlbumManage = new ImagePickerHelper(this);
        permissionHelper = openAlbumManage.getPickerMenu();
        openAlbumManage.setListener(this);
        feedBackImageAdapter = new FeedBackImageAdapter(this);
        mImageGrid.setAdapter(feedBackImageAdapter);
        feedBackImageAdapter.updateData(selectImages);
        feedBackList = Arrays.asList(feedBackArr);
    }

    /**
     * The adapter marks its add tile with the original URL "add". Tapping that tile opens album or
     * camera for the remaining slots, e.g. one image selected leaves room for two. Any other tile
     * opens a preview at that position in delete mode.
     */
    private void onGridItemClick(AdapterView parent, View view, int position, long id) {
        List<ImageInfo> selectImage = feedBackImageAdapter.getSelectImage();
        if ("add".equals(feedBackImageAdapter.getItem(position).getOriginalUrl())) {
            List<String> originUrls = new ArrayList<>();
            for (ImageInfo imageInfo : selectImage) {
                originUrls.add(imageInfo.getOriginalUrl());
            }
            openAlbumManage.openAlbumWithCameraOption(MAX_IMAGE_COUNT - feedBackImageAdapter.getSelectImage().size(), false);
        } else {
            ShowImageDialog showBigImageDialog = new ShowImageDialog(mActivity, selectImage);
            showBigImageDialog.setSelectIndex(position);
            showBigImageDialog.setDelMode();
            showBigImageDialog.show();
        }
    }

    /**
     * Type 1 needs a non-blank drug name and the other types need non-blank feedback text;
     * otherwise it shows a toast and stops without committing.
     */
    private void onNextClick(View v) {
        if (feedBackType == 1) {
            if (StringUtils.isBlank(drugName)) {
                toast("请输入药品通用名");
                return;
            }
        } else {
            if (StringUtils.isBlank(feedback)) {
                toast("请输入反馈内容");
                return;
            }
        }
        commit();
    }

    /**
     * Each successful upload swaps its entry and looks for the next local file. If replacement
     * entries name no existing file, two local images A and B upload as A, then B, and then the
     * form is submitted. A failure closes the progress bar and stops the chain without submitting.
     */
    private void onUploadResult(String originUrl, Throwable throwable, FileInfo fileInfo) {
        if (throwable == null) {
            setImageName(originUrl, fileInfo);
            String uploadPath = getUploadPath();
            if (TextUtils.isEmpty(uploadPath)) {
                commitFeedBack();
            } else {
                uploadImage(uploadPath);
            }
        } else {
            closeProgressBar();
        }
    }

    /**
     * Removes the first entry whose original URL matches the uploaded path and appends an
     * ImageInfo built from the returned name and origin URL, so uploaded entries end up at the
     * list's tail in upload order.
     */
    private void setImageName(String originUrl, FileInfo fileInfo) {
        Iterator<ImageInfo> iterator = selectImages.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(originUrl, iterator.next().getOriginalUrl())) {
                iterator.remove();
                break;
            }
        }
        selectImages.add(new ImageInfo(fileInfo.getName(), fileInfo.getUrlOrigin()));
    }

    private void setRightTitleEnable() {
        if (feedBackType == 1) {
            if (!TextUtils.isEmpty(drugName)) {
                titleBar.setRightEnabled(true);
            } else {
                titleBar.setRightEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(feedback)) {
                titleBar.setRightEnabled(true);
            } else {
                titleBar.setRightEnabled(false);
            }
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
    }

    /**
     * Greys all three tab titles and hides their underlines, then highlights the one matching
     * feedBackType. Type 1 shows the drug form and any other value shows the free-text form. A
     * known drug name is copied into the common-name field with the cursor at its end.
     */
    private void switchFeedBackType() {
        tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.color_4F4F4F));
        tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.color_4F4F4F));
        tvTitle3.setTextColor(ContextCompat.getColor(this, R.color.color_4F4F4F));
        tvLine1.setVisibility(View.INVISIBLE);
        tvLine2.setVisibility(View.INVISIBLE);
        tvLine3.setVisibility(View.INVISIBLE);
        switch (feedBackType) {
            case 1:
                tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvLine1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvLine2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle3.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvLine3.setVisibility(View.VISIBLE);
                break;
        }
        if (feedBackType == 1) {
            mLlLackDrudContent.setVisibility(View.VISIBLE);
            mLlEtContent.setVisibility(View.GONE);
        } else {
            mLlEtContent.setVisibility(View.VISIBLE);
            mLlLackDrudContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(drugName)) {
            mEtDrugCommonName.setText(drugName);
            mEtDrugCommonName.setSelection(drugName.length());
        }
    }


    @Override
    public void getCameraImageSuccess(Uri imageUri) {

    }

    /**
     * Wraps each picked path in an ImageInfo and appends it to the adapter; selectImages is only
     * refreshed from the adapter at commit.
     */
    @Override
    public void getImageListSuccess(List<String> imagePathList) {
        List<ImageInfo> list = new ArrayList<>();
        for (String path : imagePathList) {
            list.add(new ImageInfo(path));
        }
        feedBackImageAdapter.addData(list);
    }

    /**
     * Forwarded so the picker's permission helper can act on the grant results for the request it
     * started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleResult(requestCode, grantResults);
    }

    /**
     * Album and camera results return here and are handed to the picker helper, which has this
     * activity as its listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Deletions from the preview arrive as ImageDeletedEvents whose title is handed to the
     * adapter as the image key. This runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeletedEvent event) {
        Logger.warn(TAG, "IMAGE:" + event.getTitle());
        feedBackImageAdapter.delImage(event.getTitle());
    }

    /**
     * Maps a tab's view id to its type and redraws; no field is cleared, so text entered under one
     * tab survives switching.
     */
    private View.OnClickListener mOnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_item_1:
                    feedBackType = 1;
                    break;
                case R.id.ll_item_2:
                    feedBackType = 2;
                    break;
                case R.id.ll_item_3:
                    feedBackType = 3;
                    break;
            }
            switchFeedBackType();
        }
    };

    /**
     * filePath is passed into the callback so onUploadResult knows which selectImages entry to
     * replace.
     */
    private void uploadImage(String filePath) {
        commonCmdService.upLoad(filePath, 1, (throwable, fileInfo) -> {
            onUploadResult(filePath, throwable, fileInfo);
        });
    }
}
