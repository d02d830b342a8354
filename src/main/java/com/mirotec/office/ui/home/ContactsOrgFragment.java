/*
 * Shows departments in an expandable list, each department carrying its contacts. initData creates
 * an empty display list and adapter, loads all departments and contacts from the DAOs, then
 * bindUsersToDepartments attaches contacts and refreshes the list. Unlike the group view, no type
 * filter is applied, so every department is shown, including ones with no contacts. setDepartments
 * replaces the shown departments in place and relies on the adapter that initData created.
 */
package com.mirotec.office.ui.home;

import android.view.View;
import android.widget.ExpandableListView;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.framework.adapter.ContactsExpandableAdapter2;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.ui.CommunicateFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsOrgFragment extends CommunicateFragment {

	private List<DepartmentData> allDepts;

	private List<ContactsUser> allUsers;

	private ExpandableListView orgListView;

	private List<DepartmentData> displayDepts;

	private ContactsExpandableAdapter2 adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contacts_group;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		orgListView = (ExpandableListView) findView(R.id.contacts_expandableListView);

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		displayDepts = new ArrayList<DepartmentData>();
		adapter = new ContactsExpandableAdapter2(getActivity(), displayDepts);
		orgListView.setAdapter(adapter);
		allDepts = new OrgDao().findAll();
		allUsers = new OrgContactsDao().findAll();
		bindUsersToDepartments();
	}

	@Override
	public void processClick2(View v) {

	}

	/**
	 * Refills the list instance the adapter holds, so notifying it redraws the new data without
	 * creating a new adapter.
	 */
	public void setDepartments(List<DepartmentData> data) {
		if (displayDepts == null) {
			displayDepts = new ArrayList<DepartmentData>();
		} else {
			displayDepts.clear();
		}
		displayDepts.addAll(data);
		adapter.notifyDataSetChanged();
	}

	private void bindUsersToDepartments() {
		if (allDepts == null || allUsers == null || displayDepts == null) {
			return;
		}
		for (DepartmentData dept : allDepts) {
			List<ContactsUser> temp = new ArrayList<ContactsUser>();
			for (int i = 0; i < allUsers.size(); i++) {
				ContactsUser data = allUsers.get(i);
				// Departments are matched by department id; contacts whose id matches no
				// department are never shown.
				if (dept.getDeptId().equals(data.getDepId())) {
					temp.add(data);
					// Removing the match and moving i back keeps the next contact, now at index i,
					// from being skipped. Each contact is attached to at most one department, the
					// first one that matches.
					allUsers.remove(i);
					i = i - 1;
				}
			}
			dept.setUserData(temp);
			displayDepts.add(dept);
		}
		adapter.notifyDataSetChanged();
	}
}
