/* Stand-in for the IR SDK's data bean RcTestRemoteKeyV3: one test key, a code of it and the remotes sharing that code (stubs/, see README). */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class RcTestRemoteKeyV3 {
    public String fname;
    public String pulse;
    public List<Integer> rids = new ArrayList<>();

    public RcTestRemoteKeyV3(String fname, String pulse) {
        this.fname = fname;
        this.pulse = pulse;
    }
}
