/*
 * Shows a flat contact list of letter headers and contact rows for a PinnedSectionListView, where
 * each item's type picks its layout and type 0 headers stay pinned while scrolling. Contact rows
 * have a phone button that opens an action sheet which can place a call, and a chat button that
 * opens ChatActivity for that user. The last sheet built is held in a field so that its own
 * listeners can cancel it.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.PinnedSectionListView;

import java.util.List;

/**
 * 通讯录列表页 Adapter
 */
public class ContactsAdapter extends ObjectListAdapter<ContactsUser> implements
		PinnedSectionListView.PinnedSectionCallback {

	/**
	 * Assigned in showCallDialog just before show; the sheet's listeners read it at click time, so
	 * it refers to the most recently created sheet.
	 */
	private ActionSheetDialog dialog;

	public ContactsAdapter(Context context, List<ContactsUser> objects) {
		super(context, objects);
	}

	/**
	 * One holder class serves both row types: a header row fills only title, while a contact row
	 * looks up the other views.
	 */
	class ContactsViewHolder {
		TextView title;
		TextView name;
		TextView org;
		ImageView phone;
		ImageView headerImg;
		ImageView chat;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Type 0 is the letter header, the only type the pinned list keeps stuck at the top.
		return viewType == 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes straight from the item, so every ContactsUser must report 0 or 1 to match
		// the two types declared below. The list recycles views only within one type, which keeps
		// a header layout from being handed to a contact row.
		return getItem(position).getItemType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactsViewHolder holder;
		final ContactsUser contact = getItem(position);

		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				holder = new ContactsViewHolder();
				convertView = inflater.inflate(R.layout.item_contacts_title,
						null);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_contacts_title);
				convertView.setTag(holder);
			} else {
				holder = (ContactsViewHolder) convertView.getTag();
			}
			// Header rows show only the section letter.
			holder.title.setText(contact.getLetter());
			break;
		case 1:
			if (convertView == null) {
				holder = new ContactsViewHolder();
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
				holder = (ContactsViewHolder) convertView.getTag();
			}
			holder.name.setText(contact.getUserName());
			// A fresh listener is set on each bind because the row may be recycled; it captures
			// the contact at this position.
			holder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCallDialog(contact);
				}
			});
			// When the contact's id equals the IM user's username, the row is the user's own entry
			// and the chat button is hidden.
			if (ImManager.getInstance().getCurrentUser2() != null) {
				final String userId = contact.getUserId();
				if (ImManager.getInstance().getCurrentUser2().getUsername()
						.equals(userId)) {
					holder.chat.setVisibility(View.GONE);
				} else {
					holder.chat.setVisibility(View.VISIBLE);
					holder.chat.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Login is checked at click time rather than bind time, so a session
							// that ended after the row was drawn shows the login_im message
							// instead of opening a chat.
							if (!ImManager.getInstance().isLoggedIn()) {
								Toast.makeText(context, R.string.login_im,
										Toast.LENGTH_SHORT).show();
							} else {
								openChat(userId);
							}
						}
					});
				}
			}
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * The action sheet uses the contact's name as its title and number as its bottom item, which
	 * dials.
	 */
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
						// A call is placed only for a non-null, non-empty number; the sheet is
						// cancelled after any item click.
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
		// ACTION_CALL starts the call directly instead of opening the dialer, which Android allows
		// only when the app holds the CALL_PHONE permission.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ mobile));
		context.startActivity(phoneIntent);
	}

	private void openChat(String userId) {
		// A null or empty id opens nothing.
		if (!"".equals(userId) && userId != null) {
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}
	}
}
