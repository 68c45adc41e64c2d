/*
 * Shows a full-width list of text choices anchored to the bottom of the screen, with an optional
 * cancel button. Callers chain addItem, setCancelBtnGone and the listener setters before showing
 * it, because onCreate reads the items and the cancel flag once when it builds the views. Picking
 * a row or cancelling first notifies the matching listener and then dismisses the dialog.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListDialog extends Dialog{
    private TextView mTvCancel;
    private boolean isShowCancel = true;
    /**
     * getItems returns this same list, and a click position indexes into it, so callers can map a
     * position back to its Item and id.
     */
    private List<Item> items = new ArrayList<>();
    private ListView mListView;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnCancelClickListener onCancelClickListener;
    public ListDialog(Context context) {
        super(context, R.style.global_dialog_style);
    }

    private void init(){
        mListView = findViewById(R.id.list_item);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(onClickListener);
        findViewById(R.id.rl_root).setOnClickListener(onClickListener);
        // isShowCancel is read here during onCreate, so setCancelBtnGone has no effect once the
        // dialog has been shown.
        mTvCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        setListView();
    }

    /**
     * The cancel text and the root layout share this listener, so a tap on the root area also
     * counts as cancel: the cancel listener runs, then the dialog closes.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(null != onCancelClickListener){
                onCancelClickListener.onClick(v);
            }
            dismiss();
        }
    };

    private void setListView(){
        // With no items the list gets no adapter and no item handler, so only the cancel path can
        // close the dialog.
        if(items.size() == 0){
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item item: items){
            Map<String, Object> map = new HashMap<>();
            // Only the display text is bound, under the key "item" mapped to tv_item; the id stays
            // in the Item for the caller.
            map.put("item", item.item);
            list.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), list,R.layout.item_text_dialog, new String[]{"item"},
                new int[]{R.id.tv_item});
        mListView.setAdapter(simpleAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
    }

    /**
     * Items added after the first show do not appear, because the adapter is built once in
     * onCreate.
     */
    public ListDialog addItem(Item item){
        this.items.add(item);
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public void initDialogLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DensityUtils.getScreenWidth(getContext());
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimDialog_bottom_to_up);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init, which looks up views inside it.
        setContentView(R.layout.layout_list_dialog);
        initDialogLocation();
        init();
    }

    public static class Item{
        public String id;
        public String item;

        public Item(String id, String item) {
            this.id = id;
            this.item = item;
        }
    }

    public ListDialog setCancelBtnGone(){
        isShowCancel = false;
        return this;
    }


    //****监听接口****
    public interface OnCancelClickListener {
        void onClick(View v);
    }

    public ListDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }
    public ListDialog setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ListDialog addItem(List<Item> data) {
        this.items.addAll(data);
        return this;
    }
}
