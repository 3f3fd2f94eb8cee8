/*
 * Lets the user pick an audio item on another screen, shows its title and length, then uploads it
 * and posts it with the typed text. Both file rows open FaBuMusicActivity, and a returned Music
 * fills the display and sets videoPath. Sending takes two presenter calls in order: the upload,
 * and then sendCricle from the upload callback. Each failure only shows a toast.
 */
package com.lc.liankangapp.activity.quanzi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Checkable

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.Music
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.SendCriclePresenter
import com.lc.liankangapp.mvp.view.SendCricleView
import com.lc.liankangapp.utils.getLastClickTime
import com.lc.liankangapp.utils.setLastClickTime
import kotlinx.android.synthetic.main.activity_fabu_add_music.*

class ShareMusicActivity : BaseRxActivity<SendCriclePresenter>(), SendCricleView {

    override fun getLayoutResource(): Int {
        return R.layout.activity_fabu_add_music
    }

    override fun onInit(bundle: Bundle?) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init()
        rl_back.setOnClickListener {
            finish()
        }
        tvTitle.text = "发布音频"
        // Each listener ignores repeated clicks on its view within 800 ms
        ll_add_file.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // A Checkable view passes this test on every click, so the interval only limits
                // other views. The time is stored on the view itself.
                if (currentTimeMillis - ll_add_file.getLastClickTime() > 800 || ll_add_file is Checkable) {
                    ll_add_file.setLastClickTime(currentTimeMillis)
                    startActivityForResult(Intent(this@ShareMusicActivity, FaBuMusicActivity::class.java), 1001)
                }
            }
        })
        btn_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - btn_send.getLastClickTime() > 800 || btn_send is Checkable) {
                    btn_send.setLastClickTime(currentTimeMillis)
                    // videoPath stays null until a pick returns, so this blocks uploads before any
                    // audio is chosen.
                    if (StringUtils.isEmpty(videoPath)) {
                        ToastUtils.showShort("请添加音频")
                    } else {
                        // This only uploads the file. The post is sent from onUploadeSuccess after
                        // the server answers.
                        mPresenter.upLoadAudio(videoPath!!)
                    }
                }
            }
        })
        // Tapping the shown file opens the picker again, and a new pick replaces the title, length
        // and videoPath.
        ll_share_file.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ll_share_file.getLastClickTime() > 800 || ll_share_file is Checkable) {
                    ll_share_file.setLastClickTime(currentTimeMillis)
                    startActivityForResult(Intent(this@ShareMusicActivity, FaBuMusicActivity::class.java), 1001)
                }
            }
        })
    }

    var videoPath: String? = null
    private val REQUEST_MAIN_VIDEO = 11

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request returning result code 1002 with an intent is handled here, since requestCode
        // is not checked. The add row is hidden, and the file row and send button are shown.
        if (resultCode == 1002 && null != data) {
            ll_share_file.visibility = View.VISIBLE
            ll_add_file.visibility = View.GONE
            btn_send.visibility = View.VISIBLE
            val audioData = data.getSerializableExtra("audioData") as Music
            if (audioData != null) {
                tv_file_title.text = audioData.title
                // Integer division truncates the duration before formatting, e.g. 65400 becomes 65
                // and shows "01:05".
                tv_file_size.text = secondToDate((audioData.duration / 1000).toLong())
                videoPath = audioData.url
            }

        }
    }

    // Formats whole seconds as mm:ss, or hh:mm:ss once an hour is reached. For example, 3725 gives
    // 1 h, 2 min and 5 s, shown as "01:02:05". Any value below 1, negatives included, shows
    // "00:01".
    private fun secondToDate(second: Long): String {
        if (second < 1) {
            return "00:01"
        }
        val hours = second / 3600
        val minutes = second % 3600 / 60
        val seconds = second % 60
        return if (hours <= 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }


    override fun bindPresenter(): SendCriclePresenter = SendCriclePresenter(this, this)

    override fun onFail(msg: String) {

        ToastUtils.showShort(msg)
    }

    override fun onSendSuccess(obj: Any) {
        // Hands result code 103 with an empty intent back to the caller before closing.
        setResult(103, Intent())
        finish()
    }

    override fun onUploadeSuccess(obj: BaseResponse) {
        // Posts the typed text with the voiceUrl and title from the upload response, passing the
        // fixed value 2.
        mPresenter.sendCricle(et_context_audio_share.text.toString(), obj.voiceUrl, 2, obj.title)
    }

    // Reads the MediaStore data column from the first row of the query. When the query returns no
    // cursor, it falls back to the URI's own path.
    fun getRealPathFromURI(contentURI: Uri): String? {
        val result: String?
        val cursor = contentResolver.query(contentURI, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        if (cursor == null) {
            result = contentURI.path
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = cursor.getString(idx)
            cursor.close()
        }
        return result
    }
}
