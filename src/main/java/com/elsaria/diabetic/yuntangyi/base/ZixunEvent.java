/*
 * Carries an item id with an optional list index and praise and collect flag strings. Each
 * constructor fills a different subset, leaving the others null or 0; the setters can update the
 * index and both flags afterwards.
 */
package com.elsaria.diabetic.yuntangyi.base;

/**
 * 资讯
 */

public class ZixunEvent {
    private String ispraise;
    private String iscollect;
    private int index;
    private String id;

    public String getId() {
        return id;
    }

    /**
     * Argument order is index, praise flag, collect flag, then id.
     */
    public ZixunEvent(int index, String ispraise, String iscollect, String id) {
        this.iscollect = iscollect;
        this.ispraise = ispraise;
        this.index = index;
        this.id = id;
    }

    /**
     * Index stays 0 and both flags stay null, so getIndex cannot tell this event from one built
     * for position 0.
     */
    public ZixunEvent(String id) {
        this.id = id;
    }

    public ZixunEvent(int index, String id) {
        this.index = index;
        this.id = id;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
