/* Stand-in for React Native's Callback (stubs/, see README): a JavaScript function handed to a method. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
