/*
 * Task that inserts its stored database object through the shared main database helper when run.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;

/**
 * 插入数据库
 * @ClassName: InsertDatabaseTask
 */
public class InsertDatabaseTask extends DatabaseTask
{
	public InsertDatabaseTask(Handler sendHandler, BaseDatabaseObj data)
	{
		super(sendHandler, data);
	}

	@Override
	public void doTask()
	{
		// Skips the insert silently when the helper has not been set up.
		if(UleMobileLog.mainDatabaseHelper != null)
		{
			UleMobileLog.mainDatabaseHelper.insert(data);
		}
	}
}
