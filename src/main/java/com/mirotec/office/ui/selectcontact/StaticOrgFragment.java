/*
 * Shows a department tree for choosing from an expandable list backed by SelectContactAdapter. The
 * model must be set with setContactModel before initData, which is the only place the adapter is
 * built.
 */
package com.mirotec.office.ui.selectcontact;

import android.view.View;
import android.widget.ExpandableListView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.SelectContactAdapter;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;

/**
 * A simple subclass of Fragment,multi-level branches choose an organization.
 */
public class StaticOrgFragment extends CommunicateFragment {

    private ExpandableListView listView;
    private SelectContactModel contactModel;
    private SelectContactAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_group;
    }

    @Override
    public void initVars() { }

    @Override
    public void initViews() {
        listView = (ExpandableListView)findView(R.id.contacts_expandableListView);
    }

    @Override
    public void initListeners() { }

    @Override
    public void initData() {
        // With no model or department list, no adapter is set and the list stays empty.
        if(contactModel != null && contactModel.getDeptDataModelList() != null) {
            adapter = new SelectContactAdapter(getActivity(),contactModel);
            listView.setAdapter(adapter);
            // The adapter's check counts are sized to the number of departments.
            adapter.initCheckCounts(contactModel.getDeptDataModelList().size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processClick2(View v) { }

    public void setContactModel(SelectContactModel model) {
        // A null model is ignored, so any earlier model is kept.
        if(model != null) {
            contactModel = model;
        }
    }

    public void refreshList() {
        if(listView != null) {
            listView.invalidateViews();
        }
    }
}
