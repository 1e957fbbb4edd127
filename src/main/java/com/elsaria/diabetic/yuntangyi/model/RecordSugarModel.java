/*
 * Carries the blood-sugar table. It holds a status and three strings named lower, normal and
 * higher returned alongside the rows. It also holds one ListBean per MM-dd day, whose sugar_list
 * holds that day's readings, one per time point.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 血糖记录表（m=get_patient_bloodsugar），每天 8 个时间点
 */
public class RecordSugarModel {
    private String res;
    private String lower;
    private String normal;
    private String higher;
    private List<ListBean> list;

    public String getRes() {
        return res;
    }

    public String getLower() {
        return lower;
    }

    public String getNormal() {
        return normal;
    }

    public String getHigher() {
        return higher;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * MM-dd
         */
        private String date;
        private List<SugarListBean> sugar_list;

        public String getDate() {
            return date;
        }

        public List<SugarListBean> getSugar_list() {
            return sugar_list;
        }
    }

    /**
     * A slot with no reading still appears in sugar_list, so every day keeps the same number of
     * columns. Callers must test id before treating sugar as a number.
     */
    public static class SugarListBean {
        /**
         * 无记录时 id 为 "0"，sugar 为 "--"
         */
        private String id;
        private String sugar;

        public String getId() {
            return id;
        }

        public String getSugar() {
            return sugar;
        }
    }
}
