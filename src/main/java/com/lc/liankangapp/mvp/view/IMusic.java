package com.lc.liankangapp.mvp.view;

/**
 * Unlike the other interfaces in this package, this one does not extend BaseView.
 */
public interface IMusic {
    // 播放
    void moveon();
    // 上一首
    void lastSong();
    // 下一首
    void nextSong();
    //暂停
    void pause();
    //停止
    void stop();
}
