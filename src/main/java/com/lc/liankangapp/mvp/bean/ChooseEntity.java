package com.lc.liankangapp.mvp.bean;

/**
 * A refund reason offered in the refund dialog.
 */
public class ChooseEntity {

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
