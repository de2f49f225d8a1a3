/*
 * Declares Retrofit suspend calls for comment lists, counts, replies, own comments, posting,
 * deleting and liking, so each must be called from a coroutine. No call has a fixed path; the
 * caller passes the full endpoint through @Url. The GET and DELETE calls send a HashMap as query
 * parameters. The two POST calls send a body object serialized by the configured converter. Write
 * calls return XYBaseRespDefault, and list calls return XYCommentListResp.
 */
package com.zenbefen.android.factory.comment.api

import com.zenbefen.android.factory.bean.XYBaseRespDefault
import com.zenbefen.android.factory.comment.bean.XYCommentCountResp
import com.zenbefen.android.factory.comment.bean.XYCommentListResp

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface XYCommentApiService {

    /**
     * 评论信息
     */
    @GET
    suspend fun getCommentList(@Url url: String?, @QueryMap param: HashMap<String, String>): XYCommentListResp

    /**
     * 评论数据
     */
    @GET
    suspend fun getCommentCount(@Url url: String?, @QueryMap param: HashMap<String, String>): XYCommentCountResp

    /**
     * 回复信息
     */
    @GET
    suspend fun getCommentReplyList(@Url url: String?, @QueryMap param: HashMap<String, String>): XYCommentListResp

    /**
     * 我的评论
     */
    @GET
    suspend fun getMyCommentList(@Url url: String?, @QueryMap param: HashMap<String, String>): XYCommentListResp

    /**
     * 写评论
     *
     * @return XYBaseRespDefault
     */
    @POST
    suspend fun createComment(@Url url: String?, @Body createCommentBody: XYCreateCommentBody): XYBaseRespDefault

    /**
     * Deletion sends its parameters as a query map, not a body, and returns the default base
     * response.
     */
    @DELETE
    suspend fun deleteComment(@Url url: String?, @QueryMap param: HashMap<String, String>): XYBaseRespDefault

    /**
     * 评论点赞 评论点赞>点赞/取消点赞接口
     *
     * @return XYBaseRespDefault
     */
    @POST
    suspend fun likeComment(@Url url: String?, @Body likeCommentBody: XYLikeCommentBody): XYBaseRespDefault
}
