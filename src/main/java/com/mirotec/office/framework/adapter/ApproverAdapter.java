/*
 * Shows each approver as a row with the creator's name and the opinion decision text, reusing
 * inflated rows through a holder kept in the view's tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.Approver;

import java.util.List;

/**
 * 人事审批Adapter
 */
public class ApproverAdapter extends ObjectListAdapter<Approver> {

    public ApproverAdapter(Context context, List<Approver> approvers) {
        super(context, approvers);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ApproverViewHolder holder;
        // The layout is inflated and its two text views looked up only for a new row; a recycled
        // row returns its holder from the tag.
        if (view == null) {
            holder = new ApproverViewHolder();
            view = inflater.inflate(R.layout.item_work_att_detail, null);
            holder.nameView = (TextView) view.findViewById(R.id.item_work_att_detail_name);
            holder.statusView = (TextView) view.findViewById(R.id.item_work_att_detail_status);
            view.setTag(holder);
        } else {
            holder = (ApproverViewHolder) view.getTag();
        }

        Approver approver = getItem(position);
        // Both texts are set on every call, so a recycled row never keeps the previous approver's
        // values.
        holder.nameView.setText(approver.getCreateByName());
        holder.statusView.setText(approver.getOpinionDecision());

        return view;
    }

    class ApproverViewHolder {
        TextView nameView;
        TextView statusView;
    }
}
