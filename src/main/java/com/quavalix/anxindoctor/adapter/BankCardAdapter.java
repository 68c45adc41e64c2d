/*
 * Shows the doctor's single bank card in a row built in code. The row holds an icon loaded from
 * the app's assets by the bank's short name, the bank name, and the card number cut down to its
 * last four digits. addData keeps the list at exactly one entry.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.image.ImageUtils;

/** The doctor's bank card: bank icon, bank name and the card number's last four digits. */
public class BankCardAdapter extends MyBaseAdapter<Card> {

    public BankCardAdapter(Context context) {
        super(context);
    }

    /** Shows this card; the doctor has one card, so it replaces any shown before. */
    public void addData(Card card) {
        // Clearing first leaves mData holding only the new card, so getCount is 1 after any call.
        mData.clear();
        mData.add(card);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Pixel sizes are dp values times density; for example, 16 dp at density 2.0 gives 32 px
        // of padding.
        float d = mContext.getResources().getDisplayMetrics().density;
        // A recycled row is reused as it was built. The child order therefore must stay as created
        // below: icon at 0, text column at 1, and within the column the bank name at 0 and the
        // number at 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), (int) (16 * d));
            row.addView(new ImageView(mContext), new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding((int) (12 * d), 0, 0, 0);
            texts.addView(new TextView(mContext));
            texts.addView(new TextView(mContext));
            row.addView(texts);
        }
        Card card = getItem(position);
        // An empty or null short name falls back to "default", which loads "bank/DEFAULT.png". A
        // short name of "xyz" loads "bank/XYZ.png".
        String shortName = TextUtils.isEmpty(card.getShortName()) ? "default" : card.getShortName();
        ((ImageView) row.getChildAt(0)).setImageBitmap(ImageUtils.loadAssetBitmap("bank/" + shortName.toUpperCase() + ".png"));
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(card.getBank());
        // Numbers longer than four characters show the bank_card_tail string followed by the last
        // four; for example, "6222001234" shows that prefix and then "1234". Numbers of four or
        // fewer characters, or a null number, are shown as they are.
        String no = card.getCardno();
        ((TextView) texts.getChildAt(1)).setText(no != null && no.length() > 4
                ? mContext.getString(R.string.bank_card_tail) + no.substring(no.length() - 4) : no);
        return row;
    }
}
