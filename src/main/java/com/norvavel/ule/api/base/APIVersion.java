/*
 * Holds the gateway API version string, formatted month_year_build.
 */
package com.norvavel.ule.api.base;

public class APIVersion {
	/**
	 * TOM门户API版本号 格式：月（英文）_年份_build版本
	 */
	public   static final String API_GATEWAY_version_no = "apr_2010_build01";
}
