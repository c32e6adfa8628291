package com.norvavel.ule.api.base.task;

import java.util.Date;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;

/**
 * http task 基类
 */
public abstract class BseHttpTask {

	protected String TAG = getClass().getSimpleName();

	protected Configitem config = null;

	public BseHttpTask(Configitem config) throws httptaskException {
		if (config == null)
			throw new httptaskException("config is null");
		this.config = config;
	}

	/**
	 * 执行请求
	 */
	public httptaskresult DoRequest() throws InterruptedException {
		httptaskresult result = new httptaskresult(config);
		result.StartTime = new Date();
		changeState(result, httptaskresult.State.init);
		DoRequestCore(result);
		result.EndTime = new Date();
		return result;
	}

	public abstract httptaskresult DoRequestCore(httptaskresult result) throws InterruptedException;

	public abstract void start();

	protected void changeState(httptaskresult result, httptaskresult.State state) {
		result.state = state;
		sendMessagecore(result);
	}

	public void sendMessagecore(httptaskresult data) {
		sendevent(data);
	}

	protected void sendevent(httptaskresult data) {
	}
}
