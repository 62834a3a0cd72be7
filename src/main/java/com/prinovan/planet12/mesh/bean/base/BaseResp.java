package com.prinovan.planet12.mesh.bean.base;

import com.google.gson.JsonElement;

/**
 * Server answer {"code":int,"msg":string,"data":object|array}. Retrofit's Gson fills the fields;
 * callers parse the text getData() returns.
 */
public class BaseResp extends BaseSimpleResp {
    private JsonElement data;

    /**
     * The JSON text of data, a plain value as its text, or null when data is absent or null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
