/* Stand-in for the IR SDK's data bean RemoteList: remote ids found by a search (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class RemoteList {
    public List<Integer> rids;
}
