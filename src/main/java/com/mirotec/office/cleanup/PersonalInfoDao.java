/*
 * Maps PersonalData objects to and from rows of the "personal_info" table for BaseDao, by
 * implementing its Object-based hooks. The column names in toContentValues and toPersonalData must
 * match each other and the table schema.
 */
package com.mirotec.office.cleanup;

import android.content.ContentValues;
import android.database.Cursor;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.me.PersonalData;

public class PersonalInfoDao extends BaseDao {
	
	public PersonalInfoDao(){
		super(EdugateApplication.getDatabaseHelper());
	}

	@Override
	protected String getTableName() {
		return "personal_info";
	}

	@Override
	protected Object readRow(Cursor cursor) {
		return toPersonalData(cursor);
	}

	@Override
	protected ContentValues toContentValues(Object data) {
		// The cast picks the PersonalData overload; without it this method would call itself
		// endlessly, and passing any other type throws ClassCastException.
		return toContentValues((PersonalData)data);
	}

	protected ContentValues toContentValues(PersonalData data){
		ContentValues value                  = new ContentValues();
		value.put("personal_name", data.getName());
		value.put("personal_sex", data.getSex());
		value.put("personal_email", data.getMail());
		value.put("personal_org_name", data.getOrgname());
		value.put("personal_birthday", data.getBirthday());
		value.put("personal_header_url", data.getHeardurl());
		value.put("personal_phone_num", data.getPhonenum());
		return value;
	}
	
	protected PersonalData toPersonalData(Cursor cursor){
		PersonalData d=new PersonalData();
		// getColumnIndex returns -1 for a missing column, and reading index -1 throws, so the
		// cursor must include all seven columns.
		d.setName(cursor.getString(cursor.getColumnIndex("personal_name")));
		d.setSex(cursor.getString(cursor.getColumnIndex("personal_sex")));
		d.setMail(cursor.getString(cursor.getColumnIndex("personal_email")));
		d.setOrgname(cursor.getString(cursor.getColumnIndex("personal_org_name")));
		d.setBirthday(cursor.getString(cursor.getColumnIndex("personal_birthday")));
		d.setHeardurl(cursor.getString(cursor.getColumnIndex("personal_header_url")));
		d.setPhonenum(cursor.getString(cursor.getColumnIndex("personal_phone_num")));
		return d;
	}




}
