/*
 * Drives the patient header of an ask page from an AskAnswer. The constructor looks up the patient
 * module and binds views from the activity, hiding the info block and level icon. The activity's
 * content must already contain these ids, otherwise the lookup yields null and the first
 * setVisibility call throws. setData then shows the block and picks one of two branches: anonymous
 * answers get a greyed name with no arrow, while named ones get a formatted name, an optional
 * click-through to patient detail and an optional round avatar.
 */
package com.quavalix.anxindoctor.biz.ask.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class PatientItem {

    private Activity activity;
    private RelativeLayout user_icon_ll;
    private ImageView patient_avatar;
    private TextView patient_name;
    private LinearLayout ll_patient_info;
    private ImageView patient_level_iv;
    private ImageView iv_next;

    private PatientModule patientModule;

    public PatientItem(Activity activity) {
        this.activity = activity;
        // Fetched once and shared by setData's name formatting and the click listener's
        // navigation.
        patientModule = RouterManager.getInstance().getService(PatientModule.class);
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        this.ll_patient_info = (LinearLayout) activity.findViewById(R.id.ll_patient_info);
        this.user_icon_ll = (RelativeLayout) activity.findViewById(R.id.user_icon_ll);
        this.patient_avatar = (ImageView) activity.findViewById(R.id.patient_avatar);
        this.patient_level_iv = (ImageView) activity.findViewById(R.id.patient_level_iv);
        this.patient_name = (TextView) activity.findViewById(R.id.patient_name);
        this.iv_next = (ImageView) activity.findViewById(R.id.iv_next);
        // The info block stays hidden until setData is called. The level icon is hidden here and
        // never shown again.
        ll_patient_info.setVisibility(View.GONE);
        patient_level_iv.setVisibility(View.GONE);
    }

    public void setData(AskAnswer askAnswer) {
        ll_patient_info.setVisibility(View.VISIBLE);
        // A null or empty name shows the "匿名" label. In the non-anonymous branch this text is
        // overwritten with the formatted name.
        patient_name.setText(TextUtils.isEmpty(askAnswer.getName()) ? "匿名" : askAnswer.getName());
        // Only the value 1 counts as anonymous; any other value takes the named branch.
        if (askAnswer.getIsAnonymity() == 1) {
            //匿名
            iv_next.setVisibility(View.GONE);
            patient_name.setTextColor(ContextCompat.getColor(activity, R.color.gray_level_two));
        } else {
            String format = patientModule.getPatientService().formatPatientName(askAnswer.getName(), askAnswer.getSex(), askAnswer.getBirth());
            patient_name.setText(format);
            // No listener is attached without a pid, so the block has no click-through for that
            // answer.
            if (!TextUtils.isEmpty(askAnswer.getPid())) {
                ll_patient_info.setOnClickListener(new PatientClickListener(askAnswer.getPid()));
            }
            // An empty icon skips loading, so the image view keeps whatever it already shows.
            if (!TextUtils.isEmpty(askAnswer.getIcon())) {
                ImageUtils.loadCircleIcon(activity, askAnswer.getIcon(), patient_avatar);
            }
        }
    }

    /**
     * Holds the pid captured in setData, so a click opens the patient that was bound at that time.
     */
    class PatientClickListener implements View.OnClickListener {
        private String pid;

        public PatientClickListener(String pid) {
            this.pid = pid;
        }

        @Override
        public void onClick(View v) {
            patientModule.getPatientService().startPatientDetail(pid, false, false);
        }

    }

}
