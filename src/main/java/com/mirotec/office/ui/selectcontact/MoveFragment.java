/*
 * Shows one tab's list of selectable contacts, built from a shared SelectContactModel and the tab
 * position passed to SelectContactAdapter2.
 */
package com.mirotec.office.ui.selectcontact;

import android.view.View;
import android.widget.ListView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.SelectContactAdapter2;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;

public class MoveFragment extends CommunicateFragment {

	private SelectContactAdapter2 adapter;
	private ListView listView;
	private SelectContactModel model = new SelectContactModel();
	private int position;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_move;
	}

	public void setModel(SelectContactModel model) {
		// Null is ignored, so the list always has a model and falls back to the empty one created
		// with the field.
		if (model != null)
			this.model = model;
	}

	@Override
	public void initVars() {
	
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void initViews() {
		listView = (ListView) findView(R.id.fragment_move_listview);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		if (model != null) {
			// The adapter receives the position once here, so setPosition must be called before
			// this runs.
			adapter = new SelectContactAdapter2<>(getActivity(), model, position);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void processClick2(View arg0) {

	}

	public void refreshList() {
		super.onResume();
		// MoveSelectFragment calls this right after queuing a new fragment, before initViews has
		// set listView, so the null check skips the redraw.
		if (listView != null) {
			listView.invalidateViews();
		}
	}

}
