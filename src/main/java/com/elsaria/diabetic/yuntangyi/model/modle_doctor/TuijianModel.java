/*
 * Carries the city's recommended doctors: a status and a list whose entries give id, name,
 * zhicheng and pic strings. These match in count and type the four values that ChannelEntity's
 * full constructor takes.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

import java.util.List;

/**
 * 本市推荐医生（m=tj_doctor）
 */
public class TuijianModel {
    private String res;
    private List<TjListBean> tj_list;

    public String getRes() {
        return res;
    }

    public List<TjListBean> getTj_list() {
        return tj_list;
    }

    public static class TjListBean {
        private String id;
        private String name;
        private String zhicheng;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getZhicheng() {
            return zhicheng;
        }

        public String getPic() {
            return pic;
        }
    }
}
