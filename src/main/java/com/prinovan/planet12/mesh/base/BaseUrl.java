package com.prinovan.planet12.mesh.base;

public class BaseUrl {
    private static final String[] resource = new String[]{
            "http://api.service.example"
    };
    public static String WEB_BASE = resource[0];
    public static String WEB_UPDATE_URL = "http://api.service.example/";

    static {
        WEB_BASE = resource[0];
    }

}
