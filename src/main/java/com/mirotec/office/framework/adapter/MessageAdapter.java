/*
 * Binds each MessageData to a message row showing its title, creation date, a rounded icon loaded
 * from the message's icon URL, and an unread marker. Rows are inflated once and their views cached
 * in a holder kept in the row's tag for reuse.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.message.MessageData;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

public class MessageAdapter extends ObjectListAdapter<MessageData> {

    public MessageAdapter(Context context, List<MessageData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.item_message, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_message_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.item_message_date);
            viewHolder.icon = (NetworkImageView) convertView.findViewById(R.id.item_message_icon);
            viewHolder.unreadPrompt = convertView.findViewById(R.id.item_message_prompt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        MessageData message = getItem(position);
        viewHolder.title.setText(message.getTitle());
        viewHolder.date.setText(message.getCreateDate());
        // Hands the icon view, this message's icon URL and the default header drawable to
        // ImageLoaderHelper's displayRounded on every bind, so a recycled row is given the new
        // message's image.
        ImageLoaderHelper.getInstance().displayRounded(viewHolder.icon, message.getIcoUrl(), R.drawable.icon_header_default);
        // Only the exact string "0" counts as unread; "1", any other value or null hide the
        // marker, since equals is called on the literal.
        if ("0".equals(message.getIsReaded())) {
            viewHolder.unreadPrompt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadPrompt.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MessageViewHolder {
        TextView title;
        TextView date;
        NetworkImageView icon;
        View unreadPrompt;
    }
}
