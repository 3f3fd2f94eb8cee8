/*
 * Lets the user pick one video and post it with text in two network steps. Tapping the upload
 * image requests storage and camera permission and then opens a video picker. The picker result is
 * resolved to a file path in videoPath, and a thumbnail replaces the upload image. On send, the
 * presenter first uploads the file. onUploadeSuccess then posts the text with the returned video
 * URL, and onSendSuccess sets a result and closes the screen.
 */
package com.lc.liankangapp.activity.quanzi

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.bumptech.glide.Glide
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.SendCriclePresenter
import com.lc.liankangapp.mvp.view.SendCricleView
import com.lc.liankangapp.utils.ImageUtils
import com.lc.liankangapp.utils.getLastClickTime
import com.lc.liankangapp.utils.setLastClickTime
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions2.RxPermissions

class FaBuActivity : BaseRxActivity<SendCriclePresenter>(), SendCricleView {
    /**
     * Set only from a picker result in onActivityResult; the send handler refuses to upload while
     * it is null or empty.
     */
    internal var videoPath: String? = null
    /**
     * Request code handed to the picker and matched again in onActivityResult to recognise its
     * result.
     */
    private val REQUEST_MAIN_VIDEO = 0x0B

    override fun onInit(bundle: Bundle?) {
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init()
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tvTitle).setText("发布动态视频")
        val iv_upload_video = findViewById<ImageView>(R.id.iv_upload_video)
        iv_upload_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val nowTime = System.currentTimeMillis()
                // Debounce: a tap within 800 ms of the last recorded tap on this view is ignored,
                // e.g. taps at 1000 ms and 1500 ms start only one permission request.
                if (nowTime - getLastClickTime(iv_upload_video) > 800L || iv_upload_video is Checkable) {
                    setLastClickTime(iv_upload_video, nowTime)
                    takeVideoPremisstion()
                }
            }
        })
        val btn_send = findViewById<Button>(R.id.btn_send)
        btn_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - getLastClickTime(btn_send) > 800L || btn_send is Checkable) {
                    setLastClickTime(btn_send, nowTime)
                    if (StringUtils.isEmpty(videoPath)) {
                        ToastUtils.showShort("请添加视频")
                        return
                    }
                    // Only uploads the file; the post itself is sent later from onUploadeSuccess
                    // using the URL the upload returns.
                    mPresenter.upLoadVideo(videoPath!!)
                }
            }
        })
    }

    internal fun takeVideoPremisstion() {
        val mRxPermissions = RxPermissions(this)
        // requestEachCombined emits one combined result for both permissions, so granted is true
        // only when storage and camera are both allowed.
        mRxPermissions.requestEachCombined(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
                .subscribe({ permission ->
                    if (permission.granted) {
                        // The picker opens only on grant; a denial leaves the screen as it was.
                        choiceVideo()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 权限被拒绝时不做处理
                    } else {
                    }
                })
    }

    private fun choiceVideo() {
        // Single selection from videos only, with a 15-second video limit and a 30-second
        // recording limit, and no drag frame.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .videoQuality(0)
                .videoMaxSecond(15)
                .recordVideoSecond(30)
                .isDragFrame(false)
                .forResult(REQUEST_MAIN_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            66 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val originalUri = data.data//获得图片的uri
                var cursor: Cursor? = null
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val contentResolver = contentResolver
                //第一个参数为 ContentProvider 的 URI
                //第二个参数为字段列表，若为null则返回全部字段
                //后三个参数分别代表：过滤字段、相应过滤完成字段的值、升降序
                cursor = contentResolver.query(originalUri!!, proj, null, null, null)
                cursor!!.moveToFirst()
                val columnIndex = cursor!!.getColumnIndex(proj[0])
                val path = cursor!!.getString(columnIndex)
                cursor!!.close()
            }
        }
        // Only a successful result from this screen's picker request is handled; single mode means
        // the first entry is the chosen video.
        when (resultCode) {
            Activity.RESULT_OK ->
                if (requestCode == REQUEST_MAIN_VIDEO) {
                    val localMedias = PictureSelector.obtainMultipleResult(data)
                    // The picker's path is parsed as a Uri and resolved through
                    // getRealPathFromURI, so the stored value is a plain path.
                    val localMedia = Uri.parse(localMedias[0].path)
                    videoPath = getRealPathFromURI(localMedia)
                    // A 100x100 thumbnail is shown in the same view that opens the picker.
                    val bitmap = ImageUtils.getVideoThumbnail(videoPath, 100, 100)
                    Glide.with(this).load(bitmap).into(findViewById<ImageView>(R.id.iv_upload_video))
                }
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSendSuccess(obj: Any) {
        // Result code 102 with an empty intent tells the caller the post went through.
        setResult(102, Intent())
        finish()
    }

    override fun onUploadeSuccess(obj: BaseResponse) {
        // Second step of sending: the text from the edit field, the videoUrl from the upload
        // response, type 1 (the picture screen sends 0) and an empty last argument.
        mPresenter.sendCricle((findViewById<View>(R.id.et_context_quzi) as EditText).text.toString(), obj.videoUrl, 1, "")
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    fun getRealPathFromURI(contentURI: Uri): String? {
        // When the query returns no cursor, the Uri's own path is returned. Otherwise the DATA
        // column of the first row is read, and the cursor is closed after the read by also.
        val cursor = contentResolver.query(contentURI, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null) ?: return contentURI.path
        cursor.moveToFirst()
        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor.getString(index).also { cursor.close() }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fabu
    }

    override fun bindPresenter(): SendCriclePresenter {
        return SendCriclePresenter(this, this)
    }
}
