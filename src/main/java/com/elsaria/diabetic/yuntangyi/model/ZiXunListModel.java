/*
 * Carries one page of the news list: a status and message plus a ListBeanX that holds the carousel
 * slides and the articles. SlideBean is also the element type of the home-page slide model, so
 * changing its fields changes both replies. Article beans are Serializable, so a single article
 * can be written whole through Java serialization, such as into an Intent extra. Setters for the
 * collect and praise flags let those two values change after mapping while every other article
 * field stays fixed.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表（m=news_list）：轮播图和文章
 */
public class ZiXunListModel {
    private String res;
    private String msg;
    private ListBeanX list;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public ListBeanX getList() {
        return list;
    }

    /**
     * The outer list field holds this object, and this object's own list field holds the articles.
     * The path to the articles is therefore getList().getList(), and the path to the slides is
     * getList().getSlide().
     */
    public static class ListBeanX {
        private List<SlideBean> slide;
        private List<ListBean> list;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 轮播图，link 指向资讯（?m=news&nid=）
         */
        public static class SlideBean {
            private String title;
            private String content;
            private String src;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getSrc() {
                return src;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * 一篇资讯，iscollect / ispraise 为 "1" / "0"
         */
        public static class ListBean implements Serializable {
            private String id;
            private String title;
            private String pic;
            private String click;
            private String addtime;
            private String content;
            private String url;
            private String iscollect;
            private String ispraise;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getClick() {
                return click;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getIscollect() {
                return iscollect;
            }

            /**
             * Only iscollect and ispraise have setters. Callers should store the same "1" or "0"
             * strings so later reads compare the same way as values from the reply.
             */
            public void setIscollect(String iscollect) {
                this.iscollect = iscollect;
            }

            public String getIspraise() {
                return ispraise;
            }

            public void setIspraise(String ispraise) {
                this.ispraise = ispraise;
            }
        }
    }
}
