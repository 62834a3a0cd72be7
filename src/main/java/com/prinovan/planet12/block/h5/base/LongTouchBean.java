package com.prinovan.planet12.block.h5.base;

/**
 * Long press on a page: isSupport "1" shows the save/recognise menu, image to save, codeUrl to
 * open; code "1" keeps the native long press on.
 */
public class LongTouchBean {
    private String isSupport;
    private String code;
    private String image;
    private String codeUrl;

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
