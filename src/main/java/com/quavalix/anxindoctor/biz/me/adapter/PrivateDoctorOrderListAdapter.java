/*
 * Binds each PrivateOrder to the single item_private_order row layout. It shows the patient's
 * icon, formatted name, pay-type badge, an optional private tag, a service summary, a coloured
 * status text and the pay date. Name formatting and the pay-type badge are delegated to the
 * PatientModule's patient service, which is injected when the adapter is constructed.
 */
package com.quavalix.anxindoctor.biz.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.PrivateOrder;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PrivateDoctorOrderListAdapter extends SuperBaseAdapter<PrivateOrder> {

    /**
     * Filled by RouterManager.inject in the constructor. convert reads it on every row, so it must
     * be set before any row is bound.
     */
    @Autowired
    PatientModule patientModule;

    public PrivateDoctorOrderListAdapter(Context context) {
        super(context);
        // Injection runs after super so that patientModule exists before the list first asks for
        // rows.
        RouterManager.getInstance().inject(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateOrder po, int position) {
        ImageUtils.loadCircleIcon(mContext, po.getIcon(), (ImageView) holder.getView(R.id.user_icon_iv));
        holder.setText(R.id.user_name_tv, patientModule.getPatientService().formatPatientName(po.getName(), po.getSex(), po.getBirth()));
        patientModule.getPatientService().setUserPayType((ImageView) holder.getView(R.id.patient_level_iv), po.getPayUserType());
        View tvPrivate = holder.getView(R.id.tv_private);
        // Only pay-user type 3 shows the private tag. INVISIBLE, not GONE, keeps the tag's space
        // so rows stay aligned either way.
        if (po.getPayUserType() == 3) {//私人医生
            tvPrivate.setVisibility(View.VISIBLE);
        } else {
            tvPrivate.setVisibility(View.INVISIBLE);
        }
        TextView tvServer = (TextView) holder.getView(R.id.tv_server);
        // Integer division by 100 truncates the count. For example, a payCount of 250 gives 2, and
        // 99 gives 0, which hides the service line.
        int total = po.getPayCount() / 100;
        if (total > 0) {
            tvServer.setVisibility(View.VISIBLE);
            // The format string receives the truncated total and the order's date tag name.
            tvServer.setText(mContext.getString(R.string.format_private_order, total, po.getDateTagName()));
        } else {
            tvServer.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_status, po.getStatusDes());
        // Status 2 is drawn in orange. Every other status, including unknown codes, is drawn in
        // gray.
        if (po.getStatus() == 2) {
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.orange_level_two));
        } else {
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.gray_level_two));
        }
        // The pay timestamp is shown as a date only, for example 2019/03/05, with no time part.
        holder.setText(R.id.tv_time, DateUtils.formatTimestamp(po.getPayTime(), "yyyy/MM/dd"));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        TextView tvPrivate = (TextView) holder.getView(R.id.tv_private);
        return holder;
    }

    @Override
    protected int getItemViewLayoutId(int position, PrivateOrder item) {
        return R.layout.item_private_order;
    }

}
