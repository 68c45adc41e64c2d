package com.quavalix.eventsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavalix.eventsdk.model.EventModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports clicks on views tagged with an event name. Every touch event of the root must be passed
 * in. A click counts when the view found on ACTION_UP has the same id as the one found on
 * ACTION_DOWN.
 */
public class ViewClickTracker {
    private static final String TAG = "e";

    private View rootView;

    private View pressedView;

    /**
     * TAG标识事件名称
     * <p>
     * VALUE Map保存自定义事件属性
     * <p>
     * 如果需要使用自定义事件属性请按照以下代码进行操作
     * <pre>
     * Map<String, Object> dataMap = ViewClickTracker.getTagMap(button);
     *
     *   dataMap.put("key", "value");
     *
     *   Map<String, Object> key2 = new HashMap<>();
     *   key2.put("key2", "value2");
     *   dataMap.put("map", key2);
     * </pre>
     */
    public static Map<String, Object> getTagMap(View view) {
        // Tag key -801 holds the custom property map, and -800 holds the event name set by
        // setEventName.
        Object objMap = view.getTag(-801);
        Map<String, Object> dataMap;
        // A missing or non-Map tag is replaced with a new insertion-ordered map. An existing map
        // is returned as is, so callers add to the stored map.
        if (objMap == null || !(objMap instanceof Map)) {
            dataMap = new LinkedHashMap<>();
        } else {
            dataMap = (Map<String, Object>) objMap;
        }
        view.setTag(-801, dataMap);
        return dataMap;
    }

    /**
     * Returns a view under the touch point, searching depth first. Among overlapping hit siblings
     * the highest index wins, because later loop passes overwrite earlier hits. A tagged view is
     * preferred over an untagged descendant. With nothing tagged, the deepest hit is returned
     * untagged. An invisible view, or a point outside the view, gives null.
     */
    private View findClickableView(View child, MotionEvent event) {
        if (child.getVisibility() == View.VISIBLE) {
            if (!isTouchInside(child, event)) {
                child = null;
            } else {
                View taggedView = null;
                if (child.getTag(-800) != null) {
                    taggedView = child;
                }
                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View hit = findClickableView(group.getChildAt(i), event);
                        if (hit != null) {
                            child = hit;
                        }
                    }
                }
                if (taggedView != null && child.getTag(-800) == null) {
                    child = taggedView;
                }
            }
        } else {
            child = null;
        }
        return child;
    }

    /**
     * 设置控件所关联的事件名称
     *
     * @param view
     * @param eventName
     */
    public static void setEventName(View view, String eventName) {
        view.setTag(-800, eventName);
    }

    /**
     * 放置用户自定义事件属性
     *
     * @param key   属性key
     * @param value 属性value
     */
    public static void putCustomContent(View view, String key, String value) {
        Map<String, Object> dataMap = getTagMap(view);
        dataMap.put(key, value);
    }

    public ViewClickTracker(View rootView) {
        this();
        this.rootView = rootView;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View touchTarget = findClickableView(this.rootView, event);
            // Nothing is tracked without a hit on both ACTION_DOWN and ACTION_UP, when their
            // ids differ, or when the ids are unset and the views differ.
            if (touchTarget == null || this.pressedView == null || this.pressedView.getId() != touchTarget.getId()
                    || (this.pressedView.getId() == View.NO_ID && this.pressedView != touchTarget))
                return;
            Object name = touchTarget.getTag(-800);
            Object dataMap = touchTarget.getTag(-801);
            if (name != null) {
                EventModel content = new EventModel(name.toString());
                // Custom properties are attached only when the tag holds a Map.
                if (dataMap != null && dataMap instanceof Map) {
                    content.setCustomContent((Map<String, Object>) dataMap);
                }
                EventManager.getInstance().track(content);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Other actions, such as MOVE or CANCEL, leave pressedView unchanged.
            this.pressedView = findClickableView(this.rootView, event);
        }
    }


    public ViewClickTracker() {
    }

    /**
     * Determines if given points are inside view
     *
     * @param view  - view object to compare
     * @param event - event object to compare
     * @return true if object is inside parent boundaries, false otherwise
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        // Raw coordinates are screen-based, matching getLocationOnScreen. Edges are inclusive: a
        // 100-pixel-wide view at left 0 accepts x from 0 to 100.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int locations[] = new int[2];
        view.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return !(x < left || x > right || y < top || y > bottom);
    }
}
