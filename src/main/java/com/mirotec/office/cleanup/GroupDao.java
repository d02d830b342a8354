/*
 * Maps group records to rows of group_info for BaseDao, through the same cast-and-delegate
 * overrides as the other DAOs. The table's AUTOINCREMENT key, group_id, is not written here. So
 * repeated inserts of one group produce separate rows, each with its own id.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.contacts.GroupData;

public class GroupDao extends BaseDao {
    public GroupDao() {
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // Casts to GroupData. A wrong type throws ClassCastException, which BaseDao's write
        // methods catch and report as 0.
        return toContentValues((GroupData) entity);
    }

    protected ContentValues toContentValues(GroupData contactsBean) {
        ContentValues values = new ContentValues();
        values.put("group_group_id", contactsBean.getGroupId());
        values.put("group_group_name", contactsBean.getGroupName());
        // The key keeps the upper-case TYPE exactly as the schema declares it. The same spelling
        // is used again when reading the row.
        values.put("group_group_TYPE", contactsBean.getGroupType());
        values.put("group_group_hxid", contactsBean.getHxGroupid());
        values.put("group_group_url", contactsBean.getGroupUrl());
        return values;
    }

    @Override
    protected String getTableName() {
        return "group_info";
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readGroup(cursor);
    }

    protected GroupData readGroup(Cursor dbCursor) {
        GroupData contactsBean = new GroupData();
        Cursor cursor = dbCursor;
        contactsBean.setGroupId(cursor.getString(cursor.getColumnIndex("group_group_id")));
        contactsBean.setGroupName(cursor.getString(cursor.getColumnIndex("group_group_name")));
        // Group type is stored in an int column and read with getInt.
        contactsBean.setGroupType(cursor.getInt(cursor.getColumnIndex("group_group_TYPE")));
        contactsBean.setHxGroupid(cursor.getString(cursor.getColumnIndex("group_group_hxid")));
        contactsBean.setGroupUrl(cursor.getString(cursor.getColumnIndex("group_group_url")));
        return contactsBean;
    }
}
