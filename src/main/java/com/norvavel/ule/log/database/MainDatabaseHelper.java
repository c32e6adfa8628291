package com.norvavel.ule.log.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvavel.ule.log.annotation.DatabaseKey;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.tools.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志数据库: 每种日志一张表, 字段由日志类的@DatabaseKey注解决定
 * @ClassName: MainDatabaseHelper
 */
public class MainDatabaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "ule_mobile_log.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * 主键字段
	 */
	private static final String KEY_ID = "ID";

	public MainDatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTable(db, new MBLogAction());
		createTable(db, new MBLogClick());
		createTable(db, new MBLogLaunch());
		createTable(db, new MBLogOperate());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// 只有版本1
	}

	private void createTable(SQLiteDatabase db, BaseDatabaseObj obj)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE " + obj.getTableName() + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT");
		for(Field f : obj.getClass().getFields())
		{
			DatabaseKey key = f.getAnnotation(DatabaseKey.class);
			if(key != null)
				sql.append(", ").append(key.databaseKey()).append(" TEXT");
		}
		sql.append(")");
		db.execSQL(sql.toString());
	}

	/**
	 * 插入一条日志记录
	 */
	public synchronized void insert(BaseDatabaseObj obj)
	{
		ContentValues values = new ContentValues();
		try
		{
			for(Field f : obj.getClass().getFields())
			{
				DatabaseKey key = f.getAnnotation(DatabaseKey.class);
				if(key != null)
					values.put(key.databaseKey(), (String) f.get(obj));
			}
		}
		catch (IllegalAccessException e)
		{
			Logger.exception(e);
			return;
		}
		getWritableDatabase().insert(obj.getTableName(), null, values);
	}

	/**
	 * 读取表中全部日志记录, 没有记录时返回空列表
	 */
	public synchronized <T extends BaseDatabaseObj> List<T> readAll(String table, Class<T> cls)
	{
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try
		{
			c = getReadableDatabase().query(table, null, null, null, null, null, KEY_ID);
			while(c.moveToNext())
			{
				T obj = cls.newInstance();
				obj.id = c.getLong(c.getColumnIndex(KEY_ID));
				for(Field f : cls.getFields())
				{
					DatabaseKey key = f.getAnnotation(DatabaseKey.class);
					if(key != null)
						f.set(obj, c.getString(c.getColumnIndex(key.databaseKey())));
				}
				list.add(obj);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		finally
		{
			if(c != null)
				c.close();
		}
		return list;
	}

	/**
	 * 按主键ID删除日志记录
	 */
	public synchronized void delete(String table, List<String> ids)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			for(String id : ids)
				db.delete(table, KEY_ID + "=?", new String[] { id });
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
}
