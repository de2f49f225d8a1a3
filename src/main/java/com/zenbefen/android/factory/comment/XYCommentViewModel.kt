/*
 * Sends the comment feature's network requests and hands their results to screens through
 * LiveData. Each public method builds a string map of request fields, adds the current customer id
 * and a millisecond timestamp, signs the map with computeSign, resolves the endpoint address with
 * getApi and calls the matching XYCommentApiService method inside withIO. Results and error
 * messages go to LiveData that callers may pass in; when they don't, this class's own fields are
 * the shared defaults, so list calls made without custom LiveData overwrite each other's results.
 * The signature covers only the fields put in the map before computeSign runs, so a new request
 * field must be added before signing.
 */
package com.zenbefen.android.factory.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbefen.android.factory.bean.XYBaseRespDefault
import com.zenbefen.android.factory.comment.api.XYCommentApiService
import com.zenbefen.android.factory.comment.api.XYCreateCommentBody
import com.zenbefen.android.factory.comment.api.XYLikeCommentBody
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam
import com.zenbefen.android.factory.comment.bean.XYCommentDeleteParam
import com.zenbefen.android.factory.comment.bean.XYCommentListParam
import com.zenbefen.android.factory.comment.bean.XYCommentListResult
import com.zenbefen.android.factory.comment.bean.XYCommentReplyListParam
import com.zenbefen.android.factory.comment.bean.XYCreateCommentParam
import com.zenbefen.android.factory.comment.bean.XYLikeCommentParam
import com.zenbefen.android.factory.comment.bean.XYMyCommentListParam
import com.zenbefen.android.factory.ext.withIO
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.HmacSha256Util
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory
import com.zenbefen.android.factory.variable.Variable
import java.util.HashMap
import java.util.Locale

public class XYCommentViewModel : ViewModel() {

    companion object {
        /**
         * Key given to the HMAC in computeSign; changing it changes the sign value of every
         * request this class sends.
         */
        const val SIGN_CODE = "YOUR_SIGN_CODE"
    }

    // 评论列表
    val commentListLiveData = MutableLiveData<XYCommentListResult>()
    // 评论列表错误
    val commentListErrorLiveData = MutableLiveData<String>()

    // 创建评论
    val createCommentLiveData = MutableLiveData<XYBaseRespDefault>()

    // 点赞、取消点赞
    private val likeErrorLiveData = MutableLiveData<String>()

    // 评论数量
    val commentCountLiveData = MutableLiveData<String>()

    /**
     * Looks up the endpoint address for a key such as "comment_xy/list" in the ConfigureUtils
     * api_map; every request method resolves its address through this.
     */
    private fun getApi(api: String): String {
        val s = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, api, "")
        return s
    }

    /**
     * 计算签名
     */
    private fun computeSign(map: MutableMap<String, String>): String {
        // 按key的来正排序params
        val sortList = map.toSortedMap().entries
        // Pairs are joined in ascending key order and entries with empty values are skipped, e.g.
        // {source_type=a, customer_id=, page=1} gives "page=1&source_type=a".
        var signString = ""
        sortList.forEach {
            if (it.value.isNotEmpty()) {
                // Puts "&" before every pair after the first, unless the text already ends with
                // "&".
                if (signString.isNotEmpty() && !signString.endsWith("&")) {
                    signString += "&"
                }
                signString += "${it.key}=${it.value}"
            }
        }

        // The joined string is hashed with HMAC-SHA256 under SIGN_CODE, and the result is
        // uppercased in the device's default locale.
        val sign = HmacSha256Util.generateHashWithHmac256(signString, SIGN_CODE)
        return sign.uppercase(Locale.getDefault())
    }

    /**
     * 获取评论列表
     */
    @JvmOverloads
    fun getCommentList(
        xyParam: XYCommentListParam,
        listLiveData: MutableLiveData<XYCommentListResult> = commentListLiveData,
        errorLiveData: MutableLiveData<String> = commentListErrorLiveData,
    ) {
        // The first lambda is the error path: the thrown exception's message goes to the error
        // LiveData, so observers get the same channel for exceptions and for server-side failures.
        withIO({
            e ->
            errorLiveData.postValue(e.message)
        }, {
            val map = HashMap<String, String>()
            map["source_type"] = xyParam.source_type
            map["customer_id"] = Variable.CUSTOMER_ID
            map["target_id"] = xyParam.target_id //信息id
            map["target_type_tag"] = xyParam.target_type_tag
            // A fresh millisecond timestamp is part of the signed fields of every request.
            map["timestamp"] = System.currentTimeMillis().toString()
            map["page"] = xyParam.page.toString()
            // The sign is computed before "sign" is put into the map, so the signature never
            // covers itself.
            map["sign"] = computeSign(map)
            val url = getApi("comment_xy/list")
            var data = HgServiceFactory.createService(XYCommentApiService::class.java).getCommentList(url, map)
            // On success only data.result is posted; on failure the server's error_message goes to
            // the error LiveData instead.
            if (data.getOK()) {
                listLiveData.postValue(data.result)
            } else {
                errorLiveData.postValue(data.error_message)
            }
        })
    }

    /**
     * 获取热门评论列表
     */
    @JvmOverloads
    fun getHotCommentList(
        xyParam: XYCommentListParam,
        listLiveData: MutableLiveData<XYCommentListResult> = commentListLiveData,
        errorLiveData: MutableLiveData<String> = commentListErrorLiveData,
    ) {
        withIO({
                e ->
            errorLiveData.postValue(e.message)
        }, {
            val map = HashMap<String, String>()
            map["source_type"] = xyParam.source_type
            map["customer_id"] = Variable.CUSTOMER_ID
            map["target_id"] = xyParam.target_id //信息id
            map["target_type_tag"] = xyParam.target_type_tag
            map["timestamp"] = System.currentTimeMillis().toString()
            map["page"] = xyParam.page.toString()

            var url = getApi("comment_xy/hot_list")
            // 地址中带的查询参数并入请求参数
            val urlParts = url.split("?")
            // Query parameters in the configured address are moved into the signed map, e.g.
            // "base?order=hot" sends to "base" with map["order"]="hot". A key that is already in
            // the map is overwritten. Only the text between the first and second "?" is parsed.
            if (urlParts.size > 1) {
                url = urlParts[0]
                val param = urlParts[1]
                val params = Go2Util.parseParams(param)
                if (params.isNotEmpty()) {
                    val entries = params.keys
                    for (key in entries) {
                        params[key]?.let {
                            map.put(key, it)
                        }
                    }
                }
            }
            // The sign is computed after the merge, so fields taken from the address are covered
            // by the signature.
            map["sign"] = computeSign(map)
            var data = HgServiceFactory.createService(XYCommentApiService::class.java).getCommentList(url, map)
            if (data.getOK()) {
                listLiveData.postValue(data.result)
            } else {
                errorLiveData.postValue(data.error_message)
            }
        })
    }

    /**
     * 获取回复评论列表
     */
    fun getCommentReplyList(
        xyParam: XYCommentReplyListParam,
        liveData: MutableLiveData<XYCommentListResult>,
        errorData: MutableLiveData<String>?,
    ) {
        // errorData is nullable; when it is null, both exceptions and failed responses are dropped
        // without notice.
        withIO({
            errorData?.postValue(it.message)
        }, {
            val map = HashMap<String, String>()
            map["source_type"] = xyParam.source_type
            map["customer_id"] = Variable.CUSTOMER_ID
            map["comment_id"] = xyParam.comment_id
            map["timestamp"] = System.currentTimeMillis().toString()
            map["page"] = xyParam.page.toString()
            // Only the reply list sends a page size; the other list calls send just the page.
            map["size"] = xyParam.size.toString()
            map["sign"] = computeSign(map)
            val url = getApi("comment_xy/replayList")
            val data = HgServiceFactory.createService(XYCommentApiService::class.java).getCommentReplyList(url, map)
            if (data.getOK()) {
                liveData.postValue(data.result)
            } else {
                errorData?.postValue(data.error_message)
            }
        })
    }

    /**
     * 评论
     */
    fun createComment(xyParam: XYCreateCommentParam) {
        withIO({
            // An exception posts null, so observers of createCommentLiveData must treat null as a
            // failure.
            createCommentLiveData.postValue(null)
        }, {
            val map = HashMap<String, String>()
            map["content"] = xyParam.content
            map["content_type"] = xyParam.content_type
            map["source_type"] = xyParam.source_type
            map["target_id"] = xyParam.target_id
            map["target_type_tag"] = xyParam.target_type_tag
            map["target_content"] = xyParam.target_content.stringValue
            map["timestamp"] = System.currentTimeMillis().toString()
            map["customer_id"] = Variable.CUSTOMER_ID
            // Optional fields enter the signed map only when non-empty; computeSign skips empty
            // values anyway, and the "?: """ only satisfies the non-null map type.
            if (!xyParam.comment_id.isNullOrEmpty()) {
                map["comment_id"] = xyParam.comment_id ?: ""
            }

            if (!xyParam.column_id.isNullOrEmpty()) {
                map["column_id"] = xyParam.column_id ?: ""
            }
            if (!xyParam.column_name.isNullOrEmpty()) {
                map["column_name"] = xyParam.column_name ?: ""
            }
            if (!xyParam.site_id.isNullOrEmpty()) {
                map["site_id"] = xyParam.site_id ?: ""
            }

            // The request goes as a body rather than a map. Its timestamp is read back from the
            // map, so the sent timestamp matches the signed one, and sign is computed over the
            // map, not the body.
            val body = XYCreateCommentBody(
                content = xyParam.content,
                content_type = xyParam.content_type,
                source_type = xyParam.source_type,
                target_id = xyParam.target_id,
                target_type_tag = xyParam.target_type_tag,
                target_content = xyParam.target_content.stringValue,
                timestamp = map["timestamp"]!!,
                customer_id = Variable.CUSTOMER_ID,
                sign = computeSign(map)
            )
            // These optional body fields follow the same non-empty checks as the map above, so the
            // body carries exactly the fields that were signed.
            if (!xyParam.comment_id.isNullOrEmpty()) {
                body.comment_id = xyParam.comment_id ?: ""
            }
            if (!xyParam.column_id.isNullOrEmpty()) {
                body.column_id = xyParam.column_id ?: ""
            }
            if (!xyParam.column_name.isNullOrEmpty()) {
                body.column_name = xyParam.column_name ?: ""
            }
            if (!xyParam.site_id.isNullOrEmpty()) {
                body.site_id = xyParam.site_id ?: ""
            }
            val url = getApi("comment_xy/create")
            val data = HgServiceFactory.createService(XYCommentApiService::class.java).createComment(url, body)
            // The whole response is posted whether or not it succeeded, so the observer has to
            // check its status itself.
            createCommentLiveData.postValue(data)
        })
    }

    /**
     * 点赞/取消点赞
     */
    @JvmOverloads
    fun likeComment(
        xyParam: XYLikeCommentParam,
        likeCommentLiveData: MutableLiveData<Boolean>,
        errorData: MutableLiveData<String> = likeErrorLiveData,
    ) {
        withIO({
            // An exception only posts false; no message reaches errorData on this path.
            likeCommentLiveData.postValue(false)
        }, {
            val map = HashMap<String, String>()
            map["like"] = xyParam.like
            map["source_type"] = xyParam.source_type
            map["comment_id"] = xyParam.comment_id
            map["timestamp"] = System.currentTimeMillis().toString()
            // These five fields make up the signed string, and the body below repeats them with
            // the same timestamp value.
            map["customer_id"] = Variable.CUSTOMER_ID

            val body = XYLikeCommentBody(
                like = xyParam.like,
                source_type = xyParam.source_type,
                comment_id = xyParam.comment_id,
                timestamp = map["timestamp"]!!,
                customer_id = Variable.CUSTOMER_ID,
                sign = computeSign(map)
            )
            val url = getApi("comment_xy/like")
            val data = HgServiceFactory.createService(XYCommentApiService::class.java).likeComment(url, body)
            // A failed response posts its error_message first, then false to likeCommentLiveData;
            // a successful one posts only true.
            if (!data.getOK()) {
                errorData?.postValue(data.error_message)
            }
            likeCommentLiveData.postValue(data.getOK())
        })
    }

    /**
     * 查询评论数量
     */
    @JvmOverloads
    fun getCommentCount(
        xyParam: XYCommentCountParam,
        commentLiveData: MutableLiveData<String> = commentCountLiveData,
    ) {
        withIO({
            // An exception posts "0", so observers see a zero count, not an error.
            commentLiveData.postValue("0")
        }, {
            val map = HashMap<String, String>()
            map["source_type"] = xyParam.source_type
            map["target_id"] = xyParam.target_id //信息id
            map["target_type_tag"] = xyParam.target_type_tag
            map["timestamp"] = System.currentTimeMillis().toString()
            map["customer_id"] = Variable.CUSTOMER_ID
            map["sign"] = computeSign(map)
            val url = getApi("comment_xy/count")
            var data = HgServiceFactory.createService(XYCommentApiService::class.java).getCommentCount(url, map)
            if (data.getOK()) {
                // Both outcomes post the server's total when present and "0" otherwise, so a
                // failed request shows as a count of zero.
                commentLiveData.postValue(data.result?.total ?: "0")
            } else {
                commentLiveData.postValue(data.result?.total ?: "0")
            }
        })
    }

    /**
     * 获取我的评论列表、获取我收到的评论列表
     */
    @JvmOverloads
    fun getMyCommentList(
        xyParam: XYMyCommentListParam,
        listLiveData: MutableLiveData<XYCommentListResult> = commentListLiveData,
        errorLiveData: MutableLiveData<String> = commentListErrorLiveData,
    ) {
        withIO({
            errorLiveData.postValue(it.message)
        }, {
            val map = HashMap<String, String>()
            map["customer_id"] = Variable.CUSTOMER_ID
            map["timestamp"] = System.currentTimeMillis().toString()
            map["page"] = xyParam.page.toString()
            // Only customer_id, timestamp and page are signed here, and the same signed map is
            // sent to either endpoint.
            map["sign"] = computeSign(map)
            // isMyReceive picks the endpoint: true lists comments the user received, false lists
            // the user's own comments.
            val url = if (xyParam.isMyReceive) {
                getApi("comment_xy/myReceive")
            } else {
                getApi("comment_xy/my")
            }
            val data = HgServiceFactory.createService(XYCommentApiService::class.java).getMyCommentList(url, map)
            if (data.getOK()) {
                listLiveData.postValue(data.result)
            } else {
                errorLiveData.postValue(data.error_message)
            }
        })
    }

    /**
     * 删除评论
     */
    fun deleteComment(
        xyParam: XYCommentDeleteParam,
        commentLiveData: MutableLiveData<Boolean>,
    ) {
        withIO({
            // An exception posts false, the same value as a failed response, so the observer can't
            // tell the two apart.
            commentLiveData.postValue(false)
        }, {
            val map = HashMap<String, String>()
            map["source_type"] = xyParam.source_type
            map["comment_id"] = xyParam.comment_id //评论id
            map["timestamp"] = System.currentTimeMillis().toString()
            map["customer_id"] = Variable.CUSTOMER_ID
            map["sign"] = computeSign(map)

            val url = getApi("comment_xy/delete")
            val data = HgServiceFactory.createService(XYCommentApiService::class.java).deleteComment(url, map)
            // Only the success flag is posted; the server's error_message is not passed on.
            commentLiveData.postValue(data.getOK())
        })
    }
}
