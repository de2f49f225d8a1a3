/*
 * Runs a screen where a user writes a report and submits it. The form holds a contact name, a
 * phone number, a text body of at most 500 characters, a category, an optional location, and
 * attached images and video. onCreate reads the module configuration, binds the views, sets
 * listeners and loads the category list; the category flagged as selected in that list supplies
 * sort_id at submit time. Media from the camera, the gallery or the media selector returns through
 * onActivityResult and is added to Contribute1SelectResourceAdapter, and publishBaoliao turns that
 * adapter's items into photos[i] and videofile parts of a progress-reporting POST. A second grid,
 * GridViewAdapter, shows the static Bimp.drr image list and videoList, and clearCurrentPics
 * empties that static state when the screen is left. Network callbacks pass each upload outcome to
 * the Handler field, which moves the action-bar progress, clears isUploading, and closes the
 * screen on success.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.adapter.Contribute1BaoLiaoTypeAdapter;
import com.zenbefen.android.factory.adapter.Contribute1SelectResourceAdapter;
import com.zenbefen.android.factory.adapter.Contribute1SelectResourceAdapter.Contribute1Content;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AudioRecordView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeStyle1EditNewActivity extends BaseSimpleActivity {
    /**
     * Request code for the system video-capture intent started by takeVideoWithCamera;
     * onActivityResult sends results carrying this code to handleVideoResult.
     */
    public static final int TAKE_VIDEO_REQCODE = 80;

    private GridViewAdapter gridViewAdapter;
    private NoScrollGridView noScrollgridview;
    private RelativeLayout contribute_edit_main_layout;
    private LinearLayout contribute_send_header_layout, contribute_edit_operater_layout;
    private RelativeLayout contribute_send_title_layout, post_edit_function_footer_layout;
    private ImageView contribute_edit_camera_img, contribute_edit_video_img, contribute_edit_record_img;
    private TextView contribute_send_title, contribute_title;
    private View viewline1;
    private ImageView send_arrow;
    private TextView contribute_send_commit_but;
    private LinearLayout contribute_send_commit_layout;
    private ProgressBar contribute_send_location_loading_progress;
    private TextView contribute_detail_location;
    ScrollView post_edit_layout;
    private ImageView submitView;

    private PopupWindow moreOperatePop;

    private RelativeLayout contribute_edit_record_ll;
    private LinearLayout contribute_detail_location_layout;
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值
    /**
     * Thumbnails for the audio or video attachment in the Bimp-based grid. GridViewAdapter shows
     * videoList.get(0) in the slot right after the last Bimp.drr image, and CheckCurrentCount adds
     * this list's size to countnum.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();
    /**
     * Reset to -1 when the attachment tile is deleted; GridViewAdapter shows the play overlay for
     * 0 and hides it for 1.
     */
    private int currentVideoType = -1; // 0代表视屏， 1代表录音
    private EditText contribute_verify_et;
    private ImageView contribute_verify_iv;

    /**
     * True only after a location lookup returned a non-empty address. While true, a tap on the
     * location row asks whether to remove it, and publishBaoliao sends the address as addr.
     */
    protected boolean location_is_add = false;
    /**
     * Sent as baidu_latitude and baidu_longitude. They stay empty until a lookup runs, become
     * "0.0" when a lookup succeeds without stored global coordinates, and return to empty when the
     * user removes the location.
     */
    protected String latitude = "";
    protected String longitude = "";
    private String is_file;
    private String session_id;

    /**
     * Paths of the current video and audio attachment. While either is non-empty, the video and
     * record buttons refuse a second attachment with a toast; deleting the attachment tile in
     * GridViewAdapter clears both.
     */
    private String videoUrl = "", audioUrl = "";
    /**
     * Set by onSubmitAction just before publishBaoliao posts, and cleared by the handler's failure
     * and success cases. While true, taps that add, delete or re-pick media, or open the category
     * popup, only show a toast.
     */
    protected boolean isUploading = false;
    private String verifyCode;

    private int currentCount = 0;

    /**
     * Receives upload outcomes from the network callbacks. what 2 carries progress in arg1, what 3
     * carries a failure text in obj, and what 0 means success with an optional credit string in
     * obj. It is built with the no-argument constructor while the activity is created, so it
     * dispatches on the main looper and may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:// 上传图片进度
                    // arg1 is passed straight to the action-bar progress indicator.
                    currentCount = msg.arg1;
                    actionBar.setProgress(currentCount);
                    break;
                case 3:// 上传失败
                    currentCount = 0;
                    // A failure with text shows that text and then opens login. When login
                    // succeeds, onSubmitAction runs again with the form still filled, so the same
                    // checks and upload repeat.
                    if (msg.obj != null) {
                        showToast((String) msg.obj, 100);
                        // 登录成功后重新提交
                        LoginUtil.getInstance(mContext).goLogin(sign, "login", new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onSubmitAction();
                            }
                        });
                    }
                    // Both failure cases hide the progress bar and clear isUploading so the form
                    // can be submitted again.
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                case 1:
                    currentCount = 0;
                    showToast(R.string.upload_fail, 101);
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                case 0:// 上传成功
                    currentCount = 0;
                    showToast(R.string.upload_success, 102);
                    actionBar.hideProgress(false);
                    // obj holds copywriting_credit from an array-shaped response. The plain-object
                    // success path sends an empty message, so obj is null there and no score
                    // animation plays.
                    if (msg.obj != null) {
                        upLoadSuccessCallBack((String) msg.obj, "");
                    }
                    isUploading = false;
                    // Tells listeners registered under this module's sign to refresh their lists
                    // before the screen closes.
                    EventUtil.getInstance().post(sign, "refrshList", "success");
                    finish();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    private EditText contribute_edit_content;
    private TextView tv_location;

    /**
     * 当前选择的图片和音视频数量
     */
    private int countnum = 0;

    /**
     * Entities returned by the media selector. The list is passed to pickMultiplePhoto with each
     * pick, replaced by each selector result, and trimmed by deleteAction when a matching image
     * tile is removed.
     */
    private List<MediaEntity> imagePathList = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * The media grid that publishBaoliao reads when it builds the upload. It starts with one empty
     * Contribute1Content, and camera shots are inserted just before its last item.
     */
    private Contribute1SelectResourceAdapter contribute1EditPicAdapter;
    private List<Contribute1Content> contribute1ContentList;
    private List<MediaEntity> videoPathList = new ArrayList<>();
    private List<Bitmap> videoBitmapList = new ArrayList<>();
    private MediaSelectorUtil mediaSelectorUtil;

    private boolean isNoFirst;
    private View operateView;

    // 发布选择contribute info data
    private ArrayList<ContributeTagBean> tagList;
    /**
     * Categories parsed from the contribute_sort response. The entry whose isSelected is true
     * supplies sort_id when publishBaoliao builds the request.
     */
    private ArrayList<ContributeTagBean> baoLiaoTagList;
    private String defaultHintText = "";
    private int real_content_height;
    /**
     * Category picked by initPublishData; tip() reads its limit_size and limit_size_clew.
     */
    private ContributeTagBean tagBean;
    private TextView tvApplySubmit;
    /**
     * Grey and blue 6 dp rounded backgrounds for the submit button, swapped by InputListener and
     * the disclaimer checkbox as the required fields change.
     */
    private Drawable tvApplySubmitChoosedBg;
    private Drawable tvApplySubmitNoChooseBg;
    private Drawable protocalChoosedBg;
    private Drawable protocalNoChooseBg;
    private RecyclerView rv_select_resource;
    private RecyclerView rv_baoliao_type;
    private Contribute1BaoLiaoTypeAdapter contribute1BaoLiaoTypeAdapter;
    /**
     * Minimum content length for the chosen category, from word_num; with 0, onSubmitAction
     * applies no minimum.
     */
    private int wordNum;

    /**
     * Flips on every tap of the category title row, so taps alternate between opening and closing
     * the popup.
     */
    private boolean isSelect = false;
    /**
     * Editor height before any media rows are taken off; setRealContentHeight subtracts from it.
     */
    private int real_height = 0;
    private boolean showAudioButton;
    private String isNeedPhoneNum;
    private String tel;
    /**
     * sort_Id starts as the launching bundle's id. It is replaced at submit time by the selected
     * category's id.
     */
    private String sort_Id, sortId;
    private int city_cur_position = -1;
    private boolean showDeviceAddr = false;
    private int picWidth;
    private ImageView ivLocation;
    private ImageView ivHeadImage;
    private CheckBox cbDisclaimer;
    private TextView tvDisclaimer;
    private boolean showReportingProtocol;
    private String admissionProtocolTitle;
    private String admissionProtocolContent;
    private int video_max_time;//视频最长时间
    private String takeImageUrl;
    private LinearLayout llApplySubmit;
    ImageView ivReadPrivacy;
    private EditText etContributeContactInputName;
    private EditText etContributeContactInputPhoneNumber;
    private TextView tv_contribute_contact_name;
    private TextView tv_contribute_contact_phone_number;
    private TextView tv_contribute_content_describe;
    private TextView tv_di_yi_bang_bang_tuan;
    private TextView tv_lu_shi_zai_xian_chang;
    private TextView tv_xin_wen_san_jian_ke;
    /**
     * Builds capture intents and turns their results into callbacks in onActivityResult's default
     * branch.
     */
    private UploadActionUtil uploadUtil;

    /**
     * The call order matters. initParams fills protocol and video settings before the views are
     * built. assignViews creates the fields and the media adapter that initViews and setListener
     * use. sort_Id is read before getTagFromNet, because the category parser marks the category
     * with that id as selected, and its callback fills rv_baoliao_type, which assignViews has
     * already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute1_new_send_layout);
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        initActionBarProgressBar();
        sort_Id = bundle.getString("id");
        initParams();
        EventUtil.getInstance().register(this);
        assignViews();
        initViews();
        setListener();
        getTagFromNet();
        // Sends a contribute_click statistics event each time the screen is created.
        HGLNewsReport.sendNewsReportByPlat("InterfacesStatistics", NewsReportDataUtil.getContributeClickParams(StatsEventAttributeType.contribute_click.getValue()));
    }

    // 设置有用的数据
    private void initPublishData() {
        // With a preset id, this searches for the category whose data id matches and takes its
        // file flag, minimum word count and position. If nothing matches, tagBean stays null and
        // wordNum keeps its earlier value. Without a preset id, the first category becomes the
        // default and sort_Id takes its numeric id as a string.
        if (!Util.isEmpty(sort_Id)) {
            for (int i = 0; i < baoLiaoTagList.size(); i++) {
                // 如果id相同
                ContributeTagBean info = baoLiaoTagList.get(i);
                if (info != null && TextUtils.equals(sort_Id, info.getDataId())) {
                    tagBean = info;
                    is_file = info.getIs_file();
                    wordNum = ConvertUtils.toInt(info.getWord_num());
                    city_cur_position = i;
                    break;
                }
            }
        } else {
            // An empty category list throws here. getTagFromNet's catch logs the exception, and
            // the category grid is then not set up.
            if (baoLiaoTagList.get(0) != null) {
                tagBean = baoLiaoTagList.get(0);
                sort_Id = baoLiaoTagList.get(0).getId() + "";
                is_file = baoLiaoTagList.get(0).getIs_file();
                wordNum = ConvertUtils.toInt(baoLiaoTagList.get(0).getWord_num());
                city_cur_position = 0;
            }
        }

    }

    /*摄像头*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the recorded path left in the static CameraConfig.video_url when a new intent is
        // delivered. If tip() finds the file larger than the category limit, the path is cleared
        // and nothing is added.
        videoUrl = CameraConfig.video_url;
        if (tip()) {
            videoUrl = "";
            return;
        }
        if (!Util.isEmpty(videoUrl)) {
            // The thumbnail work runs 200 ms later on mHandler instead of inside onNewIntent.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Scales the mini video thumbnail down to 200x200; OPTIONS_RECYCLE_INPUT
                    // recycles the source frame once it has been scaled.
                    Bitmap videobtmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT); // 获取视屏缩略图

                    if (videobtmap != null) {

                        videoList.add(videobtmap);
                    } else {
                        // When no frame can be taken from the video, a solid black 200x200 bitmap
                        // fills the slot, so the grid still shows one tile for the attachment.
                        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#000000"));
                        videobtmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
                        drawable.draw(new Canvas(videobtmap));
                        videoList.add(videobtmap);
                    }
                    // Counts again before refreshing, so the editor's minimum height accounts for
                    // the new tile.
                    CheckCurrentCount();
                    gridViewAdapter.update();

                }
            }, 200);
        }

    }

    /**
     * Binds views, builds the submit-button backgrounds, sets the watchers and required-field
     * labels, and creates the media adapter with its seed item. It must run before initViews and
     * setListener, which depend on the fields set here.
     */
    private void assignViews() {
        tvApplySubmitNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6f), 0xffa8a8a8);
        tvApplySubmitChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6f), 0xff4898F8);
        rv_select_resource = (RecyclerView) findViewById(R.id.rv_contribute1_selected_resource);

        tvDisclaimer = findViewById(R.id.tv_disclaimer);
        tvDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer text through the About detail screen, with its URL taken
                // from the userInfo/contribute_privacy API entry.
                String aboutUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/contribute_privacy");
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "5");
                bundle.putString("url", aboutUrl);
                bundle.putString("about_title", "免责声明");
                Go2Util.startDetailActivity(mContext, sign, "About", null, bundle);
            }
        });

        tvApplySubmit = findViewById(R.id.tv_apply_submit);

        // The button starts grey. Its colour only signals readiness: it stays clickable, and
        // onSubmitAction repeats every check.
        tvApplySubmit.setBackground(tvApplySubmitNoChooseBg);

        tvApplySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
        // One watcher is shared by the name, phone and content fields, because its check reads all
        // three each time.
        InputListener listener = new InputListener();
        etContributeContactInputName = findViewById(R.id.et_contribute_contact_input_name);

        cbDisclaimer = findViewById(R.id.cb_disclaimer);
        cbDisclaimer.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener only fires after assignViews returns, so the phone and content
                // fields assigned further down are set by then. The content is trimmed before its
                // emptiness test.
                if (!isChecked || etContributeContactInputName.getEditableText().toString().isEmpty() ||
                        etContributeContactInputPhoneNumber.getEditableText().toString().isEmpty() ||
                        contribute_edit_content.getText().toString().trim().isEmpty()) {
                    tvApplySubmit.setBackground(tvApplySubmitNoChooseBg);
                } else {
                    tvApplySubmit.setBackground(tvApplySubmitChoosedBg);
                }
            }
        });
        etContributeContactInputName.addTextChangedListener(listener);


        etContributeContactInputPhoneNumber = findViewById(R.id.et_contribute_contact_input_phone_number);
        etContributeContactInputPhoneNumber.addTextChangedListener(listener);

        rv_baoliao_type = findViewById(R.id.rv_baoliao_type);
        ivLocation = findViewById(R.id.iv_location);
        rv_select_resource = findViewById(R.id.rv_contribute1_selected_resource);
        rv_select_resource = findViewById(R.id.rv_contribute1_selected_resource);
        rv_select_resource = findViewById(R.id.rv_contribute1_selected_resource);
        tv_contribute_contact_phone_number = findViewById(R.id.contribute_contact_phone_number);
        tv_contribute_contact_name = findViewById(R.id.contribute_contact_name);
        // HTML font markup colours the asterisk red to mark the field as required.
        tv_contribute_contact_name.setText(Html.fromHtml("<font color='#ff0000'>*</font>联系姓名:"));
        tv_contribute_contact_phone_number.setText(Html.fromHtml("<font color='#ff0000'>*</font>手机号码:"));
        tv_contribute_content_describe = findViewById(R.id.tv_content_describe);
        tv_contribute_content_describe.setText(Html.fromHtml("<font color='#ff0000'>*</font>内容描述（不超过500个字）："));
        contribute_edit_main_layout = (RelativeLayout) findViewById(R.id.contribute_edit_main_layout);
        contribute_send_header_layout = (LinearLayout) findViewById(R.id.contribute_send_header_layout);
        contribute_send_title_layout = (RelativeLayout) findViewById(R.id.contribute_send_title_layout);
        send_arrow = (ImageView) findViewById(R.id.send_arrow);
        contribute_send_title = (TextView) findViewById(R.id.contribute_send_title);
        viewline1 = findViewById(R.id.viewline1);
        contribute_edit_content = (EditText) findViewById(R.id.et_contribute_style1_new_input);
        contribute_edit_content.addTextChangedListener(listener);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        post_edit_function_footer_layout = (RelativeLayout) findViewById(R.id.post_edit_function_footer_layout);
        contribute_edit_operater_layout = (LinearLayout) findViewById(R.id.contribute_edit_operater_layout);
        contribute_detail_location_layout = (LinearLayout) findViewById(R.id.contribute_detail_location_layout);
        contribute_send_location_loading_progress = (ProgressBar) findViewById(R.id.contribute_send_location_loading_progress);
        contribute_detail_location = (TextView) findViewById(R.id.contribute_detail_location);
        contribute_edit_camera_img = (ImageView) findViewById(R.id.contribute_edit_camera_img);
        contribute_edit_video_img = (ImageView) findViewById(R.id.contribute_edit_video_img);
        contribute_edit_record_img = (ImageView) findViewById(R.id.contribute_edit_record_img);
        contribute_send_commit_layout = this.findViewById(R.id.ll_apply_submit);
        contribute_send_commit_but = (TextView) findViewById(R.id.contribute_send_commit_but);

        contribute_edit_record_ll = (RelativeLayout) findViewById(R.id.contribute_edit_record_ll);
        post_edit_layout = (ScrollView) findViewById(R.id.post_edit_layout);
        contribute_title = (TextView) findViewById(R.id.contribute_title);
        // Only when the app language is English does the title show the module's configured name;
        // every other language gets the fixed title.
        if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
            contribute_title.setText(module_data.get("name"));
        } else {
            contribute_title.setText("我要爆料");
        }
        defaultHintText = ConfigureUtils.getMultiValue(module_data, "attrs/defaultHint", "");
        // Applies the configured hint, or the built-in prompt when none is configured.
        setDefaultHintText();
        ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditShowTag", "1"), true);
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(ModContributeStyle1EditNewActivity.this).build();
        // Three columns for the selected media tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rv_select_resource.setLayoutManager(layoutManager);
        contribute1ContentList = new ArrayList<>();
        // Seed entry: the adapter starts with one item, and handleImageResult keeps it last by
        // inserting new shots at size() - 1.
        Contribute1Content content = new Contribute1Content();
        contribute1ContentList.add(content);

        contribute1EditPicAdapter = new Contribute1SelectResourceAdapter(mContext, contribute1ContentList, 0);
        rv_select_resource.setAdapter(contribute1EditPicAdapter);
    }

    private void getHeadImage(String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String string) {
                if (!ValidateHelper.isValidData(ModContributeStyle1EditNewActivity.this.mContext, string)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    try {
                        IndexPicBean indexPicBean = IndexPicBean.parse(jsonObject.getJSONObject("indexpic"));
                        ImageLoaderUtil.loadingImg(ModContributeStyle1EditNewActivity.this.mContext, indexPicBean != null ? indexPicBean.getUrl() : "", ivHeadImage);
                    } catch (Exception e) {
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, null);
    }

    /**
     * The configured attrs/defaultHint is used when non-empty; otherwise a fixed prompt is set.
     */
    private void setDefaultHintText() {
        if (!Util.isEmpty(defaultHintText)) {
            LogUtil.e("defalutHintText:" + defaultHintText);
            contribute_edit_content.setHint(defaultHintText);
        } else {
            contribute_edit_content.setHint("请输入报料内容");
        }
    }

    private String contributeEditNavbarTitle;

    /**
     * The title comes from the bundle's title first, then the module's contributeEditNavbarTitle,
     * then the contribute_to_contribute string. An icon menu with id 9 is added, and onMenuClick
     * handles it.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.contribute1_back);
        String mSettingNavbarTitle = bundle.getString("title");
        contributeEditNavbarTitle = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.contributeEditNavbarTitle, "");
        actionBar.setTitle(Util.isEmpty(mSettingNavbarTitle) ? (!Util.isEmpty(contributeEditNavbarTitle) ? contributeEditNavbarTitle : getResources().getString(R.string.contribute_to_contribute)) : mSettingNavbarTitle);
        submitView = new ImageView(mContext);
        ThemeUtil.setImageResource(submitView, R.drawable.icon_contribute1_right_icon);

        // A 20x18 dp icon with 13 dp margins on the top, right and bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(18));
        layoutParams.setMargins(0, SizeUtils.dp2px(13), SizeUtils.dp2px(13), SizeUtils.dp2px(13));
        submitView.setLayoutParams(layoutParams);
        actionBar.addMenu(9, submitView, false);
    }

    /**
     * -2 leaves the screen and clears the static picture containers. 9 is the icon added in
     * initActionBar; it opens the news module with "?index=1" appended to sign.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case -2:
                goBack();
                clearCurrentPics();
                break;
            case 9:
                Go2Util.goTo(mContext, "news", sign + "?index=1", "", null);
                break;

        }
    }

    private void initParams() {
        // The protocol flag defaults to false when attrs/showReportingProtocol is missing.
        showReportingProtocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReportingProtocol", "0"), false);
        admissionProtocolTitle = ConfigureUtils.getMultiValue(module_data, "attrs/ContributeProtocolTitle", "");
        // Read from shared preferences under showContributeProtocolTip; a missing key gives an
        // empty string before conversion.
        isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get("showContributeProtocolTip", ""));
        // Maximum recording time handed to the in-app camera by loadVideo, with 180 as the
        // fallback given to ConvertUtils.toInt.
        video_max_time = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.hotShotRecordTime, ""), 180);

    }

    private void getProtocolContent() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_xieyi");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String string) {
                if (!ValidateHelper.isValidData(mContext, string)) {
                    return;
                }
                showContributeProtocolTip(string);
            }
        }, null);
    }

    private void showContributeProtocolTip(String string) {

        admissionProtocolContent = ContributeJsonUtil.getProtocolContent(string);
        String url = ConfigureUtils.getUrl(api_data, "contribute_protocol_all");

        DialogUtil.showAdmissionProtocolTipDialog(mContext, false,
                "showContributeProtocolTip",
                true, new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, new DialogUtil.OnDialogCancleListener() {
                    @Override
                    public void cancel() {
                        finish();
                    }
                }, admissionProtocolTitle, admissionProtocolContent, mSharedPreferenceService, url, sign);


    }

    private void initViews() {
        // Space left for the editor: the screen height minus 200 dp, the action bar and the status
        // bar. setRealContentHeight starts from this value.
        real_height = Variable.HEIGHT - Util.dip2px(200) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // keyHeight is one third of the display height; e.g. 2340 px gives 780 px.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        // Side of a square tile in GridViewAdapter: screen width minus 40 dp, split four ways. At
        // 1080 px and density 3 this gives (1080 - 120) / 4 = 240 px.
        picWidth = (Variable.WIDTH - Util.dip2px(40)) / 4;
        uploadUtil = new UploadActionUtil(this);

        // Button colour comes from the module's attrs/button_backgroundcolor, then the app's
        // attrs/colorScheme, then white.
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        contribute_detail_location_layout.setBackground(ContributeJsonUtil.getGradientDrawable(Util.dip2px(15),
                Util.dip2px(1), Color.parseColor("#f2f2f2")));
        // A selector built from a light grey drawable and one in the configured colour, both with
        // 5 dp corners.
        contribute_send_commit_but.setBackground(ThemeUtil.getButtonSelector(ThemeUtil.getDrawableOfSolide(Color.parseColor("#f2f2f2"), Util.dip2px(5)), ThemeUtil.getDrawableOfSolide(btnColor, Util.dip2px(5))));

        isNeedPhoneNum = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.isNeedPhoneNum, "");
        showAudioButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAudioButton", "1"));
        // The record row is shown only when attrs/showAudioButton converts to true; the default is
        // "1".
        if (showAudioButton) {
            contribute_edit_record_ll.setVisibility(View.VISIBLE);
        }
        // Creates the app storage directory if it is missing, because handleImageResult writes
        // camera shots under fileDir.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A transparent selector removes the grid's default highlight on tap.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridViewAdapter = new GridViewAdapter();
        noScrollgridview.setAdapter(gridViewAdapter);
    }

    protected File dir;
    protected String fileDir;

    @Override
    protected void onResume() {
        super.onResume();

        // After 300 ms, refreshes the Bimp grid and counts again, so images added to the static
        // Bimp.drr list while the screen was paused show up.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                gridViewAdapter.notifyDataSetChanged();

                checkImageListCount();
            }
        }, 300);
    }

    /**
     * Resets countnum first, because CheckCurrentCount only assigns it when Bimp.drr is non-empty
     * and otherwise adds to the previous value.
     */
    private void checkImageListCount() {
        countnum = 0;
        CheckCurrentCount();
    }

    /**
     * countnum becomes the Bimp.drr size plus the videoList size; e.g. 3 images and one video give
     * 4. The editor height is then recomputed from that count.
     */
    private void CheckCurrentCount() {
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            countnum = Bimp.drr.size();
        }
        if (videoList != null && videoList.size() > 0) {
            countnum += videoList.size();
        }
        setRealContentHeight();
    }

    /**
     * Takes one tile row off the editor's minimum height for each started group of four items,
     * with tile width (screen width - 54 dp) / 4. 1 to 4 items take one row, 5 to 8 take two rows
     * plus 5 dp, and 9 or more take three rows plus 10 dp. At 1080 px and density 3, the width is
     * 918 / 4 = 229, so 6 items give real_height - 458 - 15.
     */
    private void setRealContentHeight() {
        int width = (Variable.WIDTH - Util.dip2px(54)) / 4;
        if (countnum > 0) {
            if (countnum > 8) {
                real_content_height = real_height - width * 3 - Util.dip2px(10);
            } else if (countnum > 4) {
                real_content_height = real_height - width * 2 - Util.dip2px(5);
            } else {
                real_content_height = real_height - width;
            }
        } else {
            real_content_height = real_height;
        }
        contribute_edit_content.setMinHeight(real_content_height);
        // Posted so it runs after the min-height change. It scrolls to the bottom, where the media
        // is, when there is any media, and to the top otherwise.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                if (countnum > 0) {
                    post_edit_layout.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    post_edit_layout.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
    }

    private void updateViewByTag(ContributeTagBean tagBean) {
        if (tagBean == null) {
            return;
        }
        contribute_send_title.setText(tagBean.getName());
        if (!Util.isEmpty(tagBean.getClew_title())) {
            contribute_title.setText(tagBean.getClew_title());
        }

        if (!Util.isEmpty(tagBean.getBrief())) {
            contribute_edit_content.setHint(tagBean.getBrief());
        } else {
            setDefaultHintText();
        }
    }

    /**
     * Wires the camera, location, video, record and category-title taps, plus the media adapter's
     * add and delete callbacks. Every media action first checks isUploading.
     */
    private void setListener() {

        contribute_edit_camera_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // The camera button stops once Bimp.drr holds 9 entries.
                if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                    showToast(getResources().getString(R.string.contribute_upload_tip), 0);
                    return;
                }

                // UploadActionUtil builds the capture intent only after camera permission is
                // granted. The request code it returns comes back through onActivityResult's
                // default branch.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        uploadUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String camera_img_url, Intent mIntent, int how, Boolean clear) {
                                startActivityForResult(mIntent, how);
                            }
                        }, false);
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        });

        contribute_detail_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onGetLocation();
            }
        });

        contribute_edit_video_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else {
                    // One attachment at a time: the button refuses if either a video or an audio
                    // path is already set.
                    if (Util.isEmpty(videoUrl) && Util.isEmpty(audioUrl)) {
                        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                loadVideo();
                            }

                            @Override
                            public void permissionsDenied() {

                            }
                        });

                    } else {
                        showToast(getResources().getString(R.string.comment_reply_tip), 0);
                    }
                }

            }
        });

        contribute_edit_record_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else {
                    if (Util.isEmpty(videoUrl) && Util.isEmpty(audioUrl)) {
                        requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                // Each recording is saved to a new .amr file in app storage, named
                                // with the current millisecond time.
                                AudioRecordView audioRecord = new AudioRecordView(mContext);
                                dir = new File(StorageUtils.getPath(mContext));
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                if (dir != null) {
                                    audioRecord.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
                                }
                                final Dialog dialog = MMAlert.showAudioAlert(mActivity, audioRecord, true, -2, -2);
                                audioRecord.setOnFinishedRecordListener(new AudioRecordView.OnFinishedRecordListener() {

                                    @Override
                                    public void onFinishedRecord(String audioPath) {
                                        // A finished recording sets audioUrl, adds the audio icon
                                        // as the attachment tile, and sets type 1 so the play
                                        // overlay stays hidden.
                                        audioUrl = audioPath;
                                        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                                        currentVideoType = 1;
                                        videoList.add(mBitmap);
                                        CheckCurrentCount();
                                        gridViewAdapter.update();

                                    }

                                    @Override
                                    public void goFinish() {
                                        // The recorder's goFinish closes the dialog that holds it.
                                        dialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void permissionsDenied() {
                                showToast(ResourceUtils.getString(R.string.permission_camera_audio));
                            }
                        });

                    } else {
                        showToast(getResources().getString(R.string.comment_reply_tip), 0);
                    }

                }

            }
        });

        contribute_send_title_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isUploading) {
                    // The arrow icon follows the open or closed state. The popup only opens when
                    // tagList has entries, but isSelect flips either way.
                    if (isSelect == false) {
                        isSelect = true;
                        if (tagList != null && tagList.size() > 0) {
                            moreOperatePop.showAsDropDown(viewline1);
                            Util.hideSoftInput(contribute_edit_content);
                            ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_up);
                        }

                    } else {
                        isSelect = false;
                        if (moreOperatePop != null && moreOperatePop.isShowing()) {
                            moreOperatePop.dismiss();
                        }
                        ThemeUtil.setImageResource(send_arrow, R.drawable.contribute1_send_arrow_down);
                    }
                } else {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                }
            }

        });

        // The adapter reports pick_type 0 for images and 1 for video when its add tile is tapped,
        // and the type plus adapter position when a tile is deleted.
        contribute1EditPicAdapter.setOnLoadListener(new Contribute1SelectResourceAdapter.OnLoadListener() {
            @Override
            public void setOnLoadListener(int pick_type) {
                loadAction(pick_type);
            }
        });
        contribute1EditPicAdapter.setOnDeleteListener(new Contribute1SelectResourceAdapter.OnDeleteListener() {
            @Override
            public void setOnDeleteListener(int pick_type, int position) {
                deleteAction(pick_type, position);
            }
        });
    }

    private void loadAction(int pick_type) {
        switch (pick_type) {
            case 0:
                onUploadImageAction();
                break;
            case 1:
                onUploadVideoAction();
                break;
        }
    }

    /**
     * Removes the tile by adapter position from the adapter's live list. If the tile matches a
     * selector entity, that entity also leaves imagePathList, so the list still matches the
     * remaining tiles.
     */
    private void deleteAction(int pick_type, int position) {
        if (isUploading) {
            showToast(Util.getString(R.string.contribute1_uploading), 0);
        } else {
            List<Contribute1Content> contribute1ContentList = contribute1EditPicAdapter.getCurrentItems();
            MediaEntity mediaEntity = getRelativeMediaEntity(contribute1ContentList, position);
            if (mediaEntity != null) {
                imagePathList.remove(mediaEntity);
            }
            contribute1ContentList.remove(position);
            contribute1EditPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by path: returns the entity whose getFinalPath equals the tile's imageUrl. Tiles
     * with no match, such as camera shots or video tiles, return null.
     */
    private MediaEntity getRelativeMediaEntity(List<Contribute1Content> contribute1ContentList, int position) {
        for (MediaEntity entity : imagePathList) {
            if (entity.getFinalPath().equals(contribute1ContentList.get(position).getImageUrl())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * In the chooser, index 0 takes a photo with the system camera and index 1 opens the
     * multi-image selector.
     */
    private void onUploadImageAction() {
        if (isUploading) {
            showToast(Util.getString(R.string.contribute1_uploading), 0);
        } else {
            MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            takeImageFromGallery();
                            break;
                        case 1:
                            pickImageFromGallery();
                            break;
                    }
                }
            }, null, false, false);
        }
    }

    /**
     * In the chooser, index 0 records with the system video camera and index 1 opens the
     * single-video selector.
     */
    private void onUploadVideoAction() {
        if (isUploading) {
            showToast(Util.getString(R.string.contribute1_uploading), 0);
        } else {
            MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            takeVideoWithCamera();
                            break;
                        case 1:
                            pickVideoFromGallery();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Starts the system camera after the camera and audio permissions are granted. The small
     * result bitmap comes back under request code 76, and handleImageResult saves it.
     */
    private void takeImageFromGallery() {
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 76);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void permissionsDenied() {
            }
        });

    }

    /**
     * Limits the pick to the free slots: 9 minus the size of the adapter's getNeedRecordList. With
     * 4 items already chosen, up to 5 more can be picked. imagePathList is passed along with the
     * request.
     */
    private void pickImageFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        int selectCount = 9 - contribute1EditPicAdapter.getNeedRecordList().size();
        mediaSelectorUtil.pickMultiplePhoto(selectCount, imagePathList);
    }

    private void pickVideoFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        mediaSelectorUtil.pickOneVideo();
    }

    /**
     * Runs ACTION_VIDEO_CAPTURE under TAKE_VIDEO_REQCODE. If starting it throws, for example when
     * no app handles the intent, a not-supported toast is shown.
     */
    private void takeVideoWithCamera() {
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(videoIntent, TAKE_VIDEO_REQCODE);
                } catch (Exception e) {
                    showToast(ResourceUtils.getString(R.string.no_support_the_function));
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * Replaces imagePathList with the selector result and appends a tile for each entity. Files
     * over 20 whole megabytes get a toast and no tile, but they stay in imagePathList. A null
     * intent or an empty result shows an error toast and changes nothing.
     */
    private void handleChooseImageResult(Intent intent) {
        if (intent == null) {
            showToast(ResourceUtils.getString(R.string.contribute1_image_res_error));
            return;
        }
        imagePathList = MediaSelectorUtil.getResult(intent);
        if (imagePathList == null || imagePathList.size() == 0) {
            showToast(ResourceUtils.getString(R.string.contribute1_image_res_error));
            return;
        }
        List<Contribute1Content> contribute1Contents = new ArrayList<>();
        for (MediaEntity entity : imagePathList) {
            File file = new File(entity.getFinalPath());
            if (getMBUnitSize(file) > 20) {
                ToastUtil.showToast(mContext, "图片大小须小于20M");
                continue;
            }
            Contribute1Content content = new Contribute1Content();
            content.setCanplay(false);
            content.setImageUrl(entity.getFinalPath());
            contribute1Contents.add(content);
        }
        contribute1EditPicAdapter.appendData(contribute1Contents);
    }

    /**
     * Integer division happens before widening to float, so whole megabytes are returned; e.g.
     * 5,767,168 bytes (5.5 MB) gives 5.0.
     */
    private float getMBUnitSize(File file) {
        return file.length() / 1024 / 1024;
    }

    /**
     * Writes the camera bitmap as a JPEG path built from fileDir and the current time, then
     * inserts a tile for the saved file. A save failure is ignored, and any exception is only
     * logged.
     */
    private void handleImageResult(Bitmap bitmap) {
        try {
            takeImageUrl = fileDir + System.currentTimeMillis() + ".jpg";
            BitmapCompressUtil.saveBitmapToSD(takeImageUrl, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String absolutePath) {
                    File file = new File(absolutePath);
                    if (getMBUnitSize(file) > 20) {
                        ToastUtil.showToast(mContext, "图片大小须小于20M");
                        return;
                    }
                    Contribute1Content content = new Contribute1Content();
                    content.setCanplay(false);
                    content.setImageUrl(absolutePath);
                    content.setSystemResource(false);
                    List<Contribute1Content> contribute1Contents = contribute1EditPicAdapter.getCurrentItems();
                    // Inserting at size() - 1 keeps the trailing seed entry last and relies on the
                    // list having at least one item.
                    contribute1Contents.add(contribute1Contents.size() - 1, content);
                    contribute1EditPicAdapter.notifyDataSetChanged();
                }

                @Override
                public void failed() {
                }
            });
        } catch (Exception e) {
            LogUtil.e("hoge", e.toString().trim());
        }
    }

    private void handleVideoResult(Intent data, ContentResolver cr) {
        try {
            Bitmap bm;
            final String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                videoUrl = data.getData().toString().split("///")[1];
                bm = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            } else {
                Cursor cursor = cr.query(data.getData(), projection, null, null, null);
                String media_id = "";
                int build_version = Build.VERSION.SDK_INT;
                try {
                    // On API 19 and later the path comes from ImagePathUtil and the id from its
                    // getSelectionId, and the cursor is read only when that id is empty.
                    if (build_version >= 19) {
                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                        media_id = ImagePathUtil.getSelectionId();
                        if (Util.isEmpty(media_id)) {
                            if (cursor == null) {
                                CustomToast.showToast(mContext, "视频选择不正确", 0);
                                return;
                            }
                            cursor.moveToFirst();
                            media_id = cursor.getString(cursor.getColumnIndex(projection[0]));
                            cursor.close();
                        }
                    } else {
                        if (cursor == null) {
                            CustomToast.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist), 0);
                            return;
                        }
                        cursor.moveToFirst();
                        media_id = cursor.getString(cursor.getColumnIndex(projection[0]));
                        videoUrl = cursor.getString(cursor.getColumnIndex(projection[1]));
                        cursor.close();
                    }
                } catch (Exception e) {

                }

                // Long.parseLong needs a numeric id; a non-numeric one throws, and the outer catch
                // drops this result.
                if (!Util.isEmpty(media_id)) {
                    bm = MediaStore.Video.Thumbnails.getThumbnail(cr, Long.parseLong(media_id), MediaStore.Images.Thumbnails.MINI_KIND, null);
                } else {
                    bm = null;
                }

                // Used when the MediaStore lookup gave nothing or no id was found.
                if (bm == null) {
                    bm = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                }
            }
            File file = new File(videoUrl);
            if (getMBUnitSize(file) > 200) {
                ToastUtil.showToast(mContext, "视频或者音频大小须小于200M");
            } else {
                // Playable tiles keep the file path in srcFilePath, which publishBaoliao sends as
                // videofile.
                Contribute1Content content = new Contribute1Content();
                content.setBitmap(bm);
                content.setSystemResource(false);
                content.setCanplay(true);
                content.setSrcFilePath(videoUrl);
                contribute1EditPicAdapter.addVideoData(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the first selector entity as the video and updates videoUrl. If the file is missing,
     * nothing is added and no toast is shown. Over 200 whole megabytes gives a toast; otherwise a
     * tile is added with a mini thumbnail.
     */
    private void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.contribute1_video_res_error));
            return;
        }
        videoPathList = MediaSelectorUtil.getResult(data);
        if (videoPathList == null || videoPathList.size() == 0) {
            showToast(ResourceUtils.getString(R.string.contribute1_video_res_error));
            return;
        }
        videoUrl = videoPathList.get(0).getFinalPath();
        File file = new File(videoUrl);
        if (file.exists()) {
            try {
                if (getMBUnitSize(file) > 200) {
                    ToastUtil.showToast(mContext, "视频或者音频大小须小于200M");
                } else {
                    Bitmap satrtPic = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    Contribute1Content content = new Contribute1Content();
                    content.setBitmap(satrtPic);
                    content.setCanplay(true);
                    content.setSrcFilePath(videoUrl);
                    contribute1EditPicAdapter.addVideoData(content);
                }
            } catch (Exception e) {
                showToast(ResourceUtils.getString(R.string.contribute1_video_res_error));
            }
        }
    }

    /**
     * Acts as a toggle. With a location already set, it asks for confirmation and then clears the
     * coordinates, label, flag and icon. Without one, it checks connectivity, swaps the label for
     * a spinner and asks LocationUtil for a fix. On success, the coordinates and address come from
     * the global Variable fields, not from the BDLocation passed in.
     */
    private void onGetLocation() {
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, getResources().getString(R.string.delete_location), getResources().getString(R.string.app_tip), null, null, new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String title) {
                    latitude = "";
                    longitude = "";
                    contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                    location_is_add = false;
                    ivLocation.setImageDrawable(getDrawable(R.drawable.contribute1_detail_location));

                }

                @Override
                public void onCancelListener(EditText editText) {

                }

                @Override
                public void onClickPreListener(EditText editText) {

                }
            }, true);
        } else {
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
            } else {

                contribute_send_location_loading_progress.setVisibility(View.VISIBLE);
                contribute_detail_location.setVisibility(View.GONE);

                LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationFail() {
                        // On failure the spinner is swapped back and the label returns to its
                        // prompt; the coordinates keep their previous values.
                        contribute_send_location_loading_progress.setVisibility(View.GONE);
                        contribute_detail_location.setVisibility(View.VISIBLE);
                        contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                    }

                    @Override
                    public void onReceiveLocationSuccess(BDLocation bdLocation) {
                        contribute_send_location_loading_progress.setVisibility(View.GONE);
                        contribute_detail_location.setVisibility(View.VISIBLE);
                        if (!Util.isEmpty(Variable.LAT) && !Util.isEmpty(Variable.LNG)) {
                            latitude = Variable.LAT;
                            longitude = Variable.LNG;
                            // location_is_add is set only when an address is also present, so
                            // coordinates without an address are sent without addr.
                            if (!Util.isEmpty(Variable.LOCATION_ADDRESS)) {

                                contribute_detail_location.setText(Variable.LOCATION_ADDRESS);
                                location_is_add = true;
                                ivLocation.setImageDrawable(getDrawable(R.drawable.icon_contribute_style1_new_location));
                            } else {
                                ivLocation.setImageDrawable(getDrawable(R.drawable.contribute1_detail_location));
                            }

                        } else {
                            // When the lookup succeeds but no global coordinates are stored, "0.0"
                            // is sent for both and location_is_add stays false.
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    }
                });
            }
        }
    }

    /**
     * Recolours the submit button after each edit of the name, phone or content field.
     */
    private class InputListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etContributeContactInputName.getEditableText().toString().isEmpty() ||
                    etContributeContactInputPhoneNumber.getEditableText().toString().isEmpty() ||
                    contribute_edit_content.getEditableText().toString().isEmpty()) {
                tvApplySubmit.setBackground(tvApplySubmitNoChooseBg);
            } else {
                // Blue needs the disclaimer box ticked as well. With all fields filled but the box
                // unticked, the background stays as it was.
                if (!etContributeContactInputName.getEditableText().toString().isEmpty() &&
                        !etContributeContactInputPhoneNumber.getEditableText().toString().isEmpty() &&
                        !contribute_edit_content.getEditableText().toString().isEmpty() &&
                        cbDisclaimer.isChecked()) {
                    tvApplySubmit.setBackground(tvApplySubmitChoosedBg);
                }

            }
        }
    }

    /**
     * Checks the form in order and stops at the first failure with a toast: name, phone present,
     * phone format via CheckUtil, category id, disclaimer, content present, minimum length,
     * 500-character maximum. If all pass, it hides the keyboard, sets isUploading, sends a
     * contribute_register statistics event with the content, and calls publishBaoliao.
     */
    private void onSubmitAction() {
        // Hides any leftover progress from an earlier attempt before checking again.
        actionBar.hideProgress(false);
        if (etContributeContactInputName.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(mContext, "请输入联系姓名");
            return;
        }

        if (etContributeContactInputPhoneNumber.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(mContext,"请输入手机号码");
            return;
        }

        if (!CheckUtil.checkPHONE(etContributeContactInputPhoneNumber.getText().toString().trim())) {
            showToast(getString(R.string.user_mobile_error));
            return;
        }
        if (Util.isEmpty(sort_Id)) {
            showToast(getResources().getString(R.string.contribute_choose_theme), 0);
            return;
        }
        if (!cbDisclaimer.isChecked()) {
            ToastUtil.showToast(mContext, "请阅读并同意勾选免责声明");
            return;
        }

        String content = contribute_edit_content.getText().toString();

        if (Util.isEmpty(content)) {
            showToast("请输入报料内容", 0);
            return;
        }
        // Length counts untrimmed characters. With wordNum 10, seven characters are refused; with
        // wordNum 0, no minimum applies.
        if (wordNum > 0 && content.length() < wordNum) {
            showToast("该栏目所发布的最少字数为" + wordNum, 0);
            return;
        }
        if (content.length() > 500) {
            showToast("该栏目所发布的最多字数为500字", 0);
            return;
        }

        Util.hideSoftInput(contribute_edit_content);
        // Set before posting so media taps are blocked; the handler's outcome cases clear it.
        isUploading = true;
        showToast("正在上传,请稍候...", 0);

        //提交统计
        HGLNewsReport.sendNewsReportByPlat("InterfacesStatistics",
                NewsReportDataUtil.getContributeClickParams(StatsEventAttributeType.contribute_register.getValue(), content));
        publishBaoliao();

    }

    /**
     * Returns true after a toast when the file at videoUrl is larger than the category's
     * limit_size, measured with ContributeJsonUtil.getFileOrFilesSize. It returns false when there
     * is no video, no category or no limit. E.g. limit "50" and a measured 62.3 give true.
     */
    private boolean tip() {

        if (!Util.isEmpty(videoUrl) && tagBean != null && !Util.isEmpty(tagBean.getLimit_size())) {

            double upWardLimit = ConvertUtils.toDouble(tagBean.getLimit_size());
            double limitSize = ContributeJsonUtil.getFileOrFilesSize(videoUrl);
            if (limitSize > upWardLimit) {
                // The category's own limit_size_clew text is used when present; otherwise a
                // generic text.
                if (!Util.isEmpty(tagBean.getLimit_size_clew())) {
                    CustomToast.showToast(mContext, tagBean.getLimit_size_clew());
                } else {
                    CustomToast.showToast(mContext, "视频过大");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Empty input fails before CheckUtil.checkPHONE is called.
     */
    protected boolean isMobileNO(String mPhoneNo) {
        if (Util.isEmpty(mPhoneNo)) {
            return false;
        }
        return CheckUtil.checkPHONE(mPhoneNo);
    }

    private void upLoadData() {
        currentCount = 0;
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        if (!Util.isEmpty(videoUrl)) {
            params.put("videofile", new File(videoUrl));
        }

        int length = Bimp.drr.size();
        for (int i = 0; i < length; i++) {
            String path = Bimp.drr.get(i);
            if (!Util.isEmpty(path)) {
                params.put("photos[" + i + "]", new File(path));
            }
        }

        if (!Util.isEmpty(audioUrl)) {
            params.put("videofile", new File(audioUrl));
        }

        String url = ConfigureUtils.getUrl(api_data, "contribute");
        params.put("content", contribute_edit_content.getText().toString().trim());
        params.put("sort_id", !Util.isEmpty(sortId) ? sortId : "0");
        params.put("tel", !Util.isEmpty(tel) ? tel : "");
        params.put("baidu_latitude", latitude);
        params.put("baidu_longitude", longitude);
        params.put("session_id", session_id);

        params.put("verify_code", verifyCode);

        if (location_is_add) {
            params.put("addr", Variable.LOCATION_ADDRESS);
        }

        mDataRequestUtil.postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String serverResponse) {
                        try {
                            if (!Util.isEmpty(serverResponse) && serverResponse.contains("[{")) {

                                org.json.JSONArray array = new org.json.JSONArray(serverResponse);
                                JSONObject result_obj = array.getJSONObject(0);
                                String id = JsonUtil.parseJsonBykey(result_obj, "id");
                                String copywriting_msg = JsonUtil.parseJsonBykey(result_obj, "msg");
                                String copywriting_credit = JsonUtil.parseJsonBykey(result_obj, "copywriting_credit");

                                if (copywriting_msg.equals("提交成功")) {
                                    Message m = new Message();
                                    m.obj = copywriting_credit;
                                    m.what = 0;
                                    handler.sendMessage(m);
                                } else if (!Util.isEmpty(id)) {
                                    Message m = new Message();
                                    m.obj = copywriting_credit;
                                    m.what = 0;
                                    handler.sendMessage(m);
                                } else {
                                    Message m = new Message();
                                    m.obj = getString(R.string.upload_fail);
                                    m.what = 3;
                                    handler.sendMessage(m);
                                }

                            } else if (!Util.isEmpty(serverResponse) && serverResponse.contains("ErrorCode") && serverResponse.contains("ErrorText")) {
                                JSONObject errorObject = new JSONObject(serverResponse);
                                String errortext = JsonUtil.parseJsonBykey(errorObject, "ErrorText");
                                String errorcode = JsonUtil.parseJsonBykey(errorObject, "ErrorCode");
                                Message m = new Message();
                                if (!Util.isEmpty(errortext) && !errortext.equalsIgnoreCase("null") && !errortext.equals("\"\"")) {
                                    m.obj = errortext;
                                } else if (!Util.isEmpty(errorcode) && !errorcode.equalsIgnoreCase("null") && !errorcode.equals("\"\"")) {
                                    m.obj = errorcode;
                                } else {
                                    m.obj = getString(R.string.upload_fail);
                                }
                                m.what = 3;
                                handler.sendMessage(m);
                            } else if (!Util.isEmpty(serverResponse) && serverResponse.contains("msg")) {
                                JSONObject dataJson = new JSONObject(serverResponse);
                                String msg = JsonUtil.parseJsonBykey(dataJson, "msg");
                                if (msg.equals("提交成功")) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Message m = new Message();
                                    m.obj = getString(R.string.upload_fail);
                                    m.what = 3;
                                    handler.sendMessage(m);
                                }
                            } else {
                                Message m = new Message();
                                m.obj = getString(R.string.upload_fail);
                                m.what = 3;
                                handler.sendMessage(m);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message m = new Message();
                            m.obj = getString(R.string.upload_fail);
                            m.what = 3;
                            handler.sendMessage(m);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String string) {
                        Message m = new Message();
                        m.obj = getString(R.string.upload_fail);
                        m.what = 3;
                        handler.sendMessage(m);
                    }
                },
                new HGLNet.ProgressResponseListener() {

                    @Override
                    public void progressResponse(int progress) {
                        Message m = new Message();
                        m.what = 2;
                        m.arg1 = progress;
                        handler.sendMessage(m);
                    }
                },
                params);
    }

    /**
     * Builds the multipart form from the adapter's current items and posts it to the contribute
     * API with progress. A playable item becomes videofile, and a later one replaces an earlier
     * one. Every other item with an image path becomes photos[i], numbered in a row, so an item
     * without a path leaves no gap; e.g. seed, shot, shot gives photos[0] and photos[1]. The name
     * and phone are sent trimmed, along with the coordinates, session and verify values, and addr
     * when a location is set.
     */
    private void publishBaoliao() {
        currentCount = 0;
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        int i = 0;
        for (Contribute1Content content : contribute1EditPicAdapter.getCurrentItems()) {
            if (content.isCanplay()) {
                params.put("videofile", new File(content.getSrcFilePath()));
            } else {
                if (!Util.isEmpty(content.getImageUrl())) {
                    params.put("photos[" + i + "]", new File(content.getImageUrl()));
                    i++;
                }
            }
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute");
        // The content is trimmed for sending, though onSubmitAction checked the untrimmed length.
        String content = contribute_edit_content.getText().toString().trim();
        if (Util.isEmpty(content)) {
            showToast("请输入报料内容", 0);
            return;
        } else {
            params.put("content", content);
        }
        // sort_Id is read again from the selected category here; the bundle id only decided which
        // category started selected.
        sort_Id = getCurrentSelectSortId();
        if (Util.isEmpty(sort_Id)) {
            if (Util.isEmpty(sort_Id)) {
                showToast(getResources().getString(R.string.contribute_choose_theme), 0);
                // Clears isUploading because onSubmitAction already set it and no handler message
                // follows this return.
                isUploading = false;
                return;
            }
        } else {
            params.put("sort_id", sort_Id);
        }
        params.put("user_name", etContributeContactInputName.getText().toString().trim());
        params.put("tel", etContributeContactInputPhoneNumber.getText().toString().trim());
        params.put("baidu_latitude", latitude);
        params.put("baidu_longitude", longitude);
        params.put("session_id", session_id);
        params.put("verify_code", verifyCode);
        if (location_is_add) {
            params.put("addr", Variable.LOCATION_ADDRESS);
        }
        // The callbacks only turn the response into handler messages, and the Handler does all
        // view work.
        mDataRequestUtil.postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String serverResponse) {
                        try {
                            // An array-shaped response is judged by its first object. The success
                            // text in msg, or any non-empty id, counts as success, and
                            // copywriting_credit is passed on.
                            if (!Util.isEmpty(serverResponse) && serverResponse.contains("[{")) {
                                org.json.JSONArray array = new org.json.JSONArray(serverResponse);
                                JSONObject result_obj = array.getJSONObject(0);
                                String id = JsonUtil.parseJsonBykey(result_obj, "id");
                                String copywriting_msg = JsonUtil.parseJsonBykey(result_obj, "msg");
                                String copywriting_credit = JsonUtil.parseJsonBykey(result_obj, "copywriting_credit");
                                if (copywriting_msg.equals("提交成功")) {
                                    Message m = new Message();
                                    m.obj = copywriting_credit;
                                    m.what = 0;
                                    handler.sendMessage(m);
                                } else if (!Util.isEmpty(id)) {
                                    Message m = new Message();
                                    m.obj = copywriting_credit;
                                    m.what = 0;
                                    handler.sendMessage(m);
                                } else {
                                    Message m = new Message();
                                    m.obj = getString(R.string.upload_fail);
                                    m.what = 3;
                                    handler.sendMessage(m);
                                }
                            } else if (!Util.isEmpty(serverResponse) && serverResponse.contains("ErrorCode") && serverResponse.contains("ErrorText")) {
                                JSONObject errorObject = new JSONObject(serverResponse);
                                String errortext = JsonUtil.parseJsonBykey(errorObject, "ErrorText");
                                String errorcode = JsonUtil.parseJsonBykey(errorObject, "ErrorCode");
                                Message m = new Message();
                                if (!Util.isEmpty(errortext) && !errortext.equalsIgnoreCase("null") && !errortext.equals("\"\"")) {
                                    m.obj = errortext;
                                } else if (!Util.isEmpty(errorcode) && !errorcode.equalsIgnoreCase("null") && !errorcode.equals("\"\"")) {
                                    m.obj = errorcode;
                                } else {
                                    m.obj = getString(R.string.upload_fail);
                                }
                                m.what = 3;
                                handler.sendMessage(m);
                            } else if (!Util.isEmpty(serverResponse) && serverResponse.contains("msg")) {
                                JSONObject dataJson = new JSONObject(serverResponse);
                                String msg = JsonUtil.parseJsonBykey(dataJson, "msg");
                                if (msg.equals("提交成功")) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Message m = new Message();
                                    m.obj = getString(R.string.upload_fail);
                                    m.what = 3;
                                    handler.sendMessage(m);
                                }
                            } else {
                                Message m = new Message();
                                m.obj = getString(R.string.upload_fail);
                                m.what = 3;
                                handler.sendMessage(m);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message m = new Message();
                            m.obj = getString(R.string.upload_fail);
                            m.what = 3;
                            handler.sendMessage(m);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String string) {
                        Message m = new Message();
                        m.obj = getString(R.string.upload_fail);
                        m.what = 3;
                        handler.sendMessage(m);
                    }
                },
                new HGLNet.ProgressResponseListener() {

                    @Override
                    public void progressResponse(int progress) {
                        // Progress goes through the Handler so the action bar is only updated on
                        // the main thread.
                        Message m = new Message();
                        m.what = 2;
                        m.arg1 = progress;
                        handler.sendMessage(m);
                    }
                },
                params);
    }

    /**
     * Returns the id of the first category whose isSelected is true, as a string, or an empty
     * string when none is selected.
     */
    private String getCurrentSelectSortId() {
        for (ContributeTagBean contributeTagBean : baoLiaoTagList) {
            if (contributeTagBean.isSelected()) {
                return contributeTagBean.getId() + "";
            }
        }
        return "";
    }

    /**
     * Plays the score animation only for a credit that is non-empty and neither "false" nor "0".
     */
    protected void upLoadSuccessCallBack(String copywriting_credit, String pd_score) {
        if (!Util.isEmpty(copywriting_credit) && !TextUtils.equals("false", copywriting_credit) && !TextUtils.equals("0", copywriting_credit)) {
            ShareCallBack.showScoreAnimofCenterText(mContext, copywriting_credit, "", 0, true);
        }
    }

    /**
     * Caches the raw response with Util.save under the request url before parsing it. It then
     * builds the category list, picks the default in initPublishData, and shows four columns.
     * Parse errors are only logged. On a network error, the toast depends on whether the device is
     * still connected.
     */
    private void getTagFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String t) {
                        if (!Util.isEmpty(t)) {
                            Util.save(fdb, DBAppBean.class, t, url);
                            try {
                                baoLiaoTagList = getSubmitTag(t);
                                initPublishData();
                                rv_baoliao_type.setLayoutManager(new GridLayoutManager(mContext, 4));
                                contribute1BaoLiaoTypeAdapter = new Contribute1BaoLiaoTypeAdapter(mContext, baoLiaoTagList);
                                rv_baoliao_type.setAdapter(contribute1BaoLiaoTypeAdapter);

                            } catch (Exception e) {
                                LogUtil.e("hoge", e.toString());
                            }

                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String string) {
                        if (Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        } else {
                            showToast(R.string.no_connection, 100);
                        }
                    }
                });
    }

    /**
     * Parses a JSON array of categories. Each gets its id, brief, name, py, file flag, word_num
     * and size-limit fields, and the one whose id equals sort_Id is marked selected.
     */
    public ArrayList<ContributeTagBean> getSubmitTag(String json) throws Exception {
        ArrayList<ContributeTagBean> list = new ArrayList<>();
        ContributeTagBean info;
        JSONArray array = new JSONArray(json);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            info = new ContributeTagBean();
            JSONObject obj = array.getJSONObject(i);
            int dataId = JsonUtil.parseIntJsonBykey(obj, "id");
            info.setId(dataId);
            info.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            info.setName(JsonUtil.parseJsonBykey(obj, "name"));
            // Integer.parseInt throws on a non-numeric sort_Id; the exception reaches
            // getTagFromNet's catch.
            if (!Util.isEmpty(sort_Id) && info.getId() == Integer.parseInt(sort_Id)) {
                info.setSelected(true);
            }
            info.setPy(JsonUtil.parseJsonBykey(obj, "py"));
            info.setIs_file(JsonUtil.parseJsonBykey(obj, "is_file"));
            info.setWord_num(JsonUtil.parseJsonBykey(obj, "word_num"));
            // optString returns "" when limit_size is missing, and tip() then skips the size
            // check.
            info.setLimit_size(obj.optString("limit_size"));

            info.setLimit_size_clew(JsonUtil.parseJsonBykey(obj, "limit_size_clew"));
            info.setClew_title(JsonUtil.parseJsonBykey(obj, "clew_title"));

            list.add(info);
        }
        return list;
    }

    /**
     * Bimp and CameraConfig are accessed statically and outlive the activity, so their containers
     * are cleared here before unregistering from EventUtil.
     */
    @Override
    protected void onDestroy() {
        clearCurrentPics();
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Returns true for every key, so the system handles none of them. Back clears the pictures and
     * runs goBackFI_SR.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearCurrentPics();
            goBackFI_SR();
        }
        return true;
    }

    /**
     * Also called from the -2 menu and from onKeyDown, so it can run more than once before
     * onDestroy.
     */
    public void clearCurrentPics() {
        //清空图片缓存
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute_edit_content);
    }

    private int btnColor;

    /**
     * Grid over the Bimp.drr images followed by the videoList thumbnails. The item at position
     * Bimp.drr.size() is the attachment tile, and getItem returns null because getView reads the
     * lists directly.
     */
    private class GridViewAdapter extends BaseAdapter {
        public class ViewHolder {
            private ImageView image;
            private ImageView imgDel;
            private ImageView video_image_play;
        }

        /**
         * Posts the refresh through Util.getHandler instead of calling it directly, so callers on
         * other callbacks can use it.
         */
        public void update() {
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public int getCount() {
            // e.g. 3 images and one attachment give 4 tiles.
            return Bimp.drr.size() + videoList.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute1_edit_pic_grid_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.contribute_edit_pic);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.contribute_pic_del);
                holder.video_image_play = (ImageView) convertView.findViewById(R.id.contribute_list_vimg_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Forces square tiles of picWidth on each bind, because recycled views keep their old
            // layout params.
            if (holder.image.getLayoutParams() != null) {
                holder.image.getLayoutParams().width = picWidth;
                holder.image.getLayoutParams().height = picWidth;
            }

            // The attachment tile always shows videoList.get(0); the overlay depends on
            // currentVideoType.
            if (position == Bimp.drr.size()) {
                //显示视屏代表图
                if (currentVideoType == 0) {
                    holder.video_image_play.setVisibility(View.VISIBLE);
                } else if (currentVideoType == 1) {
                    holder.video_image_play.setVisibility(View.GONE);
                }
                holder.image.setImageBitmap(videoList.get(0));
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.video_image_play.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);
            }

            holder.imgDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUploading) {
                        showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                        return;
                    }
                    // 位置在图片之后时删除的是音视频
                    if (videoList != null && position >= Bimp.drr.size()) {
                        videoList.remove(position - Bimp.drr.size());
                        currentVideoType = -1;
                        audioUrl = "";
                        videoUrl = "";
                        gridViewAdapter.update();
                        CameraConfig.cleanContainer();
                    } else {
                        // Removes the image from the static Bimp.drr list by position.
                        Bimp.drr.remove(position);
                        GridViewAdapter.this.notifyDataSetChanged();
                    }
                    // Counts again so the editor height follows the deletion.
                    CheckCurrentCount();
                }
            });
            return convertView;
        }
    }


    /**
     * Only RESULT_OK results are handled; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 76:
                    if (data != null) {
                        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small bitmap
                        // under the "data" extra, which handleImageResult saves.
                        handleImageResult((Bitmap) data.getExtras().get("data"));
                    }
                    break;
                case 77:
                    handleChooseImageResult(data);
                    break;
                case 78:
                    handleChooseVideoResult(data);
                    break;
                case TAKE_VIDEO_REQCODE:
                    handleVideoResult(data, mContext.getContentResolver());
                    break;
                default:
                    // Other codes go to UploadActionUtil, which calls back by media type.
                    uploadUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {

                        @Override
                        public void onSaveVideoResult(String paths, Bitmap bitmap, Boolean clear) {
                            // Videos over the category limit are dropped by clearing videoUrl;
                            // otherwise the thumbnail joins videoList with type 0.
                            videoUrl = paths;
                            if (tip()) {
                                videoUrl = "";
                                return;
                            }

                            if (bitmap != null) {
                                videoList.add(bitmap);
                            }
                            currentVideoType = 0;
                            gridViewAdapter.update();
                            contribute_edit_record_img.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSaveRecordResult(String paths, Bitmap bitmap) {
                            // Audio gets the fixed audio icon and type 1; this callback does not
                            // refresh the grid.
                            audioUrl = paths;
                            contribute_edit_record_img.setVisibility(View.VISIBLE);
                            Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                            currentVideoType = 1;
                            videoList.add(mBitmap);
                        }

                        @Override
                        public void onSaveImageResult(String paths, Bitmap bitmap, Boolean clear) {
                            // When clear is true, the image is not added to Bimp.drr.
                            if (!clear) {
                                Bimp.drr.add(paths);
                                gridViewAdapter.update();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 重新测量字大小适应的框
     *
     * @param text
     * @param textWidth
     */
    private void refitText(TextView tv, String text, int textWidth, float fontsize) {
        if (textWidth > 0 && fontsize > 0f) {
            Paint myTextPaint = new Paint();
            myTextPaint.set(tv.getPaint());
            float[] widths = new float[text.length()];
            Rect bounds = new Rect();
            myTextPaint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth1 = bounds.width();
            while (textWidth1 > textWidth) {
                fontsize -= 1f;
                myTextPaint.setTextSize(fontsize);
                textWidth1 = (int) myTextPaint.measureText(text);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
        }
    }

    /**
     * UploadActionUtil decides the route. Either it builds an intent that is started for a result,
     * or videoUpload opens the in-app camera through Go2Util.goCamera with video_max_time as the
     * recording limit.
     */
    public void loadVideo() {
        uploadUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {

            @Override
            public void onUploadAction(String paths, Intent mIntent, int how, Boolean clear) {
                startActivityForResult(mIntent, how);
            }
        }, new UploadActionUtil.VideoUploadListener() {

            @Override
            public void videoUpload() {
                Go2Util.goCamera(mContext, sign, 0, video_max_time, 0, false, true, false, 1, false, "ModContributeStyle1Edit", true, true, true);
            }
        });
    }

    //把base64格式的字符串转换成 Bitmap
    private Bitmap StringToBitmap(String iconBase64Str) {

        if (iconBase64Str != null && iconBase64Str.length() > 0) {
            int i = iconBase64Str.indexOf(",");
            String picture_btn = iconBase64Str.substring(i + 1);
            byte[] imageBytes = Base64.decode(picture_btn, Base64.DEFAULT);
            return ConvertUtils.bytes2Bitmap(imageBytes);

        }
        return null;

    }

    /**
     * When request code 8 is granted, onGetLocation runs again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 8) {
            onGetLocation();
        }
    }
}
