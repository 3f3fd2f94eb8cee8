/*
 * Shows one circle post passed in through Intent extras, and below it a paged comment list loaded
 * through QuanziDetailPresent. The post has an author, time and text, plus either a picture grid
 * or a video cover. The page counter is shared by refresh, load-more, posting a comment and the
 * presenter callbacks: onLoadMore and onRefresh set it before requesting, and onSuccess or onFail
 * step it back when the server has no such page or the call fails. Logged-in users can add
 * comments, and comments can be expanded, collapsed and deleted. The post can be shared as a web
 * link through WxShareUtils, with a thumbnail drawn by drawableBitmapOnWhiteBg, or as text to
 * Weibo through the handler set up in initWeiBo.
 */
package com.lc.liankangapp.activity.quanzi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.adapter.MineQuanziPicAdapter;
import com.lc.liankangapp.adapter.QuanziTalkAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.QuanziDetailPresent;
import com.lc.liankangapp.mvp.view.QuanziDetailView;
import com.lc.liankangapp.sanfang.wx.WxShareUtils;
import com.lc.liankangapp.view.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuanziDetailActivity extends BaseRxActivity<QuanziDetailPresent> implements QuanziDetailView, OnRefreshListener, OnLoadMoreListener, WbShareCallback {

    /**
     * Current comment page, counted from 1; onSuccess and onFail keep it in step with what the
     * adapter shows.
     */
    private int page = 1;
    private SmartRefreshLayout sm;
    private QuanziTalkAdapter quanziAdapter;
    /**
     * Comments on screen: replaced by the server's record list when page 1 loads and appended to
     * on later pages.
     */
    List<TalkDate.PageBean.RecordsBean> list = new ArrayList<>();
    private EditText et_content;
    private TextView tv_video_info;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("正文");
        RecyclerView rv = findViewById(R.id.rv);
        quanziAdapter = new QuanziTalkAdapter(this, null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(quanziAdapter);
        rv.setNestedScrollingEnabled(false);
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        // Must run before any Weibo share, since sendMultiMessage uses the shareHandler created
        // there.
        initWeiBo();
        ImageView iv_user = findViewById(R.id.iv_user);
        Glide.with(this).load(getIntent().getStringExtra("img"))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.ic_image_normal)
                .placeholder(R.mipmap.ic_image_normal)
                .into(iv_user);
        TextView tv_name = findViewById(R.id.tv_name);
        String str = getIntent().getStringExtra("name");
        // Names over 11 characters are cut to their first 10 plus "...": a 12-character name shows
        // 10 characters and the dots, while an 11-character name shows in full.
        if (str.length() > 11) {
            tv_name.setText(str.substring(0, 10) + "...");
        } else {
            tv_name.setText(str);
        }
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_info)).setText(getIntent().getStringExtra("content"));
        RelativeLayout rl_video = findViewById(R.id.rl_video);
        RecyclerView rv_pic = findViewById(R.id.rv_pic);
        tv_video_info = findViewById(R.id.tv_video_info);
        ImageView iv_video = findViewById(R.id.iv_video);
        // "0" is a picture post whose "path" holds comma-separated image urls; any other type is a
        // video post whose "path" is handed to VideoPlayActivity.
        if (getIntent().getStringExtra("type").equals("0")) {
            rv_pic.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            // For example "a.jpg,b.jpg" gives two grid cells in that order.
            List<String> pic = Arrays.asList(getIntent().getStringExtra("path").split(","));
            MineQuanziPicAdapter picAdapter = new MineQuanziPicAdapter(mContext, pic);
            GridLayoutManager LayoutManager = new GridLayoutManager(mContext, 3);
            // The spacing decoration is added only when none exists, so spacing does not stack if
            // this runs again on the same view.
            if (rv_pic.getItemDecorationCount() == 0) {
                rv_pic.addItemDecoration(new GridItemDecoration(3, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.view_4_dp), false));
            }
            rv_pic.setLayoutManager(LayoutManager);
            rv_pic.setAdapter(picAdapter);
            rv_pic.setNestedScrollingEnabled(false);

            //定义集合 存放url
            ArrayList<String> arrayList = new ArrayList<>();
            //将图片的地址添加到集合中
            arrayList.addAll(pic);
            // The preview gets an ArrayList of the same urls in the same order, so the tapped cell
            // index p opens that picture.
            picAdapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int p) {
                    //调用方法显示原图
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .saveImgDir(null);
                    photoPreviewIntentBuilder.previewPhotos(arrayList)
                            .currentPosition(p);
                    mContext.startActivity(photoPreviewIntentBuilder.build());
                }
            });
        } else {
            rv_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            tv_video_info.setText(getIntent().getStringExtra("videoTime") + " 丨 " + getIntent().getStringExtra("videoNum") + "次播放");
            Glide.with(this).load(getIntent().getStringExtra("videoImg"))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(40)))
                    .error(R.mipmap.icon_no_pic)
                    .placeholder(R.mipmap.icon_no_pic)
                    .into(iv_video);
        }
        // Loads the first comment page. The arguments are the page number as text, the fixed "10"
        // and "5", and the post id; reload and paging pass the same set.
        mPresenter.postList(page + "", "10", "5", getIntent().getStringExtra("id"));
        TextView tv_talk = findViewById(R.id.tv_talk);
        et_content = findViewById(R.id.et_content);
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user id counts as logged in; otherwise the login screen opens
                // and nothing is sent.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    // The blank check uses the trimmed text, so whitespace-only input is refused,
                    // but the comment is sent untrimmed.
                    if (et_content.getText().toString().trim().equals("")) {
                        Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        mPresenter.postTalk("5", getIntent().getStringExtra("id"), et_content.getText().toString());
                    }
                } else {
                    startActivity(new Intent(QuanziDetailActivity.this, LoginActivity.class));
                }
            }
        });
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a play to the server before opening the player; onVideoAddOne updates
                // the shown count when that call succeeds.
                mPresenter.postVideoAdd(getIntent().getStringExtra("id"));
                startActivity(new Intent(QuanziDetailActivity.this, VideoPlayActivity.class).putExtra("path", getIntent().getStringExtra("path")));
            }
        });
        findViewById(R.id.icon_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" here and "2" below are passed unchanged to WxShareUtils.shareWeb as its type
                // argument.
                shareWx("1");
            }
        });
        findViewById(R.id.icon_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWx("2");
            }
        });
        findViewById(R.id.icon_xl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text only: hasImage is false, so no image object is attached.
                sendMessageToWb(true, false);
            }
        });
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuanziDetailActivity.this, UserInfoActivity.class).putExtra("id", getIntent().getStringExtra("createBy")));
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quanzi_detail;
    }

    @Override
    protected QuanziDetailPresent bindPresenter() {
        return new QuanziDetailPresent(this, this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before asking; onSuccess or onFail step back if that page does
        // not exist or the call fails. The load-more spinner stops at once, not when the data
        // arrives.
        page += 1;
        sm.finishLoadMore();
        mPresenter.postList(page + "", "10", "5", getIntent().getStringExtra("id"));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1, so onSuccess replaces the list instead of appending to it.
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page + "", "10", "5", getIntent().getStringExtra("id"));
    }

    @Override
    public void onSuccess(TalkDate date) {
        // Example with 3 pages on the server: pages 2 and 3 are appended, but asking for page 4
        // finds 4 > 3, so page returns to 3 and the toast shows.
        if (page > 1) {
            if (page <= date.getPage().getPages()) {
                list.addAll(date.getPage().getRecords());
                // list is the adapter's own list, so the page is already in it and only needs
                // drawing.
                quanziAdapter.notifyDataSetChanged();
            } else {
                page = page - 1;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Clears the old list object, then points the field at the server's records, which
            // setData gives to the adapter.
            list.clear();
            list = date.getPage().getRecords();
            quanziAdapter.setData(list);
        }
        // On each load every comment in the list is reset to state "1", including ones already on
        // screen.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow("1");
        }
        // Reinstalled after each load. The handler reads the list field at click time, so it sees
        // the current list.
        quanziAdapter.setClick(new QuanziTalkAdapter.click() {
            @Override
            public void click(int p, String isShow) {
                // Toggles one comment between states "1" and "2", then redraws.
                if (isShow.equals("1")) {
                    list.get(p).setShow("2");
                } else {
                    list.get(p).setShow("1");
                }
                quanziAdapter.notifyDataSetChanged();
            }

            @Override
            public void delClick(int p, String id) {
                // onDelTalkSuccess gets this id back and removes that comment wherever it now sits.
                mPresenter.postDelTalk(id);
            }
        });

    }

    @Override
    public void onFail(String error) {
        // Undoes onLoadMore's increment so the next pull asks for the same page again; page 1 is
        // left as is.
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public void onVideoAddOne(NullDate date) {
        // Counts from the original "videoNum" extra, not from the text on screen, so with "7" each
        // successful report shows 8.
        int num = Integer.parseInt(getIntent().getStringExtra("videoNum"));
        tv_video_info.setText(getIntent().getStringExtra("videoTime") + " 丨 " + (num + 1) + "次播放");
    }

    @Override
    public void onDelTalkSuccess(BaseResponse res, String id) {
        quanziAdapter.removeTalk(id);
    }

    @Override
    public void onTalkSuccess(BaseResponse res) {
        et_content.setText("");
        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
        // Reloads from page 1 so the refreshed list includes the new comment.
        page = 1;
        mPresenter.postList(page + "", "10", "5", getIntent().getStringExtra("id"));
    }

    @Override
    public void onTalkFail(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    public void shareWx(String type) {
        // Loads the share icon as a bitmap. Both outcomes still share and differ only in whether a
        // new thumbnail is drawn first.
        Glide.with(this).asBitmap()
                .load("https://assets.example/image/1606698822000.png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //重新设置一个bitmap，缩减宽高
                        Bitmap bitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        // The return value is not used; the thumbnail is read back from the static
                        // newBitmap field passed just below.
                        drawableBitmapOnWhiteBg(QuanziDetailActivity.this, bitmap);
                        WxShareUtils.shareWeb(QuanziDetailActivity.this, ConstantHttp.AppID, ConstantHttp.HTTP_SHARE_URL + "lk/circle.html?id=" + getIntent().getStringExtra("id")
                                , KVSpUtils.decodeString(ConstantHttp.UserName) + "分享了圈子，邀请您去看", "圈子分享您的生活日常", newBitmap, type);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // No new thumbnail is drawn here, so this passes whatever newBitmap holds
                        // from an earlier share, or null if none has been drawn yet.
                        WxShareUtils.shareWeb(QuanziDetailActivity.this, ConstantHttp.AppID, ConstantHttp.HTTP_SHARE_URL + "lk/circle.html?id=" + getIntent().getStringExtra("id")
                                , KVSpUtils.decodeString(ConstantHttp.UserName) + "分享了圈子，邀请您去看", "圈子分享您的生活日常", newBitmap, type);
                    }
                });
    }

    /**
     * Static, so every instance shares it and it keeps the last thumbnail drawn between shares.
     */
    private static Bitmap newBitmap;

    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        // A fixed 150×150 canvas filled white, with the bitmap drawn at its top-left corner.
        // Transparent pixels come out white, and anything beyond 150×150 is cropped.
        newBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return newBitmap;
    }

    /**
     * 分享类
     */
    private WbShareHandler shareHandler;

    private void initWeiBo() {
        // Installs the SDK with the app id, redirect url and scope before the handler is created
        // and registered.
        WbSdk.install(this, new AuthInfo(this, ConstantHttp.WbAppID, ConstantHttp.REDIRECT_URL, ConstantHttp.SCOPE));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage);

    }

    /**
     * 创建文本、图片分享消息
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            // The text object carries the post link built in getTextObj.
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this);
        }

        // 2. 发送消息到微博，唤起微博分享界面
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        // The text joins the user's stored name, an invitation phrase, the slogan and the post
        // url; actionUrl points at the same url.
        TextObject textObject = new TextObject();
        String url = ConstantHttp.HTTP_SHARE_URL + "lk/circle.html?id=" + getIntent().getStringExtra("id");
        textObject.text = KVSpUtils.decodeString(ConstantHttp.UserName) + "分享了圈子，邀请您去看." + "   圈子分享您的生活日常" + url;
        textObject.title = KVSpUtils.decodeString(ConstantHttp.UserName) + "分享了圈子，邀请您去看";
        textObject.actionUrl = ConstantHttp.HTTP_SHARE_URL + "lk/circle.html?id=" + getIntent().getStringExtra("id");
        return textObject;
    }

    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_flash_logo);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancel and failure are silent; only success shows a toast.
     */
    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }
}
