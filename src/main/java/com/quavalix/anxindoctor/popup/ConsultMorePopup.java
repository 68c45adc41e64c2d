/*
 * Shows a small two-item drop-down menu under an anchor view for one consultation, fading in an
 * overlay view that the caller supplies. The consult service is looked up through the router when
 * the object is built. show stores the consult id, activity and overlay that startChat and dismiss
 * rely on later. Tapping the item tagged 1 starts the last chat for that consultation; a tap on
 * either item then closes the menu and fades the overlay out.
 */
package com.quavalix.anxindoctor.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.ViewUtils;

public class ConsultMorePopup {

    private String consultId;
    private View overlay;
    private ConsultService consultService;
    private TextView text1;
    private TextView text2;
    public BaseActivity activity;
    public PopupWindow popupWindow;

    public ConsultMorePopup() {
        // The cast assumes the router maps "/consult/service" to a ConsultService implementation.
        consultService = (ConsultService) RouterManager.getInstance().getByPath("/consult/service");
    }

    private void startChat() {
        consultService.startLastChat(consultId, activity);
    }

    private void onPopupDismissed() {
        dismiss();
    }

    private void bindListeners(View.OnClickListener listener) {
        // The tags 1 and 2 tell the items apart; clickListener turns the tag back into an int to
        // choose the action.
        text1.setTag(1);
        text2.setTag(2);
        text1.setOnClickListener(listener);
        text2.setOnClickListener(listener);
        // When the window closes some other way, such as a tap outside it, dismiss still runs, so
        // the overlay gets hidden.
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The overlay fades out and is hidden on every call, even when the window is already gone;
        // this needs show to have set activity and overlay.
        Animation anim = AnimationUtils
                .loadAnimation(activity, R.anim.fade_out);
        overlay.startAnimation(anim);
        overlay.setVisibility(View.GONE);
    }

    public void show(BaseActivity activity, View downView, View overlay, String consultId) {
        this.consultId = consultId;
        this.overlay = overlay;
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pop_appoint_detail, null);
        text1 = (TextView) contentView.findViewById(R.id.text1);
        text2 = (TextView) contentView.findViewById(R.id.text2);
        popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        ViewUtils.setupPopup(popupWindow);
        popupWindow.setAnimationStyle(R.style.PopupAnimationdown);
        // Together with rOffset, this places the menu 20 dp left of and 5 dp above the anchor's
        // bottom-left corner.
        int yOffset = DensityUtils.dpToPx(activity, 5);
        int rOffset = DensityUtils.dpToPx(activity, 20);

        int[] location = new int[2];
        downView.getLocationInWindow(location);

        popupWindow.showAsDropDown(downView, -rOffset, -yOffset);
        popupWindow.update();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        overlay.startAnimation(anim);
        overlay.setVisibility(View.VISIBLE);
        // Listeners are bound only after the window exists, because bindListeners sets the
        // window's dismiss listener.
        bindListeners(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tag 2 has no action of its own and only closes the menu.
            if (Integer.parseInt(v.getTag().toString()) == 1) {
                startChat();
            }
            dismiss();
        }
    };

}
