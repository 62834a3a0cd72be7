/*
 * Reads the API base from the planet12.api system property once, when the class loads, and falls
 * back to a fixed default host.
 */
package com.prinovan.planet12.mesh.base;

public class BaseUrl {
    private static final String[] resource = new String[]{
            System.getProperty("planet12.api", "http://api.service.example")
    };
    public static String WEB_BASE = resource[0];
    public static String WEB_UPDATE_URL = resource[0] + "/";

    static {
        WEB_BASE = resource[0];
    }

}
