/* Stand-in for the React Native package LinearGradientPackage (stubs/, see README): its work is on the JavaScript side. */
package com.BV.LinearGradient;

import com.facebook.react.shell.MainReactPackage;

public class LinearGradientPackage extends MainReactPackage {
}
