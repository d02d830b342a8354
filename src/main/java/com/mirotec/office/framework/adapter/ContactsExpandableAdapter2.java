/*
 * Backs an expandable contacts list where each group is a department and each child is one of its
 * users, both read directly from the department list passed in. Group rows show the name, member
 * count, an open or closed indicator and a group chat button; child rows show a name, a call
 * button and a one-to-one chat button. The call button opens an action sheet whose bottom item
 * starts the dialer. The chat buttons start ChatActivity with type 1 for a user or 2 for a
 * department group, or show a toast while IM is not logged in.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.widget.ActionSheetDialog;

import java.util.List;

public class ContactsExpandableAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DepartmentData> departments;
    /**
     * Holds the sheet last built by showCallDialog; its cancel and item listeners reach the sheet
     * through this field, which create() fills before any click can arrive.
     */
    private ActionSheetDialog dialog;

    public ContactsExpandableAdapter2(Context context, List<DepartmentData> departments) {
        this.departments = departments;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows a call sheet with the user's name as the title and the mobile number on the bottom
     * button. A null user shows nothing.
     */
    private void showCallDialog(ContactsUser user) {
        if (user != null) {
            final String mobile = user.getUserMobile();
            ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(context);
            builder.setCancelable(true).setCanceledOnTouchOutside(false)
                    .setShowTitle(false);
            builder.setCancelText(context.getResources().getString(R.string.contacts_call_cancel));
            builder.setCancelTextColor(context.getResources().getColor(R.color.font_color_first));
            builder.setCancelTextSize(15);
            builder.setTitle(user.getUserName());
            builder.setTitleColor(context.getResources().getColor(R.color.font_color_third));
            builder.setTitleSize(12);
            builder.setBottomText(context.getResources().getString(R.string.contacts_phone, mobile));
            builder.setBottomTextColor(context.getResources().getColor(R.color.font_color_main));
            builder.setBottomTextSize(15);
            builder.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            builder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bottom item, which shows the number, dials; any other item just
                    // closes the sheet, and an empty or null number closes it without dialing.
                    switch (v.getId()) {
                        case R.id.dialog_bottom:
                            if (mobile != null && !"".equals(mobile)) {
                                dialPhone(mobile);
                            }
                            break;
                    }
                    dialog.cancel();
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself;
     * for example, number 12345 becomes the URI tel:12345.
     */
    private void dialPhone(String number){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        context.startActivity(intent);
    }

    /**
     * Starts ChatActivity with the id under the userId extra and the type under chatType; callers
     * pass 1 with a user id and 2 with a department group id. A null or empty id starts nothing.
     */
    private void openChat(String username, int chatType) {
        if (!"".equals(username) && username != null) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", username);
            intent.putExtra("chatType", chatType);
            context.startActivity(intent);
        }
    }

    /**
     * Both indexes go straight into the lists; out-of-range positions are not checked here.
     */
    public ContactsUser getUser(int groupPosition, int childPosition) {
        return departments.get(groupPosition).getUserData().get(childPosition);
    }

    public DepartmentData getDepartment(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getUser(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ContactsViewHolder holder;
        if (convertView == null) {
            holder = new ContactsViewHolder();
            convertView = inflater.inflate(R.layout.item_contacts_container, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_contacts_name);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.item_contacts_headerimg);
            holder.phoneButton = (ImageView)convertView.findViewById(R.id.item_contacts_phone);
            holder.chatButton = (ImageView)convertView.findViewById(R.id.item_contacts_chat);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder)convertView.getTag();
        }
        // The call listener is reset on each bind so it captures the user at this position rather
        // than one a recycled view showed before.
        final ContactsUser user = getUser(groupPosition, childPosition);
        holder.nameText.setText(user.getUserName());
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(user);
            }
        });
        // Chat buttons depend on an IM user being present; the row whose user id equals the
        // current IM username hides its chat button.
        if (ImManager.getInstance().getCurrentUser2() != null) {
            final String username = user.getUserId();
            if (ImManager.getInstance().getCurrentUser2().getUsername().equals(username)) {
                holder.chatButton.setVisibility(View.GONE);
            } else {
                holder.chatButton.setVisibility(View.VISIBLE);
                holder.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked at click time, not at bind time, so a row bound before
                        // the IM session logged in still opens the chat once it has.
                        if (!ImManager.getInstance().isLoggedIn()) {
                            Toast.makeText(context, R.string.login_im, Toast.LENGTH_SHORT).show();
                        } else {
                            openChat(username,1);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the department's user list, so a department with no users gives an
        // empty group.
        return departments.get(groupPosition).getUserData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getDepartment(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return departments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder;
        if (convertView == null) {
            holder = new DepartmentViewHolder();
            convertView = inflater.inflate(R.layout.item_contacts_expandable_parent, null);
            holder.groupNameText = (TextView)convertView.findViewById(R.id.item_contacts_expandable_group);
            holder.numberText = (TextView)convertView.findViewById(R.id.item_contacts_expandable_number);
            holder.valveImage = (ImageView)convertView.findViewById(R.id.item_contacts_expandable_valve);
            holder.chatButton = (ImageView)convertView.findViewById(R.id.item_contacts_expandable_chat);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder)convertView.getTag();
        }
        holder.groupNameText.setText(getDepartment(groupPosition).getDeptName());
        // The member count is passed into the contacts_people string; for example, a department
        // with 3 users passes 3.
        holder.numberText.setText(context.getResources().getString(R.string.contacts_people, getChildrenCount(groupPosition)));
        // isExpanded comes from the list view, so the indicator is redrawn each time the group is
        // opened or closed.
        if (isExpanded) {
            holder.valveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_valve_open));
        } else {
            holder.valveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_valve_close));
        }
        DepartmentData departmentData = getDepartment(groupPosition);
        List<ContactsUser> userData = departmentData.getUserData();
        String userId = EdugateApplication.getLoginUserId();
        // the group chat is only offered to members of the department
        boolean isContains = false;
        // Linear scan comparing each member's id with the logged-in user id; it stops at the first
        // match.
        for (ContactsUser user : userData) {
            if (userId.equals(user.getUserId())) {
                isContains = true;
                break;
            }
        }
        if (isContains) {
            if (ImManager.getInstance().getCurrentUser2() != null) {
                final String hxGroupId = departmentData.getHxGroupid();
                // A department with a null or empty group id gets no chat button, even for its
                // members.
                if (hxGroupId == null || "".equals(hxGroupId)) {
                    holder.chatButton.setVisibility(View.GONE);
                } else {
                    holder.chatButton.setVisibility(View.VISIBLE);
                    holder.chatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ImManager.getInstance().isLoggedIn()) {
                                Toast.makeText(context, R.string.login_im, Toast.LENGTH_SHORT).show();
                            } else {
                                openChat(hxGroupId,2);
                            }
                        }
                    });
                }
            }
        } else {
            holder.chatButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps act only through their phone and chat buttons.
        return false;
    }

    /**
     * Caches a group row's views so findViewById runs once per inflated row; stored as the row's
     * tag.
     */
    class DepartmentViewHolder {
        TextView groupNameText;
        TextView numberText;
        ImageView valveImage;
        ImageView chatButton;
    }

    class ContactsViewHolder {
        TextView nameText;
        ImageView headerImage;
        ImageView phoneButton;
        ImageView chatButton;
    }
}
