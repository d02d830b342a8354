/*
 * Rebuilds the local contact directory from the contacts reply and tells listeners about it under
 * request code 1030. When the reply has code 1 and content, handleSuccess clears and refills four
 * tables: organization departments, organization contacts, groups and group members. It stamps
 * each user with the department or group it was listed under. In the same pass it fills an
 * ArrayMap of IM display entries for users, departments and groups, and gives it to ImManager.
 * handleSuccessCallback separately dispatches the parsed content, and handleFailure reports 1008
 * for a missing body or -1 otherwise, both with the timeout text.
 */
package com.mirotec.office.network.handler;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.GroupContactsDao;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.framework.object.contacts.ContactsInfo;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.framework.object.contacts.GroupData;
import com.mirotec.office.framework.object.contacts.OrgContactsData;
import com.mirotec.office.network.CommunicationService;
import com.mirotec.office.ui.im.ImManager;
import com.alibaba.fastjson.JSON;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ContactsHandler extends BaseJsonHttpResponseHandler<ContactsInfo> {

    /**
     * Kept beside the reference passed to super so the handle methods can dispatch and read string
     * resources.
     */
    private CommunicationService service;

    public ContactsHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected ContactsInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is not used; failure bodies are mapped into ContactsInfo the same way.
     */
    protected ContactsInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, ContactsInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ContactsInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * Only code 1 with non-null content rewrites anything; any other reply leaves all four tables
     * and the ImManager cache unchanged. response itself must be non-null.
     */
    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, ContactsInfo response) {
        Log.e("ContactsHandler", "-------onSuccess------->" + rawJsonResponse);
        if (response.getCode() == 1) {
            ContactsInfo.Contacts content = response.getContent();
            if (content != null) {
                // Users, departments and groups share this one map, keyed by user id or hxGroupid.
                // put replaces an existing key, so a user listed both in a department and in a
                // group ends with the entry put last. Groups are processed after departments, so
                // that is the group entry.
                ArrayMap<String, EaseUser> userCache = new ArrayMap<>();

                /**
                 * 1，缓存本人机构的所有联系人
                 */
                //删除本人机构中的所有联系人
                OrgContactsDao orgContactsDao = new OrgContactsDao();
                // Each table is cleared only when findAll returns non-null, then refilled. The
                // stored rows therefore reflect this reply alone, not a merge with earlier data.
                if (orgContactsDao.findAll() != null) {
                    orgContactsDao.deleteAll();//删除表中所有数据
                }
                // Gathers users from every department so the contact table gets one insertAll
                // after the loop. A user listed under several departments is added once per
                // listing.
                List<ContactsUser> userList = new ArrayList<>();

                //插入最新的本人机构的所有联系人
                OrgContactsData orgContactsData = content.getOrganization();
                //先缓存本人机构
                OrgDao orgDao = new OrgDao();
                if (orgDao.findAll() != null) {
                    orgDao.deleteAll();
                }
                // getOrganization() is dereferenced without a check, so a code-1 reply must
                // include an organization object.
                List<DepartmentData> departmentList = orgContactsData.getDeptData();
                // With a null or empty department list, the department table stays cleared and
                // userList stays empty. The later insertAll still runs with that empty list.
                if (departmentList != null && departmentList.size() > 0) {
                    orgDao.insertAll(departmentList);
                    for (DepartmentData department : departmentList) {
                        /**
                         *将部门信息加入ArrayMap，
                         */
                        putDepartment(department, userCache);
                        List<ContactsUser> departmentUsers = department.getUserData();
                        if (departmentUsers != null && departmentUsers.size() > 0) {
                            // Users come nested under their department, so the organization id and
                            // the department's id and name are copied onto each user. This happens
                            // before the user is listed and cached, so stored rows carry them.
                            for (ContactsUser user : departmentUsers) {
                                //加入机构id、部门id和部门name
                                user.setOrgId(orgContactsData.getOrgId());
                                user.setDepId(department.getDeptId());
                                user.setDepName(department.getDeptName());
                                userList.add(user);
                                // 缓存机构人员信息
                                putUser(user, userCache);
                            }
                        }
                    }
                }
                //缓存本人机构联系人信息
                orgContactsDao.insertAll(userList);

                /**
                 * 2，缓存群组内部联系人
                 */
                GroupDao groupDao = new GroupDao();
                //删除数据库中的所有群组数据
                if (groupDao.findAll() != null) {
                    groupDao.deleteAll();
                }
                //删除数据库中的所有群组成员一览数据
                GroupContactsDao groupContactsDao = new GroupContactsDao();
                // Both group tables are cleared before any group rows are built, so a reply with
                // no groups leaves them empty.
                if (groupContactsDao.findAll() != null) {
                    groupContactsDao.deleteAll();
                }
                // These two lists collect all three group kinds, so each table gets a single
                // insertAll after the loops.
                List<GroupData> groupList = new ArrayList<>();
                List<ContactsUser> groupUserList = new ArrayList<>();
                //个人创建群数据
                List<GroupData> personGroupList = content.getPersonGroup();
                // Personal groups are stamped type 2, inner groups 0 and outer groups 1. The type
                // goes on both the group and each of its members. The three loops differ only in
                // their source list and this number.
                if (personGroupList != null && personGroupList.size() > 0) {
                    for (GroupData group : personGroupList) {
                        /**
                         * 将群组信息加入ArrayMap
                         */
                        putGroup(group, userCache);
                        // 添加群组类型，群用户信息
                        group.setGroupType(2);
                        // The type is set before the group is added, so the row written later
                        // carries it.
                        groupList.add(group);
                        List<ContactsUser> groupContactsDataList = group.getUserData();
                        if (groupContactsDataList != null && groupContactsDataList.size() > 0) {
                            // A member of several groups is added once per group listing, each
                            // stamped with that group's id, name and type. Its map entry is
                            // overwritten each time, with the same user id.
                            for (ContactsUser user : groupContactsDataList) {
                                //加入群组id、群组名称
                                user.setGroupId(group.getGroupId());
                                user.setGroupName(group.getGroupName());
                                //加入群组类型：个人群、机构内部群、第三方群
                                user.setGroupType(2);
                                groupUserList.add(user);
                                //将群用户信息加入ArrayMap
                                putUser(user, userCache);
                            }
                        }
                    }
                }
                //机构内部群
                List<GroupData> innerGroupList = content.getInnerGroups();
                // Same steps as for personal groups, with type 0 on groups and members.
                if (innerGroupList != null && innerGroupList.size() > 0) {
                    for (GroupData group : innerGroupList) {
                        /**
                         * 将群信息加入ArrayMap
                         */
                        putGroup(group, userCache);
                        // 添加群组类型，群用户信息
                        group.setGroupType(0);
                        groupList.add(group);
                        List<ContactsUser> groupContactsDataList = group.getUserData();
                        if (groupContactsDataList != null && groupContactsDataList.size() > 0) {
                            for (ContactsUser user : groupContactsDataList) {
                                //加入群组id、群组名称
                                user.setGroupId(group.getGroupId());
                                user.setGroupName(group.getGroupName());
                                //加入群组类型：个人群、机构内部群、第三方群
                                user.setGroupType(0);
                                groupUserList.add(user);
                                //将群用户信息加入ArrayMap
                                putUser(user, userCache);
                            }
                        }
                    }
                }
                //第三方群
                List<GroupData> outerGroupList = content.getOuterGroup();
                // Same steps as the other group kinds, with type 1. The map goes to ImManager
                // before the group rows are inserted.
                if (outerGroupList != null && outerGroupList.size() > 0) {
                    for (GroupData group : outerGroupList) {
                        /**
                         * 将群信息加入ArrayMap
                         */
                        putGroup(group, userCache);
                        // 添加群组类型，群用户信息
                        group.setGroupType(1);
                        groupList.add(group);
                        List<ContactsUser> groupContactsDataList = group.getUserData();
                        if (groupContactsDataList != null && groupContactsDataList.size() > 0) {
                            for (ContactsUser user : groupContactsDataList) {
                                //加入群组id、群组名称
                                user.setGroupId(group.getGroupId());
                                user.setGroupName(group.getGroupName());
                                //加入群组类型：个人群、机构内部群、第三方群
                                user.setGroupType(1);
                                groupUserList.add(user);
                                //将群用户信息加入ArrayMap
                                putUser(user, userCache);
                            }
                        }
                    }
                }

                //将环信用户信息保存到app
                ImManager.getInstance().setUserCache(userCache);
                //缓存所有群信息
                groupDao.insertAll(groupList);
                //缓存所有群组人员一览信息
                groupContactsDao.insertAll(groupUserList);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ContactsInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    /**
     * Only a null body changes the code to 1008; statusCode, throwable and errorResponse do not
     * affect what listeners receive.
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ContactsInfo errorResponse) {
        Log.e("ContactsHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1030,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as -1 with the timeout text.
            this.service.dispatchDataCallback(
                    1030,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ContactsInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null since getCode is read unchecked; the server's code and tip are
     * forwarded unchanged.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ContactsInfo response) {
        Log.e("ContactsHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        ContactsInfo.Contacts content;
        if (response.getCode() == 1) {
            content = response.getContent();
        } else {
            // Other codes send the default content of a fresh ContactsInfo rather than whatever
            // content the failed reply carried.
            content = new ContactsInfo().getContent();
        }
        this.service.dispatchDataCallback(1030, response.getCode(), content, response.getTip());
    }

    /**
     * Keyed by user id, so a later put for the same id replaces this entry. The avatar comes from
     * headUrl, and the user name fills both nickname fields.
     */
    private void putUser(ContactsUser user, ArrayMap<String, EaseUser> userCache) {
        EaseUser easeUser = new EaseUser(user.getUserId());
        easeUser.setAvatar(user.getHeadUrl());
        easeUser.setNickname(user.getUserName());
        easeUser.setNick(user.getUserName());
        userCache.put(user.getUserId(), easeUser);
    }

    /**
     * Wraps a department as an EaseUser keyed by its hxGroupid, so departments and users are
     * resolved through the same map. The avatar comes from depUrl, and deptName fills both
     * nickname fields.
     */
    private void putDepartment(DepartmentData department, ArrayMap<String, EaseUser> userCache) {
        EaseUser easeDepartment = new EaseUser(department.getHxGroupid());
        easeDepartment.setAvatar(department.getDepUrl());
        easeDepartment.setNickname(department.getDeptName());
        easeDepartment.setNick(department.getDeptName());
        userCache.put(department.getHxGroupid(), easeDepartment);
    }

    /**
     * Same mapping for a group: keyed by hxGroupid, with groupUrl as the avatar and groupName in
     * both nickname fields. An entry with the same key is replaced.
     */
    private void putGroup(GroupData group, ArrayMap<String, EaseUser> userCache) {
        EaseUser easeGroup = new EaseUser(group.getHxGroupid());
        easeGroup.setAvatar(group.getGroupUrl());
        easeGroup.setNickname(group.getGroupName());
        easeGroup.setNick(group.getGroupName());
        userCache.put(group.getHxGroupid(), easeGroup);
    }
}
