/*
 * Lists backend requests as one method each. Each method returns an RxJava Observable or a
 * Retrofit Call of the class its reply is parsed into. An Observable sends nothing until
 * subscribed and sends again for each new subscription; with Retrofit's RxJava adapter, a non-2xx
 * reply arrives in onError as an HttpException. A Call sends only on execute() or enqueue() and
 * runs once, so a retry needs clone(). Several paths are declared twice with different reply
 * classes or extra fields, and many write calls share CurJson. Retrofit leaves out any @Field
 * whose value is null, but sends an empty String as an empty value.
 */
package com.melnolio.www.mvp.model.api.service;

import com.melnolio.www.app.net.response.ActivityFormindexResponse;
import com.melnolio.www.app.net.response.ActivityFormshareRecodeResponse;
import com.melnolio.www.app.net.response.ActivityformReceiveResponse;
import com.melnolio.www.app.net.response.ActivitygetShareUrlResponse;
import com.melnolio.www.app.net.response.AdgetadcreateResponse;
import com.melnolio.www.app.net.response.AdgetadeditResponse;
import com.melnolio.www.app.net.response.AdgetdynamicGetGodResponse;
import com.melnolio.www.app.net.response.AdgetgetshareurlResponse;
import com.melnolio.www.app.net.response.AdgetposterResponse;
import com.melnolio.www.app.net.response.AdgetreplaceBeforeResponse;
import com.melnolio.www.app.net.response.AdgetreplaceSubmitResponse;
import com.melnolio.www.app.net.response.AuthenticationstatusResponse;
import com.melnolio.www.app.net.response.BeforeAllMapCollectResponse;
import com.melnolio.www.app.net.response.CardSetColleagueResponse;
import com.melnolio.www.app.net.response.CardShowStyleDoneResponse;
import com.melnolio.www.app.net.response.CardShowStyleEditResponse;
import com.melnolio.www.app.net.response.CardbasicInfoResponse;
import com.melnolio.www.app.net.response.CardcolleagueResponse;
import com.melnolio.www.app.net.response.CardlabelResponse;
import com.melnolio.www.app.net.response.CardsetBaseInfoResponse;
import com.melnolio.www.app.net.response.CheckClipboardResponse;
import com.melnolio.www.app.net.response.CommissionindexResponse;
import com.melnolio.www.app.net.response.CommissionrecordResponse;
import com.melnolio.www.app.net.response.CommissionunbookedResponse;
import com.melnolio.www.app.net.response.CoupongetPosterResponse;
import com.melnolio.www.app.net.response.CouponindexResponse;
import com.melnolio.www.app.net.response.DepartmentModifyEmployeeResponse;
import com.melnolio.www.app.net.response.DepartmentaddEmployeeResponse;
import com.melnolio.www.app.net.response.DepartmentapplyResponse;
import com.melnolio.www.app.net.response.DepartmentrefuseResponse;
import com.melnolio.www.app.net.response.FlGetGoodsInfoResponse;
import com.melnolio.www.app.net.response.FlSearchTitleResponse;
import com.melnolio.www.app.net.response.Flfood1Response;
import com.melnolio.www.app.net.response.ForgetSmsResponse;
import com.melnolio.www.app.net.response.GodFollowBeforeResponse;
import com.melnolio.www.app.net.response.GodfollowDivSubmitResponse;
import com.melnolio.www.app.net.response.GodfollowSubmitResponse;
import com.melnolio.www.app.net.response.GoodsSettingIndexResponse;
import com.melnolio.www.app.net.response.GoodsSettingsetRecommendResponse;
import com.melnolio.www.app.net.response.ImgenResponse;
import com.melnolio.www.app.net.response.ImgodinfoResponse;
import com.melnolio.www.app.net.response.IndexHideResponse;
import com.melnolio.www.app.net.response.IndexgetInterestLabelResponse;
import com.melnolio.www.app.net.response.IndexindexResponse;
import com.melnolio.www.app.net.response.IndexsaveInterestLabelResponse;
import com.melnolio.www.app.net.response.IndexsearchResponse;
import com.melnolio.www.app.net.response.InvoiceLogResponse;
import com.melnolio.www.app.net.response.InvoiceconfirmResponse;
import com.melnolio.www.app.net.response.InvoicemanageResponse;
import com.melnolio.www.app.net.response.InvoiceretryResponse;
import com.melnolio.www.app.net.response.JobcardinfoResponse;
import com.melnolio.www.app.net.response.LiveRoom_CancelLiveResponse;
import com.melnolio.www.app.net.response.LiveRoom_addProposalResponse;
import com.melnolio.www.app.net.response.LiveRoom_closeLiveResponse;
import com.melnolio.www.app.net.response.LiveRoom_isOpenExistResponse;
import com.melnolio.www.app.net.response.LiveRoom_openLiveResponse;
import com.melnolio.www.app.net.response.LiveRoom_roomInfoResponse;
import com.melnolio.www.app.net.response.Live_editLiveResponse;
import com.melnolio.www.app.net.response.Live_zanResponse;
import com.melnolio.www.app.net.response.LoginResponse;
import com.melnolio.www.app.net.response.LoginregSmsResponse;
import com.melnolio.www.app.net.response.LoginregisterResonse;
import com.melnolio.www.app.net.response.Map_cityResponse;
import com.melnolio.www.app.net.response.MapaddressListResponse;
import com.melnolio.www.app.net.response.MapallMapCollectResponse;
import com.melnolio.www.app.net.response.MapbeforeAllMapCollectResponse;
import com.melnolio.www.app.net.response.MapbeforeCateCollectResponse;
import com.melnolio.www.app.net.response.MapbeforeCateCollectResponse2;
import com.melnolio.www.app.net.response.MapbeforeCityCollectResponse;
import com.melnolio.www.app.net.response.MapcateCollectResponse;
import com.melnolio.www.app.net.response.MapclearPhoneResponse;
import com.melnolio.www.app.net.response.MapmanageCallPhoneResponse;
import com.melnolio.www.app.net.response.MapmanageDeleteResponse;
import com.melnolio.www.app.net.response.MapmanageResponse;
import com.melnolio.www.app.net.response.MapmanageoutExcelResponse;
import com.melnolio.www.app.net.response.MapoutPhoneResponse;
import com.melnolio.www.app.net.response.MaprangeCollectResponse;
import com.melnolio.www.app.net.response.MaprecordCityCollectParamResponse;
import com.melnolio.www.app.net.response.MarketCateResponse;
import com.melnolio.www.app.net.response.MarketStoreResponse;
import com.melnolio.www.app.net.response.Market_comment_likeResponse;
import com.melnolio.www.app.net.response.Market_del_commentResponse;
import com.melnolio.www.app.net.response.Market_goods_favResponse;
import com.melnolio.www.app.net.response.Market_likeResponse;
import com.melnolio.www.app.net.response.Market_send_commentResponse;
import com.melnolio.www.app.net.response.Market_supply_favResponse;
import com.melnolio.www.app.net.response.MarketattentionResponse;
import com.melnolio.www.app.net.response.Marketbefore_publishResponse;
import com.melnolio.www.app.net.response.Marketget_user_infoResponse;
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse;
import com.melnolio.www.app.net.response.Marketgoods_is_saleResponse;
import com.melnolio.www.app.net.response.MarketindexResponse;
import com.melnolio.www.app.net.response.Marketpublish_goodsResponse;
import com.melnolio.www.app.net.response.Marketpublish_supplyResponse;
import com.melnolio.www.app.net.response.Marketsend_goods_msgResponse;
import com.melnolio.www.app.net.response.Marketsend_supply_msgResponse;
import com.melnolio.www.app.net.response.MarketsupplyResponse;
import com.melnolio.www.app.net.response.Marketsupply_detailResponse;
import com.melnolio.www.app.net.response.Marketsupply_is_saleResponse;
import com.melnolio.www.app.net.response.Marketuser_indexResponse;
import com.melnolio.www.app.net.response.MaterialIndexResponse;
import com.melnolio.www.app.net.response.MemoaddResponse;
import com.melnolio.www.app.net.response.MemodeleteResponse;
import com.melnolio.www.app.net.response.MemodetailResponse;
import com.melnolio.www.app.net.response.MemoeditResponse;
import com.melnolio.www.app.net.response.MemoindexResponse;
import com.melnolio.www.app.net.response.MemooverResponse;
import com.melnolio.www.app.net.response.MemorelationResponse;
import com.melnolio.www.app.net.response.MessageindexResponse;
import com.melnolio.www.app.net.response.MessagenoticeResponse;
import com.melnolio.www.app.net.response.MessageopenPushResponse;
import com.melnolio.www.app.net.response.MessagesubscribeResponse;
import com.melnolio.www.app.net.response.MyAfterSaleindexResponse;
import com.melnolio.www.app.net.response.MyFlResponse;
import com.melnolio.www.app.net.response.MyHistoryGoodsResponse;
import com.melnolio.www.app.net.response.MyHistoryStoreResponse;
import com.melnolio.www.app.net.response.MyHistorySupplayResponse;
import com.melnolio.www.app.net.response.MyOrderDetailResponse;
import com.melnolio.www.app.net.response.My_attentionResponse;
import com.melnolio.www.app.net.response.My_extCodeResponse;
import com.melnolio.www.app.net.response.My_fansResponse;
import com.melnolio.www.app.net.response.My_inform_beforeResponse;
import com.melnolio.www.app.net.response.My_likeResponse;
import com.melnolio.www.app.net.response.My_marketResponse;
import com.melnolio.www.app.net.response.My_market_delResponse;
import com.melnolio.www.app.net.response.My_qrResponse;
import com.melnolio.www.app.net.response.My_store_qrResponse;
import com.melnolio.www.app.net.response.My_transactionResponse;
import com.melnolio.www.app.net.response.My_walletResponse;
import com.melnolio.www.app.net.response.My_withdraw_addResponse;
import com.melnolio.www.app.net.response.MybeforeSetStoreInfoResponse;
import com.melnolio.www.app.net.response.MybindAlipayOrWechatResponse;
import com.melnolio.www.app.net.response.MybindSmsResponse;
import com.melnolio.www.app.net.response.MybindWxResponse;
import com.melnolio.www.app.net.response.MycompanyResponse;
import com.melnolio.www.app.net.response.MynoticeResponse;
import com.melnolio.www.app.net.response.MysetStoreInfoResponse;
import com.melnolio.www.app.net.response.MytipnumResponse;
import com.melnolio.www.app.net.response.MyupdesResponse;
import com.melnolio.www.app.net.response.MywithdrawalResponse;
import com.melnolio.www.app.net.response.OpportunitydeleteResponse;
import com.melnolio.www.app.net.response.OpportunitydetailResponse;
import com.melnolio.www.app.net.response.OpportunityeditResponse;
import com.melnolio.www.app.net.response.OpportunitygetStageResponse;
import com.melnolio.www.app.net.response.OpportunityindexResponse;
import com.melnolio.www.app.net.response.OpportunityrelationResponse;
import com.melnolio.www.app.net.response.Pay_alipayResponse;
import com.melnolio.www.app.net.response.Pay_create_orderResponse;
import com.melnolio.www.app.net.response.Pay_wxpayResponse;
import com.melnolio.www.app.net.response.PosterSearchResponse;
import com.melnolio.www.app.net.response.PubVersionResponse;
import com.melnolio.www.app.net.response.PublatlngResponse;
import com.melnolio.www.app.net.response.PublbsqqResponse;
import com.melnolio.www.app.net.response.PubshareResponse;
import com.melnolio.www.app.net.response.SettingpushSettingsListResponse;
import com.melnolio.www.app.net.response.SettingsIndexResponse;
import com.melnolio.www.app.net.response.SettingsPolicyResponse;
import com.melnolio.www.app.net.response.SettingsagreementResponse;
import com.melnolio.www.app.net.response.SettingsprivacyListResponse;
import com.melnolio.www.app.net.response.SettingsrepresentResponse;
import com.melnolio.www.app.net.response.SettingsrepresentTypeResponse;
import com.melnolio.www.app.net.response.SmsaddResponse;
import com.melnolio.www.app.net.response.SmsdelResponse;
import com.melnolio.www.app.net.response.SmseditResponse;
import com.melnolio.www.app.net.response.SmslistResponse;
import com.melnolio.www.app.net.response.SmslogDetailResponse;
import com.melnolio.www.app.net.response.SmslogResponse;
import com.melnolio.www.app.net.response.SmssendRecordResponse;
import com.melnolio.www.app.net.response.TaskMyInfoResponse;
import com.melnolio.www.app.net.response.TaskMySendInfoResponse;
import com.melnolio.www.app.net.response.Test;
import com.melnolio.www.app.net.response.UploadUploadAudioResonse;
import com.melnolio.www.app.net.response.UploaduploadVideoResponse;
import com.melnolio.www.app.net.response.VerbalTrickDelResponse;
import com.melnolio.www.app.net.response.VerbalTrickaddResponse;
import com.melnolio.www.app.net.response.VerbalTricklistsResponse;
import com.melnolio.www.app.net.response.Verbal_trickeditResponse;
import com.melnolio.www.app.net.response.Verbal_trickwelcomeResponse;
import com.melnolio.www.app.net.response.VideoBeforeDoneResponse;
import com.melnolio.www.app.net.response.VideoIndexResponse;
import com.melnolio.www.app.net.response.Video_video_url_collectResponse;
import com.melnolio.www.app.net.response.VideodelResponse;
import com.melnolio.www.app.net.response.VideodetailsResponse;
import com.melnolio.www.app.net.response.VideodoneResponse;
import com.melnolio.www.app.net.response.VideogetShareUrlResponse;
import com.melnolio.www.app.net.response.VideoshareDetailsResponse;
import com.melnolio.www.app.net.response.card_showStyleResponse;
import com.melnolio.www.app.net.response.commissionwithdraw_addResponse;
import com.melnolio.www.app.net.response.commissionwithdraw_listResponse;
import com.melnolio.www.app.net.response.liveMyListResponse;
import com.melnolio.www.app.net.response.live_addLiveResponse;
import com.melnolio.www.app.net.response.live_anblResponse;
import com.melnolio.www.app.net.response.live_changeCurrentGoodsResponse;
import com.melnolio.www.app.net.response.live_changeNextGoodsResponse;
import com.melnolio.www.app.net.response.live_downGoodsResponse;
import com.melnolio.www.app.net.response.live_formListResponse;
import com.melnolio.www.app.net.response.live_goodsDownListResponse;
import com.melnolio.www.app.net.response.live_goodsUpListResponse;
import com.melnolio.www.app.net.response.live_introduceResponse;
import com.melnolio.www.app.net.response.live_nextReplaceCurrentResponse;
import com.melnolio.www.app.net.response.live_reportDataResponse;
import com.melnolio.www.app.net.response.live_shareUrlResponse;
import com.melnolio.www.app.net.response.live_tipOffResponse;
import com.melnolio.www.app.net.response.live_tipOffTypeResponse;
import com.melnolio.www.app.net.response.live_upDownFormResponse;
import com.melnolio.www.app.net.response.live_upGoodsResponse;
import com.melnolio.www.app.net.response.liveallListResponse;
import com.melnolio.www.app.net.response.loginoneKeyResponse;
import com.melnolio.www.app.net.response.mapBeforeRangeCollectResponse;
import com.melnolio.www.app.net.response.myOrderindexResponse;
import com.melnolio.www.app.net.response.my_order_goods_detailResponse;
import com.melnolio.www.app.net.response.my_order_supply_detailResponse;
import com.melnolio.www.app.net.response.sendTaskdoneResponse;
import com.melnolio.www.app.net.response.settingsopenPushResponse;
import com.melnolio.www.app.net.response.settingspushSettingsListResponse;
import com.melnolio.www.app.net.response.settingspushSettingsResponse;
import com.melnolio.www.app.net.response.settingsunBindResponse;
import com.melnolio.www.app.net.response.uploaduploadFilesResponse;
import com.melnolio.www.mvp.model.ArticleDoneDelResponse;
import com.melnolio.www.mvp.model.ArticleSaveCateResponse;
import com.melnolio.www.mvp.model.ArticleUnsubResponse;
import com.melnolio.www.mvp.model.ArticledraftResponse;
import com.melnolio.www.mvp.model.ArticlegetCateResponse;
import com.melnolio.www.mvp.model.ArticlegetCateResponse2;
import com.melnolio.www.mvp.model.ArticlegetDraftResponse;
import com.melnolio.www.mvp.model.ArticlegetmpForwardSourceResponse;
import com.melnolio.www.mvp.model.ArticlesubResponse;
import com.melnolio.www.mvp.model.BeforeSendGoodsModel;
import com.melnolio.www.mvp.model.BeforeWithDrawModel;
import com.melnolio.www.mvp.model.ChatLogResponse;
import com.melnolio.www.mvp.model.HistoryResponse;
import com.melnolio.www.mvp.model.MaterialSaveCateResponse;
import com.melnolio.www.mvp.model.MaterialgetCateResponse;
import com.melnolio.www.mvp.model.OrderDetailModel;
import com.melnolio.www.mvp.model.ScanCodeModel;
import com.melnolio.www.mvp.model.SureOrderModel;
import com.melnolio.www.mvp.model.UserinfoResponse;
import com.melnolio.www.mvp.model.UserpolicyModel;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.model.entity.AdGetResponse;
import com.melnolio.www.mvp.model.entity.AddressListModel;
import com.melnolio.www.mvp.model.entity.AddressModel;
import com.melnolio.www.mvp.model.entity.AdgetgoodsPoster;
import com.melnolio.www.mvp.model.entity.AdgetgoodsPosterBeforeResponse;
import com.melnolio.www.mvp.model.entity.AdgetgoodsPosterSubmit;
import com.melnolio.www.mvp.model.entity.ArticleBean;
import com.melnolio.www.mvp.model.entity.ArticledelResponse;
import com.melnolio.www.mvp.model.entity.ArticlegetMpResponse;
import com.melnolio.www.mvp.model.entity.ArticlempForwardResponse;
import com.melnolio.www.mvp.model.entity.ArticlemyResponse;
import com.melnolio.www.mvp.model.entity.ArticlesaveItResponse;
import com.melnolio.www.mvp.model.entity.BeforeSureModel;
import com.melnolio.www.mvp.model.entity.BgmBean;
import com.melnolio.www.mvp.model.entity.CreateCompany;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.DyDetailModel;
import com.melnolio.www.mvp.model.entity.DyNewsModel;
import com.melnolio.www.mvp.model.entity.DynamicModel;
import com.melnolio.www.mvp.model.entity.DynamicaddDynamicResponse;
import com.melnolio.www.mvp.model.entity.DynamicdetailResponse;
import com.melnolio.www.mvp.model.entity.DynamicdoneDelResponse;
import com.melnolio.www.mvp.model.entity.DynamicmaterialResponse;
import com.melnolio.www.mvp.model.entity.DynamicmyDynamicResponse;
import com.melnolio.www.mvp.model.entity.DynamicnoReadResponse;
import com.melnolio.www.mvp.model.entity.GetUnread;
import com.melnolio.www.mvp.model.entity.GiftCodeBean;
import com.melnolio.www.mvp.model.entity.God;
import com.melnolio.www.mvp.model.entity.GodAi;
import com.melnolio.www.mvp.model.entity.GodDetail;
import com.melnolio.www.mvp.model.entity.GodEditBefore;
import com.melnolio.www.mvp.model.entity.GodInfo;
import com.melnolio.www.mvp.model.entity.GodOrder;
import com.melnolio.www.mvp.model.entity.GodRead;
import com.melnolio.www.mvp.model.entity.GodSourceBean;
import com.melnolio.www.mvp.model.entity.GodTagBefore;
import com.melnolio.www.mvp.model.entity.GodTags;
import com.melnolio.www.mvp.model.entity.GodsmsBeforeResponse;
import com.melnolio.www.mvp.model.entity.GoodsGet;
import com.melnolio.www.mvp.model.entity.GoodsIndex;
import com.melnolio.www.mvp.model.entity.HotListModel;
import com.melnolio.www.mvp.model.entity.ImToken;
import com.melnolio.www.mvp.model.entity.Job;
import com.melnolio.www.mvp.model.entity.JobHotResponse;
import com.melnolio.www.mvp.model.entity.JobreadlogResponse;
import com.melnolio.www.mvp.model.entity.JoinCompany;
import com.melnolio.www.mvp.model.entity.LoginBindSms;
import com.melnolio.www.mvp.model.entity.LoginCard;
import com.melnolio.www.mvp.model.entity.LoginSms;
import com.melnolio.www.mvp.model.entity.LoginsetBaseInfoResponse;
import com.melnolio.www.mvp.model.entity.MainPoster;
import com.melnolio.www.mvp.model.entity.MapinExcelResponse;
import com.melnolio.www.mvp.model.entity.MoneyShareBean;
import com.melnolio.www.mvp.model.entity.My;
import com.melnolio.www.mvp.model.entity.MyRelease;
import com.melnolio.www.mvp.model.entity.NewPoster;
import com.melnolio.www.mvp.model.entity.PayModel;
import com.melnolio.www.mvp.model.entity.PhotosListBean;
import com.melnolio.www.mvp.model.entity.PosterAdget;
import com.melnolio.www.mvp.model.entity.PosterCate;
import com.melnolio.www.mvp.model.entity.PosterFavBean;
import com.melnolio.www.mvp.model.entity.PosterInfo;
import com.melnolio.www.mvp.model.entity.PosterInfoNew;
import com.melnolio.www.mvp.model.entity.PubStart;
import com.melnolio.www.mvp.model.entity.Radar;
import com.melnolio.www.mvp.model.entity.RadarClue;
import com.melnolio.www.mvp.model.entity.RadarDesinfo;
import com.melnolio.www.mvp.model.entity.RadarInfo;
import com.melnolio.www.mvp.model.entity.ResultBean;
import com.melnolio.www.mvp.model.entity.SetBgmBean;
import com.melnolio.www.mvp.model.entity.SettingsCardResponse;
import com.melnolio.www.mvp.model.entity.StaffHome;
import com.melnolio.www.mvp.model.entity.TaskAddBefore;
import com.melnolio.www.mvp.model.entity.TaskMy;
import com.melnolio.www.mvp.model.entity.TuoKeModel;
import com.melnolio.www.mvp.model.entity.UploadImageFile;
import com.melnolio.www.mvp.model.entity.VerificationBean;
import com.melnolio.www.mvp.model.entity.godform_dataResponse;
import com.tencent.qcloud.xiaozhibo.common.widget.AudienceInfo;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit interface behind CommonRepository: one method per backend call, in the repository's
 * order. Paths are relative to the base URL, which ends in BuildConfig.API_VERSION + "/", so each
 * call goes to <host>/app/<version>/<controller>/<action>. Plain calls are form POSTs whose fields
 * are named after what the callers pass; GlobalHttpHandlerImpl adds the common fields (loginType,
 * did, ustoken, mid, platform, version, uid, sign, deviceId). List arguments go as repeated
 * "name[]" fields; the HashMap arguments go through @FieldMap. Uploads are multipart POSTs of the
 * parts the repository builds, and downloadFile is a streamed GET of an absolute URL.
 */
public interface CommonService {
    /**
     * ustoken comes from the caller's argument here. A null argument drops the field from the form
     * entirely.
     */
    @FormUrlEncoded @POST("im/getToken")
    Observable<ImToken> getIMToken(@Field("ustoken") String ustoken);

    /**
     * page goes as text, so the caller formats the number, e.g. "1". id, type and token are sent
     * as given and percent-encoded by the form encoder.
     */
    @FormUrlEncoded @POST("im/chatLog")
    Observable<ChatLogResponse> chatLog(@Field("id") String id, @Field("type") String type, @Field("token") String token, @Field("page") String page);

    /**
     * The reply class uses code, msg and data.mine rather than status and info, so success checks
     * differ from the other calls.
     */
    @FormUrlEncoded @POST("im/userinfo")
    Observable<UserinfoResponse> userinfo(@Field("token") String token);

    /**
     * Paged by a String page. Passing null leaves page out of the request rather than sending 0.
     */
    @FormUrlEncoded @POST("im/history")
    Observable<HistoryResponse> getHistory(@Field("token") String token, @Field("page") String page);

    /**
     * Takes only token, and the reply is parsed into GetUnread.
     */
    @FormUrlEncoded @POST("im/unread")
    Observable<GetUnread> getUnread(@Field("token") String token);

    /**
     * Same path and seven fields as pubStartAsync. This Observable form posts once per
     * subscription, so subscribing twice posts twice.
     */
    @FormUrlEncoded @POST("pub/start")
    Observable<PubStart> pubStart(@Field("share_title") String share_title, @Field("share_card_id") String share_card_id, @Field("share_content") String share_content, @Field("share_url") String share_url, @Field("share_type") String share_type, @Field("share_id") String share_id, @Field("tffang") String tffang);

    /**
     * Call form of pubStart: nothing is sent until execute() or enqueue(), and the same Call
     * cannot run a second time without clone().
     */
    @FormUrlEncoded @POST("pub/start")
    Call<PubStart> pubStartAsync(@Field("share_title") String share_title, @Field("share_card_id") String share_card_id, @Field("share_content") String share_content, @Field("share_url") String share_url, @Field("share_type") String share_type, @Field("share_id") String share_id, @Field("tffang") String tffang);

    /**
     * Coordinates go as Strings, so the caller's formatting, e.g. "31.230416", reaches the server
     * unchanged.
     */
    @FormUrlEncoded @POST("pub/latlng")
    Observable<PublatlngResponse> publatlng(@Field("lat") String lat, @Field("lng") String lng);

    /**
     * Its only own field is ustoken, and the reply is parsed into PubVersionResponse.
     */
    @FormUrlEncoded @POST("pub/version")
    Observable<PubVersionResponse> pubversion(@Field("ustoken") String ustoken);

    /**
     * keyword and city are free text; non-ASCII characters are percent-encoded in the form body.
     */
    @FormUrlEncoded @POST("pub/lbsqq")
    Observable<PublbsqqResponse> publbsqq(@Field("keyword") String keyword, @Field("city") String city);

    /**
     * Sends only openid, and the reply is parsed as LoginCard.
     */
    @FormUrlEncoded @POST("login/getCard")
    Observable<LoginCard> getCard(@Field("openid") String openid);

    /**
     * ustoken comes from the argument; null leaves the request with no fields of its own.
     */
    @FormUrlEncoded @POST("settings/card")
    Observable<SettingsCardResponse> settingscard(@Field("ustoken") String ustoken);

    /**
     * forgetSms, getBindSms and loginregSms each send only phone, but to different paths and into
     * different reply classes, so they are not interchangeable.
     */
    @FormUrlEncoded @POST("login/forgetSms")
    Observable<ForgetSmsResponse> forgetSms(@Field("phone") String phone);

    /**
     * The field is named token, not ustoken, and the reply is loginoneKeyResponse.
     */
    @FormUrlEncoded @POST("login/oneKey")
    Observable<loginoneKeyResponse> loginoneKey(@Field("token") String token);

    @FormUrlEncoded @POST("login/bindSms")
    Observable<LoginBindSms> getBindSms(@Field("phone") String phone);

    @FormUrlEncoded @POST("login/regSms")
    Observable<LoginregSmsResponse> loginregSms(@Field("phone") String phone);

    /**
     * Three form values: account, password and code. A null for any one leaves that field out.
     */
    @FormUrlEncoded @POST("login/register")
    Observable<LoginregisterResonse> loginregister(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    /**
     * Same account and password fields as loginregister, without code.
     */
    @FormUrlEncoded @POST("login/login")
    Observable<LoginResponse> login(@Field("account") String account, @Field("password") String password);

    /**
     * The field names are phone and sms, not the account and code used by loginregister.
     */
    @FormUrlEncoded @POST("login/smsLogin")
    Observable<LoginSms> getLogin(@Field("phone") String phone, @Field("sms") String sms);

    /**
     * Four text fields; card_cid and card_name are sent exactly as passed.
     */
    @FormUrlEncoded @POST("login/createCompany")
    Observable<CreateCompany> createCompany(@Field("name") String name, @Field("card_cid") String card_cid, @Field("card_name") String card_name, @Field("position") String position);

    //名片入驻填写基本信息
    @FormUrlEncoded @POST("login/setBaseInfo")
    Observable<LoginsetBaseInfoResponse> loginsetBaseInfo(@Field("avatar") String avatar, @Field("name") String name, @Field("invite_code") String invite_code);

    /**
     * Paged search: keyword plus a String page.
     */
    @FormUrlEncoded @POST("login/join_company")
    Observable<JoinCompany> join_company(@Field("keyword") String keyword, @Field("page") String page);

    /**
     * id and page are both Strings, and the reply is JobreadlogResponse.
     */
    @FormUrlEncoded @POST("job/readlog")
    Observable<JobreadlogResponse> jobreadlog(@Field("id") String id, @Field("page") String page);

    /**
     * getJob and jobcardinfo both send only card_name, but to job/index and job/cardinfo with
     * different reply classes.
     */
    @FormUrlEncoded @POST("job/index")
    Observable<Job> getJob(@Field("card_name") String card_name);

    @FormUrlEncoded @POST("job/cardinfo")
    Observable<JobcardinfoResponse> jobcardinfo(@Field("card_name") String card_name);

    /**
     * Parts go exactly as the caller built them and null entries are skipped. An empty list fails
     * when the request is built, since OkHttp rejects a multipart body with no parts.
     */
    @Multipart @POST("upload/uploadFile")
    Observable<UploadImageFile> upImageFile(@Part List<MultipartBody.Part> parts);

    /**
     * Mixes String fields with the int jump_type. A null String is left out, but jump_type is
     * always sent, e.g. 0 as "0".
     */
    @FormUrlEncoded @POST("ad/getNew")
    Observable<AdGetResponse> adGetNew(@Field("page") String page, @Field("tab_id") String tab_id, @Field("cate_id") String cate_id, @Field("lastnews_sort") String lastnews_sort, @Field("is_job") String is_job, @Field("jump_type") int jump_type, @Field("keywords") String keywords);

    /**
     * The paging values are ints, so page and page_size always go out. lng and lat are Strings and
     * drop out when null.
     */
    @FormUrlEncoded @POST("ad/get")
    Observable<AdGet> adGet(@Field("g_id") int g_id, @Field("page") int page, @Field("page_size") int page_size, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * The four int fields are always sent. keywords is the only one that can be left out, by
     * passing null.
     */
    @FormUrlEncoded @POST("Article/my")
    Observable<ArticlemyResponse> Articlemy(@Field("page") int page, @Field("tab_id") int tab_id, @Field("cate_id") int cate_id, @Field("jump_type") int jump_type, @Field("keywords") String keywords);

    /**
     * tag, uid and id go as three separate Strings.
     */
    @FormUrlEncoded @POST("Article/mpForward")
    Observable<ArticlempForwardResponse> articlempForward(@Field("tag") String tag, @Field("uid") String uid, @Field("id") String id);

    /**
     * Sends six Strings together; url, source, pic and title are passed as text, not as files.
     */
    @FormUrlEncoded @POST("Article/getMp")
    Observable<ArticlegetMpResponse> articlegetMp(@Field("url") String url, @Field("source") String source, @Field("pic") String pic, @Field("title") String title, @Field("id") String id, @Field("type") String type);

    /**
     * Same path and uid field as ArticlegetCate below. The two differ only in the class the reply
     * is parsed into.
     */
    @FormUrlEncoded @POST("Article/getCate")
    Observable<ArticlegetCateResponse2> ArticlegetCate2(@Field("uid") String uid);

    /**
     * Pair of ArticlegetCate2: the same request, with the reply read as ArticlegetCateResponse.
     */
    @FormUrlEncoded @POST("Article/getCate")
    Observable<ArticlegetCateResponse> ArticlegetCate(@Field("uid") String uid);

    /**
     * Articlesub sends uid while ArticleunSub below sends id, so the two calls need different
     * identifiers.
     */
    @FormUrlEncoded @POST("Article/sub")
    Observable<ArticlesubResponse> Articlesub(@Field("uid") String uid);

    @FormUrlEncoded @POST("Article/unSub")
    Observable<ArticleUnsubResponse> ArticleunSub(@Field("id") String id);

    @FormUrlEncoded @POST("Article/saveIt")
    Observable<ArticlesaveItResponse> ArticlesaveIt(@Field("id") String id);

    @FormUrlEncoded @POST("Article/mpForwardSource")
    Observable<ArticlegetmpForwardSourceResponse> ArticlempForwardSource(@Field("url") String url);

    @FormUrlEncoded @POST("Article/draft")
    Observable<ArticledraftResponse> Articledraft(@Field("page") String page);

    /**
     * Article/doneDel sends only id, whereas Articledel below also sends type, to Article/del.
     */
    @FormUrlEncoded @POST("Article/doneDel")
    Observable<ArticleDoneDelResponse> ArticledoneDel(@Field("id") String id);

    @FormUrlEncoded @POST("Article/del")
    Observable<ArticledelResponse> Articledel(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded @POST("Article/getDraft")
    Observable<ArticlegetDraftResponse> ArticlegetDraft(@Field("id") String id);

    /**
     * ids is one String, so several ids must already be joined by the caller. Unlike the name[]
     * list calls, it is sent as a single value.
     */
    @FormUrlEncoded @POST("Article/saveCate")
    Observable<ArticleSaveCateResponse> ArticleSaveCate(@Field("ids") String ids);

    /**
     * goodsGet and goodsindex send the same page, cate_id and sort fields to goods/get and
     * goods/index, each with its own reply class.
     */
    @FormUrlEncoded @POST("goods/get")
    Observable<GoodsGet> goodsGet(@Field("page") int page, @Field("cate_id") int cate_id, @Field("sort") String sort);

    @FormUrlEncoded @POST("goods/index")
    Observable<GoodsIndex> goodsindex(@Field("page") int page, @Field("cate_id") int cate_id, @Field("sort") String sort);

    /**
     * AdgetgoodsPoster, AdgetgoodsPosterBefore and AdgetgoodsPosterSubmit each send one id, named
     * aid, id and sub_id respectively.
     */
    @FormUrlEncoded @POST("adget/goodsPoster")
    Observable<AdgetgoodsPoster> AdgetgoodsPoster(@Field("aid") String aid);

    @FormUrlEncoded @POST("adget/goodsPosterBefore")
    Observable<AdgetgoodsPosterBeforeResponse> AdgetgoodsPosterBefore(@Field("id") String id);

    @FormUrlEncoded @POST("adget/goodsPosterSubmit")
    Observable<AdgetgoodsPosterSubmit> AdgetgoodsPosterSubmit(@Field("sub_id") String sub_id);

    /**
     * cate and action_url are both Strings. action_url recurs across many calls here as an
     * ordinary form field.
     */
    @FormUrlEncoded @POST("dynamic/material")
    Observable<DynamicmaterialResponse> Dynamicmaterial(@Field("cate") String cate, @Field("action_url") String action_url);

    /**
     * photos is a single String field. content and photos are the same two fields
     * postPublishDynamic sends to dynamic/publish.
     */
    @FormUrlEncoded @POST("dynamic/addDynamic")
    Observable<DynamicaddDynamicResponse> DynamicaddDynamic(@Field("content") String content, @Field("photos") String photos);

    @FormUrlEncoded @POST("dynamic/detail")
    Observable<DynamicdetailResponse> Dynamicdetail(@Field("id") String id);

    @FormUrlEncoded @POST("dynamic/doneDel")
    Observable<DynamicdoneDelResponse> DynamicdoneDel(@Field("id") String id);

    /**
     * Paged by a String page, with a user_id field sent alongside.
     */
    @FormUrlEncoded @POST("dynamic/myDynamic")
    Observable<DynamicmyDynamicResponse> DynamicmyDynamic(@Field("page") String page, @Field("user_id") String user_id);

    @FormUrlEncoded @POST("dynamic/noRead")
    Observable<DynamicnoReadResponse> DynamicnoRead(@Field("uid") String uid);

    /**
     * Sends type alone, and the reply is TaskAddBefore.
     */
    @FormUrlEncoded @POST("task/addBefore")
    Observable<TaskAddBefore> addBefore(@Field("type") String type);

    //任务发布首页
    @FormUrlEncoded @POST("task/staffHome")
    Observable<StaffHome> StaffHome(@Field("page") int page, @Field("action") String action, @Field("action_url") String action_url);

    //获取海报分类
    @FormUrlEncoded @POST("poster/adget")
    Observable<PosterAdget> posterAdget(@Field("rid") int rid, @Field("action_url") String action_url);

    //发布任务
    @FormUrlEncoded @POST("task/addSubmit")
    Observable<CurJson> taskAddSubmit(@Field("cate_id") String cate_id, @Field("is_publicity") String is_publicity, @Field("content") String content, @Field("reward") String reward, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("poster_id") int poster_id, @Field("shop_id") String shop_id, @Field("bgm_id") String bgm_id, @Field("file") String file, @Field("video_cover") String video_cover, @Field("file_custom") String file_custom, @Field("onLine") String onLine, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("address") String address);

    //海报->我的发布
    @FormUrlEncoded @POST("poster/myRelease")
    Observable<MyRelease> myRelease(@Field("page") int page, @Field("action_url") String action_url);

    //海报->我的任务
    @FormUrlEncoded @POST("task/my")
    Observable<TaskMy> taskMy(@Field("page") int page, @Field("tid") String tid);

    //海报->我的雷达
    @FormUrlEncoded @POST("radar/index")
    Observable<Radar> radar(@Field("page") int page, @Field("keywords") String keywords);

    //海报->我的线索
    @FormUrlEncoded @POST("radar/clue")
    Observable<RadarClue> radarClue(@Field("id") int id, @Field("page") String page, @Field("action_url") String action_url);

    //主页-关注
    @FormUrlEncoded @POST("poster/main")
    Observable<MainPoster> mainPoster(@Field("uid") String uid);

    //主页-最新
    @FormUrlEncoded @POST("poster/new")
    Observable<NewPoster> newPoster(@Field("uid") String uid, @Field("cate_id") int cate_id, @Field("page") int page);

    // 我的->我的分身
    @FormUrlEncoded @POST("god/index")
    Observable<God> god(@Field("id") int id, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("action_url") String action_url);

    // 我的->我的分身->编辑表单
    @FormUrlEncoded @POST("god/form_data")
    Observable<godform_dataResponse> godform_data(@Field("page") int page, @Field("target_id") String target_id);

    //我的->我的分身
    @FormUrlEncoded @POST("god/info")
    Observable<GodInfo> godInfo(@Field("page") int page, @Field("target_id") String target_id);

    //我的->取消分身关注
    @FormUrlEncoded @POST("god/follow")
    Observable<GodInfo> godFollow(@Field("page") int page, @Field("target_id") String target_id);

    //获取分身标签
    @FormUrlEncoded @POST("god/tags")
    Observable<GodTags> godTags(@Field("id") String id);

    //获取AI分身
    @FormUrlEncoded @POST("god/ai")
    Observable<GodAi> godAi(@Field("action_url") String action_url);

    //分身的订单
    @FormUrlEncoded @POST("god/order")
    Observable<GodOrder> godOrder(@Field("id") int id, @Field("action_url") String action_url);

    //分身的详情
    @FormUrlEncoded @POST("god/detail")
    Observable<GodDetail> godDetail(@Field("order_id") String order_id);

    //分身的编辑before
    @FormUrlEncoded @POST("god/editBefore")
    Observable<GodEditBefore> godEditBefore(@Field("action_url") String action_url);

    //提交分身信息
    @FormUrlEncoded @POST("god/editSubmit")
    Observable<CurJson> godEditSubmit(@Field("birthday") String birthday, @Field("title") String title, @Field("type") int type, @Field("sex") String sex, @Field("tag") String tag, @Field("idcard_cid") String idcard_cid, @Field("idcard_name") String idcard_name, @Field("idcard_front_img") String idcard_front_img, @Field("idcard_back_img") String idcard_back_img, @Field("skill") String skill, @Field("cate_id") String cate_id, @Field("work") String work);

    //分身已读
    @FormUrlEncoded @POST("god/read")
    Observable<GodRead> Godread(@Field("action_url") String action_url);

    /**
     * Like Godread, it sends just action_url.
     */
    @FormUrlEncoded @POST("god/smsBefore")
    Observable<GodsmsBeforeResponse> GodsmsBefore(@Field("action_url") String action_url);

    //智慧岗
    @FormUrlEncoded @POST("job/hot")
    Observable<JobHotResponse> jobHot(@Field("action_url") String action_url);

    //海报->个人
    @FormUrlEncoded @POST("my/index")
    Observable<My> my(@Field("uid") String uid);

    //海报->雷达页 描述信息
    @FormUrlEncoded @POST("radar/desinfo")
    Observable<RadarDesinfo> radarDesinfo(@Field("id") String id);

    //海报->雷达页
    @FormUrlEncoded @POST("radar/info")
    Observable<RadarInfo> radarInfo(@Field("rid") int rid, @Field("action_url") String action_url);

    //分身标签before
    @FormUrlEncoded @POST("god/tagBefore")
    Observable<GodTagBefore> godTagBefore(@Field("id") String id);

    /**
     * Shares the GodTagBefore reply class with godTagBefore, but sends cate_id and action_url
     * instead of id.
     */
    @FormUrlEncoded @POST("god/tagClick")
    Observable<GodTagBefore> godTagClick(@Field("cate_id") String cate_id, @Field("action_url") String action_url);

    //度度鸟->一键已读
    @FormUrlEncoded @POST("god/doneLook")
    Observable<CurJson> doneLook(@Field("id") String id, @Field("state") int state);

    //度度鸟->新名片
    @FormUrlEncoded @POST("god/doneGod")
    Observable<CurJson> doneGod(@Field("id") String id);

    //分身->推荐表情
    @FormUrlEncoded @POST("poster/cate")
    Observable<PosterCate> posterCate(@Field("page") int page, @Field("id") String id);

    //分身->推荐表情
    @FormUrlEncoded @POST("poster/cate")
    Observable<PosterCate> posterCate(@Field("page") int page, @Field("id") String id, @Field("order") int order);

    //数据统计
    @FormUrlEncoded @POST("poster/infoNew")
    Observable<PosterInfoNew> posterInfoNew(@Field("poster_id") String poster_id);

    //数据统计
    @FormUrlEncoded @POST("poster/info")
    Observable<PosterInfo> posterInfo(@Field("id") String id);

    /**
     * Imgen sends uid and Imgodinfo below sends id, both on im/ paths.
     */
    @FormUrlEncoded @POST("im/gen")
    Observable<ImgenResponse> Imgen(@Field("uid") String uid);

    @FormUrlEncoded @POST("im/godinfo")
    Observable<ImgodinfoResponse> Imgodinfo(@Field("id") String id);

    /**
     * verbal_tricklists, verbal_trickwelcome and verbal_trickedit share the verbal_trick/ prefix;
     * edit sends id, word and status together.
     */
    @FormUrlEncoded @POST("verbal_trick/lists")
    Observable<VerbalTricklistsResponse> verbal_tricklists(@Field("id") String id);

    @FormUrlEncoded @POST("verbal_trick/welcome")
    Observable<Verbal_trickwelcomeResponse> verbal_trickwelcome(@Field("status") String status);

    @FormUrlEncoded @POST("verbal_trick/edit")
    Observable<Verbal_trickeditResponse> verbal_trickedit(@Field("id") String id, @Field("word") String word, @Field("status") String status);

    @FormUrlEncoded @POST("adget/poster")
    Observable<AdgetposterResponse> Adgetposter(@Field("uid") String uid);

    /**
     * Sends four ids as Strings; any passed as null are left out of the form.
     */
    @FormUrlEncoded @POST("adget/adcreate")
    Observable<AdgetadcreateResponse> Adgetadcreate(@Field("poster_id") String poster_id, @Field("type") String type, @Field("goods_id") String goods_id, @Field("activity_id") String activity_id);

    @FormUrlEncoded @POST("adget/adedit")
    Observable<AdgetadeditResponse> Adgetadedit(@Field("poster_id") String poster_id);

    @FormUrlEncoded @POST("adget/dynamicGetGod")
    Observable<AdgetdynamicGetGodResponse> AdgetdynamicGetGod(@Field("id") String id);

    /**
     * godFollowBefore, godfollowSubmit and godfollowDivSubmit all send id; the two submits add
     * content or info respectively.
     */
    @FormUrlEncoded @POST("god/followBefore")
    Observable<GodFollowBeforeResponse> godFollowBefore(@Field("id") String id);

    @FormUrlEncoded @POST("god/followSubmit")
    Observable<GodfollowSubmitResponse> godfollowSubmit(@Field("id") String id, @Field("content") String content);

    @FormUrlEncoded @POST("god/followDivSubmit")
    Observable<GodfollowDivSubmitResponse> godfollowDivSubmit(@Field("id") String id, @Field("info") String info);

    /**
     * Sends four Strings, including page and keywords. Passing null for keywords drops the field
     * rather than sending an empty search.
     */
    @FormUrlEncoded @POST("my/company")
    Observable<MycompanyResponse> Mycompany(@Field("uid") String uid, @Field("pid") String pid, @Field("keywords") String keywords, @Field("page") String page);

    /**
     * Sends uid alone, and the reply is PubshareResponse.
     */
    @FormUrlEncoded @POST("pub/share")
    Observable<PubshareResponse> pubshare(@Field("uid") String uid);

    /**
     * Departmentapply pages with a String; Departmentrefuse below sends a single id.
     */
    @FormUrlEncoded @POST("department/apply")
    Observable<DepartmentapplyResponse> Departmentapply(@Field("page") String page);

    @FormUrlEncoded @POST("department/refuse")
    Observable<DepartmentrefuseResponse> Departmentrefuse(@Field("id") String id);

    /**
     * The form field is named switch, but the Java parameter is switch_ because switch is a
     * keyword. sub_data goes as one percent-encoded String.
     */
    @FormUrlEncoded @POST("department/addEmployee")
    Observable<DepartmentaddEmployeeResponse> DepartmentaddEmployee(@Field("id") String id, @Field("type") String type, @Field("name") String name, @Field("position") String position, @Field("phone") String phone, @Field("we_phone") String we_phone, @Field("depart_id") String depart_id, @Field("switch") String switch_, @Field("sub_data") String sub_data);

    /**
     * ai_radar and boss_radar are Strings, so the caller picks the exact text sent for each.
     */
    @FormUrlEncoded @POST("department/modifyEmployee")
    Observable<DepartmentModifyEmployeeResponse> DepartmentmodifyEmployee(@Field("id") String id, @Field("type") String type, @Field("ai_radar") String ai_radar, @Field("boss_radar") String boss_radar);

    @FormUrlEncoded @POST("card/basicInfo")
    Observable<CardbasicInfoResponse> CardbasicInfo(@Field("uid") String uid);

    /**
     * Sends 28 Strings in one form. Null ones are left out while empty ones go as empty values, so
     * the two differ on the wire.
     */
    @FormUrlEncoded @POST("card/setBaseInfo")
    Observable<CardsetBaseInfoResponse> CardsetBaseInfo(@Field("uid") String uid, @Field("pic") String pic, @Field("store_bg") String store_bg, @Field("name") String name, @Field("cover") String cover, @Field("company_name") String company_name, @Field("birthday") String birthday, @Field("sex") String sex, @Field("phone") String phone, @Field("wx") String wx, @Field("position") String position, @Field("email") String email, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("address") String address, @Field("voice") String voice, @Field("introduction") String introduction, @Field("tags") String tags, @Field("photos") String photos, @Field("video") String video, @Field("video_pic") String video_pic, @Field("guide") String guide, @Field("wx_ewm") String wx_ewm, @Field("store_name") String store_name, @Field("telephone") String telephone, @Field("vr_pic") String vr_pic, @Field("vr_url") String vr_url);

    /**
     * Shares the CardsetBaseInfoResponse reply class with CardsetBaseInfo, but posts a single data
     * String to card/saveStoreInfo.
     */
    @FormUrlEncoded @POST("card/saveStoreInfo")
    Observable<CardsetBaseInfoResponse> saveStoreInfro(@Field("data") String data);

    /**
     * Also parsed as CardsetBaseInfoResponse; only voice is sent.
     */
    @FormUrlEncoded @POST("card/saveVoiceInfo")
    Observable<CardsetBaseInfoResponse> saveVoiceInfo(@Field("voice") String voice);

    @FormUrlEncoded @POST("card/label")
    Observable<CardlabelResponse> Cardlabel(@Field("uid") String uid);

    /**
     * Cardcolleague pages by a String; CardsetColleague below sends one id.
     */
    @FormUrlEncoded @POST("card/colleague")
    Observable<CardcolleagueResponse> Cardcolleague(@Field("page") String page);

    @FormUrlEncoded @POST("card/setColleague")
    Observable<CardSetColleagueResponse> CardsetColleague(@Field("id") String id);

    @Streaming @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Observable twin of uploadUploadAudio2: the same path and parts, sent on subscription.
     */
    @Multipart @POST("upload/uploadAudio")
    Observable<UploadUploadAudioResonse> uploadUploadAudio(@Part List<MultipartBody.Part> parts);

    /**
     * Call form of the audio upload; nothing is sent until execute() or enqueue().
     */
    @Multipart @POST("upload/uploadAudio")
    Call<UploadUploadAudioResonse> uploadUploadAudio2(@Part List<MultipartBody.Part> parts);

    /**
     * Same part rules as the other uploads: null parts are skipped and an empty list cannot be
     * built.
     */
    @Multipart @POST("upload/uploadVideo")
    Observable<UploaduploadVideoResponse> uploaduploadVideo(@Part List<MultipartBody.Part> parts);

    /**
     * Each map entry becomes one part named by its key. Retrofit throws IllegalArgumentException
     * for a null map, key or value.
     */
    @Multipart @POST("upload/uploadFiles")
    Observable<uploaduploadFilesResponse> uploaduploadFiles(@PartMap Map<String, RequestBody> params);

    /**
     * verbalTrickadd sends word. verbalTrickdelete sends trick_id, not the id that
     * verbal_trickedit sends.
     */
    @FormUrlEncoded @POST("verbal_trick/add")
    Observable<VerbalTrickaddResponse> verbalTrickadd(@Field("word") String word);

    @FormUrlEncoded @POST("verbal_trick/delete")
    Observable<VerbalTrickDelResponse> verbalTrickdelete(@Field("trick_id") String trick_id);

    /**
     * date is a String in whatever format the caller builds.
     */
    @FormUrlEncoded @POST("commission/index")
    Observable<CommissionindexResponse> commissionindex(@Field("date") String date);

    @FormUrlEncoded @POST("commission/unbooked")
    Observable<CommissionunbookedResponse> commissionunbooked(@Field("page") String page);

    @FormUrlEncoded @POST("commission/withdraw_list")
    Observable<commissionwithdraw_listResponse> commissionwithdraw_list(@Field("page") String page);

    /**
     * ids is one String, so several ids must be joined by the caller before sending.
     */
    @FormUrlEncoded @POST("commission/withdraw_add")
    Observable<commissionwithdraw_addResponse> commissionwithdraw_add(@Field("ids") String ids);

    /**
     * commissionrecord sends both page and date, unlike the page-only or date-only calls above it.
     */
    @FormUrlEncoded @POST("commission/record")
    Observable<CommissionrecordResponse> commissionrecord(@Field("page") String page, @Field("date") String date);

    /**
     * Paged by a single String page.
     */
    @FormUrlEncoded @POST("my_after_sale/index")
    Observable<MyAfterSaleindexResponse> my_after_saleindex(@Field("page") String page);

    /**
     * card_showStyle and card_showStyleEdit send only uid; card_showStyleDone adds ssid and bgid.
     */
    @FormUrlEncoded @POST("card/showStyle")
    Observable<card_showStyleResponse> card_showStyle(@Field("uid") String uid);

    @FormUrlEncoded @POST("card/showStyleEdit")
    Observable<CardShowStyleEditResponse> card_showStyleEdit(@Field("uid") String uid);

    @FormUrlEncoded @POST("card/showStyleDone")
    Observable<CardShowStyleDoneResponse> card_showStyleDone(@Field("uid") String uid, @Field("ssid") String ssid, @Field("bgid") String bgid);

    @FormUrlEncoded @POST("my/tipnum")
    Observable<MytipnumResponse> mytipnum(@Field("action_url") String action_url);

    /**
     * Memoindex pages with page plus type, both Strings.
     */
    @FormUrlEncoded @POST("memo/index")
    Observable<MemoindexResponse> Memoindex(@Field("page") String page, @Field("type") String type);

    @FormUrlEncoded @POST("memo/detail")
    Observable<MemodetailResponse> Memodetail(@Field("id") String id);

    /**
     * Memoadd and Memoedit send the same four fields, with Memoedit adding id. customer_ids is one
     * String.
     */
    @FormUrlEncoded @POST("memo/add")
    Observable<MemoaddResponse> Memoadd(@Field("title") String title, @Field("time") String time, @Field("customer_ids") String customer_ids, @Field("remark") String remark);

    @FormUrlEncoded @POST("memo/edit")
    Observable<MemoeditResponse> Memoedit(@Field("id") String id, @Field("title") String title, @Field("time") String time, @Field("customer_ids") String customer_ids, @Field("remark") String remark);

    @FormUrlEncoded @POST("memo/delete")
    Observable<MemodeleteResponse> Memodelete(@Field("id") String id);

    /**
     * is_over is a String, so the caller chooses the exact value text.
     */
    @FormUrlEncoded @POST("memo/over")
    Observable<MemooverResponse> Memoover(@Field("id") String id, @Field("is_over") String is_over);

    /**
     * Memorelation and Opportunityrelation send identical page, id, name and type fields to memo/
     * and opportunity/ paths.
     */
    @FormUrlEncoded @POST("memo/relation")
    Observable<MemorelationResponse> Memorelation(@Field("page") String page, @Field("id") String id, @Field("name") String name, @Field("type") String type);

    @FormUrlEncoded @POST("opportunity/relation")
    Observable<OpportunityrelationResponse> Opportunityrelation(@Field("page") String page, @Field("id") String id, @Field("name") String name, @Field("type") String type);

    @FormUrlEncoded @POST("opportunity/index")
    Observable<OpportunityindexResponse> Opportunityindex(@Field("page") String page);

    @FormUrlEncoded @POST("opportunity/detail")
    Observable<OpportunitydetailResponse> Opportunitydetail(@Field("id") String id);

    /**
     * Parsed as OpportunitydetailResponse, the same class Opportunitydetail uses, though it posts
     * title, money, stage and content.
     */
    @FormUrlEncoded @POST("opportunity/add")
    Observable<OpportunitydetailResponse> Opportunityadd(@Field("title") String title, @Field("money") String money, @Field("stage") String stage, @Field("content") String content);

    /**
     * money is a String, so an amount such as "1000.50" goes exactly as formatted.
     */
    @FormUrlEncoded @POST("opportunity/edit")
    Observable<OpportunityeditResponse> Opportunityedit(@Field("id") String id, @Field("title") String title, @Field("money") String money, @Field("stage") String stage, @Field("content") String content);

    @FormUrlEncoded @POST("opportunity/getStage")
    Observable<OpportunitygetStageResponse> OpportunitygetStage(@Field("uid") String uid);

    @FormUrlEncoded @POST("opportunity/delete")
    Observable<OpportunitydeleteResponse> Opportunitydelete(@Field("id") String id);

    /**
     * Sends a single goods_id.
     */
    @FormUrlEncoded @POST("goodsSetting/setRecommend")
    Observable<GoodsSettingsetRecommendResponse> goodsSettingsetRecommend(@Field("goods_id") String goods_id);

    /**
     * page, type and sort are Strings; null for sort leaves it out.
     */
    @FormUrlEncoded @POST("goodsSetting/index")
    Observable<GoodsSettingIndexResponse> goodsSettingIndex(@Field("page") String page, @Field("type") String type, @Field("sort") String sort);

    /**
     * Takes four List fields. A null list is left out, an empty list adds nothing, and null items
     * inside a list are skipped.
     */
    @FormUrlEncoded @POST("adget/getshareurl")
    Observable<AdgetgetshareurlResponse> Adgetgetshareurl(@Field("aid") String aid, @Field("is_show") String is_show, @Field("goods_ids[]") List<String> goods_ids, @Field("article_ids[]") List<String> article_ids, @Field("forms_ids[]") List<String> forms_ids, @Field("activity_ids[]") List<String> activity_ids);

    /**
     * The int[] is expanded like a list: {1, 3} goes as ids[]=1&ids[]=3.
     */
    @FormUrlEncoded @POST("settings/pushSettings")
    Observable<settingspushSettingsResponse> settingspushSettings(@Field("ids[]") int[] ids);

    /**
     * The path is setting/pushSettingsList with uid, a different route from
     * settings/pushSettingsList, which settingspushSettingsList calls with alias[].
     */
    @FormUrlEncoded @POST("setting/pushSettingsList")
    Observable<SettingpushSettingsListResponse> settingpushSettingsList(@Field("uid") String uid);

    /**
     * settingsagreement and settingspolicy each send only action_url.
     */
    @FormUrlEncoded @POST("settings/agreement")
    Observable<SettingsagreementResponse> settingsagreement(@Field("action_url") String action_url);

    @FormUrlEncoded @POST("settings/policy")
    Observable<SettingsPolicyResponse> settingspolicy(@Field("action_url") String action_url);

    /**
     * The reply is parsed into UserpolicyModel from the model package.
     */
    @FormUrlEncoded @POST("user/policy")
    Observable<UserpolicyModel> userpolicy(@Field("uid") String uid);

    @FormUrlEncoded @POST("my/notice")
    Observable<MynoticeResponse> Mynotice(@Field("action_url") String action_url);

    @FormUrlEncoded @POST("my/updes")
    Observable<MyupdesResponse> Myupdes(@Field("uid") String uid);

    @FormUrlEncoded @POST("settings/representType")
    Observable<SettingsrepresentTypeResponse> settingsrepresentType(@Field("uid") String uid);

    /**
     * images is one String, so several images must be combined by the caller.
     */
    @FormUrlEncoded @POST("settings/represent")
    Observable<SettingsrepresentResponse> settingsrepresent(@Field("uid") String uid, @Field("content") String content, @Field("type_id") String type_id, @Field("images") String images);

    @FormUrlEncoded @POST("authentication/status")
    Observable<AuthenticationstatusResponse> Authenticationstatus(@Field("uid") String uid);

    /**
     * taskMyInfo, sendTaskInfo and sendTaskdone all send the same id and type pair.
     */
    @FormUrlEncoded @POST("task/myInfo")
    Observable<TaskMyInfoResponse> taskMyInfo(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded @POST("sendTask/info")
    Observable<TaskMySendInfoResponse> sendTaskInfo(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded @POST("sendTask/done")
    Observable<sendTaskdoneResponse> sendTaskdone(@Field("id") String id, @Field("type") String type);

    /**
     * Sends five Strings, including page and item_id; nulls are dropped.
     */
    @FormUrlEncoded @POST("video/index")
    Observable<VideoIndexResponse> VideoIndex(@Field("cate") String cate, @Field("sub_cate") String sub_cate, @Field("sort") String sort, @Field("page") String page, @Field("item_id") String item_id);

    @FormUrlEncoded @POST("video/del")
    Observable<VideodelResponse> Videodel(@Field("id") String id);

    @FormUrlEncoded @POST("video/getShareUrl")
    Observable<VideogetShareUrlResponse> VideogetShareUrl(@Field("id") String id);

    @FormUrlEncoded @POST("video/details")
    Observable<VideodetailsResponse> Videodetails(@Field("id") String id);

    @FormUrlEncoded @POST("video/beforeDone")
    Observable<VideoBeforeDoneResponse> VideobeforeDone(@Field("id") String id);

    /**
     * Keyed by order_no, not by the id the other video/ calls send.
     */
    @FormUrlEncoded @POST("video/shareDetails")
    Observable<VideoshareDetailsResponse> VideoshareDetails(@Field("order_no") String order_no);

    /**
     * Sends twelve String fields in one form. goods and file_video travel as text values, not as
     * uploaded parts.
     */
    @FormUrlEncoded @POST("video/done")
    Observable<VideodoneResponse> Videodone(@Field("page_style") String page_style, @Field("color") String color, @Field("file_video") String file_video, @Field("font_color") String font_color, @Field("type") String type, @Field("title") String title, @Field("content") String content, @Field("is_producer") String is_producer, @Field("action_url") String action_url, @Field("producer") String producer, @Field("video_url") String video_url, @Field("goods") String goods);

    @FormUrlEncoded @POST("activityForm/index")
    Observable<ActivityFormindexResponse> ActivityFormindex(@Field("page") String page);

    @FormUrlEncoded @POST("activityForm/receive")
    Observable<ActivityformReceiveResponse> ActivityformReceive(@Field("page") String page);

    /**
     * ActivitygetShareUrl and ActivityFormshareRecode each send one id.
     */
    @FormUrlEncoded @POST("activity/getShareUrl")
    Observable<ActivitygetShareUrlResponse> ActivitygetShareUrl(@Field("id") String id);

    @FormUrlEncoded @POST("activityForm/shareRecode")
    Observable<ActivityFormshareRecodeResponse> ActivityFormshareRecode(@Field("id") String id);

    /**
     * couponindex pages by a String; coupongetPoster below sends one id.
     */
    @FormUrlEncoded @POST("coupon/index")
    Observable<CouponindexResponse> couponindex(@Field("page") String page);

    @FormUrlEncoded @POST("coupon/getPoster")
    Observable<CoupongetPosterResponse> coupongetPoster(@Field("id") String id);

    /**
     * AdgetreplaceBefore sends v_info, goods_id and activity_id; AdgetreplaceSubmit below posts v
     * and path.
     */
    @FormUrlEncoded @POST("adget/replaceBefore")
    Observable<AdgetreplaceBeforeResponse> AdgetreplaceBefore(@Field("v_info") String v_info, @Field("goods_id") String goods_id, @Field("activity_id") String activity_id);

    @FormUrlEncoded @POST("adget/replaceSubmit")
    Observable<AdgetreplaceSubmitResponse> AdgetreplaceSubmit(@Field("v") String v, @Field("path") String path);

    /**
     * Indexindex and IndexindexNew share IndexindexResponse; the New variant adds lng, lat and
     * city.
     */
    @FormUrlEncoded @POST("index/index")
    Observable<IndexindexResponse> Indexindex(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("index/indexNew")
    Observable<IndexindexResponse> IndexindexNew(@Field("ustoken") String ustoken, @Field("lng") String lng, @Field("lat") String lat, @Field("city") String city);

    /**
     * Paged by city, keywords and page.
     */
    @FormUrlEncoded @POST("map/allMapCollect")
    Observable<MapallMapCollectResponse> MapallMapCollect(@Field("city") String city, @Field("keywords") String keywords, @Field("page") String page);

    /**
     * AllMapCollectGD, AllMapCollectBD and AllMapCollectTX send the same six fields and share
     * MapallMapCollectResponse; only the path suffix differs.
     */
    @FormUrlEncoded @POST("map/allMapCollectGD")
    Observable<MapallMapCollectResponse> AllMapCollectGD(@Field("action_url") String action_url, @Field("distance") String distance, @Field("group_id") String group_id, @Field("merge") String merge, @Field("side_latitude") String side_latitude, @Field("side_longitude") String side_longitude);

    @FormUrlEncoded @POST("map/allMapCollectBD")
    Observable<MapallMapCollectResponse> AllMapCollectBD(@Field("action_url") String action_url, @Field("distance") String distance, @Field("group_id") String group_id, @Field("merge") String merge, @Field("side_latitude") String side_latitude, @Field("side_longitude") String side_longitude);

    @FormUrlEncoded @POST("map/allMapCollectTX")
    Observable<MapallMapCollectResponse> AllMapCollectTX(@Field("action_url") String action_url, @Field("distance") String distance, @Field("group_id") String group_id, @Field("merge") String merge, @Field("side_latitude") String side_latitude, @Field("side_longitude") String side_longitude);

    /**
     * BeforeAllMapCollect, BeforeGetCateLocation and BeforeGetRangeLocation all parse into
     * BeforeAllMapCollectResponse, and all send action_url, cate_id, sun_visible and merge.
     */
    @FormUrlEncoded @POST("map/BeforeAllMapCollect")
    Observable<BeforeAllMapCollectResponse> BeforeAllMapCollect(@Field("action_url") String action_url, @Field("sun_visible") String sun_visible, @Field("cate_id") String cate_id, @Field("merge") String merge);

    @FormUrlEncoded @POST("map/beforeGetCateLocation")
    Observable<BeforeAllMapCollectResponse> BeforeGetCateLocation(@Field("action_url") String action_url, @Field("keyword") String keyword, @Field("cate_id") String cate_id, @Field("sun_visible") String sun_visible, @Field("merge") String merge);

    /**
     * Adds collect_name, side_latitude, side_longitude and type to the shared fields.
     */
    @FormUrlEncoded @POST("map/beforeGetRangeLocation")
    Observable<BeforeAllMapCollectResponse> BeforeGetRangeLocation(@Field("action_url") String action_url, @Field("collect_name") String collect_name, @Field("side_latitude") String side_latitude, @Field("side_longitude") String side_longitude, @Field("sun_visible") String sun_visible, @Field("type") String type, @Field("cate_id") String cate_id, @Field("merge") String merge);

    @FormUrlEncoded @POST("map/addressList")
    Observable<MapaddressListResponse> mapaddressList(@Field("city") String city, @Field("keywords") String keywords, @Field("page") String page);

    /**
     * mapBeforeRangeCollect and MapbeforeAllMapCollect both send only ustoken.
     */
    @FormUrlEncoded @POST("map/beforeRangeCollect")
    Observable<mapBeforeRangeCollectResponse> mapBeforeRangeCollect(@Field("ustoken") String ustoken);

    /**
     * The path map/beforeAllMapCollect differs only in letter case from BeforeAllMapCollect's
     * map/BeforeAllMapCollect, and the two reply classes differ too.
     */
    @FormUrlEncoded @POST("map/beforeAllMapCollect")
    Observable<MapbeforeAllMapCollectResponse> MapbeforeAllMapCollect(@Field("ustoken") String ustoken);

    /**
     * radius, lng and lat are Strings, among seven fields with page last.
     */
    @FormUrlEncoded @POST("map/rangeCollect")
    Observable<MaprangeCollectResponse> maprangeCollect(@Field("radius") String radius, @Field("city") String city, @Field("address") String address, @Field("lng") String lng, @Field("lat") String lat, @Field("keywords") String keywords, @Field("page") String page);

    /**
     * Same path and ustoken field as mapbeforeCateCollect; only the reply class differs.
     */
    @FormUrlEncoded @POST("map/beforeCateCollect")
    Observable<MapbeforeCateCollectResponse2> mapbeforeCateCollect2(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("map/beforeCateCollect")
    Observable<MapbeforeCateCollectResponse> mapbeforeCateCollect(@Field("ustoken") String ustoken);

    /**
     * type_list is one String, so a list of types must be joined by the caller.
     */
    @FormUrlEncoded @POST("map/cateCollect")
    Observable<MapcateCollectResponse> mapcateCollect(@Field("city") String city, @Field("keywords") String keywords, @Field("type_list") String type_list, @Field("page") String page);

    /**
     * MapbeforeCityCollect and MaprecordCityCollectParam send the same seven fields to different
     * map/ paths.
     */
    @FormUrlEncoded @POST("map/beforeCityCollect")
    Observable<MapbeforeCityCollectResponse> MapbeforeCityCollect(@Field("isp") String isp, @Field("city") String city, @Field("number_heard") String number_heard, @Field("number_range") String number_range, @Field("mode") String mode, @Field("good_number") String good_number, @Field("create_number") String create_number);

    @FormUrlEncoded @POST("map/recordCityCollectParam")
    Observable<MaprecordCityCollectParamResponse> MaprecordCityCollectParam(@Field("isp") String isp, @Field("city") String city, @Field("number_heard") String number_heard, @Field("number_range") String number_range, @Field("mode") String mode, @Field("good_number") String good_number, @Field("create_number") String create_number);

    /**
     * Only to_del_ids is a list, sent as repeated to_del_ids[]; the other seven fields are single
     * Strings.
     */
    @FormUrlEncoded @POST("map/manage")
    Observable<MapmanageResponse> Mapmanage(@Field("tab_id") String tab_id, @Field("keyword") String keyword, @Field("place") String place, @Field("page") String page, @Field("is_tel") String is_tel, @Field("to_del_ids[]") List<String> to_del_ids, @Field("label") String label, @Field("export_num") String export_num);

    /**
     * Smslog and Smslist each page by a String.
     */
    @FormUrlEncoded @POST("sms/log")
    Observable<SmslogResponse> Smslog(@Field("page") String page);

    @FormUrlEncoded @POST("sms/list")
    Observable<SmslistResponse> Smslist(@Field("page") String page);

    @FormUrlEncoded @POST("sms/del")
    Observable<SmsdelResponse> Smsdel(@Field("id") String id);

    /**
     * Smsadd sends title and content; Smsedit adds id.
     */
    @FormUrlEncoded @POST("sms/add")
    Observable<SmsaddResponse> Smsadd(@Field("title") String title, @Field("content") String content);

    @FormUrlEncoded @POST("sms/edit")
    Observable<SmseditResponse> Smsedit(@Field("id") String id, @Field("title") String title, @Field("content") String content);

    /**
     * keys is one String, sent together with content.
     */
    @FormUrlEncoded @POST("sms/sendRecord")
    Observable<SmssendRecordResponse> SmssendRecord(@Field("keys") String keys, @Field("content") String content);

    @FormUrlEncoded @POST("sms/logDetail")
    Observable<SmslogDetailResponse> SmslogDetail(@Field("task_id") String task_id);

    /**
     * MapmanageDelete, MapmanageoutExcel, MapoutPhone and MapclearPhone all send the same ids and
     * is_all pair.
     */
    @FormUrlEncoded @POST("map/manageDelete")
    Observable<MapmanageDeleteResponse> MapmanageDelete(@Field("ids") String ids, @Field("is_all") String is_all);

    @FormUrlEncoded @POST("map/manageCallPhone")
    Observable<MapmanageCallPhoneResponse> MapmanageCallPhone(@Field("id") String id);

    @FormUrlEncoded @POST("map/manageoutExcel")
    Observable<MapmanageoutExcelResponse> MapmanageoutExcel(@Field("ids") String ids, @Field("is_all") String is_all);

    @FormUrlEncoded @POST("map/outPhone")
    Observable<MapoutPhoneResponse> MapoutPhone(@Field("ids") String ids, @Field("is_all") String is_all);

    @FormUrlEncoded @POST("map/clearPhone")
    Observable<MapclearPhoneResponse> MapclearPhone(@Field("ids") String ids, @Field("is_all") String is_all);

    /**
     * Four-field form of Marketindex; the overload below adds is_hot on the same path.
     */
    @FormUrlEncoded @POST("market/index")
    Observable<MarketindexResponse> Marketindex(@Field("type") String type, @Field("cate_id") String cate_id, @Field("keyword") String keyword, @Field("page") String page);

    /**
     * Passing null for is_hot sends the same form as the four-argument overload.
     */
    @FormUrlEncoded @POST("market/index")
    Observable<MarketindexResponse> Marketindex(@Field("type") String type, @Field("cate_id") String cate_id, @Field("keyword") String keyword, @Field("page") String page, @Field("is_hot") String is_hot);

    @FormUrlEncoded @POST("market/cate")
    Observable<MarketCateResponse> MarketCate(@Field("ustoken") String ustoken);

    /**
     * MarketgoodsDetail and Marketsupply_detail both send id and type.
     */
    @FormUrlEncoded @POST("market/goodsDetail")
    Observable<MarketgoodsDetailResponse> MarketgoodsDetail(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded @POST("market/supply_detail")
    Observable<Marketsupply_detailResponse> Marketsupply_detail(@Field("id") String id, @Field("type") String type);

    /**
     * type comes before id here, the reverse of the detail calls. Form fields follow parameter
     * order.
     */
    @FormUrlEncoded @POST("market/before_publish")
    Observable<Marketbefore_publishResponse> Marketbefore_publish(@Field("type") String type, @Field("id") String id);

    /**
     * state is the only int among ten fields and is always sent. sku and album go as single String
     * values.
     */
    @FormUrlEncoded @POST("market/publish_goods")
    Observable<Marketpublish_goodsResponse> Marketpublish_goods(@Field("id") String id, @Field("goods_name") String goods_name, @Field("goods_desc") String goods_desc, @Field("name") String name, @Field("goods_cate_city") String goods_cate_city, @Field("goods_cate_industry") String goods_cate_industry, @Field("album") String album, @Field("state") int state, @Field("goods_thumb") String goods_thumb, @Field("sku") String sku);

    /**
     * Marketpublish_supply sends id, title, content and album.
     */
    @FormUrlEncoded @POST("market/publish_supply")
    Observable<Marketpublish_supplyResponse> Marketpublish_supply(@Field("id") String id, @Field("title") String title, @Field("content") String content, @Field("album") String album);

    /**
     * Both message calls send id, name, tel and use_sc; the goods one adds content, the supply one
     * price.
     */
    @FormUrlEncoded @POST("market/send_goods_msg")
    Observable<Marketsend_goods_msgResponse> Marketsend_goods_msg(@Field("id") String id, @Field("name") String name, @Field("tel") String tel, @Field("content") String content, @Field("use_sc") String use_sc);

    @FormUrlEncoded @POST("market/send_supply_msg")
    Observable<Marketsend_supply_msgResponse> Marketsend_supply_msg(@Field("id") String id, @Field("name") String name, @Field("tel") String tel, @Field("price") String price, @Field("use_sc") String use_sc);

    @FormUrlEncoded @POST("market/attention")
    Observable<MarketattentionResponse> Marketattention(@Field("id") String id);

    @FormUrlEncoded @POST("market/comment_like")
    Observable<Market_comment_likeResponse> Market_comment_like(@Field("id") String id);

    @FormUrlEncoded @POST("market/del_comment")
    Observable<Market_del_commentResponse> Market_del_comment(@Field("id") String id);

    @FormUrlEncoded @POST("market/like")
    Observable<Market_likeResponse> Market_like(@Field("id") String id);

    /**
     * The parameter order is content, then id.
     */
    @FormUrlEncoded @POST("market/send_comment")
    Observable<Market_send_commentResponse> Market_send_comment(@Field("content") String content, @Field("id") String id);

    /**
     * Market_goods_fav and Market_supply_fav each send one id.
     */
    @FormUrlEncoded @POST("market/goods_fav")
    Observable<Market_goods_favResponse> Market_goods_fav(@Field("id") String id);

    @FormUrlEncoded @POST("market/supply_fav")
    Observable<Market_supply_favResponse> Market_supply_fav(@Field("id") String id);

    @FormUrlEncoded @POST("my/store_qr")
    Observable<My_store_qrResponse> My_store_qr(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("market/user_index")
    Observable<Marketuser_indexResponse> Marketuser_index(@Field("type") String type, @Field("page") String page, @Field("id") String id);

    /**
     * My_market pages by type and page; My_market_del sends type and id.
     */
    @FormUrlEncoded @POST("my/market")
    Observable<My_marketResponse> My_market(@Field("type") String type, @Field("page") String page);

    /**
     * MybeforeSetStoreInfo sends action; MysetStoreInfo below posts six store fields.
     */
    @FormUrlEncoded @POST("my/beforeSetStoreInfo")
    Observable<MybeforeSetStoreInfoResponse> MybeforeSetStoreInfo(@Field("action") String action);

    @FormUrlEncoded @POST("my/setStoreInfo")
    Observable<MysetStoreInfoResponse> MysetStoreInfo(@Field("pic") String pic, @Field("store_bg") String store_bg, @Field("phone") String phone, @Field("store_intro") String store_intro, @Field("store_name") String store_name, @Field("cate") String cate);

    @FormUrlEncoded @POST("my/market_del")
    Observable<My_market_delResponse> My_market_del(@Field("type") String type, @Field("id") String id);

    /**
     * Paged by page, keyword and cate_id.
     */
    @FormUrlEncoded @POST("market/supply")
    Observable<MarketsupplyResponse> Marketsupply(@Field("page") String page, @Field("keyword") String keyword, @Field("cate_id") String cate_id);

    /**
     * Marketgoods_is_sale and Marketsupply_is_sale each send one id.
     */
    @FormUrlEncoded @POST("market/goods_is_sale")
    Observable<Marketgoods_is_saleResponse> Marketgoods_is_sale(@Field("id") String id);

    @FormUrlEncoded @POST("market/supply_is_sale")
    Observable<Marketsupply_is_saleResponse> Marketsupply_is_sale(@Field("id") String id);

    /**
     * My_attention, My_like and My_fans each page by one String page.
     */
    @FormUrlEncoded @POST("my/attention")
    Observable<My_attentionResponse> My_attention(@Field("page") String page);

    @FormUrlEncoded @POST("my/like")
    Observable<My_likeResponse> My_like(@Field("page") String page);

    @FormUrlEncoded @POST("my/fans")
    Observable<My_fansResponse> My_fans(@Field("page") String page);

    @FormUrlEncoded @POST("my/qr")
    Observable<My_qrResponse> My_qr(@Field("action_url") String action_url);

    /**
     * The DataBean in its reply is the type OrderMultipleItem wraps for the order list rows.
     */
    @FormUrlEncoded @POST("my_order/index")
    Observable<myOrderindexResponse> my_orderindex(@Field("page") String page, @Field("cate") String cate, @Field("sub_cate") String sub_cate, @Field("tab") String tab);

    /**
     * These order calls are keyed by order_no and all parse into CurJson; the cancel and refuse
     * calls add a reason field.
     */
    @FormUrlEncoded @POST("order/cancelOrder")
    Observable<CurJson> cancelOrder(@Field("order_no") String order_no, @Field("cancel_reason") String cancel_reason);

    @FormUrlEncoded @POST("order/confirmOrder")
    Observable<CurJson> confirmOrder(@Field("order_no") String order_no);

    @FormUrlEncoded @POST("order/delOrder")
    Observable<CurJson> delOrder(@Field("order_no") String order_no);

    @FormUrlEncoded @POST("order/sellerAcceptRefund")
    Observable<CurJson> sellerAcceptRefund(@Field("order_no") String order_no);

    @FormUrlEncoded @POST("order/sellerRefuseRefund")
    Observable<CurJson> sellerRefuseRefund(@Field("order_no") String order_no, @Field("refuse_reason") String refuse_reason);

    /**
     * buyerOrderDetail and sellerOrderDetail send only order_no, and both fill OrderDetailModel.
     */
    @FormUrlEncoded @POST("order/buyerOrderDetail")
    Observable<OrderDetailModel> buyerOrderDetail(@Field("order_no") String order_no);

    @FormUrlEncoded @POST("order/sellerOrderDetail")
    Observable<OrderDetailModel> sellerOrderDetail(@Field("order_no") String order_no);

    /**
     * beforeSellerSendGoods and sellerSendGoods both parse into BeforeSendGoodsModel.
     */
    @FormUrlEncoded @POST("order/beforeSellerSendGoods")
    Observable<BeforeSendGoodsModel> beforeSellerSendGoods(@Field("order_no") String order_no);

    /**
     * send_type and refund_address_id are ints and always sent, e.g. 0 as "0". express_no and
     * reason drop out when null.
     */
    @FormUrlEncoded @POST("order/sellerSendGoods")
    Observable<BeforeSendGoodsModel> sellerSendGoods(@Field("order_no") String order_no, @Field("send_type") int send_type, @Field("refund_address_id") int refund_address_id, @Field("express_no") String express_no, @Field("reason") String reason);

    /**
     * Uses order_id, not the order_no the order/ calls send.
     */
    @FormUrlEncoded @POST("my/orderDetail")
    Observable<MyOrderDetailResponse> myOrderDetail(@Field("order_id") String order_id);

    /**
     * The field is us_token with an underscore, a different name from the ustoken field other
     * calls send.
     */
    @FormUrlEncoded @POST("market/get_user_info")
    Observable<Marketget_user_infoResponse> Marketget_user_info(@Field("us_token") String us_token);

    /**
     * my_order_goods_detail and my_order_supply_detail each send one id.
     */
    @FormUrlEncoded @POST("my_order/goods_detail")
    Observable<my_order_goods_detailResponse> my_order_goods_detail(@Field("id") String id);

    @FormUrlEncoded @POST("my_order/supply_detail")
    Observable<my_order_supply_detailResponse> my_order_supply_detail(@Field("id") String id);

    @FormUrlEncoded @POST("video/video_url_collect")
    Observable<Video_video_url_collectResponse> Video_video_url_collect(@Field("url") String url);

    @FormUrlEncoded @POST("my/inform_before")
    Observable<My_inform_beforeResponse> My_inform_before(@Field("id") String id);

    /**
     * is_img is an int and always sent; the other three fields are Strings and drop out when null.
     */
    @FormUrlEncoded @POST("my/wallet")
    Observable<My_walletResponse> My_wallet(@Field("type") String type, @Field("page") String page, @Field("keyword") String keyword, @Field("is_img") int is_img);

    /**
     * Paged by an int current_page rather than a String page.
     */
    @FormUrlEncoded @POST("my/withdrawal")
    Observable<MywithdrawalResponse> Mywithdrawal(@Field("current_page") int current_page);

    /**
     * The field is mobile, not the phone used by the login calls.
     */
    @FormUrlEncoded @POST("my/bindSms")
    Observable<MybindSmsResponse> MybindSms(@Field("mobile") String mobile);

    /**
     * Sends five Strings; any null one is left out.
     */
    @FormUrlEncoded @POST("my/bindAlipayOrWechat")
    Observable<MybindAlipayOrWechatResponse> MybindAlipayOrWechat(@Field("type") String type, @Field("real_name") String real_name, @Field("account_no") String account_no, @Field("mobile_code") String mobile_code, @Field("openid") String openid);

    @FormUrlEncoded @POST("my/bindWx")
    Observable<MybindWxResponse> MybindWx(@Field("action_url") String action_url);

    /**
     * amount is an int, so only whole numbers can be sent, e.g. 100 as "100". The _k variant below
     * reorders the fields and adds openid and invoice_id.
     */
    @FormUrlEncoded @POST("my/withdraw_add")
    Observable<My_withdraw_addResponse> My_withdraw_add(@Field("account_id") int account_id, @Field("amount") int amount, @Field("mobile_code") String mobile_code, @Field("mobile") String mobile);

    /**
     * Shares My_withdraw_addResponse with My_withdraw_add; amount comes first in its parameter
     * list.
     */
    @FormUrlEncoded @POST("my/withdraw_add_k")
    Observable<My_withdraw_addResponse> My_withdraw_add_k(@Field("amount") int amount, @Field("account_id") int account_id, @Field("mobile_code") String mobile_code, @Field("mobile") String mobile, @Field("openid") String openid, @Field("invoice_id") String invoice_id);

    /**
     * type and cate are ints and always sent.
     */
    @FormUrlEncoded @POST("my/transaction")
    Observable<My_transactionResponse> My_transaction(@Field("page") String page, @Field("type") int type, @Field("cate") int cate);

    @FormUrlEncoded @POST("my/extCode")
    Observable<My_extCodeResponse> My_extCode(@Field("ustoken") String ustoken);

    /**
     * Pay_create_order2 posts to the same path and adds type and invoice_id.
     */
    @FormUrlEncoded @POST("pay/create_order")
    Observable<Pay_create_orderResponse> Pay_create_order(@Field("product_type") String product_type, @Field("pay_type") String pay_type);

    @FormUrlEncoded @POST("pay/create_order")
    Observable<Pay_create_orderResponse> Pay_create_order2(@Field("product_type") String product_type, @Field("pay_type") String pay_type, @Field("type") String type, @Field("invoice_id") String invoice_id);

    /**
     * Pay_alipay and Pay_wxpay each send only oid.
     */
    @FormUrlEncoded @POST("pay/alipay")
    Observable<Pay_alipayResponse> Pay_alipay(@Field("oid") String oid);

    @FormUrlEncoded @POST("pay/wxpay")
    Observable<Pay_wxpayResponse> Pay_wxpay(@Field("oid") String oid);

    /**
     * Sends coordinates as Strings plus type.
     */
    @FormUrlEncoded @POST("map/city")
    Observable<Map_cityResponse> Map_city(@Field("type") String type, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * Multipart upload of caller-built parts, with the same empty-list and null-part rules as the
     * other uploads.
     */
    @Multipart @POST("map/inExcel")
    Observable<MapinExcelResponse> MapinExcel(@Part List<MultipartBody.Part> parts);

    /**
     * Paged by cate_id, page and keyword.
     */
    @FormUrlEncoded @POST("material/index")
    Observable<MaterialIndexResponse> MaterialIndex(@Field("cate_id") String cate_id, @Field("page") String page, @Field("keyword") String keyword);

    /**
     * MaterialgetCate and MaterialSaveCate both send only url.
     */
    @FormUrlEncoded @POST("material/getCate")
    Observable<MaterialgetCateResponse> MaterialgetCate(@Field("url") String url);

    @FormUrlEncoded @POST("material/saveCate")
    Observable<MaterialSaveCateResponse> MaterialSaveCate(@Field("url") String url);

    /**
     * These history calls page by a String page, each with its own reply class.
     */
    @FormUrlEncoded @POST("my/historyStore")
    Observable<MyHistoryStoreResponse> MyHistoryStore(@Field("page") String page);

    @FormUrlEncoded @POST("my/historyGoods")
    Observable<MyHistoryGoodsResponse> MyhistoryGoods(@Field("page") String page);

    @FormUrlEncoded @POST("my/fl")
    Observable<MyFlResponse> MyFl(@Field("action") String action);

    @FormUrlEncoded @POST("my/historySupply")
    Observable<MyHistorySupplayResponse> MyHistorySupply(@Field("page") String page);

    @FormUrlEncoded @POST("invoice/manage")
    Observable<InvoicemanageResponse> Invoicemanage(@Field("action") String action);

    /**
     * Sends nine Strings. ids is one value, so several ids must be joined by the caller.
     */
    @FormUrlEncoded @POST("invoice/confirm")
    Observable<InvoiceconfirmResponse> Invoiceconfirm(@Field("invoice_type") String invoice_type, @Field("ids") String ids, @Field("title") String title, @Field("taxpayer_no") String taxpayer_no, @Field("email") String email, @Field("name") String name, @Field("mobile") String mobile, @Field("city") String city, @Field("address") String address);

    @FormUrlEncoded @POST("invoice/log")
    Observable<InvoiceLogResponse> InvoiceLog(@Field("page") String page);

    /**
     * Keyed by order_no.
     */
    @FormUrlEncoded @POST("invoice/retry")
    Observable<InvoiceretryResponse> Invoiceretry(@Field("order_no") String order_no);

    @FormUrlEncoded @POST("settings/privacyList")
    Observable<SettingsprivacyListResponse> settingsprivacyList(@Field("page") String page);

    /**
     * The String[] alias is expanded like a list: {"a","b"} goes as alias[]=a&alias[]=b.
     */
    @FormUrlEncoded @POST("settings/pushSettingsList")
    Observable<settingspushSettingsListResponse> settingspushSettingsList(@Field("alias[]") String[] alias);

    /**
     * Messageindex sends action; Messagesubscribe and Messagenotice each send id.
     */
    @FormUrlEncoded @POST("message/index")
    Observable<MessageindexResponse> Messageindex(@Field("action") String action);

    @FormUrlEncoded @POST("message/subscribe")
    Observable<MessagesubscribeResponse> Messagesubscribe(@Field("id") String id);

    @FormUrlEncoded @POST("message/notice")
    Observable<MessagenoticeResponse> Messagenotice(@Field("id") String id);

    /**
     * settingsopenPush and MessageopenPush each send only action, on settings/ and message/ paths
     * with different reply classes.
     */
    @FormUrlEncoded @POST("settings/openPush")
    Observable<settingsopenPushResponse> settingsopenPush(@Field("action") String action);

    /**
     * Paged search with page, keyword and type.
     */
    @FormUrlEncoded @POST("index/search")
    Observable<IndexsearchResponse> Indexsearch(@Field("page") String page, @Field("keyword") String keyword, @Field("type") String type);

    /**
     * Sends three Strings; status is text chosen by the caller.
     */
    @FormUrlEncoded @POST("index/saveInterestLabel")
    Observable<IndexsaveInterestLabelResponse> IndexsaveInterestLabel(@Field("cate_id") String cate_id, @Field("first_label_id") String first_label_id, @Field("status") String status);

    @FormUrlEncoded @POST("index/getInterestLabel")
    Observable<IndexgetInterestLabelResponse> IndexgetInterestLabel(@Field("action") String action);

    @FormUrlEncoded @POST("market/store")
    Observable<MarketStoreResponse> MarketStore(@Field("type") String type, @Field("page") String page, @Field("keyword") String keyword);

    /**
     * settingsindex and settingsunBind each send only action.
     */
    @FormUrlEncoded @POST("settings/index")
    Observable<SettingsIndexResponse> settingsindex(@Field("action") String action);

    @FormUrlEncoded @POST("settings/unBind")
    Observable<settingsunBindResponse> settingsunBind(@Field("action") String action);

    /**
     * Sends url as a percent-encoded form value; no request goes to that url itself from here.
     */
    @FormUrlEncoded @POST("fl/getGoodsInfo")
    Observable<FlGetGoodsInfoResponse> FlGetGoodsInfo(@Field("url") String url);

    /**
     * Flfood1, Flfood2, Flgoods and Flcoupon all parse into Flfood1Response; the last two add
     * goods_id.
     */
    @FormUrlEncoded @POST("fl/food1")
    Observable<Flfood1Response> Flfood1(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("fl/food2")
    Observable<Flfood1Response> Flfood2(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("fl/goods")
    Observable<Flfood1Response> Flgoods(@Field("ustoken") String ustoken, @Field("goods_id") String goods_id);

    @FormUrlEncoded @POST("fl/coupon")
    Observable<Flfood1Response> Flcoupon(@Field("ustoken") String ustoken, @Field("goods_id") String goods_id);

    @FormUrlEncoded @POST("fl/searchTitle")
    Observable<FlSearchTitleResponse> FlsearchTitle(@Field("search") String search);

    @FormUrlEncoded @POST("message/openPush")
    Observable<MessageopenPushResponse> MessageopenPush(@Field("action") String action);

    @FormUrlEncoded @POST("index/hide")
    Observable<IndexHideResponse> IndexHide(@Field("action") String action);

    @FormUrlEncoded @POST("index/checkClipboard")
    Observable<CheckClipboardResponse> CheckClipboard(@Field("age") String age, @Field("contact_way") String contact_way);

    /**
     * Paged by cate_id and page.
     */
    @FormUrlEncoded @POST("live/allList")
    Observable<liveallListResponse> liveallList(@Field("cate_id") String cate_id, @Field("page") String page);

    /**
     * Sends id and type. The LiveRoom/ prefix is capitalised, unlike the live/ calls.
     */
    @FormUrlEncoded @POST("LiveRoom/roomInfo")
    Observable<LiveRoom_roomInfoResponse> LiveRoom_roomInfo(@Field("id") String id, @Field("type") String type);

    /**
     * The reply is parsed into AudienceInfo from the xiaozhibo widget package. page is an int and
     * always sent.
     */
    @FormUrlEncoded @POST("live/getUserList")
    Observable<AudienceInfo> live_getUserList(@Field("id") String id, @Field("page") int page);

    /**
     * Sends twelve Strings, including ustoken. goods_ids is one value, so several ids must be
     * joined by the caller.
     */
    @FormUrlEncoded @POST("live/addLive")
    Observable<live_addLiveResponse> live_addLive(@Field("ustoken") String ustoken, @Field("cover") String cover, @Field("title") String title, @Field("product_type") String product_type, @Field("is_now") String is_now, @Field("start_time") String start_time, @Field("desc") String desc, @Field("view_condition") String view_condition, @Field("insert_type") String insert_type, @Field("form_id") String form_id, @Field("type") String type, @Field("goods_ids") String goods_ids);

    /**
     * Same fields as live_addLive plus live_id, parsed into a different reply class.
     */
    @FormUrlEncoded @POST("live/editLive")
    Observable<Live_editLiveResponse> live_editLive(@Field("ustoken") String ustoken, @Field("live_id") String live_id, @Field("cover") String cover, @Field("title") String title, @Field("product_type") String product_type, @Field("is_now") String is_now, @Field("start_time") String start_time, @Field("desc") String desc, @Field("view_condition") String view_condition, @Field("insert_type") String insert_type, @Field("form_id") String form_id, @Field("type") String type, @Field("goods_ids") String goods_ids);

    /**
     * live_introduce and the live calls below it key on group_code.
     */
    @FormUrlEncoded @POST("live/introduce")
    Observable<live_introduceResponse> live_introduce(@Field("group_code") String group_code);

    @FormUrlEncoded @POST("LiveRoom/isOpenExist")
    Observable<LiveRoom_isOpenExistResponse> LiveRoom_isOpenExist(@Field("group_code") String group_code);

    /**
     * Sends live_id, type and page as Strings.
     */
    @FormUrlEncoded @POST("live/anbl")
    Observable<live_anblResponse> live_anbl(@Field("live_id") String live_id, @Field("type") String type, @Field("page") String page);

    /**
     * live_goodsUpList and live_goodsDownList each send only group_code.
     */
    @FormUrlEncoded @POST("live/goodsUpList")
    Observable<live_goodsUpListResponse> live_goodsUpList(@Field("group_code") String group_code);

    @FormUrlEncoded @POST("live/goodsDownList")
    Observable<live_goodsDownListResponse> live_goodsDownList(@Field("group_code") String group_code);

    /**
     * live_upGoods and live_downGoods send goods_id, then group_code.
     */
    @FormUrlEncoded @POST("live/upGoods")
    Observable<live_upGoodsResponse> live_upGoods(@Field("goods_id") String goods_id, @Field("group_code") String group_code);

    @FormUrlEncoded @POST("live/downGoods")
    Observable<live_downGoodsResponse> live_downGoods(@Field("goods_id") String goods_id, @Field("group_code") String group_code);

    @FormUrlEncoded @POST("live/formList")
    Observable<live_formListResponse> live_formList(@Field("type") String type, @Field("group_code") String group_code);

    /**
     * show_item is a String sent with form_id and group_code.
     */
    @FormUrlEncoded @POST("live/upDownForm")
    Observable<live_upDownFormResponse> live_upDownForm(@Field("form_id") String form_id, @Field("show_item") String show_item, @Field("group_code") String group_code);

    /**
     * LiveRoom_openLive and LiveRoom_closeLive send the same group_code and room_id pair.
     */
    @FormUrlEncoded @POST("LiveRoom/openLive")
    Observable<LiveRoom_openLiveResponse> LiveRoom_openLive(@Field("group_code") String group_code, @Field("room_id") String room_id);

    /**
     * live_changeCurrentGoods and live_changeNextGoods put group_code before goods_id, the reverse
     * of live_upGoods.
     */
    @FormUrlEncoded @POST("live/changeCurrentGoods")
    Observable<live_changeCurrentGoodsResponse> live_changeCurrentGoods(@Field("group_code") String group_code, @Field("goods_id") String goods_id);

    @FormUrlEncoded @POST("live/changeNextGoods")
    Observable<live_changeNextGoodsResponse> live_changeNextGoods(@Field("group_code") String group_code, @Field("goods_id") String goods_id);

    /**
     * Sends only group_code, with no goods_id.
     */
    @FormUrlEncoded @POST("live/nextReplaceCurrent")
    Observable<live_nextReplaceCurrentResponse> live_nextReplaceCurrent(@Field("group_code") String group_code);

    @FormUrlEncoded @POST("live/shareUrl")
    Observable<live_shareUrlResponse> live_shareUrl(@Field("group_code") String group_code);

    @FormUrlEncoded @POST("LiveRoom/closeLive")
    Observable<LiveRoom_closeLiveResponse> LiveRoom_closeLive(@Field("group_code") String group_code, @Field("room_id") String room_id);

    /**
     * Sends room_id plus invite_code.
     */
    @FormUrlEncoded @POST("LiveRoom/addProposal")
    Observable<LiveRoom_addProposalResponse> LiveRoom_addProposal(@Field("room_id") String room_id, @Field("invite_code") String invite_code);

    /**
     * LiveRoom_cancelLive and live_zan each send only room_id.
     */
    @FormUrlEncoded @POST("LiveRoom/cancelLive")
    Observable<LiveRoom_CancelLiveResponse> LiveRoom_cancelLive(@Field("room_id") String room_id);

    @FormUrlEncoded @POST("live/zan")
    Observable<Live_zanResponse> live_zan(@Field("room_id") String room_id);

    /**
     * Sends os_type alone.
     */
    @FormUrlEncoded @POST("live/tipOffType")
    Observable<live_tipOffTypeResponse> live_tipOffType(@Field("os_type") String os_type);

    /**
     * Sends six Strings; tip_img is a text value, not an uploaded file.
     */
    @FormUrlEncoded @POST("live/tipOff")
    Observable<live_tipOffResponse> live_tipOff(@Field("reason") String reason, @Field("type") String type, @Field("tip_cont") String tip_cont, @Field("tip_img") String tip_img, @Field("new_uname") String new_uname, @Field("anchor_id") String anchor_id);

    @FormUrlEncoded @POST("live/reportData")
    Observable<live_reportDataResponse> live_reportData(@Field("ustoken") String ustoken, @Field("page") String page);

    /**
     * s_time is sent as text in whatever format the caller builds.
     */
    @FormUrlEncoded @POST("live/myList")
    Observable<liveMyListResponse> livemyList(@Field("s_time") String s_time, @Field("action_url") String action_url);

    /**
     * The reply is parsed into the class named Test.
     */
    @FormUrlEncoded @POST("index/gen")
    Observable<Test> gen(@Field("action_url") String action_url);

    /**
     * Paged search by title.
     */
    @FormUrlEncoded @POST("poster/search")
    Observable<PosterSearchResponse> PosterSearch(@Field("page") String page, @Field("title") String title);

    /**
     * Parsed as PosterCate, the class posterCate uses. Its id is an int and always sent.
     */
    @FormUrlEncoded @POST("poster/favList")
    Observable<PosterCate> PosterFavList(@Field("id") int id);

    @FormUrlEncoded @POST("poster/fav")
    Observable<PosterFavBean> posterFav(@Field("action_url") String action_url);

    /**
     * postDynamic pages by a String, and its reply class is DynamicModel.
     */
    @FormUrlEncoded @POST("dynamic/index")
    Observable<DynamicModel> postDynamic(@Field("page") String page);

    /**
     * Sends the same content and photos fields as DynamicaddDynamic, but to dynamic/publish, with
     * ResultBean as the reply.
     */
    @FormUrlEncoded @POST("dynamic/publish")
    Observable<ResultBean> postPublishDynamic(@Field("content") String content, @Field("photos") String photos);

    @FormUrlEncoded @POST("dynamic/unNews")
    Observable<DyNewsModel> postUnNews(@Field("action") String action);

    /**
     * postDyDetail and postDyDetailDel each send one id; the delete parses into ResultBean.
     */
    @FormUrlEncoded @POST("dynamic/dyDetail")
    Observable<DyDetailModel> postDyDetail(@Field("id") String id);

    @FormUrlEncoded @POST("dynamic/dyDetailDel")
    Observable<ResultBean> postDyDetailDel(@Field("id") String id);

    @FormUrlEncoded @POST("poster/bgmList")
    Observable<BgmBean> bgmList(@Field("ustoken") String ustoken);

    /**
     * customer_poster_id and bgm_id are ints and always sent.
     */
    @FormUrlEncoded @POST("poster/setBgm")
    Observable<SetBgmBean> setBgm(@Field("ustoken") String ustoken, @Field("customer_poster_id") int customer_poster_id, @Field("bgm_id") int bgm_id);

    /**
     * photosList and photosCateList share PhotosListBean; the cate form adds an int cate_id.
     */
    @FormUrlEncoded @POST("photos/list")
    Observable<PhotosListBean> photosList(@Field("page") int page);

    /**
     * name and pic are Strings, parsed as CurJson like the other photos/ writes.
     */
    @FormUrlEncoded @POST("photos/createCate")
    Observable<CurJson> createPhotosCate(@Field("name") String name, @Field("pic") String pic);

    @FormUrlEncoded @POST("photos/cateList")
    Observable<PhotosListBean> photosCateList(@Field("page") int page, @Field("cate_id") int cate_id);

    /**
     * setPhotosCateName, setPhotosCatePic and setPhotosName each send an int id with one String.
     */
    @FormUrlEncoded @POST("photos/setCateName")
    Observable<CurJson> setPhotosCateName(@Field("id") int id, @Field("name") String name);
    @FormUrlEncoded @POST("photos/setCatePic")
    Observable<CurJson> setPhotosCatePic(@Field("id") int id, @Field("pic") String pic);

    /**
     * paths goes as repeated paths[] fields, one per list item, with cate_id sent once.
     */
    @FormUrlEncoded @POST("photos/add")
    Observable<CurJson> photosAdd(@Field("paths[]") List<String> paths, @Field("cate_id") int cate_id);

    @FormUrlEncoded @POST("photos/setName")
    Observable<CurJson> setPhotosName(@Field("id") int id, @Field("name") String name);

    /**
     * Each Integer is sent as its decimal text, e.g. [4, 9] as ids[]=4&ids[]=9; null items are
     * skipped.
     */
    @FormUrlEncoded @POST("photos/del")
    Observable<CurJson> photosDel(@Field("ids[]") List<Integer> ids);

    @FormUrlEncoded @POST("photos/cateDel")
    Observable<CurJson> photosCateDel(@Field("id") int id);

    /**
     * gift_card_id is an int and always sent.
     */
    @FormUrlEncoded @POST("gift/getCode")
    Observable<GiftCodeBean> getGiftCode(@Field("gift_card_id") int gift_card_id);

    @FormUrlEncoded @POST("share/makeMoneyShare")
    Observable<MoneyShareBean> makeMoneyShare(@Field("ustoken") String ustoken);

    /**
     * recommendArticle and myArticle both parse into ArticleBean.
     */
    @FormUrlEncoded @POST("Article/recommend")
    Observable<ArticleBean> recommendArticle(@Field("ustoken") String ustoken);

    /**
     * Posts one info String to card/setBaseInfo2, a separate path from the card/setBaseInfo used
     * by CardsetBaseInfo.
     */
    @FormUrlEncoded @POST("card/setBaseInfo2")
    Observable<CurJson> setBaseInfo(@Field("info") String info);

    @FormUrlEncoded @POST("Article/myArticle")
    Observable<ArticleBean> myArticle(@Field("page") int page);

    /**
     * source is a String; page is an int and always sent.
     */
    @FormUrlEncoded @POST("god/source")
    Observable<GodSourceBean> godSource(@Field("source") String source, @Field("page") int page);

    /**
     * Paged by an int page with an int verification_status; keywords drops out when null.
     */
    @FormUrlEncoded @POST("tuoke/verification")
    Observable<VerificationBean> verification(@Field("page") int page, @Field("verification_status") int verification_status, @Field("keywords") String keywords);

    /**
     * Both fields are ints and always sent, e.g. process_status 0 as "0".
     */
    @FormUrlEncoded @POST("tuoke/index")
    Observable<TuoKeModel> tuokeIndex(@Field("page") int page, @Field("process_status") int process_status);

    /**
     * page is an int and always sent alongside id.
     */
    @FormUrlEncoded @POST("tuoke/activityEnableOrDisable")
    Observable<CurJson> activityEnableOrDisable(@Field("page") int page, @Field("id") String id);

    /**
     * scanCode and confirmVerification send the same code field. scanCode fills ScanCodeModel,
     * while confirmVerification returns only CurJson.
     */
    @FormUrlEncoded @POST("tuoke/scanCode")
    Observable<ScanCodeModel> scanCode(@Field("code") String code);

    @FormUrlEncoded @POST("tuoke/confirmVerification")
    Observable<CurJson> confirmVerification(@Field("code") String code);

    /**
     * ids is one String and withdrawal_id an int; the reply fills SureOrderModel.
     */
    @FormUrlEncoded @POST("withdraw/confirm")
    Observable<SureOrderModel> withdrawConfirm(@Field("ids") String ids, @Field("withdrawal_id") int withdrawal_id);

    /**
     * beforeWithDraw and getVerCode both send only ustoken, and both parse into
     * BeforeWithDrawModel.
     */
    @FormUrlEncoded @POST("withdraw/before")
    Observable<BeforeWithDrawModel> beforeWithDraw(@Field("ustoken") String ustoken);

    @FormUrlEncoded @POST("withdraw/getVerCode")
    Observable<BeforeWithDrawModel> getVerCode(@Field("ustoken") String ustoken);

    /**
     * Sends mobile_code alone.
     */
    @FormUrlEncoded @POST("withdraw/checkCode")
    Observable<CurJson> checkCode(@Field("mobile_code") String mobile_code);

    /**
     * Paged by an int page.
     */
    @FormUrlEncoded @POST("address/list")
    Observable<AddressListModel> receivingAddress(@Field("page") int page);

    /**
     * addAddress and editAddress take their fields from a map, one field per entry. A null map,
     * key or value throws IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded @POST("address/add")
    Observable<AddressModel> addAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded @POST("address/edit")
    Observable<AddressModel> editAddress(@FieldMap Map<String, String> params);

    /**
     * setDefaultAddress and delAddress each send an int address_id.
     */
    @FormUrlEncoded @POST("address/setDefault")
    Observable<CurJson> setDefaultAddress(@Field("address_id") int address_id);

    @FormUrlEncoded @POST("address/del")
    Observable<CurJson> delAddress(@Field("address_id") int address_id);

    /**
     * sku_index and num are ints and always sent, e.g. num 2 as "2".
     */
    @FormUrlEncoded @POST("order/beforeCreate")
    Observable<BeforeSureModel> beforeCreateGoodsOrder(@Field("goods_id") String goods_id, @Field("sku_index") int sku_index, @Field("num") int num);

    /**
     * A map-based form like addAddress, with the same null rules. It parses into PayModel, the
     * class getPayInfo also returns.
     */
    @FormUrlEncoded @POST("order/create")
    Observable<PayModel> createGoodsOrder(@FieldMap Map<String, String> params);

    /**
     * pay_type is an int here, whereas Pay_create_order sends pay_type as a String.
     */
    @FormUrlEncoded @POST("order/getPayInfo")
    Observable<PayModel> getPayInfo(@Field("order_no") String order_no, @Field("pay_type") int pay_type);

    /**
     * Sends only goods_id.
     */
    @FormUrlEncoded @POST("index/hotList")
    Observable<HotListModel> hotList(@Field("goods_id") String goods_id);
}
