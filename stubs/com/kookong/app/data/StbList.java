/* Stand-in for the IR SDK's data bean StbList: an area's set-top box brands (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class StbList {
    public List<Stb> stbList;

    public static class Stb {
        public int bid;
        public String bname;
    }
}
