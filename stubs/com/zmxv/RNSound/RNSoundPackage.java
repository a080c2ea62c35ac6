/* Stand-in for the React Native package RNSoundPackage (stubs/, see README): its work is on the JavaScript side. */
package com.zmxv.RNSound;

import com.facebook.react.shell.MainReactPackage;

public class RNSoundPackage extends MainReactPackage {
}
