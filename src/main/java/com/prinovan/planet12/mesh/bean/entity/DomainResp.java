/*
 * Holds one configuration response made of several parts: base and extra domain strings, URL
 * strings, int feature flags, string lists, and an ad settings object with per-position entries.
 * It also holds nested objects for a warning, a version update and share data. Accessors only
 * store and return fields, so the class does no validation, defaulting or merging. Ints start at
 * 0, and Strings, lists and nested objects start null until set. Lists and nested objects are
 * stored by reference, so changing a returned list changes what every other holder of this object
 * sees. The two static nested types carry ad settings: AdPosBean holds global ad values plus a
 * list of AdPosConf entries, and each entry carries its own ad_pos.
 */
package com.prinovan.planet12.mesh.bean.entity;

import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.block.updated.entity.UpdateResp;
import com.prinovan.planet12.ui.setting.entity.AboutShowBean;

import java.util.List;

/**
 * Fields are declared in several places, some below the accessors that use them. Java resolves
 * field names across the whole class body, so order does not matter, but a duplicate field name is
 * a compile error, so search the whole class before adding one. Unlike CommonBean, this class does
 * not implement Serializable, so writing it with ObjectOutputStream throws
 * NotSerializableException.
 */
public class DomainResp {
    private String domain;
    private String test_domain;
    /**
     * active_domain is a list, while domain and test_domain are single strings. A null list and an
     * empty list are both possible, and this class neither tells them apart nor picks an entry.
     */
    private List<String> active_domain;
    private String agriculture_domain;
    private String h5_domain;
    private String shop_api_domain;
    /**
     * Unlike most fields, downMallAppUrl and downMallAppApkUrl use camelCase, so any name-based
     * matching of keys to fields must use that exact spelling.
     */
    private String downMallAppUrl;
    private String downMallAppApkUrl;
    //显示粮仓（大米）
    private int is_ag;
    /**
     * Flag fields like this are ints, not booleans. A flag that was never set reads as 0, the same
     * as an explicit 0, and values other than 0 or 1 are stored unchanged.
     */
    private int is_ad;
    private int is_card;
    //显示我的界面会员入口1显示 0隐藏
    private int is_vip;
    //新版签到1显示 0隐藏
    private int is_h5_sign;
    private int is_open_bd;
    private int is_share_reward;
    private int is_shop;
    private int is_mine_team;
    //营养卡点击地址
    private String card_url;
    private int is_ad_v3;
    //通证名称
    private String coin_name;
    //通证详情
    private String stock_url;
    private int is_tt_bid;
    /**
     * The spelling "mime" in is_mime_cash and is_mime_wallet is part of the accessor and JavaBeans
     * property names, so changing it renames the properties too.
     */
    private int is_mime_cash;
    private int is_mime_wallet;
    //营养卡弹窗类型
    private int is_show_ad_dialog;
    private int is_online;
    /**
     * No allowed values are defined or checked for check_mode here.
     */
    private int check_mode;
    /**
     * white_list, shield_list and u_list are independent lists. Nothing here checks overlap
     * between them or removes duplicates, so a string may appear in more than one list or repeat
     * within one.
     */
    private List<String> white_list;
    private List<String> shield_list;
    private List<String> u_list;
    private String cash_url;
    private String dynamic_publish;
    private String dynamic_detail;
    //是否开启好友消息
    private int open_friend_message;
    private List<AboutShowBean> mine_list;

    /**
     * Returns the ad field, which is declared further down. It is null until setAd runs, so a
     * caller must null-check before reading ad_pos_conf or any other AdPosBean value.
     */
    public AdPosBean getAd() {
        return ad;
    }

    public void setAd(AdPosBean ad) {
        this.ad = ad;
    }

    /**
     * Static nested type, so it can be created without a DomainResp instance and is referenced as
     * DomainResp.AdPosBean. It groups splash and native config string lists, an int delay, int
     * flags and a String order value next to the per-position list.
     */
    public static class AdPosBean {
        private List<String> ad_splash_conf;
        private List<String> ad_native_conf;
        /**
         * An int with no unit or range check here, so negative values are kept.
         */
        private int ad_delay_time;
        private int is_ad_preload;
        private int is_open_gm;
        private int is_open_ad_compensate;
        /**
         * Kept as one String, not split into a list.
         */
        private String ad_compensate_order;
        /**
         * Each AdPosConf carries its own ad_pos. The class does not index or deduplicate entries
         * by that value, so finding one position means scanning the list.
         */
        private List<AdPosConf> ad_pos_conf;

        public List<String> getAd_splash_conf() {
            return ad_splash_conf;
        }

        public void setAd_splash_conf(List<String> ad_splash_conf) {
            this.ad_splash_conf = ad_splash_conf;
        }

        public List<String> getAd_native_conf() {
            return ad_native_conf;
        }

        public void setAd_native_conf(List<String> ad_native_conf) {
            this.ad_native_conf = ad_native_conf;
        }

        public int getAd_delay_time() {
            return ad_delay_time;
        }

        public void setAd_delay_time(int ad_delay_time) {
            this.ad_delay_time = ad_delay_time;
        }

        public int getIs_ad_preload() {
            return is_ad_preload;
        }

        public void setIs_ad_preload(int is_ad_preload) {
            this.is_ad_preload = is_ad_preload;
        }

        public int getIs_open_gm() {
            return is_open_gm;
        }

        public void setIs_open_gm(int is_open_gm) {
            this.is_open_gm = is_open_gm;
        }

        public int getIs_open_ad_compensate() {
            return is_open_ad_compensate;
        }

        public void setIs_open_ad_compensate(int is_open_ad_compensate) {
            this.is_open_ad_compensate = is_open_ad_compensate;
        }

        public String getAd_compensate_order() {
            return ad_compensate_order;
        }

        public void setAd_compensate_order(String ad_compensate_order) {
            this.ad_compensate_order = ad_compensate_order;
        }

        public List<AdPosConf> getAd_pos_conf() {
            return ad_pos_conf;
        }

        /**
         * Replaces the whole list reference. Entries are not copied or merged with the previous
         * list.
         */
        public void setAd_pos_conf(List<AdPosConf> ad_pos_conf) {
            this.ad_pos_conf = ad_pos_conf;
        }
    }

    /**
     * Also static, referenced as DomainResp.AdPosConf. One instance holds a String code id, open
     * and data flags, an int cool_time and a long ad_last_time.
     */
    public static class AdPosConf {
        private String ad_code_id_tt;
        private int is_give_data;
        /**
         * ad_last_time is long while cool_time is int. Nothing here compares them or updates
         * ad_last_time; it changes only through setAd_last_time.
         */
        private long ad_last_time;
        private int ad_pos;
        private int is_open;
        private int cool_time;

        public String getAd_code_id_tt() {
            return ad_code_id_tt;
        }

        public void setAd_code_id_tt(String ad_code_id_tt) {
            this.ad_code_id_tt = ad_code_id_tt;
        }

        public int getIs_give_data() {
            return is_give_data;
        }

        public void setIs_give_data(int is_give_data) {
            this.is_give_data = is_give_data;
        }

        public long getAd_last_time() {
            return ad_last_time;
        }

        public void setAd_last_time(long ad_last_time) {
            this.ad_last_time = ad_last_time;
        }

        public int getAd_pos() {
            return ad_pos;
        }

        public void setAd_pos(int ad_pos) {
            this.ad_pos = ad_pos;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getCool_time() {
            return cool_time;
        }

        public void setCool_time(int cool_time) {
            this.cool_time = cool_time;
        }
    }

    /**
     * Declared after the nested types but still reachable from getAd and setAd above, because
     * field scope covers the whole class body.
     */
    private AdPosBean ad;

    public List<AboutShowBean> getMine_list() {
        return mine_list;
    }

    public void setMine_list(List<AboutShowBean> mine_list) {
        this.mine_list = mine_list;
    }

    public int getIs_show_ad_dialog() {
        return is_show_ad_dialog;
    }

    public void setIs_show_ad_dialog(int is_show_ad_dialog) {
        this.is_show_ad_dialog = is_show_ad_dialog;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public int getIs_tt_bid() {
        return is_tt_bid;
    }

    public void setIs_tt_bid(int is_tt_bid) {
        this.is_tt_bid = is_tt_bid;
    }

    public String getDomain_by() {
        return domain_by;
    }

    public void setDomain_by(String domain_by) {
        this.domain_by = domain_by;
    }

    private String domain_by;

    public String getStock_url() {
        return stock_url;
    }

    public void setStock_url(String stock_url) {
        this.stock_url = stock_url;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_ad_v3() {
        return is_ad_v3;
    }

    public void setIs_ad_v3(int is_ad_v3) {
        this.is_ad_v3 = is_ad_v3;
    }

    public int getBg_type() {
        return bg_type;
    }

    public void setBg_type(int bg_type) {
        this.bg_type = bg_type;
    }

    private int bg_type;
    private String share_reward_subsidy_url;

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getVx_domain() {
        return vx_domain;
    }

    public void setVx_domain(String vx_domain) {
        this.vx_domain = vx_domain;
    }

    private String vx_domain;

    public String getShare_reward_subsidy_url() {
        return share_reward_subsidy_url;
    }

    public void setShare_reward_subsidy_url(String share_reward_subsidy_url) {
        this.share_reward_subsidy_url = share_reward_subsidy_url;
    }

    public String getCash_url() {
        return cash_url;
    }

    public void setCash_url(String cash_url) {
        this.cash_url = cash_url;
    }

    public int getIs_mime_cash() {
        return is_mime_cash;
    }

    public void setIs_mime_cash(int is_mime_cash) {
        this.is_mime_cash = is_mime_cash;
    }

    public int getIs_mime_wallet() {
        return is_mime_wallet;
    }

    public void setIs_mime_wallet(int is_mime_wallet) {
        this.is_mime_wallet = is_mime_wallet;
    }

    public String getMine_team_recruit_url() {
        return mine_team_recruit_url;
    }

    public void setMine_team_recruit_url(String mine_team_recruit_url) {
        this.mine_team_recruit_url = mine_team_recruit_url;
    }

    public int getIs_mine_team() {
        return is_mine_team;
    }

    public void setIs_mine_team(int is_mine_team) {
        this.is_mine_team = is_mine_team;
    }

    public String getMine_team_url() {
        return mine_team_url;
    }

    public void setMine_team_url(String mine_team_url) {
        this.mine_team_url = mine_team_url;
    }

    private String mine_team_recruit_url;
    private String mine_team_url;


    public int getIs_share_reward() {
        return is_share_reward;
    }

    public void setIs_share_reward(int is_share_reward) {
        this.is_share_reward = is_share_reward;
    }

    public String getShare_reward_url() {
        return share_reward_url;
    }

    public void setShare_reward_url(String share_reward_url) {
        this.share_reward_url = share_reward_url;
    }

    private String share_reward_url;

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    /**
     * Null until set. Unlike the int flags, it has no 0 default, so readers must null-check it.
     */
    private WarnResp show_warn;

    public WarnResp getShow_warn() {
        return show_warn;
    }

    public void setShow_warn(WarnResp show_warn) {
        this.show_warn = show_warn;
    }

    /**
     * Holds an UpdateResp object under the name version, not a version string or number. It is
     * null until set.
     */
    private UpdateResp version;

    public UpdateResp getVersion() {
        return version;
    }

    public void setVersion(UpdateResp version) {
        this.version = version;
    }

    public String getDownMallAppApkUrl() {
        return downMallAppApkUrl;
    }

    public void setDownMallAppApkUrl(String downMallAppApkUrl) {
        this.downMallAppApkUrl = downMallAppApkUrl;
    }

    public int getIs_h5_sign() {
        return is_h5_sign;
    }

    public void setIs_h5_sign(int is_h5_sign) {
        this.is_h5_sign = is_h5_sign;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(int is_shop) {
        this.is_shop = is_shop;
    }

    public String getAgriculture_domain() {
        return agriculture_domain;
    }

    public void setAgriculture_domain(String agriculture_domain) {
        this.agriculture_domain = agriculture_domain;
    }

    private int is_hl;


    public int getIs_hl() {
        return is_hl;
    }

    public void setIs_hl(int is_hl) {
        this.is_hl = is_hl;
    }

    public int getIs_open_bd() {
        return is_open_bd;
    }

    public void setIs_open_bd(int is_open_bd) {
        this.is_open_bd = is_open_bd;
    }

    /**
     * The getter is named getIs_ag, not isIs_ag, so JavaBeans introspection yields the property
     * is_ag for this int field.
     */
    public int getIs_ag() {
        return is_ag;
    }

    public void setIs_ag(int is_ag) {
        this.is_ag = is_ag;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_card() {
        return is_card;
    }

    public void setIs_card(int is_card) {
        this.is_card = is_card;
    }

    public String getDownMallAppUrl() {
        return downMallAppUrl;
    }

    public void setDownMallAppUrl(String downMallAppUrl) {
        this.downMallAppUrl = downMallAppUrl;
    }

    public String getH5_download_domain() {
        return h5_download_domain;
    }

    public void setH5_download_domain(String h5_download_domain) {
        this.h5_download_domain = h5_download_domain;
    }

    private String h5_download_domain;

    public String getHealthy_url() {
        return healthy_url;
    }

    public void setHealthy_url(String healthy_url) {
        this.healthy_url = healthy_url;
    }

    private String healthy_url;

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getShop_pay_url() {
        return shop_pay_url;
    }

    public void setShop_pay_url(String shop_pay_url) {
        this.shop_pay_url = shop_pay_url;
    }

    private String shop_url;
    private String shop_pay_url;

    public List<String> getWhite_list() {
        return white_list;
    }

    /**
     * Keeps the caller's list object itself, so later add or remove calls on that list show up
     * through getWhite_list.
     */
    public void setWhite_list(List<String> white_list) {
        this.white_list = white_list;
    }

    public List<String> getShield_list() {
        return shield_list;
    }

    public void setShield_list(List<String> shield_list) {
        this.shield_list = shield_list;
    }

    public List<String> getU_list() {
        return u_list;
    }

    public void setU_list(List<String> u_list) {
        this.u_list = u_list;
    }

    public List<String> getActive_domain() {
        return active_domain;
    }

    public void setActive_domain(List<String> active_domain) {
        this.active_domain = active_domain;
    }

    public String getShop_api_domain() {
        return shop_api_domain;
    }

    public void setShop_api_domain(String shop_api_domain) {
        this.shop_api_domain = shop_api_domain;
    }

    public String getH5_domain() {
        return h5_domain;
    }

    public void setH5_domain(String h5_domain) {
        this.h5_domain = h5_domain;
    }

    public int getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(int check_mode) {
        this.check_mode = check_mode;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Stores the string as given. No scheme or trailing-slash check is done, so callers that join
     * paths onto it must handle that themselves.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getTest_domain() {
        return test_domain;
    }

    public void setTest_domain(String test_domain) {
        this.test_domain = test_domain;
    }

    public String getDynamic_publish() {
        return dynamic_publish;
    }

    public void setDynamic_publish(String dynamic_publish) {
        this.dynamic_publish = dynamic_publish;
    }

    public String getDynamic_detail() {
        return dynamic_detail;
    }

    public void setDynamic_detail(String dynamic_detail) {
        this.dynamic_detail = dynamic_detail;
    }

    public int getOpen_friend_message() {
        return open_friend_message;
    }

    public void setOpen_friend_message(int open_friend_message) {
        this.open_friend_message = open_friend_message;
    }

    public ShareWxItem getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareWxItem share_info) {
        this.share_info = share_info;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * A plain String; the class does no encoding or decoding of it.
     */
    private String qrcode;

    private ShareWxItem share_info;
}
