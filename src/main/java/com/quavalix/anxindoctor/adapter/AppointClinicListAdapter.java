package com.quavalix.anxindoctor.adapter;

import android.content.Context;

/** The clinic appointments list; its rows (patient, time, address, status) are those of {@link ExpertDiagnosisListAdapter}. */
public class AppointClinicListAdapter extends ExpertDiagnosisListAdapter {

    public AppointClinicListAdapter(Context context) {
        super(context);
    }
}
