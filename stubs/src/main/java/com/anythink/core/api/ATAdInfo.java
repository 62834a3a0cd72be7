// Stand-in for TopOn (AnyThink) SDK's ATAdInfo: the callback info of one shown ad; toString() gives it as JSON.
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    /** The stand-in's one ad source: network firm 15, a fixed eCPM (CNY per thousand shows). */
    public static final int NETWORK_FIRM_ID = 15, ECPM = 30;
    private final JSONObject json = new JSONObject();

    public ATAdInfo(String placementId, String format, ATShowConfig config, Map<String, Object> localExtra) {
        try {
            json.put("id", UUID.randomUUID().toString()).put("adunit_id", placementId).put("adunit_format", format)
                    .put("network_firm_id", NETWORK_FIRM_ID).put("network_name", "Pangle").put("adsource_id", "stub_" + placementId)
                    .put("adsource_price", ECPM).put("publisher_revenue", ECPM / 1000.0).put("currency", "CNY")
                    .put("country", "CN").put("precision", "publisher_defined").put("ecpm_level", 1);
            if (config != null) json.put("scenario_id", config.getScenarioId()).put("show_custom_ext", config.getShowCustomExt());
            if (localExtra != null && localExtra.get("user_custom_data") != null)
                json.put("reward_custom_data", localExtra.get("user_custom_data"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
