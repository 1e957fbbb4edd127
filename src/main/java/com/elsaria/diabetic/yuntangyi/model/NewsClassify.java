/*
 * Mutable entry filled through setters: an int id plus string typeId and title, the last two also
 * readable through getters.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 资讯栏目
 */
public class NewsClassify {
    private int id;
    /**
     * 栏目 pid
     */
    private String typeId;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
