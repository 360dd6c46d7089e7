/*
 * Wraps the app's Retrofit interface CommonService for the MVP model layer. Nearly every method
 * asks the injected IRepositoryManager for the CommonService proxy and forwards its arguments
 * unchanged, returning the service's Observable, or a Retrofit Call in pubStartAsync and
 * downloadFile. The manager is the only state and nothing is cached, so methods may be called in
 * any order. A few methods do work before the request: login and registration run the password
 * through MD5Util, the single-file uploads check the file and build a multipart form that also
 * carries the stored ustoken, platform and version code, and several id lists are turned into JSON
 * text with GsonUtils. setPhotosCateName picks one of two endpoints depending on whether a picture
 * is given.
 */
package com.melnolio.www.mvp.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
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
import com.melnolio.www.app.utils.FileRequestBody;
import com.melnolio.www.app.utils.MD5Util;
import com.melnolio.www.app.utils.RetrofitCallback;
import com.melnolio.www.mvp.model.api.service.CommonService;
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

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no resources of its own, only the manager, which is why the IModel method onDestroy at the
 * bottom is empty.
 */
public class CommonRepository implements IModel {
    /**
     * Set once by the constructor and never reassigned in this class. Every request method goes
     * through it to get a CommonService proxy, so a null manager only fails at the first request,
     * with a NullPointerException.
     */
    private IRepositoryManager mManager;

    /**
     * Stores the manager without checking it; building the repository sends no request.
     */
    public CommonRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    /**
     * The token is supplied by the caller and forwarded as is, unlike the single-file uploads,
     * which read ustoken from SPUtils themselves.
     */
    public Observable<ImToken> getIMToken(String ustoken) {


        return mManager.createRetrofitService(CommonService.class).getIMToken(ustoken);
    }
    /**
     * Four Strings in the order id, type, token, page. ChatLogResponse, like several other result
     * types here without an import, resolves from this same model package.
     */
    public Observable<ChatLogResponse> chatLog(String id,String type, String token, String page) {


        return mManager.createRetrofitService(CommonService.class).chatLog(id,type,token,page);
    }
    /**
     * Single-token lookup. The token is passed through untouched and nothing about the user is
     * stored in the repository.
     */
    public Observable<UserinfoResponse> userinfo(String token) {


        return mManager.createRetrofitService(CommonService.class).userinfo(token);
    }
    /**
     * page travels as a String, so callers turn numeric page counters into text before calling.
     */
    public Observable<HistoryResponse> getHistory(String token, String page) {


        return mManager.createRetrofitService(CommonService.class).getHistory(token, page);
    }
    /**
     * Returns the GetUnread entity directly rather than one of the app.net.response classes; the
     * token is the only input.
     */
    public Observable<GetUnread> getUnread(String token) {


        return mManager.createRetrofitService(CommonService.class).getUnread(token);
    }
    /**
     * Takes the same seven parameters, in the same order, as pubStartAsync but hands back an
     * Observable instead of a Call, so the two can't be swapped at a call site without changing
     * how the result is consumed.
     */
    public Observable<PubStart> pubStart(String share_title,String share_card_id,String share_content,String share_url,String share_type,String share_id,String tffang) {


        // All seven fields are passed through as given; nothing is read from the device here.
        return mManager.createRetrofitService(CommonService.class).pubStart(share_title,share_card_id,share_content,share_url,share_type,share_id,tffang);
    }
    /**
     * Returns a Retrofit Call, so nothing is sent until the caller runs execute() or enqueue() on
     * it. A Call can run only once; use clone() to send the same request again.
     */
    public Call<PubStart> pubStartAsync(String share_title,String share_card_id,String share_content,String share_url,String share_type,String share_id,String tffang) {


        return mManager.createRetrofitService(CommonService.class).pubStartAsync(share_title,share_card_id,share_content,share_url,share_type,share_id,tffang);
    }
    /**
     * lat comes before lng here, while adGet, IndexindexNew, Map_city and maprangeCollect take lng
     * first. Both are Strings, so a swapped pair still compiles.
     */
    public  Observable<PublatlngResponse> publatlng(String lat,String lng){
        return mManager.createRetrofitService(CommonService.class).publatlng(lat,lng);
    }
    /**
     * The user token is the only argument and is forwarded unchanged.
     */
    public  Observable<PubVersionResponse> pubversion(String ustoken){
        return mManager.createRetrofitService(CommonService.class).pubversion(ustoken);
    }
    /**
     * keyword is sent first and city second; both are plain Strings with no trimming or encoding
     * here.
     */
    public  Observable<PublbsqqResponse> publbsqq(String keyword,String city){
        return mManager.createRetrofitService(CommonService.class).publbsqq(keyword,city);
    }
    /**
     * Looks up by openid only. No token or uid is added by the repository.
     */
    public Observable<LoginCard> getCard(String openid) {

        return mManager.createRetrofitService(CommonService.class).getCard(openid);
    }
    /**
     * Returns SettingsCardResponse from the model.entity package, not from app.net.response, where
     * most result types here come from.
     */
    public Observable<SettingsCardResponse> settingscard(String ustoken) {

        return mManager.createRetrofitService(CommonService.class).settingscard(ustoken);
    }
    /**
     * The phone number is forwarded exactly as typed; no format or emptiness check is made before
     * the request.
     */
    public Observable<ForgetSmsResponse> forgetSms(String phone) {

        return mManager.createRetrofitService(CommonService.class).forgetSms(phone);
    }
    /**
     * The parameter is named token rather than ustoken, but it is likewise forwarded without being
     * read from or written to preferences.
     */
    public Observable<loginoneKeyResponse> loginoneKey(String token) {
        return mManager.createRetrofitService(CommonService.class).loginoneKey(token);
    }
    /**
     * forgetSms, getBindSms and loginregSms each take only a phone String, but each calls a
     * different service method and returns a different type, so they are not interchangeable.
     */
    public Observable<LoginBindSms> getBindSms(String phone) {
        return mManager.createRetrofitService(CommonService.class).getBindSms(phone);
    }
    /**
     * Forwards phone unchanged to the registration SMS endpoint; its result type,
     * LoginregSmsResponse, is distinct from the other two SMS requests.
     */
    public Observable<LoginregSmsResponse> loginregSms(String phone) {
        return mManager.createRetrofitService(CommonService.class).loginregSms(phone);
    }
    /**
     * Only password is transformed. It goes through MD5Util.getMD5Pwd and the result, not the
     * typed text, is sent, while account and code go as given. login applies the same transform,
     * so both endpoints receive passwords in the same form.
     */
    public Observable<LoginregisterResonse> loginregister(String account,String password,String code) {
         // pwd replaces password in the call below; the raw password never reaches the service.
         String pwd= MD5Util.getMD5Pwd(password);
        return mManager.createRetrofitService(CommonService.class).loginregister(account,pwd,code);
    }
    /**
     * Sends account together with the password after MD5Util.getMD5Pwd, matching loginregister. No
     * emptiness check is made before hashing, so an empty password is hashed and sent like any
     * other.
     */
    public Observable<LoginResponse> login(String account,String password) {
        String pwd= MD5Util.getMD5Pwd(password);
       return mManager.createRetrofitService(CommonService.class).login(account,pwd);
   }
    /**
     * The SMS code in sms is forwarded as typed, with no hashing, unlike the password in login.
     */
    public Observable<LoginSms> getLogin(String phone,String sms) {
        return mManager.createRetrofitService(CommonService.class).getLogin(phone,sms);
    }
    /**
     * Four Strings in the order name, card_cid, card_name, position, all forwarded unchanged.
     */
    public Observable<CreateCompany> createCompany(String name, String card_cid, String card_name,String position) {
        return mManager.createRetrofitService(CommonService.class).createCompany(name,card_cid,card_name,position);
    }
    //名片入驻填写基本信息
    public Observable<LoginsetBaseInfoResponse> loginsetBaseInfo(String avatar, String name,String invite_code) {
        return mManager.createRetrofitService(CommonService.class).loginsetBaseInfo(avatar,name,invite_code);
    }
    /**
     * page is a String here, so callers pass it as text alongside keyword.
     */
    public Observable<JoinCompany> join_company(String keyword, String page) {
        return mManager.createRetrofitService(CommonService.class).join_company(keyword,page);
    }
    /**
     * id first, then page; both are Strings and go through unchanged.
     */
    public Observable<JobreadlogResponse> jobreadlog(String id,String page) {
        return mManager.createRetrofitService(CommonService.class).jobreadlog(id,page);
    }
    /**
     * Takes the same single card_name argument as jobcardinfo but calls a different service method
     * and returns Job.
     */
    public Observable<Job> getJob(String card_name) {
        return mManager.createRetrofitService(CommonService.class).getJob(card_name);
    }
    /**
     * Same input as getJob; the result type JobcardinfoResponse is what separates the two.
     */
    public Observable<JobcardinfoResponse> jobcardinfo(String card_name) {
        return mManager.createRetrofitService(CommonService.class).jobcardinfo(card_name);
    }
    /**
     * Uploads one file as a multipart form with four parts: file, ustoken, platform and version.
     * If the file is missing, or the existence check throws, it returns an Observable that fails
     * with a message ending in the file's absolute path, and nothing is sent. On success the
     * service's Observable is delayed by two seconds before it emits.
     */
    public Observable<UploadImageFile> upImageFile(File file) {
        // This flag is true when the file is missing. It starts as true so that
        // if the existence check itself throws, the file counts as missing and no upload is
        // attempted.
        boolean fileMissing=true;
        try{
            fileMissing=!file.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(fileMissing){
            // Observable.error delivers the failure to the subscriber's onError when it
            // subscribes. The Throwable's message is the fixed text followed by the path, for
            // example the prefix then /sdcard/a.jpg.
            return Observable.error(new Throwable("文件不存在:"+file.getAbsolutePath()));
        }
        // The whole file becomes the request body. OkHttp's RequestBody.create reads the file when
        // the request is written, not here, so a file deleted after the check fails during sending
        // instead.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file part's filename is URLEncoder.encode(file.getName()). A name like my photo.jpg
        // is sent as my+photo.jpg, and non-ASCII characters become %XX escapes. The one-argument
        // encode uses the platform default charset.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", URLEncoder.encode(file.getName()), requestFile);
        // ustoken is read from SPUtils with an empty-string default, so a device with no stored
        // token sends an empty ustoken field instead of failing. The trailing +"" leaves a
        // non-null String unchanged.
        builder.addFormDataPart("ustoken",SPUtils.getInstance().getString("ustoken","")+"");
        builder.addFormDataPart("platform", "android");
        // The numeric version code becomes text by prefixing an empty String; for example, 42
        // becomes "42".
        builder.addFormDataPart("version", "" + AppUtils.getAppVersionCode());
        // Only the list of parts is passed on. The built MultipartBody, with its boundary, is
        // discarded after parts() is taken.
        List<MultipartBody.Part> parts = builder.build().parts();
        // In RxJava, delay(2, TimeUnit.SECONDS) holds back each item and the completion by two
        // seconds, but a plain delay does not hold back onError, so failures arrive without the
        // wait.
        return mManager.createRetrofitService(CommonService.class).upImageFile(parts).delay(2, TimeUnit.SECONDS);
    }
    /**
     * jump_type is the only int among seven arguments; page, tab_id and the other ids are passed
     * as text.
     */
    public Observable<AdGetResponse> adGetNew(String page,String tab_id, String cate_id, String lastnews_sort, String is_job,int jump_type,String keywords) {
        return mManager.createRetrofitService(CommonService.class).adGetNew(page,tab_id,cate_id,lastnews_sort,is_job,jump_type,keywords);
    }

    /**
     * g_id, page and page_size are ints, while lng and lat are Strings, with lng first.
     */
    public Observable<AdGet> adGet(int g_id,int page,int page_size,String lng, String lat) {
        return mManager.createRetrofitService(CommonService.class).adGet(g_id,page,page_size,lng,lat);
    }
    /**
     * page and the ids are ints here, unlike adGetNew, where they are Strings; only keywords is
     * text.
     */
    public Observable<ArticlemyResponse> Articlemy(int page,int tab_id,int cate_id,int jump_type,String keywords) {
        return mManager.createRetrofitService(CommonService.class).Articlemy(page,tab_id,cate_id,jump_type,keywords);
    }
    /**
     * tag, uid and id are all Strings and are forwarded by position, so their order must match the
     * declaration.
     */
    public Observable<ArticlempForwardResponse> articlempForward(String tag,String uid,String id) {
        return mManager.createRetrofitService(CommonService.class).articlempForward(tag,uid,id);
    }
    /**
     * Six Strings in the order url, source, pic, title, id, type. None is checked or encoded here,
     * so url reaches the service exactly as given.
     */
    public Observable<ArticlegetMpResponse> articlegetMp(String url,String source,String pic,String title,String id,String type) {
        return mManager.createRetrofitService(CommonService.class).articlegetMp(url,source,pic,title,id,type);
    }
    /**
     * Takes the same uid as ArticlegetCate but calls a different service method and returns a
     * different type, so the two results can't be read the same way.
     */
    public Observable<ArticlegetCateResponse2> ArticlegetCate2(String uid) {
        return mManager.createRetrofitService(CommonService.class).ArticlegetCate2(uid);
    }
    /**
     * uid is the only input; the result type ArticlegetCateResponse resolves from this package.
     */
    public Observable<ArticlegetCateResponse> ArticlegetCate(String uid) {
        return mManager.createRetrofitService(CommonService.class).ArticlegetCate(uid);
    }
    /**
     * Subscribing is keyed by uid, while the matching ArticleunSub takes an id.
     */
    public Observable<ArticlesubResponse> Articlesub(String uid) {
        return mManager.createRetrofitService(CommonService.class).Articlesub(uid);
    }
    /**
     * Takes id rather than the uid that Articlesub uses.
     */
    public Observable<ArticleUnsubResponse> ArticleunSub(String id) {
        return mManager.createRetrofitService(CommonService.class).ArticleunSub(id);
    }
    public Observable<ArticlesaveItResponse> ArticlesaveIt(String id) {
        return mManager.createRetrofitService(CommonService.class).ArticlesaveIt(id);
    }
    /**
     * The url goes through as the only argument and, as in articlegetMp, is not URL-encoded here.
     */
    public Observable<ArticlegetmpForwardSourceResponse> ArticlempForwardSource(String url) {
        return mManager.createRetrofitService(CommonService.class).ArticlempForwardSource(url);
    }
    /**
     * page is a String, like the other list requests in this group.
     */
    public Observable<ArticledraftResponse> Articledraft(String page) {
        return mManager.createRetrofitService(CommonService.class).Articledraft(page);
    }
    /**
     * Takes only id, while Articledel also needs a type, so the two delete calls are not
     * interchangeable.
     */
    public Observable<ArticleDoneDelResponse> ArticledoneDel(String id) {
        return mManager.createRetrofitService(CommonService.class).ArticledoneDel(id);
    }
    /**
     * id and type are both Strings; swapping them compiles.
     */
    public Observable<ArticledelResponse> Articledel(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).Articledel(id,type);
    }
    public Observable<ArticlegetDraftResponse> ArticlegetDraft(String id) {
        return mManager.createRetrofitService(CommonService.class).ArticlegetDraft(id);
    }
    /**
     * ids is one String, so callers join the ids themselves. Compare MapmanageDelete, which takes
     * a List and JSON-encodes it here.
     */
    public Observable<ArticleSaveCateResponse> ArticleSaveCate(String ids) {
        return mManager.createRetrofitService(CommonService.class).ArticleSaveCate(ids);
    }
    /**
     * Same signature, (int page, int cate_id, String sort), as goodsindex, but it calls a
     * different service method and returns GoodsGet.
     */
    public Observable<GoodsGet> goodsGet(int page,int cate_id,String sort) {
        return mManager.createRetrofitService(CommonService.class).goodsGet(page,cate_id,sort);
    }
    /**
     * Identical parameters to goodsGet; only the service method and the GoodsIndex result differ.
     */
    public Observable<GoodsIndex> goodsindex(int page,int cate_id,String sort) {
        return mManager.createRetrofitService(CommonService.class).goodsindex(page,cate_id,sort);
    }
    /**
     * AdgetgoodsPoster, AdgetgoodsPosterBefore and AdgetgoodsPosterSubmit each take one String
     * key, named aid, id and sub_id respectively, and return three different types.
     */
    public Observable<AdgetgoodsPoster> AdgetgoodsPoster(String aid) {
        return mManager.createRetrofitService(CommonService.class).AdgetgoodsPoster(aid);
    }
    /**
     * Keyed by id, unlike the aid taken by AdgetgoodsPoster.
     */
    public Observable<AdgetgoodsPosterBeforeResponse> AdgetgoodsPosterBefore(String id) {
        return mManager.createRetrofitService(CommonService.class).AdgetgoodsPosterBefore(id);
    }
    /**
     * Keyed by sub_id and returns the AdgetgoodsPosterSubmit entity.
     */
    public Observable<AdgetgoodsPosterSubmit> AdgetgoodsPosterSubmit(String sub_id) {
        return mManager.createRetrofitService(CommonService.class).AdgetgoodsPosterSubmit(sub_id);
    }
    /**
     * cate then action_url, both forwarded unchanged.
     */
    public Observable<DynamicmaterialResponse> Dynamicmaterial(String cate,String action_url) {
        return mManager.createRetrofitService(CommonService.class).Dynamicmaterial(cate,action_url);
    }

    /**
     * Takes the same content and photos pair as postPublishDy, but calls DynamicaddDynamic and
     * returns DynamicaddDynamicResponse instead of ResultBean.
     */
    public Observable<DynamicaddDynamicResponse> DynamicaddDynamic(String content, String photos) {
        return mManager.createRetrofitService(CommonService.class).DynamicaddDynamic(content,photos);
    }
    public Observable<DynamicdetailResponse> Dynamicdetail(String id) {
        return mManager.createRetrofitService(CommonService.class).Dynamicdetail(id);
    }
    public Observable<DynamicdoneDelResponse> DynamicdoneDel(String id) {
        return mManager.createRetrofitService(CommonService.class).DynamicdoneDel(id);
    }
    /**
     * page comes before user_id; both are Strings.
     */
    public Observable<DynamicmyDynamicResponse> DynamicmyDynamic(String page, String user_id) {
        return mManager.createRetrofitService(CommonService.class).DynamicmyDynamic(page,user_id);
    }
    /**
     * uid is the only argument and is passed as given.
     */
    public Observable<DynamicnoReadResponse> DynamicnoRead(String uid) {
        return mManager.createRetrofitService(CommonService.class).DynamicnoRead(uid);
    }
    /**
     * Takes no arguments and always sends the fixed String "1" to the service.
     */
    public Observable<TaskAddBefore> addBefore (){
        return mManager.createRetrofitService(CommonService.class).addBefore("1");
    }
    //任务发布首页
    public Observable<StaffHome> StaffHome (int page,String action,String action_url){
        // page is an int, while action and action_url are Strings forwarded in that order.
        return mManager.createRetrofitService(CommonService.class).StaffHome(page,action,action_url);
    }
    //获取海报分类
    public Observable<PosterAdget> posterAdget (int rid,String action_url){
        // rid is an int and action_url a String.
        return mManager.createRetrofitService(CommonService.class).posterAdget(rid,action_url);
    }
    //发布任务
    public Observable<CurJson> taskAddSubmit (String cate_id,String is_publicity,String content,String reward,String latitude,
                                              String longitude,int poster_id ,String shop_id,String bgm_id,
                                              String file,String video_cover,String file_custom,String onLine,String startTime,
                                              String endTime,String address){
        // Sixteen values in one positional call. poster_id is the only int, and latitude comes
        // before longitude, so callers must keep the declared order. Nothing is validated here.
        return mManager.createRetrofitService(CommonService.class).taskAddSubmit(cate_id,is_publicity,content,reward,latitude,
                longitude,poster_id,shop_id,bgm_id,file,video_cover,file_custom,onLine,startTime,endTime,address);
    }
    //海报->我的发布
    public Observable<MyRelease> myRelease (int page,String action_url){
        // page is an int here, paired with action_url.
        return mManager.createRetrofitService(CommonService.class).myRelease(page,action_url);
    }
    //海报->我的任务
    public Observable<TaskMy> taskMy (int page,String tid){
        // page is an int and tid a String.
        return mManager.createRetrofitService(CommonService.class).taskMy(page,tid);
    }
    //海报->我的雷达
    public Observable<Radar> radar (int page,String keywords){
        // page is an int and keywords is forwarded unchanged.
        return mManager.createRetrofitService(CommonService.class).radar(page,keywords);
    }
    //海报->我的线索
    public Observable<RadarClue> radarClue (int id,String page,String action_url){
        // id is an int but page is a String here, unlike radar and taskMy, where page is an int.
        return mManager.createRetrofitService(CommonService.class).radarClue(id,page,action_url);
    }
    //主页-关注
    public Observable<MainPoster> mainPoster (){
        // uid is read from SPUtils under the key "uid" on each call rather than taken from the
        // caller, so the next call picks up a changed user. No default is given to getString here.
        String uid= SPUtils.getInstance().getString("uid");
        return mManager.createRetrofitService(CommonService.class).mainPoster(uid);
    }
    //主页-最新
    public Observable<NewPoster> newPoster (int id,int page){
        // Reads uid from SPUtils the same way as mainPoster, then sends uid, id, page in that
        // order; id and page are ints.
        String uid= SPUtils.getInstance().getString("uid");
        return mManager.createRetrofitService(CommonService.class).newPoster(uid,id,page);
    }
    // 我的->我的分身
    public Observable<God> god (int id,String latitude,String longitude,String action_url){
        // id is an int; latitude precedes longitude, as in taskAddSubmit, and both are Strings.
        return mManager.createRetrofitService(CommonService.class).god(id,latitude,longitude,action_url);
    }
    // 我的->我的分身->编辑表单
    public Observable<godform_dataResponse> godform_data (int page,String target_id){
        // page is an int and target_id a String.
        return mManager.createRetrofitService(CommonService.class).godform_data(page,target_id);
    }
    //我的->我的分身
    public Observable<GodInfo> godInfo (int page,String target_id){
        // Takes the same (page, target_id) pair as godFollow and returns the same GodInfo type,
        // but calls a different service method.
        return mManager.createRetrofitService(CommonService.class).godInfo(page,target_id);
    }
    //我的->取消分身关注
    public Observable<GodInfo> godFollow (int page,String target_id){
        // Same arguments and GodInfo result as godInfo, so which endpoint runs depends only on
        // which of the two methods is called.
        return mManager.createRetrofitService(CommonService.class).godFollow(page,target_id);
    }
    //获取分身标签
    public Observable<GodTags> godTags (String id){
        // id is the only argument.
        return mManager.createRetrofitService(CommonService.class).godTags(id);
    }
    //获取AI分身
    public Observable<GodAi> godAi (String action_url){
        // Only action_url is sent; the repository adds nothing.
        return mManager.createRetrofitService(CommonService.class).godAi(action_url);
    }
    //分身的订单
    public Observable<GodOrder> godOrder (int id,String action_url){
        // id is an int and action_url a String.
        return mManager.createRetrofitService(CommonService.class).godOrder(id,action_url);
    }
    //分身的详情
    public Observable<GodDetail> godDetail (String order_id){
        // Keyed by order_id, passed as a String.
        return mManager.createRetrofitService(CommonService.class).godDetail(order_id);
    }
    //分身的编辑before
    public Observable<GodEditBefore> godEditBefore (String action_url){
        // action_url is the only input.
        return mManager.createRetrofitService(CommonService.class).godEditBefore(action_url);
    }
    //提交分身信息
    public Observable<CurJson> godEditSubmit(String birthday,String title, int type,String sex,String tag,String idcard_cid,String idcard_name,
                                              String idcard_front_img,String idcard_back_img,String skill,String cate_id,String work){
        // Twelve values; type is the only int and comes third, after birthday and title. The four
        // id-card fields follow as Strings in a row, so their order must match the declaration.
        return mManager.createRetrofitService(CommonService.class).godEditSubmit(birthday,title, type,sex,tag,idcard_cid,idcard_name,idcard_front_img,idcard_back_img,skill,cate_id,work);
    }
    //分身已读
    public Observable<GodRead> Godread(String action_url){
        // Forwards action_url unchanged.
        return mManager.createRetrofitService(CommonService.class).Godread(action_url);
    }
    /**
     * Like Godread, takes only action_url, but returns GodsmsBeforeResponse.
     */
    public Observable<GodsmsBeforeResponse> GodsmsBefore(String action_url){
        return mManager.createRetrofitService(CommonService.class).GodsmsBefore(action_url);
    }
    //智慧岗
    public Observable<JobHotResponse> jobHot(String action_url){
        // action_url is the only argument.
        return mManager.createRetrofitService(CommonService.class).jobHot(action_url);
    }
    //海报->个人
    public Observable<My> my(String uid){
        // uid is supplied by the caller here, unlike mainPoster and newPoster, which read it from
        // SPUtils.
        return mManager.createRetrofitService(CommonService.class).my(uid);
    }
    //海报->雷达页 描述信息
    public Observable<RadarDesinfo> radarDesinfo(String id){
        // id is a String here, while radarInfo takes its key as an int rid.
        return mManager.createRetrofitService(CommonService.class).radarDesinfo(id);
    }
    //海报->雷达页
    public Observable<RadarInfo> radarInfo(int rid,String action_url){
        // rid is an int, paired with action_url.
        return mManager.createRetrofitService(CommonService.class).radarInfo(rid,action_url);
    }
    //分身标签before
    public Observable<GodTagBefore> godTagBefore(String id){
        // Returns GodTagBefore, the same type godTagClick returns.
        return mManager.createRetrofitService(CommonService.class).godTagBefore(id);
    }
    public Observable<GodTagBefore> godTagClick(String cate_id,String action_url){
        // cate_id then action_url; the result type matches godTagBefore.
        return mManager.createRetrofitService(CommonService.class).godTagClick(cate_id,action_url);
    }
    //度度鸟->一键已读
    public Observable<CurJson> doneLook(String id,int state){
        // id is a String and state an int.
        return mManager.createRetrofitService(CommonService.class).doneLook(id,state);
    }
    //度度鸟->新名片
    public Observable<CurJson> doneGod (String id){
        // id is the only argument and returns CurJson.
        return mManager.createRetrofitService(CommonService.class).doneGod(id);
    }
    //分身->推荐表情
    public Observable<PosterCate> posterCate (int page,String id){
        // Overload without order. It calls the service's two-argument version instead of filling
        // in a default order.
        return mManager.createRetrofitService(CommonService.class).posterCate(page,id);
    }
    //分身->推荐表情
    public Observable<PosterCate> posterCate (int page,String id,int order){
        // Overload that adds order. Both overloads return the same PosterCate type.
        return mManager.createRetrofitService(CommonService.class).posterCate(page,id,order);
    }
    //数据统计
    public Observable<PosterInfoNew> posterInfoNew (String poster_id){
        // Keyed by poster_id and returns PosterInfoNew, while posterInfo takes id and returns
        // PosterInfo.
        return mManager.createRetrofitService(CommonService.class).posterInfoNew(poster_id);
    }
    //数据统计
    public Observable<PosterInfo> posterInfo (String id){
        // Takes id rather than poster_id; the result type differs from posterInfoNew.
        return mManager.createRetrofitService(CommonService.class).posterInfo(id);
    }
    public Observable<ImgenResponse> Imgen (String uid){
        // uid is the only input.
        return mManager.createRetrofitService(CommonService.class).Imgen(uid);
    }
    public Observable<ImgodinfoResponse> Imgodinfo (String id){
        // id is forwarded unchanged.
        return mManager.createRetrofitService(CommonService.class).Imgodinfo(id);
    }
    public Observable<VerbalTricklistsResponse> verbalTricklists(String id){

        // The repository method is camel-cased verbalTricklists, but it calls the service's
        // verbal_tricklists.
        return mManager.createRetrofitService(CommonService.class).verbal_tricklists(id);
    }
    public Observable<Verbal_trickwelcomeResponse> verbal_trickwelcome(String status){

        // status is the only argument and is forwarded as a String.
        return mManager.createRetrofitService(CommonService.class).verbal_trickwelcome(status);
    }
    public Observable<Verbal_trickeditResponse> verbal_trickedit(String id,String word,String status){

        // id, word and status are all Strings in that order.
        return mManager.createRetrofitService(CommonService.class).verbal_trickedit(id,word,status);
    }
    public Observable<AdgetposterResponse> Adgetposter(String uid){

        // uid is the only argument.
        return mManager.createRetrofitService(CommonService.class).Adgetposter(uid);
    }
    public Observable<AdgetadcreateResponse> Adgetadcreate(String poster_id,String type,String goods_id,String activity_id){

        // Four Strings: poster_id, type, goods_id, activity_id.
        return mManager.createRetrofitService(CommonService.class).Adgetadcreate(poster_id,type,goods_id,activity_id);
    }
    public Observable<AdgetadeditResponse> Adgetadedit(String poster_id){

        // Keyed by poster_id only.
        return mManager.createRetrofitService(CommonService.class).Adgetadedit(poster_id);
    }
    public Observable<AdgetdynamicGetGodResponse> AdgetdynamicGetGod(String id){

        // id is forwarded unchanged.
        return mManager.createRetrofitService(CommonService.class).AdgetdynamicGetGod(id);
    }
    public  Observable<GodFollowBeforeResponse> godFollowBefore(String id){
        // id is the only input.
        return mManager.createRetrofitService(CommonService.class).godFollowBefore(id);
    }
    public  Observable<GodfollowSubmitResponse> godfollowSubmit(String id,String content){
        // id then content, both Strings.
        return mManager.createRetrofitService(CommonService.class).godfollowSubmit(id,content);
    }
    public  Observable<GodfollowDivSubmitResponse> godfollowDivSubmit(String id,String info){
        // Same shape as godfollowSubmit, but the second String is info and it calls a different
        // service method.
        return mManager.createRetrofitService(CommonService.class).godfollowDivSubmit(id,info);
    }
    public  Observable<MycompanyResponse> Mycompany(String uid,String pid,String keywords,String page){
        // uid, pid, keywords and page, all Strings, forwarded by position.
        return mManager.createRetrofitService(CommonService.class).Mycompany(uid,pid,keywords,page);
    }
    public  Observable<PubshareResponse> pubshare(String uid){
        // uid is the only argument.
        return mManager.createRetrofitService(CommonService.class).pubshare(uid);
    }
    public  Observable<DepartmentapplyResponse> Departmentapply(String page){
        // page is a String.
        return mManager.createRetrofitService(CommonService.class).Departmentapply(page);
    }
    public  Observable<DepartmentrefuseResponse> Departmentrefuse(String id){
        // id is forwarded unchanged.
        return mManager.createRetrofitService(CommonService.class).Departmentrefuse(id);
    }
    /**
     * The parameter is spelled switch_ because switch is a Java keyword.
     */
    public  Observable<DepartmentaddEmployeeResponse> DepartmentaddEmployee(String id,String type,String name,
                                                                            String position,String phone,String we_phone,
                                                                            String depart_id,String switch_,String sub_data){
        // Nine String arguments in a fixed order. name and phone are not checked here.
        return mManager.createRetrofitService(CommonService.class).DepartmentaddEmployee(id,type,name,position,phone,
                we_phone,depart_id,switch_,sub_data);
    }
    public  Observable<DepartmentModifyEmployeeResponse> DepartmentmodifyEmployee(String id,String type,String ai_radar,
                                                                                  String boss_radar){
        // ai_radar and boss_radar are adjacent Strings, so a swap compiles. The repository method
        // is spelled DepartmentmodifyEmployee while the result type is
        // DepartmentModifyEmployeeResponse.
        return mManager.createRetrofitService(CommonService.class).DepartmentmodifyEmployee(id,type,ai_radar,
                boss_radar);
    }
    public  Observable<CardbasicInfoResponse> CardbasicInfo(String uid){
        return mManager.createRetrofitService(CommonService.class).CardbasicInfo(uid);
    }
    public  Observable<CardsetBaseInfoResponse> CardsetBaseInfo(String uid,String pic,String store_bg,String name,String cover,String company_name
    ,String birthday,String sex,String phone,String wx,String position,String email,String province,String city,String area,
                                                                String address,String voice,String introduction,String tags,String photos,String video,String video_pic,String guide,
                                                                String wx_ewm,String store_name,String telephone,String vr_pic,String vr_url
    ){
        // Twenty-eight String parameters passed by position. Because every one is a String, a
        // shifted argument compiles and reaches the service in the wrong slot.
        return mManager.createRetrofitService(CommonService.class).CardsetBaseInfo(uid,pic,store_bg,name,cover,company_name,birthday,
                sex,phone,wx,position,email,province,city,area,address,voice,introduction,tags,photos,video,video_pic,guide,wx_ewm
        ,store_name,telephone,vr_pic,vr_url);
    }
    /**
     * The whole store form travels as one String, data. The result type is the same
     * CardsetBaseInfoResponse that CardsetBaseInfo returns.
     */
    public  Observable<CardsetBaseInfoResponse> saveStoreInfro(String data){
        return mManager.createRetrofitService(CommonService.class).saveStoreInfro(data);
    }
    /**
     * Saves only voice and shares CardsetBaseInfoResponse with CardsetBaseInfo and saveStoreInfro.
     */
    public  Observable<CardsetBaseInfoResponse> saveVoiceInfo(String voice){
        return mManager.createRetrofitService(CommonService.class).saveVoiceInfo(voice);
    }
    /**
     * uid is the only argument.
     */
    public  Observable<CardlabelResponse> Cardlabel(String uid){
        return mManager.createRetrofitService(CommonService.class).Cardlabel(uid);
    }
    /**
     * page is a String.
     */
    public  Observable<CardcolleagueResponse> Cardcolleague(String page){
        return mManager.createRetrofitService(CommonService.class).Cardcolleague(page);
    }
    /**
     * id is forwarded unchanged.
     */
    public  Observable<CardSetColleagueResponse> CardsetColleague(String id){
        return mManager.createRetrofitService(CommonService.class).CardsetColleague(id);
    }
    /**
     * Returns a Call<ResponseBody>. The caller must run it and then close the ResponseBody after
     * reading, as OkHttp requires, or the connection is not released.
     */
    public Call<ResponseBody> downloadFile(String url) {
        return mManager.createRetrofitService(CommonService.class).downloadFile(url);
    }

    /**
     * Builds the same four-part form as upImageFile but returns the service Observable with no
     * delay, and its error message has no path. A null file ends up on the error branch too:
     * exists() throws, the exception is caught, and fileMissing stays true.
     */
    public  Observable<UploadUploadAudioResonse> uploadUploadAudio(File file) {
        boolean fileMissing=true;
        try{
            fileMissing=!file.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(fileMissing){
            return Observable.error(new Throwable("文件不存在"));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", URLEncoder.encode(file.getName()), requestFile);
        builder.addFormDataPart("ustoken",SPUtils.getInstance().getString("ustoken","")+"");
        builder.addFormDataPart("platform", "android");
        builder.addFormDataPart("version", "" + AppUtils.getAppVersionCode());
        List<MultipartBody.Part> parts = builder.build().parts();
        return mManager.createRetrofitService(CommonService.class).uploadUploadAudio(parts);
    }


    /**
     * Callback-based audio upload. It returns nothing, so the result and a missing-file error
     * reach the caller only through callback. The same callback is also handed to FileRequestBody,
     * which wraps the file body.
     */
    public  void uploadUploadAudio2(File file, RetrofitCallback<UploadUploadAudioResonse>  callback) {
        boolean fileMissing=true;
        try{
            fileMissing=!file.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(fileMissing){
            // A missing file, or a failing existence check, returns without sending anything and
            // reports the error through callback.onFailure, with a Call that is never run (the
            // Kotlin callers declare it non-null).
            callback.onFailure(mManager.createRetrofitService(CommonService.class)
                    .uploadUploadAudio2(java.util.Collections.<MultipartBody.Part>emptyList()), new Throwable("文件不存在"));
            return;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);

        // This wrapped body, not requestFile, becomes the file part below, so anything
        // FileRequestBody reports happens while the upload is written.
        FileRequestBody fileRequestBody = new FileRequestBody<>(requestFile, callback);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", URLEncoder.encode(file.getName()), fileRequestBody);
        builder.addFormDataPart("ustoken",SPUtils.getInstance().getString("ustoken","")+"");
        builder.addFormDataPart("platform", "android");
        builder.addFormDataPart("version", "" + AppUtils.getAppVersionCode());
        // The form has the same four fields as the other single-file uploads; only the file part's
        // body differs.
        List<MultipartBody.Part> parts = builder.build().parts();

        // enqueue runs the request asynchronously and reports success or failure only through
        // callback.
        mManager.createRetrofitService(CommonService.class).uploadUploadAudio2(parts).enqueue(callback);
    }


    /**
     * Same form and error handling as uploadUploadAudio, sent to uploaduploadVideo. No delay is
     * added, unlike upImageFile and MapinExcel.
     */
    public  Observable<UploaduploadVideoResponse> uploaduploadVideo(File file) {
        boolean fileMissing=true;
        try{
            fileMissing=!file.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(fileMissing){
            return Observable.error(new Throwable("文件不存在"));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", URLEncoder.encode(file.getName()), requestFile);
        builder.addFormDataPart("ustoken",SPUtils.getInstance().getString("ustoken","")+"");
        builder.addFormDataPart("platform", "android");
        builder.addFormDataPart("version", "" + AppUtils.getAppVersionCode());
        List<MultipartBody.Part> parts = builder.build().parts();
        return mManager.createRetrofitService(CommonService.class).uploaduploadVideo(parts);
    }
    /**
     * Sends each file as its own RequestBody in a map. There are no ustoken, platform or version
     * parts and no existence check, unlike the single-file uploads. An empty list sends an empty
     * map.
     */
    public  Observable<uploaduploadFilesResponse> uploaduploadFiles(List<File> files) {
        HashMap<String, RequestBody> params =new HashMap<>();

        for (int i=0;i<files.size();i++){
            File file = files.get(i);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Keys are the file name plus its index, so two files both named a.jpg become a.jpg0
            // and a.jpg1 and don't overwrite each other in the HashMap.
            params.put(file.getName()+i, requestFile);
        }

        // HashMap iteration order is not insertion order, so whatever reads the map sees the files
        // in no fixed order.
        return mManager.createRetrofitService(CommonService.class).uploaduploadFiles(params);
    }
    public  Observable<VerbalTrickaddResponse> verbalTrickadd(String word) {

        // word is the only argument.
        return mManager.createRetrofitService(CommonService.class).verbalTrickadd(word);
    }
    public  Observable<VerbalTrickDelResponse> verbalTrickdelete(String trick_id) {

        // Keyed by trick_id, not the id that verbal_trickedit uses.
        return mManager.createRetrofitService(CommonService.class).verbalTrickdelete(trick_id);
    }
    public  Observable<CommissionindexResponse> commissionindex(String date) {

        // date is forwarded as a String with no parsing here.
        return mManager.createRetrofitService(CommonService.class).commissionindex(date);
    }
    public  Observable<CommissionunbookedResponse> commissionunbooked(String page) {

        // page is a String.
        return mManager.createRetrofitService(CommonService.class).commissionunbooked(page);
    }
    public  Observable<commissionwithdraw_listResponse> commissionwithdraw_list(String page) {

        // page is a String.
        return mManager.createRetrofitService(CommonService.class).commissionwithdraw_list(page);
    }
    public  Observable<commissionwithdraw_addResponse> commissionwithdraw_add(String ids) {

        // ids is one String, so callers join several ids before calling.
        return mManager.createRetrofitService(CommonService.class).commissionwithdraw_add(ids);
    }
    public  Observable<CommissionrecordResponse> commissionrecord(String page,String date) {

        // page comes before date.
        return mManager.createRetrofitService(CommonService.class).commissionrecord(page,date);
    }
    public  Observable<MyAfterSaleindexResponse> my_after_saleindex(String page) {

        // page is the only argument.
        return mManager.createRetrofitService(CommonService.class).my_after_saleindex(page);
    }
    public  Observable<card_showStyleResponse> card_showStyle(String uid) {

        // card_showStyle, card_showStyleEdit and card_showStyleDone all start with uid; Done also
        // takes ssid and bgid.
        return mManager.createRetrofitService(CommonService.class).card_showStyle(uid);
    }
    public  Observable<CardShowStyleEditResponse> card_showStyleEdit(String uid) {

        return mManager.createRetrofitService(CommonService.class).card_showStyleEdit(uid);
    }
    /**
     * uid, ssid and bgid are adjacent Strings, so their order must match.
     */
    public  Observable<CardShowStyleDoneResponse> card_showStyleDone(String uid,String ssid, String bgid) {

        return mManager.createRetrofitService(CommonService.class).card_showStyleDone(uid,ssid,bgid);
    }
    /**
     * action_url is the only input.
     */
    public  Observable<MytipnumResponse> mytipnum(String action_url) {

        return mManager.createRetrofitService(CommonService.class).mytipnum(action_url);
    }
    /**
     * page then type.
     */
    public  Observable<MemoindexResponse> Memoindex(String page,String type) {

        return mManager.createRetrofitService(CommonService.class).Memoindex(page,type);
    }
    public  Observable<MemodetailResponse> Memodetail(String id) {

        return mManager.createRetrofitService(CommonService.class).Memodetail(id);
    }
    /**
     * title, time, customer_ids and remark are forwarded in that order; customer_ids is a single
     * String.
     */
    public  Observable<MemoaddResponse> Memoadd(String title,String time,String customer_ids,String remark) {

        return mManager.createRetrofitService(CommonService.class).Memoadd(title,time,customer_ids,remark);
    }
    /**
     * Same fields as Memoadd with id added first.
     */
    public  Observable<MemoeditResponse> Memoedit(String id,String title,String time,String customer_ids,String remark) {

        return mManager.createRetrofitService(CommonService.class).Memoedit(id,title,time,customer_ids,remark);
    }
    public  Observable<MemodeleteResponse> Memodelete(String id) {

        return mManager.createRetrofitService(CommonService.class).Memodelete(id);
    }
    /**
     * id then is_over, both Strings.
     */
    public  Observable<MemooverResponse> Memoover(String id,String is_over) {

        return mManager.createRetrofitService(CommonService.class).Memoover(id,is_over);
    }
    /**
     * page, id, name, type, the same four Strings that Opportunityrelation takes.
     */
    public  Observable<MemorelationResponse> Memorelation(String page,String id,String name,String type) {

        return mManager.createRetrofitService(CommonService.class).Memorelation(page,id,name,type);
    }
    /**
     * Same parameters as Memorelation, but it calls the opportunity endpoint and returns its own
     * type.
     */
    public  Observable<OpportunityrelationResponse> Opportunityrelation(String page,String id,String name,String type) {

        return mManager.createRetrofitService(CommonService.class).Opportunityrelation(page,id,name,type);
    }
    public  Observable<OpportunityindexResponse> Opportunityindex(String page) {

        // page is a String.
        return mManager.createRetrofitService(CommonService.class).Opportunityindex(page);
    }
    public  Observable<OpportunitydetailResponse> Opportunitydetail(String id) {

        return mManager.createRetrofitService(CommonService.class).Opportunitydetail(id);
    }
    /**
     * Returns OpportunitydetailResponse, the same type as Opportunitydetail, rather than an
     * add-specific type.
     */
    public  Observable<OpportunitydetailResponse> Opportunityadd(String title,String money,String stage,String content) {

        return mManager.createRetrofitService(CommonService.class).Opportunityadd(title,money,stage,content);
    }
    /**
     * Same fields as Opportunityadd with id added first; money is a String.
     */
    public  Observable<OpportunityeditResponse> Opportunityedit(String id,String title,String money,String stage,String content) {

        return mManager.createRetrofitService(CommonService.class).Opportunityedit(id,title,money,stage,content);
    }
    /**
     * uid is the only argument.
     */
    public  Observable<OpportunitygetStageResponse> OpportunitygetStage(String uid) {

        return mManager.createRetrofitService(CommonService.class).OpportunitygetStage(uid);
    }
    /**
     * id is forwarded unchanged.
     */
    public  Observable<OpportunitydeleteResponse> Opportunitydelete(String id) {

        return mManager.createRetrofitService(CommonService.class).Opportunitydelete(id);
    }
    /**
     * goods_id is the only input.
     */
    public  Observable<GoodsSettingsetRecommendResponse> goodsSettingsetRecommend(String goods_id) {

        return mManager.createRetrofitService(CommonService.class).goodsSettingsetRecommend(goods_id);
    }
    /**
     * page, type and sort, all Strings.
     */
    public  Observable<GoodsSettingIndexResponse> goodsSettingIndex(String page,String type,String sort) {

        return mManager.createRetrofitService(CommonService.class).goodsSettingIndex(page,type,sort);
    }
    public Observable<AdgetgetshareurlResponse> Adgetgetshareurl(String aid, String is_show,
                                                                 List<String> goods_ids, List<String> article_ids, List<String> forms_ids,
                                                                 List<String> activity_ids) {
        // The four id lists are passed as List<String> objects, not JSON-encoded as in
        // MapmanageDelete; how they become request fields is set by the service declaration.
        return mManager.createRetrofitService(CommonService.class).Adgetgetshareurl(aid,is_show,goods_ids,
                article_ids,forms_ids,activity_ids);
    }
    public Observable<settingspushSettingsResponse> settingspushSettings(int ids[]) {
        // ids uses a C-style array declaration and is passed on as is; an empty array is forwarded
        // without a check.
        return mManager.createRetrofitService(CommonService.class).settingspushSettings(ids);
    }
    /**
     * Named like settingspushSettingsList but different: this takes uid and returns
     * SettingpushSettingsListResponse.
     */
    public Observable<SettingpushSettingsListResponse> settingpushSettingsList(String uid) {
        return mManager.createRetrofitService(CommonService.class).settingpushSettingsList(uid);
    }
    public Observable<SettingsagreementResponse> settingsagreement(String action_url) {
        return mManager.createRetrofitService(CommonService.class).settingsagreement(action_url);
    }
    /**
     * action_url is the only argument.
     */
    public Observable<SettingsPolicyResponse> settingspolicy(String action_url) {
        return mManager.createRetrofitService(CommonService.class).settingspolicy(action_url);
    }
    /**
     * Returns UserpolicyModel, which resolves from this package, keyed by uid.
     */
    public Observable<UserpolicyModel> userpolicy(String uid) {
        return mManager.createRetrofitService(CommonService.class).userpolicy(uid);
    }
    /**
     * Only action_url is sent.
     */
    public Observable<MynoticeResponse> Mynotice(String action_url) {
        return mManager.createRetrofitService(CommonService.class).Mynotice(action_url);
    }
    /**
     * uid is forwarded unchanged.
     */
    public Observable<MyupdesResponse> Myupdes(String uid) {
        return mManager.createRetrofitService(CommonService.class).Myupdes(uid);
    }
    public Observable<SettingsrepresentTypeResponse> settingsrepresentType(String uid) {
        return mManager.createRetrofitService(CommonService.class).settingsrepresentType(uid);
    }
    /**
     * images is one String, so several images must be joined by the caller; type_id comes third.
     */
    public Observable<SettingsrepresentResponse> settingsrepresent(String uid,String content,String type_id,String images) {
        return mManager.createRetrofitService(CommonService.class).settingsrepresent(uid,content,type_id,images);
    }
    /**
     * uid is the only argument.
     */
    public Observable<AuthenticationstatusResponse> Authenticationstatus(String uid) {
        return mManager.createRetrofitService(CommonService.class).Authenticationstatus(uid);
    }
    /**
     * taskMyInfo, sendTaskInfo and sendTaskdone all take (id, type) as Strings but call three
     * different service methods.
     */
    public Observable<TaskMyInfoResponse> taskMyInfo(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).taskMyInfo(id,type);
    }
    public Observable<TaskMySendInfoResponse> sendTaskInfo(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).sendTaskInfo(id,type);
    }
    public Observable<sendTaskdoneResponse> sendTaskdone(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).sendTaskdone(id,type);
    }
    /**
     * page is a String here and sits between sort and item_id.
     */
    public Observable<VideoIndexResponse> VideoIndex(String cate,String sub_cate, String sort,String page, String item_id) {
        // Five Strings in a row; cate and sub_cate are adjacent, so swapping them compiles.
        return mManager.createRetrofitService(CommonService.class).VideoIndex(cate,sub_cate,sort,page,item_id);
    }
    public Observable<VideodelResponse> Videodel(String id) {
        return mManager.createRetrofitService(CommonService.class).Videodel(id);
    }
    public Observable<VideogetShareUrlResponse> VideogetShareUrl(String id) {
        return mManager.createRetrofitService(CommonService.class).VideogetShareUrl(id);
    }
    public Observable<VideodetailsResponse> Videodetails(String id) {
        return mManager.createRetrofitService(CommonService.class).Videodetails(id);
    }
    /**
     * id is the only argument; the result is VideoBeforeDoneResponse.
     */
    public Observable<VideoBeforeDoneResponse> VideobeforeDone(String id) {
        return mManager.createRetrofitService(CommonService.class).VideobeforeDone(id);
    }
    /**
     * Keyed by order_no rather than the id that the other video requests use.
     */
    public Observable<VideoshareDetailsResponse> VideoshareDetails(String order_no) {
        return mManager.createRetrofitService(CommonService.class).VideoshareDetails(order_no);
    }
    /**
     * Twelve Strings forwarded by position, from page_style through goods, with no checks.
     */
    public Observable<VideodoneResponse> Videodone(String page_style,String color,String file_video, String font_color,
                                                   String type, String title,String content,String is_producer, String action_url,String producer,String video_url,String goods) {
        return mManager.createRetrofitService(CommonService.class).Videodone(page_style,color,file_video,font_color,type,
                title,content,is_producer,action_url,producer,video_url,goods);
    }
    /**
     * page is a String.
     */
    public Observable<ActivityFormindexResponse> ActivityFormindex(String page) {
        return mManager.createRetrofitService(CommonService.class).ActivityFormindex(page);
    }
    public Observable<ActivityformReceiveResponse> ActivityformReceive(String page) {
        return mManager.createRetrofitService(CommonService.class).ActivityformReceive(page);
    }
    public Observable<ActivitygetShareUrlResponse> ActivitygetShareUrl(String id) {
        return mManager.createRetrofitService(CommonService.class).ActivitygetShareUrl(id);
    }
    /**
     * id is the only argument.
     */
    public Observable<ActivityFormshareRecodeResponse> ActivityFormshareRecode(String id) {
        return mManager.createRetrofitService(CommonService.class).ActivityFormshareRecode(id);
    }
    public Observable<CouponindexResponse> couponindex(String page) {
        return mManager.createRetrofitService(CommonService.class).couponindex(page);
    }
    public Observable<CoupongetPosterResponse> coupongetPoster(String id) {
        return mManager.createRetrofitService(CommonService.class).coupongetPoster(id);
    }
    /**
     * v_info, goods_id, activity_id in that order.
     */
    public Observable<AdgetreplaceBeforeResponse> AdgetreplaceBefore(String v_info,String goods_id,String activity_id) {
        return mManager.createRetrofitService(CommonService.class).AdgetreplaceBefore(v_info,goods_id,activity_id);
    }
    /**
     * v then path, both Strings.
     */
    public Observable<AdgetreplaceSubmitResponse> AdgetreplaceSubmit(String v,String path) {
        return mManager.createRetrofitService(CommonService.class).AdgetreplaceSubmit(v,path);
    }
    /**
     * Returns IndexindexResponse from the token alone.
     */
    public Observable<IndexindexResponse> Indexindex(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).Indexindex(ustoken);
    }
    /**
     * Same result type as Indexindex, with lng, lat and city added after ustoken; lng comes before
     * lat.
     */
    public Observable<IndexindexResponse> IndexindexNew(String ustoken,String lng,String lat,String city) {
        return mManager.createRetrofitService(CommonService.class).IndexindexNew(ustoken,lng,lat,city);
    }
    /**
     * city, keywords, page. The result type is shared with AllMapCollectGD, AllMapCollectBD and
     * AllMapCollectTX.
     */
    public Observable<MapallMapCollectResponse> MapallMapCollect(String city,String keywords,String page) {
        return mManager.createRetrofitService(CommonService.class).MapallMapCollect(city,keywords,page);
    }
    /**
     * AllMapCollectGD, AllMapCollectBD and AllMapCollectTX take the same six Strings in the same
     * order and return the same type; they differ only in the service method called.
     */
    public Observable<MapallMapCollectResponse> AllMapCollectGD(String action_url,String distance,String group_id,String merge,
                                                                  String side_latitude,String side_longitude) {
        return mManager.createRetrofitService(CommonService.class).AllMapCollectGD(action_url,distance,group_id,merge,side_latitude,side_longitude);
    }
    public Observable<MapallMapCollectResponse> AllMapCollectBD(String action_url,String distance,String group_id,String merge,
                                                                String side_latitude,String side_longitude) {
        return mManager.createRetrofitService(CommonService.class).AllMapCollectBD(action_url,distance,group_id,merge,side_latitude,side_longitude);
    }
    public Observable<MapallMapCollectResponse> AllMapCollectTX(String action_url,String distance,String group_id,String merge,
                                                                String side_latitude,String side_longitude) {
        return mManager.createRetrofitService(CommonService.class).AllMapCollectTX(action_url,distance,group_id,merge,side_latitude,side_longitude);
    }
    /**
     * sun_visible is second here but fourth in BeforeGetCateLocation, though both are Strings, so
     * copying a call between them compiles.
     */
    public Observable<BeforeAllMapCollectResponse> BeforeAllMapCollect(String action_url,String sun_visible,String cate_id,String merge) {
        return mManager.createRetrofitService(CommonService.class).BeforeAllMapCollect(action_url,sun_visible,cate_id,merge);
    }
    /**
     * keyword is second and sun_visible fourth; the result type matches BeforeAllMapCollect.
     */
    public Observable<BeforeAllMapCollectResponse> BeforeGetCateLocation(String action_url,String keyword,String cate_id,String sun_visible,String merge) {
        return mManager.createRetrofitService(CommonService.class).BeforeGetCateLocation(action_url,keyword,cate_id,sun_visible,merge);
    }
    public Observable<BeforeAllMapCollectResponse> BeforeGetRangeLocation(String action_url,String collect_name,String side_latitude,String side_longitude,
                                                                        String sun_visible,
                                                                        String type,String cate_id,String merge ) {
        // Eight Strings; side_latitude precedes side_longitude and sun_visible is fifth.
        return mManager.createRetrofitService(CommonService.class).BeforeGetRangeLocation(action_url,collect_name,side_latitude,side_longitude,
                sun_visible,type,cate_id,merge);
    }
    /**
     * city, keywords, page, like MapallMapCollect, but it calls a different endpoint.
     */
    public Observable<MapaddressListResponse> mapaddressList(String city,String keywords,String page) {
        return mManager.createRetrofitService(CommonService.class).mapaddressList(city,keywords,page);
    }
    public Observable<mapBeforeRangeCollectResponse> mapBeforeRangeCollect(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).mapBeforeRangeCollect(ustoken);
    }
    public Observable<MapbeforeAllMapCollectResponse> MapbeforeAllMapCollect(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).MapbeforeAllMapCollect(ustoken);
    }
    /**
     * radius is a String; lng comes before lat.
     */
    public Observable<MaprangeCollectResponse> maprangeCollect(String radius,String city,String address,String lng,String lat,
                                                               String keywords,String page) {
        return mManager.createRetrofitService(CommonService.class).maprangeCollect(radius,city,address,lng,lat,keywords,page);
    }
    /**
     * Same ustoken input as mapbeforeCateCollect, but it returns the separate
     * MapbeforeCateCollectResponse2 type.
     */
    public Observable<MapbeforeCateCollectResponse2> mapbeforeCateCollect2(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).mapbeforeCateCollect2(ustoken);
    }
    public Observable<MapbeforeCateCollectResponse> mapbeforeCateCollect(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).mapbeforeCateCollect(ustoken);
    }
    /**
     * type_list is one String, so callers join the types themselves.
     */
    public Observable<MapcateCollectResponse> mapcateCollect(String city,String keywords,String type_list,String page) {
        return mManager.createRetrofitService(CommonService.class).mapcateCollect(city,keywords,type_list,page);
    }
    /**
     * Takes the same seven parameters in the same order as MaprecordCityCollectParam, which
     * returns a different type.
     */
    public Observable<MapbeforeCityCollectResponse> MapbeforeCityCollect(String isp,String city,String number_heard,String number_range,
                                                                         String mode,String good_number,String create_number) {
        // All seven arguments are Strings, passed by position.
        return mManager.createRetrofitService(CommonService.class).MapbeforeCityCollect(isp,city,number_heard,number_range,mode,good_number,create_number);
    }
    public Observable<MaprecordCityCollectParamResponse> MaprecordCityCollectParam(String isp,String city,String number_heard,
                                                                                   String number_range,
                                                                                   String mode,String good_number,String create_number ) {
        // number_heard and number_range are both Strings next to each other, so swapping them
        // compiles.
        return mManager.createRetrofitService(CommonService.class).MaprecordCityCollectParam(isp,city,number_heard,number_range,mode,good_number,create_number);
    }
    /**
     * to_del_ids is passed as a List, not as a JSON string like the ids in MapmanageDelete. The two
     * encodings are not interchangeable.
     */
    public Observable<MapmanageResponse> Mapmanage(String tab_id,
                                                   String keyword, String place,
                                                   String page,String is_tel,
                                                   List<String> to_del_ids,
                                                   String label,
                                                   String export_num
    ) {
        // to_del_ids goes on unchanged with the seven Strings around it; nothing is checked for
        // null or emptiness here.
        return mManager.createRetrofitService(CommonService.class).Mapmanage(tab_id,keyword,place,page,is_tel,to_del_ids,label,export_num);
    }
    /**
     * page is a String.
     */
    public Observable<SmslogResponse> Smslog(String page) {
        return mManager.createRetrofitService(CommonService.class).Smslog(page);
    }
    public Observable<SmslistResponse> Smslist(String page) {
        return mManager.createRetrofitService(CommonService.class).Smslist(page);
    }
    public Observable<SmsdelResponse> Smsdel(String id) {
        return mManager.createRetrofitService(CommonService.class).Smsdel(id);
    }
    /**
     * title then content.
     */
    public Observable<SmsaddResponse> Smsadd(String title,String content) {
        return mManager.createRetrofitService(CommonService.class).Smsadd(title,content);
    }
    /**
     * Same as Smsadd with id first.
     */
    public Observable<SmseditResponse> Smsedit(String id,String title,String content) {
        return mManager.createRetrofitService(CommonService.class).Smsedit(id,title,content);
    }
    /**
     * keys is JSON-encoded with GsonUtils, so the list a, b becomes the single text ["a","b"], and
     * an empty list becomes []. content is forwarded separately.
     */
    public Observable<SmssendRecordResponse> SmssendRecord(List<String> keys,String content) {
        return mManager.createRetrofitService(CommonService.class).SmssendRecord(GsonUtils.toJson(keys),content);
    }
    /**
     * task_id is the only input.
     */
    public Observable<SmslogDetailResponse> SmslogDetail(String task_id) {
        return mManager.createRetrofitService(CommonService.class).SmslogDetail(task_id);
    }
    /**
     * ids go out as one JSON array String; for example, the Strings 3 and 7 become ["3","7"].
     * is_all is forwarded separately.
     */
    public Observable<MapmanageDeleteResponse> MapmanageDelete(List<String> ids,String is_all) {
        return mManager.createRetrofitService(CommonService.class).MapmanageDelete(GsonUtils.toJson(ids),is_all);
    }
    /**
     * id is forwarded unchanged.
     */
    public Observable<MapmanageCallPhoneResponse> MapmanageCallPhone(String id) {
        return mManager.createRetrofitService(CommonService.class).MapmanageCallPhone(id);
    }
    /**
     * Encodes ids the same way as MapmanageDelete before calling the export endpoint.
     */
    public Observable<MapmanageoutExcelResponse> MapmanageoutExcel(List<String> ids,String is_all) {
        return mManager.createRetrofitService(CommonService.class).MapmanageoutExcel(GsonUtils.toJson(ids),is_all);
    }
    /**
     * Same JSON encoding of ids and the same is_all pairing as MapmanageDelete.
     */
    public Observable<MapoutPhoneResponse> MapoutPhone(List<String> ids,String is_all) {
        return mManager.createRetrofitService(CommonService.class).MapoutPhone(GsonUtils.toJson(ids),is_all);
    }
    /**
     * Same encoding again; only the service method differs.
     */
    public Observable<MapclearPhoneResponse> MapclearPhone(List<String> ids,String is_all) {
        return mManager.createRetrofitService(CommonService.class).MapclearPhone(GsonUtils.toJson(ids),is_all);
    }
    /**
     * Overload without is_hot; it calls a different service overload, not the five-argument
     * one with a default.
     */
    public Observable<MarketindexResponse> Marketindex(String type,String cate_id,String keyword,String page) {
        return mManager.createRetrofitService(CommonService.class).Marketindex(type,cate_id,keyword,page);
    }
    /**
     * Overload that adds is_hot as the last argument.
     */
    public Observable<MarketindexResponse> Marketindex(String type,String cate_id,String keyword,String page,String is_hot) {
        return mManager.createRetrofitService(CommonService.class).Marketindex(type,cate_id,keyword,page,is_hot);
    }
    /**
     * ustoken is supplied by the caller.
     */
    public Observable<MarketCateResponse> MarketCate(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).MarketCate(ustoken);
    }
    /**
     * id comes first, then type, as in Marketsupply_detail.
     */
    public Observable<MarketgoodsDetailResponse> MarketgoodsDetail(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).MarketgoodsDetail(id,type);
    }
    public Observable<Marketsupply_detailResponse> Marketsupply_detail(String id,String type) {
        return mManager.createRetrofitService(CommonService.class).Marketsupply_detail(id,type);
    }
    /**
     * type comes first here, before id, the reverse of MarketgoodsDetail and Marketsupply_detail.
     */
    public Observable<Marketbefore_publishResponse> Marketbefore_publish(String type,String id) {
        return mManager.createRetrofitService(CommonService.class).Marketbefore_publish(type,id);
    }
    /**
     * album and sku are single Strings, so any list has to be encoded by the caller before this
     * call.
     */
    public Observable<Marketpublish_goodsResponse> Marketpublish_goods(String id,String goods_name,String goods_desc,String name,String goods_cate_city,
                                                                         String goods_cate_industry,String album,
                                                                         int state,String goods_thumb,String sku) {
        // state is an int among Strings; goods_thumb follows it.
        return mManager.createRetrofitService(CommonService.class).Marketpublish_goods(id,goods_name,goods_desc,name,goods_cate_city,goods_cate_industry,album,
                state,goods_thumb,sku);
    }
    /**
     * id, title, content, album, all Strings.
     */
    public Observable<Marketpublish_supplyResponse> Marketpublish_supply(String id,String title,String content,String album) {
        return mManager.createRetrofitService(CommonService.class).Marketpublish_supply(id,title,content,album);
    }

    /**
     * Differs from Marketsend_supply_msg only in its fourth String: content here, price there.
     */
    public Observable<Marketsend_goods_msgResponse> Marketsend_goods_msg(String id,String name,String tel,String content,String use_sc) {
        return mManager.createRetrofitService(CommonService.class).Marketsend_goods_msg(id,name,tel,content,use_sc);
    }
    /**
     * Fourth argument is price; the rest match Marketsend_goods_msg.
     */
    public Observable<Marketsend_supply_msgResponse> Marketsend_supply_msg(String id,String name,String tel,String price,String use_sc) {
        return mManager.createRetrofitService(CommonService.class).Marketsend_supply_msg(id,name,tel,price,use_sc);
    }
    public Observable<MarketattentionResponse> Marketattention(String id) {
        return mManager.createRetrofitService(CommonService.class).Marketattention(id);
    }
    public Observable<Market_comment_likeResponse> Market_comment_like(String id) {
        return mManager.createRetrofitService(CommonService.class).Market_comment_like(id);
    }
    public Observable<Market_del_commentResponse> Market_del_comment(String id) {
        return mManager.createRetrofitService(CommonService.class).Market_del_comment(id);
    }
    public Observable<Market_likeResponse> Market_like(String id) {
        return mManager.createRetrofitService(CommonService.class).Market_like(id);
    }
    /**
     * content comes before id, the reverse of most id-keyed calls here.
     */
    public Observable<Market_send_commentResponse> Market_send_comment(String content,String id) {
        return mManager.createRetrofitService(CommonService.class).Market_send_comment(content,id);
    }
    public Observable<Market_goods_favResponse> Market_goods_fav(String id) {
        return mManager.createRetrofitService(CommonService.class).Market_goods_fav(id);
    }
    public Observable<Market_supply_favResponse> Market_supply_fav(String id) {
        return mManager.createRetrofitService(CommonService.class).Market_supply_fav(id);
    }
    /**
     * ustoken is supplied by the caller.
     */
    public Observable<My_store_qrResponse> My_store_qr(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).My_store_qr(ustoken);
    }
    /**
     * type, page, id in that order.
     */
    public Observable<Marketuser_indexResponse> Marketuser_index(String type,String page, String id) {
        return mManager.createRetrofitService(CommonService.class).Marketuser_index(type,page,id);
    }
    public Observable<My_marketResponse> My_market(String type,String page) {
        return mManager.createRetrofitService(CommonService.class).My_market(type,page);
    }
    /**
     * Takes no arguments and always sends a fixed empty String.
     */
    public Observable<MybeforeSetStoreInfoResponse> MybeforeSetStoreInfo() {
        return mManager.createRetrofitService(CommonService.class).MybeforeSetStoreInfo("");
    }
    /**
     * Six Strings: pic, store_bg, phone, store_intro, store_name, cate.
     */
    public Observable<MysetStoreInfoResponse> MysetStoreInfo(String pic,String store_bg,String phone,String store_intro,
                                                             String store_name,String cate) {
        return mManager.createRetrofitService(CommonService.class).MysetStoreInfo(pic,store_bg,phone,store_intro,store_name,cate);
    }
    /**
     * type comes before id.
     */
    public Observable<My_market_delResponse> My_market_del(String type,String id) {
        return mManager.createRetrofitService(CommonService.class).My_market_del(type,id);
    }
    /**
     * page, keyword, cate_id, all Strings.
     */
    public Observable<MarketsupplyResponse> Marketsupply(String page,String keyword,String cate_id) {
        return mManager.createRetrofitService(CommonService.class).Marketsupply(page,keyword,cate_id);
    }
    public Observable<Marketgoods_is_saleResponse> Marketgoods_is_sale(String id) {
        return mManager.createRetrofitService(CommonService.class).Marketgoods_is_sale(id);
    }
    public Observable<Marketsupply_is_saleResponse> Marketsupply_is_sale(String id) {
        return mManager.createRetrofitService(CommonService.class).Marketsupply_is_sale(id);
    }
    public Observable<My_attentionResponse> My_attention(String page) {
        return mManager.createRetrofitService(CommonService.class).My_attention(page);
    }
    public Observable<My_likeResponse> My_like(String page) {
        return mManager.createRetrofitService(CommonService.class).My_like(page);
    }
    public Observable<My_fansResponse> My_fans(String page) {
        return mManager.createRetrofitService(CommonService.class).My_fans(page);
    }
    /**
     * action_url is the only argument.
     */
    public Observable<My_qrResponse> My_qr(String action_url) {
        return mManager.createRetrofitService(CommonService.class).My_qr(action_url);
    }
    /**
     * page, cate, sub_cate, tab in that order.
     */
    public Observable<myOrderindexResponse> my_orderindex(String page,String cate,String sub_cate, String tab) {
        return mManager.createRetrofitService(CommonService.class).my_orderindex(page,cate,sub_cate,tab);
    }
    /**
     * cancelOrder, confirmOrder, delOrder and the two refund calls all return CurJson and are
     * keyed by order_no.
     */
    public Observable<CurJson> cancelOrder(String order_no, String cancel_reason) {
        return mManager.createRetrofitService(CommonService.class).cancelOrder(order_no,cancel_reason);
    }
    public Observable<CurJson> confirmOrder(String order_no) {
        return mManager.createRetrofitService(CommonService.class).confirmOrder(order_no);
    }
    public Observable<CurJson> delOrder(String order_no) {
        return mManager.createRetrofitService(CommonService.class).delOrder(order_no);
    }
    public Observable<CurJson> sellerAcceptRefund(String order_no) {
        return mManager.createRetrofitService(CommonService.class).sellerAcceptRefund(order_no);
    }
    /**
     * refuse_reason follows order_no; accepting a refund needs no reason.
     */
    public Observable<CurJson> sellerRefuseRefund(String order_no,String refuse_reason) {
        return mManager.createRetrofitService(CommonService.class).sellerRefuseRefund(order_no,refuse_reason);
    }
    /**
     * Returns OrderDetailModel, the same type as sellerOrderDetail, from a different endpoint.
     */
    public Observable<OrderDetailModel> buyerOrderDetail(String order_no) {
        return mManager.createRetrofitService(CommonService.class).buyerOrderDetail(order_no);
    }
    public Observable<OrderDetailModel> sellerOrderDetail(String order_no) {
        return mManager.createRetrofitService(CommonService.class).sellerOrderDetail(order_no);
    }
    /**
     * Shares BeforeSendGoodsModel with sellerSendGoods.
     */
    public Observable<BeforeSendGoodsModel> beforeSellerSendGoods(String order_no) {
        return mManager.createRetrofitService(CommonService.class).beforeSellerSendGoods(order_no);
    }
    /**
     * express_no and reason are Strings that come after the two ints.
     */
    public Observable<BeforeSendGoodsModel> sellerSendGoods(String order_no, int send_type, int refund_address_id, String express_no,String reason) {
        // send_type and refund_address_id are both int and next to each other, so swapping them
        // compiles.
        return mManager.createRetrofitService(CommonService.class).sellerSendGoods(order_no,send_type,refund_address_id,express_no,reason);
    }
    public Observable<MyOrderDetailResponse> myOrderDetail(String order_id) {
        return mManager.createRetrofitService(CommonService.class).myOrderDetail(order_id);
    }
    /**
     * The parameter is named us_token and is forwarded unchanged.
     */
    public Observable<Marketget_user_infoResponse> Marketget_user_info(String us_token) {
        return mManager.createRetrofitService(CommonService.class).Marketget_user_info(us_token);
    }
    public Observable<my_order_goods_detailResponse> my_order_goods_detail(String id) {
        return mManager.createRetrofitService(CommonService.class).my_order_goods_detail(id);
    }
    public Observable<my_order_supply_detailResponse> my_order_supply_detail(String id) {
        return mManager.createRetrofitService(CommonService.class).my_order_supply_detail(id);
    }
    /**
     * url is sent unencoded.
     */
    public Observable<Video_video_url_collectResponse> Video_video_url_collect(String url) {
        return mManager.createRetrofitService(CommonService.class).Video_video_url_collect(url);
    }
    public Observable<My_inform_beforeResponse> My_inform_before(String id) {
        return mManager.createRetrofitService(CommonService.class).My_inform_before(id);
    }
    /**
     * is_img is the only int; type, page and keyword are Strings.
     */
    public Observable<My_walletResponse> My_wallet(String type, String page, String keyword,int is_img) {
        return mManager.createRetrofitService(CommonService.class).My_wallet(type,page,keyword,is_img);
    }
    /**
     * current_page is an int.
     */
    public Observable<MywithdrawalResponse> Mywithdrawal(int current_page) {
        return mManager.createRetrofitService(CommonService.class).Mywithdrawal(current_page);
    }


    /**
     * mobile is forwarded as typed.
     */
    public Observable<MybindSmsResponse> MybindSms(String mobile) {
        return mManager.createRetrofitService(CommonService.class).MybindSms(mobile);
    }
    /**
     * Five Strings: type, real_name, account_no, mobile_code, openid.
     */
    public Observable<MybindAlipayOrWechatResponse> MybindAlipayOrWechat(String type,String real_name,String account_no,
                                                                         String mobile_code,String openid) {
        return mManager.createRetrofitService(CommonService.class).MybindAlipayOrWechat(type,real_name,account_no,mobile_code,openid);
    }
    public Observable<MybindWxResponse> MybindWx(String action_url) {
        return mManager.createRetrofitService(CommonService.class).MybindWx(action_url);
    }
    public Observable<My_withdraw_addResponse> My_withdraw_add(int account_id,int amount,String mobile_code,
                                                               String mobile
                                                               ) {
        // account_id comes before amount here, but My_withdraw_add_k takes amount first.
        return mManager.createRetrofitService(CommonService.class).My_withdraw_add(account_id,amount,mobile_code,mobile);
    }


    /**
     * amount and account_id are both ints, so a caller using My_withdraw_add's order compiles
     * here. amount is an int, so it carries whole units only.
     */
    public Observable<My_withdraw_addResponse> My_withdraw_add_k(
            int amount,
            int account_id,
            String mobile_code,
            String mobile,
            String openid,
            String invoice_id
    ) {
        return mManager.createRetrofitService(CommonService.class).My_withdraw_add_k(amount,account_id,mobile_code,mobile,openid,invoice_id);
    }
    public Observable<My_transactionResponse> My_transaction(String page, int type, int cate) {
        // page is a String, while type and cate are ints.
        return mManager.createRetrofitService(CommonService.class).My_transaction(page,type,cate);
    }
    /**
     * ustoken is supplied by the caller.
     */
    public Observable<My_extCodeResponse> My_extCode(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).My_extCode(ustoken);
    }

    /**
     * Pay_create_order and Pay_create_order2 return the same Pay_create_orderResponse; the second
     * also takes type and invoice_id.
     */
    public Observable<Pay_create_orderResponse> Pay_create_order(String action_url,String id) {
        return mManager.createRetrofitService(CommonService.class).Pay_create_order(action_url,id);
    }

    public Observable<Pay_create_orderResponse> Pay_create_order2(
            String action_url,
            String id,
            String type,
            String invoice_id) {
        return mManager.createRetrofitService(CommonService.class).Pay_create_order2(action_url,id,type,invoice_id);
    }


    /**
     * order_id is the only argument; Pay_wxpay has the same shape.
     */
    public Observable<Pay_alipayResponse> Pay_alipay(String order_id) {
        return mManager.createRetrofitService(CommonService.class).Pay_alipay(order_id);
    }

    public Observable<Pay_wxpayResponse> Pay_wxpay(String order_id) {
        return mManager.createRetrofitService(CommonService.class).Pay_wxpay(order_id);
    }

    /**
     * type comes first, then lng before lat.
     */
    public Observable<Map_cityResponse> Map_city(String type,String lng, String lat) {
        return mManager.createRetrofitService(CommonService.class).Map_city(type,lng,lat);
    }
    /**
     * Builds the same four-part form as upImageFile, including the two-second delay on success,
     * and sends it to MapinExcel. The error message here has no path.
     */
    public Observable<MapinExcelResponse> MapinExcel(File file) {
        boolean fileMissing=true;
        try{
           fileMissing=!file.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(fileMissing){
            return Observable.error(new Throwable("文件不存在"));
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", URLEncoder.encode(file.getName()), requestFile);
        builder.addFormDataPart("ustoken",SPUtils.getInstance().getString("ustoken","")+"");
        builder.addFormDataPart("platform", "android");
        builder.addFormDataPart("version", "" + AppUtils.getAppVersionCode());
        List<MultipartBody.Part> parts = builder.build().parts();
        return mManager.createRetrofitService(CommonService.class).MapinExcel(parts).delay(2, TimeUnit.SECONDS);
    }
    /**
     * cate_id comes first here, then page, then keyword.
     */
    public Observable<MaterialIndexResponse> MaterialIndex(String cate_id, String page,String keyword) {
        return mManager.createRetrofitService(CommonService.class).MaterialIndex(cate_id,page,keyword);
    }
    /**
     * url is the only argument, as in MaterialSaveCate.
     */
    public Observable<MaterialgetCateResponse> MaterialgetCate(String url) {
        return mManager.createRetrofitService(CommonService.class).MaterialgetCate(url);
    }
    public Observable<MaterialSaveCateResponse> MaterialSaveCate(String url) {
        return mManager.createRetrofitService(CommonService.class).MaterialSaveCate(url);
    }
    public Observable<MyHistoryStoreResponse> MyHistoryStore(String page) {
        return mManager.createRetrofitService(CommonService.class).MyHistoryStore(page);
    }
    public Observable<MyHistoryGoodsResponse> MyhistoryGoods(String page) {
        return mManager.createRetrofitService(CommonService.class).MyhistoryGoods(page);
    }
    /**
     * Takes no arguments and always sends the literal String "page", not a page number.
     */
    public Observable<MyFlResponse> MyFl() {
        return mManager.createRetrofitService(CommonService.class).MyFl("page");
    }
    public Observable<MyHistorySupplayResponse> MyHistorySupply(String page) {
        return mManager.createRetrofitService(CommonService.class).MyHistorySupply(page);
    }
    /**
     * No arguments; the service receives a fixed empty String.
     */
    public Observable<InvoicemanageResponse> Invoicemanage() {
        return mManager.createRetrofitService(CommonService.class).Invoicemanage("");
    }
    /**
     * Nine Strings from invoice_type to address; ids is one String.
     */
    public Observable<InvoiceconfirmResponse> Invoiceconfirm(String invoice_type,String ids,String title,
                                                             String taxpayer_no,String email,String name,String mobile,String city,
                                                             String address) {
        return mManager.createRetrofitService(CommonService.class).Invoiceconfirm(invoice_type,ids,title,taxpayer_no,email,
                name,mobile,city,address);
    }
    public Observable<InvoiceLogResponse> InvoiceLog(String page) {
        return mManager.createRetrofitService(CommonService.class).InvoiceLog(page);
    }
    /**
     * Keyed by order_no.
     */
    public Observable<InvoiceretryResponse> Invoiceretry(String order_no) {
        return mManager.createRetrofitService(CommonService.class).Invoiceretry(order_no);
    }
    public Observable<SettingsprivacyListResponse> settingsprivacyList(String page) {
        return mManager.createRetrofitService(CommonService.class).settingsprivacyList(page);
    }
    /**
     * alias uses a C-style String array declaration and is passed on as is.
     */
    public Observable<settingspushSettingsListResponse> settingspushSettingsList(String alias[]) {
        return mManager.createRetrofitService(CommonService.class).settingspushSettingsList(alias);
    }
    /**
     * No arguments; a fixed empty String is sent.
     */
    public Observable<MessageindexResponse> Messageindex() {
        return mManager.createRetrofitService(CommonService.class).Messageindex("");
    }
    /**
     * Prefixing an empty String turns a null id into the text null instead of passing null; a
     * non-null id is sent unchanged.
     */
    public Observable<MessagesubscribeResponse> Messagesubscribe(String id) {
        return mManager.createRetrofitService(CommonService.class).Messagesubscribe(""+id);
    }
    /**
     * Same empty-String prefix as Messagesubscribe, so a null id is sent as null text.
     */
    public Observable<MessagenoticeResponse> Messagenotice(String id) {
        return mManager.createRetrofitService(CommonService.class).Messagenotice(""+id);
    }
    /**
     * Sends a fixed empty String; it is a different endpoint from MessageopenPush.
     */
    public Observable<settingsopenPushResponse> settingsopenPush() {
        return mManager.createRetrofitService(CommonService.class).settingsopenPush("");
    }
    /**
     * page, keyword, type in that order.
     */
    public Observable<IndexsearchResponse> Indexsearch(String page, String keyword, String type) {
        return mManager.createRetrofitService(CommonService.class).Indexsearch(page,keyword,type);
    }
    /**
     * cate_id, first_label_id, status, all Strings.
     */
    public Observable<IndexsaveInterestLabelResponse> IndexsaveInterestLabel(String cate_id, String first_label_id, String status) {
        return mManager.createRetrofitService(CommonService.class).IndexsaveInterestLabel(cate_id,first_label_id,status);
    }
    /**
     * No arguments; a fixed empty String is sent.
     */
    public Observable<IndexgetInterestLabelResponse> IndexgetInterestLabel() {
        return mManager.createRetrofitService(CommonService.class).IndexgetInterestLabel("");
    }
    /**
     * type, page, keyword in that order.
     */
    public Observable<MarketStoreResponse> MarketStore(String type, String page,String keyword) {
        return mManager.createRetrofitService(CommonService.class).MarketStore(type,page,keyword);
    }
    /**
     * Sends a fixed empty String.
     */
    public Observable<SettingsIndexResponse> settingsindex() {
        return mManager.createRetrofitService(CommonService.class).settingsindex("");
    }

    /**
     * Sends a fixed empty String.
     */
    public Observable<settingsunBindResponse> settingsunBind() {
        return mManager.createRetrofitService(CommonService.class).settingsunBind("");
    }
    /**
     * url is sent unencoded.
     */
    public Observable<FlGetGoodsInfoResponse> FlGetGoodsInfo(String url) {
        return mManager.createRetrofitService(CommonService.class).FlGetGoodsInfo(url);
    }


    /**
     * Flfood1, Flfood2, Flgoods and Flcoupon all return Flfood1Response, so one parser serves all
     * four endpoints.
     */
    public Observable<Flfood1Response> Flfood1(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).Flfood1(ustoken);
    }
    public Observable<Flfood1Response> Flfood2(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).Flfood2(ustoken);
    }
    /**
     * ustoken then goods_id; Flcoupon takes the same pair.
     */
    public Observable<Flfood1Response> Flgoods(String ustoken, String goods_id) {
        return mManager.createRetrofitService(CommonService.class).Flgoods(ustoken,goods_id);
    }


    public Observable<Flfood1Response> Flcoupon(String ustoken, String goods_id) {
        return mManager.createRetrofitService(CommonService.class).Flcoupon(ustoken,goods_id);
    }
    /**
     * search is the only argument.
     */
    public Observable<FlSearchTitleResponse> FlsearchTitle(String search) {
        return mManager.createRetrofitService(CommonService.class).FlsearchTitle(search);
    }


    /**
     * Sends a fixed empty String; separate from settingsopenPush.
     */
    public Observable<MessageopenPushResponse> MessageopenPush() {
        return mManager.createRetrofitService(CommonService.class).MessageopenPush("");
    }
    /**
     * Sends a fixed empty String.
     */
    public Observable<IndexHideResponse> IndexHide() {
        return mManager.createRetrofitService(CommonService.class).IndexHide("");
    }
    /**
     * age then contact_way, both Strings.
     */
    public Observable<CheckClipboardResponse> CheckClipboard(String age, String contact_way) {
        return mManager.createRetrofitService(CommonService.class).CheckClipboard(age,contact_way);
    }
    /**
     * cate_id comes before page.
     */
    public Observable<liveallListResponse> liveallList(String cate_id, String page) {
        return mManager.createRetrofitService(CommonService.class).liveallList(cate_id,page);
    }

    /**
     * Only id comes from the caller; the second service argument is always the fixed String "2".
     */
    public Observable<LiveRoom_roomInfoResponse> LiveRoom_roomInfo(String id) {
        return mManager.createRetrofitService(CommonService.class).LiveRoom_roomInfo(id,"2");
    }


    /**
     * page is an int. Returns AudienceInfo, a type from an imported widget package rather than one
     * of the app's response classes.
     */
    public Observable<AudienceInfo> live_getUserList(String id, int page) {
        return mManager.createRetrofitService(CommonService.class).live_getUserList(id,page);
    }


    /**
     * Twelve Strings starting with a caller-supplied ustoken. goods_ids is one String, so several
     * ids must be joined before calling.
     */
    public Observable<live_addLiveResponse> live_addLive(
            String ustoken,
            String cover,
            String title,
            String product_type,
            String is_now,
            String start_time,
            String desc,
            String view_condition,
            String insert_type,
            String form_id ,
            String type,
            String goods_ids){
        // There is no live_id here, but live_editLive takes it second. The two can't be copied
        // from each other as they are.
        return mManager.createRetrofitService(CommonService.class).live_addLive(ustoken,cover,
                title,product_type,is_now,start_time,desc,view_condition,insert_type,form_id,type,goods_ids);
    }

    /**
     * Apart from live_id, the remaining twelve Strings match live_addLive in order.
     */
    public Observable<Live_editLiveResponse> live_editLive(
            String ustoken,
            String live_id,
            String cover,
            String title,
            String product_type,
            String is_now,
            String start_time,
            String desc,
            String view_condition,
            String insert_type,
            String form_id,
            String type,
            String goods_ids){
        // live_id is second, right after ustoken. This differs from live_addLive, which has no
        // live_id.
        return mManager.createRetrofitService(CommonService.class).live_editLive(ustoken,live_id,cover,title,
                product_type,is_now,start_time,desc,view_condition,insert_type,form_id,type,goods_ids);
    }

    public Observable<live_introduceResponse> live_introduce(
            String group_code){
        // group_code is the only key.
        return mManager.createRetrofitService(CommonService.class).live_introduce(group_code);
    }


    public Observable<LiveRoom_isOpenExistResponse> LiveRoom_isOpenExist(
            String group_code){
        return mManager.createRetrofitService(CommonService.class).LiveRoom_isOpenExist(group_code);
    }

    /**
     * live_id, type, page, all Strings.
     */
    public Observable<live_anblResponse> live_anbl(
            String live_id,
            String type,
            String page){
        return mManager.createRetrofitService(CommonService.class).live_anbl(live_id,type,page);
    }

    public Observable<live_goodsUpListResponse> live_goodsUpList(
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_goodsUpList(group_code);
    }

    public Observable<live_goodsDownListResponse> live_goodsDownList(
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_goodsDownList(group_code);
    }

    /**
     * goods_id comes before group_code here, while live_changeCurrentGoods and
     * live_changeNextGoods take group_code first.
     */
    public Observable<live_upGoodsResponse> live_upGoods(
            String goods_id,
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_upGoods(goods_id,group_code);
    }
    /**
     * Same order as live_upGoods: goods_id, then group_code.
     */
    public Observable<live_downGoodsResponse> live_downGoods(
            String goods_id,
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_downGoods(goods_id,group_code);
    }
    /**
     * type comes before group_code.
     */
    public Observable<live_formListResponse> live_formList(
            String type,
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_formList(type,group_code);
    }

    /**
     * form_id, show_item, group_code in that order.
     */
    public Observable<live_upDownFormResponse> live_upDownForm(
            String form_id,
            String show_item,
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_upDownForm(form_id,show_item,group_code);
    }

    /**
     * group_code then room_id, the same order as LiveRoom_closeLive.
     */
    public Observable<LiveRoom_openLiveResponse> LiveRoom_openLive(
            String group_code,
            String room_id){
        return mManager.createRetrofitService(CommonService.class).LiveRoom_openLive(group_code,room_id);
    }


    /**
     * group_code comes first, the reverse of live_upGoods.
     */
    public Observable<live_changeCurrentGoodsResponse> live_changeCurrentGoods(
            String group_code,
            String goods_id){
        return mManager.createRetrofitService(CommonService.class).live_changeCurrentGoods(group_code,goods_id);
    }

    /**
     * Same order as live_changeCurrentGoods.
     */
    public Observable<live_changeNextGoodsResponse> live_changeNextGoods(
            String group_code,
            String goods_id){
        return mManager.createRetrofitService(CommonService.class).live_changeNextGoods(group_code,goods_id);
    }

    public Observable<live_nextReplaceCurrentResponse> live_nextReplaceCurrent(
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_nextReplaceCurrent(group_code);
    }

    public Observable<live_shareUrlResponse> live_shareUrl(
            String group_code){
        return mManager.createRetrofitService(CommonService.class).live_shareUrl(group_code);
    }



    public Observable<LiveRoom_closeLiveResponse> LiveRoom_closeLive(
            String group_code,
            String room_id){
        return mManager.createRetrofitService(CommonService.class).LiveRoom_closeLive(group_code,room_id);
    }

    /**
     * room_id then invite_code.
     */
    public Observable<LiveRoom_addProposalResponse> LiveRoom_addProposal(
            String room_id,
            String invite_code){
        return mManager.createRetrofitService(CommonService.class).LiveRoom_addProposal(room_id,invite_code);
    }

    public Observable<LiveRoom_CancelLiveResponse> LiveRoom_cancelLive(
            String room_id){
        return mManager.createRetrofitService(CommonService.class).LiveRoom_cancelLive(room_id);
    }

    public Observable<Live_zanResponse> live_zan(
            String room_id){
        return mManager.createRetrofitService(CommonService.class).live_zan(room_id);
    }


    /**
     * os_type is the only argument.
     */
    public Observable<live_tipOffTypeResponse> live_tipOffType(
            String os_type){
        return mManager.createRetrofitService(CommonService.class).live_tipOffType(os_type);
    }

    /**
     * Six Strings: reason, type, tip_cont, tip_img, new_uname, anchor_id.
     */
    public Observable<live_tipOffResponse> live_tipOff(
            String reason,
            String type,
            String tip_cont,
            String tip_img,
            String new_uname,
            String anchor_id){
        return mManager.createRetrofitService(CommonService.class).live_tipOff(reason,type,tip_cont,tip_img,new_uname,anchor_id);
    }


    /**
     * ustoken is supplied by the caller, followed by page.
     */
    public Observable<live_reportDataResponse> live_reportData(
            String ustoken,
            String page){
        return mManager.createRetrofitService(CommonService.class).live_reportData(ustoken,page);
    }


    /**
     * s_time then action_url.
     */
    public Observable<liveMyListResponse> livemyList(
            String s_time,
            String action_url){
        return mManager.createRetrofitService(CommonService.class).livemyList(s_time,action_url);
    }

    /**
     * Returns the Test response type from action_url.
     */
    public Observable<Test> gen(String action_url){
        return mManager.createRetrofitService(CommonService.class).gen(action_url);
    }

    /**
     * page then title.
     */
    public Observable<PosterSearchResponse> PosterSearch(String page,String title){
        return mManager.createRetrofitService(CommonService.class).PosterSearch(page,title);
    }

    /**
     * Returns PosterCate, the type posterCate returns, keyed by an int id.
     */
    public Observable<PosterCate> PosterFavList(int id){
        return mManager.createRetrofitService(CommonService.class).PosterFavList(id);
    }

    public Observable<PosterFavBean> posterFav(String action_url){
        return mManager.createRetrofitService(CommonService.class).posterFav(action_url);
    }

    /**
     * page is a String.
     */
    public Observable<DynamicModel> postDynamic(String page){
        return mManager.createRetrofitService(CommonService.class).postDynamic(page);
    }

    /**
     * The repository name postPublishDy differs from the service's postPublishDynamic.
     */
    public Observable<ResultBean> postPublishDy(String content, String photos){
        return mManager.createRetrofitService(CommonService.class).postPublishDynamic(content,photos);
    }

    /**
     * Sends a fixed empty String.
     */
    public Observable<DyNewsModel> postUnNews(){
        return mManager.createRetrofitService(CommonService.class).postUnNews("");
    }

    public Observable<DyDetailModel> postDyDetail(String id){
        return mManager.createRetrofitService(CommonService.class).postDyDetail(id);
    }


    /**
     * Returns ResultBean, as postPublishDy does.
     */
    public Observable<ResultBean> postDyDetailDel(String id){
        return mManager.createRetrofitService(CommonService.class).postDyDetailDel(id);
    }

    public Observable<BgmBean> bgmList(String ustoken){
        // ustoken is supplied by the caller, not read from preferences.
        return mManager.createRetrofitService(CommonService.class).bgmList(ustoken);
    }

    /**
     * customer_poster_id comes before bgm_id; both are ints, so a swap compiles.
     */
    public Observable<SetBgmBean> setBgm(String ustoken,int customer_poster_id,int bgm_id){
        // ustoken is passed explicitly, not read from preferences as in the upload methods.
        return mManager.createRetrofitService(CommonService.class).setBgm(ustoken,customer_poster_id , bgm_id);
    }

    /**
     * page is an int.
     */
    public Observable<PhotosListBean> photosList(int page){
        return mManager.createRetrofitService(CommonService.class).photosList(page);
    }


    public Observable<CurJson> createPhotosCate(String name,String pic){
        return mManager.createRetrofitService(CommonService.class).createPhotosCate(name,pic);
    }

    /**
     * page and cate_id are both ints, so a swap compiles.
     */
    public Observable<PhotosListBean> photosCateList(int page,int cate_id){
        return mManager.createRetrofitService(CommonService.class).photosCateList(page  ,cate_id);
    }

    /**
     * Sends either a rename or a picture change, never both. When pic is null or empty, name goes
     * to setPhotosCateName; otherwise pic goes to setPhotosCatePic and name is dropped. For
     * example, (5, "Trips", "") renames category 5, while (5, "Trips", "a.png") sends only the
     * picture.
     */
    public Observable<CurJson> setPhotosCateName(int id,String name,String pic){
        // TextUtils.isEmpty treats null and "" alike, but a String of spaces counts as non-empty
        // and takes the picture branch.
        if (TextUtils.isEmpty(pic)) {
            return mManager.createRetrofitService(CommonService.class).setPhotosCateName(id , name);
        }else{
            return mManager.createRetrofitService(CommonService.class).setPhotosCatePic(id , pic);
        }

    }

    /**
     * paths is passed as a List, not JSON-encoded, together with an int cate_id.
     */
    public Observable<CurJson> photosAdd(List<String> paths,int cate_id){
        return mManager.createRetrofitService(CommonService.class).photosAdd(paths,cate_id);
    }


    public Observable<CurJson> setPhotosName(int id, String name){
        return mManager.createRetrofitService(CommonService.class).setPhotosName(id , name);
    }


    /**
     * ids is a List<Integer> passed on unchanged.
     */
    public Observable<CurJson> photosDel(List<Integer> ids){
        return mManager.createRetrofitService(CommonService.class).photosDel(ids );
    }

    public Observable<CurJson> photosCateDel(int id){
        return mManager.createRetrofitService(CommonService.class).photosCateDel(id);
    }

    public Observable<GiftCodeBean> getGiftCode(int gift_card_id) {
        return mManager.createRetrofitService(CommonService.class).getGiftCode(gift_card_id);
    }

    /**
     * ustoken is supplied by the caller.
     */
    public Observable<MoneyShareBean> makeMoneyShare(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).makeMoneyShare(ustoken);
    }

    /**
     * Returns ArticleBean, as myArticle does, but is keyed by ustoken instead of a page.
     */
    public Observable<ArticleBean> recommendArticle(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).recommendArticle(ustoken);
    }

    /**
     * info is one String; this differs from loginsetBaseInfo, which takes separate fields.
     */
    public Observable<CurJson> setBaseInfo(String info) {
        return mManager.createRetrofitService(CommonService.class).setBaseInfo(info);
    }

    public Observable<ArticleBean> myArticle(int page) {
        return mManager.createRetrofitService(CommonService.class).myArticle(page);
    }

    /**
     * source is a String and page an int.
     */
    public Observable<GodSourceBean> godSource(String source,int page) {
        return mManager.createRetrofitService(CommonService.class).godSource(source,page);
    }

    /**
     * page and verification_status are adjacent ints, so a swap compiles.
     */
    public Observable<VerificationBean> verification(int page, int verification_status, String keywords) {
        return mManager.createRetrofitService(CommonService.class).verification(page,verification_status,keywords);
    }

    public Observable<TuoKeModel> tuokeIndex(int page, int process_status) {
        return mManager.createRetrofitService(CommonService.class).tuokeIndex(page,process_status);
    }

    /**
     * page is an int and id a String.
     */
    public Observable<CurJson> activityEnableOrDisable(int page, String id) {
        return mManager.createRetrofitService(CommonService.class).activityEnableOrDisable(page,id);
    }

    /**
     * Returns ScanCodeModel, which resolves from this package; confirmVerification takes the same
     * code.
     */
    public Observable<ScanCodeModel> scanCode(String code) {
        return mManager.createRetrofitService(CommonService.class).scanCode(code);
    }

    public Observable<CurJson> confirmVerification(String code) {
        return mManager.createRetrofitService(CommonService.class).confirmVerification(code);
    }

    /**
     * ids is one String and withdrawal_id an int.
     */
    public Observable<SureOrderModel> withdrawConfirm(String ids,int withdrawal_id) {
        return mManager.createRetrofitService(CommonService.class).withdrawConfirm(ids,withdrawal_id);
    }

    /**
     * Returns BeforeWithDrawModel, the same type getVerCode returns from the same ustoken
     * argument.
     */
    public Observable<BeforeWithDrawModel> beforeWithDraw(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).beforeWithDraw(ustoken);
    }

    public Observable<BeforeWithDrawModel> getVerCode(String ustoken) {
        return mManager.createRetrofitService(CommonService.class).getVerCode(ustoken);
    }

    /**
     * mobile_code is forwarded as typed.
     */
    public Observable<CurJson> checkCode(String mobile_code) {
        return mManager.createRetrofitService(CommonService.class).checkCode(mobile_code);
    }

    public Observable<AddressListModel> receivingAddress(int page) {
        return mManager.createRetrofitService(CommonService.class).receivingAddress(page);
    }

    /**
     * The caller builds the whole field map. Nothing, not even ustoken, is added here, unlike the
     * single-file uploads.
     */
    public Observable<AddressModel> addAddress(HashMap<String,String> params) {
        return mManager.createRetrofitService(CommonService.class).addAddress(params);
    }

    /**
     * Takes the same kind of caller-built map as addAddress and returns the same AddressModel.
     */
    public Observable<AddressModel> editAddress(HashMap<String,String> params) {
        return mManager.createRetrofitService(CommonService.class).editAddress(params);
    }

    public Observable<CurJson> setDefaultAddress(int address_id) {
        return mManager.createRetrofitService(CommonService.class).setDefaultAddress(address_id);
    }

    public Observable<CurJson> delAddress(int address_id) {
        return mManager.createRetrofitService(CommonService.class).delAddress(address_id);
    }

    /**
     * sku_index and num are adjacent ints, so a swap compiles.
     */
    public Observable<BeforeSureModel> beforeCreateGoodsOrder(String goods_id, int sku_index, int num) {
        return mManager.createRetrofitService(CommonService.class).beforeCreateGoodsOrder(goods_id,sku_index,num);
    }

    /**
     * The order fields come from the caller's map, and the PayModel result type is shared with
     * getPayInfo.
     */
    public Observable<PayModel> createGoodsOrder(HashMap<String,String> params) {
        return mManager.createRetrofitService(CommonService.class).createGoodsOrder(params);
    }

    /**
     * pay_type is an int, while order_no is a String.
     */
    public Observable<PayModel> getPayInfo(String order_no,int pay_type) {
        return mManager.createRetrofitService(CommonService.class).getPayInfo(order_no,pay_type);
    }

    public Observable<HotListModel> hotList(String goods_id) {
        return mManager.createRetrofitService(CommonService.class).hotList(goods_id);
    }

    /**
     * Empty: the repository opens nothing of its own, and the manager passed to the constructor is
     * not released here.
     */
    @Override
    public void onDestroy() {

    }

}
