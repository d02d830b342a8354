/*
 * Lets the user pick one contact from an alphabetised list with letter headers and a side bar for
 * jumping between letters. Contacts come from the local OrgContactsDao, or from a server request
 * when the local store is empty; in that case onContactsLoaded flattens each department's users.
 * showContacts sorts them, inserts headers and refills the same users list the adapter was built
 * on. A user passed in the select_single_request extra starts selected, and save returns the
 * chosen entry as select_single_result.
 */
package com.mirotec.office.ui.selectcontact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.framework.adapter.ContactUserAdapter;
import com.mirotec.office.framework.object.contacts.ContactsInfo;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.widget.PinnedSectionListView;
import com.mirotec.office.widget.WaveSideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SingleSelectFragment extends CommunicateFragment {

	private PinnedSectionListView listView;
	private WaveSideBar sideBar;

	/**
	 * Holds both header entries and contacts, so list positions count headers too; the adapter
	 * keeps this same list object.
	 */
	private List<ContactsUser> users;
	private ContactUserAdapter adapter;

	/**
	 * Used by showContacts on the first matching id and then cleared, so later loads do not
	 * reselect it.
	 */
	private ContactsUser selectedUser;

	/**
	 * Maps each initial letter to the index of its header entry in users.
	 */
	private Map<String, Integer> letterPositions;

	private void showContacts(List<ContactsUser> result) {
		// An empty result keeps the previous list and leaves the side bar untouched.
		if (result == null || result.size() == 0) {
			return;
		}

		Collections.sort(result, new PinyinComparator());

		if (users == null) {
			users = new ArrayList<>();
		} else {
			// The list is cleared rather than replaced because the adapter holds this exact
			// object; a new list would never reach the screen.
			users.clear();
		}

		if (letterPositions == null) {
			letterPositions = new HashMap<>();
		} else {
			letterPositions.clear();
		}

		for (int i = 0; i < result.size(); i++) {
			ContactsUser user = result.get(i);
			String letter = user.getLetter();

			// Marks the preselected user by matching userId, only while selectedUser is still set.
			if (selectedUser != null && user.getUserId().equals(selectedUser.getUserId())) {
				user.setSelect(true);
				selectedUser = null;
			}

			// insert a section header entry for each new initial letter
			if (!letterPositions.containsKey(letter)) {
				ContactsUser letterUser = new ContactsUser();
				letterUser.setItemType(0);
				letterUser.setLetter(letter);

				users.add(letterUser);
				// For example, sorted users with letters A, A, B produce users = [A header, user,
				// user, B header, user] and letterPositions = {A=0, B=3}.
				letterPositions.put(letter, users.size() - 1);
			}
			users.add(user);
		}
		if (users.size() > 0)
			sideBar.setVisibility(View.VISIBLE);

		adapter.notifyDataSetChanged();
	}

	private void initTitleBar() {
		/*title bar*/
		((TextView) findView(R.id.textview_title)).setText(R.string.work_att_select_approver);
		TextView saveTextView = (TextView) findView(R.id.textview_right);
		saveTextView.setVisibility(View.VISIBLE);
		saveTextView.setText(R.string.work_att_save);
		saveTextView.setTextColor(getResources().getColor(R.color.font_color_main));
		saveTextView.setOnClickListener(this);
		ImageView backImageView = (ImageView) findView(R.id.imageview_back);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);
	}

	private void loadContacts() {
		OrgContactsDao dao = new OrgContactsDao();
		List<ContactsUser> result = dao.findAll();

		// A null result is treated like an empty store and triggers the server request.
		if (result == null) {
			result = new ArrayList<>();
		}
		if (result.size() == 0) {
			// The progress shown here is dismissed in onContactsLoaded.
			getBaseActivity().showProgress("");
			requestContacts();
		} else {

			showContacts(result);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contacts_single;
	}

	@Override
	public void onContactsLoaded(int result, String message,
			ContactsInfo.Contacts contacts) {
		getBaseActivity().dismissProgress();
		// Only result 1 counts as success; any other value shows the server message.
		if (result == 1) {
			List<DepartmentData> departmentData = contacts.getOrganization().getDeptData();
			if (departmentData == null) {
				departmentData = new ArrayList<>();
			}
			showDepartments(departmentData);
		} else {
			toast.show(message, true);
		}
	}

	@Override
	public void processClick2(View v) {

		switch (v.getId()) {

		case R.id.imageview_back:
			getActivity().finish();
			break;
		case R.id.textview_right:
			// Save does nothing until a row is selected; getSelectedPosition is an index into
			// users, headers included.
			if (users != null && adapter.getSelectedPosition() != -1) {
				Intent data = new Intent();

				data.putExtra("select_single_result", users.get(adapter.getSelectedPosition()));

				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Collects users from every department into one list and skips departments with none;
	 * showContacts then ignores an empty total.
	 */
	public void showDepartments(List<DepartmentData> departmentData) {
		if (departmentData != null) {
			List<ContactsUser> result = new ArrayList<>();
			for (DepartmentData data : departmentData) {
				List<ContactsUser> userData = data.getUserData();
				if (userData != null && userData.size() > 0) {
					for (ContactsUser user : userData) {
						result.add(user);
					}
				}
			}
			showContacts(result);
		}
	}

	WaveSideBar.OnIndexSelectListener sideBarListener = new WaveSideBar.OnIndexSelectListener() {
		@Override
		public void onSelectIndexItem(String index) {
			// Letters with no contacts have no entry and are ignored, so the list stays where it
			// is.
			if (letterPositions.containsKey(index)) {
				listView.setSelection(letterPositions.get(index));
			}
		}
	};

	@Override
	public void initVars() {
		selectedUser = (ContactsUser) getActivity().getIntent().getSerializableExtra("select_single_request");
	}

	@Override
	public void initViews() {
		initTitleBar();

		listView = (PinnedSectionListView) findView(R.id.contacts_listview);
		sideBar = (WaveSideBar) findView(R.id.contacts_sidebar);
	}

	@Override
	public void initListeners() {
		sideBar.setOnSelectIndexItemListener(sideBarListener);

	}

	@Override
	public void initData() {
		// users must exist before the adapter is built, since showContacts fills this list in
		// place.
		if (users == null) {
			users = new ArrayList<>();
		}
		adapter = new ContactUserAdapter(getActivity(), users);
		listView.setAdapter(adapter);
		loadContacts();
	}

	public void requestContacts() {
		CommunicationFacade.sendObject(1030, this);
		CommunicationFacade.deleteOne(EdugateApplication.getLoginUserId());
	}

	public class PinyinComparator implements Comparator {

		public int comparePinyin(ContactsUser lhs, ContactsUser rhs) {
			// Orders contacts by getPinyinName with a Collator for Locale.CHINA, so names are
			// compared by that locale's rules rather than by raw character codes.
			return Collator.getInstance(Locale.CHINA).compare(lhs.getPinyinName(), rhs.getPinyinName());
		}

		@Override
		public int compare(Object o1, Object o2) {
			return comparePinyin((ContactsUser) o1, (ContactsUser) o2);
		}
	}

}
