/*
 * Binds repair records to the general list row layout also used for purchases: asset name, a
 * coloured status label, the repair count formatted through a string resource, and the creation
 * date. The status code string selects one of five label and colour pairs. Row views are recycled
 * through a holder stored in the tag, so every visible field is rebound on each call.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.repair.RepairData;

import java.util.List;

/**
 * Description: Adapter for repair list
 */
public class RepairAdapter extends ObjectListAdapter<RepairData> {

    public RepairAdapter(Context context, List<RepairData> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairViewHolder holder;

        // Only a missing convertView triggers inflation; a reused row carries its holder in the
        // tag.
        if (convertView == null) {
            holder = new RepairViewHolder();
            convertView = inflater.inflate(R.layout.item_general_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_general_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_general_status);
            holder.numberView = (TextView) convertView.findViewById(R.id.item_general_number);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_general_date);
            convertView.setTag(holder);
        } else {
            holder = (RepairViewHolder) convertView.getTag();
        }

        RepairData repairData = getItem(position);
        holder.nameView.setText(repairData.getAssetName());

        String status = repairData.getAssetStatus();
        // Codes "1" to "5" give no-orders, orders, repairing, normal and scrap, each with the
        // colour resource of the same name. For example, "4" shows repair_normal in the
        // repair_normal colour. Putting the literal first tolerates a null status. An unlisted
        // code changes neither text nor colour, so a recycled row keeps its prior status.
        if ("1".equals(status)) {
            holder.statusView.setText(R.string.repair_no_orders);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_no_orders));
        } else if ("2".equals(status)) {
            holder.statusView.setText(R.string.repair_orders);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_orders));
        } else if ("3".equals(status)) {
            holder.statusView.setText(R.string.repair_repairing);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_repairing));
        } else if ("4".equals(status)) {
            holder.statusView.setText(R.string.repair_normal);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_normal));
        } else if ("5".equals(status)) {
            holder.statusView.setText(R.string.repair_scrap);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_scrap));
        }

        // getRepairsCount goes in as a format argument to repair_number_item, whose placeholder
        // decides its display.
        holder.numberView.setText(context.getResources().getString(R.string.repair_number_item, repairData.getRepairsCount()));

        holder.dateView.setText(repairData.getCreateDate());

        return convertView;
    }

    /**
     * Caches the four text views of one repair row.
     */
    class RepairViewHolder {
        TextView nameView;
        TextView statusView;
        TextView numberView;
        TextView dateView;
    }

}
