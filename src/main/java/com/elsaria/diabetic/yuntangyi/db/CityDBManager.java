package com.elsaria.diabetic.yuntangyi.db;

import android.content.Context;

/**
 * 自带的省市库 hospital.db（表 province、city），由 assets/hospital.sql 建好，做法同 FoodDBManager
 */
public class CityDBManager extends FoodDBManager {

    public CityDBManager(Context context) {
        super(context, "hospital");
    }
}
