/*
 * Draws a progress ring as two stroked arcs in onDraw. The setters only store a value or a stroke
 * width and call invalidate, so the next draw picks up the change. Stroke widths are given in dp
 * and converted using the screen density.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring showing progress of maxProgress: a light full circle with the done part drawn over it. */
public class CircleBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int maxProgress = 100;

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(0x33ffffff);
        backPaint.setStrokeWidth(2 * d);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xffffffff);
        progressPaint.setStrokeWidth(2 * d);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressStrokeWidth(int dp) {
        progressPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /**
     * Changes the width of the background ring, not of the progress arc.
     */
    public void setMarxArcStrokeWidth(int dp) {
        backPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the thicker stroke so neither ring is clipped at the view's edges; a view
        // that is not square draws an oval.
        float inset = Math.max(backPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Starts at 12 o'clock and sweeps clockwise. Progress is capped at a full circle, and a
        // maxProgress of at least 1 avoids division by zero. For example, 30 of 120 sweeps 90
        // degrees.
        canvas.drawArc(rect, -90, 360 * Math.min(1f, progress / Math.max(1, maxProgress)), false, progressPaint);
    }
}
