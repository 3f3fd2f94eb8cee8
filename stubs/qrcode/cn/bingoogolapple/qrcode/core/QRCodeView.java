/*
 * Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode, 1.3.x API).
 * Only the members the app calls.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Camera preview that looks for a code in the preview frames while spotting. The back camera is
 * opened with android.hardware.Camera; if it can't be opened the delegate's
 * onScanQRCodeOpenCameraError is called. Each frame is decoded by the subclass on a worker thread.
 * A found code stops spotting and goes to onScanQRCodeSuccess on the main thread; frames without
 * a code are skipped. While frames arrive, a change between dark and bright surroundings is
 * reported through onCameraAmbientBrightnessChanged.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Average luma below which the surroundings count as dark. */
    private static final int DARK_LUMA = 60;

    private final SurfaceView mSurfaceView;
    private final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private Camera mCamera;
    private int mCameraId;
    private boolean mSurfaceReady;
    private boolean mSpotting;
    private boolean mDecoding;
    private boolean mDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The box is given none of the view's attributes: it is always a white square outline,
        // two-thirds of the shorter side, with no corners or moving scan line, unlike the library,
        // whose scan box is styled from the layout's attributes.
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes one preview frame (NV21, luma first); null when it holds no code. Runs on a worker
     * thread.
     */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Opens the back camera (or the first one) and starts its preview; nothing happens when it is
     * already open.
     */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new RuntimeException("no camera");
            }
            mCameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotting = true;
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    private void stopSpotAndHiddenRect() {
        stopSpot();
        mScanBoxView.setVisibility(View.GONE);
    }

    /**
     * Closes the camera and drops the delegate.
     */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            return;
        }
        // No focus mode is set and no autofocus is started, so the camera keeps its default focus,
        // while the library's preview keeps the camera focusing as long as it runs.
        mCamera.setDisplayOrientation(displayOrientation());
        mCamera.startPreview();
        requestFrame();
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void requestFrame() {
        if (mSpotting && !mDecoding && mCamera != null && mSurfaceReady) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mCamera == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        reportBrightness(data, width * height);
        mDecoding = true;
        new Thread(() -> {
            final String result = processData(data, width, height);
            mMainHandler.post(() -> {
                mDecoding = false;
                if (!mSpotting) {
                    return;
                }
                if (result == null) {
                    requestFrame();
                } else {
                    mSpotting = false;
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeSuccess(result);
                    }
                }
            });
        }).start();
    }

    private void reportBrightness(byte[] data, int lumaLength) {
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < lumaLength && i < data.length; i += 10) {
            sum += data[i] & 0xff;
            samples++;
        }
        boolean dark = samples > 0 && sum / samples < DARK_LUMA;
        if (dark != mDark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * The square frame in the middle of the preview that shows where to hold the code.
     */
    private static class ScanBoxView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mPaint);
        }
    }
}
