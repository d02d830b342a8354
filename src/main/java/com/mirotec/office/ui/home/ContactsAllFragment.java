package com.mirotec.office.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ContactsAdapter;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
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

/**
 * Flat contact list, sorted by pinyin name, with a header row before each first letter and a side
 * bar that jumps to those headers.
 */
public class ContactsAllFragment extends CommunicateFragment{

	private PinnedSectionListView listView;

	private WaveSideBar sideBar;

	private List<ContactsUser> displayList;

	private List<ContactsUser> sourceList;

	private ContactsAdapter adapter;

	private Map<String, Integer> letterIndexMap;

	/**
	 * The handler is bound to the looper of the thread that constructs the fragment. The adapter
	 * refresh and side bar visibility change therefore run there, not on the sort thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The rows and letter map built on the sort thread replace the current ones here, on the UI thread.
			Object[] result = (Object[]) msg.obj;
			letterIndexMap = (Map<String, Integer>) result[1];
			displayList.clear();
			displayList.addAll((List<ContactsUser>) result[0]);
			// The side bar is hidden when there are no rows to jump to.
			if(displayList==null || displayList.size()==0){
				sideBar.setVisibility(View.GONE);
			}else{
				sideBar.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			return false;
		}
	});

	/**
	 * Runs on a background thread. It sorts sourceList in place, then builds the rows and a new
	 * letter map; the handler puts the rows into displayList and the map into letterIndexMap, so the adapter keeps its list
	 * instance and the list view never sees it change off the UI thread. Sorts run one at a time,
	 * each on the list that sourceList holds when it begins, which no setter changes afterwards: the
	 * last sort to post is that of the latest data.
	 */
	private Runnable sortRunnable = new Runnable() {

		@Override
		public synchronized void run() {
			List<ContactsUser> sourceList = ContactsAllFragment.this.sourceList;
			// With no contacts it returns without posting, so the previous rows stay on screen.
			if(sourceList==null || sourceList.size()==0){
				return;
			}
			PinyinComparator cmp = new PinyinComparator();
			Collections.sort(sourceList,cmp);

			List<ContactsUser> rows = new ArrayList<ContactsUser>();

			Map<String, Integer> letterIndexMap = new HashMap<String, Integer>();

			ContactsUser user = null;
			ContactsUser header;
			// insert a header item before the first user of each letter
			for (int i = 0; i < sourceList.size();i++) {
				user = sourceList.get(i);
				String letter = user.getLetter();
				if(!letterIndexMap.containsKey(letter)){
					header = new ContactsUser();
					header.setItemType(0);
					header.setLetter(letter);
					rows.add(header);
					// Example: sorted users A1, A2, B1 give rows [A header, A1, A2, B header, B1].
					// The map then holds A→0 and B→3.
					letterIndexMap.put(letter, rows.size() - 1);
				}
				rows.add(user);
			}
			handler.sendMessage(handler.obtainMessage(0, new Object[]{rows, letterIndexMap}));
		}
	};

	WaveSideBar.OnIndexSelectListener sideBarListener = new WaveSideBar.OnIndexSelectListener() {

		@Override
		public void onSelectIndexItem(String letter) {
			// Letters that have no contacts are ignored.
			if(letterIndexMap.containsKey(letter)){
				int pos = letterIndexMap.get(letter);
				listView.setSelection(pos);
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contacts_org;
	}

	@Override
	public void processClick2(View v) {

	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		listView = (PinnedSectionListView)findView(R.id.contacts_listview);
		sideBar = (WaveSideBar)findView(R.id.contacts_sidebar);
	}

	@Override
	public void initListeners() {
		sideBar.setOnSelectIndexItemListener(sideBarListener);
	}

	@Override
	public void initData() {
		if(displayList==null){
			displayList = new ArrayList<ContactsUser>();
		}
		adapter = new ContactsAdapter(getActivity(),displayList);
		listView.setAdapter(adapter);
	}

	/**
	 * The caller's list becomes sourceList itself, so the sort reorders that list.
	 */
	public void setContacts(List<ContactsUser> data){
		if (sourceList == null) {
			sourceList = new ArrayList<ContactsUser>();
		}
		sourceList = data;
		new Thread(sortRunnable).start();
	}

	/**
	 * A null argument is ignored. Otherwise the users of every department are flattened into a new
	 * list, which then becomes sourceList; the old one may still be sorting.
	 */
	public void setDepartments(List<DepartmentData> departments){
		if (departments != null) {
			// 新建集合
			List<ContactsUser> list = new ArrayList<ContactsUser>();

			// 遍历部门列表，获取部门下的联系人，
			List<ContactsUser> users;
			for (DepartmentData dept : departments) {
				users = dept.getUserData();
				if (users != null && users.size() > 0) {
					// 将联系人添加到集合
					for (ContactsUser user : users) {
						list.add(user);
					}
				}
			}
			sourceList = list;

			new Thread(sortRunnable).start();
		}
	}

	public class PinyinComparator implements Comparator{
		public int comparePinyin(ContactsUser u1, ContactsUser u2) {
			// Names are compared with a Chinese-locale Collator.
			Collator cmp = Collator.getInstance(Locale.CHINA);
			return cmp.compare(u1.getPinyinName(), u2.getPinyinName());
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return comparePinyin((ContactsUser)arg0, (ContactsUser)arg1);
		}
	}
}
