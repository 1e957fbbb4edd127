/*
 * Plain holder for one food row, filled through setters. Every value is a String, numeric ones
 * such as sugar and calorie included, so nothing is parsed or checked here. A field never set
 * reads null.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 本地食物库 dt_food 的一行
 */
public class FoodModel {
    private String id;
    private String name;
    private String pic;
    private String unit_weight;
    private String sugar;
    private String calorie;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUnit_weight(String unit_weight) {
        this.unit_weight = unit_weight;
    }

    public String getSugar() {
        return sugar;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }
}
