// Stand-in for the Alipay SDK's PayTask: Alipay can't be reached here, so every payment ends unpaid (the user's
// cancel, resultStatus 6001) unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes later payments answer paid (9000). The app never calls it. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** Runs on a worker thread, as in the SDK; answers the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> map = new HashMap<>();
        if (!sPaid) {
            map.put("resultStatus", "6001");
            map.put("memo", "用户中途取消");
            map.put("result", "");
            return map;
        }
        Matcher m = Pattern.compile("out_trade_no\"?\\s*[:=]\\s*\"?([^\"&,}]*)").matcher(orderInfo == null ? "" : Uri.decode(orderInfo));
        String tradeNo = m.find() ? m.group(1) : "";
        map.put("resultStatus", "9000");
        map.put("memo", "");
        map.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + tradeNo + "\",\"trade_no\":\"" + System.currentTimeMillis() + "\"}}");
        return map;
    }
}
