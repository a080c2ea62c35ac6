/* Stand-in for the IR SDK's IntentConstants: extra keys (stubs/, see README). */
package com.duokan.phone.remotecontroller.util;

public class IntentConstants {
    public static final String IR_IS_ZIPCODE = "ir_is_zipcode";
}
