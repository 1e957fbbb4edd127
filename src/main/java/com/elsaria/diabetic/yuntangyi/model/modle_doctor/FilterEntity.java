/*
 * An immutable pair of display text and id, used as one option in a filter list; both values are
 * fixed at construction.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

/**
 * 筛选项：key 为显示的文字，value 为 id（"n" 表示全部）
 */
public class FilterEntity {
    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
