/* Stand-in for the React Native package WheelPickerPackage (stubs/, see README): its work is on the JavaScript side. */
package com.wheelpicker;

import com.facebook.react.shell.MainReactPackage;

public class WheelPickerPackage extends MainReactPackage {
}
