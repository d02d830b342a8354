/*
 * Builds the four-row personal menu and opens the screen for the tapped row. initData turns each
 * title into a MeItem, and the row index decides its dividers and whether it shows a "more" marker
 * or the organization name. onItemClick maps the same positions to activities, but only when a
 * network is available. hasOrganization reads the login info at both build time and click time to
 * decide how the organization row looks and whether tapping it does anything.
 */
package com.mirotec.office.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.MeListAdapter;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.me.MeItem;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.me.AboutActivity;
import com.mirotec.office.ui.me.OrganizationSelectActivity;
import com.mirotec.office.ui.me.PersonalActivity;
import com.mirotec.office.ui.me.SystemSettingActivity;
import com.mirotec.office.util.Connectivities;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends CommunicateFragment implements AdapterView.OnItemClickListener {

	/**
	 * The array order fixes the row positions; the switch statements in initData and onItemClick
	 * both assume this order, so reordering needs changes in all three places.
	 */
	private static final int[] menuTitles = { R.string.me_personal,
												R.string.me_organization,
												R.string.me_system_settings,
												R.string.me_about };
	
	private List<MeItem> menuItems;
	
	private ListView listView;
	
	private MeListAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_me;
	}

	@Override
	public void initVars() {
		
	}

	@Override
	public void initViews() {
		listView = (ListView) findView(R.id.me_info_list);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		menuItems = new ArrayList<MeItem>();
		for (int i = 0; i < menuTitles.length; i++) {
			MeItem item = new MeItem();
			item.setText(menuTitles[i]);
			switch (i) {
			case 1:
				item.setMiddleDivider(true);
				// With organizations the row shows a "more" marker; without them it shows the
				// login's organization name and is not tappable.
				if (hasOrganization()) {
					item.setMore(true);
				} else {
					item.setMore(false);
					item.setName(EdugateApplication.getLoginInfo().getOrgName());
				}
				break;
			case 2:
				item.setCategoryDivider(true);
				break;
			case 3:
				item.setMiddleDivider(true);
				break;
			default:
				break;
			}
			menuItems.add(item);
		}
		adapter = new MeListAdapter(getActivity(), menuItems);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void processClick2(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a network, tapping any row only shows a toast and opens nothing.
		if (!Connectivities.isNetworkAvailable(getActivity())) {
			toast.show(R.string.network_not_connection, true);
		} else {
			switch (position) {
			case 0:
				startActivity(new Intent(getActivity(), PersonalActivity.class));
				break;
			case 1:
				// Checked again at click time, so a tap on the organization row does nothing when
				// there are no organizations.
				if (hasOrganization()) {
					startActivity(new Intent(getActivity(), OrganizationSelectActivity.class));
				}
				break;
			case 2:
				startActivity(new Intent(getActivity(), SystemSettingActivity.class));
				break;
			case 3:
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns false when the login has a null or empty ucId, or an organization count of zero or
	 * less. For example, a set ucId with getOrgs() of 0 gives false.
	 */
	private boolean hasOrganization() {
		boolean result = true;
		LoginInfo info = EdugateApplication.getLoginInfo();
		String ucId = info.getUcId();
		if (ucId == null || "".equals(ucId) || info.getOrgs() <= 0) {
			result = false;
		}
		return result;
	}
}
