/* Stand-in for the React Native package RCTDesPackage (stubs/, see README): its work is on the JavaScript side. */
package com.remobile.des;

import com.facebook.react.shell.MainReactPackage;

public class RCTDesPackage extends MainReactPackage {
}
