/*
 * Holder for res, msg and a list of symptom entries with id and hypoglycemia_name. flag is the
 * only field with a setter, and as a boolean it starts false, so each entry begins unselected.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.ArrayList;

/**
 * 低血糖症状列表（m=hypoglycemia, act=index）
 */
public class LowBloodModel {
    private String res;
    private String msg;
    /**
     * Declared as ArrayList rather than List, which fixes the list type for callers.
     */
    private ArrayList<ListBean> data;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String id;
        private String hypoglycemia_name;
        /**
         * 是否选中（本地状态）
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public String getHypoglycemia_name() {
            return hypoglycemia_name;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
