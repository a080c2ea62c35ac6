/* Stand-in for the React Native package RNFSPackage (stubs/, see README): its work is on the JavaScript side. */
package com.rnfs;

import com.facebook.react.shell.MainReactPackage;

public class RNFSPackage extends MainReactPackage {
}
