/* Stand-in for the IR SDK's DataStoreUtil: key-value store, kept in memory (stubs/, see README). */
package com.hzy.tvmao.utils;

import java.util.HashMap;
import java.util.Map;

public class DataStoreUtil {
    private static final DataStoreUtil INSTANCE = new DataStoreUtil();
    private final Map<String, String> values = new HashMap<>();

    public static DataStoreUtil i() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        return values.getOrDefault(key, def);
    }
}
