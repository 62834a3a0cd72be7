/*
 * Chooses a reward ad code id at random: getBidCode draws an index and getBid maps it to one of
 * three TaKuData constants.
 */
package com.prinovan.planet12.ad.util;

import com.prinovan.planet12.ad.taku.TaKuData;

import java.util.Random;

public class AdConstants {
    public static String getBidCode() {
        int adapterNumber = new Random().nextInt(3);
        String codeId = getBid(adapterNumber);
        RewardUtilControl.showAdLog("getTTBidCode = " + codeId);
        return codeId;
    }

    public static String getBid(int adapterNumber) {
        if (adapterNumber == 0) {
            return TaKuData.REWARD_1;
        } else if (1 == adapterNumber) {
            return TaKuData.REWARD_2;
        } else if (2 == adapterNumber) {
            return TaKuData.REWARD_3;
        } else {
            return TaKuData.REWARD_1;
        }
    }

}
