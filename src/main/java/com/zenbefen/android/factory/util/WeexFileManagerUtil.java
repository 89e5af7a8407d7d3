package com.zenbefen.android.factory.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload API of the Weex file manager.
 */
public class WeexFileManagerUtil {
    public static String getAPi() {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "upload");
    }

    /** The headers of an upload request. */
    public static Map<String, String> create() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
