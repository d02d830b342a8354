/*
 * Maps department records to rows of the org_info table for BaseDao, through the same
 * cast-and-delegate overrides as the other DAOs. The table's AUTOINCREMENT key, org_id, is never
 * written here. So each insert adds a new row, and deleteWhere or findByKey are used on org_org_id
 * or other value columns.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.contacts.DepartmentData;

public class OrgDao extends BaseDao {
    public OrgDao() {
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // Casts to DepartmentData. Other types throw ClassCastException, which BaseDao catches and
        // reports as 0.
        return toContentValues((DepartmentData) entity);
    }

    protected ContentValues toContentValues(DepartmentData contactsBean) {
        ContentValues values = new ContentValues();
        values.put("org_org_id", contactsBean.getDeptId());
        values.put("org_org_name", contactsBean.getDeptName());
        values.put("org_org_hxid", contactsBean.getHxGroupid());
        values.put("org_org_url", contactsBean.getDepUrl());
        return values;
    }

    @Override
    protected String getTableName() {
        return "org_info";
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readDepartment(cursor);
    }

    protected DepartmentData readDepartment(Cursor dbCursor) {
        DepartmentData contactsBean = new DepartmentData();
        Cursor cursor = dbCursor;
        // All four columns are text and are read by name with getString.
        contactsBean.setDeptId(cursor.getString(cursor.getColumnIndex("org_org_id")));
        contactsBean.setDeptName(cursor.getString(cursor.getColumnIndex("org_org_name")));
        contactsBean.setHxGroupid(cursor.getString(cursor.getColumnIndex("org_org_hxid")));
        contactsBean.setDepUrl(cursor.getString(cursor.getColumnIndex("org_org_url")));
        return contactsBean;
    }
}
