/* Stand-in for the React Native package SvgPackage (stubs/, see README): its work is on the JavaScript side. */
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
