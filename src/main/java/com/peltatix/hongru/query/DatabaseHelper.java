/*
 * Opens the local SQLite database and creates three tables: download records, saved message tags
 * and cached exam questions. The Android helper calls onCreate for a new database file and
 * onUpgrade when the version given to the constructor is higher than the stored one.
 */
package com.peltatix.hongru.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{  
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table downloadInfo(_id integer primary key autoincrement,subject_name text,filename,status text,type text,url text)");
		db.execSQL("create table message(_id integer primary key autoincrement,messagetag text)");
		// The unique constraint spans every question column except _id and shuoming, so storing
		// the same question twice fails unless the insert names a conflict rule.
		db.execSQL("create table exam(_id integer primary key autoincrement,shuoming text,daankexuanxiang text,timu text,shijuanneitimubianhao text,zhengquedaan text,kemufenlei text,timuleixing text,shijuanmingcheng text,CONSTRAINT uc_PersonID UNIQUE (daankexuanxiang,timu,shijuanneitimubianhao,zhengquedaan,kemufenlei,timuleixing,shijuanmingcheng))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrades add only the exam table, where it is missing; downloadInfo and message keep
		// their existing layout.
		db.execSQL("create table if not exists exam(_id integer primary key autoincrement,shuoming text,daankexuanxiang text,timu text,shijuanneitimubianhao text,zhengquedaan text,kemufenlei text,timuleixing text,shijuanmingcheng text,CONSTRAINT uc_PersonID UNIQUE (daankexuanxiang,timu,shijuanneitimubianhao,zhengquedaan,kemufenlei,timuleixing,shijuanmingcheng))");
	}
}
