/*
 * Shows a flat contact list in which items of type 0 are letter headers, pinned by
 * PinnedSectionListView, and items of type 1 are selectable people. Tapping a person flips its
 * selected flag, moves a running selected count up or down and reports that count through the
 * PositionListener. The rows, inflater and context come from ObjectListAdapter. selectAll and
 * deselectAll change flags in bulk but leave the count to the caller through setSelectedCount.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.ui.callbacks.PositionListener;
import com.mirotec.office.widget.PinnedSectionListView;

import java.util.List;

/**
 * 选择联系人 adapter
 */
public class ContactListAdapter extends ObjectListAdapter<PersonGroupModel> implements PinnedSectionListView.PinnedSectionCallback {
    private PositionListener selectListener;
    /**
     * Running number of selected people, changed only by row taps and setSelectedCount. After
     * selectAll or deselectAll it matches the flags only once the caller resets it.
     */
    private int selectedCount;

    public ContactListAdapter(Context context, List<PersonGroupModel> contactUsers, PositionListener selectListener) {
        super(context, contactUsers);
        this.selectListener = selectListener;
    }

    /**
     * Marks only person rows (type 1) and leaves header rows untouched.
     */
    public void selectAll() {
        int count = items.size();
        for (int i =0; i < count; i++) {
            if (getItemViewType(i) == 1) {
                items.get(i).setSelected(true);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the flag on every item, headers included. A header row binds only its letter, so its
     * flag has no visible effect.
     */
    public void deselectAll() {
        int count = items.size();
        for (int i =0; i < count; i++) {
            items.get(i).setSelected(false);
        }
        this.notifyDataSetChanged();
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types must be 0 or 1 to match getViewTypeCount, because the list uses the type to
        // pick which recycled view to pass back.
        return getItem(position).getItemType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectPersonViewHolder holder;
        final PersonGroupModel model = getItem(position);
        int i = getItemViewType(position);
        switch(i) {
            case 0:
                if (convertView == null) {
                    holder = new SelectPersonViewHolder();

                    convertView = inflater.inflate(R.layout.item_contacts_title, null);
                    holder.titleView = (TextView) convertView.findViewById(R.id.item_contacts_title);

                    convertView.setTag(holder);
                } else {
                    holder = (SelectPersonViewHolder) convertView.getTag();
                }

                holder.titleView.setText(model.getLetter());
                break;
            case 1:
                if (convertView == null) {
                    holder = new SelectPersonViewHolder();

                    convertView = inflater.inflate(R.layout.item_select_contact, null);
                    holder.layoutView = (LinearLayout)convertView.findViewById(R.id.item_select_contact_layout);
                    holder.nameView = (TextView)convertView.findViewById(R.id.item_select_contact_name);
                    holder.orgView = (TextView)convertView.findViewById(R.id.item_select_contact_org);
                    holder.headerImage = (ImageView)convertView.findViewById(R.id.item_select_contact_headerimg);
                    holder.iconView = (ImageView)convertView.findViewById(R.id.item_select_contact_icon);

                    convertView.setTag(holder);
                } else {
                    holder = (SelectPersonViewHolder) convertView.getTag();
                }

                holder.nameView.setText(model.getUserName());

                final boolean selected = model.isSelected();
                Drawable drawable;
                if (selected) {
                    drawable = context.getResources().getDrawable(R.drawable.icon_select);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
                }

                if (Build.VERSION.SDK_INT < 16) {
                    holder.iconView.setBackgroundDrawable(drawable);
                } else {
                    holder.iconView.setBackground(drawable);
                }

                holder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the flag captured at bind time. Tapping an unselected person with
                        // the count at 2 reports 3 to the listener before the flag flips and the
                        // list is redrawn.
                        if (selected) {
                            selectedCount --;
                        } else {
                            selectedCount ++;
                        }
                        if (selectListener != null) {
                            selectListener.onPositionChanged(selectedCount);
                        }
                        model.setSelected(!selected);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One holder type serves both row kinds. Header rows fill only titleView, and person rows fill
     * the rest.
     */
    class SelectPersonViewHolder {
        TextView titleView;
        LinearLayout layoutView;
        TextView nameView;
        TextView orgView;
        ImageView headerImage;
        ImageView iconView;
    }
}
