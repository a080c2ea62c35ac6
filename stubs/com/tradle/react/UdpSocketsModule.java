/* Stand-in for the React Native package UdpSocketsModule (stubs/, see README): its work is on the JavaScript side. */
package com.tradle.react;

import com.facebook.react.shell.MainReactPackage;

public class UdpSocketsModule extends MainReactPackage {
}
