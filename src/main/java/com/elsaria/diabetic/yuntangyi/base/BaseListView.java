package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表（搜索历史、饮食记录）
 */
public class BaseListView extends ListView {

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
