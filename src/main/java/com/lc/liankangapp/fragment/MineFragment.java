/*
 * Builds the user profile tab: onInit finds views in the inflated layout, wires the click handlers
 * and, when a token is stored, asks MinePresent for profile data. MinePresent reports back through
 * the MineView callbacks, and onSuccess fills the header, the check-in label, the service entry
 * and the red dot, then caches the name, avatar and counts in KVSpUtils. The logged-out header is
 * chosen from the stored TOKEN, while each gated tap checks the stored UserId and opens
 * LoginActivity when it is empty. onResume, onActivityResult and onHiddenChanged repeat the same
 * token check and reload, so the header follows logins and logouts made on other screens.
 */
package com.lc.liankangapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.message.MessageMangerActivity;
import com.lc.liankangapp.activity.mine.MineAdActivity;
import com.lc.liankangapp.activity.mine.MineListActivity;
import com.lc.liankangapp.activity.mine.MineMoneyActivity;
import com.lc.liankangapp.activity.mine.MineScanActivity;
import com.lc.liankangapp.activity.mine.MineSetActivity;
import com.lc.liankangapp.activity.mine.MineVipActivity;
import com.lc.liankangapp.activity.mine.MineVisitActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.mine.list.MineFansActivity;
import com.lc.liankangapp.activity.mine.list.MineFellowGoodsActivity;
import com.lc.liankangapp.activity.mine.list.MineLooksGoodsActivity;
import com.lc.liankangapp.activity.mine.list.MineTalkActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineAddressActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineCarActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineOrderAllListActivity;
import com.lc.liankangapp.activity.mine.scoreshop.MineMoneyScoreActivity;
import com.lc.liankangapp.activity.quanzi.QuanziListActivity;
import com.lc.liankangapp.activity.shop.ShopHomeActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MinePresent;
import com.lc.liankangapp.mvp.view.MineView;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;

/**
 * The presenter comes from bindPresenter, and implementing MineView is what lets that presenter
 * deliver profile and check-in results back to this fragment.
 */
public class MineFragment extends BaseRxRequestFragment<MinePresent> implements MineView{

    /**
     * Reset to the default mipmap while logged out, and loaded by Glide with a circle crop after a
     * successful fetch.
     */
    private ImageView iv_user_image;
    /**
     * Kept as fields because onSuccess and the refresh methods update them long after onInit has
     * returned.
     */
    private TextView tv_name,tv_sign,tv_fans,tv_address,tv_timing,tv_shop,tv_kefu;
    /**
     * Both open MineFansActivity and differ only in the type extra.
     */
    private View v_fans,v_fellow;
    /**
     * Visibility is driven by the read flag of the last fetched profile.
     */
    private  View view_red;

    @Override
    protected MinePresent bindPresenter() {
        // Casts the host context to BaseRxActivity, so this fragment must be attached to a
        // BaseRxActivity or the cast throws ClassCastException.
        return  new MinePresent(this,(BaseRxActivity)mContext);
    }

    @Override
    protected int getLayoutResource() {
        // Every findViewById in onInit expects its id in this layout; a missing id yields null,
        // and setting a listener on it throws NullPointerException.
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // These lookups must come before the token check below, because both of its branches write
        // to tv_name, tv_fans, tv_sign and iv_user_image.
        view_red = rootView.findViewById(R.id.view_red);
        tv_timing = (TextView) rootView.findViewById(R.id.tv_timing);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_fans = (TextView) rootView.findViewById(R.id.tv_fans);
        tv_sign = (TextView) rootView.findViewById(R.id.tv_sign);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        iv_user_image = (ImageView) rootView.findViewById(R.id.iv_user_image);
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only when the stored token is empty; once logged in, tapping the
                // name does nothing.
                if(  KVSpUtils.decodeString(ConstantHttp.TOKEN).equals("")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // With no token, placeholder texts and the default avatar are shown, and unlike onResume
        // this branch leaves tv_sign at its layout visibility. With a token, the profile is
        // requested and the header is filled later in onSuccess.
        if(StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
            tv_name.setText("立即登录");
            tv_fans.setText("每天签到送积分");
            iv_user_image.setImageResource(R.mipmap.ic_image_normal);
        }else {
            tv_sign.setVisibility(View.VISIBLE);
            mPresenter.postMine(KVSpUtils.decodeString(ConstantHttp.UserId));
        }
        iv_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored UserId as the "id" extra to UserInfoActivity; an empty UserId
                // sends the user to login instead.
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("id",KVSpUtils.decodeString(ConstantHttp.UserId)));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        v_fans = rootView.findViewById(R.id.v_fans);
        v_fellow = rootView.findViewById(R.id.v_fellow);
        v_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    // Fans and following share one target screen: type "1" here and "2" in
                    // v_fellow's handler, both with the current UserId as "id".
                    startActivity(new Intent(mContext, MineFansActivity.class).putExtra("type","1").putExtra("id",KVSpUtils.decodeString(ConstantHttp.UserId)));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        v_fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineFansActivity.class).putExtra("type","2").putExtra("id",KVSpUtils.decodeString(ConstantHttp.UserId)));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        ((ImageView) rootView.findViewById(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens with no login check.
                startActivity(new Intent(mContext, MineSetActivity.class));
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_my_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most entries below follow this pattern: an empty stored UserId redirects to
                // LoginActivity instead of the target screen.
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineOrderAllListActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_my_vip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    // The type extra is a String "1", not an int, so it has to be read back as a
                    // String extra.
                    startActivity(new Intent(mContext, MineVipActivity.class).putExtra("type","1"));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_my_wallet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineMoneyActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_my_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineVisitActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((ImageView) rootView.findViewById(R.id.iv_right2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan screen, like settings, opens without a login check.
                startActivity(new Intent(mContext, MineScanActivity.class));
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_my_voice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    // Also passes type "1" as a String extra.
                    startActivity(new Intent(mContext, QuanziListActivity.class).putExtra("type","1"));

                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((ImageView) rootView.findViewById(R.id.iv_left_msg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MessageMangerActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    // Tapping tv_sign opens the points screen rather than checking in; its label
                    // comes from hasSing in onSuccess.
                    startActivity(new Intent(mContext, MineMoneyScoreActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineAddressActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_car)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineCarActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // tv_shop is found here rather than with the earlier lookups, and the shop home opens
        // without a login check.
        tv_shop = (TextView) rootView.findViewById(R.id.tv_shop);
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopHomeActivity.class));
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_fellow_goods)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineFellowGoodsActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_shoucang)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineListActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_other)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineLooksGoodsActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_talk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(mContext, MineTalkActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        tv_timing .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MineAdActivity without a login check.
                startActivity(new Intent(mContext, MineAdActivity.class));
            }
        });
        // Logs in to the Hyphenate ChatClient only when a UserId is stored and the client reports
        // no earlier login; the UserId serves as both the account name and the password.
        if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("") && !ChatClient.getInstance().isLoggedInBefore()){
            ChatClient.getInstance().login(KVSpUtils.decodeString(ConstantHttp.UserId), KVSpUtils.decodeString(ConstantHttp.UserId), new Callback() {
                // All three callbacks are empty, so success, progress and errors are ignored;
                // after a failed login, the check above runs again the next time onInit runs.
                @Override
                public void onSuccess() {

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {

                }
            });
        }

        // tv_kefu gets its visibility only in onSuccess from isHx, so until a profile arrives it
        // keeps the layout's setting.
        tv_kefu = (TextView) rootView.findViewById(R.id.tv_kefu);
        tv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    // Builds the customer-service chat intent that targets ChatAcActivity with the
                    // shown title and service IM number; this is reached only when a UserId is
                    // stored.
                    IntentBuilder builder = new IntentBuilder(getContext())
                            .setTargetClass(ChatAcActivity.class)
                            .setTitleName("客服")
                        .setServiceIMNumber("kefuchannelimid_258000");
                    Intent intent = builder.build();
                    startActivity(intent);
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void onFail(String msg) {
        // A presenter failure appears as a short toast, and the header keeps whatever it showed
        // before.
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineDate data) {
        // isHx == 1 shows the service entry; any other value, such as 0 or 2, hides it.
        if(data.getUserInfo().isHx == 1){
            tv_kefu.setVisibility(View.VISIBLE);
        }else {
            tv_kefu.setVisibility(View.GONE);
        }

        // hasSing 0 gives the check-in label, and any other value gives the already-checked-in
        // label.
        if(data.getUserInfo().getHasSing() == 0){
            tv_sign.setText("签到");
        }else {
            tv_sign.setText("已签到");
        }
        // vip is stored as its string form (for example, 1 becomes "1") under the IsVIP key, so it
        // persists beyond this fetch.
        KVSpUtils.encode(ConstantHttp.IsVIP, String.valueOf(data.getUserInfo().vip));
        KVSpUtils.decodeString(ConstantHttp.IsVIP);
        tv_name.setText(data.getUserInfo().getUserName());
        // Example: fans 12 and attent 3 produce "粉丝：12       关注：3".
        tv_fans.setText("粉丝："+data.getUserInfo().getFans()+"       关注："+data.getUserInfo().getAttent());
        // Glide draws the avatar circle-cropped and shows the default mipmap both while loading
        // and when the load fails.
        Glide.with(mContext)
                .load(data.getUserInfo().getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.ic_image_normal)
                .placeholder(R.mipmap.ic_image_normal)
                .into(iv_user_image);
        // The counts are cached under the literal keys "fans" and "follow" rather than
        // ConstantHttp keys, while the name and avatar URL go under UserName and UserImg.
        KVSpUtils.encode("fans",data.getUserInfo().getFans());
        KVSpUtils.encode("follow",data.getUserInfo().getAttent());
        KVSpUtils.encode(ConstantHttp.UserName,data.getUserInfo().getUserName());
        KVSpUtils.encode(ConstantHttp.UserImg,data.getUserInfo().getHeadImg());
        // read == 0 shows the red dot; any other value hides it.
        if(data.getUserInfo().getRead() == 0){
            view_red.setVisibility(View.VISIBLE);
        }else {
            view_red.setVisibility(View.GONE);

        }

    }

    @Override
    public void onSingFail(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSingSuccess(NullDate data) {
        Toast.makeText(mContext,"签到成功",Toast.LENGTH_SHORT).show();
        // After a successful check-in, the profile is fetched again so that hasSing updates the
        // tv_sign label.
        mPresenter.postMine(KVSpUtils.decodeString(ConstantHttp.UserId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the same refresh as onResume for any request code, so the header reflects a login
        // or logout finished on the screen that was started.
        super.onActivityResult(requestCode, resultCode, data);
        if(StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
            tv_name.setText("立即登录");
            tv_fans.setText("每天签到送积分");
            tv_sign.setVisibility(View.GONE);
            iv_user_image.setImageResource(R.mipmap.ic_image_normal);
        }else {
            tv_sign.setVisibility(View.VISIBLE);
            mPresenter.postMine(KVSpUtils.decodeString(ConstantHttp.UserId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume: no token resets the header to the logged-out state and hides
        // tv_sign, while a stored token triggers postMine with the stored UserId.
        if(StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
            tv_name.setText("立即登录");
            tv_fans.setText("每天签到送积分");
            tv_sign.setVisibility(View.GONE);
            iv_user_image.setImageResource(R.mipmap.ic_image_normal);
        }else {
            tv_sign.setVisibility(View.VISIBLE);
            mPresenter.postMine(KVSpUtils.decodeString(ConstantHttp.UserId));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment hide and show transactions do not call onResume, so this repeats the refresh
        // when the fragment becomes visible again; hiding it does nothing.
        if(!isHidden()){
            if(StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
                tv_name.setText("立即登录");
                tv_fans.setText("每天签到送积分");
                tv_sign.setVisibility(View.GONE);
                iv_user_image.setImageResource(R.mipmap.ic_image_normal);
            }else {
                tv_sign.setVisibility(View.VISIBLE);
                mPresenter.postMine(KVSpUtils.decodeString(ConstantHttp.UserId));
            }
        }
    }
}
