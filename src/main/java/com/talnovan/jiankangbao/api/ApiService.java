/*
 * Declares the HTTP endpoints the app calls, each a POST to a path under the base URL. They cover
 * the phone-number check, verification codes, registration, password reset, login and logout, user
 * and checked-person records, skin, pulse and ECG analysis, and report history. Parameters travel
 * as URL query values; the four methods with a @Body also send a JSON object built by Api's Gson,
 * nulls included. Api.getApiService supplies the implementation Retrofit generates, so each call
 * goes through its caching, logging OkHttp client and comes back as an RxJava Observable.
 */
package com.talnovan.jiankangbao.api;

import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.UploadUserInfoRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.AddCheckUserRespBean;
import com.talnovan.jiankangbao.ui.bean.response.CheckPhoneNumIsRegisterRespBean;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetCheckCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetVertifyCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterResetPasswordRespBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterUserInfoRespBean;
import com.talnovan.jiankangbao.ui.bean.response.SkinResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UploadUserInfoResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {


    /**
     * 检测手机号是否已经注册
     *
     */
    @POST("v1/api/customer/queryCustomerMobile")
    Observable<CheckPhoneNumIsRegisterRespBean> queryCustomerMobile(@Query("mobile") String mobile, @Query("customerId") String customerId, @Query("msgCode") String msgCode);

    /**
     * 获取图形验证码（用于注册）
     *
     */
    @POST("v1/api/customer/getCheckCode")
    Observable<RegisterGetCheckCodeResponseBean> getCheckCode(@Query("mobile") String phoneNum);

    /**
     * 获取短信验证码（用于用户注册）
     *
     */
    @POST("v1/api/customer/getMsgCode")
    Observable<RegisterGetVertifyCodeResponseBean> getMsgCode(@Query("checkCode") String checkCode, @Query("mobile") String phoneNum);

    /**
     * 用户注册
     *
     */
    @POST("v1/api/customer/register")
    Observable<RegisterUserInfoRespBean> register(@Query("mobile") String mobile, @Query("msgCode") String msgCode, @Query("password") String password);

    /**
     * 密码更新
     *
     */
    @POST("v1/api/customer/resetPassword")
    Observable<RegisterResetPasswordRespBean> resetPassword(@Query("mobile") String mobile, @Query("msgCode") String msgCode, @Query("password") String password);

    /**
     * 编辑/完善用户信息
     *
     */
    @POST("v1/api/customer/uploadUserInfo")
    Observable<UploadUserInfoResponseBean> uploadUserInfo(@Body UploadUserInfoRequestBean bean, @Query("token") String token);

    /**
     * 完善被检测人信息
     *
     */
    @POST("v1/api/customer/addUserInfo")
    Observable<AddCheckUserRespBean> addUserInfo(@Query("customerId") int customerId, @Body UploadUserInfoRequestBean bean, @Query("token") String token);

    /**
     * 头像皮肤检测接口
     *
     */
    @POST("v1/api/inspectSkin/analysisInspectSkin")
    Observable<SkinResponseBean> analysisInspectSkin(@Query("token") String token,
                                            @Query("reportId") String reportId,
                                            @Query("customerId") String customerId,
                                            @Query("sex") String sex,
                                            @Query("version") String version,
                                            @Query("deviceSn") String deviceSn,
                                            @Query("skinUrl") String skinUrl);

    /**
     * 用户登录
     *
     */
    @POST("v1/api/customer/login")
    Observable<LoginResponseBean> login(@Query("mobile") String mobile, @Query("password") String password);

    /**
     * 注销
     *
     */
    @POST("v1/api/customer/logout")
    Observable<DeletetCheckUserAndLogouResponseBean> logout(@Query("customerId") String customerId, @Query("token") String token);

    /**
     * 查询被检测人列表
     *
     */
    @POST("v1/api/customer/getCheckUserInfos")
    Observable<CheckUserInfosBean> getCheckUserInfos(@Query("customerId") int customerId, @Query("token") String token);

    /**
     * 删除被检测人：
     *
     */
    @POST("v1/api/customer/deleteCheckUser")
    Observable<DeletetCheckUserAndLogouResponseBean> deleteCheckUser(@Query("checkCustomerId") int checkCustomerId, @Query("customerId") int customerId, @Query("token") String token);

    /**
     * 查询用户信息
     *
     */
    @POST("v1/api/customer/queryUserInfo")
    Observable<UserInfoRespBean> queryUserInfo(@Query("customerId") int customerId, @Query("token") String token);

    /**
     * 脉象分析接口
     *
     */
    @POST("v1/api/inspectBaseDds/analysisDds")
    Observable<Object> analysisDds(@Body SWDRequestBean bean, @Query("token") String token);

    /**
     * 脉诊历史报告接口(脉诊、体检)
     *
     */
    @POST("v1/api/inspectBaseDds/ddsHistory")
    Observable<UserHistoryRepostResponseBean> ddsHistory(@Query("checkCustomerId") String checkCustomerId,@Query("report_type") String reportType, @Query("token") String token);

    /**
     * 今日报告
     *
     */
    @POST("v1/api/inspectBaseDds/todayReport")
    Observable<TodayReportResponseBean> todayReport(@Query("checkUserId") int checkUserId, @Query("token") String token);

    /**
     * 心电分析接口
     *
     */
    @POST("v1/api/inspectEcg/analysisEcg")
    Observable<XDResponseBean> analysisEcg(@Body XDRequestBean bean, @Query("reportId") String reportId, @Query("customerId") String customerId,@Query("deviceSn") String deviceSn);
}
