/*
 * Read-only holder: res and msg strings and one nested record with sugar, addtime and note as
 * strings, so the reading is not parsed here. There are no setters.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条血糖记录（m=get_one_data, type=bloodsugar）
 */
public class InpotbloodsugarModle {
    private String res;
    private String msg;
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
        private String sugar;
        private String addtime;
        private String note;

        public String getSugar() {
            return sugar;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNote() {
            return note;
        }
    }
}
