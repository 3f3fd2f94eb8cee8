/*
 * Shows web content in a WebView. onInit reads the "html" and "isUrl" arguments, then
 * initWebSetting configures the view and loads the content either as a URL or as inline HTML. The
 * presenter callbacks are empty, and no request is made here.
 */
package com.lc.liankangapp.fragment.sheet

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.mvp.view.MainView
import com.lc.liankangapp.utils.MyWebViewClient

class VoiceDetailFragment : BaseRxRequestFragment<BasePresenter>(), MainView {
    private var data: String? = null
    private var isUrl: Int = 0
    private val url = ""
    private lateinit var webView: WebView
    override fun bindPresenter(): BasePresenter {
        return BasePresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun onSuccess(obj: Any) {

    }

    override fun onFail(msg: String) {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_webview
    }


    override fun onInit(savedInstanceState: Bundle?) {
        webView = rootView.findViewById<WebView>(R.id.webView)
        val arguments = arguments
        // Without arguments, data stays null and isUrl stays 0.
        if (arguments != null) {
            data = arguments.getString("html")
            isUrl= arguments.getInt("isUrl", 0)
        }
        initWebSetting()
    }

    private fun initWebSetting() {
        val settings = webView.settings
        if (settings != null) {
            settings.javaScriptEnabled = true
            // JavaScript and DOM storage are on, the HTTP cache is bypassed, and zoom is off.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setAppCacheEnabled(true)
            settings.allowFileAccess = true
            settings.setSupportZoom(false)
            settings.setBuiltInZoomControls(false)
            // Pages loaded from file URLs may not read other files or cross-origin content.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.defaultTextEncodingName = "utf-8"
        }
        // The client is set before any load, so the first page already goes through it.
        webView.webViewClient = MyWebViewClient(webView, mContext)
        // isUrl == 0: "html" holds a URL; otherwise it holds raw HTML
        if (isUrl == 0) {
            webView.loadUrl(data)
        } else {
            // With a null base URL, the inline HTML is decoded as UTF-8.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        }
    }
}
