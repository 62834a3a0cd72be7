/*
 * Collects nine values in plain fields: the ints videoDuration, adFail, adClick and adSkip, and
 * the strings adEcpm, adType, codeId, platform and uuid. It is a mutable holder with no logic, so
 * each value is exactly what was last set.
 */
package com.prinovan.planet12.mesh.bean.entity.videoad;

public class AdEcpmBean {

    private int videoDuration;
    /**
     * adEcpm is a String rather than a number, so any numeric comparison or sum must parse it
     * first, and a null or non-numeric value fails at that step.
     */
    private String adEcpm;
    /**
     * adFail, adClick and adSkip are ints that default to 0 when never set.
     */
    private int adFail;
    private String adType;
    private String codeId;
    private String platform;
    private int adClick;
    private int adSkip;
    private String uuid;

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getAdFail() {
        return adFail;
    }

    public void setAdFail(int adFail) {
        this.adFail = adFail;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAdClick() {
        return adClick;
    }

    public void setAdClick(int adClick) {
        this.adClick = adClick;
    }

    public int getAdSkip() {
        return adSkip;
    }

    public void setAdSkip(int adSkip) {
        this.adSkip = adSkip;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(String adEcpm) {
        this.adEcpm = adEcpm;
    }
}
