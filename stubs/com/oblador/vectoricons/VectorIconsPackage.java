/* Stand-in for the React Native package VectorIconsPackage (stubs/, see README): its work is on the JavaScript side. */
package com.oblador.vectoricons;

import com.facebook.react.shell.MainReactPackage;

public class VectorIconsPackage extends MainReactPackage {
}
