/*
 * Holds one parsed message category: its declared count, its name and its messages.
 */
package com.norvavel.pushmsg.pull.entity;

import java.util.List;

public class PushMsgTypes {
	/**
	 * 消息数量
	 */
	public int pushMsgTypesSize;
	/**
	 * 消息分类名
	 */
	public String pushMsgTypesName;
	/**
	 * 消息集合
	 */
	public List<PushMsgValue> pushMsgValueList;
}
