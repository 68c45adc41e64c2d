package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.widget.Toast;

/** Told by {@link PermissionHelper} whether the permissions of a request type were granted. */
public abstract class PermissionCallback {

    protected Context context;

    public PermissionCallback(Context context) {
        this.context = context;
    }

    public void onGranted(int requestType) {
        onSuccess(requestType);
    }

    public void onSuccess(int requestType) {
    }

    public void onDenied(int requestType) {
        if (context != null) {
            Toast.makeText(context, "权限被拒绝，无法使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
