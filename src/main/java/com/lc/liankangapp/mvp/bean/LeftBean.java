package com.lc.liankangapp.mvp.bean;

/**
 * A category row on the left of the category screen.
 */
public class LeftBean {

    private String name;
    /**
     * 1 normally, 2 when chosen.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
