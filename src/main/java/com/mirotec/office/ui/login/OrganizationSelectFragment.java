/*
 * Lets the user pick one organization from a list, then either enters the home screen or switches
 * the current organization. The "organization_select_source" argument picks the mode. In mode 1,
 * the default, the list arrives in the arguments. In mode 2 the list is requested through
 * CommunicationFacade with the stored ucId and filled in by onOrganizationsUpdated. The adapter
 * holds the selected row: item clicks change it and the enter button reads it. saveLoginInfo
 * copies the chosen organization into the shared LoginInfo and the IM current user; in mode 2 this
 * happens only once onClassScoreFailure gets status 1.
 */
package com.mirotec.office.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.framework.adapter.OrganizationSelectAdapter;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.ui.im.ImManager;
import com.igexin.sdk.PushManager;
import com.vendor.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectFragment extends CommunicateFragment implements AdapterView.OnItemClickListener, LoginActivity.BackKeyHandler {
    // 用于接收外部传递到此界面的数据
    private List<OrganizationData> organizations;
    // 界面中控件
    private Button enterButton;
    private ListView listView;
    // 适配器
    private OrganizationSelectAdapter adapter;
    // 标志位，区分进入此界面的来源（1：登录后选择，2：重新选择机构）
    private int selectSource = 1;

    /**
     * Overwrites the shared LoginInfo in place with the chosen organization's ids (as strings),
     * names and avatar. The IM user is built from the organization's user_id, so the IM identity
     * follows the chosen organization as well.
     */
    private void saveLoginInfo(OrganizationData organizationData) {
        // 存入应用实例
        LoginInfo loginInfo = EdugateApplication.getLoginInfo();
        loginInfo.setOrgId(String.valueOf(organizationData.getOrg_id()));
        loginInfo.setUserId(String.valueOf(organizationData.getUser_id()));
        loginInfo.setOrgName(organizationData.getOrg_name_cn());
        loginInfo.setTeacherName(organizationData.getTech_name());
        loginInfo.setHeadurl(organizationData.getHeadurl());
        loginInfo.setOrgs(1);
        EdugateApplication.setLoginInfo(loginInfo);
        // 保存用户信息到当前环境
        EaseUser currentUser = new EaseUser(String.valueOf(organizationData.getUser_id()));
        currentUser.setAvatar(organizationData.getHeadurl());
        currentUser.setNickname(organizationData.getTech_name());
        currentUser.setNick(organizationData.getTech_name());
        ImManager.getInstance().setCurrentUser(currentUser);
    }

    /**
     * Appends the fetched list and preselects the row whose org_id equals the stored orgId, or row
     * 0 if none matches. Example: stored orgId "12" and ids 7, 12, 30 give position 1. A null list
     * or null LoginInfo leaves the screen unchanged.
     */
    private void showOrganizations(ArrayList<OrganizationData> organizationList) {
        if (organizationList != null) {
            LoginInfo loginInfo = EdugateApplication.getLoginInfo();
            if (loginInfo != null) {
                String orgId = loginInfo.getOrgId();
                // 在组织列表中寻找已配置的机构,如没有则设置为第一个
                int selectedPosition = 0;
                for (int i = 0; i < organizationList.size(); i++) {
                    String temp = String.valueOf(organizationList.get(i).getOrg_id());
                    if (orgId.equals(temp)) {
                        selectedPosition = i;
                        break;
                    }
                }
                // Adds to the same list object the adapter was built over, so notifyDataSetChanged
                // is enough to show it; assigning a new list to the field would not reach the
                // adapter.
                organizations.addAll(organizationList);
                adapter.setSelectedPosition(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // getArguments must be non-null here. Any source other than 2 is handled as the login
        // flow.
        selectSource = bundle.getInt("organization_select_source", 1);
        // 设置界面标题栏
        ((TextView) findView(R.id.textview_title)).setText(R.string.login_title_org_select);
        // 根据进入方式的不同,初始化不同结果
        if (selectSource == 2) {
            // Only the reselect flow shows a back arrow; its click reaches processClick2, which
            // closes the host activity.
            ImageView imageView_back = (ImageView) findView(R.id.imageview_back);
            imageView_back.setVisibility(View.VISIBLE);
            imageView_back.setOnClickListener(this);
        } else {
            // In the login flow the list comes prebuilt from the caller, and this fragment
            // registers itself as LoginActivity's back-key handler.
            organizations = (ArrayList<OrganizationData>) bundle.getSerializable("organization_select_list");
            ((LoginActivity) getActivity()).setBackKeyHandler(this);
        }
    }

    /**
     * Reads the saved login from LoginInfoDao and closes the host activity when the login or its
     * ucId is missing. Otherwise it shows a spinner, starts the request and binds the adapter to a
     * new empty list; the reply in onOrganizationsUpdated fills that list.
     */
    private void requestOrganizations() {
        LoginInfoDao loginInfoDao = new LoginInfoDao();
        LoginInfo loginInfo = loginInfoDao.getLoginInfo();
        if (loginInfo == null) {
            getActivity().finish();
            return;
        }
        String ucId = loginInfo.getUcId();
        // 数据有效性检查
        if (ucId != null && !"".equals(ucId)) {
            showProgress("");
            organizations = new ArrayList<OrganizationData>();
            // Communication
            CommunicationFacade.sendObject(1004, this);
            CommunicationFacade.removeOne(ucId);
            adapter = new OrganizationSelectAdapter(getActivity(), organizations);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        // initArguments runs before the lookups and before initData, since it sets selectSource
        // and, for source 1, the list the adapter wraps.
        initArguments();
        listView = (ListView) findView(R.id.login_org_select_listview);
        enterButton = (Button) findView(R.id.login_org_select_enter);
    }

    @Override
    public void initListeners() {
        enterButton.setSelected(true);
        setOnClick(enterButton);
    }

    @Override
    public void initData() {
        // Source 2 builds the adapter inside requestOrganizations; source 1 builds it here over
        // the list passed in.
        if (selectSource == 2) {
            // 发起请求
            requestOrganizations();
        } else {
            adapter = new OrganizationSelectAdapter(getActivity(), organizations);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void processClick2(View view) {
        switch (view.getId()) {
            case R.id.login_org_select_enter:
                // The position is 0 unless a row was tapped or showOrganizations preselected one;
                // the empty check below keeps organizations.get in range.
                int selectPosition = adapter.getSelectedPosition();
                if (organizations.isEmpty()) {
                    break;
                }
                OrganizationData organizationData = organizations.get(selectPosition);
                // The login flow saves at once and opens HomeActivity with the
                // "regist_getui_clientId" flag. The reselect flow only sends the org id, teacher
                // name and user id, and waits for onClassScoreFailure before saving anything.
                if (selectSource == 1) {
                    saveLoginInfo(organizationData);

                    // 跳转到主界面
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("regist_getui_clientId", true);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    CommunicationFacade.sendObject(1005, this);
                    CommunicationFacade.removeThree(String.valueOf(organizationData.getOrg_id()),
                            organizationData.getTech_name(), EdugateApplication.getLoginUserId());
                }
                break;
            case R.id.imageview_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws only when the tapped row differs from the current selection.
        if (adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOrganizationsUpdated(int status, String msg, ArrayList<OrganizationData> organizationList) {
        dismissProgress();
        if (status == 1) {
            showOrganizations(organizationList);
        } else {
            toast.show(msg, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organization_select;
    }

    @Override
    public boolean onBackKey() {
        return false;
    }

    @Override
    public void onClassScoreFailure(int message, String response) {
        if (message == 1) {
            saveLoginInfo(organizations.get(adapter.getSelectedPosition()));
            // The home screen below keeps running: its authority map is fetched again for the new
            // organisation.
            CommunicationFacade.sendObject(1100, EdugateApplication.getHomeActivity());
            CommunicationFacade.openOne(EdugateApplication.getLoginUserId());
            String clientId = PushManager.getInstance().getClientid(getActivity());
            CommunicationFacade.sendObject(1080, this);
            CommunicationFacade.unregisterTwo(EdugateApplication.getLoginUserId(), clientId);
            getActivity().finish();
        } else {
            toast.show(response, true);
        }
    }

    @Override
    public void onTaskListFailure(int code, String msg) {
    }

}
