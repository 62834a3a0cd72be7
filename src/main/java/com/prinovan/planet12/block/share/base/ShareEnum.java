package com.prinovan.planet12.block.share.base;

/**
 * A plain class of string constants, not a Java enum. Their values mix lower-case and upper-case
 * words, so comparisons must match the exact text. The fields are not final.
 */
public class ShareEnum {
    public static String WEBPAGE = "webpage";
    public static String POSTER = "poster";
    public static String TASK = "task";
    public static String CENTER = "center";
    public static String ARTICLE = "article";
    public static String H5 = "h5";
    public static String ACTIVITY = "activity";
    public static String SIGN = "sign";
    public static String FRIEND =  "friend";
    public static String TEXT =  "TEXT";
    public static String RECHARGE =  "RECHARGE";
    public static String WALK =  "WALK";
    public static String SLEEP =  "SLEEP";
    public static String GET_UP =  "GET_UP";
    public static String EAT =  "EAT";

}
