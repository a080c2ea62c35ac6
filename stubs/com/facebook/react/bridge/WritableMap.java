/* Stand-in for React Native's WritableMap (stubs/, see README): a map whoever receives it can read. */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A HashMap class here; React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
