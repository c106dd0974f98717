package com.music.search.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a field of a JSON object. A missing key gives the empty value (0, false, "", an empty
 * object or array), never null, so calls can be chained and their results used at once.
 */
public class JsonGetInfoUtils {

    public static int getJsonInt(JSONObject jsonObject, String key) {
        return jsonObject.optInt(key, 0);
    }

    public static long getJsonLong(JSONObject jsonObject, String key) {
        return jsonObject.optLong(key, 0);
    }

    public static boolean getJsonBoolean(JSONObject jsonObject, String key) {
        return jsonObject.optBoolean(key, false);
    }

    public static String getJsonString(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        JSONObject value = jsonObject.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        JSONArray value = jsonObject.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }
}
