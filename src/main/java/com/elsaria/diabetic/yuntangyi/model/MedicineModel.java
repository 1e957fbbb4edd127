/*
 * Row holder filled through setters; name1, name2 and specifications also have getters. All five
 * values are strings, and unset ones read null.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 本地药品库 dt_medication 的一行
 */
public class MedicineModel {
    private String id;
    private String type;
    private String name1;
    private String name2;
    private String specifications;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }
}
