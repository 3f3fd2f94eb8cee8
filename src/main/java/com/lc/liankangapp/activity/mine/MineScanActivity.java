/*
 * QR scanning screen built on ZXingView. The camera and the scan frame start in onInit and again
 * in onStart. onStop releases the camera and onDestroy tears the view down, so scanning runs only
 * while the screen is visible. Each decoded result goes to onScanQRCodeSuccess, which vibrates and
 * then either resumes spotting or hands the text off as described below.
 */
package com.lc.liankangapp.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;

/**
 * QR scanner screen. A decoded result is opened as a browsable URI with ACTION_VIEW, and then the
 * scanner closes; when no app opens it, scanning goes on.
 */
public class MineScanActivity extends BaseRxActivity implements QRCodeView.Delegate{

    public final static int REQUEST_CODE_SELECT = 100;


    private ZXingView mScanView;
    private boolean mCatchByScan = true;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("扫描");

        mScanView = findViewById(R.id.zv_scanner);
        mCatchByScan = true;
        mScanView.setDelegate(this);
        // onStart repeats these two calls once mScanView is set, which restarts scanning when the
        // screen comes back after onStop.
        mScanView.startCamera();
        mScanView.startSpotAndShowRect();
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The vibrator service can be missing, hence the null check; a 200 ms pulse confirms that
        // a code was read.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if(vibrator != null){
            vibrator.vibrate(200);
        }

        // A null result counts as a failed read: the user is told to retry and spotting resumes
        // without leaving the screen.
        if (result == null) {
            ToastUtils.showShort("识别失败，请重试");
            mScanView.startSpot();
        } else {
            // Spotting stops before the hand-off, so no second result is delivered while another
            // app is being opened.
            mScanView.stopSpot();
            // Uri.parse accepts any text. A web address normally resolves to a browser, while text
            // that no app handles raises ActivityNotFoundException below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("无法打开该内容");
                mScanView.startSpot();
                // Returning here skips finish(), so the scanner stays open and keeps spotting
                // after an unopenable result.
                return;
            }
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(mContext, "相机启动失败，请检查权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        // mScanView is null until onInit has run; the check skips the restart in that case.
        if (mScanView != null) {
            mScanView.startCamera();
            mScanView.startSpotAndShowRect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stopping the camera whenever the screen is hidden frees it for other apps; onStart opens
        // it again.
        mScanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view release its resources before the base class tears the activity
        // down.
        mScanView.onDestroy();
        super.onDestroy();
    }

}
