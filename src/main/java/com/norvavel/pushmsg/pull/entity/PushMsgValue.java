/*
 * Carries one message parsed by PushMsgInfo, serializable so it can be passed or stored whole. Its
 * identity rests on pushMsgID alone.
 */
package com.norvavel.pushmsg.pull.entity;

import java.io.Serializable;

/**
 * 返回的消息实体
 */
public class PushMsgValue implements Serializable{

	/**
	 * A fixed value keeps serialized instances readable after field changes that Java
	 * serialization tolerates.
	 */
	private static final long serialVersionUID = -7060210544600864481L;
	/**
	 * 版本号
	 */
	public String pushMsgVsn;
	/**
	 * Push消息ID
	 */
	public int pushMsgID;
	/**
	 * 显示消息类型
	 */
	public int msgType;
	/**
	 * 显示消息内容
	 */
	public String pushMsgContent;
	/**
	 * 显示消息标题
	 */
	public String pushMsgTitle;
	/**
	 * 显示消息发布时间
	 */
	public String pushMsgpTime;
	/**
	 * 显示消息开始时间
	 */
	public String pushMsgShowViewTime;
	/**
	 * 显示消息结束时间
	 */
	public String pushMsgeTime;
	/**
	 * 点击消息Action参数
	 */
	public String pushMsgeAction;
	/**
	 * 点击消息打开页面参数
	 */
	public String pushMsgePage;
	/**
	 * 点击消息打开页面具体信息
	 * <p>
	 * pushMsgePageType=0等于默认主界面， pushMsgePageType=1等于其他页面,会是apk相对路径组成类名
	 */
	public String pushMsgePageInfo;
	/**
	 * 点击消息打开页面具体信息+参数
	 */
	public String pushMsgePageInfoParam;
	/**
	 * 点击消息打开页面类型
	 */
	public int pushMsgePageType;
	/** 点击消息(URL地址) */
	public String pushMsgUrl;
	/**
	 * 点击消息 isfp 标志
	 */
	public String pushMsgisFp;

	@Override
	public String toString() {
		// Leaves out pushMsgID and pushMsgShowViewTime.
		return "msgType="+msgType
			+"&pushMsgContent="+pushMsgContent
			+"&pushMsgeAction="+pushMsgeAction
			+"&pushMsgePage="+pushMsgePage
			+"&pushMsgePageInfo="+pushMsgePageInfo
			+"&pushMsgePageInfoParam="+pushMsgePageInfoParam
			+"&pushMsgePageType="+pushMsgePageType
			+"&pushMsgTitle="+pushMsgTitle
			+"&pushMsgpTime="+pushMsgpTime
			+"&pushMsgeTime="+pushMsgeTime
			+"&pushMsgUrl="+pushMsgUrl
			+"&pushMsgVsn="+pushMsgVsn
			+"&pushMsgisFp="+pushMsgisFp ;
	}
	@Override
	public boolean equals(Object o) {
		// Two values with the same pushMsgID are equal even if every other field differs, so
		// collections treat a resent message with new content as already present. Null and other
		// types give false.
		boolean result = false ;
		try {
			if(o instanceof PushMsgValue)
			{
				PushMsgValue c = (PushMsgValue)(o) ;
				if(c.pushMsgID == this.pushMsgID)
				{
					result = true ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public int hashCode() {
		// Returns the id itself, matching equals, so equal values always share a hash code.
		return pushMsgID;
	}
}
