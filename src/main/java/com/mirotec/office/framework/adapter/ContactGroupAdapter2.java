/*
 * Supplies one tab view per contact group to the Indicator widget, labelled with the group's name.
 * The list passed in is kept by reference, so its current size drives getCount and edits to it
 * appear when views are next built.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.contacts.ContactGroupData;
import com.mirotec.office.view.indicator.Indicator;

import java.util.List;

/**
 * 通讯录组别列表页 Adapter
 */
public class ContactGroupAdapter2 extends Indicator.IndicatorAdapter {

	private LayoutInflater inflater;
	private List<ContactGroupData> groups;

	public ContactGroupAdapter2(Context context, List<ContactGroupData> groups) {
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactGroupTitleViewHolder holder;
		if (convertView == null) {
			holder = new ContactGroupTitleViewHolder();
			// Inflating with the parent but attachToRoot false lets the row take layout parameters
			// from the container without being attached to it.
			convertView = inflater.inflate(
					R.layout.item_contacts_contact_group, parent, false);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_contacts_contact_group_name);
			convertView.setTag(holder);
		} else {
			holder = (ContactGroupTitleViewHolder) convertView.getTag();
		}
		holder.name.setText(groups.get(position).getName());

		return convertView;
	}

	class ContactGroupTitleViewHolder {
		TextView name;
	}
}
