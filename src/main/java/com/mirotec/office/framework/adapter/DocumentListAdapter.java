/*
 * Lists documents in one of two ways: from the publisher's side with an avatar and publisher name,
 * or with read and unread counts that open DocReadDetailActivity for the tapped document. Each row
 * also shows the title and publish time, read or unread colors from the isReaded flag, and a
 * withdrawn label in place of the arrow when isRecall is set.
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
import com.mirotec.office.framework.object.document.DocumentData;
import com.mirotec.office.ui.appbox.DocReadDetailActivity;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

public class DocumentListAdapter extends ObjectListAdapter<DocumentData> {
    /**
     * Switches every row between the two layouts; it is read in getView, so rows already on screen
     * keep their old layout until the list is redrawn.
     */
    private boolean publisherMode;

    public DocumentListAdapter(Context context, List<DocumentData> items) {
        super(context, items);
    }

    public void setPublisherMode(boolean publisherMode) {
        this.publisherMode = publisherMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DocumentViewHolder holder;
        if (convertView == null) {
            holder = new DocumentViewHolder();
            convertView = inflater.inflate(R.layout.item_document_list, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_document_layout);
            holder.readLayout = (LinearLayout) convertView.findViewById(R.id.item_document_read_layout);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_document_title);
            holder.withdrawText = (TextView) convertView.findViewById(R.id.item_document_withdraw);
            holder.dateText = (TextView)convertView.findViewById(R.id.item_document_date);
            holder.publisherText = (TextView)convertView.findViewById(R.id.item_document_publisher);
            holder.arrowImage = (ImageView)convertView.findViewById(R.id.item_document_arrow);
            holder.iconImage = (NetworkImageView)convertView.findViewById(R.id.item_document_icon);
            holder.readText = (TextView)convertView.findViewById(R.id.item_document_read);
            holder.unreadText = (TextView)convertView.findViewById(R.id.item_document_unread);
            final DocumentData item = getItem(position);
            holder.itemLayout.setTag(item);
            convertView.setTag(holder);
        } else {
            holder = (DocumentViewHolder)convertView.getTag();
        }
        final DocumentData item = getItem(position);
        // Each branch sets the visibility of every view the other branch shows, so a recycled row
        // never keeps parts of the other mode.
        if (publisherMode) {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.readLayout.setVisibility(View.GONE);
            holder.publisherText.setVisibility(View.VISIBLE);
            holder.publisherText.setText(context.getResources().getString(R.string.document_detail_publisher_s, item.getCreateByName()));
            // The avatar is loaded rounded, with icon_header_default as the fallback drawable.
            ImageLoaderHelper.getInstance().displayRounded(holder.iconImage, item.getHeaderUrl(),
                    R.drawable.icon_header_default);
        } else {
            holder.readLayout.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.readText.setText(context.getResources().getString(R.string.document_read, item.getRead()));
            holder.unreadText.setText(context.getResources().getString(R.string.document_unread, item.getNoRead()));
            holder.publisherText.setVisibility(View.GONE);
            // The listener captures this bind's item, so the missiveId passed to
            // DocReadDetailActivity belongs to the row currently shown, even on a recycled view.
            holder.readLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DocReadDetailActivity.class);
                    intent.putExtra("missiveId", item.getMissiveId());
                    context.startActivity(intent);
                }
            });
        }
        holder.titleText.setText(item.getTitle());
        holder.dateText.setText(item.getPublishTime());
        int textColor;
        // Only the exact string "1" counts as read; null or any other value gives the unread title
        // color and background.
        if ("1".equals(item.getIsReaded())) {
            textColor = context.getResources().getColor(R.color.font_color_third);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.read_bg_color));
        } else {
            textColor = context.getResources().getColor(R.color.font_color_first);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.unread_bg_color));
        }
        holder.titleText.setTextColor(textColor);
        // Likewise, "1" marks a recalled document, which swaps the arrow for the withdrawn label;
        // each branch sets both views so recycled rows stay consistent.
        if ("1".equals(item.getIsRecall())) {
            holder.arrowImage.setVisibility(View.GONE);
            holder.withdrawText.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.withdrawText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's views once per inflation; stored as the row's tag and reused when the row is
     * recycled.
     */
    class DocumentViewHolder {
        NetworkImageView iconImage;
        ImageView arrowImage;
        TextView titleText;
        TextView withdrawText;
        TextView dateText;
        TextView publisherText;
        LinearLayout itemLayout;
        LinearLayout readLayout;
        TextView readText;
        TextView unreadText;
    }
}
