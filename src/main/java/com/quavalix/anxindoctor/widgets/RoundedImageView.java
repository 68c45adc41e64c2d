/*
 * Image view that clips its drawing to a rounded rectangle the size of the view; the clip path is
 * rebuilt on every draw, so it follows size changes without extra hooks.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An ImageView whose corners are clipped round (6dp unless set). */
public class RoundedImageView extends AppCompatImageView {

    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels, for example 18 px at density 3.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadiusDimen(int dimenRes) {
        // getDimension already returns pixels; invalidate redraws the view with the new corners.
        radius = getResources().getDimension(dimenRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore wrap the clip, so it applies only to this view's own drawing and is
        // undone for whatever draws afterwards.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
