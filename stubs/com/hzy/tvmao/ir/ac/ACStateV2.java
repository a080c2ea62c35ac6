/* Stand-in for the IR SDK's ACStateV2: air conditioner wind direction enums (stubs/, see README). */
package com.hzy.tvmao.ir.ac;

public class ACStateV2 {
    public enum UDWindDirectType { UDDIRECT_FULL, UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX }

    public enum UDWindDirectKey { UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX }
}
