/*
 * Shows the options for refusing a call appointment and reports the tapped one as REFUSE_THIS or
 * KNOWN through a DialogInterface.OnClickListener, then closes. The views are wired in onCreate,
 * but the listener is read at click time, so it can be set any time before a tap.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class RefuseCallAppointDialog extends Dialog {

    /**
     * These codes arrive as the "which" argument of the click listener.
     */
    public final static int REFUSE_THIS = 1;
    public final static int REFUSE_ALL = 2;
    public final static int KNOWN = 3;//已知晓
    private DialogInterface.OnClickListener onDialogClick;
    private int todayServiceStatus;//今日服务状态

    public RefuseCallAppointDialog(Context context) {
        super(context, R.style.global_dialog_style);
    }

    private void initView() {
        TextView tvItem1 = (TextView) findViewById(R.id.tv_item1);
        TextView tvItem3 = (TextView) findViewById(R.id.tv_item3);
        tvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClick != null) {
                    // The dialog argument is passed as null, so listeners can rely only on the
                    // code.
                    onDialogClick.onClick(null, REFUSE_THIS);
                }
                dismiss();
            }
        });
        tvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClick != null) {
                    onDialogClick.onClick(null, KNOWN);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_refuse_call);
        initView();
    }

    public void setDialogItemClick(DialogInterface.OnClickListener onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public void setTodayServiceStatus(int todayServiceStatus) {
        this.todayServiceStatus = todayServiceStatus;
    }
}
