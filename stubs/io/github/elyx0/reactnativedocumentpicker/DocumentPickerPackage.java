/* Stand-in for the React Native package DocumentPickerPackage (stubs/, see README): its work is on the JavaScript side. */
package io.github.elyx0.reactnativedocumentpicker;

import com.facebook.react.shell.MainReactPackage;

public class DocumentPickerPackage extends MainReactPackage {
}
