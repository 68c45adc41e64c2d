/*
 * TextView that inserts its own line breaks character by character, so lines break at the exact
 * pixel width rather than at word boundaries. onMeasure runs wrapText only when both dimensions
 * are EXACTLY and the view already has a non-zero size. It then replaces the text with the wrapped
 * version before the normal measure. setAutoSplitEnabled can switch this off.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * AutoSplitTextView.java
 * <p/>
 * 自动分割换行的TextView
 */
public class AutoSplitTextView extends AppCompatTextView {

    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the wrapped string by measuring each paragraph with the view's Paint against the
     * width inside the padding.
     */
    private String wrapText(final TextView tv) {
        String text = tv.getText().toString();
        Paint tvPaint = tv.getPaint();
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        // Drops carriage returns and splits on newlines; split discards trailing empty strings, so
        // final newlines do not become empty paragraphs.
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder textBuilder = new StringBuilder();
        for (String paragraph : paragraphs) {
            if (tvPaint.measureText(paragraph) <= width) {
                // 该段落长度没有大于行宽, 不需要拆分
                textBuilder.append(paragraph);
            } else {
                float lineWidth = 0;
                for (int i = 0; i != paragraph.length(); ++i) {
                    char ch = paragraph.charAt(i);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // The second test accepts a character that starts a new line even if it alone
                    // is wider than the line, so a wide character is placed and the loop cannot
                    // stall.
                    if (lineWidth <= width || lineWidth == tvPaint.measureText(String.valueOf(ch))) {
                        textBuilder.append(ch);
                    } else {
                        textBuilder.append("\n");
                        // Retries the same character on the fresh line: with width 100 and 30 px
                        // characters, the fourth reaches 120, a newline is added and it is
                        // re-measured at 30.
                        --i;
                        lineWidth = 0;
                    }
                }
            }
            // Restores the paragraph break removed by split.
            textBuilder.append("\n");
        }

        // remove the last char "\n"
        if (!text.endsWith("\n")) {
            // Trims the newline added after the last paragraph; if the source text ended with
            // "\n", that newline is kept.
            textBuilder.deleteCharAt(textBuilder.length() - 1);
        }
        return textBuilder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs a laid-out size because wrapText reads getWidth, which is 0 before the first
        // layout.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            String wrapedText = wrapText(this);
            if (!TextUtils.isEmpty(wrapedText)) {
                setText(wrapedText);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 启用文本自动拆分换行功能
     */
    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }
}
