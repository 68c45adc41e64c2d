/*
 * A test screen with five buttons, each uploading a different file from the app's root directory
 * through PicUploadRequest. The upload's progress and final result are shown in two text views
 * that ButterKnife binds in onCreate. Both the click handlers and the upload callback therefore
 * rely on onCreate having bound pro_tv and result_tv first.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.PicUploadRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.PicInfo;

import java.io.File;

public class TestActivity extends BaseActivity {

    @Bind(R.id.test_pro)
    TextView pro_tv;
    @Bind(R.id.test_result)
    TextView result_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.test_activity);
        titleBar.initTitle("测试");
        // Binding runs after initLayout so the ids test_pro, test_result and test_a to test_e can
        // be found in the installed content.
        ButterKnife.bind(this);
    }

    /**
     * Buttons do not map to files in letter order: test_a uploads "d", test_b "c", test_c "a",
     * test_d "b" and test_e "e".
     */
    @OnClick(R.id.test_a)
    void testA() {
        loadPicture(new File(FileUtil.getRootDir(), "d"));
    }

    @OnClick(R.id.test_b)
    void testB() {
        loadPicture(new File(FileUtil.getRootDir(), "c"));
    }

    @OnClick(R.id.test_c)
    void testC() {
        loadPicture(new File(FileUtil.getRootDir(), "a"));
    }

    @OnClick(R.id.test_d)
    void testD() {
        loadPicture(new File(FileUtil.getRootDir(), "b"));
    }

    @OnClick(R.id.test_e)
    void testE() {
        loadPicture(new File(FileUtil.getRootDir(), "e"));
    }


    private void loadPicture(File file) {
        PicUploadRequest request = new PicUploadRequest(this, file.getAbsolutePath(), -1);
        request.send(new ApiRequest.ResultCallback<PicInfo>() {
            @Override
            public void onResult(Throwable error, PicInfo result) {
                // The error argument is not read, and the result is shown through string
                // concatenation, so a null result prints as "result:null".
                dismissLoading();
                result_tv.setText("result:" + result);
            }

            @Override
            public void onProgress(float progress) {
                LogUtils.error(simpleName, "progress:" + progress);
                // %f prints six decimals in the default locale, e.g. progress 0.5f shows as "进度:
                // 0.500000".
                pro_tv.setText(String.format("进度: %f", progress));
            }
        });

    }
}
