/* Stand-in for the React Native package RangeSliderPackage (stubs/, see README): its work is on the JavaScript side. */
package com.ashideas.rnrangeslider;

import com.facebook.react.shell.MainReactPackage;

public class RangeSliderPackage extends MainReactPackage {
}
