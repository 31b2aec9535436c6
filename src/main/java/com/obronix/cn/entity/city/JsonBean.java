/*
 * Holds a province's name and its cities as read from JSON. The name is the text the picker shows,
 * and each CityBean gives a city name and its area names.
 */
package com.obronix.cn.entity.city;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * One province of assets/province.json: its name and its cities, each with its areas. The picker
 * shows a province by its name.
 */
public class JsonBean extends BABaseVo implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city of the province with the names of its areas.
     */
    public static class CityBean extends BABaseVo {
        /**
         * The nested class is static, so a CityBean is built without an enclosing JsonBean; its
         * areas are plain strings.
         */
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
