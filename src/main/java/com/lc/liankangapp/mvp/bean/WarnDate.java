package com.lc.liankangapp.mvp.bean;

/**
 * A report reason offered on the report screen.
 */
public class WarnDate {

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
