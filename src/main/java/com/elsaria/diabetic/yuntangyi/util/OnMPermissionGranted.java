/*
 * Method annotation kept at runtime so reflection can read it, carrying an int code for the
 * permission-granted case.
 */
package com.elsaria.diabetic.yuntangyi.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionGranted {
    int value();
}
