/*
 * Binds purchase records to the shared general list row layout: asset name, a status label, a
 * formatted purchase count and the creation date. The status code string picks both the label and
 * its colour, and these colours come from the repair colour resources. Rows are recycled through a
 * holder kept in each view's tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.purchase.PurchaseData;

import java.util.List;

/**
 * Description: Adapter for purchase list
 */
public class PurchaseAdapter extends ObjectListAdapter<PurchaseData> {

    public PurchaseAdapter(Context context, List<PurchaseData> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseViewHolder holder;

        // A new row is inflated only when none is recycled; its four text views are cached in the
        // holder.
        if (convertView == null) {
            holder = new PurchaseViewHolder();
            convertView = inflater.inflate(R.layout.item_general_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_general_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_general_status);
            holder.numberView = (TextView) convertView.findViewById(R.id.item_general_number);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_general_date);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseViewHolder) convertView.getTag();
        }

        PurchaseData purchaseData = getItem(position);
        holder.nameView.setText(purchaseData.getAssetName());

        String status = purchaseData.getAssetStatus();
        // Codes "1", "2" and "3" map to the pending, purchase and scrap labels. Calling equals on
        // the literal tolerates a null status. Any other value matches no branch and leaves the
        // status view unchanged, so a recycled row shows what its previous item set.
        if ("1".equals(status)) {
            holder.statusView.setText(R.string.purchase_pending);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_no_orders));
        } else if ("2".equals(status)) {
            holder.statusView.setText(R.string.purchase_purchase);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_orders));
        } else if ("3".equals(status)) {
            holder.statusView.setText(R.string.purchase_scrap);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.repair_repairing));
        }

        // The count is passed as a format argument to purchase_number_item, so that resource's
        // placeholder decides how it is written.
        holder.numberView.setText(context.getResources().getString(R.string.purchase_number_item, purchaseData.getPurchaseCount()));

        holder.dateView.setText(purchaseData.getCreateDate());

        return convertView;
    }

    /**
     * Caches the four text views of the general list row.
     */
    class PurchaseViewHolder {
        TextView nameView;
        TextView statusView;
        TextView numberView;
        TextView dateView;
    }

}
