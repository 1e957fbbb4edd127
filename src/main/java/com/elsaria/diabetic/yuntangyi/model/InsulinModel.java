package com.elsaria.diabetic.yuntangyi.model;

/**
 * 本地药品库中的胰岛素（dt_medication, type=16）
 */
public class InsulinModel extends MedicineModel {
}
