/*
 * Holds 29 fields plus a nested ExtInfoDTO under ext_info, covering identifiers, revenue,
 * currency, country, ad unit, network, scenario, ad source, bidding and custom-extension values.
 * Every member is a plain field with a getter and setter and no validation, conversion or derived
 * value, so the object reflects exactly what was written into it. Primitive fields default to 0,
 * 0.0 or false and reference fields default to null, so an unset number cannot be told apart from
 * a real zero.
 */
package com.prinovan.planet12.mesh.bean.entity.videoad;

public class RewardBean {

    /**
     * id, scenario_id and adsource_id are Strings, while segment_id, network_firm_id and abtest_id
     * are ints, so each comparison must use the type of its own field.
     */
    private String id;
    /**
     * publisher_revenue is the only double, while adsource_price and bid_floor are ints; mixing
     * them in arithmetic widens the ints to double, and casting a value like 0.35 back to int
     * truncates it to 0.
     */
    private double publisher_revenue;
    private String currency;
    private String country;
    private String adunit_id;
    private String adunit_format;
    /**
     * precision is stored as a String, so any check against expected values is a string comparison
     * that must handle null.
     */
    private String precision;
    private String network_type;
    private String network_placement_id;
    private int ecpm_level;
    private int segment_id;
    private String scenario_id;
    private String scenario_reward_name;
    private int scenario_reward_number;
    private int network_firm_id;
    private String adsource_id;
    private int adsource_index;
    private int adsource_price;
    /**
     * adsource_isheaderbidding is an int, unlike is_reward_ad in ExtInfoDTO, which is a boolean,
     * so the first is tested by comparing numbers and the second directly.
     */
    private int adsource_isheaderbidding;
    /**
     * ext_info is the only nested object and stays null until set, so a chained read such as
     * getExt_info().getToken() throws NullPointerException when it is absent.
     */
    private ExtInfoDTO ext_info;
    /**
     * reward_custom_data, ad_source_custom_ext, url_tag_params and show_custom_ext are kept as raw
     * Strings; this class does not parse any structure inside them.
     */
    private String reward_custom_data;
    private int abtest_id;
    private int placement_type;
    private int bid_floor;
    private int ad_source_type;
    private String ad_source_custom_ext;
    private String url_tag_params;
    private String network_name;
    private String show_custom_ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPublisher_revenue() {
        return publisher_revenue;
    }

    public void setPublisher_revenue(double publisher_revenue) {
        this.publisher_revenue = publisher_revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdunit_id() {
        return adunit_id;
    }

    public void setAdunit_id(String adunit_id) {
        this.adunit_id = adunit_id;
    }

    public String getAdunit_format() {
        return adunit_format;
    }

    public void setAdunit_format(String adunit_format) {
        this.adunit_format = adunit_format;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getNetwork_placement_id() {
        return network_placement_id;
    }

    public void setNetwork_placement_id(String network_placement_id) {
        this.network_placement_id = network_placement_id;
    }

    public int getEcpm_level() {
        return ecpm_level;
    }

    public void setEcpm_level(int ecpm_level) {
        this.ecpm_level = ecpm_level;
    }

    public int getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(int segment_id) {
        this.segment_id = segment_id;
    }

    public String getScenario_id() {
        return scenario_id;
    }

    public void setScenario_id(String scenario_id) {
        this.scenario_id = scenario_id;
    }

    public String getScenario_reward_name() {
        return scenario_reward_name;
    }

    public void setScenario_reward_name(String scenario_reward_name) {
        this.scenario_reward_name = scenario_reward_name;
    }

    public int getScenario_reward_number() {
        return scenario_reward_number;
    }

    public void setScenario_reward_number(int scenario_reward_number) {
        this.scenario_reward_number = scenario_reward_number;
    }

    public int getNetwork_firm_id() {
        return network_firm_id;
    }

    public void setNetwork_firm_id(int network_firm_id) {
        this.network_firm_id = network_firm_id;
    }

    public String getAdsource_id() {
        return adsource_id;
    }

    public void setAdsource_id(String adsource_id) {
        this.adsource_id = adsource_id;
    }

    public int getAdsource_index() {
        return adsource_index;
    }

    public void setAdsource_index(int adsource_index) {
        this.adsource_index = adsource_index;
    }

    public int getAdsource_price() {
        return adsource_price;
    }

    public void setAdsource_price(int adsource_price) {
        this.adsource_price = adsource_price;
    }

    public int getAdsource_isheaderbidding() {
        return adsource_isheaderbidding;
    }

    public void setAdsource_isheaderbidding(int adsource_isheaderbidding) {
        this.adsource_isheaderbidding = adsource_isheaderbidding;
    }

    /**
     * Returns the stored ExtInfoDTO reference, so setting fields on the returned object also
     * changes this bean.
     */
    public ExtInfoDTO getExt_info() {
        return ext_info;
    }

    public void setExt_info(ExtInfoDTO ext_info) {
        this.ext_info = ext_info;
    }

    public String getReward_custom_data() {
        return reward_custom_data;
    }

    public void setReward_custom_data(String reward_custom_data) {
        this.reward_custom_data = reward_custom_data;
    }

    public int getAbtest_id() {
        return abtest_id;
    }

    public void setAbtest_id(int abtest_id) {
        this.abtest_id = abtest_id;
    }

    public int getPlacement_type() {
        return placement_type;
    }

    public void setPlacement_type(int placement_type) {
        this.placement_type = placement_type;
    }

    public int getBid_floor() {
        return bid_floor;
    }

    public void setBid_floor(int bid_floor) {
        this.bid_floor = bid_floor;
    }

    public int getAd_source_type() {
        return ad_source_type;
    }

    public void setAd_source_type(int ad_source_type) {
        this.ad_source_type = ad_source_type;
    }

    public String getAd_source_custom_ext() {
        return ad_source_custom_ext;
    }

    public void setAd_source_custom_ext(String ad_source_custom_ext) {
        this.ad_source_custom_ext = ad_source_custom_ext;
    }

    public String getUrl_tag_params() {
        return url_tag_params;
    }

    public void setUrl_tag_params(String url_tag_params) {
        this.url_tag_params = url_tag_params;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public String getShow_custom_ext() {
        return show_custom_ext;
    }

    public void setShow_custom_ext(String show_custom_ext) {
        this.show_custom_ext = show_custom_ext;
    }

    /**
     * A static nested holder for five values with no link back to the RewardBean that contains it,
     * so one instance can be shared by several beans.
     */
    public static class ExtInfoDTO {

        private String request_id;
        private String token;
        private String gdt_trans_id;
        /**
         * mp is an int that defaults to 0 and is_reward_ad is a boolean that defaults to false, so
         * an unset flag reads as false.
         */
        private int mp;
        private boolean is_reward_ad;

        public int getMp() {
            return mp;
        }

        public void setMp(int mp) {
            this.mp = mp;
        }

        /**
         * The getter uses the JavaBeans "is" prefix for booleans, which gives isIs_reward_ad;
         * tools that follow that convention derive the property name is_reward_ad from it, so
         * renaming this method changes what they see.
         */
        public boolean isIs_reward_ad() {
            return is_reward_ad;
        }

        public void setIs_reward_ad(boolean is_reward_ad) {
            this.is_reward_ad = is_reward_ad;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getGdt_trans_id() {
            return gdt_trans_id;
        }

        public void setGdt_trans_id(String gdt_trans_id) {
            this.gdt_trans_id = gdt_trans_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
