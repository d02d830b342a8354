/*
 * Renders each workbench entry as an icon and a name, preferring server-supplied values and
 * falling back to local resources. Rows are reused, so each branch clears what a previous item may
 * have set on the same views.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.home.AppBoxData;
import com.mirotec.office.util.ImageLoaderHelper;

import java.util.List;

/**
 * 工作使用 Adapter
 */
public class AppBoxAdapter extends ObjectListAdapter<AppBoxData> {

	public AppBoxAdapter(Context context, List<AppBoxData> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppBoxViewHolder holder;
		if (convertView == null) {
			holder = new AppBoxViewHolder();
			convertView = inflater.inflate(R.layout.item_appbox, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_appbox_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_appbox_name);
			convertView.setTag(holder);
		} else {
			holder = (AppBoxViewHolder) convertView.getTag();
		}
		AppBoxData appBoxData = getItem(position);

		// A photo URL takes precedence: background resource 0 removes any local icon, and the
		// loader shows the placeholder until the image arrives.
		if (appBoxData.getMenu_photo_url() != null) {
			holder.icon.setBackgroundResource(0);
			ImageLoaderHelper.getInstance().displayWithPlaceholder(holder.icon,
					appBoxData.getMenu_photo_url(),
					R.mipmap.ic_edugate_office);
		} else {
			// Clearing the drawable stops a previously loaded photo from staying on a reused row.
			// An icon of -1 means no local resource, so the background is removed as well.
			holder.icon.setImageDrawable(null);
			if (appBoxData.getIcon() != -1) {
				holder.icon.setBackgroundResource(appBoxData.getIcon());
			} else {
				// setBackground exists only from API 16, so older versions use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < 16) {
					holder.icon.setBackgroundDrawable(null);
				} else {
					holder.icon.setBackground(null);
				}
			}
		}

		if (appBoxData.getMenu_name() != null) {
			holder.name.setText(appBoxData.getMenu_name());
		} else {
			// The same -1 check applies to the text resource id; with no name at all the label is
			// emptied rather than left over from a reused row.
			if (appBoxData.getText() != -1) {
				holder.name.setText(appBoxData.getText());
			} else {
				holder.name.setText("");
			}
		}

		return convertView;
	}

	class AppBoxViewHolder {
		ImageView icon;
		TextView name;
	}
}
