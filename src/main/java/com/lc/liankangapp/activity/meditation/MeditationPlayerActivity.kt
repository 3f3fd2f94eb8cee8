/*
 * Plays one audio track through AudioSleepService and shows its progress on a seek bar. The track
 * and background image come from intent extras. The service is started and then bound, and every
 * playback call waits until the connection delivers the binder. Once connected, upDateSeekBar
 * polls the binder every 1000 ms through updateHandler and keeps the seek bar, the time labels and
 * the play state in step. Play and pause go through isPlaying, which also toggles the spread
 * animation and posts a stop event on pause. onDestroy stops the polling, releases the player and
 * stops and unbinds the service.
 */
package com.lc.liankangapp.activity.meditation

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.SeekBar

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.StringUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.mine.SleepTalkListActivity
import com.lc.liankangapp.mvp.bean.StopSeriviceData
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.services.AudioSleepService
import com.lc.liankangapp.services.VisualizerHelper
import com.lc.liankangapp.view.SharePopupWindow
import com.lc.liankangapp.view.SpreadView

import kotlinx.android.synthetic.main.activity_player_media.*

import org.greenrobot.eventbus.EventBus

class MeditationPlayerActivity: BaseRxActivity<BasePresenter>() {


    private var myBinder: AudioSleepService.MyBinder?=null
    private var bgSleep: String?="";
    /**
     * Used as the `what` code of the polling message; handleMessage only reacts to this value.
     */
    private var UPDATE_SEEKBAR=0 //发送的信息
    private var connection: MyConnection?=null
    private var mHelper: VisualizerHelper?=null
    /**
     * While true, each upDateSeekBar run schedules the next one, so polling continues until
     * onDestroy removes pending messages.
     */
    private var auto_next= true
    private lateinit var serviceI: Intent
    private var path: String?=""

    /**
     * 播放状态
     */
    private var mIsPlaying = false

    override fun getLayoutResource(): Int {
        return R.layout.activity_player_media
    }

    override fun onInit(bundle: Bundle?) {
        path=intent?.getStringExtra("url")
        bgSleep=intent?.getStringExtra("bgUrl")
        // showShare defaults to true, so the share and talk icons are hidden only when the extra
        // is explicitly false.
        if(intent!=null&&!intent.getBooleanExtra("showShare",true)){
            iv_share.visibility=View.GONE
            iv_talk.visibility=View.GONE
        }
        if(bgSleep!=null){
            GlideUtils.loadImage(this,bgSleep!!,iv_sleep_bg)
        }

        ic_meditation_close.setOnClickListener {
            onBackPressed()
        }
        iv_play.setOnClickListener {
            isPlaying(mIsPlaying)
        }
        // Falls back to 0 when there is no intent or no "id" extra; the same value feeds both the
        // talk screen and the share window.
        val id = intent?.getIntExtra("id",0)?:0


        iv_talk.setOnClickListener {
            startActivity(Intent(mContext, SleepTalkListActivity::class.java).putExtra("img",intent?.getStringExtra("img")).putExtra("id",id.toString()).putExtra("num",intent?.getStringExtra("num")).putExtra("title",intent?.getStringExtra("title")))
        }

        iv_share.setOnClickListener {
            mShareWindow.showAtLocation(rl_all,Gravity.BOTTOM,0,0)
            mShareWindow.setPlayId(id,intent?.getStringExtra("title"),5)

        }

        //初始化数据
        serviceI = Intent(this, AudioSleepService::class.java)
        // The service is both started and bound, so onDestroy has to call stopService as well as
        // unbindService to end it.
        startService(serviceI)
        connection = MyConnection()
        bindService(serviceI, connection!!, Context.BIND_AUTO_CREATE)
        initListener()

    }

    private val mShareWindow: SharePopupWindow by lazy {
        SharePopupWindow(mContext as Activity, rl_all)
    }
    /**
     * 播放暂停逻辑
     */
    private fun isPlaying(isPlaying:Boolean) {
        // Clicks that arrive before onServiceConnected sets the binder are ignored.
        if(myBinder==null) return
        // The argument is the current state, so true means "pause now" and false means "start
        // playing".
        if(isPlaying){
            myBinder!!.pause()
            mIsPlaying = false
            //显示暂停
            iv_play.setImageResource(R.mipmap.ic_music_play)
            view_spread.pauseView()
            view_spread.visibility= View.GONE

            // Only the pause path posts this event; resuming posts nothing.
            val completeStatus = StopSeriviceData()
            completeStatus.msg="stop"
            EventBus.getDefault().post(completeStatus)
        }else{
            myBinder!!.play()
            mIsPlaying = true
            //显示暂停
            iv_play.setImageResource(R.mipmap.ic_music_pause)
            view_spread.resumeView()
            view_spread.visibility= View.VISIBLE
        }
    }
    // 设置进度条的拖动
    private fun initListener() {
        sb_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(fromUser){
                    // Only drags by the user seek; progress set by upDateSeekBar arrives with
                    // fromUser false and is skipped. If the binder was stopped, the drag also
                    // resumes playback.
                    myBinder!!.seekTo(progress)
                    if(!myBinder!!.isPlaying){
                        isPlaying(false)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }

    private val updateHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == UPDATE_SEEKBAR) {
                upDateSeekBar()
            }
        }
    }

    /**
     * 更新进度条
     */
    private fun upDateSeekBar() {
        if (myBinder != null) {
            // The seek bar uses the same units as the binder, since progress and max are copied
            // from it directly.
            val position = myBinder!!.currentPosition //0-歌的总时长
            if(position > 0){
                sb_audio.progress = position
                time_left.text = StringUtils.setTimeFormat(position)
            }
            val durition = myBinder!!.durition
            if(durition > 0){
                sb_audio.max = durition
                time_right.text = StringUtils.setTimeFormat(durition)
            }
            // This catches playback that stopped without a user action. For example, the local
            // flag is still true at position 180000, but the binder reports that it is not
            // playing. The UI is switched to paused, and isPlaying(true) then pauses again and
            // posts the stop event. Positions up to 1000 are skipped, so the check does not fire
            // just after the track starts.
            if(position > 1000 && mIsPlaying && !myBinder!!.isPlaying){
                myBinder!!.pause()
                mIsPlaying = false
                //显示暂停
                iv_play.setImageResource(R.mipmap.ic_music_play)
                view_spread.pauseView()
                view_spread.visibility= View.GONE
                isPlaying(true)
            }
            LogUtils.i("service", "currentPosition:$position")
        }
        if (auto_next) {
            updateHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending updates first, so no polling run touches the binder after
        // cleanMediaPlayer.
        updateHandler.removeCallbacksAndMessages(null)
        if(myBinder!=null){
            myBinder!!.pause() //停止播放
            myBinder!!.cleanMediaPlayer()
        }
        stopService(serviceI)
        if(connection!=null){
            unbindService(connection!!)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null,this)
    }

    inner class MyConnection :ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast works only if the service returns its own MyBinder in the same process.
            myBinder = service as AudioSleepService.MyBinder
            //导入音乐总时长（总进度）
            sb_audio.max = myBinder!!.durition
            //导入音乐当前位置（当前进度）
            sb_audio.progress = myBinder!!.currentPosition
            //启动更新进度条消息（每隔1s更新一次进度）
            upDateSeekBar();
            mIsPlaying=true
            iv_play.setImageResource(R.mipmap.ic_music_pause)
            // The URL is set before play(); path is null if the "url" extra was missing.
            myBinder!!.setUrl(path)
            myBinder!!.play()
            view_spread.resumeView()
            view_spread.visibility= View.VISIBLE
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

    }
}
