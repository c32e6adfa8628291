/*
 * Maps one message JSON object onto seventeen public string fields, one for each key of the same
 * name. Unlike the response models here, it extends no parent class.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UleMessage {

	/**
	 * All fields hold the raw strings from the JSON, including the flags and times. None of them
	 * is parsed here.
	 */
	public String createTime;
	public String msgFrom;
	public String escOrderid;
	public String updateTime;
	public String sendUsrOnlyid;
	public String msgSubject;
	public String msgMark;
	public String msgStatus;
	public String receiveUsrOnlyid;
	public String sendUsrUleid;
	public String msgId;
	public String receiveUsrUleid;
	public String msgContent;
	public String msgType;
	public String isOutboxDel;
	public String isReply;
	public String isInboxDel;

	/**
	 * Each field is copied only when its key exists, so absent keys leave null. Any JSONException
	 * from getString propagates to the caller, and no message object is produced.
	 */
	public UleMessage(JSONObject jsn) throws JSONException {
		if(jsn.has("createTime")){
			createTime=jsn.getString("createTime");
		}
		if(jsn.has("msgFrom")){
			msgFrom=jsn.getString("msgFrom");
		}
		if(jsn.has("escOrderid")){
			escOrderid=jsn.getString("escOrderid");
		}
		if(jsn.has("updateTime")){
			updateTime=jsn.getString("updateTime");
		}
		if(jsn.has("sendUsrOnlyid")){
			sendUsrOnlyid=jsn.getString("sendUsrOnlyid");
		}
		if(jsn.has("msgSubject")){
			msgSubject=jsn.getString("msgSubject");
		}
		if(jsn.has("msgMark")){
			msgMark=jsn.getString("msgMark");
		}
		if(jsn.has("msgStatus")){
			msgStatus=jsn.getString("msgStatus");
		}
		if(jsn.has("receiveUsrOnlyid")){
			receiveUsrOnlyid=jsn.getString("receiveUsrOnlyid");
		}
		if(jsn.has("sendUsrUleid")){
			sendUsrUleid=jsn.getString("sendUsrUleid");
		}
		if(jsn.has("msgId")){
			msgId=jsn.getString("msgId");
		}
		if(jsn.has("receiveUsrUleid")){
			receiveUsrUleid=jsn.getString("receiveUsrUleid");
		}
		if(jsn.has("msgContent")){
			msgContent=jsn.getString("msgContent");
		}
		if(jsn.has("msgType")){
			msgType=jsn.getString("msgType");
		}
		if(jsn.has("isOutboxDel")){
			isOutboxDel=jsn.getString("isOutboxDel");
		}
		if(jsn.has("isReply")){
			isReply=jsn.getString("isReply");
		}
		if(jsn.has("isInboxDel")){
			isInboxDel=jsn.getString("isInboxDel");	
		}
		
	}

}
