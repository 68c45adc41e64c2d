/*
 * Shows the text from the "content" intent extra in an EditText with the title bar hidden, and
 * closes the screen when that text is tapped briefly. The touch listener records the press time on
 * ACTION_DOWN and compares it on ACTION_UP. It returns false so the EditText still handles each
 * event itself.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;

public class TextViewActivity extends BaseActivity {

    private static final String TAG = TextViewActivity.class.getSimpleName();

    /**
     * Time of the last ACTION_DOWN in milliseconds, read on ACTION_UP to measure how long the
     * press lasted.
     */
    private long touchDownTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_text_view);
        titleBar.init("", getString(R.string.app_name), "", 0, 0, 0);
        titleBar.setBarVisibility(View.GONE);
        String content = getIntent().getStringExtra("content");
        EditText contentTV = (EditText) findViewById(R.id.contentTV);
        contentTV.setText(content);
        // Setting even an empty click listener makes the view clickable; the listener itself does
        // nothing.
        contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // a short tap closes the page
                        long touchTime = System.currentTimeMillis() - touchDownTime;
                        // A press under 200 ms finishes the activity, e.g. down at 1000 and up at
                        // 1150 gives 150 ms; a press held for 300 ms leaves the screen open.
                        if (touchTime < 200) {
                            finish();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText keeps its own
                // cursor, selection and click handling.
                return false;
            }
        });
    }

}
