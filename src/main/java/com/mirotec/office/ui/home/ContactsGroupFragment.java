/*
 * Shows contact groups of one type in an expandable list, each group carrying the contacts that
 * belong to it. initData creates an empty display list and its adapter, loads every group and
 * every contact through the DAOs, then bindUsersToGroups fills the display list and refreshes the
 * adapter. setGroupType has to be called before initData, because both the type filter and the
 * org-name flag are read only there. setGroups swaps the displayed groups in place and relies on
 * the adapter that initData created.
 */
package com.mirotec.office.ui.home;

import android.view.View;
import android.widget.ExpandableListView;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.GroupContactsDao;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.framework.adapter.ContactsExpandableAdapter;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.GroupData;
import com.mirotec.office.ui.CommunicateFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupFragment extends CommunicateFragment {

	private List<GroupData> allGroups;

	private List<ContactsUser> allUsers;

	/**
	 * Matched against GroupData.getGroupType; the value 1 also makes the adapter show organization
	 * names.
	 */
	private int groupType = 0;

	private ExpandableListView groupListView;

	private List<GroupData> displayGroups;

	private ContactsExpandableAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contacts_group;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		groupListView = (ExpandableListView) findView(R.id.contacts_expandableListView);

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		displayGroups = new ArrayList<GroupData>();
		adapter = new ContactsExpandableAdapter(getActivity(), displayGroups);
		groupListView.setAdapter(adapter);
		if (groupType == 1) {
			adapter.setShowOrgName(true);
		}
		allGroups = new GroupDao().findAll();
		allUsers = new GroupContactsDao().findAll();
		bindUsersToGroups();
	}

	@Override
	public void processClick2(View v) {

	}

	/**
	 * Clears and refills the same list object the adapter was built with, so notifying the adapter
	 * is enough to redraw.
	 */
	public void setGroups(List<GroupData> data) {
		if (displayGroups == null) {
			displayGroups = new ArrayList<GroupData>();
		} else {
			displayGroups.clear();
		}
		displayGroups.addAll(data);
		adapter.notifyDataSetChanged();
	}

	public void setGroupType(int type) {
		this.groupType = type;
	}

	private void bindUsersToGroups() {
		if (allGroups == null || allUsers == null || displayGroups == null) {
			return;
		}
		// Keeps only groups whose type equals groupType; contacts in other groups stay in
		// allUsers.
		for (GroupData group : allGroups) {
			if (group.getGroupType() == groupType) {
				List<ContactsUser> temp = new ArrayList<ContactsUser>();
				for (int i = 0; i < allUsers.size(); i++) {
					ContactsUser data = allUsers.get(i);
					if (group.getGroupId().equals(data.getGroupId())) {
						temp.add(data);
						// Each matched contact is removed so later groups skip it, which means a
						// contact ends up in at most one group. Stepping i back re-checks the
						// element that shifted into slot i. For example, with contacts [A, B, C]
						// where A and B match, removing A at i=0 sets i to -1, the loop raises it
						// to 0, and B is then examined.
						allUsers.remove(i);
						i = i - 1;
					}
				}
				group.setUserData(temp);
				displayGroups.add(group);
			}
		}

		adapter.notifyDataSetChanged();
	}
}
