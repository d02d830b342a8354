/*
 * Binds each asset application record to a general list row showing the asset name, a status
 * label, a received-count line and the creation date. Rows are recycled through a view holder
 * stored as the view tag, and each getView call refills the four text views from the item at that
 * position.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.apply.ApplyData;

import java.util.List;

/**
 * 申请列表使用 Adapter
 */
public class ApplyAdapter extends ObjectListAdapter<ApplyData> {

	public ApplyAdapter(Context context, List<ApplyData> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyViewHolder holder;
		if (convertView == null) {
			holder = new ApplyViewHolder();
			convertView = inflater.inflate(R.layout.item_general_list, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_general_name);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_general_status);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_general_number);
			holder.date = (TextView) convertView
					.findViewById(R.id.item_general_date);
			convertView.setTag(holder);
		} else {
			holder = (ApplyViewHolder) convertView.getTag();
		}

		ApplyData data = getItem(position);

		holder.name.setText(data.getAssetName());
		// Status codes map to a label and color: "1" to apply_pending, "2" to apply_apply, "3" to
		// apply_scrap. Any other value, including null, sets nothing, so the status view keeps the
		// text and color it already had.
		String status = data.getAssetStatus();
		if ("1".equals(status)) {
			holder.status.setText(R.string.apply_pending);
			holder.status.setTextColor(context.getResources().getColor(
					R.color.repair_no_orders));
		} else if ("2".equals(status)) {
			holder.status.setText(R.string.apply_apply);
			holder.status.setTextColor(context.getResources().getColor(
					R.color.repair_orders));
		} else if ("3".equals(status)) {
			holder.status.setText(R.string.apply_scrap);
			holder.status.setTextColor(context.getResources().getColor(
					R.color.repair_repairing));
		}
		// The receive count fills the placeholder of the apply_number_item format string.
		holder.number.setText(context.getResources().getString(
				R.string.apply_number_item, data.getReceiveCount()));
		holder.date.setText(data.getCreateDate());

		return convertView;
	}

	class ApplyViewHolder {
		TextView name;
		TextView status;
		TextView number;
		TextView date;
	}
}
