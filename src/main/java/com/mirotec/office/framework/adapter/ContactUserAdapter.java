/*
 * Keeps a single selected position for a contact list of letter headers (type 0, pinned) and
 * contacts (type 1). Binding keeps each item's select flag and selectedPosition in step: a row at
 * selectedPosition gets its flag set, and a row whose flag is set becomes selectedPosition. A tap
 * clears the previously selected item's flag and moves or clears selectedPosition, and the redraw
 * then sets the new item's flag.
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
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.widget.PinnedSectionListView;

import java.util.List;

/**
 * 联系人 adapter
 */
public class ContactUserAdapter extends ObjectListAdapter<ContactsUser> implements PinnedSectionListView.PinnedSectionCallback {
    /**
     * -1 means no selection, and getSelectedPosition reports this value to callers.
     */
    private int selectedPosition = -1;

    public ContactUserAdapter(Context context, List<ContactsUser> contactUsers) {
        super(context, contactUsers);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        ContactsUser item = getItem(position);
        int i = getItemViewType(position);
        switch(i) {
            case 0:
                if (convertView == null) {
                    holder = new ContactsViewHolder();

                    convertView = inflater.inflate(R.layout.item_contacts_title, null);
                    holder.titleView = (TextView) convertView.findViewById(R.id.item_contacts_title);

                    convertView.setTag(holder);
                } else {
                    holder = (ContactsViewHolder) convertView.getTag();
                }

                holder.titleView.setText(item.getLetter());
                break;
            case 1:
                if (convertView == null) {
                    holder = new ContactsViewHolder();

                    convertView = inflater.inflate(R.layout.item_select_contact, null);
                    holder.layoutView = (LinearLayout)convertView.findViewById(R.id.item_select_contact_layout);
                    holder.nameView = (TextView)convertView.findViewById(R.id.item_select_contact_name);
                    holder.orgView = (TextView)convertView.findViewById(R.id.item_select_contact_org);
                    holder.headerImage = (ImageView)convertView.findViewById(R.id.item_select_contact_headerimg);
                    holder.iconView = (ImageView)convertView.findViewById(R.id.item_select_contact_icon);

                    convertView.setTag(holder);
                } else {
                    holder = (ContactsViewHolder) convertView.getTag();
                }

                holder.nameView.setText(item.getUserName());

                // Binding is where a newly tapped row's flag gets set. If several items arrive
                // already flagged, the last one bound becomes selectedPosition.
                if(selectedPosition == position ){
                    item.setSelect(true);
                }
                Drawable drawable;
                if (item.isSelect()) {
                    selectedPosition = position;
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
                        // For example, with 3 selected, tapping 5 clears item 3 and sets
                        // selectedPosition to 5, and the redraw flags item 5. Tapping 5 again
                        // clears it and sets -1.
                        if(selectedPosition != -1){
                            items.get(selectedPosition).setSelect(false);
                        }
                        if (selectedPosition == position) {
                            selectedPosition = -1;
                        } else {
                            selectedPosition = position;
                        }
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
     * Header rows fill only titleView, and contact rows fill the remaining views.
     */
    class ContactsViewHolder {
        TextView titleView;
        LinearLayout layoutView;
        TextView nameView;
        TextView orgView;
        ImageView headerImage;
        ImageView iconView;
    }
}
