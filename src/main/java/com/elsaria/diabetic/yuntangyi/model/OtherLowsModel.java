/*
 * Carries hypoglycemia records grouped by day. Each ListBean pairs an MM-dd date with the episodes
 * logged that day. Each episode name is wrapped in its own single-field bean rather than kept in a
 * plain string list, so callers read it through getHypoglycemia_name.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 低血糖记录（m=patient_hypoglycemia, act=index）
 */
public class OtherLowsModel {
    private String res;
    private List<ListBean> list;

    public String getRes() {
        return res;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * MM-dd
         */
        private String date;
        private List<HypoglycemiaNamesBean> hypoglycemia_names;

        public String getDate() {
            return date;
        }

        public List<HypoglycemiaNamesBean> getHypoglycemia_names() {
            return hypoglycemia_names;
        }
    }

    public static class HypoglycemiaNamesBean {
        private String hypoglycemia_name;

        public String getHypoglycemia_name() {
            return hypoglycemia_name;
        }
    }
}
