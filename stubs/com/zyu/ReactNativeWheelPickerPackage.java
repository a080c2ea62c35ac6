/* Stand-in for the React Native package ReactNativeWheelPickerPackage (stubs/, see README): its work is on the JavaScript side. */
package com.zyu;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeWheelPickerPackage extends MainReactPackage {
}
