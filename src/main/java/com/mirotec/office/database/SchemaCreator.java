/*
 * Builds each app table with one CREATE TABLE statement run through execSQL, called once by
 * DatabaseHelper.onCreate. The statements have no IF NOT EXISTS, so running one against a database
 * that already has that table throws. SQLite maps declared types by affinity: int(20) gets INTEGER
 * affinity and VARCHAR(n) gets TEXT affinity, and the length is not enforced. The column names
 * must match the keys used by the DAOs.
 */
package com.mirotec.office.database;

import android.database.sqlite.SQLiteDatabase;

/* 表结构实现类 */
public class SchemaCreator implements TableSchema {

    @Override
    public void createLoginInfoTable(SQLiteDatabase db) {
        // login_id is the primary key, and LoginInfoDao always writes 0, so the table holds at
        // most one row.
        String sql = "CREATE TABLE login_info("
                + "login_id int(20) PRIMARY KEY UNIQUE NOT NULL,"
                + "login_token VARCHAR(50),"
                + "login_udid VARCHAR(50),"
                + "login_ucid VARCHAR(50),"
                + "login_userid VARCHAR(50),"
                + "login_orgid VARCHAR(50),"
                + "login_org_name VARCHAR(50),"
                + "login_user_name VARCHAR(50),"
                + "login_user_headurl VARCHAR(100)," + "login_orgs int(20)"
                + ");";
        db.execSQL(sql);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void createAppBoxTable(SQLiteDatabase db) {
        // menu_photo_url has no length, which SQLite treats as TEXT affinity just as it treats the
        // VARCHAR(50) columns.
        String sql = "CREATE TABLE app_box(" + "menu_id INT(20) PRIMARY KEY UNIQUE NOT NULL,"
                + "menu_name VARCHAR(50)," + "menu_photo_url VARCHAR" + ");";
        db.execSQL(sql);
    }

    @Override
    public void createAnnouncementListTable(SQLiteDatabase db) {
        // The announcement id is a text primary key, so each announcement id can be stored only
        // once.
        String sql = "CREATE TABLE announcement_list("
                + "announcement_id VARCHAR(20) PRIMARY KEY UNIQUE NOT NULL,"
                + "announcement_img_url VARCHAR(50)," + "announcement_office_type VARCHAR(50),"
                + "announcement_update_date VARCHAR(50)," + "announcement_title VARCHAR(50),"
                + "announcement_publisher VARCHAR(50)," + "announcement_read VARCHAR(50)" + ");";
        db.execSQL(sql);
    }

    @Override
    public void createPersonalInfoTable(SQLiteDatabase db) {
        // Declares no primary key, so SQLite keys rows only by its hidden rowid and allows
        // duplicate rows.
        String sql = "CREATE TABLE personal_info(" + "personal_name VARCHAR(50),"
                + "personal_org_name VARCHAR(50)," + "personal_birthday VARCHAR(50),"
                + "personal_email VARCHAR(50)," + "personal_header_url VARCHAR(50),"
                + "personal_phone_num VARCHAR(50)," + "personal_sex VARCHAR(50)" + ");";
        db.execSQL(sql);
    }

    @Override
    public void createGroupInfoTable(SQLiteDatabase db) {
        // group_id is an AUTOINCREMENT rowid alias that GroupDao never writes. Every insert gets a
        // new, never-reused id.
        String sql = "CREATE TABLE group_info("
                + "group_id INTEGER PRIMARY KEY AUTOINCREMENT," + "group_group_id VARCHAR(50),"
                + "group_group_TYPE int(20)," + "group_group_hxid VARCHAR(50),"
                + "group_group_url VARCHAR(100)," + "group_group_name VARCHAR(50)" + ");";
        db.execSQL(sql);
    }

    @Override
    public void createOrgInfoTable(SQLiteDatabase db) {
        // Same layout as group_info: an AUTOINCREMENT key, org_id, plus text columns that OrgDao
        // fills.
        String sql = "CREATE TABLE org_info("
                + "org_id INTEGER PRIMARY KEY AUTOINCREMENT," + "org_org_id VARCHAR(50),"
                + "org_org_hxid VARCHAR(50)," + "org_org_url VARCHAR(100)," + "org_org_name VARCHAR(50)"
                + ");";
        db.execSQL(sql);
    }

    @Override
    public void createOrgContactsInfoTable(SQLiteDatabase db) {
        // The user id is the primary key here, so each organisation contact appears at most once.
        // Group contacts below allow repeats.
        String sql = "CREATE TABLE org_contacts_info("
                + "org_contacts_user_id VARCHAR(20) PRIMARY KEY UNIQUE NOT NULL,"
                + "org_contacts_user_name VARCHAR(50)," + "org_contacts_user_remark VARCHAR(50),"
                + "org_contacts_user_mobile VARCHAR(50)," + "org_contacts_org_id VARCHAR(50),"
                + "org_contacts_org_name VARCHAR(50)," + "org_contacts_dep_id VARCHAR(50),"
                + "org_contacts_head_url VARCHAR(100)," + "org_contacts_dep_name VARCHAR(50)" + ");";
        db.execSQL(sql);
    }

    @Override
    public void createGroupContactsInfoTable(SQLiteDatabase db) {
        // group_contacts_id is an AUTOINCREMENT key, so one user can appear in several rows, for
        // example once per group.
        String sql = "CREATE TABLE group_contacts_info("
                + "group_contacts_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "group_contacts_group_id VARCHAR(50),"
                + "group_contacts_group_name VARCHAR(50)," + "group_contacts_group_type int(20),"
                + "group_contacts_org_name VARCHAR(50)," + "group_contacts_user_id VARCHAR(50),"
                + "group_contacts_user_name VARCHAR(50),"
                + "group_contacts_user_remark VARCHAR(50),"
                + "group_contacts_head_url VARCHAR(100)," + "group_contacts_user_mobile VARCHAR(50)"
                + ");";
        db.execSQL(sql);
    }
}
