/* Stand-in for the IR SDK's data bean IrDataList: downloaded remotes (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class IrDataList {
    private List<IrData> irDataList;

    public IrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
