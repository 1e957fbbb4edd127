/*
 * Serializable holder for one doctor record of seven strings, each with a plain getter and setter
 * and no checks or conversions. Being Serializable lets instances go into an Intent or Bundle as
 * extras.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.io.Serializable;

public class HistoryDoctorModel implements Serializable {
    /**
     * Every field is null until its setter runs, and values such as do_at stay as raw text; any
     * parsing is left to whoever reads them.
     */
    private String id;
    private String name;
    private String hos_name;
    private String dapart_name;
    private String title_name;
    private String do_at;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHos_name() {
        return hos_name;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public String getDapart_name() {
        return dapart_name;
    }

    public void setDapart_name(String dapart_name) {
        this.dapart_name = dapart_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getDo_at() {
        return do_at;
    }

    public void setDo_at(String do_at) {
        this.do_at = do_at;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
