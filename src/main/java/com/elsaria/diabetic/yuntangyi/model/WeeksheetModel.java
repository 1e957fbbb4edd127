/*
 * Carries a doctor's schedule as two patient lists, one for morning and one for afternoon. Each
 * patient gives a name and a picture string. There is no status field.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 医生排班：上午、下午的病人
 */
public class WeeksheetModel {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<PatientBean> am_patient;
        private List<PatientBean> pm_patient;

        public List<PatientBean> getAm_patient() {
            return am_patient;
        }

        public List<PatientBean> getPm_patient() {
            return pm_patient;
        }
    }

    /**
     * Both the morning and afternoon lists use this bean type, so one row layout fits either list.
     */
    public static class PatientBean {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
