/*
 * Shares a web page through the WeChat open SDK, either to a chat or to the timeline. shareWeb
 * builds a page message with a title, a description and a thumbnail. When no thumbnail is given,
 * it loads the launcher icon with Glide, scales it to 150 by 150 pixels and calls itself again
 * with that bitmap, so in that case the send happens asynchronously.
 */
package com.lc.liankangapp.sanfang.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
	/**
	 * 分享网页
	 *
	 * @param context     上下文
	 * @param appId       微信id
	 * @param linkUrl     url 地址
	 * @param title       标题
	 * @param description 描述
	 * @param bitmap      图片
	 * @param flag        判断是分享到朋友圈还是分享给朋友   1分享给跟朋友  2分享到朋友圈
	 */
	public static void shareWeb(final Context context, final String appId, final String linkUrl, final String title, final String description, Bitmap bitmap, final String flag) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
		//判断是否安装了微信
		if (!msgApi.isWXAppInstalled()) {
			Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		//初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkUrl;

		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// The recursive call passes this check because its bitmap is non-null. If the icon fails
		// to load, nothing is sent and no message is shown to the user.
		if (bitmap == null) {
			Glide.with(LKApplication.getInstance())
					.asBitmap()
					.load(R.mipmap.ic_launcher)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							shareWeb(context, appId, linkUrl, title, description, Bitmap.createScaledBitmap(resource, 150, 150, true), flag);
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
						}
					});
			return;
		}
		msg.setThumbImage(bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage";
		req.message = msg;
		// Any flag other than "1", not just "2", sends the share to the timeline.
		if (flag.equals("1")) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		msgApi.sendReq(req);
	}
}
