/*
 * Abstract task base that keeps one database object for subclasses to act on when their task runs.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.database.obj.BaseDatabaseObj;

/**
 * 操作数据库任务基类
 * @ClassName: DatabaseTask
 */
public abstract class DatabaseTask extends BaseTask
{
	protected BaseDatabaseObj data;

	public DatabaseTask(Handler sendHandler, BaseDatabaseObj data)
	{
		super(sendHandler);
		this.data = data;
	}
}
