/*
 * Static string constants for the app key, message secret and channel name.
 */
package com.prinovan.planet12.block.um;

public class UMConstants {

    public static final String UM_APPKEY="YOUR_UMENG_APPKEY";

    public static final String UM_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static final String CHANNEL="Umeng";

}
