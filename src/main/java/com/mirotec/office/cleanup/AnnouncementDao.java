/*
 * Maps announcement objects to and from rows of the announcement_list table for the generic
 * BaseDao. BaseDao calls toContentValues on each write and readRow once per cursor row. The
 * raw-typed overrides cast to the announcement type and delegate to the typed overloads. Each
 * column key here must match a column created in SchemaCreator.createAnnouncementListTable.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.ann.AnnouncementData;

/**
 * 公告的业务处理对象
 * 
 */
public class AnnouncementDao extends BaseDao {
    public AnnouncementDao() {
        // Uses the application's shared helper, so every DAO works against the same database file.
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // Any other type fails this cast with ClassCastException, which BaseDao's write methods
        // catch and report as 0.
        return toContentValues((AnnouncementData) entity);
    }

    protected ContentValues toContentValues(AnnouncementData announcementBean) {
        ContentValues values = new ContentValues();
        // announcement_id is the table's primary key, so inserting an id that already exists fails
        // and db.insert returns -1.
        values.put("announcement_id", announcementBean.getId());
        values.put("announcement_title", announcementBean.getTitle());
        values.put("announcement_office_type", announcementBean.getModelName());
        values.put("announcement_img_url", announcementBean.getImgUrl());
        values.put("announcement_publisher", announcementBean.getPublisher());
        values.put("announcement_update_date", announcementBean.getUpdateDate());
        // The read flag is stored as text, matching the VARCHAR column, and is read back with
        // getString.
        values.put("announcement_read", announcementBean.getIsRead());
        return values;
    }

    @Override
    protected String getTableName() {
        return "announcement_list";
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readAnnouncement(cursor);
    }

    protected AnnouncementData readAnnouncement(Cursor dbCursor) {
        AnnouncementData announcementBean = new AnnouncementData();
        Cursor cursor = dbCursor;
        // Columns are looked up by name, so the column order in the query result does not matter.
        announcementBean.setId(cursor.getString(cursor.getColumnIndex("announcement_id")));
        announcementBean.setTitle(cursor.getString(cursor.getColumnIndex("announcement_title")));
        announcementBean.setModelName(cursor.getString(cursor.getColumnIndex("announcement_office_type")));
        announcementBean.setImgUrl(cursor.getString(cursor.getColumnIndex("announcement_img_url")));
        announcementBean.setPublisher(cursor.getString(cursor.getColumnIndex("announcement_publisher")));
        announcementBean.setUpdateDate(cursor.getString(cursor.getColumnIndex("announcement_update_date")));
        announcementBean.setIsRead(cursor.getString(cursor.getColumnIndex("announcement_read")));
        return announcementBean;
    }

}
