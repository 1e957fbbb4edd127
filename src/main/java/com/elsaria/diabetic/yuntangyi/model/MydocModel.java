/*
 * Read-only holder: a res string and a list of followed-doctor entries with seven string fields,
 * read through getters only. Nothing here assigns them, so absent fields read null. A missing list
 * reads null, not empty.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 我关注的医生（m=my_follow_doctor）
 */
public class MydocModel {
    private String res;
    private List<ListBean> list;

    public String getRes() {
        return res;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String bigpic;
        private String dname;
        private String tname;
        private String hname;
        private String do_at;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBigpic() {
            return bigpic;
        }

        public String getDname() {
            return dname;
        }

        public String getTname() {
            return tname;
        }

        public String getHname() {
            return hname;
        }

        public String getDo_at() {
            return do_at;
        }
    }
}
