/*
 * Holds static settings for the TaKu ad calls. These are app id and key values, placement ids for
 * splash, native and reward ads, and the splash load timeout. It also holds the scenario and
 * custom-extension strings that the getATShowConfig builders attach at show time. The fields are
 * plain public statics, so readers get whatever value is current when they run.
 */
package com.prinovan.planet12.ad.taku;

public class TaKuData {

    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY_ID = "YOUR_APP_KEY";
    public static String SPLASH_1 = "b6672c5a39ae90";

    public static String Native_1 = "b6672c597a2204";
    public static String REWARD_1 = "b6672c0e0dd412";

    public static String REWARD_2 = "b6672c5119660a";
    public static String REWARD_3 = "b6672c51cc5ff4";

    /**
     * Passed as the last argument of the ATSplashAd constructor in TaKuSplashUtils.
     */
    public static int AD_TIME_OUT = 3000;//开屏广告加载超时时间

    /**
     * The native and reward getATShowConfig methods each read one of these ids.
     */
    public static class SCENARIO_ID {
        public static final String REWARD_VIDEO_AD_SCENARIO = "reward_video_ad_show_1";
        public static final String SPLASH_AD_SCENARIO = "splash_ad_show_1";
        public static final String BANNER_AD_SCENARIO = "banner_ad_show_1";
        public static final String NATIVE_AD_SCENARIO = "native_ad_show_1";
        public static final String INTERSTITIAL_AD_SCENARIO = "interstitial_ad_show_1";
    }

    /**
     * Each is paired with the matching scenario id in the same getATShowConfig builder.
     */
    public static class SHOW_CUSTOM_EXT {
        public static final String REWARD_VIDEO_AD_SHOW_CUSTOM_EXT = "reward_video_ad_show_custom_ext";
        public static final String SPLASH_AD_SHOW_CUSTOM_EXT = "splash_ad_show_custom_ext";
        public static final String BANNER_AD_SHOW_CUSTOM_EXT = "banner_ad_show_custom_ext";
        public static final String NATIVE_AD_SHOW_CUSTOM_EXT = "native_ad_show_custom_ext";
        public static final String INTERSTITIAL_AD_SHOW_CUSTOM_EXT = "interstitial_ad_show_custom_ext";
    }
}
