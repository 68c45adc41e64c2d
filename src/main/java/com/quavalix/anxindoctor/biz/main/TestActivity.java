/*
 * Offers five buttons that each upload a file from the storage root through CommonCmdService and
 * show the upload's progress and errors. Button letters and file names do not match: A uploads d,
 * B uploads c, C uploads a, D uploads b and E uploads e.
 */
package com.quavalix.anxindoctor.biz.main;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ProgressCallback;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.vo.FileInfo;

import java.io.File;

@Route(path = "/home/view/test")
public class TestActivity extends BaseActivity {
    /**
     * Filled by ARouter's injector, not by this class; updateTest needs it set before any click.
     */
    @Autowired
    CommonCmdService commonCmdService;
    @BindView(R.id.test_result)
    TextView result_tv;
    @BindView(R.id.test_pro)
    TextView pro_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.test_activity);
        titleBar.setTitle("测试");
    }

    @OnClick(R.id.test_a)
    void testA() {
        // Each click starts a new upload and earlier uploads are not cancelled, so several
        // callbacks can update the same views.
        updateTest(new File(StorageUtils.getRootDir(), "d"));
    }

    @OnClick(R.id.test_b)
    void testB() {
        updateTest(new File(StorageUtils.getRootDir(), "c"));
    }

    @OnClick(R.id.test_c)
    void testC() {
        updateTest(new File(StorageUtils.getRootDir(), "a"));
    }

    @OnClick(R.id.test_d)
    void testD() {
        updateTest(new File(StorageUtils.getRootDir(), "b"));
    }

    @OnClick(R.id.test_e)
    void testE() {
        updateTest(new File(StorageUtils.getRootDir(), "e"));
    }

    private void updateTest(File file) {
        // Only progress and errors are handled. Progress is shown as a raw float, and onError
        // closes the progress bar and shows an error in the result view.
        commonCmdService.upLoad(file.getAbsolutePath(), -1, new ProgressCallback<FileInfo>() {
            @Override
            public void onProgress(float progress) {
                Logger.warn(TAG, "progress:" + progress);
                // %f prints six decimals, so a progress of 0.5 shows as 0.500000.
                pro_tv.setText(String.format("进度: %f", progress));
            }

            @Override
            public void onError(Throwable error, FileInfo info) {
                closeProgressBar();
                // A null error leaves the previous result text in place.
                if (error != null) {
                    Logger.warn(TAG, "upload error:" + error);
                    result_tv.setText(String.valueOf(error));
                }
            }
        });
    }
}
