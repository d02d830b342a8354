/*
 * Lists a document's attached files as rows with a name and a type icon, mapping the file type
 * code to a drawable and falling back to icon_other for codes it does not know.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.document.DocumentDetailFile;

import java.util.List;

public class DocumentFileAdapter extends ObjectListAdapter<DocumentDetailFile> {

    /**
     * The raw List is passed on unchecked, so its elements must be DocumentDetailFile or getView
     * fails with a ClassCastException when it reads an item.
     */
    public DocumentFileAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Uses exact, case-sensitive matches on fixed codes; anything else, including null and
     * lower-case codes such as "pdf", returns -1. For example, "XLS" gives icon_excel and "DIR"
     * gives icon_yellow_dir.
     */
    private int getFileIcon(String type) {
        int res = -1;
        if ("IMG".equals(type)) {
            res =R.drawable.icon_img;
        } else if ("TXT".equals(type)) {
            res = R.drawable.icon_txt;
        } else if ("DOC".equals(type)) {
            res = R.drawable.icon_word;
        } else if ("PDF".equals(type)) {
            res = R.drawable.icon_pdf;
        } else if ("XLS".equals(type)) {
            res = R.drawable.icon_excel;
        } else if ("PPT".equals(type)) {
            res = R.drawable.icon_ppt;
        } else if ("ZIP".equals(type)) {
            res = R.drawable.icon_zip;
        } else if ("MP3".equals(type)) {
            res = R.drawable.icon_mp3;
        } else if ("AVI".equals(type)) {
            res = R.drawable.icon_avi;
        } else if ("DIR".equals(type)) {
            res = R.drawable.icon_yellow_dir;
        } else if ("OTHER".equals(type)) {
            res = R.drawable.icon_other;
        }
        return res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentFileViewHolder holder;
        if (convertView == null) {
            holder = new DocumentFileViewHolder();
            // Rows use the item_ann_detail_list layout, inflated only when no recycled view is
            // offered.
            convertView = inflater.inflate(R.layout.item_ann_detail_list, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.item_ann_detail_list_icon);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_ann_detail_list_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.item_ann_detail_list_size);
            convertView.setTag(holder);
        } else {
            holder = (DocumentFileViewHolder)convertView.getTag();
        }
        DocumentDetailFile file = getItem(position);
        holder.nameText.setText(file.getFileName());
        String fileType = file.getFileType();
        int iconRes = getFileIcon(fileType);
        // -1 means no icon matched the type, so a reused row shows the layout's own icon_other again.
        if (iconRes != -1) {
            holder.iconView.setImageResource(iconRes);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_other);
        }
        return convertView;
    }

    class DocumentFileViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
    }
}
