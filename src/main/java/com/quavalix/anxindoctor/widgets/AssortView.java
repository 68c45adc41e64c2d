/*
 * Draws a vertical strip of 27 index letters, A to Z then "#", and turns touches on it into letter
 * events. A touch's y position picks a letter index. ACTION_DOWN reports that letter, and
 * ACTION_MOVE reports it only when the index changes. ACTION_UP fires onTouchRelease and clears
 * the highlight. selectedIndex is shared by touch handling and onDraw, so the letter under the
 * finger is drawn blue.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.ViewUtil;

public class AssortView extends View {

    /**
     * Order fixes the mapping: touch index and draw row i both refer to letters[i].
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnAssortTouchListener listener;
    Paint   paint    = new Paint();
    /**
     * -1 means no letter is highlighted.
     */
    int     selectedIndex = -1;

    public AssortView(Context context) {
        super(context);
    }

    public void clearSelection() {
        selectedIndex = -1;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        event.getX();
        // Scales y into a letter row, for example with height 540 and y = 100, 100 / 540 * 27 =
        // 5.0, giving "F"; y past the bottom gives 27 or more and is filtered by the bounds
        // checks.
        int touchIndex = (int) (y / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null && touchIndex >= 0 && touchIndex < letters.length) {
                    listener.onLetterChanged(letters[touchIndex]);
                }
                selectedIndex = touchIndex;
                break;
            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger crosses into a different row, so moving within one
                // letter does not repeat the event.
                if (listener != null && selectedIndex != touchIndex && touchIndex >= 0 && touchIndex < letters.length) {
                    listener.onLetterChanged(letters[touchIndex]);
                }
                selectedIndex = touchIndex;
                break;
            // Falls through to the empty default after clearing, so nothing else runs on release.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchRelease();
                }
                selectedIndex = -1;
            default:
        }
        invalidate();
        // Returning true keeps the view the gesture target, so it receives the following MOVE and
        // UP events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // 计算每一个字母的高度
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            Rect rect = new Rect(0, i * singleHeight, width, i * singleHeight + singleHeight);
            int baseLineY = ViewUtil.getTextBaseline(rect.top, rect.bottom, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            if (selectedIndex == i) {
                paint.setColor(Color.BLUE);
            } else {
                // Any row other than the selected one uses the colour from resources, so the blue
                // set in the constructor only shows on the selected row.
                paint.setColor(getResources().getColor(R.color.paint_head_text_color));
            }
            canvas.drawText(letters[i], rect.centerX(), baseLineY, paint);
        }
    }

    public void setOnAssortTouchListener(OnAssortTouchListener listener) {
        this.listener = listener;
    }

    public interface OnAssortTouchListener {
        void onTouchRelease();

        void onLetterChanged(String letter);
    }

    /**
     * Only this constructor sets anti-aliasing and the 12sp text size; the other two constructors
     * leave the Paint at its defaults.
     */
    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setTextSize(ViewUtil.spToPx(getContext(), 12.0F));
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
