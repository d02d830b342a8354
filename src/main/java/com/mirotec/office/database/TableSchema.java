package com.mirotec.office.database;

import android.database.sqlite.SQLiteDatabase;

/* 表结构接口 */
public interface TableSchema {
	
	// 升级
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	
	// 创建登陆信息表
	public void createLoginInfoTable(SQLiteDatabase db);
	
	// 创建应用菜单表
	public void createAppBoxTable(SQLiteDatabase db);
	
	// 创建公告列表表
	public void createAnnouncementListTable(SQLiteDatabase db);
	
	// 创建个人信息表
	public void createPersonalInfoTable(SQLiteDatabase db);
	
	// 创建群表
	public void createGroupInfoTable(SQLiteDatabase db);
	
	// 创建机构表
	public void createOrgInfoTable(SQLiteDatabase db);
	
	// 创建机构下面的联系人表
	public void createOrgContactsInfoTable(SQLiteDatabase db);
	
	// 创建群下面的联系人表
	public void createGroupContactsInfoTable(SQLiteDatabase db);
}
