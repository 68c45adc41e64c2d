/*
 * Picker view that stores the selected index plus a pixel offset from that item's centred
 * position. Drags call scrollByPixels directly; on release a Scroller fling or a short settle
 * scroll starts, and computeScroll feeds the Scroller's progress through the same method. Whole
 * items crossing the centre become setCurrentItem calls, which notify the change listeners. onDraw
 * paints the rows around the selection, shifted by the offset and styled by the adapter.
 */
package com.quavalix.anxindoctor.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/** A vertical picker wheel: drag or fling to scroll through the adapter's items; the centre one is selected. */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Pixels scrolled past the centred position of currentItem; positive means toward later items,
     * and without cyclic mode it stays within half a row either way.
     */
    private int offset;
    private float lastY;
    /**
     * Scroller Y already applied, so computeScroll passes on only the new part; it is reset to 0
     * before each Scroller run because every run starts at 0.
     */
    private int lastScrollY;
    private Drawable centerDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * One list for all listeners; addChangedListener, addChangingListener and
     * setOnWheelChangedListener all add to it.
     */
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Resets the offset and moves the selection back to the last item if the new adapter is
     * shorter, or to 0 if it is empty or null; listeners are not told, since currentItem is
     * written directly.
     */
    public void setAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public AbstractWheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are dropped unless the wheel is cyclic, where they wrap: with 10 items,
     * -1 becomes 9 and 12 becomes 2. Listeners run on a copy of the list, so a callback may add or
     * remove listeners.
     */
    public void setCurrentItem(int index) {
        int n = count();
        if (n == 0) {
            return;
        }
        if (index < 0 || index >= n) {
            if (!cyclic) {
                return;
            }
            index = ((index % n) + n) % n;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changedListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCenterSelectDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        changedListeners.remove(onWheelChangedListener);
        onWheelChangedListener = listener;
        changedListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private WheelStyle style() {
        return adapter == null ? new WheelStyle() : adapter.getStyle();
    }

    /**
     * Row height is the style's text size in sp converted to pixels, times 2.4: at 16 sp with 2 px
     * per sp that is 32 px times 2.4, cast down to 76 px.
     */
    private int itemHeight() {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style().textSize,
                getResources().getDisplayMetrics()) * 2.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ih = itemHeight();
        int centerY = getHeight() / 2;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerY - ih / 2, getWidth(), centerY + ih / 2);
            centerDrawable.draw(canvas);
        }
        int n = count();
        if (n == 0) {
            return;
        }
        WheelStyle style = style();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize, getResources().getDisplayMetrics()));
        // One row beyond half the visible count is drawn on each side, so rows partly scrolled in
        // at the edges are filled: 5 visible items give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * ih - offset;
            // Only the centre row gets the selected colour, and only while it is less than half a
            // row from the middle.
            paint.setColor(i == 0 && Math.abs(offset) < ih / 2 ? style.selectColor : style.normalColor);
            canvas.drawText(text.toString(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /** Moves by dy pixels, stepping the current item each time a whole item has passed the centre. */
    private void scrollByPixels(int dy) {
        int ih = itemHeight();
        offset += dy;
        // With 76 px rows, offset 10 and dy 90 give 100, which is above 38, so the offset becomes
        // 24 and the next item is selected; a large dy steps several items in one call.
        while (offset > ih / 2 && (cyclic || currentItem < count() - 1)) {
            offset -= ih;
            setCurrentItem(currentItem + 1);
        }
        while (offset < -ih / 2 && (cyclic || currentItem > 0)) {
            offset += ih;
            setCurrentItem(currentItem - 1);
        }
        // At the ends of a non-cyclic wheel the loops stop early, so the leftover offset is
        // clamped to half a row and the list cannot be dragged further.
        if (!cyclic) {
            offset = Math.max(-ih / 2, Math.min(ih / 2, offset));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        // A tracker is obtained on the first event of a gesture, then recycled and set to null on
        // up or cancel; computeScroll reads null as no finger down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels((int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second, negated so that an upward fling is positive,
                // like the drag delta.
                int vy = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                // Releases faster than 300 px/s fling with wide Y limits, leaving the ends to
                // scrollByPixels; slower ones scroll by -offset over 200 ms to re-centre the
                // current item.
                if (Math.abs(vy) > 300) {
                    scroller.fling(0, 0, 0, vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    scroller.startScroll(0, 0, 0, -offset, 200);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies only the Scroller's movement since the last frame; a fling that stops
        // off-centre gets a 200 ms settle scroll, and the else branch does the same for an offset
        // left with no Scroller running and no finger down.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished() && offset != 0) {
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, -offset, 200);
            }
            postInvalidate();
        } else if (offset != 0 && velocityTracker == null) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -offset, 200);
            postInvalidate();
        }
    }
}
