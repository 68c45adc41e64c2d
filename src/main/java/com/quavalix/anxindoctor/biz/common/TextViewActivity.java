/*
 * Shows the "content" extra as full-screen text with the title bar hidden, and closes when the
 * text is pressed for less than 200 ms.
 */
package com.quavalix.anxindoctor.biz.common;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;

@Route(path = "/common/view/text")
public class TextViewActivity extends BaseActivity {
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_text_view);
        titleBar.setHeader("", getString(R.string.app_name), "", 0, 0, 0);
        titleBar.setVisibility(View.GONE);
        String content = getIntent().getStringExtra("content");
        TextView contentView = (TextView) findViewById(R.id.contentTV);
        contentView.setText(content);
        // A click listener makes the view clickable, so its own touch handling consumes
        // ACTION_DOWN and the later ACTION_UP still reaches the touch listener below.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the press time for measuring how long the finger stays down.
                        lastTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long curTime = System.currentTimeMillis();
                        // Milliseconds between press and release; a press at 1000 released at 1150
                        // gives 150, which closes the page.
                        long type = curTime - lastTime;
                        // a quick tap closes the page
                        if (type < 200) {
                            finish();
                        }
                        break;
                }
                // Returning false lets the view's default touch handling run as well.
                return false;
            }
        });
    }
}
