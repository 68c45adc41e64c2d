/*
 * Hosts the doctor QR code screen. It sets the layout and title, then places a
 * QRCodeDoctorFragment into the ll_content container.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.me.fragment.QRCodeDoctorFragment;

@Route(path = "/me/view/QRCode")
public class QRCodeBusinessCardActivity extends BaseActivity {

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_content, new QRCodeDoctorFragment());
        transaction.commit();
    }

    private void initView() {
        titleBar.setTitle(getString(R.string.qr_code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.qr_doctor_activity);
        initView();
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment();
        }
    }
}
