/*
 * Holds string keys as public static final constants, with no methods or state of its own. Each
 * value is its field name spelled out, except DOWNLOAD_MALL_APP_URL, DOMAIN_GREY and
 * ACT_RECRUIT_TEAM_UID, whose strings differ from their names. No two fields share a value, so
 * each names its own entry, and a new key must pick an unused string. Because these are
 * compile-time constants, Java copies the values into every class that uses them, so changing a
 * value means recompiling those classes or old and new strings end up in use side by side.
 */
package com.prinovan.planet12.constants;

/**
 * sp常量
 */
public class SPConstants {

    //广告是否显示
    public static final String IS_SPLASH_OPEN = "IS_SPLASH_OPEN";
    //广告延迟时间
    public static final String AD_DELAY_TIME = "AD_DELAY_TIME";
    //广告曝光次数
    public static final String SPLASH_COUNT = "SPLASH_COUNT";
    //广告显示间隔
    public static final String SPLASH_SPACE = "SPLASH_SPACE";
    //版本是否更新
    public static final String SHOW_UPDATE_DIALOG = "SHOW_UPDATE_DIALOG";
    //是否获取配置文件
    public static final String IS_FIRST_LOAD = "IS_FIRST_LOAD";
    //底部切换皮肤
    public static final String CHANGE_SKIN = "CHANGE_SKIN";
    //用户信息
    public static final String USER_INFO = "USER_INFO";
    //最新版本信息
    public static final String VERSION_INFO = "VERSION_INFO";
    //用户登录uid
    public static final String UID = "UID";
    //socket加密
    public static final String SOCKET_KEY = "SOCKET_KEY";
    //socket编号
    public static final String SOCKET_SID = "SOCKET_SID";
    //手机号码
    public static final String TEL = "TEL";
    //用户token
    public static final String TOKEN = "TOKEN";
    //是否登录
    public static final String IS_LOGIN = "IS_LOGIN";
    //jPush
    public static final String JPUSH_ID = "JPUSH_ID";
    //协议
    public static final String SERVICE_START_NUM = "SERVICE_START_NUM";
    //一级域名
    public static final String DOMAIN = "DOMAIN";
    //域名信息
    public static final String DOMAIN_INFO = "DOMAIN_INFO";
    //h5
    public static final String H5_DOMAIN = "H5_DOMAIN";
    //im
    public static final String IM_DOMAIN = "IM_DOMAIN";
    //ad
    public static final String AD_DOMAIN = "AD_DOMAIN";
    //被踢情况
    public static final String BODY_SPECIAL = "BODY_SPECIAL";
    //是否新用户
    public static final String NEW_PRO = "NEW_PRO";
    //审核模式
    public static final String CHECK_MODE = "CHECK_MODE";
    //人脸比对通过
    public static final String IS_VERIFY = "IS_VERIFY";
    //实人认证通过
    public static final String IS_AUTH = "IS_AUTH";
    //发布跳转
    public static final String IS_SHOW_PUBLISH = "IS_SHOW_PUBLISH";
    //是否php请求正常解析
    public static final String IS_REAL = "IS_REAL";
    //socket域名
    public static final String DOMAIN_SOCKET = "DOMAIN_SOCKET";
    //社区正文
    public static final String COMMUNITY_CONTENT = "COMMUNITY_CONTENT";
    //邀请码
    public static final String INVITE_CODE = "INVITE_CODE";
    //是否刷新
    public static final String IS_REFRESH_INDEX = "IS_REFRESH_INDEX";
    //人脸比对图
    public static final String VERIFY_PIC = "VERIFY_PIC";
    //友盟code
    public static final String YM_CODE = "YM_CODE";
    //名字
    public static final String INVITE_NAME = "INVITE_NAME";
    //开启好友信息
    public static final String OPEN_FRIEND_MESSAGE = "OPEN_FRIEND_MESSAGE";
    //TAB首页文章
    public static final String ARTICLE_PLAY = "ARTICLE_PLAY";
    //健康网址
    public static final String HEALTH_URL = "HEALTH_URL";
    //接听推送时间
    public static final String PUSH_SETTING = "PUSH_SETTING";
    //文章上次网址
    public static final String ARTICLE_PLAY_LAST_URL = "ARTICLE_PLAY_LAST_URL";
    //首次打开
    public static final String FIRST_OPEN = "FIRST_OPEN";
    //花生壳域名
    public static final String DOMAIN_BY = "DOMAIN_BY";
    //记录视频中的地址
    public static final String VIDEO_INSERT_PLAY = "VIDEO_INSERT_PLAY";
    //域名加速
    public static final String DOMAIN_MEDIA = "DOMAIN_MEDIA";
    //是否已获取安装参数
    public static final String KEY_HAS_GET_INSTALLPARAMS = "KEY_HAS_GET_INSTALLPARAMS";
    //首页异步
    public static final String IS_FIRST_LOAD_CHATFRAGMENT = "IS_FIRST_LOAD_CHATFRAGMENT";
    //人脸比对
    public static final String IS_PEOPLE_AUTH  = "IS_PEOPLE_AUTH";
    ///微商城下载地址
    public static final String DOWNLOAD_MALL_APP_URL  = "downMallAppUrl";
    //免打扰模式
    public static final String IS_BB  = "IS_BB";
    //黑名单列表
    public static final String DISTURB_LIST  = "DISTURB_LIST";
    //域名限制
    public static final String DOMAIN_BURIAL  = "DOMAIN_BURIAL";

    //更换头像
    public static final String AVATAR = "AVATAR";

    /**
     * Has no comment of its own, and its value matches its name, so code that uses the literal
     * text must write IS_DEVELOPER exactly.
     */
    public static final String IS_DEVELOPER  = "IS_DEVELOPER";
    //域名屏蔽
    public static final String DOMAIN_SHIELD_LIST  = "DOMAIN_SHIELD_LIST";
    //域名灰度
    public static final String DOMAIN_GREY  = "GREY_DOMAIN";
    //聊天信息
    public static final String CHAT_DETAIL_DELETE  = "CHAT_DETAIL_DELETE";
    //会话id
    public static final String CHAT_SID  = "CHAT_SID";
    //组id
    public static final String ID  = "ID";
    //好友id
    public static final String OTHER_ID  = "OTHER_ID";
    //聊天列表id
    public static final String GROUP_SID_READ  = "GROUP_SID_READ";
    //聊天列表id
    public static final String GROUP_SID_REMOVE  = "GROUP_SID_REMOVE";
    //昵称
    public static final String NICK_NAME  = "NICK_NAME";
    //备注
    public static final String REMARK  = "REMARK";
    //状态栏图标
    public static final String REMARK_ICON  = "REMARK_ICON";
    //是否后台
    public static final String IS_BACKGROUND  = "IS_BACKGROUND";
    /**
     * From here to the end no field has a comment, and each value equals its field name except
     * ACT_RECRUIT_TEAM_UID below, so a text search by either finds the key. As compile-time
     * constants they can also serve as case labels in a switch on a String.
     */
    public static final String IS_APPLICATION_OPEN  = "IS_APPLICATION_OPEN";
    /**
     * Shares the UM part of its name with UM_DATA below, but the strings differ, so the two are
     * separate entries.
     */
    public static final String IS_FIRST_GET_UM  = "IS_FIRST_GET_UM";
    public static final String IS_NEW_COPY_TEXT  = "IS_NEW_COPY_TEXT";
    public static final String IS_NEED_REFRESH_VIDEO_HOMEPAGE  = "IS_NEED_REFRESH_VIDEO_HOMEPAGE";
    /**
     * A separate key from AVATAR above, so a value kept under one is not seen under the other.
     */
    public static final String IS_CHANGE_AVATAR  = "IS_CHANGE_AVATAR";
    public static final String IS_CHANGE_ACCOUNT  = "IS_CHANGE_ACCOUNT";
    public static final String AD_POS  = "AD_POS";
    public static final String IS_AUTH_LOGIN  = "IS_AUTH_LOGIN";
    /**
     * Distinct from USER_INFO, so anything stored under USER_INFO is not reached through this key.
     */
    public static final String IS_USER_INFO_REFRESH  = "IS_USER_INFO_REFRESH";
    public static final String COMPANY_VIDEO  = "COMPANY_VIDEO";
    /**
     * WARN_INFO, WARN_DATE and WARN_ID_LIST share a prefix but are separate keys, and nothing in
     * this class ties them together, so callers must update each one themselves.
     */
    public static final String WARN_INFO  = "WARN_INFO";
    public static final String TRANSFER_MSG  = "TRANSFER_MSG";
    /**
     * CHAT_CHOOSE_OLD below is a different string, so the two keys hold independent entries.
     */
    public static final String CHAT_CHOOSE  = "CHAT_CHOOSE";
    /**
     * Separate from CHAT_DETAIL_DELETE despite the shared CHAT_DETAIL prefix.
     */
    public static final String CHAT_DETAIL_ON_RESUME_FALSE  = "CHAT_DETAIL_ON_RESUME_FALSE";
    /**
     * COIN_NAME, COIN_CURRENT, COIN_MONEY_INFO and COIN_TYPE are four unrelated strings, and no
     * grouping exists here beyond the shared prefix.
     */
    public static final String COIN_NAME  = "COIN_NAME";
    public static final String COIN_CURRENT  = "COIN_CURRENT";
    public static final String SHOW_TIME_SETTING  = "SHOW_TIME_SETTING";
    public static final String IS_CHAT_BACK  = "IS_CHAT_BACK";
    public static final String ACT_RECRUIT_TEAM_ID  = "ACT_RECRUIT_TEAM_ID";
    /**
     * The value is ACT_RECRUIT_UID, not the field name, so code that uses the literal must write
     * ACT_RECRUIT_UID, and a search for the text ACT_RECRUIT_TEAM_UID finds only uses of the
     * constant.
     */
    public static final String ACT_RECRUIT_TEAM_UID  = "ACT_RECRUIT_UID";
    public static final String CHAT_ADLIST  = "CHAT_ADLIST";
    /**
     * Distinct from DOMAIN_BURIAL above, so each names its own entry.
     */
    public static final String BURIAL_POINT  = "BURIAL_POINT";
    public static final String SMILE_LIST  = "SMILE_LIST";
    public static final String GROUP_OPERATE  = "GROUP_OPERATE";
    public static final String CHANGE_DISTURB  = "CHANGE_DISTURB";
    public static final String LOGIN_NAME  = "LOGIN_NAME";
    public static final String VERIFY_INFO  = "VERIFY_INFO";
    public static final String IS_FORBIDDEN_ALL  = "IS_FORBIDDEN_ALL";
    public static final String COIN_MONEY_INFO  = "COIN_MONEY_INFO";
    public static final String WARN_DATE  = "WARN_DATE";
    public static final String WARN_ID_LIST  = "WARN_ID_LIST";
    public static final String FILES_URL  = "FILES_URL";
    public static final String JUMP_TO_MAIN_TAB  = "JUMP_TO_MAIN_TAB";
    public static final String COIN_TYPE  = "COIN_TYPE";
    public static final String ARTICLE_SPEED  = "ARTICLE_SPEED";
    public static final String ADDRESS_URL  = "ADDRESS_URL";
    public static final String LINK_URL  = "LINK_URL";
    public static final String ARTICLE_DETAIL_MSG  = "ARTICLE_DETAIL_MSG";
    public static final String PRE_FROZEN  = "PRE_FROZEN";
    /**
     * AD_ECPM_BEAN and AD_ECPM_REAL are separate keys, and writing one leaves whatever is held
     * under the other unchanged.
     */
    public static final String AD_ECPM_BEAN  = "AD_ECPM_BEAN";
    /**
     * REWARD_COUNT and REWARD_COUNT_NEW differ by the _NEW suffix, so they address two independent
     * entries, not one.
     */
    public static final String REWARD_COUNT  = "REWARD_COUNT";
    public static final String REWARD_COUNT_NEW  = "REWARD_COUNT_NEW";
    public static final String AD_ECPM_REAL  = "AD_ECPM_REAL";
    public static final String HOME_JUMP_FRAGMENT  = "HOME_JUMP_FRAGMENT";
    /**
     * FRAGMENT_FILES_JUMP further down is a different string from this key.
     */
    public static final String FRAGMENT_FILES  = "FRAGMENT_FILES";
    public static final String FRAGMENT_MEDICAL  = "FRAGMENT_MEDICAL";
    public static final String A_TIPS  = "A_TIPS";
    public static final String BID  = "BID";
    public static final String CUSTOMER_URL  = "CUSTOMER_URL";
    public static final String CUSTOMER_QR_CODE  = "CUSTOMER_QR_CODE";
    public static final String VERSION_OPEN  = "VERSION_OPEN";
    /**
     * ARTICLE_PLAY_LIST and ARTICLE_PLAY_BITMAP are separate from ARTICLE_PLAY and
     * ARTICLE_PLAY_LAST_URL above, even though all four share the prefix.
     */
    public static final String ARTICLE_PLAY_LIST  = "ARTICLE_PLAY_LIST";
    public static final String ARTICLE_PLAY_BITMAP  = "ARTICLE_PLAY_BITMAP";
    public static final String ARTICLE_PLAT_NEXT  = "ARTICLE_PLAT_NEXT";
    public static final String IS_SHOW_FREE_ENV  = "IS_SHOW_FREE_ENV";
    /**
     * ARTICLE_CLOCK and ARTICLE_CLOCK_LIST are two distinct keys.
     */
    public static final String ARTICLE_CLOCK  = "ARTICLE_CLOCK";
    public static final String ARTICLE_CLOCK_LIST  = "ARTICLE_CLOCK_LIST";
    public static final String MANUAL_VIDEO  = "MANUAL_VIDEO";
    public static final String VIDEO_FINISH  = "VIDEO_FINISH";
    public static final String GROUP_HEAD_IMG  = "GROUP_HEAD_IMG";
    /**
     * Independent of IS_REFRESH_INDEX, so a value set under one is not seen through the other.
     */
    public static final String IS_REFRESH_INDEX_NEW  = "IS_REFRESH_INDEX_NEW";
    public static final String IS_TT_BID  = "IS_TT_BID";
    public static final String CHAT_CHOOSE_OLD  = "CHAT_CHOOSE_OLD";
    public static final String IS_OPEN_BD  = "IS_OPEN_BD";
    public static final String IS_CONNECT_CODE  = "IS_CONNECT_CODE";
    public static final String IS_HIDE_SHARE_OPEN_INSTALL  = "IS_HIDE_SHARE_OPEN_INSTALL";
    public static final String IS_JUMP_DETAIL  = "IS_JUMP_DETAIL";
    /**
     * DYNAMIC_DETAIL and DYNAMIC_PUBLISH are separate keys with the same prefix.
     */
    public static final String DYNAMIC_DETAIL  = "DYNAMIC_DETAIL";
    public static final String FRAGMENT_FILES_JUMP  = "FRAGMENT_FILES_JUMP";
    public static final String DYNAMIC_PUBLISH  = "DYNAMIC_PUBLISH";
    public static final String IS_JUMP_SYS_MSG_DETAIL  = "IS_JUMP_SYS_MSG_DETAIL";
    public static final String IS_SHOW_AD_DIALOG  = "IS_SHOW_AD_DIALOG";
    public static final String IS_OWN_SEND_MSG  = "IS_OWN_SEND_MSG";
    public static final String UM_DATA  = "UM_DATA";
    public static final String IS_SHOW_LOG  = "IS_SHOW_LOG";
    public static final String CHAT_GROUP_INFO  = "CHAT_GROUP_INFO";
    /**
     * Any key added after this must use a string not already taken above, because this class has
     * no check for clashes between values.
     */
    public static final String IS_GET_DOMAIN  = "IS_GET_DOMAIN";
}
