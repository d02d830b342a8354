/*
 * Binds NoticeData items to document-list rows in one of two styles chosen by the readMode flag,
 * then shades every row by its read state. In read mode a row shows the announcement icon and the
 * publisher line; otherwise it shows the sent icon with read and unread counts, and tapping the
 * counts opens NoticeReadDetailActivity for that item. Rows are inflated once and their views
 * cached in a holder kept in the row's tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeData;
import com.mirotec.office.ui.appbox.NoticeReadDetailActivity;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

/**
 * 用于处理公文列表。
 */
public class NoticeAdapter extends ObjectListAdapter<NoticeData> {

    /**
     * Set through setReceivedMode and read on every getView call, so rows already on screen keep
     * their old style until the list rebinds them.
     */
    private boolean readMode;

    public NoticeAdapter(Context context, List<NoticeData> list) {
        super(context, list);
    }

    /**
     * 设置列表项的样式。
     */
    public void setReceivedMode(boolean readMode) {
        this.readMode = readMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder = null;
        int textColor;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = inflater.inflate(R.layout.item_document_list, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_document_layout);
            holder.readLayout = (LinearLayout) convertView.findViewById(R.id.item_document_read_layout);
            holder.title = (TextView) convertView.findViewById(R.id.item_document_title);
            holder.withdraw = (TextView) convertView.findViewById(R.id.item_document_withdraw);
            holder.date = (TextView) convertView.findViewById(R.id.item_document_date);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_document_publisher);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_document_arrow);
            holder.icon = (NetworkImageView) convertView.findViewById(R.id.item_document_icon);
            holder.read = (TextView) convertView.findViewById(R.id.item_document_read);
            holder.unread = (TextView) convertView.findViewById(R.id.item_document_unread);

            holder.layout.setTag(getItem(position));

            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // 列表项的样式。
        final NoticeData notice = getItem(position);
        // Each branch sets the visibility of both the publisher line and the counts layout,
        // because a recycled row may come from a bind in the other mode.
        if (readMode) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.readLayout.setVisibility(View.GONE);
            holder.publisher.setVisibility(View.VISIBLE);
            holder.publisher.setText(context.getResources().getString(R.string.document_detail_publisher_s, notice.getPublisher()));
            holder.icon.setImageResource(R.drawable.icon_announcement);
        } else {
            holder.readLayout.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.icon_yifa);
            // The read and unread labels format getHasRead and getNoRead into the document_read
            // and document_unread strings.
            holder.read.setText(context.getResources().getString(R.string.document_read, notice.getHasRead()));
            holder.unread.setText(context.getResources().getString(R.string.document_unread, notice.getNoRead()));
            holder.publisher.setVisibility(View.GONE);

            // A new listener replaces the old one on each bind and captures this notice, so a tap
            // passes the id of the item now shown as the "missiveId" extra.
            holder.readLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NoticeReadDetailActivity.class);
                    intent.putExtra("missiveId", notice.getId());
                    context.startActivity(intent);
                }
            });
        }
        holder.title.setText(notice.getContent());
        holder.date.setText(notice.getCreateDate());

        // 已阅和待阅列表项的样式。
        if ("1".equals(notice.getIsRead())) {
            textColor = context.getResources().getColor(R.color.font_color_third);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.read_bg_color));
        } else {
            textColor = context.getResources().getColor(R.color.font_color_first);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.unread_bg_color));
        }
        // Only the title takes the computed color; the date and other labels keep the colors from
        // the layout.
        holder.title.setTextColor(textColor);
        return convertView;
    }

    class NoticeViewHolder {
        TextView title;
        TextView withdraw;
        TextView date;

        // 公告中显示这一项，公文中显示已阅和未阅
        TextView publisher;
        LinearLayout readLayout;
        TextView read;
        TextView unread;

        NetworkImageView icon;

        ImageView arrow;

        LinearLayout layout;
    }
}
