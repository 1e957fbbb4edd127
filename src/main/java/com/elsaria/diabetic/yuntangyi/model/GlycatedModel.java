/*
 * Read-only holder: one nested record whose value, addtime and note are strings. There is no res
 * or msg field, and nothing here assigns a field.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条糖化血红蛋白记录（m=get_one_data, type=gp）
 */
public class GlycatedModel {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String value;
        private String addtime;
        private String note;

        public String getValue() {
            return value;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNote() {
            return note;
        }
    }
}
