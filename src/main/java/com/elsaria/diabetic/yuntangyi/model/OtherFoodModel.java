/*
 * Carries glycated hemoglobin readings grouped by day. The outer list has one entry per MM-dd
 * date, and each entry's inner list holds that day's readings as id and value strings. Values stay
 * strings, so callers must parse them before any arithmetic.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 糖化血红蛋白记录，按天分组（m=get_glycated_protein）
 */
public class OtherFoodModel {
    private String res;
    private List<ListBeanX> list;

    public String getRes() {
        return res;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * MM-dd
         */
        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
