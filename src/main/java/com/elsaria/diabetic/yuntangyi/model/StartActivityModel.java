/*
 * Empty class: it declares no fields, no methods and no constructor beyond the default one.
 */
package com.elsaria.diabetic.yuntangyi.model;

public class StartActivityModel {
}
