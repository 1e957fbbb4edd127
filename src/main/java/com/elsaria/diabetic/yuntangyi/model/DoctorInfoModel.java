/*
 * Read-only holder: res and msg strings and one nested doctor whose fields are strings, except
 * talk, an int. Nothing here assigns them, so an absent talk reads 0 and absent strings read null.
 * Check talk against 1 rather than treating any non-zero value as true.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 医生详情（m=doctor）
 */
public class DoctorInfoModel {
    private String res;
    private String msg;
    private DoctorBean doctor;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public static class DoctorBean {
        /**
         * 1：可以图文咨询
         */
        private int talk;
        private String phone;
        private String name;
        private String pic;
        private String hos_name;
        private String dapart_name;
        private String title_name;
        private String content;
        private String do_at;

        public int getTalk() {
            return talk;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getHos_name() {
            return hos_name;
        }

        public String getDapart_name() {
            return dapart_name;
        }

        public String getTitle_name() {
            return title_name;
        }

        public String getContent() {
            return content;
        }

        public String getDo_at() {
            return do_at;
        }
    }
}
