/*
 * A generic base for working with one SQLite table. Subclasses supply the table name and the
 * mapping between objects and rows. Each public method opens the helper's database, does its work
 * inside a transaction and, in finally, ends the transaction and closes the cursor and the
 * database. Write methods return the affected count, or 0 when an exception is caught. Read
 * methods return the rows that readRow produced before any error.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @列名 column
 */
public abstract class BaseDao<T> {
    /**
     * Every open call goes through this helper, so each DAO shares the helper's database
     * connection.
     */
    private SQLiteOpenHelper dbHelper;

    public BaseDao(SQLiteOpenHelper sqLiteOpenHelper) {
        this.dbHelper = sqLiteOpenHelper;
    }

    // 获取表名名称
    protected abstract String getTableName();

    // 添加
    public long insert(T entity) {
        // db.insert returns the new row id, or -1 when SQLite rejects the row. This stays 0 only
        // if an exception is thrown first.
        long result = 0;
        SQLiteDatabase db = openWritableDatabase();
        try {
            // The change commits only if setTransactionSuccessful is reached. Otherwise
            // endTransaction in finally rolls it back.
            db.beginTransaction();
            ContentValues contentValues = toContentValues(entity);
            result = db.insert(getTableName(), null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // This return still runs the finally block, so the transaction is ended and the
            // database closed.
            return 0;
        } finally {
            db.endTransaction();
            closeResources(db, null);
        }
        return result;
    }

    // 批量添加
    public int insertAll(List<T> entities) {
        int result = 0;
        // An empty list returns 0 without opening the database. A null list throws
        // NullPointerException here.
        if (!entities.isEmpty()) {
            SQLiteDatabase db = openWritableDatabase();
            try {
                db.beginTransaction();
                for (T entity : entities) {
                    ContentValues contentValues = toContentValues(entity);
                    // All rows share one transaction, so an exception part way rolls back the rows
                    // already inserted in this call.
                    db.insert(getTableName(), null, contentValues);
                }
                db.setTransactionSuccessful();
                // Counts the entities passed in, not the rows SQLite accepted. For example, 3
                // entities give 3 once the loop finishes without an exception.
                result = entities.size();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                closeResources(db, null);
            }
        }

        return result;
    }

    // 删除某些数据
    public int deleteWhere(String column, String argsValue) {
        int result = 0;
        SQLiteDatabase db = openWritableDatabase();
        try {
            db.beginTransaction();
            // The WHERE clause is plain concatenation, so a text value must arrive already quoted.
            // For example, ("login_id", "0") becomes login_id=0.
            result = db.delete(getTableName(), column + "=" + argsValue, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            closeResources(db, null);

        }
        return result;
    }

    // 在事务中删除所有数据
    public int deleteAll() {
        int result = 0;
        SQLiteDatabase db = openWritableDatabase();
        try {
            db.beginTransaction();
            // A null WHERE clause deletes every row, and SQLite returns how many rows were
            // removed.
            result = db.delete(getTableName(), null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            closeResources(db, null);
        }
        return result;
    }

    // 更新
    public int updateWhere(T entity, String column, String argsValue) {
        int result = 0;
        SQLiteDatabase db = openWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues contentValues = toContentValues(entity);
            // Each matching row gets every column that toContentValues supplies, including key
            // columns.
            result = db.update(getTableName(), contentValues, column + "=" + argsValue, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            closeResources(db, null);
        }
        return result;
    }

    // 通过某列查询
    public <T> T findByKey(String column, String argsValue) {
        SQLiteDatabase db = openReadableDatabase();
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            db.beginTransaction();
            cursor = db.query(getTableName(), null, column + "=" + argsValue, null, null, null,
                    null);
            // Every matching row is read, but only the first is returned. The result is null if
            // there are no matches or the query threw.
            while (!cursor.isClosed() && cursor.moveToNext()) {
                list.add(readRow(cursor));
            }
        } catch (Exception e) {
            Log.e("findByKey", "Data find error");
        } finally {
            db.endTransaction();
            closeResources(db, cursor);
        }
        // for this no IndexOutOfBoundsException
        return list.isEmpty() ? null : (T) list.get(0);
    }

    // 查询所有数据
    public <T> List<T> findAll() {
        SQLiteDatabase db = openReadableDatabase();
        Cursor cursor = null;
        List list = new ArrayList();

        try {
            db.beginTransaction();
            // Null selection and columns return every column of every row in table order.
            cursor = db.query(getTableName(), null, null, null, null, null, null);
            while (!cursor.isClosed() && cursor.moveToNext()) {
                list.add(readRow(cursor));
            }
        } catch (Exception e) {
            Log.e("findByArgs", "Data find error");

        } finally {
            db.endTransaction();
            closeResources(db, cursor);
        }
        // Returns an empty list for an empty table or a failed query, never null.
        return list;
    }

    // 封装ContentValues
    abstract protected ContentValues toContentValues(T entity);

    // 读取游标对应的数据
    abstract protected T readRow(Cursor cursor);

    protected final SQLiteDatabase openWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    protected final SQLiteDatabase openReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * Either argument may be null. Write methods pass a null cursor.
     */
    protected final void closeResources(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
