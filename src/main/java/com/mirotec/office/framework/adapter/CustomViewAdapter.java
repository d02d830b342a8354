/*
 * Binds generic rows made of a label, content text and optional left and right icons. Each icon
 * comes from a URL through ImageLoaderHelper when one is set, otherwise from a drawable resource,
 * otherwise it is hidden. A listener set through setClickListener receives taps on the left icon,
 * with the row position stored in the tapped view's tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.CustomViewInfo;
import com.mirotec.office.util.ImageLoaderHelper;

import java.util.List;

public class CustomViewAdapter extends ObjectListAdapter<CustomViewInfo> {
    /**
     * Read at bind time, so it must be set before rows are bound, or the list redrawn afterwards,
     * for icons to respond.
     */
    private OnViewClickListener clickListener;

    public CustomViewAdapter(Context context, List<CustomViewInfo> items) {
        super(context, items);
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomViewHolder holder;
        if (convertView == null) {
            holder = new CustomViewHolder();
            convertView = inflater.inflate(R.layout.item_custom_view, null);
            holder.leftText = (TextView)convertView.findViewById(R.id.left_text);
            holder.leftContent = (TextView)convertView.findViewById(R.id.left_content);
            holder.leftIcon = (ImageView)convertView.findViewById(R.id.left_icon);
            holder.rightIcon = (ImageView)convertView.findViewById(R.id.right_icon);
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder)convertView.getTag();
        }
        CustomViewInfo item = getItem(position);
        String leftText = item.getLeftText();
        holder.leftText.setText(leftText);
        String leftContent = item.getContent();
        holder.leftContent.setText(leftContent);
        String leftIconUrl = item.getLeftIconUrl();
        // A non-empty URL wins over the resource id; with no URL, a resource id of -1 hides the
        // icon, so a null URL with icon -1 gives a GONE view.
        if (leftIconUrl == null || "".equals(leftIconUrl)) {
            int leftIcon = item.getLeftIcon();
            if (leftIcon != -1) {
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.leftIcon.setImageResource(leftIcon);
            } else {
                holder.leftIcon.setVisibility(View.GONE);
            }
        } else {
            holder.leftIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().display(holder.leftIcon, leftIconUrl);
        }
        String rightIconUrl = item.getRightIconUrl();
        if (rightIconUrl == null || "".equals(rightIconUrl)) {
            int rightIcon = item.getRightIcon();
            if (rightIcon != -1) {
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.rightIcon.setImageResource(rightIcon);
            } else {
                holder.rightIcon.setVisibility(View.GONE);
            }
        } else {
            holder.rightIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().display(holder.rightIcon, rightIconUrl);
        }
        // The position goes into the view's tag just before the callback so the listener can read
        // which row was tapped with v.getTag(); only the left icon gets a listener.
        if (clickListener != null) {
            holder.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(position);
                    clickListener.onViewClick(v);
                }
            });
        }
        return convertView;
    }

    class CustomViewHolder {
        TextView leftText;
        TextView leftContent;
        ImageView leftIcon;
        ImageView rightIcon;
    }

    /**
     * Callback for left icon taps; the tapped view's tag holds the row position as an Integer.
     */
    public interface OnViewClickListener {
        public void onViewClick(View v);
    }
}
