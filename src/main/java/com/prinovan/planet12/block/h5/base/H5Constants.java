/*
 * Holds the names of actions and messages exchanged with web pages, along with rules that decide
 * how a URL is handled. The URL checks read stored settings on every call: a mall prefix, and a
 * DOMAIN_INFO JSON that is parsed into DomainResp for its u_list and white_list. Each list entry
 * is matched against the page URL by isListed. isOwnPage also accepts pages on the stored H5
 * domain. The three EXTRA_ address strings are built from the stored H5_DOMAIN once, when the
 * class is first initialized.
 */
package com.prinovan.planet12.block.h5.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.mesh.bean.entity.DomainResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;

import java.util.List;
import java.util.Locale;

public class H5Constants {
    public static final String TRANSFER_COMMUNITY_CONTENT = "transferCommunityContent";
    public static final String CLEAR_COMMUNITY_CONTENT = "clearCommunityContent";
    public static final String REFRESH_COMMUNITY_CONTENT = "refreshCommunityContent";
    public static final String GET_COMMUNITY_CONTENT = "getCommunityContent";
    public static final String EXTRA_JUMP_H5 = "extraJumpH5";
    public static final String DO_JUMP_OTHER_APP = "doJumpOtherApp";
    public static final String DO_HAS_OTHER_APP = "doHasOtherApp";
    public static final String DO_JUMP_BROWSER = "doJumpBrowser";
    public static final String DO_REFRESH_PAGE = "doRefreshPage";
    public static final String DO_JUMP_PAGE = "doJumpPage";
    public static final String DO_JUMP_TITLE_STATUS = "doJumpTitleStatus";
    public static final String REFRESH_PUBLISH_CONTENT = "refreshPublishContent";
    public static final String DO_JUMP = "doJump";
    public static final String GET_ACCOUNT_STATUS = "getAccountStatus";
    public static final String ARTICLE_PLAY = "doArticlePlay";
    public static final String DO_JUMP_ACT = "doJumpAct";
    public static final String DO_LOOK_VIDEO = "doLookVideo";
    public static final String GET_LOOK_VIDEO_STATUS = "getLookVideoStatus";
    public static final String DO_RESUME = "doH5Resume";
    public static final String DO_FINISH_PAGE = "doFinishPage";
    public static final String WITHDRAWAL_GET_REWARD = "getReward";
    public static final String DO_REFRESH_WEBVIEW = "doRefreshWebview";
    public static final String DO_SHOW_SERVICE = "doShowService";
    /**
     * Because this is a static final field, the domain is read only once, at class initialization;
     * a later change to H5_DOMAIN does not change this string or EXTRA_HIDDEN or EXTRA_YINSI.
     */
    public static final String EXTRA_REGISTER = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/about/planet12?type=2";
    public static final String USER_TEAM = "userTeam";
    public static final String SET_SHARE_DEFAULT = "setShareDefault";
    public static final String SET_TITLE_DEFAULT = "setTitleDefault";
    public static final String SET_H5_ARTICLE = "setH5Article";
    public static final String DO_CLEAR_CACHE = "doClearCache";
    public static final String GET_USER_TOKEN = "getUserToken";
    public static final String DO_SCAN_CODE = "doScanCode";
    public static final String SET_YS_CALL_BACK = "setYSCallback";
    public static final String DO_PRELOAD_VIDEO = "doPreLoadVideo";
    public static final String DO_APP_PAY_WECHAT = "doAppWechatPay";
    public static final String DO_APP_PAY_ALIPAY = "doAppAlipayPay";
    public static final String PAY_CALL_BACK = "payResultCallback";
    public static final String SHARE_DEFAULT = "shareDefault";
    public static final String SHARE_H5_DEFAULT = "setShareH5Default";
    public static final String SET_YS = "setYS";
    public static final String SHARE_CALL_BACK = "shareResultCallback";
    public static final String EXTRA_HIDDEN = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/client/me/hidden_agreement1";
    public static final String DO_LONG_TOUCH_STATUS_CALL = "doLongTouchStatus";
    public static final String SET_LONG_TOUCH_DATA = "setLongTouchData";
    public static final String SET_NATIVE_LONG_TOUCH = "setNativeLongTouch";
    public static final String EXTRA_YINSI = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/about/planet12?type=1";
    public static final String DO_SAVE_IMAGE_CALL = "doSaveImage";
    public static final String DO_WX_SHARE_TRIGGER = "doWxShareTrigger";
    public static final String DO_WWX_SHARE_TRIGGER = "doWWxShareTrigger";
    public static final String SET_IMAGE_INFO_DATA = "setImageInfo";

    public static final String EXTRA_JUMP_From = "extraJumpFrom";
    public static final String SET_IM_DOWNLOAD = "setImDownload";
    public static final String IM_GO_BACK = "im_goback";


    /**
     * Uses a plain string prefix test rather than isListed: the result is true only when
     * downMallAppUrl is non-empty and the url begins with exactly that text, scheme included.
     */
    public static boolean isWebViewClient(String url) {
        String downMallUrl = SPUtils.get(BaseApps.getInstance(), "downMallAppUrl");
        lg.d("PayH5Activity", "MyWebViewClient ：downMallUrl " + downMallUrl);
        if (!TextUtils.isEmpty(downMallUrl) && url.startsWith(downMallUrl)) {
            return true;
        }
        return false;
    }

    /**
     * With no stored DOMAIN_INFO, or an empty or absent u_list, the result is false. Otherwise the
     * result is true if any entry matches; the loop does not stop at the first match, but the
     * result is the same.
     */
    public static boolean isH5Activity(String url) {
        String domainData = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(domainData)) {
            lg.e("PayH5Activity", "isH5Activity url= " + url);
            DomainResp domainResp = JSONObject.parseObject(domainData, DomainResp.class);
            lg.e("PayH5Activity", "isH5Activity resp= " + JSON.toJSONString(domainResp));
            List<String> tempList = domainResp.getU_list();
            lg.e("PayH5Activity", "isH5Activity tempList= " + JSON.toJSONString(tempList));
            if (null != tempList && tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (isListed(url, tempList.get(i))) {
                        isSuccess = true;
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * Same steps as isH5Activity, but it checks white_list, so a URL can be on one list and not
     * the other.
     */
    public static boolean isWhiteActivity(String url) {
        String domainData = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(domainData)) {
            lg.e("PayH5Activity", "isWhiteActivity url= " + url);
            DomainResp domainResp = JSONObject.parseObject(domainData, DomainResp.class);
            lg.e("PayH5Activity", "isWhiteActivity resp= " + JSON.toJSONString(domainResp));
            List<String> tempList = domainResp.getWhite_list();
            lg.e("PayH5Activity", "isWhiteActivity tempList= " + JSON.toJSONString(tempList));
            if (null != tempList && tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (isListed(url, tempList.get(i))) {
                        isSuccess = true;
                    }
                }
            }
        }
        return isSuccess;
    }

    /** A page of the app's own: on its H5 domain or on the white list. */
    public static boolean isOwnPage(String url) {
        // The H5 domain goes through isListed, so a bare domain there also admits its subdomains,
        // and the white list is reread from storage on each call.
        return isListed(url, SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN")) || isWhiteActivity(url);
    }

    /**
     * Whether url lies at a listed place: a domain (its host or a subdomain of it) or a URL (its scheme, host and
     * port, under its path). Only the url's host and path are compared, never its query.
     */
    private static boolean isListed(String url, String listed) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(listed)) {
            return false;
        }
        Uri page = Uri.parse(url);
        // Prefixing "//" makes a bare domain parse as an authority, so getHost returns it; the
        // scheme stays null, so any page scheme is then accepted.
        Uri place = Uri.parse(listed.contains("://") ? listed : "//" + listed);
        String host = page.getHost();
        String domain = place.getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain) || page.getPort() != place.getPort()
                || (null != place.getScheme() && !place.getScheme().equalsIgnoreCase(page.getScheme()))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domain = domain.toLowerCase(Locale.ROOT);
        return (host.equals(domain) || (!listed.contains("://") && host.endsWith("." + domain)))
                && String.valueOf(page.getPath()).startsWith(String.valueOf(place.getPath()));
    }
}
