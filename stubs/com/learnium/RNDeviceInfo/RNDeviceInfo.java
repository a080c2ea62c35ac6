/* Stand-in for the React Native package RNDeviceInfo (stubs/, see README): its work is on the JavaScript side. */
package com.learnium.RNDeviceInfo;

import com.facebook.react.shell.MainReactPackage;

public class RNDeviceInfo extends MainReactPackage {
}
