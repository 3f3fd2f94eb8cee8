/*
 * Shows one web page in a WebView. onInit reads the "url" and "title" extras from the launching
 * intent, puts the title in the header and makes the back button close the screen. It then calls
 * initWebSetting, which configures the WebView and loads the stored url, so url must be assigned
 * before that call.
 */
package com.lc.liankangapp.activity

import android.os.Bundle
import android.webkit.WebSettings
import com.base.app.common.base.BaseRxActivity
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.utils.MyWebViewClient
import kotlinx.android.synthetic.main.activity_webview.*

/**
 * 通用webview
 */
class CommonWebActivity : BaseRxActivity<BasePresenter>() {

    private var url = ""
    override fun onInit(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: ""

        tv_title.text = intent.getStringExtra("title")

        rl_back.setOnClickListener {
            finish()
        }
        initWebSetting()

    }

    // Dark status-bar icons on a white bar; fitsSystemWindows keeps the content below the status
    // bar, and that is why a bar color is given.
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
            .statusBarColor(R.color.white)
            .init()
    }


    override fun bindPresenter(): BasePresenter = BasePresenter(null, this)

    override fun getLayoutResource(): Int = R.layout.activity_webview


    /**
     * 初始化webview设置
     */
    private fun initWebSetting() {
        val setting = webView.settings
        // JavaScript, DOM storage and file access are on, zoom is off, and file URLs may not reach
        // other file or web origins.
        setting?.let {
            //支持js交互
            it.javaScriptEnabled = true
            //不使用缓存，只从网络获取数据
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            //设置可以支持localStorage
            it.domStorageEnabled = true
            it.databaseEnabled = true
            it.setAppCacheEnabled(true)
            it.allowFileAccess = true
            //设置不支持缩放
            it.setSupportZoom(false)
            it.builtInZoomControls = false
            //设置安全性
            it.allowFileAccessFromFileURLs = false
            it.allowUniversalAccessFromFileURLs = false
            //设置编码
            it.defaultTextEncodingName = "utf-8"
        }
        // The client is set before loadUrl so it already handles the first page load.
        webView.setWebViewClient(MyWebViewClient(webView, this))
        webView.loadUrl(url)
    }

}
