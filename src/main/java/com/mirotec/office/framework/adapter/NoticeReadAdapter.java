/*
 * Lists NoticeReadData entries by name, each with an icon showing whether that entry's remind flag
 * is set. The readMode flag, set through setReadMode and exposed by isReadMode, hides the icon on
 * every row; otherwise the icon's background switches between the selected and unselected
 * drawables. Rows are inflated once and reuse a holder kept in the tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeReadData;

import java.util.List;

public class NoticeReadAdapter extends ObjectListAdapter<NoticeReadData> {

    private boolean readMode;

    public NoticeReadAdapter(Context context, List<NoticeReadData> list) {
        super(context, list);
    }

    /**
     * 为 true 时隐藏每项的提醒图标。
     */
    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
    }

    public boolean isReadMode() {
        return readMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeReadViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NoticeReadViewHolder();
            convertView = inflater.inflate(R.layout.item_doc_read, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_doc_read_icon);
            viewHolder.headerImg = (ImageView) convertView.findViewById(R.id.item_doc_read_headerimg);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_doc_read_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeReadViewHolder) convertView.getTag();
        }
        final NoticeReadData data = getItem(position);
        viewHolder.name.setText(data.getName());
        // Both branches set the icon's visibility because a recycled row may come from a bind made
        // in the other mode.
        if (readMode) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            // isHasRemind true gives icon_select and false gives icon_unselect.
            if (data.isHasRemind()) {
                drawable = context.getResources().getDrawable(R.drawable.icon_select);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
            }
            // View.setBackground exists only from API 16, so older devices fall back to
            // setBackgroundDrawable, which applies the drawable the same way.
            if (Build.VERSION.SDK_INT < 16) {
                viewHolder.icon.setBackgroundDrawable(drawable);
            } else {
                viewHolder.icon.setBackground(drawable);
            }
        }
        return convertView;
    }

    class NoticeReadViewHolder {
        ImageView icon;
        ImageView headerImg;
        TextView name;
    }
}
