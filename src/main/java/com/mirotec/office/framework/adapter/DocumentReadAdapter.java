/*
 * Lists a document's readers with rounded avatars, switching between a name-only mode and a mode
 * that adds a selected or unselected icon taken from each entry's remind flag.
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
import com.mirotec.office.framework.object.document.DocumentReadData;
import com.mirotec.office.util.ImageLoaderHelper;

import java.util.List;

public class DocumentReadAdapter extends ObjectListAdapter<DocumentReadData> {
    /**
     * When true, rows show getUserName without the icon; when false, they show getUsername with
     * the icon. It is read on each bind, so a change only reaches visible rows after a redraw.
     */
    private boolean nameMode;

    public DocumentReadAdapter(Context context, List<DocumentReadData> items) {
        super(context, items);
    }

    public void setNameMode(boolean nameMode) {
        this.nameMode = nameMode;
    }

    public boolean isNameMode() {
        return nameMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentReadViewHolder holder;
        if (convertView == null) {
            holder = new DocumentReadViewHolder();
            convertView = inflater.inflate(R.layout.item_doc_read, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.item_doc_read_icon);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.item_doc_read_headerimg);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_doc_read_name);
            convertView.setTag(holder);
        } else {
            holder = (DocumentReadViewHolder)convertView.getTag();
        }
        DocumentReadData item = getItem(position);
        // The avatar is loaded for every row in both modes, with icon_header_default as the
        // fallback.
        ImageLoaderHelper.getInstance().displayRounded(holder.headerImage, item.getHeaderUrl(), R.drawable.icon_header_default);
        if (nameMode) {
            holder.nameText.setText(item.getUserName());
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(item.getUsername());
            holder.iconView.setVisibility(View.VISIBLE);
            Drawable drawable;
            // isHasRemind true gives icon_select and false gives icon_unselect, set as the icon's
            // background rather than its image.
            if (item.isHasRemind()) {
                drawable = context.getResources().getDrawable(R.drawable.icon_select);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
            }
            // setBackground only exists from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                holder.iconView.setBackgroundDrawable(drawable);
            } else {
                holder.iconView.setBackground(drawable);
            }
        }
        return convertView;
    }

    class DocumentReadViewHolder {
        ImageView iconView;
        ImageView headerImage;
        TextView nameText;
    }
}
