package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** A {@link FlowLayout} that also gives the height of each of its lines, after it is measured. */
public class XCFlowLayout extends FlowLayout {

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Integer> getmLineHeight() {
        return lineHeights;
    }
}
