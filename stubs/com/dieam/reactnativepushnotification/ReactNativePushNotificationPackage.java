/* Stand-in for the React Native package ReactNativePushNotificationPackage (stubs/, see README): its work is on the JavaScript side. */
package com.dieam.reactnativepushnotification;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativePushNotificationPackage extends MainReactPackage {
}
