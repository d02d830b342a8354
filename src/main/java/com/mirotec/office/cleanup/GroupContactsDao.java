package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.contacts.ContactsUser;

/**
 * Maps group-member contacts to rows of group_contacts_info for BaseDao, through the same
 * cast-and-delegate overrides as the other DAOs. The table's primary key, group_contacts_id, is
 * AUTOINCREMENT and is not among the values written here. So each insert adds a new row, even for
 * a user and group already stored. Reading back fills only the group and user fields that this
 * table holds.
 */
public class GroupContactsDao extends BaseDao {
    public GroupContactsDao() {
        // Uses the application-wide helper, so this table lives in the same database as the other
        // DAOs' tables.
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // The cast expects a ContactsUser. Any other type ends the write with ClassCastException,
        // which BaseDao catches and reports as 0.
        return toContentValues((ContactsUser) entity);
    }

    protected ContentValues toContentValues(ContactsUser contactsBean) {
        ContentValues values = new ContentValues();
        // group_contacts_id is left out, so SQLite assigns it on insert, and updateWhere never
        // changes it.
        values.put("group_contacts_group_id", contactsBean.getGroupId());
        values.put("group_contacts_group_name", contactsBean.getGroupName());
        // Group type goes into an int column and comes back through getInt, so it round-trips as
        // an integer.
        values.put("group_contacts_group_type", contactsBean.getGroupType());
        values.put("group_contacts_org_name", contactsBean.getOrgName());
        values.put("group_contacts_user_id", contactsBean.getUserId());
        values.put("group_contacts_user_name", contactsBean.getUserName());
        values.put("group_contacts_user_mobile", contactsBean.getUserMobile());
        values.put("group_contacts_user_remark", contactsBean.getUserRemark());
        values.put("group_contacts_head_url", contactsBean.getHeadUrl());
        return values;
    }

    @Override
    protected String getTableName() {
        return "group_contacts_info";
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readGroupContact(cursor);
    }

    protected ContactsUser readGroupContact(Cursor dbCursor) {
        ContactsUser contactsUserBean = new ContactsUser();
        Cursor cursor = dbCursor;
        // getColumnIndex looks up each column by name. Column order in the CREATE statement
        // therefore does not matter.
        contactsUserBean.setGroupId(cursor.getString(cursor.getColumnIndex("group_contacts_group_id")));
        contactsUserBean.setGroupName(cursor.getString(cursor
                .getColumnIndex("group_contacts_group_name")));
        contactsUserBean.setGroupType(cursor.getInt(cursor.getColumnIndex("group_contacts_group_type")));
        contactsUserBean.setOrgName(cursor.getString(cursor.getColumnIndex("group_contacts_org_name")));
        contactsUserBean.setUserId(cursor.getString(cursor.getColumnIndex("group_contacts_user_id")));
        contactsUserBean.setUserName(cursor.getString(cursor.getColumnIndex("group_contacts_user_name")));
        contactsUserBean.setUserMobile(cursor.getString(cursor
                .getColumnIndex("group_contacts_user_mobile")));
        contactsUserBean.setUserRemark(cursor.getString(cursor
                .getColumnIndex("group_contacts_user_remark")));
        contactsUserBean.setHeadUrl(cursor.getString(cursor.getColumnIndex("group_contacts_head_url")));
        return contactsUserBean;
    }
}
