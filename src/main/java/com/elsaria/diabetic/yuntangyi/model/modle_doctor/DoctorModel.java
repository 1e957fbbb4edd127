package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

/**
 * 医生列表（m=doctor_list），与 model.DoctorModel 相同
 */
public class DoctorModel extends com.elsaria.diabetic.yuntangyi.model.DoctorModel {
}
