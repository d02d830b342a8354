/*
 * Keeps one login record in login_info, always under the fixed key login_id = 0. saveLoginInfo
 * tries an update of that row first and inserts only when nothing was updated. getLoginInfo and
 * clearLoginInfo use the same key through findByKey and deleteWhere. Because toContentValues
 * always puts login_id 0, the primary key stops a second row being stored.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.LoginInfo;

/**
 * 登录信息的业务处理对象
 * 
 */
public class LoginInfoDao extends BaseDao {

    public LoginInfoDao() {
        super(EdugateApplication.getDatabaseHelper());
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        // Casts to LoginInfo. Another type throws ClassCastException inside BaseDao's try and
        // gives a result of 0.
        return toContentValues((LoginInfo) entity);
    }

    /**
     * 封装要插入的数据
     * 
     * @param loginInfo
     * @return
     */
    protected ContentValues toContentValues(LoginInfo loginInfo) {
        ContentValues values = new ContentValues();
        values.put("login_token", loginInfo.getToken());
        values.put("login_udid", loginInfo.getUdid());
        values.put("login_ucid", loginInfo.getUcId());
        values.put("login_userid", loginInfo.getUserId());
        values.put("login_orgid", loginInfo.getOrgId());
        // orgs goes into an int column and is read back with getInt in readLoginInfo.
        values.put("login_orgs", loginInfo.getOrgs());
        values.put("login_org_name", loginInfo.getOrgName());
        values.put("login_user_name", loginInfo.getTeacherName());
        values.put("login_user_headurl", loginInfo.getHeadurl());
        // 唯一的记录
        values.put("login_id", 0);
        // The update in saveLoginInfo also writes login_id 0 back, so the row keeps its key.
        return values;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readLoginInfo(cursor);
    }

    @Override
    protected String getTableName() {
        return "login_info";
    }

    /**读取一条登录信息的记录
     * @param dbCursor
     * @return
     */
    protected LoginInfo readLoginInfo(Cursor dbCursor) {
        LoginInfo bean = new LoginInfo();
        Cursor cursor = dbCursor;

        bean.setToken(cursor.getString(cursor.getColumnIndex("login_token")));
        bean.setUdid(cursor.getString(cursor.getColumnIndex("login_udid")));
        bean.setUcId(cursor.getString(cursor.getColumnIndex("login_ucid")));
        bean.setUserId(cursor.getString(cursor.getColumnIndex("login_userid")));
        bean.setOrgId(cursor.getString(cursor.getColumnIndex("login_orgid")));
        // Read as an int because login_orgs was created as int(20).
        bean.setOrgs(cursor.getInt(cursor.getColumnIndex("login_orgs")));
        bean.setOrgName(cursor.getString(cursor.getColumnIndex("login_org_name")));
        bean.setTeacherName(cursor.getString(cursor.getColumnIndex("login_user_name")));
        bean.setHeadurl(cursor.getString(cursor.getColumnIndex("login_user_headurl")));
        return bean;
    }

    /**替换一条记录
     * @param loginInfo
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        // Updates the single row, or stores it when no login is stored yet.
        if (updateWhere(loginInfo, "login_id", "0") == 0) {
            // Runs when the update matched no row, and also when the update threw, since
            // updateWhere returns 0 for both.
            insert(loginInfo);
        }
    }

    /**根据id读取一条记录
     * @return
     */
    public LoginInfo getLoginInfo() {
        // Returns null when no login is stored yet, because findByKey finds no row.
        return (LoginInfo) findByKey("login_id", "0");
    }

    /**根据id删除一条记录
     * 
     */
    public void clearLoginInfo() {
        // Removes the single row. A later getLoginInfo returns null until saveLoginInfo runs
        // again.
        deleteWhere("login_id", "0");
    }
}
