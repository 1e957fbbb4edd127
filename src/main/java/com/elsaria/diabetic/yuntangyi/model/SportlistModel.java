/*
 * Carries the available exercise types as id and name pairs, with the reply status.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 运动类型（m=get_movement_list）
 */
public class SportlistModel {
    private String res;
    private List<ListBean> list;

    public String getRes() {
        return res;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * id and name are both strings, and nothing here enforces unique ids or non-empty names.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
