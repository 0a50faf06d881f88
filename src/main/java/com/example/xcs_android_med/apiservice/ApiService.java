/*
 * Declares the HTTP endpoints the app calls on its backend, as a Retrofit service interface whose
 * methods each return an RxJava Observable of a response entity. Nearly every method POSTs a
 * caller-built RequestBody to a relative path under "xtapi/", with fixed JSON Content-Type and
 * Accept headers, and the reply is turned into the declared entity type by the converter of the
 * Retrofit instance. Several endpoints share one response type, so callers tell operations apart
 * by which method they invoke, not by the entity they get back. The file upload is the one
 * multipart call: it sends a "key" text part beside the file part. Relative paths are resolved
 * against the base URL of the Retrofit instance that creates this interface, so that base URL must
 * end with a slash for the "xtapi/" prefix to be appended rather than replace its last path
 * segment.
 */
package com.example.xcs_android_med.apiservice;

import com.example.xcs_android_med.entity.AdmireEntity;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.entity.ClubHomeCircleDetailEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailCommentEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.entity.ClubHomeTopTitleEntity;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;
import com.example.xcs_android_med.entity.DeletePostEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;
import com.example.xcs_android_med.entity.EditAddressEntity;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;
import com.example.xcs_android_med.entity.FindNotesEntity;
import com.example.xcs_android_med.entity.GetClassEntity;
import com.example.xcs_android_med.entity.IndexEntity;
import com.example.xcs_android_med.entity.JifenIntegralEntity;
import com.example.xcs_android_med.entity.JurisdictionEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MyAchievmentEntity;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.entity.MyInsuranceEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.entity.MyOrderEntity;
import com.example.xcs_android_med.entity.MyPostEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.NextSectionEntity;
import com.example.xcs_android_med.entity.ReciveAchievmentEntity;
import com.example.xcs_android_med.entity.ReleaseInvitationEntity;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;
import com.example.xcs_android_med.entity.StartLessonEntity;
import com.example.xcs_android_med.entity.StudyHomeEntity;
import com.example.xcs_android_med.entity.TestEntity;
import com.example.xcs_android_med.entity.TestPhoneLoginEntity;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.UpDateEntity;
import com.example.xcs_android_med.entity.UpLoadBean;
import com.example.xcs_android_med.entity.VersionEntity;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime, and each call returns a cold Observable, so no
 * request is sent until something subscribes, and each new subscription sends the request again.
 * Because the JSON methods take a raw RequestBody, Retrofit sends those bytes unchanged and no
 * converter serializes the request; callers must build the JSON body with the fields the endpoint
 * expects. The upload method carries no Headers annotation: it is marked Multipart, so Retrofit
 * builds the multipart body and its content type itself. The JSON header pair is repeated on each
 * method, so a new endpoint needs it added again.
 */
public interface ApiService {

    /**
     * Unlike the other methods, this GET takes no parameters and sends no body or explicit
     * headers. Its target is set only by the annotation path together with the Retrofit base URL,
     * and its reply is read as TestEntity.
     */
    @GET("")
    Observable<TestEntity> getTest();

    /**
     * 手机号登录
     */
    @Headers(value ={
            "Content-Type: application/json",
            "Accept: application/json"
    } )
    @POST("xtapi/login/appTestLogin")
    Observable<TestPhoneLoginEntity> phoneLoginBody(@Body RequestBody body);

    /**
     * 微信登录换取token
     */
    @Headers(value ={
            "Content-Type: application/json",
            "Accept: application/json"
    } )
    @POST("xtapi/login/weChatAuthorizedLogin")
    Observable<WXLoginEntity> wxLoginBody(@Body RequestBody body);

    /**
     * 微信token校验
     */
    @Headers(value ={
            "Content-Type: application/json",
            "Accept: application/json"
    } )
    @POST("xtapi/login/tokenCheck")
    Observable<TokenCheckEntity> wxTokenBody(@Body RequestBody body);


    /**
     * 创建VIP订单
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("xtapi/order/createVIPOrder")
    Observable<JurisdictionEntity> vipBody(@Body RequestBody body);


    /**
     * 学习页面顶部信息帅选
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("xtapi/course/new/getCourseList")
    Observable<StudyHomeEntity> StudyHomeBody(@Body RequestBody body);


    /**
     * 课程介绍信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("xtapi/course/detailV2")
    Observable<LessonDetailEntity> LessonDetailBody(@Body RequestBody body);


    /**
     * 开始上课
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/section")
    Observable<StartLessonEntity> StartLessonBody(@Body RequestBody body);


    /**
     * 点击下一节
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/nextSection")
    Observable<NextSectionEntity> NextSectionBody(@Body RequestBody body);


    /**
     * 我的页面-积分-打卡
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/getSignIn")
    Observable<JifenIntegralEntity> YesOrNoIntegralBody(@Body RequestBody body);


    /**
     * 我的页面-积分圈子战绩查询
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/getCustomerInfoAndIntegral")
    Observable<MyAndIntegalEntity> MyAndIntegralBody(@Body RequestBody body);

    /**
     * 我的页面-三个权限筛选
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/circleViewingPermissions")
    Observable<JurisdictionEntity> JurisDictionBody(@Body RequestBody body);

    /**
     * 获取上课时间状态
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/new/getStartTimeStatus")
    Observable<GetClassEntity> GetClassBody(@Body RequestBody body);


    /**
     * 获取开课时间
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/getCourseTime")
    Observable<StartCourseTimeEntity> StartTimeBody(@Body RequestBody body);

    /**
     * 选择开课时间
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/confirmCourseTime")
    Observable<ChoiceStartTime> ChoiceStartTimeBody(@Body RequestBody body);


    /**
     * 版本更新
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/app/checkUpdate")
    Observable<VersionEntity> versionBody(@Body RequestBody body);

    /**
     * 上传文件(七牛云)
     */
    @Multipart
    @POST("xtapi/qiniu/fileUpload")
    Observable<UpLoadBean> upload(@Part("key") RequestBody description, @Part MultipartBody.Part file);



    /**
     * 当前页签订合同
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/contract/seal")
    Observable<SignContranctEntity> SignContractNowBody(@Body RequestBody body);


    /**
     * 跳转页签订合同
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/new/findContract")
    Observable<SignContranctEntity> SignContractBody(@Body RequestBody body);

    /**
     * 增加积分
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/addIntegral")
    Observable<YesOrNoAddIntegralEntity> AddIntegralBody(@Body RequestBody body);

    /**
     * 俱乐部积分商城
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/findGoodsList")
    Observable<ClubPointsMallEntity> clubPointsMallBody(@Body RequestBody body);

    /**
     * 俱乐部积分商城商品信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/findGoodsByGoodsId")
    Observable<ClubCommdityDetailEntity> clubCommodityDetailBody(@Body RequestBody body);


    /**
     * 俱乐部点击免费兑换按钮
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/addOrder")
    Observable<ClubCommdityDetailEntity> clubCommodityExchangeBody(@Body RequestBody body);


    /**
     * 已有合同展示
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/my/contract")
    Observable<MySignContrantEntity> SignContractAlreadyBody(@Body RequestBody body);


    /**
     * 客户反馈(意见、建议)
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/customer/saveFeedback")
    Observable<YesOrNoAddIntegralEntity> MyFeedBackBody(@Body RequestBody body);



    /**
     * 笔记-查找
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/noteList")
    Observable<FindNotesEntity> FindNotesBody(@Body RequestBody body);


    /**
     * 笔记-删除笔记
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/deleteNote")
    Observable<RemmberNotesEntity> DeleteNotesBody(@Body RequestBody body);

    /**
     * 笔记-修改笔记
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/noteUpdate")
    Observable<RemmberNotesEntity> UpDateNotesBody(@Body RequestBody body);


    /**
     * 笔记-添加笔记
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/noteAdd")
    Observable<RemmberNotesEntity> RemmberNotesBody(@Body RequestBody body);

    /**
     * 学习记录
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/study/studyReport")
    Observable<NextSectionEntity> LearningRecordsBody(@Body RequestBody body);

    /**
     * 家庭保险-删除保单
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/deletePolicy")
    Observable<UpDateEntity> MyDeleteInsuranceBody(@Body RequestBody body);

    /**
     * 家庭保险-删除家庭成员
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/deleteFamilyMember")
    Observable<UpDateEntity> MyDeleteFamilyBody(@Body RequestBody body);


    /**
     * 家庭保险-更新保单信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/updatePolicy")
    Observable<YesOrNoAddIntegralEntity> MyUpDateInsuranceBody(@Body RequestBody body);


    /**
     * 家庭保险-更新保单成员信息详情
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/updateFamilyMember")
    Observable<YesOrNoAddIntegralEntity> MyUpDateFamilyBody(@Body RequestBody body);


    /**
     * 家庭保险-添加保单信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/addPolicy")
    Observable<YesOrNoAddIntegralEntity> MyAddInsuranceBody(@Body RequestBody body);


    /**
     * 家庭保险-获取所有成员信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/findFamilyMemberAll")
    Observable<FindFamilyInsuranceEntity> MyFindFamilyBody(@Body RequestBody body);


    /**
     * 家庭保险-添加家庭成员
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/addFamilyMember")
    Observable<YesOrNoAddIntegralEntity> MyAddFamilyBody(@Body RequestBody body);


    /**
     * 我的-个人资产-家庭保险列表展示
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/insurance/findMyInsurance")
    Observable<MyInsuranceEntity> MyInsuranceBody(@Body RequestBody body);


    /**
     * 我的-消息中心
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/getAppUnreadMsg")
    Observable<MyMessageEntity> MyMessageBody(@Body RequestBody body);


    /**
     * 我的-消息中心-是否显示消息角标
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/getAppUnreadCount")
    Observable<MyMessageCountEntity> MyMessageCountBody(@Body RequestBody body);


    /**
     * 我的-我收藏
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/showCollect")
    Observable<MyCollectionEntity> MyCollectionBody(@Body RequestBody body);

    /**
     * 我的-我收藏 点赞、转发、收藏
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/addOperation")
    Observable<YesOrNoAddIntegralEntity> LikeCollectionForwardingBody(@Body RequestBody body);

    /**
     * 我的-我的订单
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral//findOrderList")
    Observable<MyOrderEntity> MyOrderBody(@Body RequestBody body);


    /**
     * 我的-我的帖子
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/getMyPosts")
    Observable<MyPostEntity> MyPostBody(@Body RequestBody body);

    /**
     * 我的-我的岗位成就
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/my/honorList")
    Observable<MyAchievmentEntity> MyAchievmentBody(@Body RequestBody body);



    /**
     * 我的-理财中心
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/marketIndex/getMarketIndex")
    Observable<IndexEntity> MyIndexBody(@Body RequestBody body);


    /**
     * 我的-理财中心-目前理财的项目
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/marketIndex/findWealthProject")
    Observable<ConductFinancialTransactionsEntity> MyCftBody(@Body RequestBody body);



    /**
     * 我的-删除我的帖子
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/delPost")
    Observable<DeletePostEntity> MyDeleteBody(@Body RequestBody body);

    /**
     * 我的-更新我的帖子
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/updatePost")
    Observable<DeletePostEntity> MyUpDateBody(@Body RequestBody body);

    /**
     * 我的-签署学习指南
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/study/studyGuide")
    Observable<FinalTestResultEntity> StartingSchoolBody(@Body RequestBody body);


    /**
     * 课程升级
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/course/courseUpgrade")
    Observable<FinalTestResultEntity> LessonUpgradeBody(@Body RequestBody body);


    /**
     * 学习中心-我的作业单个课信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/homework/list")
    Observable<DoHomeWorkEntity> DoHomeWorkBody(@Body RequestBody body);


    /**
     * 学习中心-我的作业单个课信息点击提交
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/homework/submit")
    Observable<DoHomeWorkEntity> SubmitHomeWorkBody(@Body RequestBody body);


    /**
     * 学习中心-全岗位成就-最终考试
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/homework/finalExamList")
    Observable<FinalTestEntity> FinalTestBody(@Body RequestBody body);

    /**
     * 学习中心-全岗位成就-最终考试是否通过
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/homework/getFinalExamScore")
    Observable<FinalTestResultEntity> FinalResultAchievmentBody(@Body RequestBody body);

    /**
     * 学习中心-领取最终考试成就
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/certificate/getFinalExamCert")
    Observable<ReciveAchievmentEntity> ReciveFinalTestAchievmentBody(@Body RequestBody body);

    /**
     * 学习中心-领取作业成就
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/certificate/getHomeworkCert")
    Observable<ReciveAchievmentEntity> ReciveAchievmentBody(@Body RequestBody body);


    /**
     * 俱乐部编辑地址
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/updateShippingAddress")
    Observable<ClubCommdityDetailEntity> clubUpDateAddressBody(@Body RequestBody body);

    /**
     * 俱乐部添加地址
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/addShippingAddress")
    Observable<ClubCommdityDetailEntity> clubAddAddressBody(@Body RequestBody body);


    /**
     * 俱乐部查询地址
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/integral/findShippingAddress")
    Observable<EditAddressEntity> clubQueryAddressBody(@Body RequestBody body);


    /**
     * 俱乐部首页
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/findSubjectList")
    Observable<ClubHomeEntity> clubHomeBody(@Body RequestBody body);

    /**
     * 俱乐部首页轮播图
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/showTopContent")
    Observable<ClubHomeTopTitleEntity> clubHomeTopTitleBody(@Body RequestBody body);

    /**
     * 俱乐部获取圈主信息
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/showAdminDetails")
    Observable<ClubHomeCircleDetailEntity> clubHomeCirCleDetailBody(@Body RequestBody body);

    /**
     * 俱乐部点赞
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/findLikes")
    Observable<AdmireEntity> clubHomeAdmireBody(@Body RequestBody body);


    /**
     * 俱乐部发布帖子
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/publishPointsPost")
    Observable<ReleaseInvitationEntity> addInvitationBody(@Body RequestBody body);

    /**
     * 俱乐部审核
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/adminVerification")
    Observable<ReleaseInvitationEntity> adminVerificationBody(@Body RequestBody body);


    /**
     * 俱乐部发送点赞
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/publish")
    Observable<YesOrNoAddIntegralEntity> admireInvitationBody(@Body RequestBody body);


    /**
     * 俱乐部首页详情
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/showSubjectDetail")
    Observable<ClubHomeDetailEntity> clubHomeDetailBody(@Body RequestBody body);


    /**
     * 俱乐部首页详情评论列表
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/findCommentBySubjectId")
    Observable<ClubHomeDetailCommentEntity> commentBody(@Body RequestBody body);


    /**
     * 俱乐部详情页添加评论
     */
    @Headers(value = {
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("xtapi/circle/index/addComment")
    Observable<YesOrNoAddIntegralEntity> addCommentBody(@Body RequestBody body);






}
