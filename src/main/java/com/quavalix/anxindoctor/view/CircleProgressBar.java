/*
 * Animates a ring from 0 to 100 over duration ms with a linear ValueAnimator. On each frame it
 * stores the value in progress, turns an optional marker by 3.6 degrees per unit, redraws and
 * reports to the listener. Only one animator runs at a time: start() first cancels any earlier one
 * without firing its callbacks. stop() ends the fill at its current point and lets onFinish run,
 * while detaching the view cancels without any callbacks.
 */
package com.quavalix.anxindoctor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * A ring that fills over a set duration (recording / playback time) while a marker image turns
 * along it; the listener hears start, progress (0..100) and finish, also when stopped early.
 */
public class CircleProgressBar extends View {

    public interface CircleProgressListener {
        void start();

        void onProgress(float progress);

        void onFinish(float progress);
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    /**
     * Default of 60000 ms; a changed duration only applies from the next start().
     */
    private int duration = 60000;
    private CircleProgressListener listener;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float w = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(w);
        backPaint.setColor(0xffe5e5e5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(w);
        progressPaint.setColor(0xfff5b453);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListener(CircleProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Draws a fixed value without animating; a running animator overwrites it on its next frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Fills the ring from 0 over the duration, turning {@code point} a full circle from its rotation. */
    public void start(final ImageView point) {
        // Removes the old animator's listeners before cancelling it, so its onFinish is not called
        // for the abandoned run.
        stopAnimator();
        // The marker's current angle is the base, so it makes one full turn from wherever it
        // already points.
        final float startRotation = point == null ? 0 : point.getRotation();
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                if (point != null) {
                    // 100 units times 3.6 gives 360 degrees, so progress 25 turns the marker 90
                    // degrees past its start.
                    point.setRotation(startRotation + progress * 3.6f);
                }
                invalidate();
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // The field is cleared before onFinish, so stop() and onDetachedFromWindow do
                // nothing for a run that has already ended.
                animator = null;
                if (listener != null) {
                    listener.onFinish(progress);
                }
            }
        });
        // listener.start() fires before the animator starts, so it comes before the first
        // onProgress.
        if (listener != null) {
            listener.start();
        }
        animator.start();
    }

    /** Ends the running fill; the listener's onFinish follows. */
    public void stop() {
        if (animator != null) {
            // Update listeners are removed first so that end(), which jumps to the final value,
            // cannot push progress to 100; onFinish then receives the progress reached so far.
            animator.removeAllUpdateListeners();
            animator.end();
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels with all listeners removed, so no callback reaches the listener after the view
        // leaves its window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = backPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Sweeps clockwise from 12 o'clock at 3.6 degrees per unit, so 100 draws the full circle.
        canvas.drawArc(rect, -90, 3.6f * progress, false, progressPaint);
    }
}
