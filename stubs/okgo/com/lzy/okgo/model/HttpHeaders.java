// Stand-in for okgo 3.x (com.lzy.okgo, not served): request headers, in insertion order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void putAll(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return headersMap.entrySet();
    }
}
