/*
 * Shows one of four lists held by a SelectContactModel, picked by listType, as rows carrying a
 * name and a selection icon. getCount and getItem route to the chosen list, and getView tells the
 * item kinds apart with instanceof to read each name and selected flag. Tapping a row's icon flips
 * that item's selected flag on the model object itself and redraws the list, so selection state
 * lives in the model rather than in the adapter.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.model.selectcontact.DeptDataModel;
import com.mirotec.office.model.selectcontact.GroupPersonModel;
import com.mirotec.office.model.selectcontact.InnerGroupModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;

public class SelectContactAdapter2<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private SelectContactModel model;
    // 0: departments, 1: group persons, 2: inner groups, 3: outer groups
    private int listType = 1;

    public SelectContactAdapter2(Context context, SelectContactModel model, int listType) {
        this.context = context;
        this.model = model;
        this.inflater = LayoutInflater.from(this.context);
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // A listType outside 0 to 3 gives a count of 0, the same case in which getItem returns
        // null.
        if (listType == 0) {
            return model.getDeptDataModelList().size();
        } else if (listType == 2) {
            return model.getInnerGroupModelList().size();
        } else if (listType == 3) {
            return model.getOuterGroupModelList().size();
        } else if (listType == 1) {
            return model.getGroupPersonModelList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Follows the same listType branches as getCount, so a position below the count indexes
        // the same list that count was taken from.
        if (listType == 0) {
            return model.getDeptDataModelList().get(position);
        } else if (listType == 2) {
            return model.getInnerGroupModelList().get(position);
        } else if (listType == 3) {
            return model.getOuterGroupModelList().get(position);
        } else if (listType == 1) {
            return model.getGroupPersonModelList().get(position);
        }
        return null;
    }

    /**
     * The row position doubles as the id, so ids shift when items are added or removed before a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectContactViewHolder holder = null;
        if (convertView == null) {
            holder = new SelectContactViewHolder();
            convertView = inflater.inflate(R.layout.item_move_select, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_move_select_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_move_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (SelectContactViewHolder) convertView.getTag();
        }
        final Object item = getItem(position);
        boolean isSelected = false;
        // Each kind has its own name getter, and group persons also show getGroupName; inside
        // these branches the local model variables shadow the model field.
        if (item instanceof DeptDataModel) {
            DeptDataModel model = (DeptDataModel) item;
            holder.name.setText(model.getDeptName());
            isSelected = model.isSelected();
        } else if (item instanceof InnerGroupModel) {
            InnerGroupModel model = (InnerGroupModel) item;
            holder.name.setText(model.getGroupName());
            isSelected = model.isSelected();
        } else if (item instanceof OuterGroupModel) {
            OuterGroupModel model = (OuterGroupModel) item;
            holder.name.setText(model.getGroupName());
            isSelected = model.isSelected();
        } else if (item instanceof GroupPersonModel) {
            GroupPersonModel model = (GroupPersonModel) item;
            holder.name.setText(model.getGroupName());
            isSelected = model.isSelected();
        }
        // An item of none of the four kinds keeps isSelected false and gets the unselected icon.
        Drawable drawable = null;
        if (isSelected) {
            drawable = context.getResources().getDrawable(R.drawable.icon_select);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
        }
        // setBackground exists only from API 16; older releases use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < 16) {
            holder.icon.setBackgroundDrawable(drawable);
        } else {
            holder.icon.setBackground(drawable);
        }
        // The listener is replaced on every bind and captures this row's item, so a recycled icon
        // toggles the item it now shows. For example, an unselected department tapped once becomes
        // selected, notifyDataSetChanged rebinds the rows and the icon turns to icon_select; a
        // second tap reverses it.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item instanceof DeptDataModel) {
                    DeptDataModel model = (DeptDataModel) item;
                    model.setSelected(!model.isSelected());
                } else if (item instanceof InnerGroupModel) {
                    InnerGroupModel model = (InnerGroupModel) item;
                    model.setSelected(!model.isSelected());
                } else if (item instanceof OuterGroupModel) {
                    OuterGroupModel model = (OuterGroupModel) item;
                    model.setSelected(!model.isSelected());
                } else if (item instanceof GroupPersonModel) {
                    GroupPersonModel model = (GroupPersonModel) item;
                    model.setSelected(!model.isSelected());
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class SelectContactViewHolder {
        TextView name;
        ImageView icon;
    }
}
