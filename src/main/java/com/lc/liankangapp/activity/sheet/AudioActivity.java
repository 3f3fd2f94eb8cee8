/*
 * Runs the audio player screen: it binds to AudioService, drives playback through the returned
 * binder, and mirrors the service's state in the seek bar, time labels, title, cover and spinning
 * disc. The track list arrives in the launching intent, and playId picks the starting track once
 * the service connects. A Handler message loop refreshes progress every second while auto_next is
 * true, and it also applies the sleep timer and the stop-after-current mode. Track changes posted
 * on EventBus as AudioBaseData update the screen. Track details and favourite state come back
 * through the AudioView callbacks, and downloads run through Aria, whose callbacks reach
 * taskComplete, start and taskStart.
 */
package com.lc.liankangapp.activity.sheet;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AudioListAdapter;
import com.lc.liankangapp.adapter.AudioSpeedPopAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.AudioInfoData;
import com.lc.liankangapp.mvp.bean.AudioMessage;
import com.lc.liankangapp.mvp.bean.PlayStateData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.AudioListPresenter;
import com.lc.liankangapp.mvp.view.AudioView;
import com.lc.liankangapp.mvp.view.DoneCallback;
import com.lc.liankangapp.services.AudioService;
import com.lc.liankangapp.utils.GsonUtil;
import com.lc.liankangapp.utils.NotificationUtil;
import com.lc.liankangapp.view.SelectTimePopWindow;
import com.lc.liankangapp.view.SharePopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频播放页面
 */
public class AudioActivity extends BaseRxActivity<AudioListPresenter> implements View.OnClickListener, AudioView {

    /**
     * Called when an Aria download finishes. DOWN_ID holds the playId saved by start, so the
     * download icon switches to its finished look only if the screen still shows that same track;
     * otherwise only the toast appears.
     */
    void taskComplete(DownloadTask task) {
        //在这里处理任务完成的状态
        LogUtils.i("download", "completed");

        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
        if (playId == KVSpUtils.decodeInt(ConstantHttp.DOWN_ID)) {
            setFinishDownState();
        }
    }

    /**
     * Shows the finished-download icon above the download label; the drawable is loaded once and
     * kept in drawabletop for later calls.
     */
    private void setFinishDownState() {
        if (drawabletop == null) {
            drawabletop = getResources().getDrawable(R.mipmap.ic_down_finish);

        }
        rl_bm_download.setCompoundDrawablesWithIntrinsicBounds(null, drawabletop, null, null);

    }

    /**
     * Called while a download is running; it only logs.
     */
    void taskStart(DownloadTask task) {
        LogUtils.i("download", "running");
    }

    /**
     * Called when a download starts: records the current playId under DOWN_ID so taskComplete can
     * later tell whether the finished file belongs to the track on screen.
     */
    protected void start(DownloadTask task) {
        LogUtils.i("download", "start");
        KVSpUtils.encode(ConstantHttp.DOWN_ID, playId);
        ToastUtils.showShort("开始下载");
    }

    /**
     * Formats a count of seconds for the sleep-timer label: 3725 gives 1 hour with 125 left, then
     * 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05" because hours is zero; anything
     * below 1 is shown as "00:01".
     */
    private String secondToDate(long second) {
        if (second < 1) {
            return "00:01";
        }
        long hours = second / 3600;        //转换小时数
        second = second % 3600;            //剩余秒数
        long minutes = second / 60;        //转换分钟
        second = second % 60;            //剩余秒数
        if (0 < hours) {
            return String.format("%02d:%02d:%02d", hours, minutes, second);
        } else {
            return String.format("%02d:%02d", minutes, second);
        }

    }


    /**
     * Plays a one-second rotation on the tonearm image; setFillAfter keeps the arm at the end
     * angle, so play_anim leaves it at 0 degrees and pause_anim at -30 degrees. A null animation
     * does nothing.
     */
    private void audioChangzhen(Animation anim) {
        if (anim != null) {
            anim.setDuration(1000);// 设置动画持续时间
            anim.setFillAfter(true);//动画结束后会停在结束位置上
            iv_point.setAnimation(anim);// imageView为图片显示控件
            iv_point.startAnimation(anim);// 开始播放动画

        }
    }

    /**
     * Receives the binder once the bindService call in onInit connects; the service-dependent
     * setup happens here, because myBinder is null until then.
     */
    public class MyConnection implements ServiceConnection {
        //获得服务的对象，通过强转后返回 MyBinder 控制音乐播放，暂停
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is also stored in LKApplication.musicI so other code can reach the same
            // player.
            myBinder = (AudioService.MyBinder) service;
            LKApplication.musicI = myBinder;
            // playAudio needs list, which onInit fills after bindService returns; the connection
            // callback runs on the main thread after onInit has finished, so the list is ready by
            // then.
            playAudio();
            //将音乐的总时间设置为进度条的最大值
            seekBar.setMax(myBinder.getDurition());
            //获取当前位置并设置seekBar的进度
            seekBar.setProgress(myBinder.getCurrentPosition());
            // Starts the once-a-second refresh loop.
            upDateSeekBar();
        }

        /**
         * Nothing is reset on disconnect, so myBinder keeps the last binder.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * The what code of the only message type the handler processes.
     */
    private static final int UPDATE_SEEKBAR = 0;
    /**
     * Id of the track on screen; it starts from the intent extra and follows every track change.
     */
    private int playId = 0;
    private VoiceListBean listData;
    private AudioService.MyBinder myBinder;
    private SeekBar seekBar;
    private Button next;
    private Button play;
    private Button last;
    private TextView tvPlayType;
    private TextView timeleft;
    private TextView timeright;
    private TextView rl_commont;
    private TextView rl_timeclose;
    private TextView rl_bm_download;
    private TextView tvCollect;
    private TextView tv_tittle;
    private TextView rl_bmshare;
    private AudioListAdapter audioListAdapter;

    /**
     * Track shown on screen; null until playAudio finds playId in list or onSuccess supplies one.
     */
    private AudioBaseData nowInfo;
    /**
     * Refers to the same object as nowInfo once a download starts, so fields set on it also change
     * nowInfo.
     */
    private AudioBaseData downloadFileData;
    private Animation anim;
    private boolean is_firstin = true;
    /**
     * When false, upDateSeekBar pauses playback near the end of the current track (the
     * stop-after-current timer choice) and then sets this back to true.
     */
    private boolean haveNest = true;
    /**
     * Keeps the refresh loop rescheduling itself; set false when playback stops through the timer
     * or stop-after-current, and back to true on play.
     */
    private boolean auto_next = true;
    /**
     * True while the disc image is not spinning; upDatePlayState uses it so the spin starts and
     * stops only once per change.
     */
    private boolean isAnim_finish = true;
    private String playUrl;
    private String tittle;
    private ImageView iv_cd;
    private ImageView iv_head;
    private ImageView rl_audio_finish;
    private Drawable drawabletop;
    private String filePath;
    /**
     * Page number for the album list, set to 1 in onInit and advanced by the list popup's scroll
     * listener when is_more is 1.
     */
    private Integer currentPage;
    private Integer pagelength = 12;
    private String ORDER = "2";
    private int is_more = 0;
    private ListView audioList;
    private ListView timmer_lv;
    private AudioMessage audioMessage;
    /**
     * Index in list of the track on screen; kept in step with the service through setClickPosition
     * and the index carried by EventBus events.
     */
    private int clickPosition = 0;
    private List<AudioBaseData> list = new ArrayList<>();
    private String kind = "0";
    /**
     * Favourite flag from the server: 0 shows the not-collected label, any other value the
     * collected label.
     */
    private int isCollect = 0;
    /**
     * Tap counter for the play-mode button; it starts at 1, so the first tap selects the second
     * mode in the cycle.
     */
    private int nowTpye = 1;
    /**
     * Play mode code last sent to the service: 2, 0 or 1, as chosen in onClick.
     */
    private int isPlayType = 2;
    private SelectTimePopWindow mSelectTimePopWindow;
    private TextView listCancle;
    private TextView timmerCancle;
    private AudioSpeedPopAdapter timmerAdapter;
    private ImageView iv_point;
    /**
     * The no-argument Handler takes the looper of the thread that builds the activity, so its
     * messages run on the main thread and can touch views.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_SEEKBAR) {
                upDateSeekBar();
                // A positive countdown is shown as time left via secondToDate; zero or a missing
                // binder shows the plain timer label.
                if (myBinder!=null&&myBinder.getCountDown() > 0) {
                    rl_timeclose.setText(secondToDate(myBinder.getCountDown()));
                } else {
                    rl_timeclose.setText(getString(R.string.time_close));
                }
                // When the service reports that the sleep timer stopped playback, the UI switches
                // to paused and auto_next false makes the next pass stop rescheduling.
                if (myBinder.isTimerStop()){
                    upDatePlayState(false);
                    auto_next = false;
                }
            }
        }
    };
    /**
     * False only between playAudio posting its own track and the matching onEvent call, so that
     * echo is ignored.
     */
    private boolean isUpdate = true;

    /**
     * When returning with the binder connected, a playing service gets the current list entry
     * shown again and the loop restarted, while a paused one just shows the paused state. Before
     * the connection exists nothing happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myBinder != null) {
            if (myBinder.isPlaying()) {
                updateAudioInfo(list.get(clickPosition));
                updateHandler.sendEmptyMessage(UPDATE_SEEKBAR);
            } else {
                upDatePlayState(false);
            }


        }

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Registers this activity for Aria download callbacks and EventBus events; onDestroy
        // unregisters both.
        Aria.download(this).register();
        EventBus.getDefault().register(this);
        WindowManager manager = getWindowManager();
        // 定义DisplayMetrics 对象
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 让DisplayMetrics获取默认显示对象的一些参数
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        iv_cd = (ImageView) findViewById(R.id.iv_cd);
        // The CD image is sized as a fixed fraction of screen height, with its width copied from
        // the height so it stays square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_cd.getLayoutParams();
        layoutParams.height = (int) (height * 0.39430285f);
        layoutParams.width = layoutParams.height;
        iv_cd.setLayoutParams(layoutParams);

        rl_audio_cd = (RelativeLayout) findViewById(R.id.rl_audio_cd);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_audio_cd.getLayoutParams();
        // The disc block's top margin and the tonearm size below scale with the screen in the same
        // way, the arm from screen width.
        lp.topMargin = (int) (height * 0.12893553f);
        rl_audio_cd.setLayoutParams(lp);

        iv_point = (ImageView) findViewById(R.id.iv_point);
        ViewGroup.LayoutParams layoutParams_point = iv_point.getLayoutParams();
        layoutParams_point.width = (int) (width * 0.392f);
        layoutParams_point.height = (int) (width * 0.41866666f);
        iv_point.setLayoutParams(layoutParams_point);
        layoutParent = (LinearLayout) findViewById(R.id.ll_parent_audio);
        // Share popup anchored to the root layout; onBackPressed closes it before leaving the
        // screen.
        mShareWindow = new SharePopupWindow(this, layoutParent);
        currentPage = 1;


        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        tvPlayType = (TextView) findViewById(R.id.tv_play_type);
        play = (Button) findViewById(R.id.bt_play);
        last = (Button) findViewById(R.id.bt_last);
        next = (Button) findViewById(R.id.bt_next);
        tv_tittle = (TextView) findViewById(R.id.audio_title);
        play.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        tvPlayType.setOnClickListener(this);

        rl_timeclose = (TextView) findViewById(R.id.rl_timeclose);
        rl_timeclose.setOnClickListener(this);
        rl_bmlist = (TextView) findViewById(R.id.rl_bmlist);
        rl_bmlist.setOnClickListener(this);
        // Only onStopTrackingTouch seeks, so dragging moves the bar without seeking until the
        // finger lifts.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 获取用户拖动后对应的进度,改变播放进度
                myBinder.seekTo(seekBar.getProgress());
            }
        });
        timeleft = (TextView) findViewById(R.id.time_left);
        timeright = (TextView) findViewById(R.id.time_right);
        tvCollect = (TextView) findViewById(R.id.rl_bmdingyue);
        tvCollect.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        // Disc spin: one full turn about its centre every 14 seconds at constant speed, repeating
        // without end (-1 is Animation.INFINITE).
        anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        anim.setDuration(14000);//设置动画持续周期
        anim.setRepeatCount(-1);//设置重复次数
        rl_bmshare = (TextView) findViewById(R.id.rl_bmshare);
        rl_bmshare.setOnClickListener(this);
        rl_bm_download = (TextView) findViewById(R.id.rl_bm_download);
        rl_bm_download.setOnClickListener(this);
        // The download button appears only when the isShwoDown flag was stored as true.
        boolean shwoDown = KVSpUtils.decodeBoolean("isShwoDown");
        if (shwoDown) {
            rl_bm_download.setVisibility(View.VISIBLE);
        }
        rl_commont = (TextView) findViewById(R.id.rl_commont);
        rl_commont.setOnClickListener(this);
        rl_audio_finish = (ImageView) findViewById(R.id.iv_audio_finish);
        rl_audio_finish.setOnClickListener(this);
        // Without pivot arguments these rotate about the view's top-left corner; play_anim swings
        // the arm from -30 to 0 degrees, and pause_anim swings it back to -30.
        play_anim = new RotateAnimation(-30, 0);
        pause_anim = new RotateAnimation(0, -30);
        audioChangzhen(play_anim);


        // The service intent reuses the launching intent with its class switched to AudioService,
        // so the same extras reach the service. It is both bound, to get the binder, and started,
        // so unbinding in onDestroy does not by itself stop it.
        if (myBinder == null) {
            Intent i = getIntent().setClass(this, AudioService.class);
            connection = new MyConnection();
            bindService(i, connection, BIND_AUTO_CREATE);
            startService(i);
        }
        Intent intent = getIntent();
        if (intent != null) {
            playId = intent.getIntExtra("playId", 0);
            listData = (VoiceListBean) intent.getSerializableExtra("audioList");
            String audioListStr = intent.getStringExtra("audioListStr");
            // Without the JSON extra, the serialized list is saved as JSON under "audioList"; with
            // it, the list is rebuilt from that JSON instead.
            if (StringUtils.isEmpty(audioListStr)) {
                KVSpUtils.encode("audioList", GsonUtil.toJson(listData));
            } else {
                listData = GsonUtil.gsonToBean(audioListStr, VoiceListBean.class);
            }
            // list holds the records whose ids playAudio searches for playId.
            list = listData.getRecords();
        }
    }

    //根据 playId 获取 list 对应的音频
    private void playAudio() {
        // clickPosition is set to the index of the track whose id equals playId.
        for (int i = 0; i < list.size(); i++) {
            if (playId == list.get(i).getId()) {
                nowInfo = list.get(i);
                clickPosition = i;
                break;
            }


        }
        // If no record matches, nowInfo keeps its earlier value; updateAudioInfo returns at once
        // on null.
        updateAudioInfo(nowInfo);
        if (nowInfo != null) {
            // EventBus also delivers this post to this activity's own onEvent; clearing isUpdate
            // first makes that call skip its work and reset the flag.
            isUpdate = false;
            EventBus.getDefault().post(nowInfo);
        }
        // Details and favourite state come back in onSuccess.
        mPresenter.getAudioDetial(playId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_play:
                // Toggles playback. Resuming clears any pending stop-after-current, turns the
                // refresh loop back on and restarts it before playing.
                if (myBinder.isPlaying()) {
                    myBinder.pause();
                    upDatePlayState(false);
                } else {
                    haveNest = true;
                    auto_next = true;
                    updateHandler.sendEmptyMessage(UPDATE_SEEKBAR);
                    myBinder.play();
                    upDatePlayState(true);
                }
                break;
            case R.id.bt_last:
                haveNest = true;
                // The service chooses the previous or next track; only the arm animation is
                // replayed here.
                myBinder.setPlayLast();
                audioChangzhen(play_anim);
                break;
            case R.id.bt_next:
                haveNest = true;
                myBinder.setPlayNext();
                audioChangzhen(play_anim);
                break;
            case R.id.tv_play_type:
                // Cycles play modes by tap count: nowTpye 1 gives code 0 with label 1, 2 gives
                // code 1 with label 2, 3 gives code 2 with label 0, and the cycle repeats.
                switch (nowTpye % 3) {
                    case 0:
                        tvPlayType.setText(getResources().getStringArray(R.array.playType)[0]);

                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_order_play);
                        tvPlayType.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        isPlayType = 2;
                        myBinder.setPlayType(2);
                        break;
                    case 1:
                        tvPlayType.setText(getResources().getStringArray(R.array.playType)[1]);
                        drawable = getResources().getDrawable(R.mipmap.ic_single_paly);
                        tvPlayType.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        isPlayType = 0;
                        myBinder.setPlayType(0);
                        break;
                    default:
                        tvPlayType.setText(getResources().getStringArray(R.array.playType)[2]);

                        drawable = getResources().getDrawable(R.mipmap.ic_random_play);
                        tvPlayType.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        isPlayType = 1;
                        myBinder.setPlayType(1);
                        break;
                }
                nowTpye++;
                break;
            case R.id.rl_timeclose:
                showTimeClosePop(v);
                break;

            case R.id.rl_bmdingyue:
                //收藏
                mPresenter.setCollectAudio(playId, isCollect);

                break;
            case R.id.rl_bmlist:

                //专辑列表
                showAudioListPop(v);
                // showAudioListPop creates audioListAdapter on first use, so it has to run before
                // this line.
                audioListAdapter.setMlist(list, clickPosition);
                break;
            case R.id.rl_bmshare:
                mShareWindow.setPlayId(playId, nowInfo.getTitle(), 0);
                mShareWindow.showAtLocation(layoutParent,
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_bm_download:
                // A file already present at this title's path means the track is downloaded;
                // otherwise both storage permissions are requested as one combined result.
                if (fileIsExists(nowInfo.getTitle())) {
                    ToastUtils.showShort("已经缓存过该歌曲了");
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.requestEachCombined(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(permission -> { // will emit 1 Permission object
                                if (permission.granted) {
                                    // All permissions are granted !
                                    //开始下载
                                    downloadFileData = nowInfo;
                                    // The file name is the title plus .mp3, the same rule
                                    // getFilePath uses to find the file later.
                                    downloadFileData.localPath = ConstantHttp.DOWNLOAD_FILE_PATH + nowInfo.getTitle() + ".mp3";
                                    // Aria refuses a path whose folder it cannot write, so the LK folder is made first.
                                    new File(ConstantHttp.DOWNLOAD_FILE_PATH).mkdirs();
                                    long taskID = Aria.download(this)
                                            .load(nowInfo.getPath())     //读取下载地址
                                            .setFilePath(downloadFileData.localPath)
                                            .create();            //创建并启动下载

                                    // create returns -1 when Aria could not make the task; only a
                                    // created task gets its id, Aria task id and album fields set
                                    // before the record is saved.
                                    if (taskID != -1) {
                                        downloadFileData.setId(playId);
                                        downloadFileData.taskid = (int) taskID;
                                        if (nowInfo.getAlbum() != null) {
                                            downloadFileData.albumId = (nowInfo.getAlbum().getId());
                                            downloadFileData.albumName = (nowInfo.getAlbum().getTitle());
                                            downloadFileData.albumImg = (nowInfo.getAlbum().getCoverImg());
                                            downloadFileData.albumIntroduce = (nowInfo.getAlbum().getDescription());
                                        }
                                        downloadFileData.save();
                                    }

                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // At least one denied permission without ask never again
                                    ToastUtils.showShort(getResources().getString(R.string.permission_please_write));
                                } else {
                                    // At least one denied permission with ask never again
                                    // Need to go to the settings
                                    ToastUtils.showShort(getResources().getString(R.string.permission_please_write));
                                }
                            });

                }

                break;

            case R.id.rl_commont:
                // Opens the comment list for this track, passing the id as text along with its
                // title, description and cover image URL.
                startActivity(new Intent(this, AudioContentListActivity.class)
                        .putExtra("fileId", String.valueOf(playId))
                        .putExtra("audioTitle", nowInfo.getTitle())
                        .putExtra("audioInfo", nowInfo.getDescription())
                        .putExtra("audioUrl", nowInfo.getCoverImg())
                );

                break;
            case R.id.iv_audio_finish:
                goLast();
                break;

        }
    }

    /**
     * Closes the screen with the custom exit transition.
     */
    private void goLast() {
        finish();
        overridePendingTransition(R.anim.audio_other_in, R.anim.audio_out);
    }

    /**
     * Builds the sleep-timer popup on first use and reuses it after that. Rows 0 to 3 pass their
     * own index to setTimmer and store it under DOWN_TIME; row 4 cancels the timer and sets
     * stop-after-current; row 5 opens a custom time picker; row 6 cancels the timer and restores
     * continuous play. Every row click closes the popup.
     */
    private void showTimeClosePop(View view) {

        if (timmerpopWindow == null) {
            View packView = LayoutInflater.from(this).inflate(R.layout.pop_audiotimmer, null, false);
            timmerCancle = packView.findViewById(R.id.hidestimmer);

            timmer_lv = packView.findViewById(R.id.lv_timmerlist);

            timmerAdapter = new AudioSpeedPopAdapter();
            timmerAdapter.setMlist(Arrays.asList(getResources().getStringArray(R.array.down_time)));
            timmer_lv.setAdapter(timmerAdapter);
            // The stored row is highlighted again only while a countdown is running.
            if (myBinder.getCountDown() > 0) {
                timmerAdapter.setClickPosition(KVSpUtils.decodeInt(ConstantHttp.DOWN_TIME));
            }
            timmer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                    timmerAdapter.setClickPosition(position);
                    if (position == 0) {
                        myBinder.setTimmer(position);
                        KVSpUtils.encode(ConstantHttp.DOWN_TIME, position);
                        auto_next = true;
                    }
                    if (position == 1) {
                        myBinder.setTimmer(position);
                        KVSpUtils.encode(ConstantHttp.DOWN_TIME, position);
                        auto_next = true;
                    }
                    if (position == 2) {
                        myBinder.setTimmer(position);
                        KVSpUtils.encode(ConstantHttp.DOWN_TIME, position);
                        auto_next = true;
                    }

                    if (position == 3) {
                        myBinder.setTimmer(position);
                        KVSpUtils.encode(ConstantHttp.DOWN_TIME, position);
                        auto_next = true;
                    }

                    //停止播放
                    if (position == 4) {
                        // Stop-after-current: upDateSeekBar pauses near the end of the track while
                        // haveNest is false.
                        haveNest = false;
                        myBinder.cancleTimmer();
                    }
                    //自定义
                    if (position == 5) {
                        // The picker window is built once and anchored to the root layout.
                        if (mSelectTimePopWindow == null) {
                            mSelectTimePopWindow = new SelectTimePopWindow(AudioActivity.this);
                            mSelectTimePopWindow.setOnItem(new DoneCallback() {
                                @Override
                                public void clickCallBack(final String minute, final String second) {
                                    // The picker's two values are multiplied by 3600 and 60 and
                                    // added, so 1 and 30 give 3600 + 1800 = 5400; row 5 is stored
                                    // as the selected row.
                                    myBinder.setTimmer(Integer.valueOf(minute) * 60 * 60 + Integer.valueOf(second) * 60);
                                    KVSpUtils.encode(ConstantHttp.DOWN_TIME, position);

                                }
                            });
                        }
                        //显示窗口
                        auto_next = true;
                        haveNest = true;
                        mSelectTimePopWindow.showAsDropDown(layoutParent,
                                Gravity.BOTTOM, 0, 0);
                    }
                    // 关闭
                    if (position == 6) {
                        myBinder.cancleTimmer();
                        auto_next = true;
                        haveNest = true;

                    }
                    timmerpopWindow.dismiss();
                }
            });
            timmerCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timmerpopWindow.dismiss();
                }
            });
            timmerpopWindow = new PopupWindow(packView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // With no countdown running and no stop-after-current pending, any old highlight is
        // cleared before the popup shows.
        if (haveNest) {

            if (myBinder.getCountDown() == 0) {
                timmerAdapter.setClickPosition(-1);
            }
        }
        timmerpopWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the track-list popup once, 480 dp tall, and shows it at the bottom of the screen.
     */
    private void showAudioListPop(View view) {

        if (alistpopWindow == null) {
            View packView = LayoutInflater.from(this).inflate(R.layout.pop_audiolist, null, false);
            listCancle = packView.findViewById(R.id.list_cancle);
            audioList = packView.findViewById(R.id.lv_audio_list);
            audioListAdapter = new AudioListAdapter();
            audioList.setAdapter(audioListAdapter);
            listCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alistpopWindow.dismiss();
                }
            });
            audioList.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    LogUtils.i("listview", "LastVisiblePosition:" + view.getLastVisiblePosition() + "  getCount:" + view.getCount() + " is_more: " + is_more);
                    // When the last row is visible and is_more is 1, the page counter moves on.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (is_more == 1) {
                            currentPage++;
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });


            audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter gets the previous clickPosition before changeMusic replaces it
                    // with the tapped row.
                    audioListAdapter.setClickposition(clickPosition);
                    changeMusic(position);
                }
            });

            alistpopWindow = new PopupWindow(packView, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(480), true);

        }
        alistpopWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }
    private PopupWindow alistpopWindow;
    private PopupWindow timmerpopWindow;
    private SharePopupWindow mShareWindow;


    /**
     * Switches to the given row: tells the service the index and URL, refreshes the screen through
     * updateAudioInfo, requests the new track's details and closes the list popup.
     */
    private void changeMusic(int position) {
        clickPosition = position;
        nowInfo = list.get(position);
        myBinder.setClickPosition(position);
        myBinder.setUrl(nowInfo.getPath());
        updateAudioInfo(nowInfo);
        mPresenter.getAudioDetial(nowInfo.getId());

        if (alistpopWindow != null) {
            alistpopWindow.dismiss();
        }
    }

    /**
     * Converts dp to pixels with rounding: 480 dp at density 2.0 gives 960.5, which the cast turns
     * into 960.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * One pass of the refresh loop: reads position and duration from the service and updates the
     * bar and both time labels, skipping values that are not positive. It reschedules itself one
     * second later while auto_next is true, even before the binder exists.
     */
    private void upDateSeekBar() {

        if (myBinder != null) {
            //调用自定义服务中获取的对应方法，得到当前位置的时间，设置为seekBar的当前进度
            int currentPosition = myBinder.getCurrentPosition();
            if (currentPosition > 0) {
                seekBar.setProgress(currentPosition);
                timeleft.setText(StringUtils.setTimeFormat(currentPosition));
            }
            int durition = myBinder.getDurition();
            if (durition > 0) {
                seekBar.setMax(durition);
                timeright.setText(StringUtils.setTimeFormat(durition));
            }

            LogUtils.i("service", "currentPosition:" + currentPosition);

            //选择了播完当前后停止时，在当前音频快结束时暂停
            if (!haveNest) {
                // Example: a duration of 180000 and a position of 178600 leave 1400, under 1500,
                // so playback pauses, the loop ends and haveNest returns to true.
                if ((durition - currentPosition) < 1500) {
                    myBinder.pause();
                    upDatePlayState(false);
                    auto_next = false;
                    haveNest = true;
                }
            }
        }
        if (auto_next) {
            updateHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }

    }

    /**
     * Playing: swing the arm down, show the pause icon and start the disc spin unless it is
     * already spinning. Paused: only when the disc was spinning, lift the arm, show the play icon
     * and stop the spin, so repeated calls with false do nothing.
     */
    private void upDatePlayState(boolean isPlaying) {
        if (isPlaying) {
            audioChangzhen(play_anim);
            play.setBackgroundResource(R.mipmap.audio_pause);

            if (anim != null && isAnim_finish) {
                iv_head.startAnimation(anim);
                isAnim_finish = false;
            }

        } else {
            if (!isAnim_finish) {
                audioChangzhen(pause_anim);
                play.setBackgroundResource(R.mipmap.audio_play);

                if (anim != null) {
                    iv_head.clearAnimation();
                    isAnim_finish = true;
                }
            }

        }
    }


    private RotateAnimation play_anim;
    private RotateAnimation pause_anim;
    private MyConnection connection;

    /**
     * Shows a track and makes the service play it. A null track is ignored. If its id differs from
     * the stored AUDIO_ID, the new id and cover are stored and the source is set: a downloaded
     * file is set without calling play, otherwise the stream URL is set and played. For the same
     * id, the source is changed only when the service is not playing. In every non-null case the
     * UI then shows playing and the refresh loop is started.
     */
    public void updateAudioInfo(AudioBaseData audioInfo) {
        if (audioInfo == null) {
            return;
        }
        nowInfo = audioInfo;
        playId = nowInfo.getId();
        GlideUtils.Companion.loadCircularCImage(LKApplication.getInstance(),nowInfo.getCoverImg(),iv_head);
        tittle = nowInfo.getTitle();
        tv_tittle.setText(tittle);
        playUrl = nowInfo.getPath();
        if (KVSpUtils.decodeInt(ConstantHttp.AUDIO_ID) != playId) {
            KVSpUtils.encode(ConstantHttp.AUDIO_ID, playId);
            KVSpUtils.encode(ConstantHttp.AUDIO_IMG, nowInfo.getCoverImg());


            if (fileIsExists(tittle)) {
                myBinder.setUrl(getFilePath(tittle));
                setFinishDownState();
            } else {
                myBinder.setUrl(playUrl);
                myBinder.play();
            }
        } else {
            if (!myBinder.isPlaying()) {
                if (fileIsExists(tittle)) {
                    myBinder.setUrl(getFilePath(tittle));
                    setFinishDownState();
                } else {
                    myBinder.setUrl(playUrl);
                    myBinder.play();
                }
            }
        }
        upDatePlayState(true);
        updateHandler.sendEmptyMessage(UPDATE_SEEKBAR);
    }


    @Override
    public void onSuccess(AudioInfoData response) {
        if (nowInfo == null) {
            nowInfo = response.getVoice();
            playId = response.getVoice().getId();

        }
        if (response.getVoice() != null) {
            nowInfo.setAlbum(response.getVoice().getAlbum());
            nowInfo.setcFlag(response.getVoice().getcFlag());
            isCollect = nowInfo.getcFlag();
            tvCollect.setText(isCollect == 0 ? "收藏" : "已收藏");

        }
    }

    @Override
    public void onFail(String errMsg) {

    }

    @Override
    public void onCollectSuccess(BaseResponse response) {
        // The response's res value becomes the favourite flag that the next collect request sends.
        isCollect = response.res;
        tvCollect.setText(isCollect == 0 ? "收藏" : "已收藏");

    }


    /**
     * 创建通知
     */
    public void initNotificationBar() {

        // Shows the notification built by NotificationUtil.
        NotificationUtil notificationUtil = new NotificationUtil(this);
        notificationUtil.showNotification();

    }

    /**
     * True only when a file exists at the path getFilePath builds for the title; any exception
     * while checking counts as not downloaded.
     */
    public boolean fileIsExists(String title)
    {
        try{
            File f=new File(getFilePath(title));
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Path of the downloaded copy: DOWNLOAD_FILE_PATH, then the title, then .mp3, so the title
     * "Rain" gives DOWNLOAD_FILE_PATH + "Rain.mp3". It returns an empty string when list is null
     * or clickPosition is -1, and keeps the last path in filePath.
     */
    public String getFilePath(String title) {
        if (list == null || clickPosition == -1) {
            return "";
        } else {
            filePath = ConstantHttp.DOWNLOAD_FILE_PATH + title+ ".mp3";
        }

        return filePath;
    }

    /**
     * Wraps an intent carrying requestCode under "what"; FLAG_UPDATE_CURRENT makes an existing
     * PendingIntent with the same request code take these extras.
     */
    private PendingIntent getActivityPendingIntent(int requestCode) {
        Intent intent = new Intent(this, AudioService.MyBinder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("what", requestCode);
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar text, content laid out below the status bar, and a black_80 status bar
        // colour.
        mImmersionBar.statusBarDarkFont(false, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_80)
                .init();
    }

    /**
     * Posts an AudioMessage with the given id, play-state text, title and picture URL to EventBus
     * subscribers.
     */
    private void sendEventBus(int id,String isPlay,String tittle,String picurl){
        audioMessage = new AudioMessage();
        audioMessage.setAudio_id(id);
        audioMessage.setIsPlay(isPlay);
        audioMessage.setTittle(tittle);
        audioMessage.setPicurl(picurl);
        EventBus.getDefault().post(audioMessage);

    }



    private LinearLayout layoutParent;
    private RelativeLayout rl_audio_cd;
    private TextView rl_bmlist;
    private boolean isAuto = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(AudioBaseData audioBaseData) {
        if (isUpdate) {
            clickPosition = audioBaseData.index;
            updateAudioInfo(audioBaseData);
            playId = audioBaseData.getId();
            mPresenter.getAudioDetial(playId);
            if (alistpopWindow != null) {
                alistpopWindow.dismiss();
            }
            KVSpUtils.encode(ConstantHttp.AUDIO_ID, playId);
            KVSpUtils.encode(ConstantHttp.AUDIO_IMG, audioBaseData.getCoverImg());
            upDatePlayState(audioBaseData.isPlaying);
        }
        isUpdate = true;

    }

    @Subscribe
    public void onEvent(PlayStateData playStateData){
        upDatePlayState(playStateData.isPlay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // connection is set only when onInit bound the service.
        if (connection != null) {
            unbindService(connection);
        }
        EventBus.getDefault().unregister(this);
        // Dropping pending messages stops the refresh loop from touching views after destroy.
        updateHandler.removeCallbacksAndMessages(null);
        Aria.download(this).unRegister();
    }

    @Override
    public void finish() {
        // Every finish call, including the one in goLast, plays the custom exit transition.
        super.finish();
        overridePendingTransition(R.anim.audio_other_in, R.anim.audio_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and closes the screen through goLast; returning true keeps
        // the event from going further.
        if (keyCode==KeyEvent.KEYCODE_BACK){

            goLast();


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // An open share popup is closed first; only when none is open does back leave the screen.
        if (mShareWindow.isShowing()) {
            mShareWindow.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected int getLayoutResource() {
            return R.layout.activity_audioplay;
    }

    @Override
    protected AudioListPresenter bindPresenter() {
        // The presenter gets this activity both as its context and as the AudioView that receives
        // onSuccess, onFail and onCollectSuccess.
        return new AudioListPresenter(this, this);

    }
}
