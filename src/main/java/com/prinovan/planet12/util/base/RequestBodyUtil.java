/*
 * Wraps each entry of a parameter map as a text/plain UTF-8 RequestBody for a multipart PartMap.
 */
package com.prinovan.planet12.util.base;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把参数表转成 multipart 的文本 part(@PartMap)。
 * Retrofit 不接受 null 值：值为 null 的字段发成空串 part，字段照样带上。
 */
public class RequestBodyUtil {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    public static Map<String, RequestBody> generateRequestBody(Map<String, ?> requestDataMap) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : requestDataMap.entrySet()) {
            Object value = entry.getValue();
            // Values are converted with String.valueOf, so Integer 5 becomes "5". The result is a
            // HashMap, so part order does not follow the input map's order.
            requestBodyMap.put(entry.getKey(), RequestBody.create(TEXT, value == null ? "" : String.valueOf(value)));
        }
        return requestBodyMap;
    }
}
