/* Stand-in for the React Native package RNSoundPlayerPackage (stubs/, see README): its work is on the JavaScript side. */
package com.johnsonsu.rnsoundplayer;

import com.facebook.react.shell.MainReactPackage;

public class RNSoundPlayerPackage extends MainReactPackage {
}
