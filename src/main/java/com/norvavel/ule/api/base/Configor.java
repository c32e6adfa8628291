package com.norvavel.ule.api.base;

/**
 * 基本配置项
 * 
 * 
 */
public class Configor {

	
	
	
	/**
	 * One pool shared by the whole process. It stays null until setThreadsPool is called, so
	 * callers of getThreadsPool must handle null.
	 */
	private static ThreadsPool _defaultPool = null;

	/**
	 * thread quene
	 * 
	 * @param t
	 */
	public static void setThreadsPool(ThreadsPool t){
		_defaultPool = t;
	}
	/**
	 * get thread quene
	 * 
	 * @return
	 */
	public static ThreadsPool getThreadsPool (){
		return _defaultPool;
	}
	

	
	
}
