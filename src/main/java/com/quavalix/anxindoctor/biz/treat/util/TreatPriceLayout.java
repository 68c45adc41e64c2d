/*
 * A compound LinearLayout that inflates the price item layout into itself. It offers setters for
 * the price label, the doctor price label and a selected or unselected background.
 */
package com.quavalix.anxindoctor.biz.treat.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class TreatPriceLayout extends LinearLayout {
        private LinearLayout contentView;
        private TextView tv_price;
        private TextView tv_doc_price;

    public TreatPriceLayout(Context context) {
        super(context);
        initView();
    }


    public TreatPriceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the inflated children under this view, so findViewById on this
        // view finds them; both constructors call this, so the view works when built from code or
        // from XML.
        LayoutInflater.from(getContext()).inflate(R.layout.item_treat_price, this, true);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_doc_price = (TextView) findViewById(R.id.tv_doctor_price);
        contentView = (LinearLayout) findViewById(R.id.content_view);
    }

    public void setDocPriceDes(String doctPrice) {
        tv_doc_price.setText(doctPrice);
    }

    public void setPriceDes(String price) {
        tv_price.setText(price);
    }

    /**
     * The background is swapped on the inner content view, not on this layout itself.
     */
    public void setSelect(boolean selected) {
        if(selected){
            contentView.setBackgroundResource(R.drawable.shape_orange_line_pressed);
        }else{
            contentView.setBackgroundResource(R.drawable.round_bg_white_level_two);
        }
    }
}
