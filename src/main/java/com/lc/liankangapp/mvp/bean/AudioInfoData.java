/*
 * Wraps the single track a lookup by id returns; voice stays null when the reply has no such key.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to voice/getVoiceById.
 */
public class AudioInfoData extends BaseResponse {

    private AudioBaseData voice;

    public AudioBaseData getVoice() {
        return voice;
    }

    public void setVoice(AudioBaseData voice) {
        this.voice = voice;
    }
}
