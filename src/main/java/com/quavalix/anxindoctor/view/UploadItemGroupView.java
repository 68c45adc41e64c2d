/*
 * Groups three upload slots, found under layout_item_1 to layout_item_3 and each built with its
 * index 0 to 2, and applies images, listeners and a reset state to all of them. Images go through
 * ImageUtils with corners of 6 dp converted to pixels.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadItemGroupView {
    private Context context;
    private List<UploadImageItem> items;
    private View rootView;

    public UploadItemGroupView(Context context, View view) {
        this.context = context;
        initItems(view);
    }

    private void initItems(View view) {
        rootView = view;
        items = new ArrayList<>();
        // items.size() is read before each add, so positions follow layout order.
        UploadImageItem item1 = new UploadImageItem(view.findViewById(R.id.layout_item_1), context, items.size());
        items.add(item1);
        items.add(new UploadImageItem(view.findViewById(R.id.layout_item_2), context, items.size()));
        items.add(new UploadImageItem(view.findViewById(R.id.layout_item_3), context, items.size()));
    }

    public UploadImageItem getItem(int position) {
        return items.get(position);
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    /**
     * Puts every slot in its text state, which also binds its click handlers again.
     */
    public void resetAll() {
        for (UploadImageItem itemHolder : items) {
            itemHolder.showText();
        }
    }

    public void setAllClickListeners(UploadImageItem.ItemClickListener clickListener) {
        for (UploadImageItem itemHolder : items) {
            itemHolder.setSecondClickListener(clickListener);
        }
    }

    public void setAllImages(int resId) {
        for (UploadImageItem itemHolder : items) {
            itemHolder.getShowImage().setImageResource(resId);
        }
    }

    /**
     * Each resource is set directly, then loaded again through ImageUtils.loadRoundedRes with the
     * 6 dp radius. Values past the third are ignored.
     */
    public void setImageResources(int... values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i < items.size()) {
                    items.get(i).getShowImage().setImageResource(values[i]);
                    ImageUtils.loadRoundedRes(context, values[i], items.get(i).getShowImage(), DensityUtils.dp2px(6f));
                }
            }
        }
    }

    /**
     * A null list, or more than three URLs, loads nothing. Empty entries are skipped and keep that
     * slot's current image, so ["a", "", "c"] loads slots 0 and 2.
     */
    public void setImageUrls(List<String> urls) {
        if (urls == null || urls.size() > items.size()) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            if (TextUtils.isEmpty(urls.get(i))) {
                continue;
            }
            ImageUtils.loadRoundedUrlAll(context, urls.get(i), items.get(i).getShowImage(), DensityUtils.dp2px(6f));
        }
    }

    public void setAllSecondClickListeners(UploadImageItem.ItemClickListener clickListener) {
        for (UploadImageItem itemHolder : items) {
            itemHolder.setClickListener(clickListener);
        }
    }
}
