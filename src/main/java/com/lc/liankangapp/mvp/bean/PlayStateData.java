/*
 * Serializable holder for one public boolean, isPlay, which starts false.
 */
package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

public class PlayStateData implements Serializable {
    public boolean isPlay;
}
