/*
 * Extends the history-doctor model with two display-only fields for doctor-list rows: a noData
 * flag and a row height.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

import com.elsaria.diabetic.yuntangyi.model.HistoryDoctorModel;

/**
 * 医生列表的一行；name 为 "" 的是填充行，noData 为 true 的是占满 height 的"无数据"行
 */
public class TravelingEntity extends HistoryDoctorModel {
    private boolean noData;
    private int height;

    public TravelingEntity() {
    }

    public TravelingEntity(String name) {
        setName(name);
    }

    /**
     * Fills the inherited fields through their setters. noData stays false and height stays 0, so
     * a row built here is a normal doctor row.
     */
    public TravelingEntity(String name, String hos_name, String dapart_name, String title_name, String do_at, String pic) {
        setName(name);
        setHos_name(hos_name);
        setDapart_name(dapart_name);
        setTitle_name(title_name);
        setDo_at(do_at);
        setPic(pic);
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
