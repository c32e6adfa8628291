package com.norvavel.ule.common.base.domain;

/**
 * 应用信息，随每个请求的头部发送
 */
public class AppInfo {
	public String Appkey = "";
	public String SessionID = "";
	public String UUID = "";
	public String API_GATEWAY_version_no = "";
	public String android_market = "";
	public String versionName = "";
}
