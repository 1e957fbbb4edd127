/*
 * Carries the points-shop page as a single DataBean: an item title, price, description and image,
 * the user's flower balance, and a link to the rules page. It has no res field, so success cannot
 * be read from this object; callers see only whether data is present.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 积分商城（m=shop, act=index）
 */
public class ShopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String price;
        /**
         * 我的积分（朵花）
         */
        private String flower;
        private String desc;
        private String img;
        /**
         * 积分规则页
         */
        private String link;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getFlower() {
            return flower;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
