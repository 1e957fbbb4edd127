/*
 * Carries the invitations sent by doctors. Each BookBean gives the id, title, time, doctor name,
 * hospital, department and address, plus a status string and a reason string.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 医生的邀约（m=invite_list）
 */
public class YaoyueModel {
    private List<BookBean> book;

    public List<BookBean> getBook() {
        return book;
    }

    public static class BookBean {
        private String id;
        private String title;
        private String time;
        private String doctor_name;
        private String hospital;
        private String department;
        private String address;
        /**
         * status and reason are plain strings. Nothing in this class ties a reason to a particular
         * status value, so callers decide when the reason applies and must match status text
         * exactly as received.
         */
        private String status;
        /**
         * 拒绝理由
         */
        private String reason;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
