/*
 * Builds and shows a popup list menu. Callers add items with addItem, may set a listener, then
 * call show or showAt. The constructor inflates the popup_menu layout once and keeps its ListView.
 * Each show call reapplies the window style, wraps the shared items list in a new adapter, and
 * places the window either centred in the activity or next to an anchor view. Tapping a row passes
 * the matching item to the listener and then dismisses the window; any touch outside the window
 * also dismisses it.
 */
package com.quavalix.anxindoctor.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup {
    private static final String TAG = "b";
    /**
     * Created once in the constructor and reused by every show call, so its style is set again
     * each time rather than kept from construction.
     */
    private PopupWindow popupWindow;
    /**
     * May stay null. Row taps then only dismiss the menu.
     */
    private ItemSelectedListener itemSelectedListener;
    private LayoutInflater inflater;
    /**
     * Shared between addItem and each adapter built in showAt, so a row position indexes straight
     * into this list.
     */
    private List<MenuItem> items;
    private Context context;
    /**
     * The inflated popup_menu root. showAt measures it to decide whether the menu fits below the
     * anchor.
     */
    private View contentView;
    private ListView listView;
    private int minWidth = 200;

    private WindowManager windowManager;

    public MenuPopup(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // initiate items
        items = new ArrayList<>();
        popupWindow = new PopupWindow(context);
        // Outside touches reach this interceptor because applyPopupStyle makes the window
        // outside-touchable. The handler consumes the touch and closes the menu.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // set the content view
        View view = inflater.inflate(R.layout.popup_menu, null);
        initView(view);
    }

    private void applyPopupStyle() {
        // The width is fixed at 148 dp, converted to pixels against the application context. Only
        // the height follows the content.
        popupWindow.setWidth(DensityUtils.dp2px(AnXinDoctorApp.getInstance(), 148.0F));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // set touchable and related properties
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_up_bg));
    }

    private void initView(View view) {
        contentView = view;
        listView = (ListView) view.findViewById(R.id.items);
        popupWindow.setContentView(view);
    }

    /**
     * Resolves the string resource at once and appends the item without checking for duplicate
     * ids. It returns the new item so the caller can adjust it before showing.
     */
    public MenuItem addItem(int id, int titleId) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setTitle(context.getString(titleId));
        items.add(item);
        return item;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Centres the menu in the activity window. The context passed to the constructor must then be
     * an Activity, or the cast in showAt throws ClassCastException.
     */
    public void show() {
        showAt(null);
    }

    public void showAt(View anchor) {
        // At least one addItem call must come first. An empty menu is rejected before any window
        // work is done.
        if (items.size() == 0) {
            throw new IllegalStateException(
                    "PopupMenu#add was not called with a menu item to display.");
        }
        applyPopupStyle();
        // A new adapter is built on every show, so items added between shows appear on the next
        // call.
        MenuItemAdapter adapter = new MenuItemAdapter(context, items);
        listView.setAdapter(adapter);
        // set the listview selected listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemSelectedListener != null) {
                    // The position maps directly into items because the adapter was built from
                    // this same list. The listener runs before the dismiss call.
                    itemSelectedListener.onItemSelected(items.get(position));
                }
                popupWindow.dismiss();
            }
        });
        if (anchor == null) {
            View viewRoot = ((Activity) context).getWindow().getDecorView();
            popupWindow.showAtLocation(viewRoot, Gravity.CENTER, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The anchor's bounds in screen pixels. showAtLocation with NO_GRAVITY below takes
            // coordinates in this same space.
            Rect anchorRect = new Rect(location[0], location[1], location[0]
                    + anchor.getWidth(), location[1] + anchor.getHeight());
            // calculate all the sizes to make the popup look nice
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content's measured height is used as the menu height when deciding whether it
            // fits below the anchor.
            int rootHeight = contentView.getMeasuredHeight();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            // let's find the best coordinates to show our menu
            int xPos = anchorRect.centerX() - popupWindow.getWidth()/2 -5;
            Logger.debug(TAG, "show LEFT " + anchorRect.left + " ri " + anchorRect.right + " top " + anchorRect.top + " bot " + anchorRect.bottom +
                    " root " + rootHeight + " sc " + screenHeight + " anchorRect.centerX() " + anchorRect.centerX() +
            " mPopupWindow.getWidth() " + popupWindow.getWidth() );
            // The menu opens above the anchor when there is not room below it. For example, with
            // screen height 1920 and menu height 400, an anchor bottom of 1600 exceeds 1520, so
            // yPos becomes anchor top - 400.
            boolean onTop = anchorRect.bottom > (screenHeight - rootHeight);
            int yPos;
            if (onTop) {
                yPos = anchorRect.top - rootHeight;
                Logger.debug(TAG, "show yPos==" + yPos);
            } else {
                yPos = anchorRect.bottom;
                // make sure anchor bottom is not higher than anchor top
                if (yPos <= anchorRect.top) {
                    yPos = anchorRect.top - anchorRect.bottom;
                }
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private class MenuItemAdapter extends ArrayAdapter<MenuItem> {
        public MenuItemAdapter(Context context, List<MenuItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern. A recycled row already carries its looked-up child views in its
            // tag, so findViewById runs only for newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.menu_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MenuItem item = getItem(position);
            // Rows without an icon collapse the ImageView with GONE, so the title moves into its
            // space.
            if (item.getIcon() != null) {
                holder.icon.setImageDrawable(item.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.title.setText(item.getTitle());
            // The divider is hidden on the last row only, so separators appear between items but
            // not below the final one.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE
                    : View.VISIBLE);
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView icon;
        View divider;
        TextView title;
    }
}
