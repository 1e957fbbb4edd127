/*
 * The outer class only hosts ListBean, a mutable question entry with an int id, question text and
 * a float star rating. Unset values read 0, null and 0.0.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 健康问卷
 */
public class HealthResportModle {

    /**
     * 一道问题和它的星级
     */
    public static class ListBean {
        private int id;
        private String quention;
        private float star;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuention() {
            return quention;
        }

        public void setQuention(String quention) {
            this.quention = quention;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }
    }
}
