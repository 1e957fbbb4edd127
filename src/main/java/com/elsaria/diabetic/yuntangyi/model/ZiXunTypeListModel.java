/*
 * Carries the news categories as pid and name pairs. Both the reply and each TypeListBean are
 * Serializable, so the whole object can be written by Java serialization for the local cache.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯栏目（m=news_type），缓存在本地
 */
public class ZiXunTypeListModel implements Serializable {
    private String res;
    private List<TypeListBean> type_list;

    public String getRes() {
        return res;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public static class TypeListBean implements Serializable {
        private String pid;
        private String name;

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
