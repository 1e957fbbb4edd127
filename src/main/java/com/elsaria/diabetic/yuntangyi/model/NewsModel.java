/*
 * Read-only holder for one article: a res string and a dataJson object with title, link, praise
 * and collect. All four are strings, so praise and collect are not numbers or booleans here.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 一篇资讯（m=news）
 */
public class NewsModel {
    private String res;
    private DataJsonBean dataJson;

    public String getRes() {
        return res;
    }

    public DataJsonBean getDataJson() {
        return dataJson;
    }

    public static class DataJsonBean {
        private String title;
        private String link;
        private String praise;
        private String collect;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getPraise() {
            return praise;
        }

        public String getCollect() {
            return collect;
        }
    }
}
