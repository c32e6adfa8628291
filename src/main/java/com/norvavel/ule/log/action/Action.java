package com.norvavel.ule.log.action;

/**
 * Holds one operation record; unset names stay empty and times stay zero.
 */
public class Action
{
	/**
	 * 参数
	 */
	public String params;
	/**
	 * 操作ID
	 */
	public String id;
	/**
	 * 操作名称
	 */
	public String actionName  = "";
	/**
	 * 操作类型
	 */
	public String actionType = "";
	/**
	 *创建时间
	 */
	public String createTime = "0";
	/**
	 * 开始时间
	 */
	public long startTime = 0;
	/**
	 * 结束时间
	 */
	public long endTime = 0;
}
