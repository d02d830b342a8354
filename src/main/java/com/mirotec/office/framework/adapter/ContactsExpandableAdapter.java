/*
 * Drives an expandable contact list in which each GroupData is a group header and its user list
 * supplies the child rows. Child rows show the contact's name, the organization name when enabled
 * and non-empty, a phone button that opens a call action sheet, and a chat button for one-to-one
 * chat. Group headers show the name, member count and an open or closed arrow, plus a group chat
 * button when the logged-in user is a member and the group has an IM group id. Chats open
 * ChatActivity with chatType 1 for a person and 2 for a group.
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
import com.mirotec.office.framework.object.contacts.GroupData;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.widget.ActionSheetDialog;

import java.util.List;

/**
 * 通讯录列表页 Adapter
 */
public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GroupData> groups;
	/**
	 * Holds the sheet most recently built by showCallDialog so that the sheet's own listeners can
	 * cancel it.
	 */
	private ActionSheetDialog dialog;

	/**
	 * Off by default; while false, child binding does not touch the org view at all.
	 */
	private boolean showOrgName;

	public ContactsExpandableAdapter(Context context, List<GroupData> groups) {
		this.groups = groups;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	class ContactGroupViewHolder {
		TextView group;
		TextView number;
		ImageView valve;
		ImageView chat;
	}

	class ContactChildViewHolder {
		TextView name;
		TextView org;
		ImageView phone;
		ImageView headerImg;
		ImageView chat;
	}

	/**
	 * Indexes the group first, then its user list; positions out of range make List.get throw.
	 */
	public ContactsUser getContact(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getUserData().get(childPosition);
	}

	public GroupData getGroupData(int groupPosition) {
		return groups.get(groupPosition);
	}

	public void setShowOrgName(boolean showOrgName) {
		this.showOrgName = showOrgName;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getContact(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, unique only within one group and changing when data moves,
		// matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactChildViewHolder holder;
		if (convertView == null) {
			holder = new ContactChildViewHolder();
			convertView = inflater.inflate(R.layout.item_contacts_container,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_contacts_name);
			holder.org = (TextView) convertView
					.findViewById(R.id.item_contacts_org);
			holder.headerImg = (ImageView) convertView
					.findViewById(R.id.item_contacts_headerimg);
			holder.phone = (ImageView) convertView
					.findViewById(R.id.item_contacts_phone);
			holder.chat = (ImageView) convertView
					.findViewById(R.id.item_contacts_chat);
			convertView.setTag(holder);
		} else {
			holder = (ContactChildViewHolder) convertView.getTag();
		}

		final ContactsUser contact = getContact(groupPosition, childPosition);
		holder.name.setText(contact.getUserName());
		String orgName = contact.getOrgName();
		// An org name is shown only if it is non-null and non-empty; otherwise the view is removed
		// from the layout with GONE.
		if (showOrgName) {
			if (orgName == null || "".equals(orgName)) {
				holder.org.setVisibility(View.GONE);
			} else {
				holder.org.setVisibility(View.VISIBLE);
				holder.org.setText(contact.getOrgName());
			}
		}
		// The listener is replaced on each bind so that a recycled row dials the contact now at
		// this position.
		holder.phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCallDialog(contact);
			}
		});
		if (ImManager.getInstance().getCurrentUser2() != null) {
			final String userId = contact.getUserId();
			// The IM username is compared with the contact's id; a match is the user's own entry,
			// which gets no chat button.
			if (ImManager.getInstance().getCurrentUser2().getUsername()
					.equals(userId)) {
				holder.chat.setVisibility(View.GONE);
			} else {
				holder.chat.setVisibility(View.VISIBLE);
				holder.chat.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!ImManager.getInstance().isLoggedIn()) {
							Toast.makeText(context, R.string.login_im,
									Toast.LENGTH_SHORT).show();
						} else {
							// chatType 1 marks a one-to-one chat, with the contact's id as the
							// target.
							openChat(userId, 1);
						}
					}
				});
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getUserData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupData(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ContactGroupViewHolder holder;
		if (convertView == null) {
			holder = new ContactGroupViewHolder();
			convertView = inflater.inflate(
					R.layout.item_contacts_expandable_parent, null);
			holder.group = (TextView) convertView
					.findViewById(R.id.item_contacts_expandable_group);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_contacts_expandable_number);
			holder.valve = (ImageView) convertView
					.findViewById(R.id.item_contacts_expandable_valve);
			holder.chat = (ImageView) convertView
					.findViewById(R.id.item_contacts_expandable_chat);
			convertView.setTag(holder);
		} else {
			holder = (ContactGroupViewHolder) convertView.getTag();
		}
		holder.group.setText(getGroupData(groupPosition).getGroupName());
		// The member count comes from the child list: a group of 12 users fills contacts_people
		// with 12.
		holder.number.setText(context.getResources().getString(
				R.string.contacts_people,
				Integer.valueOf(getChildrenCount(groupPosition))));
		// The arrow follows the isExpanded flag the list passes in, so it flips each time the
		// group opens or closes.
		if (isExpanded) {
			holder.valve.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_valve_open));
		} else {
			holder.valve.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_valve_close));
		}

		// Scans the group's users for the logged-in user's id and stops at the first match; the
		// scan runs on every header bind, so its cost grows with the group size.
		boolean inGroup = false;
		final GroupData data = getGroupData(groupPosition);
		List<ContactsUser> users = data.getUserData();
		String userId = EdugateApplication.getLoginUserId();
		for (ContactsUser object : users) {
			if (userId.equals(object.getUserId())) {
				inGroup = true;
				break;
			}
		}
		// The group chat button appears only for members and only when the group has a non-empty
		// IM group id; non-members always see it hidden.
		if (inGroup) {
			if (ImManager.getInstance().getCurrentUser2() != null) {
				final String groupId = data.getHxGroupid();
				if (groupId != null && !"".equals(groupId)) {
					holder.chat.setVisibility(View.VISIBLE);
					holder.chat.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ImManager.getInstance().isLoggedIn()) {
								Toast.makeText(context, R.string.login_im,
										Toast.LENGTH_SHORT).show();
							} else {
								// chatType 2 marks a group chat; the group id travels in the same
								// userId extra.
								openChat(groupId, 2);
							}
						}
					});
				} else {
					holder.chat.setVisibility(View.GONE);
				}
			}
		} else {
			holder.chat.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as not selectable, so the list does not deliver child clicks and the
		// phone and chat buttons are the row's only actions.
		return false;
	}

	private void showCallDialog(ContactsUser contact) {
		if (contact != null) {
			final String mobile = contact.getUserMobile();
			ActionSheetDialog.Builder dialogBuild = new ActionSheetDialog.Builder(
					context);
			dialogBuild.setCancelable(true).setCanceledOnTouchOutside(false)
					.setFullScreen(false);
			dialogBuild.setCancelText(context.getResources().getString(
					R.string.contacts_call_cancel));
			dialogBuild.setCancelTextColor(context.getResources().getColor(
					R.color.font_color_first));
			dialogBuild.setCancelTextSize(15);
			dialogBuild.setTitle(contact.getUserName());
			dialogBuild.setTitleColor(context.getResources().getColor(
					R.color.font_color_third));
			dialogBuild.setTitleSize(12);
			dialogBuild.setBottomText(context.getResources().getString(
					R.string.contacts_phone, mobile));
			dialogBuild.setBottomTextColor(context.getResources().getColor(
					R.color.font_color_main));
			dialogBuild.setBottomTextSize(15);
			dialogBuild.setOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialogBuild.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_bottom:
						if (mobile != null && !"".equals(mobile)) {
							dialPhone(mobile);
						}
						break;

					default:
						break;
					}
					dialog.cancel();
				}
			});
			dialog = dialogBuild.create();
			dialog.show();
		}
	}

	private void dialPhone(String mobile) {
		// ACTION_DIAL opens the dialer with the number filled in and needs no call permission, so
		// the user still confirms the call.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ mobile));
		context.startActivity(phoneIntent);
	}

	private void openChat(String userId, int chatType) {
		// A null or empty id is ignored. Both chat types use the userId extra, and chatType tells
		// them apart.
		if (!"".equals(userId) && userId != null) {
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("chatType", chatType);
			context.startActivity(intent);
		}
	}
}
