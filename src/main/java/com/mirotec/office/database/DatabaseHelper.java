/*
 * Opens the app's SQLite database file through a process-wide singleton. The first time a database
 * handle is requested on a device with no database file, SQLiteOpenHelper calls onCreate. onCreate
 * builds all eight tables through the TableSchema that the constructor set. onUpgrade hands off to
 * the same schema object, which does the work for version changes.
 */
package com.mirotec.office.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirotec.office.util.FileLogger;

public class DatabaseHelper extends SQLiteOpenHelper {
    // 表结构接口
    private static TableSchema tableSchema = null;

    // 数据库版本
    private static final int VERSION = 1;

    // 数据库名字
    private static final String DATABASENAME = "edugate_office.db";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built helper to
     * another thread.
     */
    private static volatile DatabaseHelper instance;

    // 构造方法私有化
    private DatabaseHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
        tableSchema = new SchemaCreator();
    }

    // 获取 该数据库工具类的实例
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // The Context passed on the first call is kept by the helper, and later calls
                    // ignore their argument.
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    private void createTables(SQLiteDatabase db) {
        if (tableSchema == null) {
            FileLogger.getInstance().error(
                    "EdugateDBhelper createDB null point exception, mTableInterface==null");
            return;
        }
        // The tables do not depend on each other, so the order here is not required for creation
        // to work.
        tableSchema.createLoginInfoTable(db);
        tableSchema.createAppBoxTable(db);
        tableSchema.createAnnouncementListTable(db);
        tableSchema.createPersonalInfoTable(db);
        tableSchema.createGroupInfoTable(db);
        tableSchema.createOrgInfoTable(db);
        tableSchema.createOrgContactsInfoTable(db);
        tableSchema.createGroupContactsInfoTable(db);
    }

    /*
     * 创建表结构(non-Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /*
     * 升级(non-Javadoc)
     * 
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.
     * sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (tableSchema != null) {
            tableSchema.upgrade(db, oldVersion, newVersion);
        }
    }
}
