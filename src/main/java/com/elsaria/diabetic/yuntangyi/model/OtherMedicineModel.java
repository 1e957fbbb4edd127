/*
 * Carries oral-medication records grouped by day. Each ListBean pairs an MM-dd date with that
 * day's medication_list. Each entry in that list gives the drug as kfy_name, the amount as num and
 * the time it was added.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 口服药记录，按天分组（m=get_patient_medication）
 */
public class OtherMedicineModel {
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

    public static class MedicationListBean {
        /**
         * 所属口服药记录的id
         */
        private String id;
        private String kfy_name;
        private String num;
        /**
         * addtime is a raw string that is not checked or converted here, so any sorting or display
         * formatting has to happen in the caller.
         */
        private String addtime;

        public String getId() {
            return id;
        }

        public String getKfy_name() {
            return kfy_name;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
