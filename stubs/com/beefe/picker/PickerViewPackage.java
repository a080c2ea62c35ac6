/* Stand-in for the React Native package PickerViewPackage (stubs/, see README): its work is on the JavaScript side. */
package com.beefe.picker;

import com.facebook.react.shell.MainReactPackage;

public class PickerViewPackage extends MainReactPackage {
}
