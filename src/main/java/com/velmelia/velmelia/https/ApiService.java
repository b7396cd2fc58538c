/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at run time from
 * each method's verb, path and parameter annotations, and parses each reply into the declared
 * type. Every method except getCustomerService1 returns an rx Observable, so an RxJava 1 call
 * adapter must be registered, and the request only starts when that Observable is subscribed.
 * Paths without a leading slash resolve under the base URL's path, paths starting with a slash
 * resolve from the host root, and full https URLs ignore the base URL. Banner comments split
 * user-side, enterprise-side, C-side and chat endpoints.
 */
package com.velmelia.velmelia.https;

import com.velmelia.velmelia.enterpriseclient.bean.BPackClusterPositionBean;
import com.velmelia.velmelia.enterpriseclient.bean.BPositionBean;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBeanList;
import com.velmelia.velmelia.enterpriseclient.bean.BUserEnterpriseBean;
import com.velmelia.velmelia.enterpriseclient.bean.BUserResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityDetailsBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityListBean;
import com.velmelia.velmelia.enterpriseclient.bean.HomeCityBean;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;
import com.velmelia.velmelia.enterpriseclient.bean.StationDetailsBean;
import com.velmelia.velmelia.enterpriseclient.bean.StationNumBean;
import com.velmelia.velmelia.enterpriseclient.bean.StationWelfareBean;
import com.velmelia.velmelia.userclient.activity.city.CitySortBean;
import com.velmelia.velmelia.userclient.entity.AliInfoBean;
import com.velmelia.velmelia.userclient.entity.AliRegisterBean;
import com.velmelia.velmelia.userclient.entity.AliVideoPlayAuthBean;
import com.velmelia.velmelia.userclient.entity.AllCitySortBean;
import com.velmelia.velmelia.userclient.entity.AllSortBean;
import com.velmelia.velmelia.userclient.entity.AllcommentsBean;
import com.velmelia.velmelia.userclient.entity.AttendanceNotifyBean;
import com.velmelia.velmelia.userclient.entity.BaiduPositionBean;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.userclient.entity.BannerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CStationDetailsBean;
import com.velmelia.velmelia.userclient.entity.CategoryListBean;
import com.velmelia.velmelia.userclient.entity.ClockRecordBean;
import com.velmelia.velmelia.userclient.entity.CommonSortBean;
import com.velmelia.velmelia.userclient.entity.ComplainBeanList;
import com.velmelia.velmelia.userclient.entity.CustomerServiceBean;
import com.velmelia.velmelia.userclient.entity.DiscoverDetailBean;
import com.velmelia.velmelia.userclient.entity.DoInviteBean;
import com.velmelia.velmelia.userclient.entity.DrawLuckyBean;
import com.velmelia.velmelia.userclient.entity.GetConditionBeanList;
import com.velmelia.velmelia.userclient.entity.HXToolsBean;
import com.velmelia.velmelia.userclient.entity.HomePageBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.userclient.entity.HotCityBean;
import com.velmelia.velmelia.userclient.entity.HotSearchBean;
import com.velmelia.velmelia.userclient.entity.HotSortBean;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.userclient.entity.IntegralSnatchBean;
import com.velmelia.velmelia.userclient.entity.KaoQinMsgBean;
import com.velmelia.velmelia.userclient.entity.LifeServicesBean;
import com.velmelia.velmelia.userclient.entity.LocationCityBean;
import com.velmelia.velmelia.userclient.entity.MessageDetailsBean;
import com.velmelia.velmelia.userclient.entity.MyPackClusterBean;
import com.velmelia.velmelia.userclient.entity.MyPackDetailsBean;
import com.velmelia.velmelia.userclient.entity.MyTeamBean;
import com.velmelia.velmelia.userclient.entity.MyToolsBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.userclient.entity.PasswordLoginBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.PhoneBean;
import com.velmelia.velmelia.userclient.entity.PositionDetailBean;
import com.velmelia.velmelia.userclient.entity.PropertyBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.QuickMarkBean;
import com.velmelia.velmelia.userclient.entity.RecordDataBean;
import com.velmelia.velmelia.userclient.entity.ReplyCommentsBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.userclient.entity.RuleBean;
import com.velmelia.velmelia.userclient.entity.SalaryBeanList;
import com.velmelia.velmelia.userclient.entity.SearchResultBean;
import com.velmelia.velmelia.userclient.entity.ServiceChargeBean;
import com.velmelia.velmelia.userclient.entity.SharePackBean;
import com.velmelia.velmelia.userclient.entity.SignBean;
import com.velmelia.velmelia.userclient.entity.SnatchDetailsBean;
import com.velmelia.velmelia.userclient.entity.StaffInfoBean;
import com.velmelia.velmelia.userclient.entity.TempWorkInfoBean;
import com.velmelia.velmelia.userclient.entity.TownsBean;
import com.velmelia.velmelia.userclient.entity.TransacionHistoryBean;
import com.velmelia.velmelia.userclient.entity.TransactionDetailBeanList;
import com.velmelia.velmelia.userclient.entity.UpdateAppBean;
import com.velmelia.velmelia.userclient.entity.UpdateBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.userclient.entity.WalletListBean;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV1;
import com.velmelia.velmelia.userclient.main.bean.MessageBean;
import com.velmelia.velmelia.widget.timer.GroupBookingEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * api 接口
 */
public interface ApiService {
    //***************************************用户端******************************************//
    // 发送验证码
    @FormUrlEncoded
    @POST("oauth/sms/generatewxsmscode")
    Observable<BaseBean<String>> getWxSms(@Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("oauth/sms/generatesmscode")
    Observable<BaseBean<String>> getSms(@Field("phoneNum") String phoneNum);

    // 手机号是否已注册（data 1 已注册，0 未注册）
    @GET("oauth/user/isregistered")
    Observable<BaseBean<Integer>> isRegistered(@Query("phoneNum") String phoneNum);

    // 校验验证码（注册、找回密码）
    @FormUrlEncoded
    @POST("oauth/sms/checksmscode")
    Observable<BaseBean<String>> checkSmsCode(@Field("phoneNum") String phoneNum, @Field("smsCode") String smsCode);

    // 手机号 + 密码注册
    @POST("oauth/user/register")
    Observable<BaseBean<PasswordLoginBean.DataBean>> register(@Body RequestBody requestBody);

    // 设置新密码（找回密码、修改密码）
    @POST("oauth/user/updatepassword")
    Observable<BaseBean<UpdateBean.DataBean>> updatePassword(@Body RequestBody requestBody);


    /**
     * The key sent on the wire is taskId, taken from the annotation, and the Java parameter name
     * taskid plays no part in the request. Because the parameter is a primitive int, it can never
     * be null, so the query is always present. A caller passing 0 still sends taskId=0; it does
     * not drop the parameter. For example, passing 7 produces GET
     * v1/api/user/sharingGifts?taskId=7 under the base URL path. The reply is parsed as
     * BaseBean<String>, the same envelope used by shareCallback further down in this interface.
     */
    @GET("v1/api/user/sharingGifts")
    Observable<BaseBean<String>> shareCallbackGifts(@Query("taskId") int taskid);

    @POST("v1/api/topic/no/hotSearch")
    Observable<HotSearchBean> getHotSearch();

    // 删除话题
    @GET("v1/api/topic/deleteTopic")
    Observable<BaseBean<String>> deleteTopic(@Query("topicId") int topicId);

    /**
     * Another bodyless POST, so Retrofit sends an empty request body. The reply is parsed directly
     * into DoInviteBean rather than a BaseBean envelope. The path has no leading slash, so it
     * resolves under the base URL's path, for example
     * base/v1/api/gede/o2o/app/noAuth/invite/doInvite. The sign-in and wallet calls lower down
     * start with /gede/o2o and so resolve from the host root without the v1/api prefix. Adding or
     * removing that leading slash would therefore send this request to a different URL on the same
     * host.
     */
    @POST("v1/api/gede/o2o/app/noAuth/invite/doInvite")
    Observable<DoInviteBean> doInvite();




    // 筛选条件
    @GET("v1/api/position/getCondition")
    Observable<AllSortBean> getCondition();

    // 综合排序
    @GET("v1/api/home/getOrderMap")
    Observable<HotSortBean> getOrderMap();

    // 所有报名状态
    @GET("v1/api/user/getAllEnrollState")
    Observable<HotSortBean> getOrgetAllEnrollStatederMap();

    // 简历保存
    @POST("v1/api/resume/save")
    Observable<BaseBean<String>> saveResumeInfo(@Body RequestBody requestBody);

    // 简历信息
    @GET("v1/api/resume/get")
    Observable<ResumeBean> getResumeInfo();

    // 用户信息
    @GET("v1/api/user/getUsers")
    Observable<PersonInfoBean> getPersonInfo();

    // 资金
    @GET("v1/api/asset/getByUserId")
    Observable<PropertyBean> getUsersAsset();

    // 交易记录
    @GET("v1/api/asset/getTransactionHistory")
    Observable<TransactionDetailBeanList> getTransactionHistory(@Query("type") int type, @Query("pageNo") int pageNo);

    // 用户基础认证实名
    @GET("v1/api/rpbp/bUser/realPass")
    Observable<BaseBean<String>> realPass(@Query("realName") String realName, @Query("idCard") String idCard);

    // 消息通知
    @GET("v1/api/message/findByType")
    Observable<MessageBean> findByMsgType(@QueryMap Map<String, String> optionMap);

    // 获取消息的详情
    @GET("v1/api/message/selectById")
    Observable<MessageDetailsBean> getMsgDetails(@Query("id") String id);

    // 标记消息已读
    @GET("v1/api/message/messageUpdate")
    Observable<BaseBean<String>> saveMsgReadAll(@Query("mesId") String messageId);


    // 我的专区之申请
    @GET("v1/api/user/getUserEnrollRecord")
    Observable<RecordDataBean> getUserEnrollRecord();

    // 我的专区之收藏
    @GET("v1/api/user/getUsersCollectRecord")
    Observable<RecordDataBean> getUsersCollectRecord();

    // 职位详情
    @GET("v1/api/position/getById/")
    Observable<PositionDetailBean> getPositionDetails(@Query("id") String positionId);

    /**
     * Reads the same PositionDetailBean type as getPositionDetails and uses the same query key id,
     * but from v1/api/user/getPosition instead of v1/api/position/getById/. A caller can switch
     * between the two without changing how it parses the result. A null positionId drops the id
     * query entirely rather than failing on the client. For example, passing "42" yields GET
     * v1/api/user/getPosition?id=42. This path has no trailing slash, while the getById path keeps
     * one before its query string.
     */
    @GET("v1/api/user/getPosition")
    Observable<PositionDetailBean> getPositionLoginDetails(@Query("id") String positionId);

    // 职位咨询数增加
    @POST("v1/api/position/consulation/increase/{id}")
    Observable<BaseBean<String>> increase(@Path("id") String id);

    /**
     * The annotations, not the Java names, decide the keys. The first int argument, named type, is
     * sent as page, and the String named state is sent as state. For example, relevantByUser(2,
     * "1", "9") yields ?page=2&state=1&userId=9. A null state or userId is omitted from the URL
     * rather than sent as an empty value, and page is always present because it is a primitive.
     * The reply is MyTopicBean, the same type used by the discover-page and topic search calls, so
     * one list renderer can display all of them.
     */
    @GET("v1/api/topic/relevantByUser")
    Observable<MyTopicBean> relevantByUser(@Query("page") int type, @Query("state") String state, @Query("userId") String userId);


    // 收藏职位
    @GET("v1/api/user/collectPosition")
    Observable<BaseBean<String>> collectPosition(@Query("positionId") String positionId, @Query("type") int type);


    // 分享回调
    @GET("v1/api/user/shareCallback")
    Observable<BaseBean<String>> shareCallback(@Query("positionId") String positionId);

    // 岗位申请
    @GET("v1/api/user/enrollPosition")
    Observable<BaseBean<String>> enrollPosition(@Query("positionId") String positionId, @Query("type") int type, @Query("realName") String realName);

    // 获取所有城市
    @GET("v1/api/home/getCityList")
    Observable<HotCityBean> showHotAndAllCity();

    // 获取所有街道镇
    @GET("v1/api/home/townshipList")
    Observable<TownsBean> showTownshipList();

    // 获取首页数据
    @GET("v1/api/home/getHomePage")
    Observable<BannerBean> getHomePage(@Query("type") int type);

    // 获取热搜
    @GET("v1/api/home/getHotSearchList")
    Observable<HotSearchBean> goodsByIsHotBot();

    // 获取工资单
    @GET("/kaoqin/rixin/showRixin")
    Observable<SalaryBeanList> showRixin(@Query("idCard") String idCard, @Query("name") String name, @Query("model") int model);

    // 工资提现
    @FormUrlEncoded
    @POST("/kaoqin/rixin/saveTixian")
    Observable<BaseBean<String>> saveTixian(@Field("amount") double amount, @Field("name") String name,
                                            @Field("idCard") String idCard, @Field("bankCard") String bankCard,@Field("bankName") String bankName,
                                            @Field("aliUserId") String aliUserId, @Field("type") int type, @Field("model") int model);

    // 模糊搜索查询
    @GET("v1/api/home/fuzzySearch")
    Observable<SearchResultBean> fuzzySearch(@QueryMap Map<String, String> optionsMap);

    // 协议
    @GET("v1/api/home/getAgreement")
    Observable<RuleBean> getAgreement(@Query("type") int type);

    // 绑定上下级关系
    @GET("v1/api/user/bindRelation")
    Observable<BaseBean<String>> bindRelation(@QueryMap Map<String, String> optionsMap);

    // 我的页面工具栏
    @GET("v1/api/user/myTab")
    Observable<MyToolsBean> getMyToolsData();

    // 问题反馈接口
    @POST("v1/api/position/feedback")
    Observable<BaseBean<String>> feedback(@Body RequestBody requestBody);

    // 升级
    @GET("v1/api/version/info")
    Observable<UpdateAppBean> updateVersion();

    // 退出登录
    @GET("oauth/nlogout")
    Observable<BaseBean<String>> loginOut();

    // 我的团队
    @GET("v1/api/user/myTeam")
    Observable<MyTeamBean> myTeam(@Query("pageNo") int pageNo, @Query("state") String state, @Query("type") String type);


    // 好评率接口
    @POST("v1/api/user/contactEvaluateSave")
    Observable<BaseBean<String>> contactEvaluateSave(@Body RequestBody requestBody);

    // 打开注册红包
    @POST("v1/api/user/opensignupredenvelope")
    Observable<BaseBean<String>> opensignupredenvelope();

    // 生成分享二维码
    @GET("v1/api/user/buildQrCode")
    Observable<QuickMarkBean> buildQrCode();

    //*****************************************************************************************//

    // 周边数据
    @GET("v1/api/life/findbycoordinate")
    Observable<LifeServicesBean> findbycoordinate(@QueryMap Map<String, Object> optionsMap);

    // 根据坐标查询职位
    @GET("v1/api/position/findByCoordinate1")
    Observable<BaiduPositionBean> findByCoordinate1(@QueryMap Map<String, Object> optionsMap);

    /**
     * Retrofit applies parameters in order, so the map entries come first in the query string,
     * followed by the two lists. Each list element repeats its key; for example, categoryIds
     * ["3","5"] gives categoryIds=3&categoryIds=5. An empty list adds nothing, and a null list is
     * skipped. The map itself is stricter. Retrofit throws IllegalArgumentException if the map is
     * null or holds a null key or value, so callers must drop unset filters from the map rather
     * than storing null in it.
     */
    @GET("v1/api/position/findByParam")
    Observable<CategoryListBean> findByParam(@QueryMap Map<String, String> optionsMap, @Query("categoryIds") List<String> categoryIds, @Query("welfareIds") List<String> welfareIds);

    /**
     * All three values are path segments, so none can be null, because Retrofit throws for a null
     * path value. Each value is URL-encoded. The doubles are turned into text through their
     * toString form, so longitude 113.3 and dimension 23.1 with id "12" give
     * v1/api/life/getrelated/12/113.3/23.1. A very small magnitude such as 0.0001 becomes 1.0E-4
     * in the path, because that is how Double.toString writes it. The reply is LifeServicesBean,
     * the same type findbycoordinate returns.
     */
    @GET("v1/api/life/getrelated/{id}/{longitude}/{dimension}")
    Observable<LifeServicesBean> getrelated(@Path("id") String id , @Path("longitude") double longitude, @Path("dimension") double dimension);

    // 服务费用
    @GET("v1/api/ali/serviceCharge")
    Observable<ServiceChargeBean> serviceCharge(@Query("money") String money, @Query("model") int model, @Query("type") int type);


    @Multipart
    @POST("v1/api/user/secondUpload")
    Observable<UploadFileEntity> secondUpload(@Part MultipartBody.Part file, @Query("groupName") String imageName, @Query("type") String type);

    /**
     * Each map entry becomes its own part, named by the key. The part headers Retrofit writes
     * carry only that name and no filename. This posts to v1/api/user/uploadHead, the same path
     * headImage uses further down, which sends one prebuilt MultipartBody.Part instead of a map.
     * The method name here does not match its path. uploadFile below is the one that targets
     * v1/api/user/uploadImage, so go by the annotation when choosing a call. Retrofit throws if
     * the map is null or holds a null key or value.
     */
    @Multipart
    @POST("v1/api/user/uploadHead")
    Observable<UploadFileEntity> uploadImage(@PartMap Map<String, RequestBody> paramsMap);

    @Multipart
    @POST("v1/api/user/uploadImage")
    Observable<UploadFileEntity> uploadFile(@Part MultipartBody.Part file);

    @POST("v1/api/user/userExtendSave")
    Observable<BaseBean<String>> userExtendSave(@Body RequestBody requestBody);

    // 我的增值服务
    @GET("v1/api/user/getUsersExtend")
    Observable<UsersExtendData> getUsersExtend();


    // 绑定支付宝
    @GET("v1/api/ali/bindAliPay")
    Observable<BaseBean<String>> bindAliPay(@Query("idCard") String idCard, @Query("name") String name, @Query("phone") String phone, @Query("authCode") String authCode);

    // 获取支付宝信息
    @GET("v1/api/ali/aliPayInfo")
    Observable<AliInfoBean> aliPayInfo(@Query("idCard") String idCard);

    // 解绑支付宝
    @GET("v1/api/ali/unBindAliPay")
    Observable<BaseBean<String>> unBindAliPay(@Query("idCard") String idCard, @Query("name") String name);

    // 添加银行卡
    @POST("v1/api/asset/addMyCard")
    Observable<BaseBean<String>> addBankCard(@Body RequestBody requestBody);


    // 获取拥有的银行卡的所有信息
    @GET("v1/api/asset/getMyCard")
    Observable<BankCardManagerBean> getMyCard();

    // 获取所有的银行卡
    @GET("v1/api/asset/allBank")
    Observable<BankCardManagerBean> getAllBank();

    // 删除银行卡
    @GET("v1/api/asset/deleteBankCard")
    Observable<BaseBean<String>> deleteBankCard(@Query("cardId") long cardId);

    // 提现银行卡
    @POST("v1/api/asset/cashOut")
    Observable<BaseBean<String>> payToBank(@Body RequestBody requestBody);

    /**
     * A full https URL in the annotation makes Retrofit ignore the configured base URL, so this
     * request always goes to that host whatever the base URL is set to. The same holds for the
     * hrportal and kefu endpoints further down. The call takes no parameters and parses the reply
     * directly into AliRegisterBean, with no BaseBean envelope. Moving this endpoint onto the main
     * host would mean replacing the absolute URL with a relative path, with or without a leading
     * slash.
     */
    @GET("https://app.jobsite.example/alipaynew")
    Observable<AliRegisterBean> alipaynew();


    //***************************************企业端******************************************//
    // 首页
    @GET("v1/api/public/getHome")
    Observable<HomeBeanV1> getHomeNewContent(@QueryMap Map<String,Object> optionsMap);

    // 企业状态
    @GET("v1/api/rpbp/bEnterprise/bEnterpriseState")
    Observable<BUserStateBean> bEnterpriseState();

    // 企业信息查询
    @GET("v1/api/rpbp/bEnterprise/getBUserEnterprise")
    Observable<BUserEnterpriseBean> getBUserEnterprise();
    // 信息保存
    @POST("v1/api/rpbp/bEnterprise/save")
    Observable<BaseBean<String>> bUserSave(@Body RequestBody requestBody);

    // 企业名称与法人校验
    @GET("v1/api/rpbp/bEnterprise/validation")
    Observable<BaseBean<Integer>> getValidation(@Query("name") String name, @Query("legalPerson") String legalPerson);


    // 个人信息
    @GET("v1/api/rpbp/bUser/getUserById")
    Observable<PersonInfoBean> getUserById();

    // 企业用户信息保存
    @POST("v1/api/rpbp/bUser/save")
    Observable<BaseBean<String>> saveEnterpriseUserInfo(@Body RequestBody requestBody);


    // 岗位分类
    @GET("v1/api/rpbp/bEnterprise/getCategory")
    Observable<BaseBean<Map<String, String>>> getBCategory();

    // 商家账号权益
    @GET("v1/api/rpbp/bUser/getUserExtends")
    Observable<EquityBean> getBUserExtends(@Query("ordinal") Object ordinal, @Query("flag") Object flag);

    // 商家账号权益
    @GET("v1/api/rpbp/bUser/getUserExtends")
    Observable<EquityListBean> getBUserExtends(@Query("flag") Object flag);

    // 商家权益详情
    @GET("v1/api/rpbp/bUser/getUserExtendsDetails")
    Observable<EquityDetailsBean> getUserExtendsDetails(@Query("ordinal") Object ordinal);

    // 权益套餐配置
    @GET("https://app.hrportal.example/setmeal/unit/config")
    Observable<EquityListBean> getUserExtendsConfig();


    // 我的简历
    @GET("v1/api/rpbp/bResume/getBUserResume")
    Observable<BUserResumeBean> getBUserResume(@Query("state") int state, @Query("page") int page);

    //简历收藏
    @GET("v1/api/rpbp/bResume/collection")
    Observable<BaseBean<String>> collectResume(@Query("resumeId") String resumeId, @Query("type") int type);

    // 收藏的简历列表
    @GET("v1/api/rpbp/bResume/getCollectionList")
    Observable<BResumeBeanList> getCollectionList(@Query("page") int page);

    // 简历搜索
    @GET("v1/api/rpbp/bResume/getResumeList")
    Observable<BResumeBeanList> getResumeList(@QueryMap Map<String, Object> optionsMap);

    // 企业用户获取简历详情
    @GET("v1/api/rpbp/bResume/getUserById")
    Observable<BaseBean<BResumeBean>> getUserResumeDetails(@Query("resumeId") String resumeId);

    // 企业用户状态
    @GET("v1/api/rpbp/bUser/bUserState")
    Observable<BUserStateBean> bUserState();

    //获取客户电话展示给企业
    @GET("v1/api/rpbp/bResume/getCUserPhone")
    Observable<BaseBean<String>> getCUserPhone(@Query("resumeId") int resumeId);

    // 标记不合适
    @GET("v1/api/rpbp/bResume/donItFit")
    Observable<BaseBean<String>> donItFit(@Query("bPositionResumeId") int bPositionResumeId);


    // 头部消息
    @GET("v1/api/rpbp/bPosition/getPositionHeaders")
    Observable<PositionHeadersBean> getPositionHeaders();

    // 岗位数量统计
    @GET("v1/api/rpbp/bPosition/totalNum")
    Observable<StationNumBean> getTotalNum();

    // 福利查询
    @GET("v1/api/public/getWelfare")
    Observable<StationWelfareBean> getWelfare();

    // 保存岗位
    @POST("v1/api/rpbp/bPosition/savePosition")
    Observable<BaseBean<String>> savePosition(@Body RequestBody requestBody);

    // 发布岗位
    @POST("v1/api/rpbp/bPosition/publishPosition")
    Observable<BaseBean<String>> publishPosition(@Body RequestBody requestBody);

    // 详情接口
    @GET("v1/api/rpbp/bPosition/getPositionInfo")
    Observable<StationDetailsBean> getPositionInfo(@Query("positionId") Object positionId);

    // 岗位列表
    @GET("v1/api/rpbp/bPosition/getPositionList")
    Observable<BPositionBean> getPositionList(@Query("openState") String openState, @Query("auditState") String  auditState);

    // 企业信息保存
    @POST("v1/api/rpbp/bEnterprise/save")
    Observable<BaseBean<String>> saveEnterprise(@Body RequestBody requestBody);

    // 营业执照上传
    @Multipart
    @POST("v1/api/rpbp/bEnterprise/uploadBusinessLicense")
    Observable<UploadFileEntity> uploadBusinessLicense(@Part MultipartBody.Part file);

    // logo上传
    @Multipart
    @POST("v1/api/rpbp/bPosition/uploadLogo")
    Observable<UploadFileEntity> uploadLogo(@Part MultipartBody.Part file);

    // 头像上传
    @Multipart
    @POST("v1/api/rpbp/bUser/uploadIcon")
    Observable<UploadFileEntity> uploadIcon(@Part MultipartBody.Part file);

    // 职场图上传
    @Multipart
    @POST("v1/api/rpbp/bPosition/uploadWorkScene")
    Observable<UploadFileEntity> uploadWorkScene(@Part MultipartBody.Part file);

    // 图片删除
    @GET("v1/api/rpbp/bPosition/removeImage")
    Observable<BaseBean<String>> removeImage(@Query("fid") String fid);

    // 保存热门图片与状态
    @GET("v1/api/rpbp/bPosition/hotState")
    Observable<BaseBean<String>> saveHotState(@Query("pid") int pid, @Query("hotImage") String hotImage, @Query("state") Object state);

    // 职位下线与恢复
    @GET("v1/api/rpbp/bPosition/positionUpAndDown")
    Observable<BaseBean<String>> positionUpAndDown(@Query("pid") int pid, @Query("state") int state);

    // 职位刷新
    @GET("v1/api/rpbp/bPosition/positionRefresh")
    Observable<BaseBean<String>> positionRefresh(@Query("pid") int pid);

    // 职位状态变更
    @GET("v1/api/rpbp/bPosition/perState")
    Observable<BaseBean<String>> savePerState(@Query("pid") int pid, @Query("state") Object state);

    // 头像上传
    @Multipart
    @POST("v1/api/user/uploadHead")
    Observable<UploadFileEntity> headImage(@Part MultipartBody.Part file);


    // 解除企业绑定
    @GET("v1/api/rpbp/bUser/removeTheEnterprisebinding")
    Observable<BaseBean<String>> removeTheEnterprisebinding(@Query("smsCode") String smsCode);

    // 绑定关系解绑发送短信
    @GET("v1/api/rpbp/bUser/unbindingSendSms")
    Observable<BaseBean<String>> unbindingSendSms();

    //***************************************判权益的接口***************************************
    // 判权益的接口
    @GET("v1/api/rpbp/bUser/verifyUserFreeUnit")
    Observable<BaseBean<String>> verifyUserFreeUnit();


    // 创建群组
    @GET("v1/api/cGroup/createGroup")
    Observable<BaseBean<String>> createGroup(@Query("applyId") Object applyId);

    // 企业端申请详情
    @GET("v1/api/rpbp/bGroup/getApply")
    Observable<BPackClusterPositionBean> getBApply(@Query("applyId") Object applyId);

    // 申请过的岗位列表
    @GET("v1/api/cPosition/applyPositionList")
    Observable<HomeStationBeanList> getApplyPositionList(@Query("page") int page);


    // 收藏的岗位列表
    @GET("v1/api/cPosition/collectPositionList")
    Observable<HomeStationBeanList> getCollectPositionList(@Query("page") int page);

    // 获取聊天账号
    @GET("v1/api/rpbp/bResume/getAccid")
    Observable<BaseBean<String>> getAccid(@Query("resumeId") int resumeId);

    // 签到
    @POST("/gede/o2o/app/auth/signIn/doSignIn")
    Observable<SignBean> doSignIn();

    //签到
    @POST("/gede/o2o/app/auth/signIn/addSignIn")
    Observable<BaseBean<Integer>> addSignIn();

    //钱包
    @POST("/gede/o2o/app/auth/walletRecord/selectAllByPage")
    Observable<WalletListBean> selectAllByPage(@Body RequestBody requestBody);

    // 创建订单
    @GET("v1/api/rpbp/prop/createOrder")
    Observable<BaseBean<String>> createOrder(@Query("payPlatform") Object payPlatform,
                                             @Query("payChannel") Object payChannel,
                                             @Query("packageId") Object packageId,
                                             @Query("orderId") Object orderId);
    // 客服
    @GET("v1/api/user/help")
    Observable<CustomerServiceBean> getCustomerService();

    // 客服
    @Deprecated
    @GET("v1/api/user/help")
    Call<CustomerServiceBean> getCustomerService1();

    // 企业端客服
    @GET("https://app.hrportal.example/help")
    Observable<CustomerServiceBean> getCustomerBService();

    // 企业端投诉原因
    @GET("https://app.hrportal.example/tousu/breasons")
    Observable<ComplainBeanList> getBReasons();

    // 用户端投诉原因
    @GET("https://app.hrportal.example/tousu/creasons")
    Observable<ComplainBeanList> getCReasons();

    // 用户投诉
    @GET("v1/api/public/userComplaint")
    Observable<BaseBean<String>> userComplaint(@Query("userId") String userId,
                                               @Query("complaintUserId") String complaintUserId,
                                               @Query("reasonIds") String reasonIds,
                                               @Query("describeInfo") String describeInfo,
                                               @Query("type") int type,
                                               @Query("client") String client);




    //*************************************************************************************//

    //***************************************C端******************************************//
    // 查询该城市是否找到工作
    @GET("v1/api/resume/validateResume")
    Observable<BaseBean<Integer>> getValidateResume(@Query("longitude") String longitude,  @Query("latitude") String latitude);

    // 查询城市id平级
    @GET("v1/api/public/getCity")
    Observable<HomeCityBean> getCity(@Query("location") String location, @Query("cityId") String cityId);

    // 学历
    @GET("v1/api/public/getEEducation")
    Observable<BaseBean<Map<Integer, String>>> getEEducation();

    // 入职时间
    @GET("v1/api/achievement/entryTime")
    Observable<BaseBean<Long>> getEntryTime();

    // ****************************************期望工圈**********************************************
    // 保存期望工作
    @GET("v1/api/resume/saveWantWorks")
    Observable<BaseBean<String>> saveWantWorks(@Query("resumeId") int resumeId, @Query("ids") String ids);

    // 解析最近一级的技能树
    @GET("v1/api/resume/skills/level0")
    Observable<ProvinceCityBean> getSkillsLevel0();

    // 解析最近一下几级的技能树
    @GET("v1/api/resume/skills/level1/{pid}")
    Observable<ProvinceCityBean> getSkillsLevel1(@Path("pid") int pid);

    // 解析最近一下几级的技能树模糊查询
    @GET("v1/api/resume/skills/search/{content}")
    Observable<ProvinceCityBean> skillsSearch(@Path("content") String content);

    // 解析最近一级的工圈树
    @GET("v1/api/resume/worklabel/level0")
    Observable<ProvinceCityBean> getWorklabelLevel0();

    // 解析最近一下几级的工圈树
    @GET("v1/api/resume/worklabel/level1/{pid}")
    Observable<ProvinceCityBean> getWorklabelLevel1(@Path("pid") int pid);

    // 解析最近一下几级的工圈树模糊查询
    @GET("v1/api/resume/worklabel/search/{content}")
    Observable<ProvinceCityBean> worklabelSearch(@Path("content") String content);

    // 改变默认城市
    @GET("v1/api/share/changeDefCity")
    Observable<LocationCityBean> changeDefCity(@Query("parentId") String parentId );

    // C端岗位申请
    @GET("v1/api/cPosition/applyPosition")
    Observable<BaseBean<String>> applyPosition(@Query("positionId") Object positionId);

    // C端岗位详情
    @GET("v1/api/cPosition/getPosition")
    Observable<CStationDetailsBean> getCPositionDetails(@Query("positionId") Object positionId);

    // 申请详情页面
    @GET("v1/api/cGroup/getApply")
    Observable<GroupBookingEntity> getCApply(@Query("applyId") Object applyId);

    // C端岗位详情
    @GET("v1/api/cPosition/getUserPosition")
    Observable<CStationDetailsBean> getCUserPosition(@Query("positionId") Object positionId);

    // C端获取聊天账号
    @GET("v1/api/cPosition/getAccid")
    Observable<BaseBean<String>> getCAccid(@Query("bEnterprisePositionId") int bEnterprisePositionId);

    // C端收藏岗位
    @GET("v1/api/cPosition/collectPosition")
    Observable<BaseBean<String>> collectCPosition(@Query("positionId") Object positionId, @Query("type") int type);

    // C端基本信息填写
    @POST("v1/api/user/save")
    Observable<BaseBean<String>> saveUserInfo(@Body RequestBody requestBody);

    // 根据职位获取职位群成员
    @GET("v1/api/cGroup/getGroup")
    Observable<SharePackBean> getGroup(@Query("groupId") Object groupId);

    // 职位群成员退出
    @GET("v1/api/cGroup/unJoinGroup")
    Observable<BaseBean<String>> unJoinGroup(@Query("groupId") int groupId);

    // 根据情况类型查找历史报名信息
    @GET("v1/api/cGroup/getHistoryGroups")
    Observable<MyPackClusterBean> getHistoryGroups(@QueryMap Map<String, Object> optionsMap);

    // 历史群组详情
    @GET("v1/api/cGroup/getHistoryGroupsItems")
    Observable<MyPackDetailsBean> getHistoryGroupsItems(@Query("groupId") Object groupId);

    // 加入群组
    @GET("v1/api/cGroup/joinGroup")
    Observable<BaseBean<String>> joinGroup(@Query("groupId") Object groupId, @Query("word") Object word);

    // 取消群组
    @GET("v1/api/cGroup/cancelGroup")
    Observable<BaseBean<String>> cancelGroup(@Query("groupId") int groupId);

    // 推荐岗位
    @GET("v1/api/cPosition/hotPositionList")
    Observable<HomeStationBeanList> hotPositionList(@Query("page") int page, @Query("cityId") String cityId);

    // 搜索
    @GET("v1/api/cPosition/search")
    Observable<HomeStationBeanList> searchResult(@QueryMap Map<String, Object> optionsMap);
    //获取城镇
    @GET("v1/api/home/getCityListNotOrder")
    Observable<AllCitySortBean> getCityListNotOrder();

    // 首页筛选条件
    @GET("v1/api/cPosition/getCondition")
    Observable<GetConditionBeanList> getHomeCondition();

    // 获取首页岗位列表
    @GET("v1/api/cPosition/getPositionList")
    Observable<HomeStationBeanList> getHomePositionList(@QueryMap Map<String, Object> optionsMap,
                                                        @Query("factorIds") List<String> factorIds,
                                                        @Query("restIds") List<String> restIds,
                                                        @Query("salaryTypeIds") List<String> salaryTypeIds);

    // 打卡
    @Multipart
    @POST("/kaoqin/attendance/clockIn")
    Observable<UploadFileEntity> clockIn(@Part MultipartBody.Part file,
                                         @Query("idCard") String idCard,
                                         @Query("name") String name,
                                         @Query("type") int type,
                                         @Query("staffId") String staffId,
                                         @Query("longitude") double longitude,
                                         @Query("latitude") double latitude,
                                         @Query("model") int model);
    // 工作考勤任务提醒
    @GET("/kaoqin/attendance/notify")
    Observable<AttendanceNotifyBean> getNotify(@Query("idCard") String idCard,
                                               @Query("name") String name );
    // 获取员工信息
    @GET("/kaoqin/attendance/staffInfo")
    Observable<StaffInfoBean> getStaffInfo(@Query("idCard") String idCard,
                                           @Query("name") String name,
                                           @Query("model") int model);

    // 打卡列表
    @GET("/kaoqin/attendance/attendanceRecord")
    Observable<ClockRecordBean> getAttendanceRecord(@Query("idCard") String idCard,
                                                    @Query("name") String name,
                                                    @Query("start") String start,
                                                    @Query("end") String end,
                                                    @Query("model") int model);

    // 日薪记录/交易记录查询
    @GET("/kaoqin/rixin/getDailyTransacionHistory")
    Observable<TransacionHistoryBean> getDailyTransacionHistory(@Query("type") int type,
                                                                @Query("page") int page,
                                                                @Query("idCard") String idCard,
                                                                @Query("name") String name,
                                                                @Query("year") int year,
                                                                @Query("month") int month,
                                                                @Query("model") int model);

    // 临时工信息
    @GET("v1/api/tempWorker/tempWorkInfo")
    Observable<TempWorkInfoBean> tempWorkInfo();

    // 临时工重新报名
    @POST("v1/api/tempWorker/reEnroll")
    Observable<BaseBean<String>> reEnroll(@Body RequestBody requestBody);

    // 临时工重新报名列表
    @GET("v1/api/tempWorker/reEnrollList")
    Observable<BaseBean<List<String>>> reEnrollList();

    /**
     * The leading slash resolves this from the host root, like the other /kaoqin attendance calls
     * such as clockIn and getStaffInfo, so it skips the base URL's v1/api-style path. For example,
     * passing idCard "X" and model 1 yields /kaoqin/attendance/getresetinfo?idCard=X&model=1. A
     * null idCard drops that key from the URL, while model, being a primitive int, is always sent.
     * Unlike most attendance calls here, this one sends no name parameter. The reply is parsed as
     * KaoQinMsgBean.
     */
    @GET("/kaoqin/attendance/getresetinfo")
    Observable<KaoQinMsgBean> getresetinfo(@Query("idCard") String idCard,
                                           @Query("model") int model);

    // 夺宝商品列表
    @GET("/integral/integral/treasure/getitems/{page}")
    Observable<IntegralSnatchBean> getitems(@Path("page") int page, @Query("state") int state);

    // 夺宝商品列表（未登录）
    @GET("/integral/integral/treasure/unoauth/getitems/{page}")
    Observable<IntegralSnatchBean> unGetitems(@Path("page") int page, @Query("state") int state);

    // 夺宝商品详情
    @GET("/integral/integral/treasure/itemdetail/{itemId}")
    Observable<SnatchDetailsBean> getItemdetail(@Path("itemId") int itemId);

    // 夺宝商品详情（未登录）
    @GET("/integral/integral/treasure/unoauth/itemdetail/{itemId}")
    Observable<SnatchDetailsBean> unGetItemdetail(@Path("itemId") int itemId);

    // 参与夺宝
    @GET("/integral/integral/treasure/join/{itemId}")
    Observable<DrawLuckyBean> join(@Path("itemId") int itemId);

    // 获取夺宝码
    @GET("/integral/integral/treasure/gettreasurecode/{itemId}")
    Observable<BaseBean<Long>> gettreasurecode(@Path("itemId") int itemId);

    // 发表评论
    @FormUrlEncoded
    @POST("/integral/integral/treasure/comment")
    Observable<BaseBean<String>> comment(@Field("itemId") int itemId, @Field("content") String content, @Field("urls") String urls);

    // 评论列表
    @GET("/integral/integral/treasure/getcomment/{itemId}/{pageIndex}")
    Observable<AllcommentsBean> getcomments(@Path("itemId") int itemId, @Path("pageIndex") int pageIndex);

    // 评论总数
    @GET("/integral/integral/treasure/commentcount/{itemId}")
    Observable<BaseBean<String>> getCommentcount(@Path("itemId") int itemId);

    // 我参与过的商品
    @GET("/integral/integral/treasure/participated/{pageIndex}")
    Observable<IntegralSnatchBean> participated(@Path("pageIndex") int page);

    // 获取环信信息
    @GET("https://app.jobsite.example/kefu/zaixiankefu/iminfo")
    Observable<HuanXinInfo> registerHX();

    // 断开环信连接
    @GET("https://app.jobsite.example/kefu/zaixiankefu/disconnect")
    Observable<BaseBean<String>> disconnectHX();

    // 环信工具栏
    @GET("https://app.jobsite.example/kefu/zaixiankefu/toolbar")
    Observable<HXToolsBean> toolbar();

    //*********************************聊天逻辑******************************************//
    // 黑名单列表
    @GET("/sns/user/blacklist")
    Observable<NearDatingBean> blacklist(@Query("pageNo") int pageNo);

    // 把指定的用户拉入黑名单
    @GET("/sns/user/blacklistOne/{userId}")
    Observable<BaseBean<String>> blacklistOne(@Path("userId") String userId);

    // 把指定的用户移出黑名单
    @GET("/sns/user/unBlacklistOne/{userId}")
    Observable<BaseBean<String>> unBlacklistOne(@Path("userId") String userId);

    // 获得与指定用户的聊天记录
    @GET("/sns/chat/chatWith")
    Observable<NearDatingBean> chatWith(@Query("friId") String friId,@Query("pageNo") int pageNo);

    // 获得所有聊聊
    @GET("/sns/chat/chatList")
    Observable<NearDatingBean> chatList(@Query("pageNo") int pageNo);

    // 发送聊天消息
    @POST("/sns/chat/sendChat")
    Observable<BaseBean<String>> sendChat(@Body RequestBody requestBody);

    // 删除聊天列表中的会话
    @GET("/sns/chat/movedChatList")
    Observable<BaseBean<String>> movedChatList(@Query("friId") String friId);

    // 获取附近的人
    @GET("/sns/place/nearby")
    Observable<NearDatingBean> getNearbyData(@Query("coordinate") String coordinate,@Query("sex") String sex,@Query("pageNo") int pageNo);

    // 上报当前位置
    @FormUrlEncoded
    @POST("/sns/place")
    Observable<BaseBean<String>> savePlace(@Field("coordinate") String coordinate);

    // 关注用户
    @GET("/sns/user/followOne/{userId}")
    Observable<BaseBean<String>> followOne(@Path("userId") String userId);

    // 取消关注
    @GET("/sns/user/unFollowOne/{userId}")
    Observable<BaseBean<String>> unFollowOne(@Path("userId") String userId);


    // 已关注（我关注的人）
    @GET("/sns/user/followList")
    Observable<NearDatingBean> followList(@Query("pageNo") int pageNo);

    // 我的粉丝（关注我的人）
    @GET("/sns/user/fansList")
    Observable<NearDatingBean> fansList(@Query("pageNo") int pageNo);

    // 互相关注
    @GET("/sns/user/mutualFollowList")
    Observable<NearDatingBean> mutualFollowList(@Query("pageNo") int pageNo);

    // 用户主页
    @GET("/sns/user/{userId}")
    Observable<HomePageBean> getUserImag(@Path("userId") int userId);

    // 保存用户资料
    @POST("/sns/user")
    Observable<BaseBean<String>> saveUser(@Body RequestBody requestBody);

    // 保存用户图片
    @GET("/sns/user/saveUserImg")
    Observable<BaseBean<String>> saveUserImgs(@Query("imgId") String imgId);

    // 删除用户图片
    @GET("/sns/user/deleteUserImg")
    Observable<BaseBean<String>> deleteUserImg(@Query("imgId") String imgId);


    // 获取视频文件播放凭证
    @GET("/media/getVideoPlayAuth")
    Observable<AliVideoPlayAuthBean> getVideoPlayAuth(@Query("videoId") String videoId);

    // 获取发现页面
    @GET("v1/api/topic/no/getTopicHomePage")
    Observable<MyTopicBean> getTopicHomePage(@Query("page") int page, @Query("type") String type);

    // 保存发的贴子话题
    @POST("v1/api/topic/topicSave")
    Observable<BaseBean<String>> topicSave(@Body RequestBody fileParmer);

    // 点赞
    @GET("v1/api/like/saveLike")
    Observable<BaseBean<String>> saveLike(@QueryMap Map<String, Object> optionsMap);

    // 搜索
    @GET("v1/api/topic/no/getSearch")
    Observable<MyTopicBean> topicGetSearch(@QueryMap Map<String, Object> optionsMap);

    // 查询话题
    @GET("v1/api/topic/participate")
    Observable<MyTopicBean> participate(@QueryMap Map<String, Object> optionsMap);

    // 搜索话题
    @GET("v1/api/topic/search")
    Observable<MyTopicBean> topicSearch(@QueryMap Map<String, Object> optionsMap);

    // 查询评论
    @GET("v1/api/comment/showComment")
    Observable<DiscoverDetailBean> showComment(@QueryMap Map<String, Object> optionsMap);

    // 查询回复
    @GET("v1/api/comment/showOne")
    Observable<ReplyCommentsBean> showOne(@QueryMap Map<String, Object> optionsMap);

    // 查询自己的话题
    @GET("v1/api/topic/getTopicByTypeAndState")
    Observable<MyTopicBean> getTopicByTypeAndState(@Query("page") int type, @Query("type") String state);

    // 保存评论
    @GET("v1/api/comment/save")
    Observable<BaseBean<Integer>> saveComment(@QueryMap Map<String, Object> optionsMap);

    // 删除评论
    @GET("v1/api/comment/deleteComment")
    Observable<BaseBean<String>> deleteComment(@Query("id") String id);

    // 游客模式查询评论
    @GET("v1/api/comment/no/noTokenShowComment")
    Observable<DiscoverDetailBean> noTokenShowComment(@QueryMap Map<String, Object> optionsMap);

    // 游客模式查询回复
    @GET("v1/api/comment/no/noTokenShowOne")
    Observable<ReplyCommentsBean> noTokenShowOne(@QueryMap Map<String, Object> optionsMap);

    // 清除参与话题标记
    @GET("v1/api/topic/cleanparticipateinflag")
    Observable<BaseBean<String>> cleanparticipateinflag();

    // 判断我是否有参与话题过
    @GET("v1/api/topic/haveparticipatein")
    Observable<BaseBean<Integer>> haveparticipatein();

    // 举报话题
    @POST("v1/api/topic/report")
    Observable<BaseBean<String>> report(@Body RequestBody requestBody);


    // 获取热门城市
    @GET("https://app.hrportal.example/hot/cities")
    Observable<CitySortBean> showCities();

    // 获取热门技能
    @GET("https://app.hrportal.example/hot/skills")
    Observable<CitySortBean> showSkills();


    // 获取转微聘tab信息
    @GET("/kaoqin/rixin/showTempWorker")
    Observable<SalaryBeanList> showTempWorker(@Query("idCard") String idCard,
                                              @Query("name") String name);

    // 客服信息
    @GET("customer/info")
    Observable<PhoneBean> getPhone();

    //*****************************************************************************************//

    // 获取常用回复列表
    @GET("/social/commonReply/getList")
    Observable<CommonSortBean> getCommonReplyList();

    // 保存常用回复
    @POST("/social/commonReply/saveCommonReply")
    Observable<BaseBean<String>> saveCommonReply(@Body RequestBody requestBody);

    // 删除常用回复
    @POST("/social/commonReply/remove/{id}")
    Observable<BaseBean<String>> removeCommonReply(@Path("id") String id);

    // 常用回复排序
    @POST("/social/commonReply/sort")
    Observable<BaseBean<String>> sortCommonReply(@Body RequestBody requestBody);

    // 根据经纬度获取城市
    @GET("v1/api/home/getByCoordinate")
    Observable<LocationCityBean> getByCoordinate(@Query("location") String location);

    // 根据经纬度获取城市
    @GET("v1/api/user/getByCoordinate")
    Observable<LocationCityBean> getByCoordinateUser(@Query("location") String location);

    // 根据城市获取首页内容
    @GET("v1/api/home/getHomeContentByCityId")
    Observable<HomeBeanV1> getHomeContent(@QueryMap Map<String,Object> optionsMap);


    // 获取云信用户
    @POST("/social/im/getuser")
    Observable<WYUserBean> getWYUser();
}
