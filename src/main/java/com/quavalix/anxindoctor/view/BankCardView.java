/*
 * Looks up a bank card row's icon, bank name, card number and change area in a given view, once in
 * the constructor, and keeps them in public fields for callers to fill.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class BankCardView {
    public ImageView icon;
    public View changeLayout;
    public TextView bankNameText;
    public TextView bankNumText;

    public BankCardView(View view) {
        icon = (ImageView) view.findViewById(R.id.icon);
        changeLayout = view.findViewById(R.id.change_ll);
        bankNameText = (TextView) view.findViewById(R.id.bankName);
        bankNumText = (TextView) view.findViewById(R.id.bankNum);
    }
}
