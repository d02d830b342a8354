/*
 * Renders an organization file browser in which each OrgFileData row is a folder or a file, and
 * drives navigation through the hosting OrgFileActivity. Items whose parent id is "0" are
 * top-level and drawn in the parent row; items inside a folder use the child row, and the first of
 * them also gets a back row on top. Tapping a folder asks the activity to load its list and record
 * it in the directory path, tapping the back row pops that path, and tapping a file opens
 * PdfViewerActivity by id. The context must be an OrgFileActivity, since the click handlers cast
 * it.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.orgfile.OrgFileData;
import com.mirotec.office.ui.appbox.OrgFileActivity;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;

import java.util.List;

public class OrgFileAdapter extends ObjectListAdapter<OrgFileData> {

    /**
     * Only affects position 0 of a folder listing: when false, the first item's own child row is
     * hidden and only the back row shows; when true both show.
     */
    private boolean showChildDetail;

    public OrgFileAdapter(Context context, List<OrgFileData> list) {
        super(context, list);
    }

    /**
     * Maps a file item type code to its drawable by exact, case-sensitive match, so "PDF" gives
     * icon_pdf while "pdf" matches nothing. An unknown type or null returns null, which callers
     * pass to the background setter, leaving the image view with no background.
     */
    private Drawable getFileIcon(String fileItemType) {
        Drawable icon = null;
        Resources resources = context.getResources();
        if ("IMG".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_img);
        } else if ("TXT".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_txt);
        } else if ("DOC".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_word);
        } else if ("PDF".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_pdf);
        } else if ("XLS".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_excel);
        } else if ("PPT".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_ppt);
        } else if ("ZIP".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_zip);
        } else if ("MP3".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_mp3);
        } else if ("AVI".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_avi);
        } else if ("DIR".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_yellow_dir);
        } else if ("OTHER".equals(fileItemType)) {
            icon = resources.getDrawable(R.drawable.icon_other);
        }
        return icon;
    }

    /**
     * Starts PdfViewerActivity with the file id in the "id" extra; every non-folder item is opened
     * this way, whatever its item type.
     */
    private void openPdf(String id) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Adapter-wide switch for the first item's details below the back row; rows already on screen
     * change only when the list rebinds them.
     */
    public void setShowChildDetail(boolean showChildDetail) {
        this.showChildDetail = showChildDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrgFileViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OrgFileViewHolder();
            convertView = inflater.inflate(R.layout.item_org_file, null);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.item_org_file_parent_layout);
            viewHolder.parentImg = (ImageView) convertView.findViewById(R.id.item_org_file_parent_img);
            viewHolder.parentBack = (TextView) convertView.findViewById(R.id.item_org_file_parent_back);
            viewHolder.parentContent = (RelativeLayout) convertView.findViewById(R.id.item_org_file_parent_content);
            viewHolder.parentName = (TextView) convertView.findViewById(R.id.item_org_file_parent_name);
            viewHolder.parentCreateBy = (TextView) convertView.findViewById(R.id.item_org_file_parent_createby);
            viewHolder.parentCreateDate = (TextView) convertView.findViewById(R.id.item_org_file_parent_createdate);

            viewHolder.childLayout = (RelativeLayout) convertView.findViewById(R.id.item_org_file_child_layout);
            viewHolder.childImg = (ImageView) convertView.findViewById(R.id.item_org_file_child_img);
            viewHolder.childName = (TextView) convertView.findViewById(R.id.item_org_file_child_name);
            viewHolder.childCreateBy = (TextView) convertView.findViewById(R.id.item_org_file_child_createby);
            viewHolder.childCreateDate = (TextView) convertView.findViewById(R.id.item_org_file_child_createdate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrgFileViewHolder) convertView.getTag();
        }
        // Every branch below sets the visibility of each row part it uses, because a recycled view
        // may still hold the layout of a root item, a back row or a plain child row.
        final OrgFileData fileData = getItem(position);
        Drawable icon = null;
        // Parent id "0" marks a top-level item: only the parent row with its content is shown,
        // while the back label and the child row are hidden.
        if ("0".equals(fileData.getParentId())) {
            viewHolder.parentLayout.setVisibility(View.VISIBLE);
            viewHolder.parentBack.setVisibility(View.GONE);
            viewHolder.parentContent.setVisibility(View.VISIBLE);
            viewHolder.childLayout.setVisibility(View.GONE);

            viewHolder.parentName.setText(fileData.getFileName());
            viewHolder.parentCreateBy.setText(context.getResources().getString(R.string.org_file_create_by, fileData.getCreateByName()));
            viewHolder.parentCreateDate.setText(fileData.getCreateDate());
            // File type "0" marks a folder, whose click loads that folder's list and calls
            // updateDirectory with true, its name and id; any other file type takes its icon from
            // the item type and opens as a PDF.
            if ("0".equals(fileData.getFileType())) {
                icon = context.getResources().getDrawable(R.drawable.icon_yellow_dir);
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OrgFileActivity) context).loadFileList(fileData.getId());
                        ((OrgFileActivity) context).updateDirectory(true, fileData.getFileName(), fileData.getId());
                    }
                });
            } else {
                icon = getFileIcon(fileData.getFileItemType());
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPdf(fileData.getId());
                    }
                });
            }
            // setBackground exists only from API 16; older releases use setBackgroundDrawable for
            // the same effect.
            if (Build.VERSION.SDK_INT < 16) {
                viewHolder.parentImg.setBackgroundDrawable(icon);
            } else {
                viewHolder.parentImg.setBackground(icon);
            }
        } else {
            // Items inside a folder: the first position also gets the back row and the rest only
            // the child row. For a listing of three items, position 0 shows the back row plus, if
            // showChildDetail is on, its own details, and positions 1 and 2 show plain child rows.
            viewHolder.childLayout.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.parentLayout.setVisibility(View.VISIBLE);
                viewHolder.parentBack.setVisibility(View.VISIBLE);
                viewHolder.parentContent.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT < 16) {
                    viewHolder.parentImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_blue_dir));
                } else {
                    viewHolder.parentImg.setBackground(context.getResources().getDrawable(R.drawable.icon_blue_dir));
                }
                // The back click pops the previous folder id from the activity first, loads that
                // folder's list, then pops the matching folder name and passes it to
                // updateDirectory with false.
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String parentFolderId = ((OrgFileActivity) context).popFolderId();
                        ((OrgFileActivity) context).loadFileList(parentFolderId);
                        ((OrgFileActivity) context).updateDirectory(false, ((OrgFileActivity) context).popFolderName(), parentFolderId);
                    }
                });
                // With showChildDetail off, the item at position 0 never appears as a row of its
                // own; only the back row is visible.
                if (showChildDetail) {
                    viewHolder.childName.setText(fileData.getFileName());
                    viewHolder.childCreateBy.setText(context.getResources().getString(R.string.org_file_create_by, fileData.getCreateByName()));
                    viewHolder.childCreateDate.setText(fileData.getCreateDate());

                    viewHolder.childLayout.setVisibility(View.VISIBLE);
                    if ("0".equals(fileData.getFileType())) {
                        icon = context.getResources().getDrawable(R.drawable.icon_yellow_dir);
                        viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((OrgFileActivity) context).loadFileList(fileData.getId());
                                ((OrgFileActivity) context).updateDirectory(true, fileData.getFileName(), fileData.getId());
                            }
                        });
                    } else {
                        icon = getFileIcon(fileData.getFileItemType());
                        viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openPdf(fileData.getId());
                            }
                        });
                    }
                    if (Build.VERSION.SDK_INT < 16) {
                        viewHolder.childImg.setBackgroundDrawable(icon);
                    } else {
                        viewHolder.childImg.setBackground(icon);
                    }
                } else {
                    viewHolder.childLayout.setVisibility(View.GONE);
                }
            } else {
                // Positions after 0 hide every part of the parent row, so a recycled back row or
                // root row does not carry its header into a plain child row.
                viewHolder.parentLayout.setVisibility(View.GONE);
                viewHolder.parentBack.setVisibility(View.GONE);
                viewHolder.parentContent.setVisibility(View.GONE);
                viewHolder.childLayout.setVisibility(View.VISIBLE);

                viewHolder.childName.setText(fileData.getFileName());
                viewHolder.childCreateBy.setText(context.getResources().getString(R.string.org_file_create_by, fileData.getCreateByName()));
                viewHolder.childCreateDate.setText(fileData.getCreateDate());
                // Same folder and file split as for top-level rows, except that the listener goes
                // on the child row.
                if ("0".equals(fileData.getFileType())) {
                    icon = context.getResources().getDrawable(R.drawable.icon_yellow_dir);
                    viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((OrgFileActivity) context).loadFileList(fileData.getId());
                            ((OrgFileActivity) context).updateDirectory(true, fileData.getFileName(), fileData.getId());
                        }
                    });
                } else {
                    icon = getFileIcon(fileData.getFileItemType());
                    viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPdf(fileData.getId());
                        }
                    });
                }
                if (Build.VERSION.SDK_INT < 16) {
                    viewHolder.childImg.setBackgroundDrawable(icon);
                } else {
                    viewHolder.childImg.setBackground(icon);
                }
            }
        }
        return convertView;
    }

    class OrgFileViewHolder {
        LinearLayout parentLayout;
        ImageView parentImg;
        TextView parentBack;
        RelativeLayout parentContent;
        TextView parentName;
        TextView parentCreateBy;
        TextView parentCreateDate;

        RelativeLayout childLayout;
        ImageView childImg;
        TextView childName;
        TextView childCreateBy;
        TextView childCreateDate;
    }
}
