/*
 * Shows the detail page of an album's music videos, built from an AudioMvData passed in the
 * "videoInfo" argument. onInit fills the album labels, loads the video's HTML description into a
 * WebView and lists the album's videos in a two-column grid. The follow button, the "more" link
 * and the share icon each pass through an 800 ms click guard before calling MVMorePresenter or
 * opening the share popup. The presenter reports back through the MVMoreView callbacks, which
 * replace the grid data or restyle the follow button, while tapped grid items are posted on the
 * default EventBus.
 */
package com.lc.liankangapp.fragment.sheet

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.MoreMVAdapter
import com.lc.liankangapp.mvp.bean.AudioMvData
import com.lc.liankangapp.mvp.bean.AudioMvData.VideoListBean
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.MVMorePresenter
import com.lc.liankangapp.mvp.view.MVMoreView
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeSortItemDecoration
import com.lc.liankangapp.utils.MyWebViewClient
import com.lc.liankangapp.utils.getLastClickTime
import com.lc.liankangapp.utils.setLastClickTime
import com.lc.liankangapp.view.SharePopupWindow

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the MVMoreView for its own presenter, so request results come back through onSuccess,
 * onCollectionsSuccess and onFail.
 */
class MVDetailFragment : BaseRxRequestFragment<MVMorePresenter>(), MVMoreView {
    private lateinit var webView: WebView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvAlbumName: TextView
    private lateinit var tvAlbumPlayNum: TextView
    private lateinit var tvAlbumPeopleNum: TextView
    private lateinit var tvMVNum: TextView
    private lateinit var tvMore: TextView
    private lateinit var tvFollow: TextView
    /**
     * Collection state of the album, where 0 means not collected; it is sent with each collection
     * request and replaced by the server's reply.
     */
    var cFlag = 0
    private lateinit var ivAlbumMore: ImageView
    /**
     * Stays -1 until the arguments are read, then identifies the album for presenter requests and
     * sharing.
     */
    var albumId = -1
    private lateinit var tvTitle: TextView
    private lateinit var songAdapter: MoreMVAdapter
    /**
     * Starts as an empty list so the adapter always gets a list, even before arguments fill it.
     */
    private var videoList: List<VideoListBean> = ArrayList()
    /**
     * Video description markup that initWebSetting loads into the WebView.
     */
    private var html = ""
    private var albumContent = ""
    private lateinit var tvMVSize: TextView
    var albumTitle = ""

    override fun getLayoutResource() = R.layout.fragment_mv_webview

    override fun bindPresenter(): MVMorePresenter {
        return MVMorePresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        webView = rootView.findViewById<View>(R.id.webView) as WebView
        recyclerView = rootView.findViewById(R.id.rv_song_list)
        tvAlbumName = rootView.findViewById(R.id.tv_album_name)
        tvAlbumPlayNum = rootView.findViewById(R.id.tv_album_play_num)
        tvAlbumPeopleNum = rootView.findViewById(R.id.tv_album_people_num)
        tvMVNum = rootView.findViewById(R.id.tv_mv_size)
        tvMore = rootView.findViewById(R.id.tv_title_more)
        tvFollow = rootView.findViewById(R.id.tv_album_follow)
        ivAlbumMore = rootView.findViewById(R.id.iv_album_more)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvMVSize = rootView.findViewById(R.id.tv_mv_size)
        tvMVSize.visibility = View.VISIBLE
        tvTitle.textSize = 16.0f
        tvTitle.text = "选集"
        val llLayout : LinearLayout = rootView.findViewById(R.id.ll_layout)
        // requireArguments throws if the fragment has no arguments, and the cast throws if
        // "videoInfo" is missing or is not an AudioMvData.
        val audioInfo = requireArguments().getSerializable("videoInfo") as AudioMvData
        if(audioInfo != null){
            val album = audioInfo.album
            albumId = album.id
            html = audioInfo.video.info
            albumTitle = audioInfo.album.title
            albumContent = audioInfo.album.description
            tvAlbumName.text = "专辑名称:" + audioInfo.album.title
            tvAlbumPlayNum.text = "播放次数:" + audioInfo.album.timesPlay
            tvAlbumPeopleNum.text = "订阅人数:" + audioInfo.album.collectionsX
            videoList = audioInfo.videoList
            tvMVNum.text = "${videoList.size}集"
            // The "more" link appears only above two voices, e.g. voiceCount 2 hides it and 3
            // shows it.
            if (audioInfo.album.voiceCount <= 2) {
                tvMore.visibility = View.GONE
            } else {
                tvMore.visibility = View.VISIBLE
            }
            cFlag = audioInfo.album.cFlag
            // Styles the follow button from the initial flag before any click can change it.
            changeCollectionsState(cFlag, audioInfo.album.collectionsX)
        }
        tvFollow.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Acts only if more than 800 ms have passed since the last accepted click, e.g. taps
            // at 1000 ms and 1500 ms run only the first; ignored taps do not reset the timer.
            if (currentTimeMillis - tvFollow.getLastClickTime() > 800 || tvFollow is Checkable) {
                tvFollow.setLastClickTime(currentTimeMillis)
                // Sends the current flag; the new state arrives in onCollectionsSuccess.
                mPresenter.addCollectionsRequest(albumId, cFlag)
            }
        }
        tvMore.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvMore.getLastClickTime() > 800 || tvMore is Checkable) {

                tvMore.setLastClickTime(currentTimeMillis)

                // The loaded list arrives in onSuccess, which replaces the grid contents.
                mPresenter.getMoreMVRequest(albumId)
            }
        }
        ivAlbumMore.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivAlbumMore.getLastClickTime() > 800 || ivAlbumMore is Checkable) {
                ivAlbumMore.setLastClickTime(currentTimeMillis)
                // The first tap builds mShareWindow lazily, so the view must already exist.
                mShareWindow.showAtLocation(llLayout, Gravity.BOTTOM, 0, 0)
                mShareWindow.setPlayId(albumId,albumTitle,2)
            }
        }
        // Must run after the arguments are parsed, because the adapter is built from videoList as
        // it stands now.
        initList()
        initWebSetting()

    }
    private fun initList() {
        songAdapter = MoreMVAdapter(videoList)
        recyclerView.addItemDecoration(
                HomeSortItemDecoration(
                        DisplayUtils.dp2px(10f), 0, 0
                )
        )
        // Two columns, with the decoration adding 10 dp spacing.
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        songAdapter.bindToRecyclerView(recyclerView)
        songAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val videoInfo = adapter.getItem(position) as VideoListBean
            // Posts the tapped VideoListBean so EventBus subscribers can react to the selection.
            EventBus.getDefault().post(videoInfo)
        }
    }

    private fun initWebSetting() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes the WebView ignore cached copies and load from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // 设置编码格式
        webSettings.defaultTextEncodingName = "utf-8"

        webView.webViewClient = MyWebViewClient(webView, mContext)
        // Loads the stored markup directly as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    override fun onSuccess(obj: AudioMvData) {
        // A null videoList leaves the current grid untouched.
        obj.videoList?.let { songAdapter.setNewData(it) }
    }

    private fun changeCollectionsState(cFlag: Int, collections: Int) {
        // A flag of 0 shows the free_collection label in white text; any other value formats
        // collection_num with the count, e.g. 12 collections is filled into that string.
        if (cFlag == 0) {
            tvFollow.text = getString(R.string.free_collection)
            tvFollow.background = mContext.getDrawable(R.drawable.bg_collections_layout)
            tvFollow.setTextColor(mContext.resources.getColor(R.color.white))
        } else {
            val string = resources.getString(R.string.collection_num)
            tvFollow.text = String.format(string, collections)
            tvFollow.setTextColor(mContext.resources.getColor(R.color.color_636167))
            tvFollow.background = mContext.getDrawable(R.drawable.bg_un_follow_radius)
        }
    }


    override fun onCollectionsSuccess(obj: Any) {
        // Casts the result to BaseResponse, which supplies both the new flag and the updated
        // count.
        val follow = obj as BaseResponse
        cFlag = follow.cFlag
        changeCollectionsState(cFlag, follow.collections)
    }

    /**
     * Failures are ignored, so the page keeps its current state.
     */
    override fun onFail(msg: String) {}

    /**
     * Built on first access from the hosting Activity and the cl_layout view; requireView throws
     * if this is read before the view exists or after it is destroyed.
     */
    internal val mShareWindow : SharePopupWindow by lazy {
        SharePopupWindow(mContext as Activity,requireView().findViewById<ConstraintLayout>(
                R.id.cl_layout
        ))
    }
}
