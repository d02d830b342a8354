/*
 * Handles the login reply along two paths that share the parsed LoginData. onSuccess stores the
 * session through LoginInfoDao, replacing any earlier record. When there is exactly one
 * organisation user, it also fills the user, organisation and teacher fields and sets the IM
 * current user. onSuccessCallback builds the list of organisations, tags each with its user id and
 * dispatches it under request code 1000. Failures dispatch 1000 with no list and the timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.framework.object.LoginData;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.framework.object.OrgusersInfo;
import com.mirotec.office.framework.object.UcUserInfo;
import com.mirotec.office.framework.object.UserInfo;
import com.mirotec.office.network.CommunicationService;
import com.mirotec.office.ui.im.ImManager;
import com.alibaba.fastjson.JSON;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 登陆请求返回的处理类
 *
 */
public class LoginHandler extends BaseJsonHttpResponseHandler<LoginData> {

    /**
     * Same object as the base class target, used for dispatching and resources.
     */
    private CommunicationService service;

    public LoginHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected LoginData parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson maps the body onto LoginData, and exceptions propagate through the throws
        // clause.
        return JSON.parseObject(rawJsonData, LoginData.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, LoginData response) {
        Log.e("LoginHandler", "-------onSuccess------->" + rawJsonResponse);
        // Nothing is stored unless the code is 1, so an error reply leaves any saved login
        // untouched.
        if (response.getCode() == 1) {
            UserInfo userInfo = response.getContent();
            // Returning here, before the clear below, keeps the earlier saved login when the
            // content is missing.
            if (userInfo == null) {
                return;
            }
            LoginInfoDao loginInfoDao = new LoginInfoDao();
            // The earlier record is cleared before the new one is built.
            if (null != loginInfoDao.getLoginInfo()) {
                loginInfoDao.clearLoginInfo();
            }
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUdid(userInfo.getUdid());
            loginInfo.setToken(userInfo.getToken());
            UcUserInfo ucUser = userInfo.getUcuser();
            if (ucUser != null) {
                // Concatenating with an empty string turns the id into a String whatever its
                // numeric type; without a uc user the field is left unset.
                loginInfo.setUcId("" + ucUser.getUc_id());
            }
            List<OrgusersInfo> users = userInfo.getOrgusers();
            // This return comes after the old record was cleared, so a login with no organisation
            // users ends with no record saved.
            if (users == null || users.size() == 0) {
                return;
            } else if (users.size() == 1) {
                OrgusersInfo orguser = users.get(0);
                loginInfo.setUserId("" + orguser.getUser_id());
                loginInfo.setOrgId("" + orguser.getOrg_id());
                loginInfo.setOrgName(orguser.getOrganization().getOrg_name_cn());
                loginInfo.setTeacherName(orguser.getTeacher().getTech_name());
                loginInfo.setHeadurl(orguser.getTeacher().getHeadurl());
                loginInfo.setOrgs(0);
                // The IM user is keyed by the org user id as a string, with the teacher's head url
                // as avatar and the teacher name in both nick fields.
                EaseUser easeUser = new EaseUser("" + orguser.getUser_id());
                easeUser.setAvatar(orguser.getTeacher().getHeadurl());
                easeUser.setNickname(orguser.getTeacher().getTech_name());
                easeUser.setNick(orguser.getTeacher().getTech_name());
                ImManager.getInstance().setCurrentUser(easeUser);
            }
            // Reached for one or more organisation users, e.g. three users save a record holding
            // only udid, token and uc id.
            loginInfoDao.saveLoginInfo(loginInfo);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LoginData errorResponse) {
        Log.e("LoginHandler", "-------onFailure------->" + rawJsonData);
        // Failures go to the login screen's onOrganizationsLoaded with no list. A null body gives 1008
        // and a non-null body, parsed or not, gives -1.
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(1000, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(1000, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, LoginData response) {
        Log.e("LoginHandler", "-------onSuccessCallback------->" + responseString);
        // Starts empty so that a non-1 code or missing content still dispatches a non-null list.
        List<OrganizationData> organizations = new ArrayList<OrganizationData>();
        if (response.getCode() == 1) {
            UserInfo userInfo = response.getContent();
            // Null content leaves the list empty, and the response is still reported.
            if (userInfo != null) {
                List<OrgusersInfo> orgUsers = userInfo.getOrgusers();
                if (orgUsers != null && orgUsers.size() != 0) {
                    int size = orgUsers.size();
                    for (int i = 0; i < size; i++) {
                        // The OrganizationData objects come from the parsed response and are
                        // tagged with the user id in place, so each list entry records which user
                        // belongs to that organisation.
                        OrganizationData organizationData = orgUsers.get(i).getOrganization();
                        organizationData.setUser_id(orgUsers.get(i).getUser_id());
                        organizations.add(organizationData);
                    }
                }
            }
        }
        // Code and tip pass through unchanged, e.g. code 1 with two org users sends a two-entry
        // list under 1000.
        this.service.dispatchDataCallback(1000, response.getCode(), organizations, response.getTip());
    }
}
