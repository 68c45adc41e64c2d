package com.quavalix.anxindoctor.adapter;

import android.content.Context;

/** Up to three picked images with the trailing "add" cell, as in {@link FeedBackImageAdapter}. */
public class AddVisitNoteImageAdapter extends FeedBackImageAdapter {

    public AddVisitNoteImageAdapter(Context context) {
        super(context);
    }
}
