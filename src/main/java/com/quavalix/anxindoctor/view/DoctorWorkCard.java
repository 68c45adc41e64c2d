/*
 * Builds the doctor's workstation card on a given root view: it looks up the child views, loads
 * the current doctor from the Me module's DAO service, wires click handlers and sets the initial
 * status. The constructor order matters: views must be bound before bindDoctor fills the icon and
 * title, and the doctor must be loaded before updateStatus reads its authority flag. Tapping the
 * business row either starts certification or, for an authorised doctor, fetches delegate info and
 * shows a contact dialog. Callers can later call updateStatus again and attach their own QR and
 * notice click listeners.
 */
package com.quavalix.anxindoctor.view;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.StringUtils;

/**
 * 医生工作信息卡
 */
public class DoctorWorkCard {

    private View rootView;
    private Doctor doctor;
    private TextView wordNameText;
    private View bizLayout;
    private ImageView iconView;
    private View verifyLayout;
    private TextView hintText;
    private View multipointLayout;
    private View authorityLayout;
    private ImageView noticeIcon;
    private ImageView qrIcon;
    private MeModule meModule;

    /**
     * Runs bindViews, then bindDoctor, then bindListeners, then updateStatus(false); bindDoctor
     * needs iconView and updateStatus needs doctor, so this order cannot be swapped.
     */
    public DoctorWorkCard(View v) {
        rootView = v;
        meModule = RouterManager.getInstance().getService(MeModule.class);
        bindViews();
        bindDoctor();
        bindListeners();
        updateStatus(false);
    }

    private void bindDoctor() {
        // The doctor is read once here and kept; later authority checks in onCertifyClick and
        // updateStatus use this same object.
        doctor = meModule.getMeDaoService().findDoctor();
        ImageUtils.loadCircleIcon(rootView.getContext(), doctor.getIcon(), iconView);
        // Inserts the doctor's name into the workstation title, e.g. a name of Li gives "Li医生工作站".
        wordNameText.setText(String.format("%s医生工作站", doctor.getName()));
    }

    private void bindListeners() {
        // The same row serves two purposes, and onCertifyClick picks one from the doctor's
        // authority flag at tap time.
        bizLayout.setOnClickListener((v) -> onCertifyClick(v));
        iconView.setOnClickListener((v) -> onInfoClick(v));
    }

    private void bindViews() {
        iconView = rootView.findViewById(R.id.iv_icon);
        bizLayout = rootView.findViewById(R.id.ll_to_biz);
        wordNameText = rootView.findViewById(R.id.tv_word_name);
        hintText = rootView.findViewById(R.id.tv_hint);
        verifyLayout = rootView.findViewById(R.id.ll_verify_ok);
        authorityLayout = rootView.findViewById(R.id.ll_authority);
        multipointLayout = rootView.findViewById(R.id.ll_multipoint);
        noticeIcon = rootView.findViewById(R.id.iv_notice);
        qrIcon = rootView.findViewById(R.id.iv_qr);
        verifyLayout.setVisibility(View.GONE);
        bizLayout.setVisibility(View.GONE);
        multipointLayout.setVisibility(View.GONE);
        authorityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An unauthorised doctor is sent to certification; an authorised one gets the delegate dialog
     * instead.
     */
    private void onCertifyClick(View v) {
        if (!doctor.isAuthority()) {
            meModule.getMeService().startCertificate();
        } else {
            showDelegateDialog();
        }
    }

    private void onInfoClick(View v) {
        meModule.getMeService().startInfo();
    }

    /**
     * 显示授权管理的dialog
     */
    private void showDelegateDialog() {
        // The dialog is built inside onError and only when result is non-null; with a null result
        // nothing is shown.
        meModule.getMeService().getDelegateInfo(new ErrorCallback<Doctor>() {
            @Override
            public void onError(Throwable e, Doctor result) {
                if (result != null) {
                    String text = String.format("请联系您的客户经理%s，\n开通多点执业后，您可在线开具处方药，得更多病程管理积分。", result.getName());
                    // Colours every occurrence of the account manager's name in the message with
                    // the color_FF7F0E resource.
                    SpannableString wordHint = StringUtils.highlightMatches(ContextCompat.getColor(rootView.getContext(), R.color.color_FF7F0E), text, result.getName());
                    GlobalDialogUtils.createTwoBtnDialog(getRootView().getContext(), "", wordHint, "其它方式联系", "拨打电话", (d, which) -> onDialogClick(result, d, which));
                }
            }
        });
    }

    /**
     * Only the negative button dials the manager's mobile number; any other button does nothing
     * here.
     */
    private void onDialogClick(Doctor result, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            meModule.getMeService().callService(rootView.getContext(), result.getMobile());
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 更新医生的状态
     *
     * @param multipoint 是否显示多点执业
     */
    public void updateStatus(boolean multipoint) {
        // Both rows are hidden first, so each call starts from the same state and shows only what
        // the branches below choose.
        bizLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        // Example: unauthorised gives the business row with the certify prompt. Authorised with
        // multipoint false gives the verified row. Authorised with multipoint true and a practice
        // status other than 1 swaps back to the business row with the multipoint prompt; status 1
        // shows the multipoint row.
        if (!doctor.isAuthority()) {
            bizLayout.setVisibility(View.VISIBLE);
            hintText.setText("立即认证，开启医生专属福利");
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
            authorityLayout.setVisibility(View.VISIBLE);
            if (multipoint) {
                if (meModule.getMeService().getAccountConfig().getMorePracticeStatus() != 1) {
                    bizLayout.setVisibility(View.VISIBLE);
                    verifyLayout.setVisibility(View.GONE);
                    hintText.setText("开通多点执业，享在线处方权");
                } else {
                    // This method only ever shows multipointLayout; the one place it is set to
                    // GONE is bindViews.
                    multipointLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setQrClickListener(View.OnClickListener listener) {
        qrIcon.setOnClickListener(listener);
    }

    public void setNoticeClickListener(View.OnClickListener listener) {
        noticeIcon.setOnClickListener(listener);
    }

    public void setNoticeRed(boolean flag) {
        // Swaps between the red-dot and plain message drawables to flag unread notices.
        noticeIcon.setImageResource(flag ? R.drawable.work_message_icon_red : R.drawable.work_message_icon);
    }

    public void onNoticeChanged(boolean changed) {
    }
}
