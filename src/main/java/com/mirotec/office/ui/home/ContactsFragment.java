/*
 * Runs the contacts screen: a scrolling tab indicator over a container that shows one child
 * fragment per tab at a time. initData runs in a fixed order: it reads the tab titles, adds the
 * all-contacts fragment, sets up the indicator, then hands locally stored users to that fragment.
 * Other tabs' fragments are created the first time their tab is selected, and after that are only
 * hidden and shown. A loaded ContactsInfo.Contacts result goes only to the fragment of the current
 * tab, and firstLoad records whether tabs existed before server data arrived.
 */
package com.mirotec.office.ui.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.framework.adapter.ContactGroupAdapter2;
import com.mirotec.office.framework.object.contacts.ContactGroupData;
import com.mirotec.office.framework.object.contacts.ContactsInfo;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.view.indicator.IndicatorCallbacks;
import com.mirotec.office.view.indicator.ScrollIndicatorView;
import com.mirotec.office.view.indicator.slidebar.ScrollBar;
import com.mirotec.office.view.indicator.transition.ColorTransitionBuilder;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends CommunicateFragment{

	private String[] tabTitles;

	private ContactsAllFragment allFragment;

	private ContactsOrgFragment orgFragment;

	private ContactsGroupFragment personGroupFragment;
	private ContactsGroupFragment innerGroupFragment;
	private ContactsGroupFragment outerGroupFragment;

	private ScrollIndicatorView indicator;

	private ContactGroupAdapter2 adapter;

	private List<ContactGroupData> groupList;

	private FragmentManager fragmentManager;

	/**
	 * Cleared when loadContacts finds stored users, or when a successful load arrives after the
	 * tabs already exist.
	 */
	private boolean firstLoad = true;

	/**
	 * Hides every tab fragment that exists in the caller's transaction, so the one shown or added
	 * afterwards is the only one visible.
	 */
	private void hideAllFragments(FragmentTransaction ft){
		if(allFragment != null){
			ft.hide(allFragment);
		}
		if(orgFragment != null){
			ft.hide(orgFragment);
		}
		if(personGroupFragment != null){
			ft.hide(personGroupFragment);
		}
		if(innerGroupFragment != null){
			ft.hide(innerGroupFragment);
		}
		if(outerGroupFragment != null){
			ft.hide(outerGroupFragment);
		}
	}

	/**
	 * A null department list becomes an empty one, so the first two tabs always receive a list;
	 * tabs 2 to 4 get their group lists from contacts as they stand.
	 */
	private void showContacts(ContactsInfo.Contacts contacts){
		List<DepartmentData> departments = contacts.getOrganization().getDeptData();
		if(departments == null){
			departments = new ArrayList<DepartmentData>();
		}
		switch (indicator.getCurrentItem()) {
		case 0:
			allFragment.setDepartments(departments);
			break;
		case 1:
			orgFragment.setDepartments(departments);
			break;
		case 2:
			personGroupFragment.setGroups(contacts.getPersonGroup());
			break;
		case 3:
			innerGroupFragment.setGroups(contacts.getInnerGroups());
			break;
		case 4:
			outerGroupFragment.setGroups(contacts.getOuterGroup());
			break;
		}
	}

	/**
	 * The indicator starts on an empty groupList, and tab titles appear only when initGroups fills
	 * it and refreshes the adapter.
	 */
	private void initIndicator(){
		groupList = new ArrayList<ContactGroupData>();
		adapter = new ContactGroupAdapter2(getActivity(), groupList);
		indicator.setAdapter(adapter);
		int color1 = getResources().getColor(R.color.font_color_main);
		int color2 = getResources().getColor(R.color.font_color_first);
		// 设置滚动条
		indicator.setScrollBar(new ScrollBar(getActivity(), color1, 5));
		//设置文本
        indicator.setOnTransitionListener(new ColorTransitionBuilder().setColor(color1, color2).setSize(14.0F, 14.0F));
        //选中指定项
        indicator.setCurrentItem(0,true);
        // The listener is attached after tab 0 is made current. Tab 0's fragment already exists
        // from initAllFragment, and since allFragment is not null, index 0 would show that
        // fragment rather than add another.
        indicator.setOnItemSelectListener(tabSelectListener);
	}

	private void initGroups(){
		ContactGroupData group;
		for (int i = 0; i < tabTitles.length; i++) {
			group = new ContactGroupData();
			group.setName(tabTitles[i]);
			groupList.add(group);
		}
		adapter.refresh();//刷新
	}

	private void initAllFragment(){
		allFragment = new ContactsAllFragment();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.contacts_container,allFragment);
		ft.commitAllowingStateLoss();
	}

	private void loadContacts(){
		OrgContactsDao dao = new OrgContactsDao();
		List<ContactsUser> users = dao.findAll();
		if(users == null){
			users = new ArrayList<ContactsUser>();
		}
		// Tabs are built only when stored users exist; with none, building waits for the first
		// successful load in onContactsLoaded.
		if(users.size() > 0){
			initGroups();
			firstLoad = false;
		}
		// Users are passed on even when empty; in that case the all-contacts fragment's sort
		// returns without changing its display.
		allFragment.setContacts(users);
	}

	public void requestContacts() {
		CommunicationFacade.sendObject(1030, this);
		CommunicationFacade.deleteOne(EdugateApplication.getLoginUserId());
	}

	IndicatorCallbacks.ItemSelectListener tabSelectListener = new IndicatorCallbacks.ItemSelectListener() {

		@Override
		public void onItemSelected(View view, int index, int preIndex) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			hideAllFragments(ft);
			switch (index) {
			case 0:
				if(allFragment == null){
					allFragment = new ContactsAllFragment();
					ft.add(R.id.contacts_container,allFragment);
				}else{
					ft.show(allFragment);
				}
				break;
			case 1:
				if(orgFragment == null){
					orgFragment = new ContactsOrgFragment();
					ft.add(R.id.contacts_container,orgFragment);
				}else{
					ft.show(orgFragment);
				}
				break;
			case 2:
				if(personGroupFragment == null){
					personGroupFragment = new ContactsGroupFragment();
					// The three group tabs share one fragment class and differ only in the type
					// set here: 2 for tab 2, 0 for tab 3 and 1 for tab 4.
					personGroupFragment.setGroupType(2);
					ft.add(R.id.contacts_container,personGroupFragment);
				}else{
					ft.show(personGroupFragment);
				}
				break;
			case 3:
				if(innerGroupFragment == null){
					innerGroupFragment = new ContactsGroupFragment();
					innerGroupFragment.setGroupType(0);
					ft.add(R.id.contacts_container,innerGroupFragment);
				}else{
					ft.show(innerGroupFragment);
				}
				break;
			case 4:
				if(outerGroupFragment == null){
					outerGroupFragment = new ContactsGroupFragment();
					outerGroupFragment.setGroupType(1);
					ft.add(R.id.contacts_container,outerGroupFragment);
				}else{
					ft.show(outerGroupFragment);
				}
				break;
			}
			ft.commitAllowingStateLoss();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	public void onContactsLoaded(int status, String message,ContactsInfo.Contacts contacts) {
		getBaseActivity().dismissProgress();
		if(status == 1){
			// Example: with nothing stored locally, the first successful load builds the tabs and
			// leaves firstLoad true, and a later successful load finds the tabs present and clears
			// it.
			if(groupList.size()==0){
				initGroups();
			}else{
				firstLoad = false;
			}
			showContacts(contacts);
		}else{
			toast.show(message, true);
		}
	}

	@Override
	public void processClick2(View v) {

	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		indicator = (ScrollIndicatorView) findView(R.id.contacts_scrollIndicatorView);
		fragmentManager = getFragmentManager();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		tabTitles = getResources().getStringArray(R.array.contacts);
		initAllFragment();
		initIndicator();
		loadContacts();
	}

	public boolean isFirstLoad() {
		return firstLoad;
	}

}
