/*
 * Models the city-list reply and lets each city sit in an indexed A-Z list. The list library reads
 * the name through getFieldIndexBy, may write it back through setFieldIndexBy, and stores the
 * pinyin it computes through setFieldPinyinIndexBy.
 */
package com.quateza.goticket.bean;

import java.util.List;
import me.yokeyword.indexablerv.IndexableEntity;

/**
 * Reply of mangomovie/cities: the cities that have cinemas.
 */
public class CitiBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One city; the A-Z city list indexes it by its name.
         */
        public static class ListBean implements IndexableEntity {

            private String cityName;
            private String cityId;
            /**
             * Set by the A-Z list from the name.
             */
            private String pinyin;

            /**
             * The only constructor takes a name and an id, so a city can also be built by hand;
             * pinyin stays null until the list library sets it.
             */
            public ListBean(String cityName, String cityId) {
                this.cityName = cityName;
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCityId() {
                return cityId;
            }

            @Override
            public String getFieldIndexBy() {
                return cityName;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                // Overwrites cityName itself, so after indexing getCityName returns whatever index
                // text the library wrote.
                this.cityName = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
