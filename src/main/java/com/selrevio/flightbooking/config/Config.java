/*
 * Holds per-instance server, channel, market and key settings in public mutable fields, plus
 * static cache and download path strings.
 */
package com.selrevio.flightbooking.config;

public class Config {

    public String SERVER_LONG;
    public String CHANNEL;
    public String marketId;
    public String SERVER_TRIP;
    public String UPDATE_KEY;
    public String SERVER_ULE;

    // 本地缓存与下载路径
    public static String ULE_CACHE_PATH = "/Ule/Travel/Cache";
    public static String ULE_DOWNLOAD_PATH = "/Ule/Travel/download";


    public String SERVER_EXTRA;


}
