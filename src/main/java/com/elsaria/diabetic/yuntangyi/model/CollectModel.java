/*
 * Holder for a res string and a list whose item type adds nothing to the nested news list item, so
 * it shares that item's fields.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 我的收藏（m=my_collect）
 */
public class CollectModel {
    private String res;
    private List<ListBean> list;

    public String getRes() {
        return res;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 收藏的资讯，与资讯列表的条目相同
     */
    public static class ListBean extends ZiXunListModel.ListBeanX.ListBean {
    }
}
