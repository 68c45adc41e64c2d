/*
 * Shows a two-item popup next to an anchor view. It drops down below the anchor when enough screen
 * height is left, and otherwise sits centered on screen with a white background. Item clicks go to
 * the caller's listener, and this class does not close the popup on an item click. dismiss closes
 * the window and fades out the overlay the caller gave to show, so show must run before dismiss.
 */
package com.quavalix.anxindoctor.popup;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ViewUtils;

public class ConsultSetTimePopup {

    private View overlay;
    private TextView text1;
    private TextView text2;
    public Activity activity;
    public PopupWindow popupWindow;

    private void bindListeners(View.OnClickListener listener) {
        // Tags 1 and 2 let the caller's listener tell the two items apart.
        text1.setTag(1);
        text2.setTag(2);
        text1.setOnClickListener(listener);
        text2.setOnClickListener(listener);
        // Any other close, such as a tap outside, also goes through dismiss, so the overlay is
        // hidden.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        Animation anim = AnimationUtils
                .loadAnimation(activity, R.anim.fade_out);
        overlay.startAnimation(anim);
        overlay.setVisibility(View.GONE);
    }

    public void show(Activity activity, View downView, View overlay, View.OnClickListener listener) {
        this.overlay = overlay;
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pop_consult_set_time, null);
        // content_view is the inner container that gets the white background when the popup is
        // centered.
        View popupView = contentView.findViewById(R.id.content_view);
        text1 = (TextView) contentView.findViewById(R.id.text1);
        text2 = (TextView) contentView.findViewById(R.id.text2);
        popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        ViewUtils.setupPopup(popupWindow);
        popupWindow.setAnimationStyle(R.style.PopupAnimationdown);
        // In drop-down mode the popup is shifted 20 dp left and 5 dp up from the anchor's
        // bottom-left corner.
        int yOffset = DensityUtils.dpToPx(activity, 5);
        int rOffset = DensityUtils.dpToPx(activity, 20);

        int[] location = new int[2];
        // location[1] is the anchor's top edge in window coordinates and is used below to check
        // the room left under it.
        downView.getLocationInWindow(location);

        DisplayMetrics mDisplayMetrics = activity.getResources().getDisplayMetrics();
        //屏幕高度
        int mScreenHeight = mDisplayMetrics.heightPixels;

        Logger.warn("POP", "downView.Location()  " + location[0]);
        Logger.warn("POP", "downView.Location()  " + location[1]);

        Logger.warn("POP", "height  " + mScreenHeight);

        // drop down below the anchor if there is room, otherwise center on screen
        int distOffset = DensityUtils.dpToPx(activity, 70);
        // Needs more than 140 dp below the anchor's top. For example, at density 3.0 the limit is
        // 420 px; on a 1920 px tall screen an anchor at y 1600 leaves 320 px, so the popup is
        // centered.
        if (mScreenHeight - location[1] > distOffset * 2) {

            popupWindow.showAsDropDown(downView, -rOffset, -yOffset);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // The centered popup gets an explicit white background on its inner container, which
            // the drop-down popup does not get.
            popupView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }


        popupWindow.update();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        overlay.startAnimation(anim);
        overlay.setVisibility(View.VISIBLE);
        // The window's dismiss listener is set only after the window has been shown.
        bindListeners(listener);
    }

}
