/* Stand-in for React Native's DeviceEventManagerModule (stubs/, see README). */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** JavaScript's event emitter: emit hands the event to the JavaScript side. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
