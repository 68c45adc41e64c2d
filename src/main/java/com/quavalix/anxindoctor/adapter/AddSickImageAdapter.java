package com.quavalix.anxindoctor.adapter;

import android.content.Context;

/** Up to three picked images with the trailing "add" cell, as in {@link FeedBackImageAdapter}. */
public class AddSickImageAdapter extends FeedBackImageAdapter {

    public AddSickImageAdapter(Context context) {
        super(context);
    }
}
