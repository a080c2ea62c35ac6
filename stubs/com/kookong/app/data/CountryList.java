/* Stand-in for the IR SDK's data bean CountryList: countries the SDK serves (stubs/, see README). */
package com.kookong.app.data;

import java.util.List;

public class CountryList {
    public List<Country> countryList;

    public static class Country {
        public String countryCode;
        public String countryName;
    }
}
