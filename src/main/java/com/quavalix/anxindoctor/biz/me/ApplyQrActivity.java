/*
 * Lets the user request one of three printed QR items. Each button maps to a type from 1 to 3, and
 * sendApply shows a progress bar and sends the type through meModule's service. showApplyResult
 * then closes the bar and, on success, shows a dialog naming the item.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.router.module.me.MeModule;

@Route(path = "/me/view/applyQR")
public class ApplyQrActivity extends BaseActivity {
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    @Autowired
    MeModule meModule;

    private void showApplyResult(int type, Throwable throwable, String msg) {
        // The progress bar is closed on both success and failure, and a failure shows nothing
        // else.
        closeProgressBar();
        String word;
        if (throwable == null) {
            // Types 1, 2 and 3 pick the item word 小纸条, 名片 or 台卡 for the success message.
            switch (type) {
                case TYPE_1:
                    word = "小纸条";
                    break;
                case TYPE_2:
                    word = "名片";
                    break;
                case TYPE_3:
                    word = "台卡";
                    break;
                default:
                    word = null;
                    break;
            }
            GlobalDialogUtils.createOneBtnDialog(mActivity, "申请成功", String.format("客户经理会与您联系，为您制作%s", word), "知道了");
        }
    }

    private void initView() {
        titleBar.setTitle("申请印刷二维码");
    }

    private void sendApply(int type) {
        startProgressBar();
        meModule.getMeService().sendApplyQr(type, (throwable, msg) -> {
            // The same type is carried into the result so the success message names what was
            // requested.
            showApplyResult(type, throwable, msg);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.apply_qr_activity);
        initView();
    }

    @OnClick({R.id.btn_send_1, R.id.btn_send_2, R.id.btn_send_3})
    void sendApplyClick(View view) {
        int type;
        switch (view.getId()) {
            case R.id.btn_send_1:
                type = TYPE_1;
                break;
            case R.id.btn_send_2:
                type = TYPE_2;
                break;
            case R.id.btn_send_3:
                type = TYPE_3;
                break;
            default:
                // Any other id falls back to type 1.
                type = TYPE_1;
                break;
        }
        sendApply(type);
    }
}
