/*
 * Read-only login response: res, msg and ident_code strings at top level, and a nested info
 * holding phone and doctor_phone. Nothing assigns these fields here, so a missing info reads null.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 登录（m=login）
 */
public class LoginModel {
    private String res;
    private String msg;
    private String ident_code;
    private InfoBean info;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public String getIdent_code() {
        return ident_code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String phone;
        private String doctor_phone;

        public String getPhone() {
            return phone;
        }

        public String getDoctor_phone() {
            return doctor_phone;
        }
    }
}
