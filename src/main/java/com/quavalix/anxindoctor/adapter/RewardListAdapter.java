/*
 * Binds Reward items to list rows, inflating a row only when none is recycled and keeping its
 * child views in a holder stored as the row's tag. Each row shows the goods icon, the user name,
 * the goods name, the date of the reward time, an unread marker and a status label. clearRewardRed
 * resets an item's read flag and redraws, which hides its marker on the next bind. A static helper
 * maps a reward type code to one of seven icons.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.Reward;

public class RewardListAdapter extends MyBaseAdapter<Reward> {

    /**
     * Maps the type codes "1" to "7" to their icons and makes the view visible; a null type throws
     * NullPointerException, as a switch on a null String does.
     */
    public static void setRewardIcon(ImageView view, String rewardType) {
        view.setVisibility(View.VISIBLE);
        switch (rewardType) {
            case "1":
                view.setImageResource(R.drawable.reward_icon_1);
                break;
            case "2":
                view.setImageResource(R.drawable.reward_icon_2);
                break;
            case "3":
                view.setImageResource(R.drawable.reward_icon_3);
                break;
            case "4":
                view.setImageResource(R.drawable.reward_icon_4);
                break;
            case "5":
                view.setImageResource(R.drawable.reward_icon_5);
                break;
            case "6":
                view.setImageResource(R.drawable.reward_icon_6);
                break;
            case "7":
                view.setImageResource(R.drawable.reward_icon_7);
                break;
            // Any other code hides the view with INVISIBLE, which keeps its space in the layout,
            // and still sets the first icon.
            default:
                view.setVisibility(View.INVISIBLE);
                view.setImageResource(R.drawable.reward_icon_1);
        }
    }

    public RewardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reward_list, parent, false);
            holder = new RewardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        Reward reward = getItem(position);
        // A null or empty icon URL gets a local drawable instead of a network load.
        if (TextUtils.isEmpty(reward.getGoodsIcon())) {
            holder.iconIv.setImageResource(R.drawable.reward_icon_1);
        } else {
            ImageUtils.loadImage(mContext, reward.getGoodsIcon(), holder.iconIv, R.drawable.icon_default_80_80);
        }
        holder.contentTv.setText(reward.getUname());
        holder.nameTv.setText(reward.getGoodsname());
        holder.timeTv.setText(DateUtils.formatTimestamp(reward.getTime(), "yyyy-MM-dd"));

        // The marker needs both conditions: for example time 200, rt 100 and isRead 1 shows it,
        // while the same item after clearRewardRed (isRead 0) hides it.
        if (reward.getTime() > reward.getRt() && reward.isRead == 1) {
            holder.redIv.setVisibility(View.VISIBLE);
        } else {
            holder.redIv.setVisibility(View.GONE);
        }

        // Status 2 shows the label; any other value uses INVISIBLE, which keeps the label's space
        // in the row.
        if (reward.getStatus() == 2) {
            holder.statusTv.setVisibility(View.VISIBLE);
        } else {
            holder.statusTv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void clearRewardRed(int position) {
        // Returns without change when the list is null or empty or the position is at or past its
        // end.
        if (mData == null || mData.size() <= 0 || position >= mData.size()) {
            return;
        }
        Reward reward = getItem(position);
        reward.isRead = 0;
        notifyDataSetChanged();
    }

    class RewardViewHolder {
        public TextView statusTv;
        public ImageView iconIv;
        public ImageView redIv;
        public TextView nameTv;
        public TextView contentTv;
        public TextView timeTv;
        public View line;

        public RewardViewHolder(View convertView) {
            statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            redIv = (ImageView) convertView.findViewById(R.id.red_iv);
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            line = convertView.findViewById(R.id.line);
        }
    }
}
