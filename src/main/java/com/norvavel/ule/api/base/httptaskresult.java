/*
 * Holds one HTTP task's config, raw response, status code, message, progress counters and timing
 * as it passes through the handler callbacks. The int constants 1 to 5 follow the order of the
 * State values init to complete.
 */
package com.norvavel.ule.api.base;

import java.util.Date;

public class httptaskresult {

	public static final int RUNNABLE_TASK_MSG_TAG = 100;
	
	public static final int RUNNABLE_TASK_INIT = 1;
	public static final int RUNNABLE_TASK_START = 2;
	public static final int RUNNABLE_TASK_READ = 3;
	public static final int RUNNABLE_TASK_ERROR = 4;
	public static final int RUNNABLE_TASK_COMPLETE = 5;
	public final static int HTTP_STATE_200 = 200;
	
	public enum State {init,start,read,error,complete};
	public  Date StartTime;
	public  Date EndTime;
	
	public Object Response = null;

	public httptaskresult(Configitem config){
		this.Config = config;
	}
	
	public httptaskresult(Configitem config,Object response){
		this.Config = config;
		this.Response = response;
	}
	
	/**
	 * Starts at -2, which no HTTP status uses.
	 */
	public  int responseCode = -2;
	public  String Message ="";
	public State state = State.init;
	
	public int contentLength = 0;
	public int readlength = 0;
	public String contentType ="";
	public String contentEncode ="";
	public Configitem Config = null;
	
	/**
	 * 响应结果映射
	 */
	public Object model ;
}
