/*
 * Holds the latest version string and download link. getString throws JSONException when either
 * key is missing, so no Version is built from partial data.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements Serializable{
	
	private static final long serialVersionUID = 1928711353899801114L;
	public String currentVersion;// 最新版本号
	public String downloadURL;// 下载链接
	public Version(JSONObject jsn) throws JSONException {
		currentVersion=jsn.getString("currentVersion");
		downloadURL=jsn.getString("downloadURL");

	}
}
