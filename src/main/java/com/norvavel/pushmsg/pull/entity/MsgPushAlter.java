/*
 * Builds the msgpushalter request XML from a user, partner and message identity. toString inserts
 * each field as-is with no escaping, and sends msgtpye under the msgtype tag.
 */
package com.norvavel.pushmsg.pull.entity;

public class MsgPushAlter {
	String uid;
	String qid;
	String gid;
	String partnerid;
	int msgid;
	int msgtpye;

	public MsgPushAlter(String uid, String qid, String gid, String partnerid,
			int msgid, int msgtpye) {
		super();
		this.uid = uid;
		this.qid = qid;
		this.gid = gid;
		this.partnerid = partnerid;
		this.msgid = msgid;
		this.msgtpye = msgtpye;
	}

	@Override
	public String toString() {
		return "<xml><a>msgpushalter</a><cmd>msgpushalter</cmd>" + "<uid>"
				+ uid + "</uid>" + "<qid>" + qid + "</qid>" + "<gid>" + gid
				+ "</gid>" + "<partnerid>" + partnerid + "</partnerid>"
				+ "<msgid>" + msgid + "</msgid>" + "<msgtype>" + msgtpye
				+ "</msgtype></xml>";
	}

}
