/*
 * Shows a scrollable tab strip whose titles come from a string array and places one MoveFragment
 * per tab into a shared container. The first tab's fragment is added directly at start. Later tab
 * selections lazily create the fragment for that position, give it the host activity's selected
 * model, and hide the others in the same transaction. The host must be a SelectContactActivity,
 * since both paths cast to it to read the model.
 */
package com.mirotec.office.ui.selectcontact;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ContactGroupAdapter2;
import com.mirotec.office.framework.object.contacts.ContactGroupData;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.view.indicator.IndicatorCallbacks;
import com.mirotec.office.view.indicator.ScrollIndicatorView;
import com.mirotec.office.view.indicator.slidebar.ColorBar;
import com.mirotec.office.view.indicator.transition.ColorTransitionBuilder;

import java.util.ArrayList;
import java.util.List;

public class MoveSelectFragment extends CommunicateFragment {

	private ScrollIndicatorView indicator;

	private String[] titles;
	private FragmentManager fragmentManager;
	/**
	 * Up to four tabs have fragments. Each is created once and afterwards only hidden or shown, so
	 * its list keeps its state across tab switches.
	 */
	private MoveFragment firstFragment;
	private MoveFragment secondFragment;
	private MoveFragment thirdFragment;
	private MoveFragment fourthFragment;

	private ContactGroupAdapter2 tabAdapter;
	private List<ContactGroupData> groups;

	IndicatorCallbacks.ItemSelectListener tabListener = new IndicatorCallbacks.ItemSelectListener() {

		@Override
		public void onItemSelected(View tabItemView, int position, int prePosition) {
			// The model is read on every selection but only handed to a fragment when that
			// fragment is created.
			SelectContactModel model = ((SelectContactActivity) getActivity()).getSelectedModel();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// Hiding everything first leaves only the selected fragment visible after the commit;
			// a position above 3 leaves all of them hidden.
			hideFragments(ft);
			switch (position) {
			case 0:
				if (firstFragment == null) {
					firstFragment = new MoveFragment();
					firstFragment.setPosition(0);
					firstFragment.setModel(model);
					ft.add(R.id.select_contact_move_container, firstFragment);
				} else {
					ft.show(firstFragment);
				}

				// refreshList runs before the transaction commits, so on a newly created fragment
				// it finds no list yet and does nothing.
				firstFragment.refreshList();

				break;
			case 1:
				if (secondFragment == null) {
					secondFragment = new MoveFragment();
					secondFragment.setPosition(1);
					secondFragment.setModel(model);
					ft.add(R.id.select_contact_move_container, secondFragment);
				} else {
					ft.show(secondFragment);
				}

				secondFragment.refreshList();
				break;
			case 2:
				if (thirdFragment == null) {
					thirdFragment = new MoveFragment();
					thirdFragment.setPosition(2);
					thirdFragment.setModel(model);
					ft.add(R.id.select_contact_move_container, thirdFragment);
				} else {
					ft.show(thirdFragment);
				}

				thirdFragment.refreshList();
				break;
			case 3:
				if (fourthFragment == null) {
					fourthFragment = new MoveFragment();
					fourthFragment.setPosition(3);
					fourthFragment.setModel(model);
					ft.add(R.id.select_contact_move_container, fourthFragment);
				} else {
					ft.show(fourthFragment);
				}

				fourthFragment.refreshList();
				break;
			default:
				break;
			}
			// Allowing state loss lets the switch go through even after the host has saved its
			// state, at the cost that the change may not be restored.
			ft.commitAllowingStateLoss();
		}
	};

	private void hideFragments(FragmentTransaction ft) {
		if (firstFragment != null) {
			ft.hide(firstFragment);
		}
		if (secondFragment != null) {
			ft.hide(secondFragment);
		}
		if (thirdFragment != null) {
			ft.hide(thirdFragment);
		}
		if (fourthFragment != null) {
			ft.hide(fourthFragment);
		}
	}

	/**
	 * Shows tab 0's content at start without a selection event; tabListener later reuses this
	 * instance through ft.show.
	 */
	private void addFirstFragment() {
		SelectContactModel model = ((SelectContactActivity) getActivity()).getSelectedModel();
		firstFragment = new MoveFragment();
		firstFragment.setPosition(0);
		firstFragment.setModel(model);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.select_contact_move_container, firstFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_move;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		indicator = (ScrollIndicatorView) findView(R.id.select_move_scrollIndicatorView);
		fragmentManager = getFragmentManager();
	}

	private void initIndicator() {
		groups = new ArrayList<>();
		// groups starts empty and is filled by initTabs, which needs this list to exist.
		tabAdapter = new ContactGroupAdapter2(getActivity(), groups);
		indicator.setAdapter(tabAdapter);

		int colorMain = getResources().getColor(R.color.font_color_main);
		int colorFirst = getResources().getColor(R.color.font_color_first);
		indicator.setScrollBar(new ColorBar(getActivity(), colorMain, 5));

		indicator.setOnTransitionListener(
				new ColorTransitionBuilder().setColor(colorMain, colorFirst).setSize(14.0F, 14.0F));
		indicator.setCurrentItem(0, true);
		// The listener is attached after setCurrentItem(0, true), and tab 0's fragment already
		// comes from addFirstFragment.
		indicator.setOnItemSelectListener(tabListener);
	}

	private void initTabs() {

		// One tab is added per title, but only the first four positions have fragments in
		// tabListener.
		for (int i = 0; i < titles.length; i++) {
			ContactGroupData group = new ContactGroupData();
			group.setName(titles[i]);
			groups.add(group);
		}
		tabAdapter.refresh();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		// The order matters: the first fragment is queued, then initIndicator creates groups and
		// the adapter, then initTabs fills them.
		titles = getResources().getStringArray(R.array.select_contact_move);
		addFirstFragment();
		initIndicator();
		initTabs();
	}

	@Override
	public void processClick2(View arg0) {

	}

}
