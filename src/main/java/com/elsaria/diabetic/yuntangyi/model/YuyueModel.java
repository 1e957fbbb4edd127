/*
 * Carries the user's own bookings. Each BookBean gives id, title, time, hospital and address from
 * the reply, plus a visiable flag that only the app sets.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 我的预约（m=book_list）
 */
public class YuyueModel {
    private List<BookBean> book;

    public List<BookBean> getBook() {
        return book;
    }

    public static class BookBean {
        private String id;
        private String title;
        private String time;
        private String hospital;
        private String address;
        /**
         * 是否展开（本地状态）
         */
        private boolean visiable;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getHospital() {
            return hospital;
        }

        public String getAddress() {
            return address;
        }

        public boolean isVisiable() {
            return visiable;
        }

        /**
         * The flag starts false for every booking unless a value is mapped, because a boolean
         * field defaults to false, so each row begins collapsed until this is called.
         */
        public void setVisiable(boolean visiable) {
            this.visiable = visiable;
        }
    }
}
