/*
 * Lists the doctor's quick-reply texts, each row with a delete icon. A click asks the bizsetting
 * command service to delete the reply by id. On success, onDeleteResult updates the local reply
 * store, removes the item from the list, and posts EmptyHolderFourteen once nothing is left; on
 * failure it only shows a toast. bizSettingModule is filled by router injection in the
 * constructor.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.event.EmptyHolderFourteen;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FastReplyAdapter extends MyBaseAdapter<FastReply> {
	@Autowired
	BizSettingModule bizSettingModule;

	public FastReplyAdapter(Context context) {
		super(context);
		RouterManager.getInstance().inject(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fast_item, parent, false);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		FastReply item = mData.get(position);
		// A null item leaves the recycled text unchanged. A blank or null reply shows the
		// placeholder "内容为空" instead.
		if (item != null) {
			if (!StringUtils.isBlankOrNullText(item.getReply())) {
				holder.itemView.setText(item.getReply());
			} else {
				holder.itemView.setText("内容为空");
			}
		}
		// The last row hides its divider, so the list does not end with a line.
		if (position != mData.size() - 1) {
			holder.divider1.setVisibility(View.VISIBLE);
		} else {
			holder.divider1.setVisibility(View.GONE);
		}
		// The lambda captures this item and its position at bind time. onDeleteResult looks the
		// item up again with indexOf, so a position that shifted after earlier deletes does not
		// remove the wrong row.
		holder.del_item.setOnClickListener(v -> confirmDelete(item, position, v));
		return convertView;
	}

	private void confirmDelete(FastReply item, int position, View view) {
		bizSettingModule.getBizSetCmdService().deleteReply(item.get_id(), (err, res) -> onDeleteResult(item, position, err, res));
	}

	private void onDeleteResult(FastReply item, int position, Throwable err, String res) {
		if (err == null) {
			// Replies with no doctor value stay in the local store and are marked deleted through
			// updateToDel. Replies tied to a doctor are removed from the local store by id.
			if (TextUtils.isEmpty(item.getDoctor())) {
				bizSettingModule.getFastReplyDaoService().updateToDel(item);
			} else {
				bizSettingModule.getFastReplyDaoService().deleteData(item.get_id());
			}
			int current = mData != null ? mData.indexOf(item) : -1;
			if (current >= 0) {
				deleteItem(current);
			}
			// getCount is checked after the removal, so the empty event fires only when this
			// delete removed the last reply.
			if (getCount() == 0) {
				EventBus.getDefault().post(new EmptyHolderFourteen());
			}
		} else {
			ToastUtils.showResourceToast(R.string.delete_fast_replay_failed);
		}
	}

	@Override
	public List<FastReply> getData() {
		return mData;
	}

	public void addData(FastReply item) {
		if (mData.size() == 0) {
			mData.add(item);
		} else {
			// Inserting at index size is the same as appending, so both branches add the item at
			// the end.
			mData.add(mData.size(), item);
		}
		notifyDataSetChanged();
	}

	@Override
	public void deleteItem(int position) {
		// Out-of-range positions are ignored rather than throwing.
		if (mData != null && mData.size() > position) {
			mData.remove(position);
			notifyDataSetChanged();
		}
	}

	public class ItemViewHolder {
		public TextView itemView;
		public View divider1;
		public ImageView del_item;

		public ItemViewHolder(View view) {
			itemView = (TextView) view.findViewById(R.id.name_item);
			divider1 = view.findViewById(R.id.divider1);
			del_item = (ImageView) view.findViewById(R.id.del_item);
		}
	}

}
