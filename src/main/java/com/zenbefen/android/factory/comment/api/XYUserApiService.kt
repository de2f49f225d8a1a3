package com.zenbefen.android.factory.comment.api

import com.zenbefen.android.factory.bean.XYBaseResp
import com.zenbefen.android.factory.bean.XYBaseRespDefault
import com.zenbefen.android.factory.bean.XYUploadFileResult

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Member profile calls of XYUpdateUserInfoHelper.
 */
interface XYUserApiService {

    /**
     * 修改会员资料
     */
    @PUT
    suspend fun updateUserInfo(@Url url: String?, @Body body: XYUserUpdateBody): XYBaseRespDefault

    /**
     * 上传文件，result.url 为文件地址
     */
    @Multipart
    @POST
    suspend fun uploadFile(@Url url: String?, @Part file: MultipartBody.Part): XYBaseResp<XYUploadFileResult>

    /**
     * 提交审核（如头像地址）
     */
    @POST
    suspend fun verifyUser(@Url url: String?, @Body body: XYVerifyBody): XYBaseRespDefault
}
