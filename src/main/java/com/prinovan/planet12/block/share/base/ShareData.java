/*
 * Holds app identifiers for sharing SDKs. WX_APP_ID is not final, and both WeChat options report
 * an error while it is empty.
 */
package com.prinovan.planet12.block.share.base;

public class ShareData {
    public static String WX_APP_ID = "";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final  String WWX_SCHEMA = "YOUR_WWX_SCHEMA";
    public final static String WWX_APPID = "YOUR_WWX_APPID";
    public final static String WWX_AGENTID = "YOUR_WWX_AGENTID";
}
