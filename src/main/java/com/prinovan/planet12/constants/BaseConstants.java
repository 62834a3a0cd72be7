/*
 * Keeps app-wide constants and static helpers that read and write the SPUtils key-value store,
 * build share content, and send banner or tab taps to H5 or native screens. The helpers share
 * state only through stored keys. getDomainSuccess saves the domain reply, including DOMAIN_INFO,
 * which getShareDefault parses later, while getDomainFail restores the default domains.
 * getLoginSuccess writes TOKEN, ID and YM_CODE, which isLogin, the next login and the share URLs
 * read, and logoutClearSp empties TOKEN and USER_INFO. The H5 jumps all pass an H5Bean as JSON
 * under the extraJumpH5 extra.
 */
package com.prinovan.planet12.constants;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.PayNoTitleH5Activity;
import com.prinovan.planet12.block.h5.PureH5Activity;
import com.prinovan.planet12.block.h5.base.H5Constants;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.block.listener.ICloseListener;
import com.prinovan.planet12.block.share.base.ShareEnum;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.mesh.bean.entity.DomainResp;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.ui.HDetailActivity;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.setting.SettingContactActivity;
import com.prinovan.planet12.ui.setting.SettingInfoActivity;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;

import java.util.ArrayList;
import java.util.List;

public class BaseConstants {

    public static final String SP_FILE_NAME = "planetLight";//SP存储文件名
    public static final String LG_FILE_NAME = "planetLighthouse";//灯塔存储文件名
    public static final String PACKAGE_NAME = "com.prinovan.planet12";
    public static final String REGISTER_APP = "2";
    /**
     * Unlike the constants around them, exit_time and exit_to_back are mutable statics, so any
     * caller can change them at runtime and every later reader sees the new value.
     */
    public static int exit_time = 2000;
    public static boolean exit_to_back = false;
    public static final String APP_CLOSE = PACKAGE_NAME + ".activity.close";
    /**
     * Action strings are compared as exact text, so always use these constants: APP_CLOSE_ALL, for
     * example, is "com.prinovan.planet12activity.close.all" with no dot after the package name.
     */
    public static final String APP_CLOSE_ALL = PACKAGE_NAME + "activity.close.all";
    public static final String APP_SPLASH = PACKAGE_NAME + "activity.splash";
    public static final String APP_NETWORK_CONNECT = PACKAGE_NAME + ".network.connect";
    public static final String APP_NETWORK_DISCONNECT = PACKAGE_NAME + "com.network.disconnect";
    //签名
    public static final String HEAD_SIGN = "YOUR_HEAD_SIGN";
    //强制更新
    public static final String APP_FORCE_UPDATE = PACKAGE_NAME + ".activity.update";

    public static final int ACTIVITY_GROUP_MEMBER = 1;

    //tab顺序
    public static final int INDEX_HOME = 1;
    /**
     * Only INDEX_HOME, INDEX_SECOND and INDEX_MINE are reached by the banner jump methods below,
     * through the open_url values index, second and mine.
     */
    public static final int INDEX_SECOND = 2;
    public static final int INDEX_THIRD = 3;
    public static final int INDEX_FOUR = 4;
    public static final int INDEX_MINE = 5;

    /**
     * 跳转至主界面
     */
    public static Class<?> goToBaseJumpMain() {
        // Returns the class instead of starting it, so each caller chooses how to launch the main
        // screen.
        return MainActivity.class;
    }

    /**
     * 获取域名失败，恢复默认域名并清空版本信息
     */
    public static void getDomainFail() {
        // Restores the built-in API and H5 domains, sets IS_GET_DOMAIN back to false and empties
        // VERSION_INFO and VERIFY_INFO. DOMAIN_INFO and the other keys written by getDomainSuccess
        // keep their earlier values.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", "http://pd-api.domain.example");
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_GET_DOMAIN", false);
        SPUtils.put(BaseApps.getInstance(), "H5_DOMAIN", "http://pd.domain.example");
        SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");
        SPUtils.put(BaseApps.getInstance(), "VERIFY_INFO", "");
    }

    /**
     * 获取域名成功，拿到域名信息，进行存储
     */
    public static void getDomainSuccess(String msg) {
        //1.存储主域名
        lg.d("-------------show", "domain");
        // msg is the raw JSON body. It is parsed once here and also stored whole under DOMAIN_INFO
        // below, which getShareDefault later parses again for share_info.
        DomainResp resp = JSONObject.parseObject(msg, DomainResp.class);
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", resp.getDomain());
        SPUtils.put(BaseApps.getInstance(), "DOMAIN_BY", resp.getDomain_by());
        SPUtils.put(BaseApps.getInstance(), "DOMAIN_BURIAL", resp.getVx_domain());
        SPUtils.put(BaseApps.getInstance(), "COIN_NAME", resp.getCoin_name());//代币名称
        //2.存储H5域名
        SPUtils.put(BaseApps.getInstance(), "H5_DOMAIN", resp.getH5_domain());
        //2.1存储商城下载地址
        SPUtils.put(BaseApps.getInstance(), "downMallAppUrl", resp.getDownMallAppUrl());
        //3.拼接H5域名跟后拼接
        SPUtils.put(BaseApps.getInstance(), "DYNAMIC_PUBLISH", resp.getH5_domain() + "/" + resp.getDynamic_publish());
        // Each path is joined to the H5 domain with one slash, so an H5 domain h and a path p give
        // h/p.
        SPUtils.put(BaseApps.getInstance(), "DYNAMIC_DETAIL", resp.getH5_domain() + "/" + resp.getDynamic_detail());
        // The whole reply is kept so later readers can parse fields not copied into single keys.
        // VERSION_INFO further down is written only when a version object is present, so without
        // one any earlier value stays.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN_INFO", msg);
        SPUtils.put(BaseApps.getInstance(), "CUSTOMER_QR_CODE", resp.getQrcode());
        //存储healthUrl
        SPUtils.put(BaseApps.getInstance(), "HEALTH_URL", resp.getHealthy_url());

        //4.存储版本信息
        if (null != resp.getVersion())
            SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", JSON.toJSONString(resp.getVersion()));
        //6.拿到是否开启百度 IS_OPEN_BD
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_OPEN_BD", resp.getIs_open_bd() == 0 ? false : true);
        //7.拿到是否开启提交审核模式 CHECK_MODE
        SPUtils.putBoolean(BaseApps.getInstance(), "CHECK_MODE", resp.getCheck_mode() == 0 ? false : true);
        //8.拿到换肤值 CHANGE_SKIN
        SPUtils.putInt(BaseApps.getInstance(), "CHANGE_SKIN", resp.getBg_type());
        // Unlike the boolean flags around it, IS_TT_BID and CHANGE_SKIN keep the raw int. For the
        // boolean flags, any non-zero value such as 2 is stored as true and only 0 as false.
        SPUtils.putInt(BaseApps.getInstance(), "IS_TT_BID", resp.getIs_tt_bid());
        //8.2是否显示广告弹窗
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SHOW_AD_DIALOG", resp.getIs_show_ad_dialog() == 0 ? false : true);
        //8.3是否开启私信功能
        SPUtils.putBoolean(BaseApps.getInstance(), "OPEN_FRIEND_MESSAGE", resp.getOpen_friend_message() == 0 ? false : true);
        //标记已获取过域名
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_GET_DOMAIN", true);
        //9.拿到广告信息 AD_DELAY_TIME
        if (null != resp.getAd()) {
            // Ad settings are stored only when the reply includes them: the delay as an int and
            // the whole ad object as JSON. Otherwise AD_DELAY_TIME and AD_DOMAIN keep their
            // earlier values.
            DomainResp.AdPosBean ad = resp.getAd();
            SPUtils.putInt(BaseApps.getInstance(), "AD_DELAY_TIME", ad.getAd_delay_time());
            SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", JSON.toJSONString(resp.getAd()));
        }
        // WARN_INFO likewise keeps its earlier value when show_warn is absent.
        if (null != resp.getShow_warn()) {
            SPUtils.put(BaseApps.getInstance(), "WARN_INFO", JSON.toJSONString(resp.getShow_warn()));
        }
    }

    /**
     * 获取activity实例
     */
    public static MainActivity contextToActivity(Fragment context) {
        // The cast requires the fragment to be hosted by MainActivity. For a fragment that is not
        // attached, getActivity returns null, and so does this method.
        return (MainActivity) context.getActivity();
    }

    /**
     * 判断是否登陆
     *
     * @return true 已登录 false 未登录
     */
    public static boolean isLogin() {
        // Login is judged only by a non-empty TOKEN, not by the IS_LOGIN flag. logoutClearSp
        // empties TOKEN, so this returns false after it.
        return !TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    //获取缩略图地址
    public static String getSmallIcon(String cover) {
        // Appends a fixed resize query, so a cover of a.jpg becomes a.jpg?imageView2/2/w/200.
        String tempCOver = cover + "?imageView2/2/w/200";
        lg.d("MusicPlayActivity onMSkipToNext1 tempCOver = " + tempCOver);
        return tempCOver;
    }

    //输出测试log信息
    public static void setLogMsg(String msg) {
        lg.d("TestLog", msg);
    }

    //退出需移除的信息
    public static void logoutClearSp(){
        //退出登录，清除个人信息、token、修改登录状态
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "");
        // ID is not cleared here and IS_CHANGE_ACCOUNT is reset to 0, so a later login in
        // getLoginSuccess still compares against the previous user's ID.
        SPUtils.put(BaseApps.getInstance(), "USER_INFO", "");
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGIN", false);
        SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "0");
    }

    //登陆或者注册成功获取个人信息
    public static void getLoginSuccess(String resp) {
        // resp is the raw JSON body of a login or register reply. Fields are copied into single
        // keys only when userinfo is present.
        LoginResp loginResp = JSONObject.parseObject(resp, LoginResp.class);
        boolean hasResp = false;
        if (null != loginResp.getUserinfo()) {
            hasResp = true;
            LoginResp.UserinfoDTO info = loginResp.getUserinfo();
            // An empty token in the reply keeps the stored one and writes it back into info, so
            // USER_INFO below still carries a token.
            if (!TextUtils.isEmpty(info.getToken())) {
                SPUtils.put(BaseApps.getInstance(), "TOKEN", info.getToken());
            } else {
                info.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            // IS_CHANGE_ACCOUNT becomes 0 only when the stored ID matches the new one. An empty
            // stored ID, as on a first login, or a different user gives 1. The new ID is written
            // afterwards, so this comparison has to come first.
            String oldId = SPUtils.get(BaseApps.getInstance(), "ID");
            if (!TextUtils.isEmpty(oldId) && oldId.equals(String.valueOf(info.getId())))
                SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "0");
            else
                SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "1");

            SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(info.getId()));
            SPUtils.put(BaseApps.getInstance(), "AVATAR", info.getAvatar());
            SPUtils.put(BaseApps.getInstance(), "NICK_NAME", info.getNickname());
            SPUtils.put(BaseApps.getInstance(), "YM_CODE", info.getInvite_code());
            SPUtils.put(BaseApps.getInstance(), "TEL", info.getMobile());
            SPUtils.put(BaseApps.getInstance(), "USER_INFO", JSON.toJSONString(info));
        }
        // IS_LOGIN is set to true even when the reply has no userinfo and nothing else was stored.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGIN", true);

        // A plain substring search on the raw JSON, so the text is_publish appearing anywhere in
        // the body counts as the field being present.
        boolean isHasMPublish = resp.contains("is_publish");
        if (hasResp && isHasMPublish) {
            lg.d("doSlideDown getLoginSuccess =  mShowPublish = " + loginResp.getIs_publish());
            // Only -1 hides the publish button; 0, 1 or any other value stores true. The
            // StringItem(1) event is posted after the write, so subscribers read the updated flag.
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH", -1 == loginResp.getIs_publish() ? false : true);//是否显示发布按钮
            //发送事件
            RxBus.getInstance().post(
                    new StringItem(1));
        }

    }

    //有注册协议及隐私政策时，跳转函数
    public static void jumpAgreeDeal(Activity context, int index) {
        // index 1 opens the user agreement and 2 the privacy policy, each with the current time
        // appended as a v parameter so every open uses a different URL.
        H5Bean h5Bean = null;
        if (1 == index)
            h5Bean = new H5Bean(H5Constants.EXTRA_REGISTER + "&v=" + System.currentTimeMillis(), "用户协议");
        else if (2 == index)
            h5Bean = new H5Bean(H5Constants.EXTRA_YINSI + "&v=" + System.currentTimeMillis(), "隐私政策");
        h5Bean.setHideShareIcon(1);
        JumpActivityUtil.startActivityNoFinishExtra(context, PureH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
    }

    //跳转H5界面
    public static void jumpAct(Activity context, H5Bean bean) {
        // An empty URL does nothing. Otherwise the bean goes to PayH5Activity as JSON in the
        // extraJumpH5 extra, the same key the other H5 jumps use.
        if (!TextUtils.isEmpty(bean.getUrl()))
            JumpActivityUtil.startActivityNoFinishExtra(context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
    }

    //跳转H5界面,无标题栏
    public static void jumpActNoTitle(Activity context, H5Bean bean) {
        // Same as jumpAct, but it opens the page variant without a title bar.
        if (!TextUtils.isEmpty(bean.getUrl()))
            JumpActivityUtil.startActivityNoFinishExtra(context, PayNoTitleH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
    }

    /**
     * 获取默认分享信息
     */
    public static ShareWxItem getSDefault() {
        // Built-in share content used when the server gave none. The invite code stored as YM_CODE
        // by getLoginSuccess is appended as the ic parameter.
        ShareWxItem share_info = new ShareWxItem();
        share_info.setTitle("国民健康APP已上线，开始免费健康体检测评吧~");
        String url = "https://web.share.example/d/invite" + "?ic=" + SPUtils.get(BaseApps.getInstance(), "YM_CODE");
        share_info.setUrl(url);
        share_info.setShareWholeUrl(url);
        share_info.setContent("国民健康专业健康导师，中医AI诊疗助您健康测评，点击链接开始免费健康体检测评吧~");
        share_info.setImage("https://cdn.share.example/dist/static/images/icon/logo.png");
        share_info.setShareType(0);
        share_info.setTransaction(ShareEnum.WEBPAGE);
        share_info.setFrom(0);
        return share_info;
    }

    /**
     * 获取分享内容默认值，在未获取服务器动态值时
     */
    public static ShareWxItem getShareDefault() {
        // DOMAIN_INFO is the whole domain reply saved by getDomainSuccess. When it is empty or has
        // no share_info, the built-in content from getSDefault is returned.
        String shareDomainInfo = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        if (!TextUtils.isEmpty(shareDomainInfo)) {
            DomainResp domainResp = JSONObject.parseObject(shareDomainInfo, DomainResp.class);
            if (null == domainResp || null == domainResp.getShare_info())
                return BaseConstants.getSDefault();

            ShareWxItem dshare_info = domainResp.getShare_info();

            ShareWxItem share_info = new ShareWxItem();
            share_info.setTitle(dshare_info.getTitle());

            // The invite code is appended with no separator, so the server url must already end
            // with its parameter prefix: a url ending in ?ic= and the code AB12 give a url ending
            // in ?ic=AB12.
            String url = dshare_info.getUrl() + SPUtils.get(BaseApps.getInstance(), "YM_CODE");
            share_info.setUrl(url);
            share_info.setShareWholeUrl(url);

            share_info.setContent(dshare_info.getContent());
            share_info.setImage(dshare_info.getImage());
            // Type, transaction and source are fixed to the same values as getSDefault, so only
            // the title, url, content and image come from the server.
            share_info.setShareType(0);
            share_info.setTransaction(ShareEnum.WEBPAGE);
            share_info.setFrom(0);
            return share_info;
        }
        return BaseConstants.getSDefault();
    }

    //tab跳转处理
    public static void bannerIndexJump(Activity context, H5TypeUrl bean) {
        // An empty or unknown open_type does nothing. The webview branch opens the titled page for
        // open_mode 0 and the page without a title for any other mode.
        if (!TextUtils.isEmpty(bean.getOpen_type())) {
            switch (bean.getOpen_type()) {
                case "webview"://h5跳转
                    if (bean.getOpen_mode() == 0)
                        jumpAct(context, new H5Bean(bean.getOpen_url(), bean.getName()));
                    else
                        jumpActNoTitle(context, new H5Bean(bean.getOpen_url(), bean.getName()));
                    break;
                case "app"://原生跳转
                    String openUrl = bean.getOpen_url();
                    int tabIndex = BaseConstants.INDEX_HOME;
                    // Only index, second and mine switch tabs, to 1, 2 and 5. setting, set_contact
                    // and article_detail open screens, the last passing the bean id as projectId.
                    // Any other open_url does nothing.
                    if ("index".equals(openUrl) || "second".equals(openUrl) || "mine".equals(openUrl)) {
                        if ("index".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_HOME;
                        else if ("second".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_SECOND;
                        else if ("mine".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_MINE;
                        // Switching tabs casts context to MainActivity, so this path requires the
                        // caller to be the main screen. An activity that is finishing is left
                        // alone.
                        if (context != null && !context.isFinishing())
                            ((MainActivity) context).refreshTabView(tabIndex);
                    } else if ("setting".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinish(context, SettingInfoActivity.class);
                    } else if ("set_contact".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinish(context, SettingContactActivity.class);
                    } else if ("article_detail".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinishExtra(context, HDetailActivity.class,
                                "projectId", String.valueOf(bean.getId()));
                    }


                    break;
                case "develop":
                    ToastUtils.show(context, "未开放，敬请期待…");
                    break;
            }
        }
    }

    //tab跳转处理
    public static void bannerH5Jump(Activity context, H5TypeUrl bean, ICloseListener listener) {
        // Differs from bannerIndexJump in two ways. An empty open_url under webview is skipped
        // here. A tab choice is not applied through MainActivity but saved under CHAT_CHOOSE and
        // followed by listener.onClose.
        if (!TextUtils.isEmpty(bean.getOpen_type())) {
            switch (bean.getOpen_type()) {
                case "webview"://h5跳转
                    if (!TextUtils.isEmpty(bean.getOpen_url()))
                        if (bean.getOpen_mode() == 0)
                            jumpAct(context, new H5Bean(bean.getOpen_url(), bean.getName()));
                        else
                            jumpActNoTitle(context, new H5Bean(bean.getOpen_url(), bean.getName()));
                    break;
                case "app"://原生跳转
                    String openUrl = bean.getOpen_url();
                    int tabIndex = BaseConstants.INDEX_HOME;
                    if ("index".equals(openUrl) || "second".equals(openUrl) || "mine".equals(openUrl)) {
                        if ("index".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_HOME;
                        else if ("second".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_SECOND;
                        else if ("mine".equals(openUrl))
                            tabIndex = BaseConstants.INDEX_MINE;
                        // The tab is stored as text, so mine gives 5. The listener may be null, in
                        // which case only the value is saved.
                        SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE", String.valueOf(tabIndex));
                        if (null != listener)
                            listener.onClose();
                    } else if ("setting".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinish(context, SettingInfoActivity.class);
                    } else if ("set_contact".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinish(context, SettingContactActivity.class);
                    } else if ("article_detail".equals(openUrl)) {
                        JumpActivityUtil.startActivityNoFinishExtra(context, HDetailActivity.class,
                                "projectId", String.valueOf(bean.getId()));
                    }
                    break;
                case "develop":
                    ToastUtils.show(context, "未开放，敬请期待…");
                    break;
            }
        }
    }

    public static final String SEND_WX_CIRCLE = "SEND_WX_CIRCLE";
    public static final String SEND_WWX_CIRCLE = "SEND_WWX_CIRCLE";

    /**
     * 获取分享图标
     *
     * @param isShowRefresh 是否显示刷新
     */
    public static List<StringItem> getShareList(boolean isShowRefresh) {
        // The first argument of each StringItem is the id callers match on: 1 to 3 for the fixed
        // entries in this order, and 4 for refresh. The list has three items, or four when
        // isShowRefresh is true.
        List<StringItem> sList = new ArrayList<>();

        StringItem sWeixin = new StringItem(1, R.mipmap.ic_share_weixin, "微信");
        StringItem sPengyq = new StringItem(2, R.mipmap.ic_share_pengyouquan, "朋友圈");
        StringItem sCopy = new StringItem(3, R.mipmap.ic_share_copy, "复制");

        sList.add(sWeixin);
        sList.add(sPengyq);
        sList.add(sCopy);

        if (isShowRefresh) {
            StringItem sFresh = new StringItem(4, R.mipmap.ic_share_refresh, "刷新");
            sList.add(sFresh);
        }

        return sList;
    }

    /**
     * 获取顶部图标
     *
     * @param isDown 是否显示顶部下载按钮
     */
    public static List<StringItem> getHList(boolean isDown) {
        // With isDown false the list is empty. With isDown true it holds ids 1 and 2, in that
        // order.
        List<StringItem> list = new ArrayList<>();

        if (isDown) {
            StringItem sDown = new StringItem(1, R.mipmap.ic_f_h_17);
            list.add(sDown);

            StringItem sSlide = new StringItem(2, R.mipmap.ic_f_h_18);
            list.add(sSlide);
        }

        return list;
    }
}
