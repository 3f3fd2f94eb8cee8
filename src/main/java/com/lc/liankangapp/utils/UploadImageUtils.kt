/*
 * Lets the user pick one image, either by taking a photo or from the gallery, on behalf of the
 * Activity passed in. showPictureWind opens a PickerDialog whose two choices lead to checkCamera
 * or checkTakePic. Each of these first requests a runtime permission through RxPermissions and
 * starts an activity for a result only once that permission is granted. The host Activity
 * therefore receives gallery picks under request code 1001 and camera captures under 1002.
 */
package com.lc.liankangapp.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.view.PickerDialog
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList

class UploadImageUtils(private var mContext: Activity) {

    /**
     * Holds the file the camera app writes into; it stays null until takePhoto runs.
     */
    var imageFile: File? = null
    private val maxCount = 1
    /**
     * Assigned only in takePhoto, so reading it before a camera capture has started throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mImageUriFromFile: Uri
    private lateinit var mImageUri: Uri
    private lateinit var mPickerDialog: PickerDialog
    private val FILE_PROVIDER_AUTHORITY = "com.lc.liankangapp.fileProvider"

    fun showPictureWind() {
        mPickerDialog = PickerDialog(mContext, true)
        mPickerDialog.show()
        mPickerDialog.setClickListener(object :
            PickerDialog.OnClickListener {
            override fun chooseCamera() {
                checkCamera()
            }

            override fun chooseGallery() {
                checkTakePic(ArrayList())
            }
        })
    }

    fun checkCamera() {
        // The cast requires mContext to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        val rxPermissions = RxPermissions((mContext as FragmentActivity))
        rxPermissions
            .requestEachCombined(Manifest.permission.CAMERA)
            .subscribe(object : Consumer<Permission> {
                override fun accept(t: Permission?) {
                    // requestEachCombined emits one Permission for everything requested. A true
                    // rationale flag means the request was denied but can still be asked again;
                    // otherwise the user blocked further prompts and is sent to settings.
                    if (t!!.granted) {
                        takePhoto()
                    } else if (t.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_camera))
                    } else {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_camera_setting))
                    }
                }

            })
    }

    fun checkTakePic(mDatas: ArrayList<String>) {
        val rxPermissions = RxPermissions((mContext as FragmentActivity))
        rxPermissions
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Permission> {
                override fun accept(t: Permission?) {
                    if (t!!.granted) {
                        val file = File(Environment.getExternalStorageDirectory(), "ZSPhoto")
                        val intent = BGAPhotoPickerActivity.IntentBuilder((mContext))
                            .cameraFileDir(null)
                            .maxChooseCount(maxCount) // 图片选择张数的最大值
                            .selectedPhotos(mDatas) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                            .build()

                        // Request code 1001 marks the result as coming from the gallery picker,
                        // and maxCount 1 limits the pick to a single photo.
                        mContext.startActivityForResult(intent, 1001)
                    } else if (t.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_read))
                    } else {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_read))
                    }
                }

            })
    }

    private fun takePhoto() {
        val takePicIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePicIntent.resolveActivity((mContext).packageManager) != null) {
            imageFile = ImageUtils.createImageFile()
            mImageUriFromFile = (Uri.fromFile(imageFile!!))
            if (imageFile != null) {
                mImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        (mContext),
                        FILE_PROVIDER_AUTHORITY,
                        imageFile!!
                    )
                } else {
                    Uri.fromFile(imageFile!!)
                }
                // EXTRA_OUTPUT makes the camera app save the full-size image into imageFile
                // instead of returning a thumbnail.
                takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                mContext.startActivityForResult(takePicIntent, 1002)
            }
        }
    }
}
