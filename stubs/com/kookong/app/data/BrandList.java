/* Stand-in for the IR SDK's data bean BrandList: brands of one device type, hot ones first (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class BrandList {
    public List<Brand> brandList;
    public int hotCount;

    public static class Brand {
        public int brandId;
        public String cname;
        public String ename;
    }
}
