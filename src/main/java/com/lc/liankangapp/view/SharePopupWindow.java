/*
 * Share sheet that turns one item into a title, link and description and posts them through
 * WxShareUtils or the Weibo SDK. A caller fills the content with setPlayId, then opens the sheet
 * with showAtLocation, which dims the activity window to 0.3. Each target button starts its share,
 * notifies the OnItemClickListener if one is set, and closes the sheet at once. The thumbnail load
 * for WxShareUtils therefore finishes after the sheet is gone. Every close goes through the
 * overridden dismiss, which restores full opacity.
 */
package com.lc.liankangapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.sanfang.wx.WxShareUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述 分享弹窗
 *
 */
public class SharePopupWindow extends PopupWindow {
    private View mRootView;

    private final Window mWindow;
    private OnItemClickListener mListener;

    private Activity mContext;
    private int playId;
    private String title;
    private String titleStr;
    private String url;
    private String description;
    private int flg = 0;                //0 声音，1 歌单，2 专辑，4 H5分享，5 睡眠
    private static final int THUMB_SIZE = 150;
    /**
     * Static, so all instances share it. It holds the thumbnail from the most recent successful
     * load and stays null until a load succeeds.
     */
    private static Bitmap newBitmap;
    public static final int SHARE_TARGET_WECHAT = 0;
    public static final int SHARE_TARGET_MOMENT = 1;
    public static final int SHARE_TARGET_QQ = 2;
    public static final int SHARE_TARGET_SINA = 3;
    private CompositeDisposable mDisposables;
    private WbShareHandler mIWBAPI;

    public SharePopupWindow(Activity context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        this.mWindow = context.getWindow();
        initWindow(this.mContext, parent);
        configPop();
        mDisposables = new CompositeDisposable();
    }


    public void shareWx(String tagType, int shareUrl, String shareTitle) {
        // The thumbnail arrives asynchronously. On success it is scaled to 150 by 150 and drawn
        // onto white in newBitmap. On failure the share still goes out with whatever newBitmap
        // already holds, which may be null or an earlier thumbnail. The link and description are
        // the fields set by setPlayId.
        Glide.with(mContext)
                .asBitmap()
                .load("https://assets.example/image/1606698822000.png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmapIcon = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                        drawableBitmapOnWhiteBg(mContext, bitmapIcon);
                        WxShareUtils.shareWeb(mContext, ConstantHttp.AppID, url, shareTitle, description, newBitmap, tagType);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        WxShareUtils.shareWeb(mContext, ConstantHttp.AppID, url, shareTitle, description, newBitmap, tagType);
                    }
                });

    }

    private void initWindow(final Context context, ViewGroup parent) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.wp_public_share, parent, false);
        mRootView.findViewById(R.id.lin_share_wx).setOnClickListener((v) -> {
            // "1" here, and "2" for the moment button, is the tag passed through to
            // WxShareUtils.shareWeb.
            shareWx("1", playId, titleStr);
            if (mListener != null) {
                mListener.onWeChatClick(v);
            }
            dismiss();
        });

        mRootView.findViewById(R.id.lin_share_moment).setOnClickListener((v) -> {
            shareWx("2", playId, titleStr);
            if (mListener != null) {
                mListener.onMomentClick(v);
            }
            dismiss();
        });

        // This target posts nothing itself and only notifies the listener.
        mRootView.findViewById(R.id.lin_share_qq).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onTencentClick(v);
            }
            dismiss();
        });

        mRootView.findViewById(R.id.lin_share_sina).setOnClickListener((v) -> {
            // On the first tap the Weibo SDK is installed and a share handler is registered. Later
            // taps reuse that handler.
            if (mIWBAPI == null) {
                initWeiBo();
            }
            shareWb();
            if (mListener != null) {
                mListener.onSinaClick(v);
            }
            dismiss();
        });

        mRootView.findViewById(R.id.tv_share_cancel).setOnClickListener((v) -> dismiss());
    }

    private void initWeiBo() {
        WbSdk.install(mContext, new AuthInfo(mContext, ConstantHttp.WbAppID, ConstantHttp.REDIRECT_URL, ConstantHttp.SCOPE));

        mIWBAPI = new WbShareHandler((Activity) mContext);
        mIWBAPI.registerApp();
    }

    private void shareWb() {
        if (mIWBAPI.isWbAppInstalled()) {
            // Weibo receives plain text only: the title, a space and the link.
            String sharedText = titleStr + " " + url;
            WeiboMultiMessage message = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = sharedText;
            message.textObject = textObject;
            mIWBAPI.shareMessage(message, false);
        } else {
            ToastUtils.showShort("您未安装微博客户端");
        }
    }

    private void configPop() {
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.share_window_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mRootView.setOnTouchListener((v, event) -> {
            // A tap released above the top of lin_root_view dismisses the sheet. Returning true
            // consumes every touch on the root view.
            int height = mRootView.findViewById(R.id.lin_root_view).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A second call while showing is ignored, so each opening dims the window only once.
        if (isShowing()) {
            return;
        }
        setBackgroundAlpha(0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Every close, whether from a target button, cancel or a tap above the panel, restores
        // full opacity here.
        setBackgroundAlpha(1.0f);
        super.dismiss();
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The mask equals the value, so this only turns FLAG_DIM_BEHIND on. The alpha below
        // applies to the whole activity window.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, or returns the milliseconds alone
        // when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setPlayId(int playId, String title, int flg) {
        // Reset here, so type 3 or an unknown type shares an empty title. In that case url and
        // description keep their values from the previous call.
        titleStr = "";
        switch (flg) {
            case 0:
                titleStr = "您的朋友邀请您去听" + title;
                // For example, playId 42 gives HTTP_SHARE_URL followed by "lk/voice.html?id=42".
                // The playlist, album and sleep cases differ only in the page name.
                url = ConstantHttp.HTTP_SHARE_URL + "lk/voice.html?id=" + playId + "";
                description = "音乐让我们生活更美妙";
                break;
            case 1:
                titleStr = "您的朋友分享一个歌单" + title;
                url = ConstantHttp.HTTP_SHARE_URL + "lk/playList.html?id=" + playId + "";
                description = "超喜欢的音乐";
                break;
            case 2:
                titleStr = "您的朋友分享一个专辑" + title;
                url = ConstantHttp.HTTP_SHARE_URL + "lk/album.html?id=" + playId + "";
                description = "听个专辑放松一下心情吧";
                break;
            case 3:

                break;
            case 4:
                // For this type the title argument is used as the link itself, and playId plays no
                // part.
                titleStr = "一款好用的APP分享给你";
                url = title;
                description = "注册成功，即可获得积分奖励";
                break;
            case 5:
                titleStr = "您的朋友邀请您去听" + title;
                url = ConstantHttp.HTTP_SHARE_URL + "lk/sleep.html?id=" + playId + "";
                description = "音乐让我们生活更美妙";
                break;
        }

        this.playId = playId;
        this.title = title;
        this.flg = flg;

    }

    public int getPlayId() {
        return playId;
    }

    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        // Draws the bitmap at the origin of a white 150 by 150 canvas, so its transparent pixels
        // show white. A larger bitmap is cropped, and a smaller one leaves white margins. The
        // result is returned and also replaces the static newBitmap.
        newBitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return newBitmap;
    }

    public void getShareInfo(int id, String title, String shareImg) {
    }

    public void setShareListener(OnItemClickListener l) {
        mListener = l;
    }

    /**
     * Each callback runs before the sheet dismisses. For the WxShareUtils and Weibo targets it
     * runs after their share has been started.
     */
    public interface OnItemClickListener {
        void onWeChatClick(View v);

        void onMomentClick(View v);

        void onSinaClick(View v);

        void onTencentClick(View v);

    }
}
