/*
 * Read-only holder: res and msg strings and one nested record with note and time_point as strings.
 * No setters exist, so unset fields read null.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条饮食记录（m=get_one_data, type=meal）
 */
public class DietModel {
    private String res;
    private String msg;
    /**
     * A single object, not a collection.
     */
    private ListBean list;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String note;
        private String time_point;

        public String getNote() {
            return note;
        }

        public String getTime_point() {
            return time_point;
        }
    }
}
