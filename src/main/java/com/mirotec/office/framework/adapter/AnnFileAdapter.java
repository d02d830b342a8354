/*
 * Fills list rows for attachment entries, each showing a file name and an icon picked from the
 * entry's type code. getView reuses a row's holder when the list hands back a recycled view, asks
 * getFileIconRes for the icon, and falls back to a generic icon when that lookup finds no match.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.ann.AnnFileData;

import java.util.List;

public class AnnFileAdapter extends ObjectListAdapter<AnnFileData> {

    public AnnFileAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Maps a type code to a drawable by exact, case-sensitive match, so "img" or null yields -1,
     * the no-match value that getView checks for.
     */
    private int getFileIconRes(String fileType) {
        int res = -1;

        if ("IMG".equals(fileType)) {
            res = R.drawable.icon_img;
        } else if ("TXT".equals(fileType)) {
            res = R.drawable.icon_txt;
        } else if ("DOC".equals(fileType)) {
            res = R.drawable.icon_word;
        } else if ("PDF".equals(fileType)) {
            res = R.drawable.icon_pdf;
        } else if ("XLS".equals(fileType)) {
            res = R.drawable.icon_excel;
        } else if ("PPT".equals(fileType)) {
            res = R.drawable.icon_ppt;
        } else if ("ZIP".equals(fileType)) {
            res = R.drawable.icon_zip;
        } else if ("MP3".equals(fileType)) {
            res = R.drawable.icon_mp3;
        } else if ("AVI".equals(fileType)) {
            res = R.drawable.icon_avi;
        } else if ("DIR".equals(fileType)) {
            res = R.drawable.icon_yellow_dir;
        } else if ("OTHER".equals(fileType)) {
            res = R.drawable.icon_other;
        }

        return res;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AnnFileViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // child views are looked up once and kept in a holder stored as the tag; later calls skip
        // findViewById.
        if (view == null) {
            holder = new AnnFileViewHolder();
            view = inflater.inflate(R.layout.item_ann_detail_list, null);
            holder.iconView = (ImageView) view.findViewById(R.id.item_ann_detail_list_icon);
            holder.nameView = (TextView) view.findViewById(R.id.item_ann_detail_list_name);
            holder.sizeView = (TextView) view.findViewById(R.id.item_ann_detail_list_size);
            view.setTag(holder);
        } else {
            holder = (AnnFileViewHolder) view.getTag();
        }

        AnnFileData annFileData = getItem(i);
        holder.nameView.setText(annFileData.getFileName());
        // 显示图标
        int iconRes = getFileIconRes(annFileData.getFileType());
        // When the type is unmatched, a reused row shows the layout's own icon_other again.
        if (iconRes != -1) {
            // For example a type of "MP3" sets icon_mp3 here, while "WAV" returns -1 and takes the
            // else branch.
            holder.iconView.setImageResource(iconRes);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_other);
        }

        return view;
    }

    class AnnFileViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
    }
}
