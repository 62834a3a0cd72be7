package com.prinovan.planet12.constants;

/**
 * Where a rewarded video is watched: the task tab's video, an article's video, the ad task. The code
 * goes to the server as source/type.
 */
public enum CoinTypeEnum {
    TASK_TAB("task_tab"),
    TASK_ARTICLE("task_article"),
    TASK_ADS("task_ads");

    private final String codeType;

    CoinTypeEnum(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }
}
