/* Stand-in for the React Native package TcpSocketsModule (stubs/, see README): its work is on the JavaScript side. */
package com.peel.react;

import com.facebook.react.shell.MainReactPackage;

public class TcpSocketsModule extends MainReactPackage {
}
