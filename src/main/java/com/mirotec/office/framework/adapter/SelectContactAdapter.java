/*
 * Drives an expandable list of departments whose children are people, letting the user tick single
 * people or a whole department at once. Selection lives on each PersonGroupModel, while
 * checkCounts keeps a per-department count of ticked people that decides whether the department's
 * select-all icon shows as ticked. initCheckCounts must be called with the department count before
 * any group row is drawn, because getGroupView and the child click read checkCounts by group
 * index. Each click changes the model and the count, then calls notifyDataSetChanged so every
 * visible row redraws from them.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.model.selectcontact.DeptDataModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人Adapter
 */
public class SelectContactAdapter extends BaseExpandableListAdapter {

    /**
     * The initial empty model is replaced by the constructor's argument.
     */
    private SelectContactModel contactModel = new SelectContactModel();
    private Context context;
    private LayoutInflater inflater;
    /**
     * selectedChildCount and childCount are scratch values shared by getGroupView and its click
     * listener; each reads fresh values into them before use, so they carry nothing between calls.
     */
    private int selectedChildCount = 0;
    private int childCount = 0;
    /**
     * Must be as long as the department list; it stays in step with the isSelected flags only
     * through the click listeners below, so changing selections elsewhere leaves it stale.
     */
    private List<Integer> checkCounts; // 记录各个组中联系人的选中数量

    public SelectContactAdapter(Context context, SelectContactModel contactModel) {
        this.contactModel = contactModel;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public DeptDataModel getDeptDataModel(int groupPosition) {
        List<DeptDataModel> deptList = contactModel.getDeptDataModelList();
        DeptDataModel deptDataModel = deptList.get(groupPosition);
        return deptDataModel;
    }

    /**
     * Reads the department, then the person, by index; both indexes must be in range or List.get
     * throws IndexOutOfBoundsException.
     */
    public PersonGroupModel getPersonGroupModel(int groupPosition, int chilidPosition) {
        List<DeptDataModel> deptList = contactModel.getDeptDataModelList();
        DeptDataModel deptDataModel = deptList.get(groupPosition);
        List<PersonGroupModel> personGroupModelList = deptDataModel.getPersonGroupModelList();
        PersonGroupModel personGroupModel = personGroupModelList.get(chilidPosition);
        return personGroupModel;
    }

    /**
     * Resets every count to 0 regardless of the people's current isSelected flags, reusing the
     * list when one exists; for example len 3 gives [0, 0, 0].
     */
    public void initCheckCounts(int len) {
        if (checkCounts == null) {
            checkCounts = new ArrayList<Integer>();
        } else {
            checkCounts.clear();
        }
        for (int i = 0; i < len; i++) {
            checkCounts.add(0);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPersonGroupModel(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ContactViewHolder holder;
        if (view == null) {
            holder = new ContactViewHolder();
            view = inflater.inflate(R.layout.item_select_contact, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.item_select_contact_layout);
            holder.nameView = (TextView) view.findViewById(R.id.item_select_contact_name);
            holder.headerImage = (ImageView) view.findViewById(R.id.item_select_contact_headerimg);
            holder.iconView = (ImageView) view.findViewById(R.id.item_select_contact_icon);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        final PersonGroupModel personGroupModel = getPersonGroupModel(groupPosition, childPosition);
        holder.nameView.setText(personGroupModel.getUserName());
        final boolean selected = personGroupModel.isSelected();

        Drawable drawable;

        if (selected) {    // 之前是选中的
            drawable = context.getResources().getDrawable(R.drawable.icon_select);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
        }

        // setBackground exists from API 16; older versions only have setBackgroundDrawable.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 16) {
            holder.iconView.setBackgroundDrawable(drawable);
        } else {
            holder.iconView.setBackground(drawable);
        }

        // The listener is set on every bind, so it captures this call's positions and the selected
        // state read above, and a tap toggles from that captured state.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int count = checkCounts.get(groupPosition);

                // groupPosition is an int, so remove drops the entry at that index and add puts
                // the new count back at the same index, leaving the other groups in place; for
                // example a count of 2 with this person unselected becomes 3.
                checkCounts.remove(groupPosition);
                if (selected) {
                    count--;
                } else {
                    count++;
                }
                checkCounts.add(groupPosition, count);
                personGroupModel.setSelected(!selected);
                // Redrawing lets both the child's icon and the group's select-all icon follow the
                // new state.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the user id list while children are read from the person list by
        // the same index, so the two lists must have the same length in each department.
        DeptDataModel deptDataModel = contactModel.getDeptDataModelList().get(groupPosition);
        int len = deptDataModel.getUserIdArr().size();
        return len;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getDeptDataModel(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return contactModel.getDeptDataModelList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean arg1, View view, ViewGroup parent) {
        final GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.item_static_select_org, null);
            holder.groupNameView = (TextView) view.findViewById(R.id.item_static_select_org_group);
            holder.allIcon = (ImageView) view.findViewById(R.id.item_static_select_org_all);
            holder.valveIcon = (ImageView) view.findViewById(R.id.item_static_select_org_valve);
            holder.allLayout = (LinearLayout) view.findViewById(R.id.item_static_select_org_all_layout);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.groupNameView.setText(getDeptDataModel(groupPosition).getDeptName());

        if (arg1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_valve_open);
            holder.valveIcon.setImageDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_valve_close);
            holder.valveIcon.setImageDrawable(drawable);
        }

        // The department shows as all ticked only when every child is counted, e.g. 4 of 4; 3 of 4
        // shows unticked, and an empty department shows unticked and cannot be clicked.
        selectedChildCount = checkCounts.get(groupPosition);
        childCount = getChildrenCount(groupPosition);

        Drawable drawable = null;

        if (childCount != 0) {
            holder.allLayout.setClickable(true);
            if (selectedChildCount == childCount) {
                drawable = context.getResources().getDrawable(R.drawable.icon_select);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
            }
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
            holder.allLayout.setClickable(false);
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 16) {
            holder.allIcon.setBackgroundDrawable(drawable);
        } else {
            holder.allIcon.setBackground(drawable);
        }

        final List<PersonGroupModel> personGroupModels = contactModel.getDeptDataModelList().get(groupPosition).getPersonGroupModelList();

        // The icon is made non-clickable so taps on it reach allLayout's listener.
        holder.allIcon.setClickable(false);

        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Re-reads the count at click time rather than using bind-time values. If not all
                // are ticked, every person is ticked and the count becomes childCount; if all are
                // ticked, every person is cleared and the count becomes 0.
                selectedChildCount = checkCounts.get(groupPosition);
                childCount = getChildrenCount(groupPosition);
                if (selectedChildCount != childCount) {
                    for (PersonGroupModel personGroupModel : personGroupModels) {
                        personGroupModel.setSelected(true);
                        checkCounts.remove(groupPosition);
                        checkCounts.add(groupPosition, childCount);
                    }
                } else {
                    for (PersonGroupModel personGroupModel : personGroupModels) {
                        personGroupModel.setSelected(false);
                        checkCounts.remove(groupPosition);
                        checkCounts.add(groupPosition, 0);
                    }
                }

                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    class GroupViewHolder {
        TextView groupNameView;
        ImageView valveIcon;
        ImageView allIcon;
        LinearLayout allLayout;
    }

    class ContactViewHolder {
        TextView nameView;
        ImageView headerImage;
        ImageView iconView;
        LinearLayout layout;
    }
}
