/*
 * Builds and immediately shows a dialog that lists ignore reasons, one selectable row per reason,
 * and reports the id of the chosen reason. The constructor stores its arguments and calls init.
 * init inflates the layout, adds one row per reason, wires the buttons through initView, sizes the
 * window and shows it. A row click records its position in currentItem and redraws the icons
 * through setSelectItem. iv_selects holds those icons in the same order as reasons, so one
 * position indexes both lists. Confirm does nothing until a row is picked; then it passes that
 * reason's id to the callback and closes.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.view.IgnoreReasonItem;
import com.quavalix.anxindoctor.vo.IgnoreReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 忽略弹窗
 */
public class AskAnswerIgnoreDialog {

    @SuppressWarnings("FieldCanBeLocal")
    private final String TAG = getClass().getSimpleName();

    private Context activity;

    /**
     * -1 means no row has been picked yet; any other value is a position valid for both reasons
     * and iv_selects.
     */
    private int currentItem = -1;
    private ResultCallback callBack;

    /**
     * Icons are added in the same order as reasons, so entry i here belongs to reason i.
     */
    private List<ImageView> iv_selects = new ArrayList<>();

    private List<IgnoreReason> reasons;

    public AskAnswerIgnoreDialog(Context activity, List<IgnoreReason> reasons, ResultCallback callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.reasons = reasons;

        init();

    }

    private void init() {
        // With no context nothing is built or shown.
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.global_dialog_style);
        final View view = View.inflate(activity, R.layout.dialog_ask_answer_ignore, null);
        LinearLayout contentView = view.findViewById(R.id.llayout_content);
        if (reasons != null && reasons.size() > 0) {
            for (int i = 0; i < reasons.size(); i++) {
                IgnoreReasonItem item = new IgnoreReasonItem(activity);

                item.reasonText.setText(reasons.get(i).reasonDes);
                // Copied into a final local so each anonymous listener captures its own row
                // position.
                final int index = i;
                item.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentItem = index;
                        setSelectItem(currentItem);

                    }
                });
                iv_selects.add(item.selectIcon);
                contentView.addView(item.getItemView());
            }
        }

        initView(view, dialog);
        dialog.setContentView(view);
        setDialogLocation(activity, dialog);
        dialog.show();
    }

    private void initView(final View view, final Dialog dialog) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btb_yes = view.findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btb_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing picked returns without dismissing, so the dialog stays
                // open.
                if (currentItem == -1) {
                    return;
                }
                if (callBack != null) {
                    callBack.onResult(reasons.get(currentItem).reasonId);
                }
                dialog.dismiss();
            }
        });
    }

    private void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        if (context == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 4 / 5 = 864.
        params.width = DensityUtils.getScreenWidth(context) * 4 / 5;
        window.setAttributes(params);
    }

    private void setSelectItem(int index) {
        // The icon at index is matched by reference, so for index 1 of three rows the second icon
        // shows selected and the other two unselected. An index past the end of the list leaves
        // every icon unchanged.
        if (iv_selects.size() > index) {
            for (ImageView imageView : iv_selects) {
                if (imageView == iv_selects.get(index)) {
                    imageView.setImageResource(R.drawable.patient_selected);
                } else {
                    imageView.setImageResource(R.drawable.patient_unselected);
                }
            }
        }
    }
}
