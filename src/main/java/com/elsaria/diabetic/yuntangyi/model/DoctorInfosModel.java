/*
 * Read-only holder wrapping one data object of six string fields about the bound doctor. Unlike
 * most holders here it has no res or msg field, and no setters.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 绑定的医生（m=qr_code）
 */
public class DoctorInfosModel {
    /**
     * Null whenever no data object was filled in.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String dname;
        private String dttname;
        private String hname;
        private String phone;
        private String pic;

        public String getId() {
            return id;
        }

        public String getDname() {
            return dname;
        }

        public String getDttname() {
            return dttname;
        }

        public String getHname() {
            return hname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPic() {
            return pic;
        }
    }
}
