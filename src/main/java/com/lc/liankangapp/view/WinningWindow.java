/*
 * Shows an advertisement image in a focusable popup over an activity and dims that activity's
 * window while the popup is open. The constructor inflates the layout and wires both clicks before
 * configuring the popup, since setContentView needs the inflated root. setData stores the ad's
 * type and url and loads its cover image. Tapping the image then opens a shop detail page or a web
 * page built from those values.
 */
package com.lc.liankangapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selririx.myapplication.utils.GlideUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.CommonWebActivity;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.HomeResponseData;

/**
 * 中奖弹窗View
 */
public class WinningWindow extends PopupWindow {


    private final Activity mContext;
    private final Window mWindow;
    private View mRootView;
    private ImageView ivCancle,ivContent;
    private String imagePath,type,url;

    public WinningWindow(Activity context, ViewGroup parent) {
        super(context);
        mContext = context;
        mWindow = context.getWindow();

        initWindow(context, parent);
        // configPopWindow must run after initWindow, because it passes mRootView to
        // setContentView.
        configPopWindow();
    }

    /**
     * 实例化视图
     * @param context 上下文
     * @param parent 父控件 用于inflate的时候读取自定义布局
     */
    private void initWindow(Context context, ViewGroup parent) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_winning_bid, parent, false);

        ivCancle = mRootView.findViewById(R.id.iv_bid_close);
        ivContent = mRootView.findViewById(R.id.iv_background_close);
        ivContent.setOnClickListener(v -> {
            // Type "2" passes url as the product id to the shop detail page. Any other type,
            // including null before setData is called, opens url as a web page titled "详情".
            if ("2".equals(type)){
                context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id",url));
            }else {
                context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("title","详情").putExtra("url",url));
            }
            dismiss();
        });

        ivCancle.setOnClickListener(v-> dismiss());
    }

    /**
     * PopWindow的一些设置
     */
    private void configPopWindow() {
        //设置内容视图
        setContentView(mRootView);
        //设置弹窗宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        setFocusable(true);
        //设置点击外部是否消失
        setOutsideTouchable(true);
        //设置窗口创建或关闭动画
        setAnimationStyle(R.style.share_window_anim);
        //设置背景，这里使用透明的背景颜色
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Returning early stops a second show from dimming again or stacking on the visible popup.
        if (isShowing()) return;
        setBackgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Both click handlers close through this override, so the host window's alpha always
        // returns to 1 when they do.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    public void setData(HomeResponseData.AdvertiseListBean advertise){
        this.type = advertise.getType();
        this.url = advertise.getUrl();
        this.imagePath = advertise.getCoverImg();
        // imagePath is kept only to pass to the loader; the click handlers read only type and url.
        GlideUtils.Companion.loadImage(mContext,imagePath,ivContent);
    }
    /**
     * 设置窗口背景透明度
     * @param alpha 0f-1f
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Dim-behind is set and alpha is written into the activity window's own attributes, so the
        // whole host window turns translucent while the popup shows.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        mWindow.setAttributes(lp);
    }
}
