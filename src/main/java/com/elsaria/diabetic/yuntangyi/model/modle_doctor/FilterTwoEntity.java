package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

import java.util.List;

/**
 * 省份和它的城市
 */
public class FilterTwoEntity {
    private String title;
    private List<FilterEntity> list;

    public FilterTwoEntity(String title, List<FilterEntity> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<FilterEntity> getList() {
        return list;
    }
}
