/*
 * Three-level region tree of province, its City list and each city's area strings, read by the
 * picker through IPickerViewData. Only the province implements the interface, so the city and area
 * levels are read through getName and getArea. The getters return the lists themselves, so callers
 * share them and a missing list stays null.
 */
package com.quateza.goticket.bean;

import java.util.List;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewData;

/**
 * One province of the region picker data: {"name": ..., "city": [{"name": ..., "area": [...]}]}.
 */
public class ProvinceInfo implements IPickerViewData {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class City {

        private String name;
        /**
         * The districts of the city.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
