/*
 * Declares the server's user endpoints for Retrofit, each answering with an RxJava Observable of
 * BaseResponse. Form-encoded POSTs send each @Field as a form field, and user/info is a GET with a
 * query parameter. The shown presenters get an implementation from ApiClient, then pass each
 * result through RxUtil's scheduler and result helpers before reading the data.
 */
package com.evtaria.cjdzblistening.loginmodule.model.api;

import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzbreading.common.http.BaseResponse;
import com.evtaria.cjdzbreading.model.entity.LoginInfo;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's user endpoints. Answers without data of their own carry an
 * empty object; sendCode's type is one of the TYPE_ constants.
 */
public interface LoginApi {
    /**
     * Values for sendCode's type field: login uses register and reset, the mobile flows use bind
     * and change, and the password change uses modify.
     */
    String TYPE_REGISTER = "register";
    String TYPE_RESET = "reset";
    String TYPE_BIND = "bind";
    String TYPE_CHANGE = "change";
    String TYPE_MODIFY = "modify";

    /** data: {"isUserExist": boolean} */
    @FormUrlEncoded
    @POST("user/checkMobile")
    Observable<BaseResponse<JsonObject>> checkMobile(@Field("mobile") String mobile);

    /**
     * The callers start the resend countdown only after this answers successfully.
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseResponse<JsonObject>> sendCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Answers with LoginInfo, as loginWithPassword and resetPassword do, so one success path can
     * store the session for all three.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<LoginInfo>> register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginInfo>> loginWithPassword(@Field("mobile") String mobile, @Field("password") String password);

    /** QQ/WeChat login: unionId, appId, extend, registrationId, platform, type. */
    @FormUrlEncoded
    @POST("user/oauthLogin")
    Observable<BaseResponse<LoginInfo>> login(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseResponse<LoginInfo>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Looked up by the account id the login presenters saved; the me-module presenters read it
     * back from SpUtils and send 0 when none is stored.
     */
    @GET("user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("userAccountId") long userAccountId);

    /**
     * extend is passed through as the caller gives it; AccountPresenter sends the platform as type
     * and hands the same value back to the view on success.
     */
    @FormUrlEncoded
    @POST("user/bindThird")
    Observable<BaseResponse<JsonObject>> bindThird(@Field("userAccountId") long userAccountId, @Field("thirdId") String thirdId, @Field("type") String type, @Field("extend") String extend);

    @FormUrlEncoded
    @POST("user/unbindThird")
    Observable<BaseResponse<JsonObject>> unbindThird(@Field("userAccountId") long userAccountId, @Field("type") String type);

    /**
     * The change flow calls this for the old mobile and asks for a new number only when it
     * succeeds.
     */
    @FormUrlEncoded
    @POST("user/verifyPassword")
    Observable<BaseResponse<JsonObject>> verifyPassword(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/bindMobile")
    Observable<BaseResponse<JsonObject>> bindMobile(@Field("userAccountId") long userAccountId, @Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/changeMobile")
    Observable<BaseResponse<JsonObject>> changeMobile(@Field("userAccountId") long userAccountId, @Field("mobile") String mobile, @Field("code") String code);

    /**
     * The field order differs from register: password comes before code here, so positional
     * callers must match it.
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<BaseResponse<JsonObject>> modifyPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);
}
