/*
 * Integer result codes for error, success, login failure, a time failure and a required update.
 */
package com.prinovan.planet12.mesh.base;

public class HttpConstants {


    //错误
    public static final int HTTP_RESPONSE_ERROR = 0;
    //正确
    public static final int HTTP_RESPONSE_SUCCESS = 1;
    //登录失败
    public static final int HTTP_RESPONSE_LOGIN_FAIL = 302;
    public static final int HTTP_RESPONSE_TIME_FAIL = 911;
    //需要更新
    public static final int HTTP_RESPONSE_NEED_UPDATE = 50123;
}
