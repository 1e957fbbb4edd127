/*
 * Read-only holder with only a list, and no res or msg field. Each item keeps id, title, content,
 * pic and url as strings with getters only.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 活动列表（m=activity_list）
 */
public class EventModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String content;
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
