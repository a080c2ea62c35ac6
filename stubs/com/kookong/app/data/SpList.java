/* Stand-in for the IR SDK's data bean SpList: an area's TV operators (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class SpList {
    public List<Sp> spList;

    public static class Sp {
        public int spId;
        public String spName;
    }
}
