/*
 * Declares the backend HTTP contract as a Retrofit interface. Each abstract method ties one
 * endpoint path and verb, plus the way its parameters are encoded, to the bean class the response
 * body is parsed into, and Retrofit builds the implementation at runtime from these annotations. A
 * caller fills a parameter map, calls a method and subscribes to the returned RxJava Observable or
 * Single. The request is made on subscription, and the subscriber receives either the parsed bean
 * or an error. Every path is relative, so it resolves against the base URL set on the Retrofit
 * instance, except getWithUrl, whose target comes from its url argument.
 */
package com.lc.liankangapp.constant;

import com.lc.liankangapp.mvp.bean.AddressListDate;
import com.lc.liankangapp.mvp.bean.ArrayData;
import com.lc.liankangapp.mvp.bean.AudioInfoData;
import com.lc.liankangapp.mvp.bean.AudioMvData;
import com.lc.liankangapp.mvp.bean.BindResuleDate;
import com.lc.liankangapp.mvp.bean.BlackDate;
import com.lc.liankangapp.mvp.bean.BuildOrderDate;
import com.lc.liankangapp.mvp.bean.CZSMDate;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.CommentData;
import com.lc.liankangapp.mvp.bean.DingyueDate;
import com.lc.liankangapp.mvp.bean.FansDate;
import com.lc.liankangapp.mvp.bean.GuanYuDate;
import com.lc.liankangapp.mvp.bean.HistoryVoiceData;
import com.lc.liankangapp.mvp.bean.HomeResponseData;
import com.lc.liankangapp.mvp.bean.HotVoiceData;
import com.lc.liankangapp.mvp.bean.IfHaveDate;
import com.lc.liankangapp.mvp.bean.LoginDate;
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.bean.MessageListData;
import com.lc.liankangapp.mvp.bean.MineAdDate;
import com.lc.liankangapp.mvp.bean.MineAddDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.MineAddressGetDate;
import com.lc.liankangapp.mvp.bean.MineBindDate;
import com.lc.liankangapp.mvp.bean.MineCarDate;
import com.lc.liankangapp.mvp.bean.MineDate;
import com.lc.liankangapp.mvp.bean.MineDingyueDate;
import com.lc.liankangapp.mvp.bean.MineMOneyDate;
import com.lc.liankangapp.mvp.bean.MineOrderBackDetailData;
import com.lc.liankangapp.mvp.bean.MineOrderBackListData;
import com.lc.liankangapp.mvp.bean.MineOrderDetailData;
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.bean.MinePicDate;
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.bean.MineScoreDate;
import com.lc.liankangapp.mvp.bean.MineShopTalkDate;
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.bean.MineTalkDate;
import com.lc.liankangapp.mvp.bean.MineVisitDate;
import com.lc.liankangapp.mvp.bean.MineZhuanjiDate;
import com.lc.liankangapp.mvp.bean.NewsData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.OrderListData;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.bean.PayResultDate;
import com.lc.liankangapp.mvp.bean.RechargeAliDate;
import com.lc.liankangapp.mvp.bean.RechargeDate;
import com.lc.liankangapp.mvp.bean.RecoedDate;
import com.lc.liankangapp.mvp.bean.RegistDate;
import com.lc.liankangapp.mvp.bean.ScoreBuildDate;
import com.lc.liankangapp.mvp.bean.ScoreDetailDate;
import com.lc.liankangapp.mvp.bean.ScoreGoodsListDate;
import com.lc.liankangapp.mvp.bean.ScoreHistoryDate;
import com.lc.liankangapp.mvp.bean.ScoreListDate;
import com.lc.liankangapp.mvp.bean.ScorePayDetailDate;
import com.lc.liankangapp.mvp.bean.ScoreShopTopDate;
import com.lc.liankangapp.mvp.bean.SearchHistoryDate;
import com.lc.liankangapp.mvp.bean.SearchHotDate;
import com.lc.liankangapp.mvp.bean.SearchListDate;
import com.lc.liankangapp.mvp.bean.SearchMusicDate;
import com.lc.liankangapp.mvp.bean.SearchVideoDate;
import com.lc.liankangapp.mvp.bean.SheetDetailData;
import com.lc.liankangapp.mvp.bean.SheetLableData;
import com.lc.liankangapp.mvp.bean.SheetTypeBean;
import com.lc.liankangapp.mvp.bean.ShengmingDate;
import com.lc.liankangapp.mvp.bean.ShopChangeDate;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.bean.ShopLikeDate;
import com.lc.liankangapp.mvp.bean.ShopSearchDate;
import com.lc.liankangapp.mvp.bean.ShopTalkDate;
import com.lc.liankangapp.mvp.bean.ShoucangDate;
import com.lc.liankangapp.mvp.bean.SleepAudioData;
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData;
import com.lc.liankangapp.mvp.bean.SleepTypeData;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.bean.TingDanListResult;
import com.lc.liankangapp.mvp.bean.TuijianMoreDate;
import com.lc.liankangapp.mvp.bean.UserGetDate;
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.bean.VipDate;
import com.lc.liankangapp.mvp.bean.VipPayDate;
import com.lc.liankangapp.mvp.bean.XieyiDate;
import com.lc.liankangapp.mvp.bean.YinsiDate;
import com.lc.liankangapp.mvp.bean.ZhengjianDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailViedeoDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.model.UserInfoData;
import com.lc.liankangapp.mvp.presenter.SelectVideoBean;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;
import com.lc.liankangapp.wxapi.WxPayResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Common http api service
 */
public interface CommonService {
    String CONTENT_TYPE_JSON = "Content-Type: application/json; charset=UTF-8";

    @FormUrlEncoded
    @POST("lk/app/appLogin")
    Observable<LoginDate> postLogin(@FieldMap Map<String, String> maps);

    /**
     * Takes the same form-field shape as postLogin, but the reply is parsed into RegistDate
     * instead of LoginDate, so each bean has to match its own endpoint's response fields.
     */
    @FormUrlEncoded
    @POST("lk/app/regist")
    Observable<RegistDate> getRegist(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("lk/app/getVerifiCode")
    Observable<VfDate> getVf(@FieldMap Map<String, String> maps);

    /**
     * Generic form POST. The path argument fills the {path} placeholder, queryMaps entries are
     * added to the URL query string and maps entries go into the form body, so one request can
     * carry both kinds. The body comes back as a raw ResponseBody, and the subscriber must read or
     * close it, because OkHttp keeps the connection until the body is consumed or closed.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> postMap(
            @Path("path") String path,
            @QueryMap Map<String, String> queryMaps,
            @FieldMap Map<String, String> maps);

    /**
     * postWx and the six calls up to getVXBindWB all parse into MineWxDate, so a change to that
     * bean affects every one of them.
     */
    @FormUrlEncoded
    @POST("lk/app/appWxlogion")
    Observable<MineWxDate> postWx(@FieldMap Map<String, String> maps);

    /**
     * Same reply bean as postWx. Only the path differs, so the keys in the map have to be the ones
     * appQqlogion reads.
     */
    @FormUrlEncoded
    @POST("lk/app/appQqlogion")
    Observable<MineWxDate> postLoginQQ(@FieldMap Map<String, String> maps);

    /**
     * Despite the get prefix, this is a form POST to saveMobile. The verb comes from the
     * annotation, not from the method name.
     */
    @FormUrlEncoded
    @POST("lk/app/saveMobile")
    Observable<MineWxDate> getVXBind(@FieldMap Map<String, String> maps);

    /**
     * Posts to saveMobileByWb and reads the reply into MineWxDate, like the other calls in this
     * group.
     */
    @FormUrlEncoded
    @POST("lk/app/saveMobileByWb")
    Observable<MineWxDate> getWBBind(@FieldMap Map<String, String> maps);

    /**
     * The savePassword reply is also parsed into MineWxDate rather than NullDate, unlike the
     * password change in postChangePwd.
     */
    @FormUrlEncoded
    @POST("lk/app/savePassword")
    Observable<MineWxDate> postWxSetPas(@FieldMap Map<String, String> maps);

    /**
     * Counterpart of getVXBind that posts to saveMobileByQq. Only the path differs.
     */
    @FormUrlEncoded
    @POST("lk/app/saveMobileByQq")
    Observable<MineWxDate> getVXBindQQ(@FieldMap Map<String, String> maps);

    /**
     * Although the name reads like a binding call, this posts to appWblogion. Go by the path, not
     * the name.
     */
    @FormUrlEncoded
    @POST("lk/app/appWblogion")
    Observable<MineWxDate> getVXBindWB(@FieldMap Map<String, String> maps);

    /**
     * Sends the map as form fields to getUserForMobile and parses the reply into MineAddDate.
     */
    @FormUrlEncoded
    @POST("lk/app/user/getUserForMobile")
    Observable<MineAddDate> getTelFriend(@FieldMap Map<String, String> maps);

    /**
     * Reads the user's album list from getMyAlbum into MineZhuanjiDate. The fields are sent in a
     * POST body, not as query parameters.
     */
    @FormUrlEncoded
    @POST("lk/app/user/getMyAlbum")
    Observable<MineZhuanjiDate> postMineZhuanjiList(@FieldMap Map<String, String> maps);

    /**
     * Posts to getMyVoice, not to a subscription path, and parses the reply into MineDingyueDate.
     */
    @FormUrlEncoded
    @POST("lk/app/user/getMyVoice")
    Observable<MineDingyueDate> postDingyueList(@FieldMap Map<String, String> maps);

    /**
     * Posts to getAlbumInfo. The video side of the same album is fetched separately, by
     * getZhuanjiDetailVideo, as a GET.
     */
    @FormUrlEncoded
    @POST("lk/app/album/getAlbumInfo")
    Observable<ZhuanjiDetailDate> postZhuanjiDetail(@FieldMap Map<String, String> maps);

    /**
     * Wallet history from getWalletHistory, parsed into RecoedDate. Any keys the server reads
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST("lk/app/wallet/getWalletHistory")
    Observable<RecoedDate> getRecord(@FieldMap Map<String, String> maps);

    /**
     * Reads the photo list. saveMyPhoto below adds to it, and getDelPic near the end removes from
     * it with a GET.
     */
    @FormUrlEncoded
    @POST("lk/app/photo/getMyPhoto")
    Observable<MinePicDate> getMinePic(@FieldMap Map<String, String> maps);

    /**
     * Replies to saveMyPhoto parse into NullDate, the bean shared by many of the write calls in
     * this interface.
     */
    @FormUrlEncoded
    @POST("lk/app/photo/saveMyPhoto")
    Observable<NullDate> postMinePic(@FieldMap Map<String, String> maps);

    /**
     * Sends the edited profile fields to updateUserInfo as a form body. The current values are
     * read through getUserInfoEdit, which uses a GET.
     */
    @FormUrlEncoded
    @POST("lk/app/user/updateUserInfo")
    Observable<NullDate> getUserInfoChane(@FieldMap Map<String, String> maps);

    /**
     * Posts to updateMobile. This is a separate endpoint from the saveMobile variants used by the
     * social-login group.
     */
    @FormUrlEncoded
    @POST("lk/app/user/updateMobile")
    Observable<NullDate> postBindTel(@FieldMap Map<String, String> maps);

    /**
     * Posts to changePwdByPwd. The forgetPwd route further down is a GET with query parameters
     * instead.
     */
    @FormUrlEncoded
    @POST("lk/app/user/changePwdByPwd")
    Observable<NullDate> postChangePwd(@FieldMap Map<String, String> maps);

    /**
     * Posts to indent/getIndentList. The order calls under order/ further down are a separate set
     * of endpoints.
     */
    @FormUrlEncoded
    @POST("lk/app/indent/getIndentList")
    Observable<OrderListData> getOrderList(@FieldMap Map<String, String> maps);

    /**
     * Despite the get prefix, this posts to addToCart. The cart's read, update and remove calls
     * further down are GETs.
     */
    @FormUrlEncoded
    @POST("lk/app/shopcart/addToCart")
    Observable<NullDate> postGetCar(@FieldMap Map<String, String> maps);

    /**
     * Here the map values are Object, so Retrofit turns each one into a form string through the
     * converter's string conversion, which by default calls toString(). A list value would
     * therefore be sent as its toString() text, not as repeated fields.
     */
    @FormUrlEncoded
    @POST("lk/app/order/saveOrder")
    Observable<BuildOrderDate> postBuildOrder(@FieldMap Map<String, Object> maps);

    /**
     * Prepay request to wxOrderPrePay. It parses into WxPayResult from the wxapi package, not into
     * a bean from mvp.bean.
     */
    @FormUrlEncoded
    @POST("lk/app/wxpay/wxOrderPrePay")
    Observable<WxPayResult> postWxPay(@FieldMap Map<String, String> maps);

    /**
     * Prepay request to aliOrderPrePay, parsed into AliPayResult from the sanfang.ali package. It
     * takes the same String-valued form map as postWxPay.
     */
    @FormUrlEncoded
    @POST("lk/app/alipay/aliOrderPrePay")
    Observable<AliPayResult> postAliPay(@FieldMap Map<String, String> maps);

    /**
     * Uses the same getCommentList endpoint as getCommentListRequest below. This one takes String
     * values and parses into TalkDate; the other takes Object values and parses into CommentData.
     */
    @FormUrlEncoded
    @POST("lk/app/comment/getCommentList")
    Observable<TalkDate> getTalk(@FieldMap Map<String, String> maps);

    /**
     * Posts to getMyCommentList and parses the reply into MineTalkDate. Removal is handled by
     * postDelTalk, which despite its name is a GET.
     */
    @FormUrlEncoded
    @POST("lk/app/comment/getMyCommentList")
    Observable<MineTalkDate> postgetTalkList(@FieldMap Map<String, String> maps);

    /**
     * Posts to goodsComment/saveComment, a different endpoint from comment/saveComment, which
     * postTalk and addCommentRequest use.
     */
    @FormUrlEncoded
    @POST("lk/app/goodsComment/saveComment")
    Observable<NullDate> postOrderTalk(@FieldMap Map<String, String> maps);

    /**
     * Reads saved search terms. postSearchHistoryDel below clears them with the same form
     * encoding.
     */
    @FormUrlEncoded
    @POST("lk/app/searchHistory/getSearchHistory")
    Observable<SearchHistoryDate> postSearchHistory(@FieldMap Map<String, String> maps);

    /**
     * Posts to deleteSearchHistory and parses the reply into NullDate.
     */
    @FormUrlEncoded
    @POST("lk/app/searchHistory/deleteSearchHistory")
    Observable<NullDate> postSearchHistoryDel(@FieldMap Map<String, String> maps);

    /**
     * Unlike the form calls, the whole map becomes the request body and is serialized by the
     * converter registered on the Retrofit instance; with a JSON converter it becomes one JSON
     * object. The path is also outside the lk/app tree.
     */
    @POST("v2.0/qs_my/info")
    Observable<BaseResponse> postRequest(@Body Map<String, String> body);

    /**
     * Each query-map entry is appended to the URL as name=value. Object values go through the same
     * string conversion as form fields, so a null key or value is rejected here too.
     */
    @GET("app/platform/getIsDownload")
    Observable<BaseResponse> getDownloadIsShow(@QueryMap Map<String, Object> maps);

    /**
     * Every cart call here, including update and remove, is a GET, so all their inputs end up in
     * the URL query string.
     */
    @GET("lk/app/shopcart/getCart")
    Observable<MineCarDate> getMineCarList(@QueryMap Map<String, String> maps);

    /**
     * Sends the cart update to updateShopcart as query parameters and parses the reply into
     * NullDate.
     */
    @GET("lk/app/shopcart/updateShopcart")
    Observable<NullDate> getChangeCarList(@QueryMap Map<String, String> maps);

    /**
     * Removes cart lines through removeByStgoodsId. Which items are removed depends only on the
     * query keys the caller supplies.
     */
    @GET("lk/app/shopcart/removeByStgoodsId")
    Observable<NullDate> getDelCarList(@QueryMap Map<String, String> maps);

    //文件上传
    @Multipart
    @POST("lk/oss/uploadVoice")
    Observable<BaseResponse> uploadAudio(@Part MultipartBody.Part file);

    //上传单个文件
    @Multipart
    @POST("lk/oss/uploadOneImg")
    Observable<BaseResponse> upLoadFile(@Part MultipartBody.Part file);

    //上传多个文件
    @Multipart
    @POST("lk/oss/uploadManyImg")
    Observable<BaseResponse> upLoadFiles(@Part List<MultipartBody.Part> mParts);

    //问答社区--社区列表
    @FormUrlEncoded
    @POST("lk/app/circle/getCircleAll")
    Observable<OtherQuanziDate> getAllQuanzi(@FieldMap Map<String, String> maps);

    //问答社区--发布问答
    @FormUrlEncoded
    @POST("lk/app/circle/saveCircle")
    Observable<BaseResponse> sendCricle(@FieldMap Map<String, Object> map);


    @Multipart
    @POST("lk/oss/uploadVideo")
    Observable<BaseResponse> uploadVideo(@Part MultipartBody.Part file);

    //发布评论
    @FormUrlEncoded
    @POST("lk/app/comment/saveComment")
    Observable<BaseResponse> addCommentRequest(@FieldMap Map<String, Object> maps);

    //获取单个视频信息
    @GET("lk/app/video/getVideoById")
    Observable<AudioMvData> getAudioMvRequest(@QueryMap Map<String, Object> maps);

    //获取更多的视频
    @GET("lk/app/video/getVideoById")
    Observable<AudioMvData> getMoreMvRequest(@QueryMap Map<String, Object> maps);

    //获取视频列表
    @GET("lk/app/video/getVideoAll")
    Observable<SelectVideoBean> getSelectMvList(@QueryMap Map<String, Object> maps);

    //新闻---获取新闻列表
    @GET("lk/app/hotInformation/getInformationList")
    Observable<NewsData> getNewsList(@QueryMap Map<String, Object> maps);

    /**
     * Same getCommentList endpoint as getTalk. Object values are converted with toString(), and
     * the reply is read into CommentData.
     */
    @FormUrlEncoded
    @POST("lk/app/comment/getCommentList")
    Observable<CommentData> getCommentListRequest(@FieldMap Map<String, Object> maps);

    /**
     * Same saveComment endpoint as addCommentRequest, but it takes String values, where
     * addCommentRequest takes Object values. Both return BaseResponse.
     */
    @FormUrlEncoded
    @POST("lk/app/comment/saveComment")
    Observable<BaseResponse> postTalk(@FieldMap Map<String, String> maps);

    /**
     * getMessageList and getMessageInfo both parse into MessageListData, so a single-message reply
     * is read through the list bean.
     */
    @GET("lk/app/message/getMessageList")
    Observable<MessageListData> getMessageList(@QueryMap Map<String, Object> maps);

    /**
     * Detail call for one message. Its query map is sent the same way as the list call's.
     */
    @GET("lk/app/message/getMessageInfo")
    Observable<MessageListData> getMessageInfo(@QueryMap Map<String, Object> maps);

    /**
     * Fetches the home page data. getOtherHotAudio and getOtherSelectAudio reuse the same
     * HomeResponseData bean.
     */
    @GET("lk/app/home/page")
    Observable<HomeResponseData> getHomeDataRequest(@QueryMap Map<String,Object> maps);

    //播放历史
    @GET("lk/app/played_history/getPlayHistory")
    Observable<HistoryVoiceData> getHistoryVoice (@QueryMap Map<String,Object> maps);

    /**
     * Reads hotVoiceList into HomeResponseData, the same bean the home page call uses.
     */
    @GET("lk/app/home/hotVoiceList")
    Observable<HomeResponseData> getOtherHotAudio(@QueryMap Map<String,Object> maps);

    /**
     * Reads voiceList into HomeResponseData as well, so all three home calls share one response
     * shape on the client.
     */
    @GET("lk/app/home/voiceList")
    Observable<HomeResponseData> getOtherSelectAudio(@QueryMap Map<String,Object> maps);

    /**
     * Fetches the sleep categories into SleepTypeData. getSleepList and getSingMenu then read the
     * content for a selection.
     */
    @GET("lk/app/sleep/getSleepType")
    Observable<SleepTypeData> getSleepFistType(@QueryMap Map<String,Object> maps);

    /**
     * Reads getSleepList into SleepAudioInfoData. The selection keys are sent as query parameters.
     */
    @GET("lk/app/sleep/getSleepList")
    Observable<SleepAudioInfoData> getSleepList(@QueryMap Map<String,Object> maps);

    /**
     * Reads getSingMenu into SleepAudioData, a different bean from getSleepList's.
     */
    @GET("lk/app/sleep/getSingMenu")
    Observable<SleepAudioData> getSingMenu(@QueryMap Map<String,Object> maps);

    /**
     * Reads voice/getHotVoice into HotVoiceData. getMyCollectPlay and getMyPlayList also parse
     * into this bean.
     */
    @GET("lk/app/voice/getHotVoice")
    Observable<HotVoiceData> getHotVoice(@QueryMap Map<String,Object> maps);

    /**
     * Fetches one voice item from getVoiceById into AudioInfoData.
     */
    @GET("lk/app/voice/getVoiceById")
    Observable<AudioInfoData> getAudioInfo(@QueryMap Map<String,Object> maps);

    /**
     * Hits delPlayHistory and returns BaseResponse. delSingleHistoryVoice below uses
     * delPlayHistoryById and returns NullDate.
     */
    @GET("lk/app/played_history/delPlayHistory")
    Observable<BaseResponse> delHistoryVoice(@QueryMap Map<String,Object> maps);

    /**
     * Deletion by id through a GET. The id has to be in the query map.
     */
    @GET("lk/app/played_history/delPlayHistoryById")
    Observable<NullDate> delSingleHistoryVoice(@QueryMap Map<String,Object> maps);

    /**
     * Overloads getUserInfo further down, told apart by its parameter list. It fills {path}, sends
     * queryMaps as query parameters and returns a Single that emits exactly one List<UserInfoData>
     * or an error.
     */
    @GET("{path}")
    Single<List<UserInfoData>> getUserInfo(@Path("path") String path, @QueryMap Map<String, String> queryMaps);

    @GET
    Observable<ResponseBody> getWithUrl(@Url String url, @QueryMap Map<String, String> queryMaps);

    /**
     * Sends the collection toggle to isFileCollections as a GET and reads only a BaseResponse
     * back.
     */
    @GET("lk/app/fileCollections/isFileCollections")
    Observable<BaseResponse> setCollectAudio(@QueryMap Map<String,Object> maps);

    /**
     * Object values are form-encoded through toString(). The reply is parsed into SheetTypeBean.
     */
    @FormUrlEncoded
    @POST("lk/app/playlist/getPlayListAll")
    Observable<SheetTypeBean> getSheetRequest(@FieldMap Map<String,Object> maps);

    /**
     * Reads the style labels from getStyle into SheetLableData.
     */
    @GET("lk/app/style/getStyle")
    Observable<SheetLableData> getSheetLableRequest(@QueryMap Map<String,Object> maps);

    /**
     * Form POST to getPlayListById. getMyPlayListInfo reuses SheetDetailData for a different
     * endpoint.
     */
    @FormUrlEncoded
    @POST("lk/app/playlist/getPlayListById")
    Observable<SheetDetailData> getSheetDetailRequest(@FieldMap Map<String,Object> maps);

    /**
     * Sends the collect action on a play list as a GET to playlist/collections, with a
     * BaseResponse result.
     */
    @GET("lk/app/playlist/collections")
    Observable<BaseResponse> addCollectionsRequest(@QueryMap Map<String,Object> maps);

    /**
     * Same isAlbum endpoint as getGuanzhu. This variant takes Object values and parses into
     * BaseResponse; the other takes String values and parses into DingyueDate.
     */
    @GET("lk/app/take/isAlbum")
    Observable<BaseResponse> addDingyueRequest(@QueryMap Map<String,Object> maps);

    //问答社区 点赞
    @GET("lk/app/circle/clickCircle")
    Observable<BaseResponse> getLikeQuanzi(@QueryMap Map<String,Object> maps);

    //我收藏的歌单
    @GET("lk/app/playlist/getMyCollectPlay")
    Observable<HotVoiceData> getMyCollectPlay(@QueryMap Map<String,Object> maps);

    //删除评论
    @GET("lk/app/comment/removeComment")
    Observable<BaseResponse> postDelTalk(@QueryMap Map<String,String> maps);

    //首页--搜索页面--关键字搜索
    @GET("lk/app/searchHistory/getSearchDynamic")
    Observable<ArrayData> postSearchList(@QueryMap Map<String,Object> maps);

    //我的歌单
    @GET("lk/app/playlist/getMyPlayList")
    Observable<HotVoiceData> getMyPlayList(@QueryMap Map<String,Object> maps);

    //我的歌单详情
    @GET("lk/app/playlist/getMyPlayListInfo")
    Observable<TingDanListResult> getMyPlayListInfoTwo(@QueryMap Map<String,Object> maps);


    //创建歌单
    @FormUrlEncoded
    @POST("lk/app/playlist/saveMyPlayList")
    Observable<BaseResponse> createSheet(@FieldMap Map<String,Object> maps);

    //我的歌单详情获取歌的列表
    @GET("lk/app/playlist/getMyPlayListInfo")
    Observable<SheetDetailData> getMyPlayListInfo(@QueryMap Map<String,Object> maps);

    //我的歌单详情-删除
    @GET("lk/app/playlist/deletePlayVoice")
    Observable<NullDate> getMyPlayListDel(@QueryMap Map<String,String> maps);

    //歌单详情编辑提交
    @FormUrlEncoded
    @POST("lk/app/playlist/updatePlayList")
    Observable<NullDate> upMyPlayListInfo(@FieldMap Map<String,String> maps);

    //搜索全部
    @GET("lk/app/voice/searchVoiceAll")
    Observable<SearchMusicDate> getSearchMusic(@QueryMap Map<String,String> maps);

    //音乐搜索
    @GET("lk/app/voice/searchVoice")
    Observable<SearchListDate> getMusicSearchList(@QueryMap Map<String,String> maps);

    //批量添加到歌单
    @FormUrlEncoded
    @POST("lk/app/playlist/addVoiceToPlayListBatch")
    Observable<NullDate> upMusicSearchList(@FieldMap Map<String,String> maps);

    //我的关注
    @GET("lk/app/user/getAttention")
    Observable<FansDate> getFans(@QueryMap Map<String,String> maps);

    //热门搜索
    @GET("lk/app/hotSearch/getHotSearch")
    Observable<SearchHotDate> postHotKey(@QueryMap Map<String,String> maps);

    //关注 取关
    @GET("lk/app/user/attentions")
    Observable<NullDate> getFellow(@QueryMap Map<String,String> maps);

    //视频播放次数加一
    @GET("lk/app/circle/viewTimesPlay")
    Observable<NullDate> getVideoAddOne(@QueryMap Map<String,String> maps);

    //我的会员
    @GET("lk/app/user/getVIPInfo")
    Observable<VipDate> getVip(@QueryMap Map<String,String> maps);

    //购买会员
    @GET("lk/app/order/saveVipOrder")
    Observable<VipPayDate> getVipPay(@QueryMap Map<String,String> maps);

    //专辑详情视频
    @GET("lk/app/video/getVideoByAlbumIdList")
    Observable<ZhuanjiDetailViedeoDate> getZhuanjiDetailVideo(@QueryMap Map<String,String> maps);

    //获取声明
    @GET("lk/app/platform/getSalesReturn")
    Observable<ShengmingDate> getShengmingBack(@QueryMap Map<String,String> maps);

    //商城 申请售后
    @GET("lk/app/refund/apply")
    Observable<NullDate> getGoodsApply(@QueryMap Map<String,String> maps);

    //资质证件
    @GET("lk/app/platform/getCertificate")
    Observable<ZhengjianDate> getZhengjian(@QueryMap Map<String,String> maps);

    //用户协议
    @GET("lk/app/platform/getAgreement")
    Observable<XieyiDate> getXieyi(@QueryMap Map<String,String> maps);

    //关于我们
    @GET("lk/app/platform/getIntroduce")
    Observable<GuanYuDate> getGuanyu(@QueryMap Map<String,String> maps);

    //注销
    @GET("lk/app/user/cancelled")
    Observable<NullDate> getZhuxiao(@QueryMap Map<String,String> maps);

    //隐私协议
    @GET("lk/app/platform/getYsty")
    Observable<YinsiDate> getYsxy(@QueryMap Map<String,String> maps);

    //编辑资料
    @GET("lk/app/user/getUserData")
    Observable<UserGetDate> getUserInfoEdit(@QueryMap Map<String,String> maps);

    //商场地址
    @GET("lk/app/userAddress/getUserAddressList")
    Observable<AddressListDate> getAddressList(@QueryMap Map<String,String> maps);

    //地址删除
    @GET("lk/app/userAddress/removeUserAddress")
    Observable<NullDate> getAddressDel(@QueryMap Map<String,String> maps);

    //地址详情
    @GET("lk/app/userAddress/userAddressInfo")
    Observable<MineAddressGetDate> getAddressInfo(@QueryMap Map<String,String> maps);

    //地址修改提交
    @GET("lk/app/userAddress/updateUserAddress")
    Observable<NullDate> getAddressChange(@QueryMap Map<String,String> maps);

    //默认设置
    @GET("lk/app/userAddress/isDefault")
    Observable<NullDate> getAddressSet(@QueryMap Map<String,String> maps);

    //新增地址
    @GET("lk/app/userAddress/saveUserAddress")
    Observable<NullDate> getAddressBuild(@QueryMap Map<String,String> maps);

    //拉黑
    @GET("lk/app/userBlack/isBlack")
    Observable<NullDate> getBlack(@QueryMap Map<String,String> maps);

    //我的收益
    @GET("lk/app/wallet/getMyWallet")
    Observable<MineMOneyDate> getMineMoney(@QueryMap Map<String,String> maps);

    //默认地址
    @GET("lk/app/userAddress/getDefault")
    Observable<MineAddressDate> getAddress(@QueryMap Map<String,String> maps);

    //黑名单列表
    @GET("lk/app/userBlack/getBlackList")
    Observable<BlackDate> getBlackList(@QueryMap Map<String,String> maps);

    //用户信息
    @GET("lk/app/user/getUserInfo")
    Observable<UserInfoDate> getUserInfo(@QueryMap Map<String,String> maps);

    //订单详情
    @GET("lk/app/order/getOrderInfo")
    Observable<MineOrderDetailData> getOrderDetail(@QueryMap Map<String,String> maps);

    //余额支付
    @GET("lk/app/wallet/balancePay")
    Observable<PayResultDate> getPay(@QueryMap Map<String,String> maps);

    //我的积分
    @GET("lk/app/wallet/getMyIntegration")
    Observable<MineScoreDate> getMineScore(@QueryMap Map<String,String> maps);

    //我的订单
    @GET("lk/app/order/getOrderList")
    Observable<MineOrderListData> getMineOrderList(@QueryMap Map<String,String> maps);

    //取消订单
    @GET("lk/app/order/cancelOrder")
    Observable<NullDate> getOrderListBack(@QueryMap Map<String,String> maps);

    //删除
    @GET("lk/app/order/removeOrder")
    Observable<NullDate> getOrderListDel(@QueryMap Map<String,String> maps);

    //确认收货
    @GET("lk/app/order/confirmReceipt")
    Observable<NullDate> getOrderListGet(@QueryMap Map<String,String> maps);

    //商品收藏
    @GET("lk/app/goodsUser/isGoodsCollections")
    Observable<ShoucangDate> getGoodsFellow(@QueryMap Map<String,String> maps);

    //积分商城菜单
    @GET("lk/app/integralGoods/getIntegralMenu")
    Observable<ScoreShopTopDate> getScoreTop(@QueryMap Map<String,String> maps);

    //积分商品列表
    @GET("lk/app/integralGoods/getIntegralList")
    Observable<ScoreGoodsListDate> getScoreBottom(@QueryMap Map<String,String> maps);

    //商场详情
    @GET("lk/app/integralGoods/getIntegralInfo")
    Observable<ScoreDetailDate> getScoreDetail(@QueryMap Map<String,String> maps);

    //商场详情 兑换
    @GET("lk/app/integralOrder/saveIntOrder")
    Observable<ScoreBuildDate> getScoreBuildOrder(@QueryMap Map<String,String> maps);

    //积分兑换订单
    @GET("lk/app/integralOrder/list")
    Observable<ScoreHistoryDate> getScoreHistory(@QueryMap Map<String,String> maps);

    //积分兑换订单详情
    @GET("lk/app/integralOrder/info")
    Observable<ScorePayDetailDate> getScorePayDetail(@QueryMap Map<String,String> maps);

    //积分兑换
    @GET("lk/app/wallet/integralWalletPay")
    Observable<PayResultDate> getScorePay(@QueryMap Map<String,String> maps);

    //积分兑换
    @FormUrlEncoded
    @POST("lk/app/wxpay/wxIntegralPrePay")
    Observable<WxPayResult> postScoreWxPay(@FieldMap Map<String,String> maps);

    //积分兑换
    @FormUrlEncoded
    @POST("lk/app/alipay/aliIntegralPrePay")
    Observable<AliPayResult> postScoreAliPay(@FieldMap Map<String,String> maps);

    //积分记录
    @FormUrlEncoded
    @POST("lk/app/wallet/getIntegralHistory")
    Observable<ScoreListDate> postScoreList(@FieldMap Map<String,String> maps);

    //售后订单
    @GET("lk/app/refund/list")
    Observable<MineOrderBackListData> getMineBackOrderList(@QueryMap Map<String,String> maps);

    //售后订单详情
    @GET("lk/app/refund/info")
    Observable<MineOrderBackDetailData> getMineBackOrderDetail(@QueryMap Map<String,String> maps);

    //删除
    @GET("lk/app/refund/remove")
    Observable<NullDate> getMineBackOrderDel(@QueryMap Map<String,String> maps);

    //充值
    @GET("lk/app/wallet/payRecharge")
    Observable<RechargeAliDate> getYuePayAli(@QueryMap Map<String,String> maps);

    //充值
    @GET("lk/app/wallet/payRecharge")
    Observable<RechargeDate> getYuePayWx(@QueryMap Map<String,String> maps);

    //我的
    @GET("lk/app/user/getUser")
    Observable<MineDate> getMine(@QueryMap Map<String,String> maps);

    //设置支付密码
    @GET("lk/app/wallet/updateTradersPassword")
    Observable<NullDate> getPayPasChange(@QueryMap Map<String,String> maps);

    //首页 品牌列表
    @GET("lk/app/goodsMenu/page")
    Observable<ShopHomeDate> getShopHome(@QueryMap Map<String,String> maps);

    //首页 品牌商品
    @GET("lk/app/goodsMenu/goodsList")
    Observable<ShopChangeDate> getShopChangeGoods(@QueryMap Map<String,String> maps);

    //首页 推荐商品
    @GET("lk/app/goodsMenu/goodsListMore")
    Observable<TuijianMoreDate> getShopLike(@QueryMap Map<String,String> maps);

    //首页 推荐商品
    @GET("lk/app/goodsMenu/likeGoods")
    Observable<ShopLikeDate> getShopLikeMore(@QueryMap Map<String,String> maps);

    //商城---分类tab
    @GET("lk/app/goodsType/list")
    Observable<ShopFenLeiDate> getShopFenLei(@QueryMap Map<String,String> maps);

    //商城---分类tab---商品列表
    @GET("lk/app/goods/list")
    Observable<ShopSearchDate> getShopSearch(@QueryMap Map<String,String> maps);

    //商城---分类tab---商品详情
    @GET("lk/app/goods/info")
    Observable<ShopDetailDate> getShopDetail(@QueryMap Map<String,String> maps);

    //商城---分类tab---商品规格
    @GET("lk/app/goods/getGoodsStandard")
    Observable<CarInfoDate> getCarInfo(@QueryMap Map<String,String> maps);

    //商城---分类tab---商品列表---评论
    @GET("lk/app/goodsComment/list")
    Observable<ShopTalkDate> getShopTalk(@QueryMap Map<String,String> maps);


    //定阅号列表
    @GET("lk/app/take/isAlbum")
    Observable<DingyueDate> getGuanzhu(@QueryMap Map<String,String> maps);

    //充值说明
    @GET("lk/app/platform/getCzsm")
    Observable<CZSMDate> getCZSM(@QueryMap Map<String,String> maps);

    //我的足迹
    @GET("lk/app/goodsHistory/getGoodsHistory")
    Observable<LookListDate> getLookList(@QueryMap Map<String,String> maps);

    //我的足迹----删除
    @GET("lk/app/goodsHistory/remove")
    Observable<NullDate> getLooKDel(@QueryMap Map<String,String> maps);

    /**
     * Posts nothing in a body: the GET to removeUserGoodsAll carries its selection in query
     * parameters. The list it affects is read by getShoucangList from goods/getUserGoods.
     */
    @GET("lk/app/goodsUser/removeUserGoodsAll")
    Observable<NullDate> getShoucangDel(@QueryMap Map<String,String> maps);

    //绑定提现账号
    @GET("lk/app/user/saveBinding")
    Observable<BindResuleDate> getBindSF(@QueryMap Map<String,String> maps);

    /**
     * The path sits under goods/ while the matching removal sits under goodsUser/. The reply is
     * parsed into MineShoucangDate.
     */
    @GET("lk/app/goods/getUserGoods")
    Observable<MineShoucangDate> getShoucangList(@QueryMap Map<String,String> maps);

    //签到
    @GET("lk/app/home/sing")
    Observable<NullDate> getSing(@QueryMap Map<String,String> maps);

    //是否已设置支付密码
    @GET("lk/app/wallet/hasTradersPassword")
    Observable<IfHaveDate> getIfHavePas(@QueryMap Map<String,String> maps);

    //查询是否绑定了第三方
    @GET("lk/app/user/hasBinding")
    Observable<MineBindDate> getIfBindSF(@QueryMap Map<String,String> maps);

    //合作广告
    @GET("lk/app/cooperation/getCooperation")
    Observable<MineAdDate> getAdInfo(@QueryMap Map<String,String> maps);

    //我的邀请
    @GET("lk/app/newInvitation/getNewInvitation")
    Observable<MineVisitDate> getVisitInfo(@QueryMap Map<String,String> maps);

    /**
     * Sent as a GET to forgetPwd, so every map entry becomes a query parameter and the reply is
     * parsed into NullDate.
     */
    @GET("lk/app/user/forgetPwd")
    Observable<NullDate> getForget(@QueryMap Map<String,String> maps);

    /**
     * Removes from the photo list read by getMinePic. Which photo is removed depends entirely on
     * the query keys the caller supplies.
     */
    @GET("lk/app/photo/delMyPhoto")
    Observable<NullDate> getDelPic(@QueryMap Map<String,String> maps);

    //搜索--视频
    @GET("lk/app/video/searchVideo")
    Observable<SearchVideoDate> getSearchVideo(@QueryMap Map<String,String> maps);

    //问答社区--删除
    @GET("lk/app/circle/removeCircle")
    Observable<NullDate> getDelQuanzi(@QueryMap Map<String,String> maps);

    //我发布的动态
    @GET("lk/app/circle/getMyCircle")
    Observable<MineQuanziDate> getMineQuanzi(@QueryMap Map<String,String> maps);

    //商品评论
    @GET("lk/app/goodsComment/list")
    Observable<MineShopTalkDate> getMineShopTalk(@QueryMap Map<String,String> maps);

}
