/*
 * Holder for a list of items, each wrapping one info string that can also be set; this matches the
 * single info column of the local messages table.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 系统消息（m=remind_list）
 */
public class MessageModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
