package com.mirotec.office.view.imagepacker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mirotec.office.R;
import com.mirotec.office.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picked images, followed by an "add" cell while fewer than selectMax are
 * picked. A tap on the add cell calls the OnAddPicClickListener, which opens the picker.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private final LayoutInflater inflater;
    private final OnAddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax;

    public ImagePickerAdapter(Context context, OnAddPicClickListener addPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * The list is kept by reference; callers give the new list after each pick and then notify.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // The compressed copy is the file that gets uploaded, so it is the one shown.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            ImageLoaderHelper.getInstance().displayWithPlaceholder(holder.image, "file://" + path, R.drawable.default_image);
            holder.image.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
