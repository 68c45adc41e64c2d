/*
 * Shows message notices as list rows, inflating item_message_list once per recycled row and
 * caching its views in a MessageViewHolder kept in the row's tag. Each bind reads the icon, title,
 * read flag and creation time from the Notice at that position. Two fixed icon keys map to bundled
 * drawables, and any other icon value is loaded as an image URL with a loading placeholder and a
 * failure image. The divider is dropped under the last row.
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
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;

/**
 * 消息列表
 */
public class MessageListAdapter extends MyBaseAdapter<Notice> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads mData directly rather than through getItem, so position must lie within the
        // current list.
        final Notice messageModel = mData.get(position);
        MessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_message_list, parent, false);
            viewHolder = new MessageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        // The position tag is rewritten on every bind because a recycled icon view still carries
        // the tag of the row it showed before.
        viewHolder.icon.setTag(position);
        // There is a divider below every row but the last: with 5 notices, positions 0 to 3 show
        // it and position 4 hides it.
        viewHolder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // TextUtils.equals accepts null, so a null icon matches neither key and falls through to
        // the URL branch.
        if (TextUtils.equals(messageModel.getIcon(), "icon_notify")) {
            ImageUtils.loadResImage(mContext, R.drawable.message_notify_icon, viewHolder.icon, 0);
        }
        else if (TextUtils.equals(messageModel.getIcon(), "icon_bill")) {
            ImageUtils.loadResImage(mContext, R.drawable.message_bill_icon, viewHolder.icon, 0);
        }
        else {
            ImageUtils.loadUrlWithPlaceholder(mContext, messageModel.getIcon(), R.drawable.default_image_failure, R.drawable.image_load, viewHolder.icon, 0);
        }
        viewHolder.name.setText(messageModel.getTitle());
        // An isRead of 0 means unread and shows the dot, and every other value hides it. Both
        // branches set visibility because a reused row may still show the previous row's dot.
        if (messageModel.getIsRead() == 0) viewHolder.redDot.setVisibility(View.VISIBLE);
        else viewHolder.redDot.setVisibility(View.GONE);
        viewHolder.time.setText(DateUtils.formatDateWithYearIfNeeded(messageModel.getCreateTime()));

        return convertView;
    }

    class MessageViewHolder {
        public ImageView icon;
        public ImageView redDot; // 是否显示小红点
        public TextView name; // 标题
        public TextView time;
        public View line;

        public MessageViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.message_icon_iv); // icon
            redDot = (ImageView) convertView.findViewById(R.id.message_red_iv); // 小红点
            name = (TextView) convertView.findViewById(R.id.message_name_tv); // 标题
            time = (TextView) convertView.findViewById(R.id.message_time_tv);
            line = convertView.findViewById(R.id.line);
        }
    }

}
