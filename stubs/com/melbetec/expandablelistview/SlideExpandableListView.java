// Stand-in written for this project for melbetec SlideExpandableListView: a plain ExpandableListView (the caller uses
// no slide-to-reveal feature).
package com.melbetec.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class SlideExpandableListView extends ExpandableListView {
    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
