/*
 * Lets the user pick images from the device's photos, up to a limit and optionally with a camera
 * tile first, and returns the choice to the caller. The intent supplies the preselected paths, the
 * limit and whether to show the camera. The selection list is shared with ImageSelectAdapter, so
 * both see the same selections. Tapping the album label opens PhotoAlbumActivity, which switches
 * the grid to one folder or back to all photos. Tapping the camera tile requests permission and
 * then launches the camera, and the photo URI becomes the result; the OK button returns the
 * selected paths.
 */
package com.quavalix.anxindoctor.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Replaced in init by the list from the intent. That same instance goes to the adapter, so
     * adds and removes here change the grid's check marks.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private ImageSelectAdapter imageAdapter;
    /**
     * Read from the intent with a default of 0; with 0, every attempt to check an image is
     * refused.
     */
    private int maxSelect;
    private TextView okButton, countTv, albumTv;
    private List<String> allImagePaths;
    private GridView gridView;

    private PermissionHelper permissionHelper;
    /**
     * Whether the grid starts with the camera tile. It is restored when the user returns to all
     * photos.
     */
    private boolean hasCam = true;

    public static final int REQUEST_PREVIEW = 600;
    public static final int REQUEST_PHOTO_ALBUM = 601;
    public static final int REQUEST_CAMERA = 602;
    /**
     * Result code sent by the OK button together with the selected paths.
     */
    public static final int RESULT_CLEAR_ALL = 603;
    /**
     * Result code PhotoAlbumActivity sends when the user chooses to show all photos again.
     */
    public static final int RESULT_CANCEL_ALBUM = 604;
    /**
     * Blocks a second album tap until the activity resumes, so only one album picker is started at
     * a time.
     */
    private boolean clickLocked = false;
    private Uri photoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initView, which builds the adapter from selectedList, allImagePaths
        // and hasCam. initListener needs the adapter and the views created in initView.
        customSetContentView(R.layout.activity_album);
        init();
        initView();
        initListener();

    }

    private void initListener() {
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickLocked) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AlbumActivity.this, PhotoAlbumActivity.class);
                startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
                clickLocked = true;
            }
        });

        imageAdapter.setSelectListener(new ImageSelectAdapter.SelectListener() {

            @Override
            public void onSelectChanged(ToggleButton v, int position, String src, boolean isChecked) {
                // The camera tile is never left checked. It only starts the permission request,
                // and a grant opens the camera.
                if ("cam".equals(src) && position == 0) {
                    v.setChecked(false);
                    permissionHelper.requestCurrent();
                    return;
                }
                // With maxSelect 3 and 3 already chosen, a fourth check is undone and a toast
                // shows the limit.
                if (selectedList.size() >= maxSelect && isChecked) {
                    v.setChecked(false);
                    showToast(String.format(getString(R.string.select_image_count), maxSelect));
                    return;
                }
                if (isChecked) {
                    selectedList.add(src);
                } else {
                    // Unchecking removes the path from the shared list.
                    deselect(src);
                }
                updateSelectionUi();
            }

        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("dataList", selectedList);
                // With nothing selected, the activity finishes without setting a result, and the
                // caller then receives RESULT_CANCELED.
                if (selectedList != null && selectedList.size() > 0) {
                    setResult(RESULT_CLEAR_ALL, data);
                }
                finish();
            }

        });

    }

    private void updateSelectionUi() {
        okButton.setEnabled(selectedList.size() > 0);
        countTv.setVisibility(selectedList.size() > 0 ? View.VISIBLE : View.GONE);
        countTv.setText("" + selectedList.size());
    }

    /**
     * Removes one matching entry and reports whether the path was present.
     */
    private boolean deselect(String path) {
        if (selectedList.contains(path)) {
            selectedList.remove(path);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event that ViewUtils.isFastClick(300) flags is consumed here and never reaches
        // any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 防止重复点击按钮
            if (ViewUtils.isFastClick(300)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void init() {
        allImagePaths = AlbumUtils.queryImagePaths(this);
        Intent in = getIntent();
        // The caller passes the current selection under dataList, and this list becomes the shared
        // selection.
        selectedList = in.getStringArrayListExtra("dataList");
        maxSelect = in.getIntExtra("maxSelect", 0);
        hasCam = in.getBooleanExtra("isHasCam", true);
        permissionHelper = new PermissionHelper(this);
        // Request code 2 matches the permission result, routed in onRequestPermissionsResult, back
        // to this helper.
        permissionHelper.setRequestCode(2);
        permissionHelper.setCallback(new PermissionCallback(this) {
            @Override
            public void onGranted(int requestCode) {
                ImagePickerHelper.takePhotoForRequest(AlbumActivity.this, REQUEST_CAMERA);
            }
        });
    }

    public void initView() {
        titleBar.setHeader("", "所有照片", "", R.drawable.back_icon, 0, 0);
        countTv = (TextView) findById(R.id.count_tv);
        albumTv = (TextView) findById(R.id.album_tv);
        gridView = (GridView) findViewById(R.id.myGrid);
        imageAdapter = new ImageSelectAdapter(AlbumActivity.this, selectedList);
        gridView.setAdapter(imageAdapter);
        okButton = (TextView) findViewById(R.id.ok_button);
        imageAdapter.setImages(allImagePaths, hasCam);
        updateSelectionUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from either the album picker or the camera leaves the grid as it is.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        String title = "";
        switch (requestCode) {
            case REQUEST_PHOTO_ALBUM:
                // A chosen folder replaces the grid without the camera tile, and the folder's name
                // becomes the title.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("dataList");
                    title = data.getStringExtra("title_bar");
                    imageAdapter.setImages(list, false);
                } else if (resultCode == RESULT_CANCEL_ALBUM) {
                    imageAdapter.setImages(allImagePaths, hasCam);
                    title = "所有照片";
                }
                titleBar.setTitle(title);
                break;
            case REQUEST_CAMERA:
                // The photo URI is read from ImagePickerHelper's static field and returned as the
                // intent data with RESULT_OK.
                if (ImagePickerHelper.imageUri != null) {
                    Intent intent = new Intent();
                    intent.setData(ImagePickerHelper.imageUri);
                    setIntent(intent);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        // Clears the lock on every resume, which re-enables the album label after returning from
        // the picker.
        clickLocked = false;
        super.onResume();
    }
}
