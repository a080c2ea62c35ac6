/* Stand-in for the React Native package RNFetchBlobPackage (stubs/, see README): its work is on the JavaScript side. */
package com.RNFetchBlob;

import com.facebook.react.shell.MainReactPackage;

public class RNFetchBlobPackage extends MainReactPackage {
}
