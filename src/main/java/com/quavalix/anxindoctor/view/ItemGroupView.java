/*
 * Groups three image item holders, found under layout_item1 to layout_item3 in one root view, and
 * applies images, texts, colours, sizes and listeners to all of them together. Each holder is
 * built with its list index, 0 to 2, and passes that position to its listeners. The list is fixed
 * at construction, and every bulk setter walks it in order.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemGroupView {
    private Context context;
    private List<ImageItemHolder> items;
    private View rootView;

    public ItemGroupView(Context context, View view) {
        this.context = context;
        initItems(view);
    }

    private void initItems(View view) {
        rootView = view;
        items = new ArrayList<>();
        // items.size() is read before each add, which gives positions 0, 1 and 2 in layout order.
        ImageItemHolder item1 = new ImageItemHolder(view.findViewById(R.id.layout_item1), context, items.size());
        items.add(item1);
        items.add(new ImageItemHolder(view.findViewById(R.id.layout_item2), context, items.size()));
        items.add(new ImageItemHolder(view.findViewById(R.id.layout_item3), context, items.size()));
    }

    public ImageItemHolder getItem(int position) {
        return items.get(position);
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setAllImages(int resId) {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.getShowImage().setImageResource(resId);
        }
    }

    /**
     * Values map to items by index. Values beyond the third are ignored, and fewer values leave
     * the remaining items unchanged; for example, two ids set items 0 and 1 only.
     */
    public void setImages(int... values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i < items.size()) {
                    items.get(i).getShowImage().setImageResource(values[i]);
                }
            }
        }
    }

    /**
     * Each value goes to setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public void setTexts(int... values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i < items.size()) {
                    items.get(i).getImageHintText().setText(values[i]);
                }
            }
        }
    }

    public void setAllTextColor(int color) {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.getImageHintText().setTextColor(color);
        }
    }

    /**
     * The size is converted by DensityUtils.convertTextSize with this context before it is applied
     * to each hint text.
     */
    public void setAllTextSize(float size) {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.getImageHintText().setTextSize(DensityUtils.convertTextSize(context, size));
        }
    }

    /**
     * A null list, or one longer than three, loads nothing. A shorter list fills items from index
     * 0 through ImageUtils.loadUrlCached and leaves the rest as they are.
     */
    public void setImageUrls(List<String> urls) {
        if (urls == null || urls.size() > items.size()) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageUtils.loadUrlCached(context, urls.get(i), items.get(i).getShowImage());
        }
    }

    public void resetAll() {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.showUploadingState();
        }
    }

    public void clearAll() {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.adjustHeight();
        }
    }

    /**
     * Sets the same listener on all three holders; the position each holder reports tells them
     * apart.
     */
    public void setAllClickListeners(ImageItemHolder.OnImageClickListener clickListener) {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.setShowListener(clickListener);
        }
    }

    public void setAllSecondClickListeners(ImageItemHolder.OnImageClickListener clickListener) {
        for (ImageItemHolder itemHolder : items) {
            itemHolder.setTopListener(clickListener);
        }
    }
}
