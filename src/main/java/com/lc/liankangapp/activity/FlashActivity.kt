/*
 * Splash screen that shows a one-time agreement dialog and then fades in the splash image before
 * opening the home page. onInit checks the stored IS_FIRST flag: if it is not yet true,
 * AgreementDialog is shown; confirming runs initDo and stores the flag, and cancelling closes the
 * screen. Otherwise initDo runs at once. initDo fades in iv_splash over three seconds and starts
 * HomePageActivity when the fade ends. A READ_PHONE_STATE permission path also leads into initDo
 * once results come back under REQUEST_PHONE_PERMISSIONS.
 */
package com.lc.liankangapp.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KVSpUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.view.AgreementDialog
import kotlinx.android.synthetic.main.activity_flash.*

class FlashActivity : BaseRxActivity<BasePresenter>() {
    val REQUEST_PHONE_PERMISSIONS = 0x106
    // requestWindowFeature only works before the content view is set, so the title and fullscreen
    // setup must happen before this layout is inflated.
    override fun getLayoutResource(): Int {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return R.layout.activity_flash
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The flag is written only after the user confirms, so every launch shows the dialog until
        // then.
        if (!KVSpUtils.decodeBoolean(ConstantHttp.IS_FIRST)) {
            val dialog = AgreementDialog(this)
            dialog.setListener(object : AgreementDialog.OnConfirmListener {
                override fun confirm() {
                    initDo()
                    KVSpUtils.encode(ConstantHttp.IS_FIRST, true)
                }

                override fun cancel() {
                    // Cancelling closes the splash without starting the animation or the home
                    // page.
                    finish()
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
            initDo()
        }
    }


    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }


    // Collects READ_PHONE_STATE only if it is not yet granted; it asks for it when needed, or goes
    // straight to initDo when it is already granted.
    private fun getPermission() {
        var mPermissionList: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (!mPermissionList.isEmpty()) {//申请权限
            ActivityCompat.requestPermissions(
                this,
                mPermissionList.toTypedArray(),
                REQUEST_PHONE_PERMISSIONS
            )//自定义常量,任意整型
        } else {
            initDo()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any non-empty result starts the splash, whether the permission was granted or not.
        if (requestCode == REQUEST_PHONE_PERMISSIONS && grantResults.isNotEmpty()) {
            initDo()
        }
    }

    private fun initDo() {
        // The image fades from 10% to full opacity over 3000 ms.
        val alphaAnimation = AlphaAnimation(0.1f, 1.0f)
        alphaAnimation.duration = 3000
        iv_splash.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The home page opens only when the fade has finished, so the splash always shows for
            // the full three seconds.
            override fun onAnimationEnd(animation: Animation) {
                KVSpUtils.encode("isFirst", true)
                startActivity(Intent(this@FlashActivity, HomePageActivity::class.java))
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
    }
}
