/*
 * Two-level read-only catalogue: a list of drugs, each with an id, a name and a listinfo list of
 * specifications. Each specification has its own id and text. Nothing assigns these fields here,
 * so a drug without listinfo returns null from getListinfo, not an empty list.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 药品目录（m=hypoglycemic_list / insulin_list）：药品和它的规格
 */
public class OralmedicineAndModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private List<ListinfoBean> listinfo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListinfoBean> getListinfo() {
            return listinfo;
        }

        public static class ListinfoBean {
            private String id;
            private String specification;

            public String getId() {
                return id;
            }

            public String getSpecification() {
                return specification;
            }
        }
    }
}
