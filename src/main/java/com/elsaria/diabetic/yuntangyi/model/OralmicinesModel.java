package com.elsaria.diabetic.yuntangyi.model;

/**
 * 自定义口服药列表（m=medication_list, is_insulin=0），与 InsulinsModel 相同
 */
public class OralmicinesModel extends InsulinsModel {
}
