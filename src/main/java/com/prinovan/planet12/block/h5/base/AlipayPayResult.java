package com.prinovan.planet12.block.h5.base;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus ("9000" = paid) and the signed result text.
 */
public class AlipayPayResult {
    private String resultStatus;
    private String result;

    /**
     * Reads the map PayTask.payV2 returns; a key it lacks stays null.
     */
    public AlipayPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
