/*
 * Mutable holder with a getter and setter per field, so other code can fill it one value at a
 * time. All three values are strings, and unset ones read null.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 口服药列表的一行：药品规格id、名称和剂量
 */
public class AddMedicineModel {
    private String id;
    private String name;
    private String jl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }
}
