/* Stand-in for the React Native package RNNetworkInfoPackage (stubs/, see README): its work is on the JavaScript side. */
package com.pusherman.networkinfo;

import com.facebook.react.shell.MainReactPackage;

public class RNNetworkInfoPackage extends MainReactPackage {
}
