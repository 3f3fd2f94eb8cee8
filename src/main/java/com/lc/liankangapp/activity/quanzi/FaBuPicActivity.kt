/*
 * Lets the user choose up to nine images from the gallery or camera, shows them in a three-column
 * grid, and posts them with text. datas holds the image paths plus one trailing "" placeholder,
 * which the adapter shows as the add tile, and addPath keeps that placeholder in place. On send,
 * the placeholder is removed and each image is uploaded separately. onUploadeSuccess counts
 * responses and joins the returned URLs, and calls sendCricle once every image has answered. With
 * no images, the text is posted directly.
 */
package com.lc.liankangapp.activity.quanzi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.AddImageAdapter
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.SendCriclePresenter
import com.lc.liankangapp.mvp.view.SendCricleView
import com.lc.liankangapp.utils.ImageUtils
import com.lc.liankangapp.utils.UploadImageUtils
import com.lc.liankangapp.utils.getLastClickTime
import com.lc.liankangapp.utils.setLastClickTime
import com.lc.liankangapp.view.recyclerview.GridSpacingItemDecoration

class FaBuPicActivity : BaseRxActivity<SendCriclePresenter>(), SendCricleView, AddImageAdapter.ImgOnClickCallBack {
    /**
     * Lazy, so it is built on first use after the activity exists.
     */
    private val mUploadImageUtils: UploadImageUtils by lazy { UploadImageUtils(this) }
    private var ImageAdapter: AddImageAdapter? = null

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
        findViewById<TextView>(R.id.tvTitle).setText("发布图文圈子")
        // Starts with only the placeholder so the grid shows the add tile.
        datas.add("")
        val spacingItemDecoration = GridSpacingItemDecoration(3, 10, true)
        val lm = GridLayoutManager(this, 3)
        // The adapter works on the same datas list, and taps on its items come back through
        // callBack.
        ImageAdapter = AddImageAdapter(this, R.layout.item_image, datas, 0, 9, this)
        findViewById<RecyclerView>(R.id.rv_image_list).setLayoutManager(lm)
        findViewById<RecyclerView>(R.id.rv_image_list).setAdapter(ImageAdapter)
        findViewById<RecyclerView>(R.id.rv_image_list).addItemDecoration(spacingItemDecoration)
        val btn_send = findViewById<Button>(R.id.btn_send)
        btn_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - getLastClickTime(btn_send) > 800L || btn_send is Checkable) {
                    setLastClickTime(btn_send, nowTime)
                    // Counters are reset so each send counts and joins from zero.
                    imgUrls = 0
                    imageUrlStr = ""
                    // There are no real images when every entry in the list is the placeholder,
                    // which may be present or already removed by a preview.
                    if (StringUtils.isEmpty((findViewById<View>(R.id.et_qz_context) as EditText).text.toString()) && datas.none { it != "" }) {
                        ToastUtils.showShort("请上传图片或者填写内容")
                        return
                    }

                    // Removing the placeholder makes datas.size equal the number of uploads that
                    // onUploadeSuccess waits for, e.g. three images plus "" gives size 3.
                    datas.remove("") //删除掉最后一个虚拟得空数据
                    //遍历上传图片
                    imgUrls = 0
                    imageUrlStr = ""
                    if (datas.size > 0) {
                        for (strPic in datas) {
                            if (!StringUtils.isEmpty(strPic)) {
                                // One upload request per non-empty path; each success comes back
                                // through onUploadeSuccess.
                                mPresenter.upLoadPic(strPic)
                            }
                        }
                    } else {
                        // Text-only post: empty image string and type 0.
                        mPresenter.sendCricle((findViewById<View>(R.id.et_qz_context) as EditText).text.toString(), "", 0, "")

                    }

                }
            }
        })
    }

    override fun bindPresenter(): SendCriclePresenter {
        return SendCriclePresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // Restores the placeholder removed before sending, so the add tile reappears and the user
        // can retry.
        addPath(datas)
    }

    override fun onSendSuccess(obj: Any) {
        // Result code 101 with an empty intent tells the caller the post went through.
        setResult(101, Intent())
        finish()
    }

    override fun onUploadeSuccess(obj: BaseResponse) {
        imgUrls++
        imageUrlStr = imageUrlStr + obj.imageUrl + ","
        // With two images, the first response leaves "a," and a count of 1. The second gives
        // "a,b," and 2 == datas.size, so "a,b" is sent with the trailing comma cut off.
        if (imgUrls == datas.size) {
            mPresenter.sendCricle((findViewById<View>(R.id.et_qz_context) as EditText).text.toString(), imageUrlStr.substring(0, imageUrlStr.length - 1), 0, "")
        }
    }

    /**
     * Number of image uploads that have succeeded in the current send.
     */
    internal var imgUrls = 0
    /**
     * Returned image URLs, each followed by a comma.
     */
    var imageUrlStr = ""
    /**
     * Selected image paths, with at most one "" placeholder at the end while fewer than nine
     * images are chosen.
     */
    internal val datas = ArrayList<String>()
    /**
     * A tap on the placeholder starts picking with a copy of the current paths, without the
     * placeholder. Any other item opens a preview at its position. Either way, addPath puts the
     * placeholder back afterwards.
     */
    override fun callBack(flg: Int, item: String?, postion: Int) {
        imgUrls = 0
        datas.remove("")
        if ("" == item) {
            mUploadImageUtils.checkTakePic(ArrayList(datas))
        } else {
            photoPreviewWrapper(postion)
        }
        addPath(datas)
    }

    private fun addPath(paths: MutableList<String>) {
        // Removing first keeps at most one placeholder; 8 images get one appended, 9 get none, so
        // no more can be added.
        paths.remove("")
        if (paths.size < 9) {
            paths.add("")
        }
        ImageAdapter!!.setNewData(paths)
    }

    /**
     * 接收onActivityResult()回传数据
     *
     * @param requestCode 请求码，即调用startActivityForResult()传递过去的值
     * @param resultCode  结果码，结果码用于标识返回数据来自哪个新Activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) { // 从相册选择图片
                // A gallery result replaces the whole list with the picker's selection instead of
                // appending to it.
                datas.clear()
                datas.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data))
                addPath(datas)
            } else if (requestCode == 1002) { // 拍照
                // A camera result first registers the photo's Uri with the gallery, then appends
                // the file path prepared by mUploadImageUtils.
                ImageUtils.galleryAddPic(this, mUploadImageUtils.mImageUriFromFile)
                datas.add(mUploadImageUtils.imageFile!!.path)
                addPath(datas)
            }

        }
    }

    /**
     * 预览已选的图片
     */
    private fun photoPreviewWrapper(postion: Int) {
        val builder = BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(null) // 保存图片的目录，为 null 时不显示右上角的保存按钮
        builder.previewPhotos(datas) // 当前预览的图片路径集合
                .currentPosition(postion) // 当前预览图片的索引
        // Started without a result request, so the preview never changes datas.
        startActivity(builder.build())
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fabu_pic
    }


}
