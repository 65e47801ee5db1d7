/*
 * Models the district-list reply as a status, a message and a data object that wraps the list of
 * districts, each an id and a name.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/regions: the districts of a city.
 */
public class AreaBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Wrapped one level inside data, so callers go through getData().getList() and must check
         * both for null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String regionid;
            private String regionname;

            public String getRegionid() {
                return regionid;
            }

            public String getRegionname() {
                return regionname;
            }
        }
    }
}
