/*
 * Hosts a row of tabs and swaps one child fragment at a time in contacts_container. The
 * all-contacts tab is added at start-up and given the activity's person list. The other tabs are
 * created the first time they are picked, then hidden and shown on later switches. The tab titles
 * come from a string array whose order must match the indices in tabSwitchListener. These are 0
 * all, 1 organization, 2/3/4 groups in modes 2, 0 and 1.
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
import com.mirotec.office.view.indicator.transition.ColorTransitionBuilder;
import com.mirotec.office.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple subclass of Fragment
 */
public class StaticSelectFragment extends CommunicateFragment {

    private List<ContactGroupData> groupDataList;//分组目录数据
    private ContactGroupAdapter2 tabAdapter;
    private ScrollIndicatorView indicatorView;

    private StaticAllFragment allFragment;//全部联系人列表
    private StaticOrgFragment orgFragment;//按组织架构浏览
    private StaticGroupFragment twoModeFragment;
    private StaticGroupFragment zeroModeFragment;
    private StaticGroupFragment oneModeFragment;

    private String[] tabTitles;

    private FragmentManager fragmentManager;

    /**
     * Not read anywhere in this class.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void initVars() { }

    @Override
    public void initViews() {
        indicatorView = (ScrollIndicatorView)findView(R.id.contacts_scrollIndicatorView);

        fragmentManager = getFragmentManager();
    }

    @Override
    public void initListeners() { }

    @Override
    public void initData() {
        // The first tab's fragment is added up front, because tab 0 is selected before the tab
        // listener exists.
        addAllFragment();

        initTabs();

        // The cast requires the host activity to be SelectContactActivity.
        SelectContactModel model = ((SelectContactActivity) getActivity()).getSelectedModel();
        if (model != null) {
            // This runs before the child fragment's views exist; the sorted rows reach its list
            // later through its handler.
            allFragment.setPersonList(model.getPersonGroupModelList());
        }

        super.onResume();
    }

    @Override
    public void processClick2(View v) { }

    private void initTabs() {
        groupDataList = new ArrayList<ContactGroupData>();
        tabAdapter = new ContactGroupAdapter2(getActivity(),groupDataList);
        indicatorView.setAdapter(tabAdapter);

        int normalColor = getResources().getColor(R.color.font_color_main);
        int selectColor = getResources().getColor(R.color.font_color_first);
        indicatorView.setScrollBar(new ScrollBar(getActivity(), normalColor,5));
        indicatorView.setOnTransitionListener((new ColorTransitionBuilder().setColor(normalColor, selectColor)).
                setSize(14.0F,14.0F));

        // Tab 0 is selected before tabSwitchListener is registered, so the fragment added by
        // addAllFragment is the one shown.
        indicatorView.setCurrentItem(0, true);
        indicatorView.setOnItemSelectListener(tabSwitchListener);

        tabTitles = getResources().getStringArray(R.array.select_contact_static);
        // The tab list is filled after the adapter is attached, and refresh redraws the tabs.
        loadTabData();
    }

    private void loadTabData() {
        for(int i = 0; i < tabTitles.length; i++) {
            ContactGroupData data = new ContactGroupData();
            data.setName(tabTitles[i]);
            groupDataList.add(data);
        }
        tabAdapter.refresh();
    }

    private void addAllFragment() {
        allFragment = new StaticAllFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.contacts_container,allFragment);
        // commitAllowingStateLoss commits even after the activity has saved its state, at the cost
        // of losing this change if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Every child that exists is hidden, so after the switch only the chosen one is visible.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if(allFragment != null) {
            transaction.hide(allFragment);
        }
        if(orgFragment != null) {
            transaction.hide(orgFragment);
        }
        if(twoModeFragment != null) {
            transaction.hide(twoModeFragment);
        }
        if(zeroModeFragment != null) {
            transaction.hide(zeroModeFragment);
        }
        if(oneModeFragment != null) {
            transaction.hide(oneModeFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(tabAdapter != null) {
            tabAdapter.refresh();
        }
    }

    IndicatorCallbacks.ItemSelectListener tabSwitchListener = new IndicatorCallbacks.ItemSelectListener(){

        @Override
        public void onItemSelected(View view, int index, int prevIndex) {

            // The model is read on every switch but passed only to fragments created now;
            // fragments that already exist keep the model they were first given.
            SelectContactModel model = ((SelectContactActivity) getActivity()).getSelectedModel();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideAllFragments(transaction);
            switch (index) {
                case 0 :
                    if(allFragment == null) {
                        allFragment = new StaticAllFragment();
                        allFragment.setPersonList(model.getPersonGroupModelList());
                        transaction.add(R.id.contacts_container,allFragment);
                    }else {
                        transaction.show(allFragment);
                    }
                    // For a fragment created in this transaction, its list view does not exist
                    // yet, so this refresh does nothing.
                    allFragment.refreshList();
                    break;
                case 1 :
                    if(orgFragment == null) {
                        orgFragment = new StaticOrgFragment();
                        orgFragment.setContactModel(model);
                        transaction.add(R.id.contacts_container,orgFragment);
                    }else {
                        transaction.show(orgFragment);
                    }
                    orgFragment.refreshList();
                    break;
                case 2 :
                    if(twoModeFragment == null) {
                        twoModeFragment = new StaticGroupFragment();
                        // The mode is set before the fragment is added, because
                        // StaticGroupFragment reads it only when it builds its adapter.
                        twoModeFragment.setGroupMode(2);
                        twoModeFragment.setContactModel(model);
                        transaction.add(R.id.contacts_container,twoModeFragment);
                    }else {
                        transaction.show(twoModeFragment);
                    }
                    twoModeFragment.refreshList();
                    break;
                case 3:
                    if(zeroModeFragment == null) {
                        zeroModeFragment = new StaticGroupFragment();
                        zeroModeFragment.setGroupMode(0);
                        zeroModeFragment.setContactModel(model);
                        transaction.add(R.id.contacts_container,zeroModeFragment);
                    }else {
                        transaction.show(zeroModeFragment);
                    }
                    zeroModeFragment.refreshList();
                    break;
                case 4:
                    if(oneModeFragment == null) {
                        oneModeFragment = new StaticGroupFragment();
                        oneModeFragment.setGroupMode(1);
                        oneModeFragment.setContactModel(model);
                        transaction.add(R.id.contacts_container,oneModeFragment);
                    }else {
                        transaction.show(oneModeFragment);
                    }
                    oneModeFragment.refreshList();
                    break;
            }
            // One commit applies the hides together with the add or show, so the container changes
            // in a single step.
            transaction.commitAllowingStateLoss();
        }
    };
}
