package com.zenbefen.android.factory.comment.api

import com.zenbefen.android.factory.bean.XYBaseRespDefault

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Member login calls of XYLoginViewModel that go through Retrofit (the others use DataRequestUtil).
 */
interface XYLoginApiService {

    /**
     * 退出登录（注销），code 为发到绑定手机的验证码
     */
    @FormUrlEncoded
    @POST
    suspend fun signOut(@Url url: String?, @Field("code") code: String): XYBaseRespDefault

    /**
     * 表单提交，如解绑第三方平台（type）
     */
    @FormUrlEncoded
    @POST
    suspend fun simplePost(@Url url: String?, @FieldMap param: HashMap<String, Any>): XYBaseRespDefault

    /**
     * 更换绑定手机
     */
    @PUT
    suspend fun updateUserInfo(@Url url: String?, @Body body: XYBindPhoneBody): XYBaseRespDefault
}
