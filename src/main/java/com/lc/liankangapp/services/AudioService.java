/*
 * Plays a list of audio tracks in the background through the app-wide LKApplication.mediaPlayer.
 * MyBinder is the control surface for screens, and onStartCommand handles both a new playlist and
 * presses of the notification-bar buttons. A start intent without "from" stores the list and finds
 * the index of the track whose id equals "playId". It then makes sure the shared player exists and
 * shows the notification. Next and previous go through playNext/playLast, which pick a list index
 * by isPlayType and hand it to changeAudio, which loads the URL and posts the item over EventBus.
 * A one-second Timer counts countDown down and pauses the player at zero.
 */
package com.lc.liankangapp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.PlayStateData;
import com.lc.liankangapp.mvp.bean.StopSeriviceData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.mvp.view.IMusic;
import com.lc.liankangapp.utils.GsonUtil;
import com.lc.liankangapp.utils.NotificationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioService extends Service implements
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Set true by setUrl once asynchronous preparation has begun, and false again in onPrepared or
     * when setDataSource throws; changeAudio reads it to decide whether to announce the new track.
     */
    private Boolean isPrepare = false;
    /**
     * Set by onCompletion and possibly by getComplete; cleared by play() and onPrepared.
     */
    private Boolean isComplete = false;
    public String murl = "https://audio.example/uploads/test.mp3";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the sleep timer; timerTask decrements it once per second and stopTimmer
     * resets it.
     */
    private int countDown;
    /**
     * Holds this same service, assigned in onCreate, so focus requests and abandonments pass the
     * same listener object.
     */
    private AudioService audioFocusChangeListener;
    /**
     * Becomes true when the sleep timer pauses playback; play() and playAudio reset it so callers
     * can tell a timer stop from a user pause.
     */
    private boolean timerStop = false;
    private AudioManager mAudioManager;
    private boolean mAudioFous;
    /**
     * Preset codes read by setTimmer; code 3 and any other value are handled inline there.
     */
    private static final int TIMMER_ONE = 0;
    private static final int TIMMER_TWO = 1;
    private static final int TIMMER_THREE = 2;
    /**
     * Built lazily in onBind and reused; onStartCommand ignores button intents while it is still
     * null.
     */
    private MyBinder binder;

    /**
     * Every method acts on LKApplication.mediaPlayer, and most of them call it without a null
     * check, so they assume playAudio has created it and stop() has not released it since.
     */
    public class MyBinder extends Binder implements IMusic {

        public void play() {
            // One method serves as both pause and resume: pausing gives up audio focus and shows
            // the play icon, while resuming takes focus, reattaches the completion listener and
            // shows the pause icon. serviceNotfication must already be set by initNotificationBar,
            // and 101 is the id onDestroy cancels.
            if (LKApplication.mediaPlayer.isPlaying()) {
                LKApplication.mediaPlayer.pause();
                mAudioManager.abandonAudioFocus(audioFocusChangeListener);

                serviceNotfication.bigContentView.setImageViewResource(R.id.bt_notic_play, R.mipmap.audio_play);
                mNotificationUtils.notificationManager.notify(101, serviceNotfication);
            } else {
                LKApplication.mediaPlayer.start();
                timerStop = false;
                mAudioManager.requestAudioFocus(audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                LKApplication.mediaPlayer.setOnCompletionListener(AudioService.this);
                serviceNotfication.bigContentView.setImageViewResource(R.id.bt_notic_play, R.mipmap.audio_pause);
                mNotificationUtils.notificationManager.notify(101, serviceNotfication);
            }

            // isChangePlayState is raised only by the notification button path in onStartCommand,
            // so the new state is posted once for that press and then the flag is cleared.
            if (isChangePlayState) {
                PlayStateData playStateData = new PlayStateData();
                playStateData.isPlay = LKApplication.mediaPlayer.isPlaying();
                isChangePlayState = false;
                EventBus.getDefault().post(playStateData);
            }
            isComplete = false;
        }

        public void setPlayType(int type) {
            isPlayType = type;
        }

        public boolean isPlaying() {
            return LKApplication.mediaPlayer.isPlaying();
        }

        public boolean isPrerare() {
            return isPrepare;
        }

        public boolean isTimerStop() {
            return timerStop;
        }

        /**
         * moveon and pause both delegate to the toggle, so each flips whatever the current state
         * is; calling pause while already paused resumes playback.
         */
        @Override
        public void moveon() {
            if (LKApplication.mediaPlayer != null) {
                play();
            }
        }

        @Override
        public void pause() {
            if (LKApplication.mediaPlayer != null) {
                play();
            }

        }

        /**
         * Releases and clears the shared player. playAudio creates a new one when it is null.
         */
        @Override
        public void stop() {
            // Once the player is null, nextSong and lastSong return without acting.
            if (LKApplication.mediaPlayer != null) {
                LKApplication.mediaPlayer.stop();
                LKApplication.mediaPlayer.release();
                LKApplication.mediaPlayer = null;
            }
        }

        @Override
        public void nextSong() {
            // Only acts when the player exists; setPlayNext below calls playNext without this
            // check.
            if (LKApplication.mediaPlayer != null) {
                playNext();
            }
        }

        @Override
        public void lastSong() {
            if (LKApplication.mediaPlayer != null) {
                playLast();
            }
        }

        public int getCountDown() {
            return countDown;
        }

        public int getDurition() {
            return LKApplication.mediaPlayer.getDuration();
        }

        public int getCurrentPosition() {
            return LKApplication.mediaPlayer.getCurrentPosition();
        }

        public void seekTo(int position) {
            LKApplication.mediaPlayer.seekTo(position);
        }

        /**
         * Order is reset, setDataSource, then prepareAsync; playback starts only in onPrepared,
         * and isPrepare stays true until then. Only IOException is caught, so any other exception
         * thrown by these calls reaches the caller.
         */
        public void setUrl(String url) {
            murl = url;
            LogUtils.i("service", "murl:" + murl);
            try {
                LKApplication.mediaPlayer.reset();
                LKApplication.mediaPlayer.setDataSource(murl);
                LKApplication.mediaPlayer.prepareAsync();

                isPrepare = true;
                LKApplication.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        isComplete = false;
                        isPrepare = false;
                        LogUtils.i("servicestart", "start");
                    }
                });

            } catch (IOException e) {
                isPrepare = false;
                e.printStackTrace();
            }
        }

        public boolean getComplete() {
            LogUtils.i("service", "current: " + LKApplication.mediaPlayer.getCurrentPosition() + " durrition:" + LKApplication.mediaPlayer.getDuration());
            // Example: position 180000 ms and duration 180000 ms sets the flag. A duration of 0,
            // as before preparation, never does, and once set the flag stays until play() or
            // onPrepared clears it.
            if (LKApplication.mediaPlayer.getCurrentPosition() >= LKApplication.mediaPlayer.getDuration() && LKApplication.mediaPlayer.getDuration() != 0) {
                isComplete = true;
            }

            return isComplete;
        }

        /**
         * Returns true only on API 23+ when setPlaybackParams succeeds, e.g. speed 1.5f; below API
         * 23 or on any exception it returns false and the speed is unchanged.
         */
        public boolean setPlaySpeed(float speed) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    PlaybackParams playbackParams = LKApplication.mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(speed);
                    LKApplication.mediaPlayer.setPlaybackParams(playbackParams);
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
            // Codes 0–3 map to 300, 600, 1800 and 7200 seconds; any other value is taken as
            // seconds directly, so 45 gives a 45-second timer. A null option throws
            // NullPointerException when the switch unboxes it.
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

        public void setPlayNext() {
            playNext();
        }

        /** The list position of a track the player switched to itself; next and previous go on from it. */
        public void setClickPosition(int position) {
            clickPosition = position;
        }

        public void setPlayLast() {
            playLast();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder is returned to every client.
        if (binder == null) {
            binder = new MyBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration lets onReceiveMsg receive StopSeriviceData posts until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        //获取系统服务
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusChangeListener = AudioService.this;
        //请求焦点
        //注册焦点监听器，音频流类型为一直播放音乐，音频焦点获取类型为一直获取
        int result = mAudioManager.requestAudioFocus(AudioService.this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFous = true;
        } else {
            mAudioFous = false;
        }
    }

    private MediaPlayer mediaPlayer = null;
    private List<AudioBaseData> list = new ArrayList<>();
    /**
     * Index into list of the current track; -1 until the first start intent sets it.
     */
    private int clickPosition = -1;
    private VoiceListBean listData;
    private int playId = 0;
    /**
     * Starts at -2 so the first playAudio call always differs from playId.
     */
    private int lastPlayId = -2;
    //0 单曲循环 1 随机播放 其他 顺序播放
    private int isPlayType = 2;
    private Notification serviceNotfication;
    private AudioBaseData itemData;
    private NotificationUtil mNotificationUtils;

    /**
     * Creates the shared player only when it is null, with an error listener returning true, which
     * marks errors as handled so the player does not go on to call onCompletion for them. It does
     * not load a data source itself. Each call also re-requests focus and reattaches the
     * completion listener.
     */
    private void playAudio() {

        // The id comparison only updates lastPlayId; the player is created purely on whether it is
        // null.
        if (playId != lastPlayId || LKApplication.mediaPlayer == null) {
            lastPlayId = playId;

            if (LKApplication.mediaPlayer == null) {
                LKApplication.mediaPlayer = new MediaPlayer();
                LKApplication.mediaPlayer.setOnCompletionListener(this);
                LKApplication.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            }

        }

        timerStop = false;
        mAudioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        LKApplication.mediaPlayer.setOnCompletionListener(this);

    }

    private boolean isChangePlayState;//通知栏切换播放暂停时通知播放状态

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (!StringUtils.isEmpty(from)) {
                // Notification buttons act through the binder, so they do nothing before a client
                // has bound.
                if (binder == null) {
                    return Service.START_NOT_STICKY;
                }
                switch (from) {
                    case "audioPlay":
                        if (LKApplication.mediaPlayer != null) {
                            isChangePlayState = true;
                            binder.play();//播放暂停
                        }
                        break;
                    case "audioLast":
                        playLast();//上一首
                        break;
                    case "audioNext":
                        playNext();//下一首
                        break;
                }

            } else {
                // The list arrives either as a serializable extra or as a JSON string. Without the
                // string, the serializable list is also stored as JSON under "audioList"; with it,
                // the parsed string replaces the extra. listData must end up non-null before
                // getRecords is called.
                playId = intent.getIntExtra("playId", 0);
                listData = (VoiceListBean) intent.getSerializableExtra("audioList");
                String audioListStr = intent.getStringExtra("audioListStr");
                if (StringUtils.isEmpty(audioListStr)) {
                    KVSpUtils.encode("audioList", GsonUtil.toJson(listData));
                } else {
                    listData = GsonUtil.gsonToBean(audioListStr, VoiceListBean.class);
                }
                list = listData.getRecords();
                // Counts up to the matching id: ids [7, 12, 30] with playId 12 give clickPosition
                // 1. With no match it ends at list.size() and itemData keeps its previous value.
                clickPosition = 0;
                for (AudioBaseData data : list
                ) {
                    if (playId == data.getId()) {
                        itemData = data;
                        break;
                    } else {
                        clickPosition++;
                    }
                }

                playAudio();
                initNotificationBar();
            }
        }

        // The system will not restart the service after killing it.
        return Service.START_NOT_STICKY;

    }

    /**
     * Reuses one NotificationUtil, refreshes it with itemData and keeps its notification so play()
     * can swap the button icon later.
     */
    public void initNotificationBar() {

        if (mNotificationUtils == null) {
            mNotificationUtils = new NotificationUtil(this);
        }
        mNotificationUtils.setData(itemData);
        mNotificationUtils.showNotification();
        serviceNotfication = mNotificationUtils.notification;
    }

    @Subscribe
    public void onReceiveMsg(StopSeriviceData data) {
        // Pauses only; focus, notification and timer are left as they are.
        if ("stop".equals(data.msg)) {
            if (LKApplication.mediaPlayer != null) {
                LKApplication.mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Each finished track advances through playNext, so the playback mode also controls what
        // plays after completion.
        isComplete = true;
        LogUtils.e("play_next", "自动播放下一首");
        playNext();
    }

    /**
     * 下一首
     */
    private void playNext() {
        // Mode 0 keeps the index, so the same track reloads; mode 1 draws a random index in [0,
        // size); otherwise it moves forward with wraparound, e.g. size 3 at index 2 goes to 0. The
        // list must be non-empty, since nextInt(0) and get fail on an empty list.
        if (isPlayType == 0) {//单个循环

        } else if (isPlayType == 1) {//随机播放
            clickPosition = new Random().nextInt(list.size());
        } else {
            if (clickPosition < list.size() - 1) {
                clickPosition += 1;
            } else {
                clickPosition = 0;
            }
        }

        changeAudio(clickPosition);

    }

    /**
     * 修改当前音频
     *
     * @param current 列表中的位置
     */
    private void changeAudio(int current) {
        // Needs the binder, since loading goes through binder.setUrl. isPrepare is true right
        // afterwards unless setDataSource threw IOException, in which case no event is posted and
        // the notification is not refreshed. Otherwise the item is marked playing with its index
        // before posting, so subscribers can highlight it.
        itemData = list.get(current);
        binder.setUrl(itemData.getPath());
        if (!isPrepare) {
            return;
        }
        itemData.isPlaying = true;
        itemData.index = current;

        EventBus.getDefault().post(itemData);
        initNotificationBar();
    }

    /**
     * 上一首
     */
    private void playLast() {
        if (isPlayType == 0) {//单个循环

        } else if (isPlayType == 1) {//随机播放
            // Mirrors playNext, except that going back from index 0 wraps to size - 1.
            clickPosition = new Random().nextInt(list.size());
        } else {
            if (clickPosition > 0) {
                clickPosition -= 1;
            } else {
                clickPosition = list.size() - 1;
            }
        }

        changeAudio(clickPosition);

    }

    @Override
    public void onAudioFocusChange(int i) {
        // A null player means stop() has run, so there is nothing to pause.
        if (LKApplication.mediaPlayer == null) {
            return;
        }

        // All three loss types pause playback; regaining focus is not handled here, so playback
        // does not resume by itself.
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {//音频焦点被短暂的失去
            LKApplication.mediaPlayer.pause();
        } else if (i == AudioManager.AUDIOFOCUS_LOSS) {//长时间失去
            LKApplication.mediaPlayer.pause();
        } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {//状态为可以混音的一个短暂的失去
            LKApplication.mediaPlayer.pause();
        }
    }

    /**
     * If a timer is already running, only countDown is replaced, so the existing task counts down
     * the new duration. The task runs at once and then every second: with time 300 it sees 0 about
     * 300 seconds later, pauses, stops the timer, and the trailing decrement leaves countDown at
     * -1.
     */
    private synchronized void createTimmer(int time) {
        this.countDown = time;
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (countDown <= 0) {
                        MediaPlayer player = LKApplication.mediaPlayer;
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
     * Does nothing when no timer is running.
     */
    private synchronized void stopTimmer() {
        if (timer == null) {
            return;
        }
        // Nulling both lets the next createTimmer build a fresh Timer, which is needed because a
        // cancelled Timer cannot be scheduled again.
        timer.cancel();
        timer = null;
        timerTask.cancel();
        timerTask = null;
        countDown = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimmer();
        if (mAudioManager != null)//释放焦点
            mAudioManager.abandonAudioFocus(this);

        if (mNotificationUtils != null) {
            mNotificationUtils.notificationManager.cancel(101);
        }
    }
}
