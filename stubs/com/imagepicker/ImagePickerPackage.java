/* Stand-in for the React Native package ImagePickerPackage (stubs/, see README): its work is on the JavaScript side. */
package com.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class ImagePickerPackage extends MainReactPackage {
}
