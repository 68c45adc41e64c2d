package com.melbetec.listview.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout whose whole subtree can be made blind to touch with setOpend.
 */
public class FrontViewWrapLayout extends LinearLayout {

	private boolean opend;

	public FrontViewWrapLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrontViewWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrontViewWrapLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the item is opened, the front view swallows no touches so they reach the back view
		if (opend) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Applies from the next event; children mid-gesture get no ACTION_CANCEL, their event stream
	 * just stops.
	 */
	public void setOpend(boolean opend) {
		this.opend = opend;
	}

}
