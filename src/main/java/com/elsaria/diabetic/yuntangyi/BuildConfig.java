package com.elsaria.diabetic.yuntangyi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elsaria.diabetic.yuntangyi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 45;
    public static final String VERSION_NAME = "4.1.6";
}
