/*
 * Carries one exercise record fetched on its own. Of that record, only the note text is mapped,
 * alongside the status and message.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条运动记录（m=get_one_data, type=movement）
 */
public class SportModel {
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
        private String note;

        public String getNote() {
            return note;
        }
    }
}
