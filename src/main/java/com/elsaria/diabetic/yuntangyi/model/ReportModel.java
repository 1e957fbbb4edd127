/*
 * Carries the health report: a status plus a single ListBean object of summary strings. The
 * strings cover age, diabetes name, blood sugar and its maximum and minimum, the glycated value,
 * insulin, medication, hypoglycemia, exercise with its time, and meals, next to the higher, normal
 * and lower values.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 我的健康报告（m=report）
 */
public class ReportModel {
    private String res;
    private ListBean list;

    public String getRes() {
        return res;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * Every field is a String, including numeric-looking ones such as max_blood_sugar,
     * min_blood_sugar and age, so callers must parse them before comparing or sorting. There are
     * no setters, so a key absent from the mapped data leaves its field at the default null, and
     * display code should guard against that. movement and movement_time are separate strings, and
     * nothing here ties one to the other.
     */
    public static class ListBean {
        private String higher;
        private String normal;
        private String lower;
        private String age;
        private String diabetes_name;
        private String bloodsugar;
        private String max_blood_sugar;
        private String min_blood_sugar;
        private String gp_value;
        private String insulin_name;
        private String medication_name;
        private String hypoglycemia_name;
        private String movement;
        private String movement_time;
        private String meal;

        public String getHigher() {
            return higher;
        }

        public String getNormal() {
            return normal;
        }

        public String getLower() {
            return lower;
        }

        public String getAge() {
            return age;
        }

        public String getDiabetes_name() {
            return diabetes_name;
        }

        public String getBloodsugar() {
            return bloodsugar;
        }

        public String getMax_blood_sugar() {
            return max_blood_sugar;
        }

        public String getMin_blood_sugar() {
            return min_blood_sugar;
        }

        public String getGp_value() {
            return gp_value;
        }

        public String getInsulin_name() {
            return insulin_name;
        }

        public String getMedication_name() {
            return medication_name;
        }

        public String getHypoglycemia_name() {
            return hypoglycemia_name;
        }

        public String getMovement() {
            return movement;
        }

        public String getMovement_time() {
            return movement_time;
        }

        public String getMeal() {
            return meal;
        }
    }
}
