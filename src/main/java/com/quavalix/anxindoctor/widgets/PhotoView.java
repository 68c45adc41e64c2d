package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The zoomable image view of the PhotoView library, under the name the layouts use. */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
