/*
 * Collects an anchor's identity-verification details, shows them for editing and submits them as
 * an application. Names, ID number, photo paths and earlier answers come from the bundle; the user
 * edits the tag, phone, profile and reason. On confirm, the photos that are not yet http URLs are
 * uploaded in one multipart request first. The returned pic_src values replace the local paths in
 * mPicContainer, and applyForAnchor then maps them back to the front, reverse and hand slots
 * through mPicIndexContainer before posting. The progress dialog opened in uploadPic is closed by
 * whichever callback ends the chain.
 */
package com.zenbefen.android.factory

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.zenbefen.android.core.dialog.MMProgress
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.modanchorshowstyle1.R
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.ValidateHelper
import com.zenbefen.android.factory.util.json.JsonUtil
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.util.ConvertUtils
import com.zenbefen.android.util.ResourceUtils
import kotlinx.android.synthetic.main.anchorshow1_authentication_brief_layout.*
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 简述认证资料信息
 */
class ModAnchorShowStyle1AuthenticationBriefActivity : BaseSimpleActivity() {

  /**
   * Each photo path is either a local file path or an http URL; after upload, applyForAnchor
   * overwrites the local ones with uploaded URLs.
   */
  var mFrontPicPath: String? = null
  var mReversePicPath: String? = null
  var mHandPicPath: String? = null

  var mId: String? = null
  var mRealName: String? = null
  var mIdentificationNumber: String? = null
  var mIdentificationTag: String? = null
  var mUserMobile: String? = null
  var mProfile: String? = null
  var mReason: String? = null
  /**
   * Holds the local paths waiting for upload, then the uploaded URLs after getPicArray.
   * mPicIndexContainer runs parallel to it: entry i gives the slot of mPicContainer[i], where 0 is
   * front, 1 is reverse and 2 is hand.
   */
  var mPicContainer: ArrayList<String> = ArrayList()
  //下标标记
  var mPicIndexContainer: ArrayList<Int> = ArrayList()

  /**
   * Stays false unless getModuleData reads a true attrs/certificationNeedPhone value; initView
   * uses it to show or hide the phone row.
   */
  var certificationNeedPhone = false
  /**
   * Assigned only in uploadPic, after validation passes.
   */
  private lateinit var mProgressDialog: Dialog

  /**
   * Wraps a TextWatcher so callers supply only an action run on each text change; a null text is
   * skipped.
   */
  var addTextChangedListener: (EditText, (second: CharSequence) -> Unit) -> Unit =
    { editText: EditText, action: (seq: CharSequence) -> Unit ->
      editText.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
          text?.let { action(it) }
        }

        override fun beforeTextChanged(
          text: CharSequence?, start: Int, count: Int, after: Int
        ) {
        }

        override fun afterTextChanged(text: Editable?) {

        }
      })
    }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.anchorshow1_authentication_brief_layout)
    // The bundle must be read before showDataIfNotNull, which copies these fields into the inputs.
    getBundle()
    initView()
    showDataIfNotNull()
    initListener()
  }

  override fun getModuleData() {
    super.getModuleData()
    // A missing key yields "0", which ConvertUtils turns into the boolean, with false as the
    // fallback.
    certificationNeedPhone = ConvertUtils.toBoolean(
      ConfigureUtils.getMultiValue(
        module_data, "attrs/certificationNeedPhone", "0"
      ), false
    )
  }

  override fun initActionBar() {
    super.initActionBar()
    actionBar.setTitle("主播认证")
  }

  private fun getBundle() {
    mId = bundle?.getString("id")
    mRealName = bundle?.getString("realName")
    mIdentificationNumber = bundle?.getString("identificationNumber")
    mFrontPicPath = bundle?.getString("frontPicPath")
    mReversePicPath = bundle?.getString("reversePicPath")
    mHandPicPath = bundle?.getString("handPicPath")
    mIdentificationTag = bundle?.getString("authenticationn")
    mProfile = bundle?.getString("profile")
    mReason = bundle?.getString("reason")
  }

  private fun initView() {
    addTextChangedListener(et_brief_personal) { content: CharSequence ->
      limitCharSequenceLength(content, et_brief_personal)
    }

    addTextChangedListener(et_brief_reason) { content: CharSequence ->
      limitCharSequenceLength(
        content, et_brief_reason
      )
    }

    // Hiding the row does not skip validation: assertEmtpyData still rejects an empty
    // et_brief_phone.
    if (certificationNeedPhone) {
      Util.setVisibility(ll_brief_phone, View.VISIBLE)
    } else {
      Util.setVisibility(ll_brief_phone, View.GONE)
    }
  }

  /**
   * Only non-empty values are written, so empty fields keep the layout's defaults. The phone comes
   * from the global Variable, not the bundle.
   */
  fun showDataIfNotNull() {
    if (!TextUtils.isEmpty(mIdentificationTag)) {
      Util.setText(et_brief_identification, mIdentificationTag)
    }

    if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
      Util.setText(et_brief_phone, Variable.SETTING_USER_MOBILE)
    }

    if (!TextUtils.isEmpty(mProfile)) {
      Util.setText(et_brief_personal, mProfile)
    }

    if (!TextUtils.isEmpty(mReason)) {
      Util.setText(et_brief_reason, mReason)
    }
  }

  private fun initListener() {
    // Uploads the local photos first; applyForAnchor runs as the continuation with the resulting
    // list.
    btn_brief_confirm.setOnClickListener {
      uploadPic { pics: ArrayList<String>, progressDialog: Dialog ->
        applyForAnchor(
          pics, progressDialog
        )
      }
    }
  }

  /**
   * Example: pasting 53 characters cuts the text to its first 50, puts the cursor at 50 and shows
   * a toast. The re-triggered onTextChanged then sees 50 characters and does nothing.
   */
  private fun limitCharSequenceLength(
    content: CharSequence?, editText: EditText?, lengthLimit: Int = 50
  ) {
    if (content?.length!! > lengthLimit) {
      editText?.setText(content.subSequence(0, lengthLimit) as Editable)
      editText?.setSelection(Math.min(content.length, lengthLimit))
      showToast("认证信息不得超过${lengthLimit}个字")
    }
  }

  private fun uploadPic(requestAction: (ArrayList<String>, Dialog) -> Unit) {
    // Validation fails before any dialog is shown, so nothing needs dismissing.
    if (assertEmtpyData()) return
    mProgressDialog = MMProgress.showProgress(
      mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false
    )
    // assertEmtpyData has already rejected empty paths, so these are non-null here. The argument
    // order fixes the slot indexes 0, 1 and 2.
    checkIdentificationPicLocalPath(mFrontPicPath!!, mReversePicPath!!, mHandPicPath!!)
    if (mPicContainer.size > 0) {
      mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "identification_pic_upload"),
        //request success
        { json ->
          if (!ValidateHelper.isValidData(mContext, json)) {
            dismissDialog(mProgressDialog)
            showToast("申请提交失败")
            return@post
          }
          getPicArray(json)
          if (mPicContainer.size > 0) {
            requestAction(mPicContainer, mProgressDialog)
          } else {
            dismissDialog(mProgressDialog)
            showToast("申请提交失败")
          }
        },
        //request error
        { error ->
          dismissDialog(mProgressDialog)
          showToast("申请提交失败")
        },
        //request params
        HashMap<String, File>().apply {
          // Example: if front is already a URL and the other two are local, file[0] is reverse and
          // file[1] is hand, with mPicIndexContainer [1, 2].
          mPicContainer.forEachIndexed { index, path ->
            set("file[$index]", File(path))
          }
        });
    } else {
      // No local photos means no upload; the empty list goes straight to the application step.
      requestAction(mPicContainer, mProgressDialog)
    }
  }

  // Replaces the local picture paths with the uploaded "pic_src" values
  private fun getPicArray(json: String?) {
    if (TextUtils.isEmpty(json)) return
    // Only a JSON array response is parsed. Item j of each inner array overwrites
    // mPicContainer[j], so the server's order must match the file[...] order. A later inner array
    // overwrites an earlier one at the same index, and a missing pic_src gives "".
    if (json?.startsWith("[") == true) {
      val parseArray = JSONArray(json)
      val length = parseArray.length()
      for (i in 0 until length) {
        val array = parseArray[i] as JSONArray
        val arrayLength = array.length()
        for (j in 0 until arrayLength) {
          val temp = array[j] as JSONObject
          mPicContainer[j] = JsonUtil.parseJsonBykey(temp, "pic_src") ?: ""
        }
      }
    }
  }

  fun applyForAnchor(pics: ArrayList<String>, progressDialog: Dialog) {
    // Runs validation again, which also copies the current form text into the fields sent below.
    if (assertEmtpyData()) return
    // Reads mPicContainer, the same list uploadPic passes in as pics. Example: with indexes [1, 2]
    // and URLs [u0, u1], mReversePicPath becomes u0 and mHandPicPath becomes u1, while the front
    // keeps its existing URL.
    mPicContainer.forEachIndexed { i: Int, path: String ->
      when (mPicIndexContainer[i]) {
        0 ->
          mFrontPicPath = path
        1 ->
          mReversePicPath = path
        2 ->
          mHandPicPath = path
      }
    }
    mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "apply_for_anchor"),
      //request success
      { json ->
        dismissDialog(progressDialog)
        if (ValidateHelper.isValidData(mContext, json)) {
          showToast("申请已提交，等待审核")
          finish()
          //通知列表刷新申请按钮
          EventUtil.getInstance().post("finishActivity", null)
          EventUtil.getInstance().post("event_refresh_apply_button_status", null)
        } else {
          showToast("申请提交失败")
        }
      },
      //request error
      { error ->
        dismissDialog(progressDialog)
        showToast(error)
      },
      //request params
      HashMap<String, String>().apply {
        // id is sent only when the bundle supplied one. The other values were filled in by
        // assertEmtpyData, which is why the !! operators are used.
        if (!TextUtils.isEmpty(mId)) {
          put("id", mId!!)
        }
        put("mobile", mUserMobile!!)
        put("name", mRealName!!)
        put("id_card", mIdentificationNumber!!)
        put("id_card_img_front", mFrontPicPath!!)
        put("id_card_img_reverse", mReversePicPath!!)
        put("id_card_img_hand", mHandPicPath!!)
        put("authentication", mIdentificationTag!!)
        put("profile_info", mProfile!!)
        put("apply_reason", mReason!!)
      });
  }

  private fun dismissDialog(progressDialog: Dialog?) {
    // Null or already-hidden dialogs are ignored, so repeated calls do nothing.
    if (progressDialog != null && progressDialog.isShowing) {
      progressDialog.dismiss()
    }
  }

  /**
   * Returns true and shows a toast for the first missing item, checked in a fixed order. Trimmed
   * form values are copied into the fields as each check passes, so an early failure can leave
   * some fields updated and others not.
   */
  private fun assertEmtpyData(): Boolean {
    when {
      TextUtils.isEmpty(mRealName) -> {
        showToast("真实姓名不得为空")
        return true
      }
      TextUtils.isEmpty(mIdentificationNumber) -> {
        showToast("身份证号不得为空")
        return true
      }
      TextUtils.isEmpty(mFrontPicPath) -> {
        showToast("身份证正面不得为空")
        return true
      }
      TextUtils.isEmpty(mReversePicPath) -> {
        showToast("身份证反面不得为空")
        return true
      }
      TextUtils.isEmpty(mHandPicPath) -> {
        showToast("手持身份证不得为空")
        return true
      }
      TextUtils.isEmpty(et_brief_identification.text.toString().trim()) -> {
        showToast("认证身份信息不得为空")
        return true
      }
      else -> {
        mIdentificationTag = et_brief_identification.text.toString().trim()
      }
    }
    when {
      TextUtils.isEmpty(et_brief_phone.text.toString().trim()) -> {
        showToast("未绑定手机号")
        return true
      }
      else -> {
        mUserMobile = et_brief_phone.text.toString().trim()
      }
    }
    when {
      TextUtils.isEmpty(et_brief_personal.text.toString().trim()) -> {
        showToast("个人简介不得为空")
        return true
      }
      else -> {
        mProfile = et_brief_personal.text.toString().trim()
      }
    }
    when {
      TextUtils.isEmpty(et_brief_reason.text.toString().trim()) -> {
        showToast("申请理由不得为空")
        return true
      }
      else -> {
        mReason = et_brief_reason.text.toString().trim()
      }
    }
    return false
  }

  // Collects the pictures that are still local (not http) together with their slot index
  private fun checkIdentificationPicLocalPath(vararg pics: String) {
    mPicIndexContainer.clear()
    mPicContainer.clear()
    // Any path not starting with "http", which also matches https, counts as local and is queued
    // with its argument index.
    pics.forEachIndexed { index, pic ->
      if (!pic.startsWith("http")) {
        mPicContainer.add(pic)
        mPicIndexContainer.add(index)
      }
    }
  }
}
