/*
 * Serializable holder for a single public message string, msg.
 */
package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

public class MessageData implements Serializable {
    public String msg;
}
