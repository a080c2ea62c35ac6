/* Stand-in for the IR SDK's data bean IrData: one remote's codes, key name -> pulse string (stubs/, see README). */
package com.kookong.app.data;

import java.util.Map;

public class IrData {
    public int rid;
    public int type;
    public int fre;
    public Map<String, String> exts;
    public Map<String, String> keys;
}
