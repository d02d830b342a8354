/*
 * Lists asset names for picking one, marking each item whose select flag is set with a visible
 * icon, the main font color and bold type. Rows are reused through a view holder in the view tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.AssetNameData;

import java.util.List;

/**
 * 资产名称使用 Adapter
 */
public class AssetNameAdapter extends ObjectListAdapter<AssetNameData> {

	public AssetNameAdapter(Context context, List<AssetNameData> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AssetNameViewHolder holder;
		if (convertView == null) {
			holder = new AssetNameViewHolder();
			convertView = inflater.inflate(R.layout.item_ann_type, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_ann_type_icon);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_ann_type_textview);
			convertView.setTag(holder);
		} else {
			holder = (AssetNameViewHolder) convertView.getTag();
		}

		AssetNameData data = getItem(position);

		holder.text.setText(data.getAssetName());
		// Both branches set visibility, color and typeface together, because a recycled row would
		// otherwise keep the look of the item it last showed; a selected row scrolled away
		// therefore never leaves its icon on an unselected one.
		if (data.isSelect()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.text.setTextColor(context.getResources().getColor(
					R.color.font_color_main));
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			holder.icon.setVisibility(View.GONE);
			holder.text.setTextColor(context.getResources().getColor(
					R.color.font_color_first));
			holder.text.setTypeface(Typeface.DEFAULT);
		}

		return convertView;
	}

	class AssetNameViewHolder {
		ImageView icon;
		TextView text;
	}
}
