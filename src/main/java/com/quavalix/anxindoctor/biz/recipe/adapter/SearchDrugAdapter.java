/*
 * Fills a list of drug search results. Each row shows an icon, a name with the search text
 * highlighted and an Rx icon for prescription drugs, a status tag, the standard, the vendor, a
 * half-star rating and a price. The account config from `MeService` is queried on each bind. When
 * `getIsHospitalReviewVersion()` is 1, rows show the general name and hide the stars and vendor.
 * Each helper resets the views it owns, because the holder pattern reuses rows.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.AccountConfig;

public class SearchDrugAdapter extends MyBaseAdapter<Drug> {

    /**
     * The search text highlighted in drug names. It is set through `setSearchStr` and read on each
     * bind.
     */
    private String searchStr;

    public SearchDrugAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDrugHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_drug, null);
            holder = new SearchDrugHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchDrugHolder) convertView.getTag();
        }
        Drug item = getItem(position);
        // Drugs without an image URL load only the default icon. Others load a thumbnail, with the
        // same icon as the fallback.
        if (TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadResOnly(mContext, R.drawable.icon_drug_default, holder.iconView);
        } else {
            ImageUtils.loadThumbnailUrl(mContext, item.getImage(), holder.iconView, R.drawable.icon_drug_default);
        }
        //医院版搜索
        setHospitalReviewView(holder);

        // The name span is built after the hospital-version check, and the same config value
        // decides between the general name and the name.
        setNameSpan(holder, item);

        setDrugStatus(holder, item);
        holder.standardView.setText(item.getStandard());
        holder.vendorView.setText(item.getVendor());
        setStar(holder, item);
        // A price of 0 or less hides the price view. A positive price is formatted with the
        // pattern "¥##0.00".
        if (item.getPrice() > 0) {
            holder.priceView.setVisibility(View.VISIBLE);
            String priceString = StringUtils.formatCentsWithPattern(item.getPrice(), "¥##0.00");
            holder.priceView.setText(priceString);
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * For Rx drugs two spaces are put before the name. Highlighting is then applied to the whole
     * string, so match positions count those spaces, and afterwards character 0 is covered by the
     * Rx image. The second space leaves a gap between the icon and the text.
     */
    private void setNameSpan(SearchDrugHolder holder, Drug drug) {
        StringBuilder builder = new StringBuilder();
        if (drug.isRx()) {
            builder.append("  ");
        }
        builder.append(RouterManager.getInstance().getService(MeService.class).getAccountConfig().getIsHospitalReviewVersion() == 1 ? drug.getGeneralName() : drug.getName());
        SpannableString spannable = StringUtils.highlightMatches(Color.parseColor("#FF7F0E"), builder.toString(), searchStr);
        if (drug.isRx()) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_rx);
            // `ImageSpan` draws the drawable within its bounds, so these are set to the intrinsic
            // size. Otherwise the icon has no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.nameView.setText(spannable);
    }


    /**
     * The stars and vendor are hidden only when the hospital review flag equals 1. Any other value
     * shows them, and this also undoes the hiding on a recycled row.
     */
    private void setHospitalReviewView(SearchDrugHolder holder) {
        //医院版搜索
        AccountConfig accountConfig = RouterManager.getInstance().getService(MeService.class).getAccountConfig();
        holder.starLayout.setVisibility(accountConfig.getIsHospitalReviewVersion() == 1 ? View.GONE : View.VISIBLE);
        holder.vendorView.setVisibility(accountConfig.getIsHospitalReviewVersion() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The rating is counted in half stars. The old stars are removed first so a recycled row does
     * not gather extra stars.
     */
    private void setStar(SearchDrugHolder holder, Drug item) {
        holder.starLayout.removeAllViews();
        int starCount = item.getHalfStarsCount();
        if (starCount > 0) {
            boolean ishalf = false;
            // Half-star units become whole icons, with a final half star for an odd count. For
            // example, 5 gives 2 full stars plus 1 half, so `i` is 3 and the third icon is the
            // half image. A count of 4 gives 2 full stars, and 0 or less shows none.
            int i = starCount / 2;
            if (starCount % 2 == 1) {
                ishalf = true;
            }
            if (ishalf) {
                i++;
            }
            for (int j = 0; j < i; j++) {
                ImageView imageView = (ImageView) View.inflate(mContext, R.layout.star_layout, null);
                if (j == i - 1 && ishalf) {
                    imageView.setImageResource(R.drawable.star_half_img);
                }
                holder.starLayout.addView(imageView);
            }
        }
    }

    /**
     * The status view is hidden before it is checked, so a recycled row that showed a status does
     * not keep it.
     */
    private void setDrugStatus(SearchDrugHolder holder, Drug drug) {

        //状态为2已下架,状态为3暂无库存, 其他正常
        holder.statusView.setVisibility(View.GONE);
        if (drug.getDrugStatus() == 2) {
            //已下架
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("已下架");
        } else if (drug.getDrugStatus() == 3) {
            //暂无库存
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("暂无库存");
        }
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    class SearchDrugHolder {
        public TextView nameView;
        public TextView standardView;
        public TextView vendorView;
        public TextView priceView;
        public LinearLayout starLayout;
        public ImageView iconView;
        public TextView statusView;

        public SearchDrugHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.drug_name_tv);
            standardView = (TextView) convertView.findViewById(R.id.standard_tv);
            vendorView = (TextView) convertView.findViewById(R.id.vendor_tv);
            priceView = (TextView) convertView.findViewById(R.id.price_tv);
            starLayout = (LinearLayout) convertView.findViewById(R.id.ll_star);
            iconView = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
            statusView = (TextView) convertView.findViewById(R.id.tv_status_text);
        }
    }
}
