/*
 * Carries the home-page reply: the carousel entries and two flags that tell the caller whether the
 * survey and the consent form are still pending. The carousel entries reuse the news list's
 * SlideBean, so both replies share one slide shape.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 首页轮播图（m=slide）
 */
public class SlideModel {
    private String res;
    private String msg;
    /**
     * "yes"：还没做问卷
     */
    private String is_diaocha;
    /**
     * "0"：还没签知情同意书
     */
    private String is_signure;
    private List<ZiXunListModel.ListBeanX.SlideBean> list;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public String getIs_diaocha() {
        return is_diaocha;
    }

    public String getIs_signure() {
        return is_signure;
    }

    public List<ZiXunListModel.ListBeanX.SlideBean> getList() {
        return list;
    }
}
