/*
 * Maps organisation contacts to rows of org_contacts_info for BaseDao, through the same
 * cast-and-delegate overrides as the other DAOs. Unlike the group contacts table, this table's
 * primary key is org_contacts_user_id, the user's own id. So a user can be stored only once.
 * Inserting a user id that already exists makes db.insert return -1, and insertAll still commits
 * the other rows.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.contacts.ContactsUser;

public class OrgContactsDao extends BaseDao {
    public OrgContactsDao() {
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // Casts to ContactsUser. Any other type throws ClassCastException, which the BaseDao write
        // methods catch and turn into 0.
        return toContentValues((ContactsUser) entity);
    }

    protected ContentValues toContentValues(ContactsUser contactsBean) {
        ContentValues values = new ContentValues();
        values.put("org_contacts_org_id", contactsBean.getOrgId());
        values.put("org_contacts_org_name", contactsBean.getOrgName());
        values.put("org_contacts_dep_id", contactsBean.getDepId());
        values.put("org_contacts_dep_name", contactsBean.getDepName());
        // This value is the primary key, so it must be present. A null here breaks the NOT NULL
        // rule and the insert returns -1.
        values.put("org_contacts_user_id", contactsBean.getUserId());
        values.put("org_contacts_user_name", contactsBean.getUserName());
        values.put("org_contacts_user_mobile", contactsBean.getUserMobile());
        values.put("org_contacts_user_remark", contactsBean.getUserRemark());
        values.put("org_contacts_head_url", contactsBean.getHeadUrl());
        return values;
    }

    @Override
    protected String getTableName() {
        return "org_contacts_info";
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readOrgContact(cursor);
    }

    protected ContactsUser readOrgContact(Cursor dbCursor) {
        ContactsUser contactsUserBean = new ContactsUser();
        Cursor cursor = dbCursor;
        // Every column is read as text with getString, matching the VARCHAR columns in
        // SchemaCreator.
        contactsUserBean.setOrgId(cursor.getString(cursor.getColumnIndex("org_contacts_org_id")));
        contactsUserBean.setOrgName(cursor.getString(cursor.getColumnIndex("org_contacts_org_name")));
        contactsUserBean.setDepId(cursor.getString(cursor.getColumnIndex("org_contacts_dep_id")));
        contactsUserBean.setDepName(cursor.getString(cursor.getColumnIndex("org_contacts_dep_name")));
        contactsUserBean.setUserId(cursor.getString(cursor.getColumnIndex("org_contacts_user_id")));
        contactsUserBean.setUserName(cursor.getString(cursor.getColumnIndex("org_contacts_user_name")));
        contactsUserBean.setUserMobile(cursor
                .getString(cursor.getColumnIndex("org_contacts_user_mobile")));
        contactsUserBean.setUserRemark(cursor.getString(cursor
                .getColumnIndex("org_contacts_user_remark")));
        contactsUserBean.setHeadUrl(cursor.getString(cursor.getColumnIndex("org_contacts_head_url")));
        return contactsUserBean;
    }
}
