/*
 * Lists replies to a document, each row showing the reply title plus the time and author inserted
 * into formatted string resources.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.document.DocumentDetailSession;

import java.util.List;

public class DocumentReplyAdapter extends ObjectListAdapter<DocumentDetailSession> {

    public DocumentReplyAdapter(Context context, List<DocumentDetailSession> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentReplyViewHolder holder;
        if (convertView == null) {
            // Views are looked up only for newly inflated rows and reached afterwards through the
            // holder in the tag.
            holder = new DocumentReplyViewHolder();
            convertView = inflater.inflate(R.layout.item_document_detail_list, null);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_document_detail_list_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_document_detail_list_date);
            holder.publisherText = (TextView) convertView.findViewById(R.id.item_document_detail_list_publisher);
            convertView.setTag(holder);
        } else {
            holder = (DocumentReplyViewHolder)convertView.getTag();
        }
        DocumentDetailSession item = getItem(position);
        holder.titleText.setText(item.getReplyTitle());
        // Time and author are passed as format arguments to their string resources rather than set
        // raw, so the surrounding label text comes from the resources.
        holder.dateText.setText(context.getResources().getString(R.string.document_detail_reply_time_s, item.getReplyTime()));
        holder.publisherText.setText(context.getResources().getString(R.string.document_detail_reply_s, item.getCreateByName()));
        return convertView;
    }

    /**
     * Holds the three text views of one reply row.
     */
    class DocumentReplyViewHolder {
        TextView titleText;
        TextView dateText;
        TextView publisherText;
    }
}
