/*
 * Hosts OrganizationSelectFragment in source 2 mode, the reselect flow. There the fragment fetches
 * the list itself and closes this activity on back or after a successful switch.
 */
package com.mirotec.office.ui.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.login.OrganizationSelectFragment;

/**
 * 重新选择组织界面
 */
public class OrganizationSelectActivity extends CommunicateActivity {

    @Override
    public Object getContentView() {
        return R.layout.activity_organization_select;
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        // 启动相关界面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OrganizationSelectFragment f = new OrganizationSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("organization_select_source", 2);
        f.setArguments(bundle);
        transaction.replace(R.id.framelayout_container, f);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
    }

}
