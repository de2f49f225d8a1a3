/*
 * Lets the user write a reply to a system message, attach photos from the camera or gallery, and
 * post the reply. The reply is tied to the "id" passed in the launch bundle. Each picked photo is
 * compressed if needed, then uploaded on its own by uploadImageFile. Every successful upload is
 * stored in plusImageList as a pair of local path and server response. createComment later matches
 * those pairs against imagePathList by path and sends the server responses with the text. The
 * pic_num badge is refreshed only after every upload in a batch has answered, whether it succeeded
 * or failed.
 */
package com.zenbefen.android.factory

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.core.model.MimeType
import com.zenbefen.android.factory.base.BaseFragmentActivity
import com.zenbefen.android.factory.bean.UserMessageSystemPicLoad
import com.zenbefen.android.factory.ui.theme.util.ListUtils
import com.zenbefen.android.factory.usercenter.R
import com.zenbefen.android.factory.util.ColorUtil
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.util.ScreenUtil
import com.zenbefen.android.factory.util.ValidateHelper
import com.zenbefen.android.factory.widget.MMAlert
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.library.MediaSelectorUtil
import com.zenbefen.android.util.CustomToast
import com.zenbefen.android.util.StorageUtils
import com.zenbefen.android.util.bitmap.BitmapCompressUtil
import com.zenbefen.android.util.rom.PermissionUtil
import com.zenbefen.android.widget.fimg.viewimgs.FileSize
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 系统消息评论
 */
class UserCenterMessageStyle2ReplyActivity : BaseFragmentActivity() {

    /**
     * IMAGE_CAPTURE_CODE routes the camera result in onActivityResult, and MAX_IMG_COUNT caps how
     * many photos the gallery selector may return.
     */
    companion object {
        const val IMAGE_CAPTURE_CODE = 11
        const val MAX_IMG_COUNT = 9
    }

    /**
     * Read from the launch bundle and left empty if missing; createComment sends it as both "id"
     * and "sys_notice_id".
     */
    private var id_2: String = ""
    /**
     * Current selection: a gallery pick replaces the whole list, while each camera capture is
     * appended to it.
     */
    private var imagePathList = arrayListOf<MediaEntity>()
    private lateinit var mediaSelectorUtil: MediaSelectorUtil
    /**
     * Pairs of local path (editPath) and upload response (netPath); this class only ever adds to
     * it, so it grows across every batch.
     */
    private val plusImageList = arrayListOf<UserMessageSystemPicLoad>()
    /**
     * Indices of upload callbacks that have finished in the current batch, counting both successes
     * and failures; setpicNum compares its size with the batch size.
     */
    private val uploads = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
        setContentView(R.layout.usercenter_msg_system_create_comment)
        ScreenUtil.setFullScreen(this)
        id_2 = bundle.getString("id").orEmpty()
        // Built before the listeners are wired, so a gallery pick always has a selector.
        mediaSelectorUtil = MediaSelectorUtil.Builder().with(this).build()
        listener()
    }

    private fun listener() {
        findViewById<FrameLayout>(R.id.system_pic_send_layout).setOnClickListener {
            showSelectedDialog()
        }

        findViewById<TextView>(R.id.system_comment_send).setOnClickListener {
            createComment()
        }

        findViewById<EditText>(R.id.system_comment_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                snapshot: CharSequence?,
                start: Int,
                before: Int,
                end: Int,
            ) {
            }


            override fun onTextChanged(snapshot: CharSequence?, start: Int, before: Int, end: Int) {
            }

            // Only the button background changes, from translucent to opaque of the same colour;
            // the button stays clickable, so createComment still rejects empty input.
            override fun afterTextChanged(s: Editable?) {
                val text = findViewById<EditText>(R.id.system_comment_input).text.toString()
                if (text.length > 0) {
                    findViewById<TextView>(R.id.system_comment_send).setBackgroundColor(ColorUtil.HextoColor("#ffff7e0e"))
                } else {
                    findViewById<TextView>(R.id.system_comment_send).setBackgroundColor(ColorUtil.HextoColor("#7dff7e0e"))
                }
            }
        })
    }

    /**
     * 选择图片来源
     */
    private fun showSelectedDialog() {
        // The index follows the order of R.array.select_img_item: 0 opens the camera, 1 the
        // gallery, and any other value does nothing.
        MMAlert.showAlert(mContext, "选择图片", resources.getStringArray(R.array.select_img_item), null
        ) { which ->
            when (which) {
                0 -> {//拍照
                    takePhoto()
                }

                1 -> {//本地相册
                    pickImageFromGallery()
                }
            }
        }
    }

    /**
     * Target file for the camera; it is set in takePhoto and read back in handleImageResult, and
     * stays null until a capture starts.
     */
    private var takeImageUrl: String? = null
    private fun takePhoto() {
        requestPermission(0, PermissionUtil.getCameraPermission(), object : PermissionUtil.IPermissionCallBack {
            override fun permissionsGranted() {
                try {
                    val imgCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val file = File(StorageUtils.getPath(mContext))
                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    // The name has second precision, so two captures in the same second get the
                    // same path.
                    takeImageUrl = (StorageUtils.getPath(mContext) + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(
                        Date()
                    ) + ".jpg")

                    val imageUri = File(takeImageUrl)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val values = ContentValues(1).apply {
                            put(MediaStore.Images.Media.DATA, imageUri.absolutePath)
                        }
                        imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mContext.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                    } else {
                        imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageUri))
                    }
                    startActivityForResult(imgCaptureIntent, IMAGE_CAPTURE_CODE)
                } catch (e: Exception) {
                    // Any failure is only printed, and no camera activity is started.
                    e.printStackTrace()
                }
            }

            // Denial is ignored; nothing is shown to the user.
            override fun permissionsDenied() {

            }
        })
    }

    private fun pickImageFromGallery() {
        // The current selection is passed in as preselected, so the result comes back as the full
        // new selection.
        mediaSelectorUtil.pickMultiplePhoto(MAX_IMG_COUNT, imagePathList, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are dropped for both sources.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                IMAGE_CAPTURE_CODE -> {
                    handleImageResult()
                }

                // Results with request code 77 are handled as gallery picks.
                77 -> {
                    handleChooseImageResult(data)
                }
            }
        }
    }

    /**
     * 拍照
     */
    private fun handleImageResult() {
        // Only the new capture goes into list, so only it is uploaded; adding it to imagePathList
        // too lets getNetPics match its upload later.
        val list = arrayListOf<MediaEntity>()
        val smallBitmap = BitmapCompressUtil.getSmallBitmap(takeImageUrl)
        BitmapCompressUtil.saveBitmapToSD(takeImageUrl, smallBitmap, object : BitmapCompressUtil.ISaveImageListener {
            override fun success(path: String) {
                val entity = MediaEntity.newBuilder().localPath(path).fileType(MimeType.ofImage()).build()
                imagePathList.add(entity)
                list.add(entity)
                uploadImageFile(list)
            }

            // If saving fails, the photo is neither added nor uploaded.
            override fun failed() {
            }
        })
    }

    /**
     * 相册图片
     */
    private fun handleChooseImageResult(data: Intent?) {
        if (data == null) {
            CustomToast.showToast(mContext, "图片资源错误，请到资源库选择")
            return
        }

        // Replaces the whole selection; the cast expects the selector to return an ArrayList.
        imagePathList = MediaSelectorUtil.getResult(data) as ArrayList<MediaEntity>
        if (imagePathList.size == 0) {
            findViewById<TextView>(R.id.pic_num).visibility = View.GONE
            CustomToast.showToast(mContext, "图片资源错误，请到资源库选择")
            return
        }

        val list = arrayListOf<MediaEntity>()

        // Files whose size from getFileOrFilesSize(path, 3) is above 1.0 are downscaled within
        // 1080x1920. Every branch, including failures, adds the entity to list exactly once and
        // calls updateAdapter, so the upload starts only after the last photo is processed.
        imagePathList.forEach {
            if (FileSize.getFileOrFilesSize(it.finalPath, 3) > 1.0) {
                try {
                    val bitmap = BitmapCompressUtil.getSmallBitmap(it.finalPath, 1080, 1920)
                    BitmapCompressUtil.saveBitmapToSD(it.finalPath, bitmap, object : BitmapCompressUtil.ISaveImageListener {
                        override fun success(path: String) {
                            it.editPath = path
                            list.add(it)
                            updateAdapter(list)
                        }

                        override fun failed() {
                            list.add(it)
                            updateAdapter(list)
                        }
                    })
                } catch (e: Exception) {
                    list.add(it)
                    updateAdapter(list)
                }
            } else {
                list.add(it)
                updateAdapter(list)
            }
        }
    }

    /**
     * Waits until every selected photo has been processed. For example, with 3 picked, the first
     * two calls return here and the third starts the upload.
     */
    fun updateAdapter(list: List<MediaEntity>) {
        if (list.size != imagePathList.size) {
            return
        }
        uploadImageFile(getNewImagesList())
    }

    /**
     * Drops photos whose finalPath equals an editPath already uploaded. For example, if A was
     * uploaded before and the user now picks A and B, only B is uploaded.
     */
    private fun getNewImagesList(): List<MediaEntity> {
        if (plusImageList.isEmpty()) {
            return imagePathList
        }

        val newList = arrayListOf<MediaEntity>()

        newList.addAll(imagePathList)
        imagePathList.forEach { item->
            plusImageList.forEach { plus ->
                if (TextUtils.equals(plus.editPath, item.finalPath)) {
                    newList.remove(item)
                }
            }
        }
        return newList
    }

    private fun uploadImageFile(list: List<MediaEntity>) {
        // Nothing is new, so the badge just shows the size of the selection.
        if (ListUtils.isEmpty(list)) {
            if (imagePathList.isNotEmpty()) {
                findViewById<TextView>(R.id.pic_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pic_num).text = imagePathList.size.toString()
            }
            return
        }

        // Starts the completion count again for this batch.
        uploads.clear()

        // Sends one request per file; both callbacks record the index, so the count reaches the
        // batch size even when some uploads fail.
        list.forEachIndexed { index, mediaEntity ->
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/separateUploadImage")
            val params = hashMapOf<String, Any>()
            params["file"] = File(mediaEntity.finalPath)
            DataRequestUtil.getInstance(mContext).post(url, { json ->
                val plus = UserMessageSystemPicLoad()
                plus.editPath = mediaEntity.finalPath
                plus.netPath = json
                plusImageList.add(plus)
                uploads.add(index)
                setpicNum(list.size)
            }, { error ->
                uploads.add(index)
                setpicNum(list.size)
            }, params)
        }
    }

    private fun setpicNum(upSize: Int) {
        // The badge shows every successful upload held in plusImageList, not only those from this
        // batch.
        if (uploads.size == upSize) {
            findViewById<TextView>(R.id.pic_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pic_num).text = plusImageList.size.toString()
        }
    }

    /**
     * 发布评论
     */
    private fun createComment() {
        // Trims characters up to and including space, so input made only of whitespace is
        // rejected.
        val str = findViewById<EditText>(R.id.system_comment_input).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(str)) {
            CustomToast.showToast(mContext, "请输入内容", 0)
            return
        }

        // Disabled while the request runs and enabled again by either callback.
        findViewById<TextView>(R.id.system_comment_send).isEnabled = false
        val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/systemMessageReply")
        val params = hashMapOf<String, Any>()
        params["id"] = id_2
        params["sys_notice_id"] = id_2
        params["content"] = str
        // The photo field is sent only when at least one upload has succeeded.
        if (plusImageList.isNotEmpty()) {
            val plus_photos_text = list2json(getNetPics())
            params["plus_photos_text"] = plus_photos_text
        }
        DataRequestUtil.getInstance(mContext).post(url, { json ->
            findViewById<TextView>(R.id.system_comment_send).isEnabled = true
            // On a valid response, an event with this activity's sign is posted before the screen
            // closes.
            if (ValidateHelper.isHogeValidData(mContext, json)) {
                EventUtil.getInstance().post(sign, "system_send_comment", "")
                goBack()
            } else {
                CustomToast.showToast(mContext, "评论失败")
            }
        }, { error ->
            findViewById<TextView>(R.id.system_comment_send).isEnabled = true
        }, params)
    }

    /**
     * Results follow the order of imagePathList. Uploads for photos no longer in the selection are
     * skipped, and every entry in plusImageList with a matching path is added.
     */
    private fun getNetPics(): ArrayList<String> {
        val pics = arrayListOf<String>()
        if (plusImageList.size > 0) {
            for (item in imagePathList) {
                for (plus in plusImageList) {
                    if (TextUtils.equals(item.finalPath, plus.editPath)) {
                        pics.add(plus.netPath)
                    }
                }
            }
        }
        return pics
    }

    /**
     * Joins the items inside brackets without quoting them, then swaps the trailing comma for "]".
     * For example, ["a","b"] gives "[a,b]", and null or an empty list gives "[]".
     */
    private fun list2json(list: List<String>?): String {
        val builder = StringBuilder()
        builder.append("[")

        if (null != list && list.isNotEmpty()) {
            for (item in list) {
                builder.append(item).append(",")
            }
            builder[builder.length - 1] = ']'
        } else {
            builder.append("]")
        }

        return builder.toString()
    }


    /**
     * Back goes through goBack, so it closes the screen with the same animation used after a
     * successful reply.
     */
    override fun onBackPressed() {
        goBack()
    }

    fun goBack() {
        finish()
        // Called after finish() so the exit transition uses the same bottom push animations as
        // onCreate.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
    }
}
