/*
 * Holds one user comment: who wrote it, three quality ratings, a creation time and the text. The
 * JSON constructor requires every key. createTime is read as a count of seconds and formatted as a
 * local date-time string, or kept as raw text if it is not numeric.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {

	private static final long serialVersionUID = 2938371153899811116L;

	public String usrOnlyid;

	public String usrName;

	public String productQuality;

	public String serviceQuality;

	public String logisticsSpeed;

	public String createTime;

	public String commentId;

	public String commentContent;
	
	/**
	 * Leaves every field null.
	 */
	public Comment(){
		
	}

	public Comment(JSONObject jsn) throws JSONException {
		// These getString calls throw JSONException for a missing key, and the exception passes to
		// the caller.
		usrOnlyid = jsn.getString("usrOnlyid");
		usrName = jsn.getString("usrName");
		productQuality = jsn.getString("productQuality");
		serviceQuality = jsn.getString("serviceQuality");
		logisticsSpeed = jsn.getString("logisticsSpeed");
		try {
			// The value is taken as seconds and scaled to milliseconds: 60 becomes 60000 ms, which
			// is then formatted in the device time zone.
			long minisec = jsn.getLong("createTime")*1000;
			Date date = new Date(minisec);
			SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			createTime = from.format(date);
		} catch (Exception e) {
			// A non-numeric createTime is stored as given. A missing one makes this getString
			// throw out of the constructor.
			createTime = jsn.getString("createTime");
		}
		commentId = jsn.getString("commentId");
		commentContent = jsn.getString("commentContent");
	}

}
