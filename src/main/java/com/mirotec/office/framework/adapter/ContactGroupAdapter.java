/*
 * Feeds an expandable contact picker from a SelectContactModel, reading one of three group lists
 * chosen by mode: inner groups (0), outer groups (1) or local address-book groups (2). Every
 * count, group and child lookup branches on the same mode, so all of them follow the list chosen
 * by the constructor or setMode. Child rows toggle one person's selected flag, and each group row
 * has a select-all control that selects or clears the whole group. Both kinds of click update the
 * per-group tally in expandedCounts, which must be sized by initExpandedCounts before any click
 * handler runs.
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
import com.mirotec.office.model.selectcontact.GroupPersonModel;
import com.mirotec.office.model.selectcontact.InnerGroupModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Scratch values shared by every group row. getGroupView loads them for the group being drawn
     * and compares them to pick the select-all icon, and the select-all click reloads them for its
     * own group.
     */
    private int selectedChildCount=0;
    private int childCount=0;
    // 每个分组中已选中的人数
    private List<Integer> expandedCounts;
    private SelectContactModel model;
    private Context context;
    /**
     * Starts at MODE_LOCAL but is overwritten by the constructor. Any value other than 0, 1 or 2
     * makes every count zero and makes getPersonAt and getGroup return null.
     */
    private int mode=2;
    private boolean selectionEnabled;

    // 1：外部组织
    private final static int MODE_OUTER = 1;
    // 2:本地通讯录
    private final static int MODE_LOCAL = 2;
    // 0：内部组织
    private final static int MODE_INNER = 0;

    public ContactGroupAdapter(Context context, SelectContactModel model,int mode) {
        this.mode = mode;
        this.model = model;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Resolves a person through the current mode's group list. Local and inner groups keep people
     * in getPersonGroupModelList, and outer groups keep them in getUserArr; a position out of
     * range throws from List.get.
     */
    public PersonGroupModel getPersonAt(int groupPosition, int childPosition) {
        PersonGroupModel personResult = null;
        if(mode == MODE_LOCAL) {
            personResult = model.getGroupPersonModelList().get(groupPosition).getPersonGroupModelList().get(childPosition);
        } else if(mode == MODE_INNER) {
            personResult = model.getInnerGroupModelList().get(groupPosition).getPersonGroupModelList().get(childPosition);
        } else if(mode == MODE_OUTER) {
            personResult = model.getOuterGroupModelList().get(groupPosition).getUserArr().get(childPosition);
        } else {
            return personResult;
        }
        return personResult;
    }

    /**
     * Resets the tally to exactly groupCount zeros and reuses the list if it exists. Pass
     * getGroupCount() for the current mode so each group index has an entry; people already marked
     * selected are not counted here.
     */
    public void initExpandedCounts(int groupCount) {
        if (expandedCounts == null) {
            expandedCounts = new ArrayList<>();
        } else {
            expandedCounts.clear();
        }

        for (int i =0; i < groupCount; i++) {
            expandedCounts.add(0);
        }
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Only switches which list is read. expandedCounts keeps its old size and values until
     * initExpandedCounts runs again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPersonAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, and hasStableIds returns false, so they
        // are not treated as stable across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactChildViewHolder holder;

        // View-holder reuse: a new row is inflated and its views are cached in the tag once, and a
        // recycled row gets its cached views back.
        if (convertView == null) {
            holder = new ContactChildViewHolder();

            convertView = inflater.inflate(R.layout.item_select_contact, null);
            holder.layoutView = (LinearLayout)convertView.findViewById(R.id.item_select_contact_layout);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_select_contact_name);
            holder.orgView = (TextView)convertView.findViewById(R.id.item_select_contact_org);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.item_select_contact_headerimg);
            holder.iconView = (ImageView)convertView.findViewById(R.id.item_select_contact_icon);

            convertView.setTag(holder);
        } else {
            holder = (ContactChildViewHolder) convertView.getTag();
        }

        final PersonGroupModel person = getPersonAt(groupPosition, childPosition);

        holder.nameView.setText(person.getUserName());

        // Only outer-group people show an organisation line. Other modes hide it so a recycled row
        // does not keep an old one.
        if (mode == MODE_OUTER) {
            holder.orgView.setVisibility(View.VISIBLE);
            holder.orgView.setText(person.getOrgName());
        } else {
            holder.orgView.setVisibility(View.GONE);
        }

        // The flag is captured at bind time and the click below flips from this value.
        // notifyDataSetChanged rebinds the row, so the next click sees the new state.
        final boolean selected = person.isSelected();
        Drawable drawable;
        if (selected) {
            drawable = context.getResources().getDrawable(R.drawable.icon_select);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_unselect);
        }

        // View.setBackground exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            holder.iconView.setBackgroundDrawable(drawable);
        } else {
            holder.iconView.setBackground(drawable);
        }

        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves this group's tally by one in the direction of the toggle; for example, a
                // tally of 2 becomes 3 when an unselected person is tapped. It then flips the
                // person's flag and redraws, so the group's select-all icon can change.
                int selectedCount = expandedCounts.get(groupPosition);
                // groupPosition is an int, so this removes by index, and the add below puts the
                // new value back at the same index.
                expandedCounts.remove(groupPosition);
                if (selected) {
                    selectedCount--;
                } else {
                    selectedCount++;
                }
                expandedCounts.add(groupPosition, selectedCount);
                person.setSelected(!selected);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Row taps are handled by the listener on each child's layout, not by the list's own child
     * selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Local and inner groups count children by the size of getUserIdArr, while outer groups use
     * getUserArr, and any other mode yields 0. The local variable shadows the childCount field.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        if(mode == MODE_LOCAL) {
            childCount = model.getGroupPersonModelList().get(groupPosition).getUserIdArr().size();
        } else if(mode == MODE_INNER) {
            childCount = model.getInnerGroupModelList().get(groupPosition).getUserIdArr().size();
        } else if(mode == MODE_OUTER) {
            childCount = model.getOuterGroupModelList().get(groupPosition).getUserArr().size();
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object groupObject = null;
        if (mode == MODE_LOCAL) {
            groupObject = model.getGroupPersonModelList().get(groupPosition);
        } else if (mode == MODE_INNER) {
            groupObject = model.getInnerGroupModelList().get(groupPosition);
        } else if (mode == MODE_OUTER) {
            groupObject = model.getOuterGroupModelList().get(groupPosition);
        }
        return groupObject;
    }

    @Override
    public int getGroupCount() {
        int groupCount = 0;
        if(mode == MODE_LOCAL) {
            groupCount = model.getGroupPersonModelList().size();
        } else if(mode == MODE_INNER) {
            groupCount = model.getInnerGroupModelList().size();
        } else if(mode == MODE_OUTER) {
            groupCount = model.getOuterGroupModelList().size();
        }
        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContactGroupViewHolder holder;

        if (convertView == null) {
            holder = new ContactGroupViewHolder();

            convertView = inflater.inflate(R.layout.item_static_select_org, null);
            holder.groupNameView = (TextView)convertView.findViewById(R.id.item_static_select_org_group);
            holder.allImage = (ImageView)convertView.findViewById(R.id.item_static_select_org_all);
            holder.valveImage = (ImageView) convertView.findViewById(R.id.item_static_select_org_valve);
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.item_static_select_org_all_layout);

            convertView.setTag(holder);
        } else {
            holder = (ContactGroupViewHolder) convertView.getTag();
        }

        // The group object's type depends on mode, so each cast below must match the list getGroup
        // read from.
        Object groupObject = getGroup(groupPosition);
        if (mode == MODE_LOCAL) {
            holder.groupNameView.setText(((GroupPersonModel)groupObject).getGroupName());
        } else if (mode == MODE_INNER) {
            holder.groupNameView.setText(((InnerGroupModel)groupObject).getGroupName());
        } else if (mode == MODE_OUTER) {
            holder.groupNameView.setText(((OuterGroupModel)groupObject).getGroupName());
        }
        if (isExpanded) {
            holder.valveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_valve_open));
        } else {
            holder.valveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_valve_close));
        }

        // If a guard fails, the shared field keeps its previous value. childCount is refreshed
        // here for every group within the current group count.
        try {
            if (groupPosition < expandedCounts.size()) {
                selectedChildCount = expandedCounts.get( groupPosition );
            }
            if (groupPosition < getGroupCount()) {
                childCount = getChildrenCount( groupPosition );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Drawable drawable;
        // Select-all shows as checked only when the group has children and its tally equals the
        // child count, for example 4 of 4. A tally of 3 of 4 shows unchecked, and an empty group
        // shows unchecked with its select-all area set unclickable.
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
        if (Build.VERSION.SDK_INT < 16) {
            holder.allImage.setBackgroundDrawable(drawable);
        } else {
            holder.allImage.setBackground(drawable);
        }
        // The icon itself is made non-clickable, and the select-all action is wired to allLayout.
        holder.allImage.setClickable(false);

        // Picks the same person list that getPersonAt reads, so select-all changes exactly the
        // people the child rows show.
        List<PersonGroupModel> persons = new ArrayList<>();
        if (mode == MODE_LOCAL) {
            persons = model.getGroupPersonModelList().get(groupPosition).getPersonGroupModelList();
        } else if (mode == MODE_INNER) {
            persons = model.getInnerGroupModelList().get(groupPosition).getPersonGroupModelList();
        } else if (mode == MODE_OUTER) {
            persons = model.getOuterGroupModelList().get(groupPosition).getUserArr();
        }

        final List<PersonGroupModel> finalPersons = persons;
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads both shared values for this group at tap time, because other group rows
                // may have overwritten them since this row was drawn.
                selectedChildCount = expandedCounts.get(groupPosition);
                childCount = getChildrenCount(groupPosition);
                // A partly selected group becomes fully selected with its tally set to childCount,
                // and a fully selected one is cleared with its tally set to 0. The tally
                // replacement runs once per person but leaves one value; with no persons the tally
                // is unchanged.
                if (selectedChildCount != childCount) {
                    for ( PersonGroupModel person : finalPersons ) {
                        person.setSelected( true );
                        expandedCounts.remove( groupPosition );
                        expandedCounts.add( groupPosition, childCount );
                    }
                } else {
                    for (PersonGroupModel person : finalPersons) {
                        person.setSelected( false );
                        expandedCounts.remove( groupPosition );
                        expandedCounts.add( groupPosition, 0 );
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches a group row's views so recycled rows skip findViewById.
     */
    class ContactGroupViewHolder {
        TextView groupNameView;
        LinearLayout allLayout;
        ImageView allImage;
        ImageView valveImage;
    }

    class ContactChildViewHolder {
        LinearLayout layoutView;
        TextView nameView;
        TextView orgView;
        ImageView headerImage;
        ImageView iconView;
    }
}
