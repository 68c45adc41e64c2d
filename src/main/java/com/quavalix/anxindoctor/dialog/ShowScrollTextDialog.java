/*
 * A dialog with a title, a message and one button that cancels it. Views are looked up in
 * onCreate, so getMessageText and setMessage work only after the dialog has been created; before
 * that tv_message is null. Each time the window gains focus, setAttributes caps the height at 70%
 * of the screen once the laid-out decor view reaches that size, and sets the width to four fifths
 * of the window width.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

public class ShowScrollTextDialog extends Dialog {
    private Context context;
    private String title;
    private String message;
    private View view;
    private TextView tv_message;
    private TextView tv_title;
    private Button btn_ok;
    private String btnText;

    public ShowScrollTextDialog(Context context, String title, String message, String btnText) {
        super(context, R.style.myDialog);
        this.context = context;
        this.message = message;
        this.title = title;
        this.btnText = btnText;
    }

    /**
     * An empty button text makes initView keep the button text from the layout.
     */
    public ShowScrollTextDialog(Context context, String title, String message) {
        this(context, title, message, "");
    }

    private void initView() {
        tv_message = findViewById(R.id.tv_message);
        btn_ok = findViewById(R.id.btn_ok);
        tv_title = findViewById(R.id.tv_title);
        tv_message.setText(message);
        // A null or empty title leaves the layout's title text in place.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btn_ok.setText(btnText);
        }
    }

    private void setAttributes() {
        Window window = getWindow();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        int heightPixels = d.heightPixels;
        // The decor height is known only after layout, which is why this runs from
        // onWindowFocusChanged rather than onCreate. Example: heightPixels 2000 gives a cap of
        // 1400; a decor height of 1500 sets p.height to 1400, while 900 leaves the height as it
        // was.
        int height = window.getDecorView().getHeight();
        if (height >= (int) (heightPixels * 0.7)) {     //如果对话框高度比70%屏幕高高，则参数指定高度为70%
            p.height = (int) (heightPixels * 0.7);   //高度设置为屏幕的0.7
        }
        p.width = DensityUtils.getWindowWidth(context) * 4 / 5;
        window.setAttributes(p);     //设置生效
    }

    private void setListener() {
        //取消
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowScrollTextDialog.this.cancel();
            }
        });
    }

    public TextView getMessageText() {
        return tv_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.scroll_text_dialog, null);
        setContentView(view);
        initView();
        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setAttributes();
        }
    }

    /**
     * Public and not called from this class; unlike setAttributes it also centres the window.
     */
    public void setDialogLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DensityUtils.getWindowWidth(context) * 4 / 5;
        p.gravity = Gravity.CENTER;// 设置显示在中间
        window.setAttributes(p);
    }


    /**
     * A null or empty message is ignored, so this cannot clear the text.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
    }
}
