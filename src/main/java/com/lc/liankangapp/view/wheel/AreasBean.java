/*
 * Plain field holders that Gson fills from the nested province, city and county arrays. The field
 * names must equal the JSON keys, since no mapping annotations are used.
 */
package com.lc.liankangapp.view.wheel;

import java.util.List;

/**
 * The regions in assets/areas.json, read with Gson: {"province":[{"id","classname","city":[{"id",
 * "classname","county":[{"id","classname"}]}]}]}.
 */
public class AreasBean {

    /**
     * A missing key leaves its list null.
     */
    public List<Province> province;

    public static class Province {
        public String id;
        public String classname;
        public List<City> city;
    }

    public static class City {
        public String id;
        public String classname;
        public List<County> county;
    }

    public static class County {
        public String id;
        public String classname;
    }
}
