/*
 * Names one province in the filter bar. Only its title survives construction, so there is no
 * getter for cities.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

import java.util.List;

/**
 * 省份和它的城市
 */
public class FilterTwoEntity {
    private String title;

    /** 城市列表不保存：选中省份时 DoctorFragmentNeed 另行查询 */
    public FilterTwoEntity(String title, List<FilterEntity> list) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
