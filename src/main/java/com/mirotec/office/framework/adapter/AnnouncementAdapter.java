/*
 * Fills each row of the announcement list from an AnnouncementData item, reusing recycled rows
 * through a view holder kept in the row's tag. The row shows the model name as its title, the
 * announcement title as its content, the update date and a formatted publisher line. The title,
 * content and background colors depend on whether the item is marked read.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.ann.AnnouncementData;

import java.util.List;

/**
 * 即时通知列表使用 Adapter
 */
public class AnnouncementAdapter extends ObjectListAdapter<AnnouncementData> {

	public AnnouncementAdapter(Context context,
			List<AnnouncementData> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnouncementViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row gets its
		// holder back from the tag, which saves the findViewById calls on each scroll.
		if (convertView == null) {
			holder = new AnnouncementViewHolder();
			convertView = inflater.inflate(R.layout.item_announcement_list,
					null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.item_ann_layout);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_ann_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_ann_content);
			holder.date = (TextView) convertView.findViewById(R.id.item_ann_date);
			holder.publisher = (TextView) convertView
					.findViewById(R.id.item_ann_publisher);
			convertView.setTag(holder);
		} else {
			holder = (AnnouncementViewHolder) convertView.getTag();
		}

		AnnouncementData data = getItem(position);

		holder.title.setText(data.getModelName());
		holder.content.setText(data.getTitle());
		holder.date.setText(data.getUpdateDate());
		holder.publisher.setText(context.getResources().getString(
				R.string.announcement_detail_publisher_s, data.getPublisher()));

		int color;
		// Only the exact string "1" counts as read; null or any other value takes the unread
		// colors. Both branches set the text and background colors, because a recycled row still
		// carries the previous item's colors.
		if ("1".equals(data.getIsRead())) {
			color = context.getResources().getColor(R.color.font_color_third);
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.read_bg_color));
		} else {
			color = context.getResources().getColor(R.color.font_color_first);
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.unread_bg_color));
		}
		holder.title.setTextColor(color);
		holder.content.setTextColor(color);

		return convertView;
	}

	class AnnouncementViewHolder {
		TextView title;
		TextView content;
		TextView date;
		TextView publisher;
		RelativeLayout layout;
	}
}
