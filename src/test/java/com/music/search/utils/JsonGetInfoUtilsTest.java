/*
 * Checks that the JSON getters fall back to empty values: an absent int or long key gives 0, an
 * absent boolean false, and an absent or null string the empty string.
 */
package com.music.search.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonGetInfoUtilsTest {

    @Test
    public void aMissingKeyOrParentGivesTheEmptyValue() throws Exception {
        JSONObject json = new JSONObject("{\"name\":null}");
        assertEquals(0, JsonGetInfoUtils.getJsonInt(json, "code"));
        assertEquals(0, JsonGetInfoUtils.getJsonLong(json, "size"));
        assertFalse(JsonGetInfoUtils.getJsonBoolean(json, "ok"));
        // Here the key exists with a null value, yet it must still give the empty string.
        assertEquals("", JsonGetInfoUtils.getJsonString(json, "name"));
        assertEquals("", JsonGetInfoUtils.getJsonString(json, "title"));
        assertEquals(0, JsonGetInfoUtils.getJsonArray(JsonGetInfoUtils.getJSONObject(json, "data"), "list").length());
    }
}
