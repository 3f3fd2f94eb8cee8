/*
 * Plays one audio source in the background through the app-wide LKApplication.sleepMediaPlayer,
 * which onCreate creates if it is absent. Callers bind, load a URL with setUrl, where playback
 * begins once asynchronous preparation finishes, and can then toggle, seek, change speed or arm a
 * one-second sleep countdown. There is no playlist, notification or start-command handling.
 * Completion only sets isComplete, while a "stop" EventBus message or a loss of audio focus pauses
 * the player.
 */
package com.lc.liankangapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.base.app.common.utils.LogUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.mvp.bean.StopSeriviceData;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioSleepService extends Service implements
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * True from the start of asynchronous preparation in setUrl until onPrepared runs.
     */
    private Boolean isPrepare = false;
    /**
     * Set by onCompletion or getComplete; cleared by play() and onPrepared.
     */
    private Boolean isComplete = false;
    public String murl = "https://audio.example/uploads/test.mp3";
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the sleep timer, decremented once per second by timerTask.
     */
    private int countDown;
    /**
     * This same service, assigned in onCreate, so focus requests and abandonments use one
     * listener.
     */
    private AudioSleepService audioFocusChangeListener;
    /**
     * True once the sleep timer has paused playback; play() clears it.
     */
    private boolean timerStop = false;
    private AudioManager mAudioManager;
    private boolean mAudioFous;
    private static final int TIMMER_ONE = 0;
    private static final int TIMMER_TWO = 1;
    private static final int TIMMER_THREE = 2;
    private MyBinder binder;

    /**
     * Methods call LKApplication.sleepMediaPlayer directly, mostly without null checks, so they
     * assume it exists; after cleanMediaPlayer only a new onCreate recreates it.
     */
    public class MyBinder extends Binder {
        public boolean isPlaying() {
            return LKApplication.sleepMediaPlayer.isPlaying();
        }

        public boolean isPrerare() {
            return isPrepare;
        }

        public boolean isTimerStop() {
            return timerStop;
        }

        /**
         * Resets before releasing and then nulls the shared reference; repeated calls return
         * without acting.
         */
        public void cleanMediaPlayer() {
            if (LKApplication.sleepMediaPlayer != null) {
                LKApplication.sleepMediaPlayer.reset();
                LKApplication.sleepMediaPlayer.release();
                LKApplication.sleepMediaPlayer = null;
            }
        }

        /**
         * Toggles between pause, which gives up focus, and start, which takes focus and clears
         * timerStop.
         */
        public void play() {
            if (LKApplication.sleepMediaPlayer.isPlaying()) {
                LKApplication.sleepMediaPlayer.pause();
                mAudioManager.abandonAudioFocus(audioFocusChangeListener);
            } else {
                LKApplication.sleepMediaPlayer.start();
                timerStop = false;
                mAudioManager.requestAudioFocus(audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            isComplete = false;
        }

        public void pause() {
            // Pauses without giving up audio focus, unlike the toggle.
            LKApplication.sleepMediaPlayer.pause();
        }

        public int getCountDown() {
            return countDown;
        }

        public int getDurition() {
            return LKApplication.sleepMediaPlayer.getDuration();
        }

        public int getCurrentPosition() {
            return LKApplication.sleepMediaPlayer.getCurrentPosition();
        }

        public void seekTo(int position) {
            LKApplication.sleepMediaPlayer.seekTo(position);
        }

        /**
         * Playback starts in onPrepared, not here. If setDataSource throws IOException, isPrepare
         * keeps whatever value it had before; other exceptions reach the caller.
         */
        public void setUrl(String url) {
            murl = url;
            LogUtils.i("service", "murl:" + murl);
            try {
                LKApplication.sleepMediaPlayer.reset();
                LKApplication.sleepMediaPlayer.setDataSource(murl);
                LKApplication.sleepMediaPlayer.prepareAsync();

                isPrepare = true;
                LKApplication.sleepMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        isComplete = false;
                        isPrepare = false;
                        LogUtils.i("servicestart", "start");
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public boolean getComplete() {
            LogUtils.i("service", "current: " + LKApplication.sleepMediaPlayer.getCurrentPosition() + " durrition:" + LKApplication.sleepMediaPlayer.getDuration());
            // Example: position 240000 ms and duration 240000 ms sets the flag; a duration of 0
            // never does.
            if (LKApplication.sleepMediaPlayer.getCurrentPosition() >= LKApplication.sleepMediaPlayer.getDuration() && LKApplication.sleepMediaPlayer.getDuration() != 0) {
                isComplete = true;
            }

            return isComplete;
        }

        /**
         * True only on API 23+ when the new speed is applied; otherwise false and the speed is
         * unchanged.
         */
        public boolean setPlaySpeed(float speed) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    PlaybackParams playbackParams = LKApplication.sleepMediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(speed);
                    LKApplication.sleepMediaPlayer.setPlaybackParams(playbackParams);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                return false;
            }
            return false;
        }

        public void setTimmer(Integer option) {
            // Codes 0–3 give 300, 600, 1800 and 7200 seconds; any other value is used as seconds,
            // and a null option throws when unboxed.
            switch (option) {
                case TIMMER_ONE://五分钟
                    createTimmer(300);
                    break;
                case TIMMER_TWO://十分钟
                    createTimmer(600);
                    break;
                case TIMMER_THREE://三十分钟
                    createTimmer(1800);
                    break;
                case 3://两小时
                    createTimmer(2 * 60 * 60);
                    break;
                default:
                    createTimmer(option);
                    break;


            }
        }

        public void cancleTimmer() {
            if (timer != null) {
                stopTimmer();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new MyBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);

        // The completion listener is attached only when the player is created here.
        if (LKApplication.sleepMediaPlayer == null) {
            LKApplication.sleepMediaPlayer = new MediaPlayer();
            LKApplication.sleepMediaPlayer.setOnCompletionListener(this);
        }

        //获取系统服务
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusChangeListener = AudioSleepService.this;
        //请求焦点
        //注册焦点监听器，音频流类型为一直播放音乐，音频焦点获取类型为一直获取
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFous = true;
        } else {
            mAudioFous = false;
        }
    }

    @Subscribe
    public void onReceiveMsg(StopSeriviceData data) {
        // Pauses only; focus and timer are untouched.
        if ("stop".equals(data.msg)) {
            if (LKApplication.sleepMediaPlayer != null) {
                LKApplication.sleepMediaPlayer.pause();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // There is no automatic advance; callers learn of completion through getComplete.
        isComplete = true;
    }

    @Override
    public void onAudioFocusChange(int i) {

        // No player means cleanMediaPlayer has run, so there is nothing to pause.
        if (LKApplication.sleepMediaPlayer == null) {
            return;
        }
        // Every loss type pauses; regained focus does not resume playback.
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {//音频焦点被短暂的失去
            LKApplication.sleepMediaPlayer.pause();
        } else if (i == AudioManager.AUDIOFOCUS_LOSS) {//长时间失去
            LKApplication.sleepMediaPlayer.pause();
        } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {//状态为可以混音的一个短暂的失去
            LKApplication.sleepMediaPlayer.pause();
        }
    }

    /**
     * A running timer keeps going with the new countDown. With time 600, the task sees 0 about 600
     * seconds after starting, pauses, stops itself, and the trailing decrement leaves countDown at
     * -1.
     */
    private void createTimmer(int time) {
        this.countDown = time;
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (countDown <= 0) {
                        MediaPlayer player = LKApplication.sleepMediaPlayer;
                        if (player != null) {
                            player.pause();
                        }
                        timerStop = true;
                        stopTimmer();
                    }

                    countDown--;
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Does nothing when the timer is already stopped.
     */
    private synchronized void stopTimmer() {
        if (timer == null) {
            return;
        }
        // Cancelling and nulling lets createTimmer build a fresh Timer next time.
        timer.cancel();
        timer = null;
        timerTask.cancel();
        timerTask = null;
        countDown = 0;
    }

    @Override
    public void onDestroy() {
        // The shared player is not released here; cleanMediaPlayer does that.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimmer();
        if (mAudioManager != null)//释放焦点
            mAudioManager.abandonAudioFocus(this);
    }
}
