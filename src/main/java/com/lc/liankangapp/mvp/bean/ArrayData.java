/*
 * Serializable holder with a numeric code, a message, and a list of strings that Gson's
 * @SerializedName maps to the "title" key.
 */
package com.lc.liankangapp.mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArrayData implements Serializable {
    public long code;
    public String msg;
    @SerializedName("title")
    public List<String> title;
}
