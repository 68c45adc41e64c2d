/*
 * Shows product items in a list where each row has an item checkbox and a discount checkbox, and
 * keeps the user's picks in selectMap keyed by date tag. convert binds each row in this order: it
 * attaches listeners, restores check state from selectMap, enables the discount box only when the
 * item box is checked, then writes the price labels. Checking or unchecking a box updates the
 * stored copy's money and discount tag through calcPrice, and getSelect hands the stored copies
 * back.
 */
package com.quavalix.anxindoctor.biz.bizsetting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.ProductItem;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerListAdapter extends SuperBaseAdapter<ProductItem> {

    /**
     * Selections keyed by date tag, so there is at most one per tag; onItemChecked stores a new
     * ProductItem, while setSelect(List) stores the passed items themselves.
     */
    private Map<String, ProductItem> selectMap;
    /**
     * Per-unit price used by calcPrice; it stays 0 until setBasePrice is called, so every computed
     * price is 0 before then.
     */
    private int basePrice;

    public ServerListAdapter(Context context) {
        super(context);
        this.selectMap = new HashMap<>();
    }

    /**
     * As setListener passes them, the second CheckBox argument is the discount box and the third
     * is the item box. Unchecking drops the selection and unchecks the discount box, which fires
     * onDiscountChecked with nothing left to update; checking stores a fresh copy with no discount
     * tag at the undiscounted price.
     */
    private void onItemChecked(ProductItem item, CheckBox cbDis, CheckBox cb, CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            if (selectMap.containsKey(item.getDateTag())) {
                selectMap.remove(item.getDateTag());
            }
            cbDis.setChecked(isChecked);
        } else {
            ProductItem productItem = new ProductItem();
            productItem.setDateTag(item.getDateTag());
            productItem.setDiscountTag("");
            //基本上使用的是分单位，所以这里是转分单位
            productItem.setMoney(calcPrice(item, false) * 100);
            selectMap.put(item.getDateTag(), productItem);
            //显示价格
            setCheckBoxText(cb, String.format(mContext.getString(R.string.base_price_format), item.getDateTagName(), productItem.getMoney() / 100));
        }
        // The discount box is usable only while the item is selected.
        cbDis.setEnabled(isChecked);
    }

    /**
     * Recomputes the stored copy's price with or without the discount and copies or clears its
     * discount tag; the label written is the item box's, as setListener passes it. An unselected
     * item has no entry, so nothing changes.
     */
    private void onDiscountChecked(ProductItem item, CheckBox cb, CompoundButton buttonView, boolean isChecked) {
        ProductItem productItem = selectMap.get(item.getDateTag());
        if (productItem != null) {
            int price = calcPrice(item, isChecked);
            productItem.setMoney(price * 100);
            if (isChecked) {
                productItem.setDiscountTag(item.getDiscountTag());
            } else {
                productItem.setDiscountTag("");
            }
            //显示
            setCheckBoxText(cb, String.format(mContext.getString(R.string.base_price_format), item.getDateTagName(), price));
        }
    }

    /**
     * Returns the price before the *100 step: the plain price truncates p/100, while the
     * discounted one rounds p*discountValue/1000 and multiplies by 10, so it is always a multiple
     * of 10. Example: with unitCount 2 and basePrice 1500, p is 3000; undiscounted gives 30, and a
     * discount value of 9 gives round(27.0)*10 = 270.
     */
    private int calcPrice(ProductItem item, boolean isChecked) {
        float p = (float) (item.getUnitCount() * basePrice);
        int price;
        if (isChecked) {
            //四舍五入
            price = (int) (Math.round(p * item.getDiscountValue() / 1000.0) * 10);
        } else {
            price = (int) (p / 100);
        }
        return price;
    }

    /**
     * Labels the discount box with the discount name and hides it when the name is empty, then
     * labels the item box with the price, discounted if the discount box is checked; convert calls
     * this after setSelect, so check state is already restored.
     */
    private void setCheckBoxText(CheckBox cbDis, CheckBox cb, BaseViewHolder superHolder, ProductItem item) {
        if (!TextUtils.isEmpty(item.getDiscountName())) {
            setCheckBoxText(cb, item.getDiscountName());
            superHolder.setVisible(R.id.cb_item_2, true);
        } else {
            superHolder.setVisible(R.id.cb_item_2, false);
        }
        setCheckBoxText(cbDis, String.format(mContext.getString(R.string.base_price_format), item.getDateTagName(), calcPrice(item, cb.isChecked())));
    }

    /**
     * setOnCheckedChangeListener replaces whatever listener a recycled row still held, so the
     * callbacks act on this row's item.
     */
    private void setListener(CheckBox cbDis, CheckBox cb, ProductItem item, int position) {
        cbDis.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(item, cb, cbDis, buttonView, isChecked);
        });

        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onDiscountChecked(item, cbDis, buttonView, isChecked);
        });
    }

    /**
     * Returns a new list of the stored copies; its order follows HashMap iteration, not list
     * position.
     */
    public List<ProductItem> getSelect() {
        List<ProductItem> productItems = new ArrayList<>();
        Collection<ProductItem> values = selectMap.values();
        productItems.addAll(values);
        return productItems;
    }

    /**
     * Rebinding every row makes setSelect in convert rewrite each stored copy's money with the new
     * price.
     */
    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
        notifyDataSetChanged();
    }

    /**
     * Adds or overwrites entries by date tag without clearing earlier ones; a null list only
     * triggers the refresh.
     */
    public void setSelect(List<ProductItem> productItems) {
        if (productItems != null) {
            for (ProductItem item : productItems) {
                selectMap.put(item.getDateTag(), item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutId(int position, ProductItem item) {
        return R.layout.item_server_list;
    }

    @Override
    protected void convert(BaseViewHolder superHolder, ProductItem item, int position) {
        CheckBox cbDis = superHolder.getView(R.id.cb_item_1);
        CheckBox cb = superHolder.getView(R.id.cb_item_2);
        // Listeners go on before check state is restored, so any setChecked call in setSelect that
        // changes a box's state runs this item's handlers and can replace its selectMap entry.
        setListener(cbDis, cb, item, position);
        setSelect(cbDis, cb, item);
        cb.setEnabled(cbDis.isChecked());
        setCheckBoxText(cbDis, cb, superHolder, item);
    }

    /**
     * Restores a row from selectMap: the item box is checked when a copy exists, and the discount
     * box only when the row's discount tag is non-empty and equals the stored one. Rows with no
     * entry are cleared.
     */
    private void setSelect(CheckBox cbDis, CheckBox cb, ProductItem item) {
        ProductItem productItem = selectMap.get(item.getDateTag());
        if (productItem != null) {
            if (TextUtils.equals(productItem.getDateTag(), item.getDateTag())) {
                cbDis.setChecked(true);
            } else {
                cbDis.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getDiscountTag())) {
                if (TextUtils.equals(productItem.getDiscountTag(), item.getDiscountTag())) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            } else {
                cb.setChecked(false);
            }
            // Refreshes the stored money from the current basePrice and discount state, in the
            // same *100 form onItemChecked uses.
            productItem.setMoney(calcPrice(item, cb.isChecked()) * 100);
        } else {
            cbDis.setChecked(false);
            cb.setChecked(false);
        }
    }

    private void setCheckBoxText(CheckBox cb, String text) {
        cb.setText(String.format("  %s", text));
    }
}
