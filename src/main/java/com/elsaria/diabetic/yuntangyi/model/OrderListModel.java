/*
 * Holds the exchange-log reply: a status code, a message and a list of redeemed items, each giving
 * title, time, price and goods image as strings. There are no setters or constructor, so values
 * can only arrive by reflection, such as a JSON mapper matching the field names.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 兑换记录（m=exchange_log, act=index）
 */
public class OrderListModel {
    private String res;
    private String msg;
    private List<DataBean> data;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String time;
        private String price;
        private String goods_img;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_img() {
            return goods_img;
        }
    }
}
