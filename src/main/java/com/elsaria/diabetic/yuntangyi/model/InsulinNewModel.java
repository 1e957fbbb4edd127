package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一条胰岛素记录（type=insulin），结构与 OralmedicineModel 相同
 */
public class InsulinNewModel extends OralmedicineModel {
}
