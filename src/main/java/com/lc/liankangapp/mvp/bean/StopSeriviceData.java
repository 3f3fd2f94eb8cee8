/*
 * Serializable holder for one public msg string, null until assigned.
 */
package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

public class StopSeriviceData implements Serializable {
    public String msg;
}
