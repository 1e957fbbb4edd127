/*
 * Read-only holder: res and msg strings and one nested record whose fields are all plain strings.
 * The comma-separated values are not split here. Callers must split name, medication_id and num
 * themselves and keep their positions lined up.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条用药记录（m=get_one_data, type=medication / insulin）
 * 口服药的 name、medication_id、num 是逗号分隔的多个值
 */
public class OralmedicineModel {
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
        private String medication_id;
        private String name;
        private String num;
        private String addtime;
        private String note;

        public String getMedication_id() {
            return medication_id;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNote() {
            return note;
        }
    }
}
