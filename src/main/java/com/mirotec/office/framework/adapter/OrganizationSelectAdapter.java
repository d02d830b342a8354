/*
 * Lists organizations with their name and logo, marking one row as selected with a dot. The
 * selection is a single index held in selectedPosition, which the owner reads and sets. Setting it
 * does not redraw rows already shown; they pick up the change the next time getView binds them.
 * Rows are recycled through a holder stored in each view's tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

/**
 * Description: Adapter for organization selection list
 */
public class OrganizationSelectAdapter extends ObjectListAdapter<OrganizationData> {

    /**
     * Position of the selected row; the first item is selected by default, and a value outside the
     * list marks no row.
     */
    private int selectedPosition = 0;

    public OrganizationSelectAdapter(Context context, List<OrganizationData> objectList) {
        super(context, objectList);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganizationViewHolder holder;

        // Inflates and caches child views only when no recycled row is supplied; reused rows take
        // their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_organization_select, null);
            holder = new OrganizationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_org_select_name);
            holder.logoView = (NetworkImageView) convertView.findViewById(R.id.item_org_select_icon);
            holder.dotView = convertView.findViewById(R.id.item_org_select_dot);
            convertView.setTag(holder);
        } else {
            holder = (OrganizationViewHolder) convertView.getTag();
        }

        OrganizationData organizationData = getItem(position);
        holder.nameView.setText(organizationData.getOrg_name_cn());

        // Only the row whose position equals selectedPosition shows the dot; the GONE branch
        // clears a dot left on a recycled row.
        if (position == selectedPosition) {
            holder.dotView.setVisibility(View.VISIBLE);
        } else {
            holder.dotView.setVisibility(View.GONE);
        }

        // The logo is requested on every bind through the shared ImageLoaderHelper, with
        // icon_org_default as the placeholder, since a recycled row still shows the previous
        // item's logo.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(holder.logoView, organizationData.getLogoUrl(), R.drawable.icon_org_default);

        return convertView;
    }

    class OrganizationViewHolder {
        TextView nameView;
        NetworkImageView logoView;
        View dotView;
    }
}
