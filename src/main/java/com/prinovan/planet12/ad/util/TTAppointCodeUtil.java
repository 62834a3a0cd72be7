/*
 * Picks ad unit codes for reward, splash and native ads from the JSON ad configuration stored
 * under "AD_DOMAIN". Each getter reads and parses that string again on every call, so nothing is
 * cached between calls. When a config list holds several codes, one is chosen uniformly at random.
 * Each getter falls back to a fixed code when the config is absent or yields no code.
 */
package com.prinovan.planet12.ad.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.ad.taku.TaKuData;
import com.prinovan.planet12.ad.taku.TaKuNativeUtils;
import com.prinovan.planet12.ad.taku.TaKuSplashUtils;
import com.prinovan.planet12.mesh.bean.entity.DomainResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TTAppointCodeUtil {
    /**
     * Resolves the reward ad code for the stored "AD_POS" slot. It finds the config entry whose
     * ad_pos equals that slot and picks one of that entry's comma-separated TT codes. If no code
     * results, it returns AdConstants.getBidCode().
     */
    public static String getRewardCode() {
        String code = "";
        String posId = SPUtils.get(BaseApps.getInstance(), "AD_POS");
        // A missing or empty slot id defaults to "1", so the lookup still runs against ad_pos 1.
        if (posId == null || TextUtils.isEmpty(posId)) {
            posId = "1";
        }
        String conf = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        if (!TextUtils.isEmpty(conf)) {
            DomainResp.AdPosBean commonResult = JSONObject.parseObject(conf, DomainResp.AdPosBean.class);
            int getIndex = -1;
            if (commonResult != null && commonResult.getAd_pos_conf() != null && commonResult.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < commonResult.getAd_pos_conf().size(); i++) {
                    int pos = commonResult.getAd_pos_conf().get(i).getAd_pos();
                    // ad_pos is an int and the slot id is a string, so the number is turned into a
                    // string before comparing; a stored "01" would never match ad_pos 1. The first
                    // matching entry wins.
                    if (posId.equals(String.valueOf(pos))) {
                        getIndex = i;
                        break;
                    }
                }
            }
            // getIndex stays -1 when there is no ad_pos_conf list or no entry matches, which skips
            // the lookup and leaves code empty.
            if (getIndex >= 0) {
                String code1 = commonResult.getAd_pos_conf().get(getIndex).getAd_code_id_tt();
                code = getPrivateCode(code1);
            }
        }
        // This also catches an empty pick from getPrivateCode: "a,,b" splits into ["a", "", "b"],
        // and index 1 yields "".
        if (TextUtils.isEmpty(code)) {
            code = AdConstants.getBidCode();
            RewardUtilControl.showAdLog("code2 = " + code);
        }
        RewardUtilControl.showAdLog("code = " + code + " position = " + posId);
        return code;
    }

    public static String getSplashCode() {
        //开屏
        String code = TaKuData.SPLASH_1;
        String conf = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        if (!TextUtils.isEmpty(conf)) {
            DomainResp.AdPosBean commonResult = JSONObject.parseObject(conf, DomainResp.AdPosBean.class);
            if (commonResult != null && commonResult.getAd_splash_conf() != null && commonResult.getAd_splash_conf().size() > 0) {
                int num = commonResult.getAd_splash_conf().size();
                Random random = new Random();
                // nextInt(num) returns a value from 0 to num-1, so with 3 configured codes each
                // has a one-in-three chance; without a list the TaKuData.SPLASH_1 default is kept.
                int type = random.nextInt(num);
                code = commonResult.getAd_splash_conf().get(type);
                TaKuSplashUtils.showAdLog("num = " + num + " type = " + type + " code = " + code);
            }
        }
        return code;
    }

    public static String getNativeCode() {
        //信息流
        String code = TaKuData.Native_1;
        String conf = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        if (!TextUtils.isEmpty(conf)) {
            DomainResp.AdPosBean commonResult = JSONObject.parseObject(conf, DomainResp.AdPosBean.class);
            if (commonResult != null && commonResult.getAd_native_conf() != null && commonResult.getAd_native_conf().size() > 0) {
                int num = commonResult.getAd_native_conf().size();
                Random random = new Random();
                // This is the same uniform random pick as the splash path, but it defaults to
                // TaKuData.Native_1.
                int type = random.nextInt(num);
                code = commonResult.getAd_native_conf().get(type);
                TaKuNativeUtils.showAdLog("num = " + num + " type = " + type + " code = " + code);
            }
        }
        return code;
    }

    /**
     * Chooses one code from a comma-separated list. A single entry is returned directly, several
     * are picked from at random, and an empty or null input falls back to the bid code.
     */
    private static String getPrivateCode(String codes) {
        String code = "";
        List<String> list = splitList(codes);
        RewardUtilControl.showAdLog("code1 = " + codes);
        int num = list.size();
        if (num > 0) {
            if (num > 1) {
                Random random = new Random();
                int type = random.nextInt(num);
                RewardUtilControl.showAdLog("num = " + num + " type = " + type);
                code = list.get(type);
            } else {
                code = list.get(0);
            }
        } else {
            code = AdConstants.getBidCode();
        }
        return code;
    }

    /**
     * Splits on commas without trimming. String.split drops trailing empty pieces, so "a,b," gives
     * ["a", "b"]. A string without commas becomes a one-element list, and an empty or null string
     * gives an empty list.
     */
    private static List<String> splitList(String code) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(code)) {
            if (code.contains(",")) {
                String[] section = code.split(",");
                if (section.length > 0) {
                    for (int i = 0; i < section.length; i++) {
                        list.add(section[i]);
                    }
                }
            } else {
                list.add(code);
            }
        }
        return list;
    }
}
