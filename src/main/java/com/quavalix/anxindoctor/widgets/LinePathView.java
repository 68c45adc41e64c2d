/*
 * Signature pad that records touch strokes into one Path, draws it with a round black stroke, and
 * can export it to a PNG file. onTouchEvent appends points, onDraw paints the path, clear resets
 * it, and save renders the same path into a bitmap, crops it and writes it out. touched becomes
 * true only after a move, so a single tap leaves it false.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/** A signature pad: draws the finger's strokes and saves them as a PNG. */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean touched;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4dp converted to pixels, for example 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public boolean getTouched() {
        return touched;
    }

    public void clear() {
        // Empties the path, so the screen and the next save both show nothing.
        path.reset();
        touched = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                touched = true;
                break;
            default:
                break;
        }
        // Redraws on every event, including up and cancel, even though those add nothing to the
        // path.
        invalidate();
        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /**
     * Writes the strokes as PNG to {@code path}, on a white background unless clearBlank, cropped
     * to the drawn part plus {@code blank} pixels around it.
     */
    public void save(String filePath, boolean clearBlank, int blank) throws IOException {
        // At least 1x1 because createBitmap rejects a zero size, as happens when save is called
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With clearBlank the background stays transparent, since a new ARGB_8888 bitmap starts
        // fully transparent.
        if (!clearBlank) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawPath(path, paint);
        android.graphics.RectF bounds = new android.graphics.RectF();
        // These bounds ignore the stroke width, so the blank margin is what keeps the thick edges
        // of the line from being cut off.
        path.computeBounds(bounds, true);
        // Example: bounds.left 50.7 and blank 20 give (int)50.7 - 20 = 30; a negative result
        // becomes 0, so the crop stays inside the bitmap.
        int left = Math.max(0, (int) bounds.left - blank);
        int top = Math.max(0, (int) bounds.top - blank);
        int right = Math.min(bitmap.getWidth(), (int) bounds.right + blank);
        int bottom = Math.min(bitmap.getHeight(), (int) bounds.bottom + blank);
        // With an empty path and blank 0, every bound collapses to 0, so this test fails and the
        // full-size bitmap is written uncropped.
        if (right > left && bottom > top) {
            bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
        // try-with-resources closes the stream even if compress throws; IOExceptions from opening
        // or closing propagate to the caller.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
