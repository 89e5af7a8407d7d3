// Stand-in for OkGo 3.x (not served): request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Ordered headers; a repeated key replaces the value.
 */
public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public Set<Map.Entry<String, String>> entries() {
        return headers.entrySet();
    }
}
