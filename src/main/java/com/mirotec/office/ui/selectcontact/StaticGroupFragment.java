/*
 * Shows contact groups in an expandable list through ContactGroupAdapter, in one of several group
 * modes. The mode defaults to 2. The model defaults to an empty SelectContactModel, and callers
 * replace it with the setters. Both values are read only in initData, so the setters must run
 * before the views are built.
 */
package com.mirotec.office.ui.selectcontact;

import android.view.View;
import android.widget.ExpandableListView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ContactGroupAdapter;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;

/**
 * A simple subclass of Fragment showing contact groups。
 */
public class StaticGroupFragment extends CommunicateFragment {

    private ExpandableListView listView;
    private ContactGroupAdapter adapter;

    private SelectContactModel contactModel;

    private int groupMode;

    public StaticGroupFragment() {
        super();
        groupMode = 2;
        contactModel = new SelectContactModel();
    }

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
        // With no inner group list, no adapter is set and the list stays empty.
        if(contactModel != null && contactModel.getInnerGroupModelList() != null) {
            adapter = new ContactGroupAdapter(getActivity(),contactModel,groupMode);
            adapter.setMode(groupMode);
            // The per-group expanded counts are sized to the number of inner groups.
            adapter.initExpandedCounts(contactModel.getInnerGroupModelList().size());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Only mode 1 turns on selection in the adapter.
            if(groupMode == 1) {
                adapter.setSelectionEnabled(true);
            }
        }
    }

    @Override
    public void processClick2(View v) { }

    public void setGroupMode(int mode) {
        groupMode = mode;
    }

    public void setContactModel(SelectContactModel model) {
        contactModel = model;
    }

    public void refreshList() {
        // listView is null until initViews runs, so an early call does nothing.
        if(listView != null) {
            listView.invalidateViews();
        }
    }

}
