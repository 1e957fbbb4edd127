/*
 * Read-only holder for a list of medication entries, each with id, name, name2 and mtype as
 * strings. Nothing here decides whether name or name2 applies to an entry.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 自定义药品列表（m=medication_list），is_insulin=1 时为胰岛素（name），0 时为口服药（name2）
 */
public class InsulinsModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String name;
        private String name2;
        private String mtype;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }

        public String getMtype() {
            return mtype;
        }
    }
}
