package com.lc.liankangapp.activity.sheet

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.bumptech.glide.Glide
import com.lc.liankangapp.R
import com.lc.liankangapp.fragment.sheet.MVDetailFragment
import com.lc.liankangapp.mvp.bean.AudioMvData
import com.lc.liankangapp.mvp.presenter.AudioMvPresenter
import com.lc.liankangapp.mvp.view.MVDetailView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe MV 详情
 * Loads the video by the int "id" extra and hands the result to MVDetailFragment as its
 * "videoInfo" argument. The header shows the selected episode: the opened one at load, then each
 * VideoListBean the fragment posts on EventBus when an episode is tapped.
 */
class MVSheetDetailActivity : BaseRxActivity<AudioMvPresenter>(), MVDetailView {

    private lateinit var ivCover: ImageView
    private lateinit var tvVideoTitle: TextView

    override fun getLayoutResource(): Int {
        return R.layout.activity_mv_sheet_detail
    }

    override fun bindPresenter(): AudioMvPresenter {
        return AudioMvPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        ivCover = findViewById(R.id.iv_mv_cover)
        tvVideoTitle = findViewById(R.id.tv_mv_title)
        EventBus.getDefault().register(this)
        mPresenter.getMvRequest(intent.getIntExtra("id", 0))
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun onSuccess(obj: AudioMvData) {
        findViewById<TextView>(R.id.tv_title).text = obj.album.title
        obj.video?.let { showVideo(it) }
        val fragment = MVDetailFragment()
        val args = Bundle()
        args.putSerializable("videoInfo", obj)
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_mv_detail, fragment)
            .commitAllowingStateLoss()
    }

    override fun onFail(msg: String) {
    }

    /**
     * AudioMvPresenter never calls this; following is done inside MVDetailFragment.
     */
    override fun onCollectionsSuccess(obj: Any) {
    }

    /**
     * Posted by MVDetailFragment when an episode in its list is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoSelected(video: AudioMvData.VideoListBean) {
        showVideo(video)
    }

    private fun showVideo(video: AudioMvData.VideoListBean) {
        tvVideoTitle.text = video.title
        Glide.with(this).load(video.coverImg).placeholder(R.mipmap.ic_image_normal).into(ivCover)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
