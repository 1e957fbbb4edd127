package com.elsaria.diabetic.yuntangyi.model;

/**
 * 修改口服药时取回的记录，与 OralmedicineModel 相同
 */
public class FixMedocineModel extends OralmedicineModel {
}
