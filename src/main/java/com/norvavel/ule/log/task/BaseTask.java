package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.tools.Logger;

/**
 * 任务基类, 在UleMobileLog的工作线程中执行, 结果通过Handler返回
 * @ClassName: BaseTask
 */
public abstract class BaseTask implements Runnable
{
	private Handler sendHandler;

	public BaseTask(Handler sendHandler)
	{
		this.sendHandler = sendHandler;
	}

	public abstract void doTask();

	@Override
	public void run()
	{
		try
		{
			doTask();
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	protected void sendResult(int what, Object obj)
	{
		if(sendHandler != null)
			sendHandler.obtainMessage(what, obj).sendToTarget();
	}
}
