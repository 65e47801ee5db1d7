/*
 * Holds the parsed address-list reply: a status, a message and a list of address entries, all read
 * through getters only.
 */
package com.quateza.goticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of address/list: the user's delivery addresses.
 */
public class AddressBean {

    private int status;
    private String msg;
    /**
     * Null when the reply has no data key, so callers check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address; passed between screens as a Serializable extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field but isDefault is a string, so an absent key reads back as null here and as 0
         * for isDefault, which counts as not default.
         */
        private String id;
        private String realName;
        private String phone;
        /**
         * The address is split into four parts here; nothing in this class joins them.
         */
        private String province;
        private String city;
        private String district;
        private String detail;
        /**
         * 1 for the default address.
         */
        private int isDefault;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detail;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
