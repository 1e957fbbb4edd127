/*
 * Holder for a res string and a doctor list whose item type adds nothing to HistoryDoctorModel, so
 * items share its fields and getters.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 医生列表（m=doctor_list）
 */
public class DoctorModel {
    private String res;
    private List<DoctorListBean> doctor_list;

    public String getRes() {
        return res;
    }

    public List<DoctorListBean> getDoctor_list() {
        return doctor_list;
    }

    /**
     * 列表中的医生，字段与搜索历史相同
     */
    public static class DoctorListBean extends HistoryDoctorModel {
    }
}
