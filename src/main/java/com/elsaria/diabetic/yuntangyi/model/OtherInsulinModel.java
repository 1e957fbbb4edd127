/*
 * Carries insulin records grouped by day. Each ListBean pairs an MM-dd date with the doses
 * recorded that day. Each dose gives an id, the insulin name, the amount and the add time, all as
 * strings.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 胰岛素记录，按天分组（m=get_patient_insulin）
 */
public class OtherInsulinModel {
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
        private List<MedicationListBean> medication_list;

        public String getDate() {
            return date;
        }

        public List<MedicationListBean> getMedication_list() {
            return medication_list;
        }
    }

    /**
     * One dose entry. num stays a string, so a caller summing amounts must parse it and handle
     * text that is not a number.
     */
    public static class MedicationListBean {
        private String id;
        private String insulin;
        private String num;
        private String addtime;

        public String getId() {
            return id;
        }

        public String getInsulin() {
            return insulin;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
