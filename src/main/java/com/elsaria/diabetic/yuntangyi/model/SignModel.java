/*
 * Carries the daily sign-in reply: only a status code and a message.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 每日签到（m=patient, act=sign_in）
 */
public class SignModel {
    private String res;
    private String msg;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
