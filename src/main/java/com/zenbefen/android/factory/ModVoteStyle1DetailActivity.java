/*
 * Shows the detail page of one vote and submits the user's choice. onCreate builds the views and
 * starts loading: loadDataFromDB reads a cached response, then loadDataFromNet asks the presenter,
 * whose callbacks (loadNetSuccess, loadNetFail, loadMoreSuccess) feed parseData, which fills the
 * fields, the header through showData2View and the VoteAdapter list. The adapter reports selection
 * changes through the handler, and the submit button runs postVote, which checks the selection
 * against the option limits and, after an optional verification code or login step, calls vote.
 * onVoteSuccess then reloads the page in result mode. The option lists, limits, selection map and
 * option_id are shared by these callbacks, so parseData must have run before a vote can be posted.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.adapter.VoteAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.IVoteDetailPresenter;
import com.zenbefen.android.factory.presenter.VoteDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.RoundAngleImageView;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VerifyUtil;
import com.zenbefen.android.factory.util.VoteDetailUtil;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.IVoteDetailView;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModVoteStyle1DetailActivity extends BaseSimpleActivity implements IXListViewListener,IVoteDetailView, VerifyUtil.VerifyListener {

    /**
     * Created once, by the first parseData call; later pages and reloads only update it, so code
     * that runs before the first response must handle it being null.
     */
    private VoteAdapter adapter;
    private XListView mListView;
    private VoteBean bean;
    /**
     * Option type from the server; "1" means single choice in postVote and showData2View, and any
     * other value is handled as multiple choice.
     */
    private String type;

    /**
     * Vote total from the server, passed to the adapter at creation and again through updateTotal
     * on every parse.
     */
    private int total;

    /**
     * Lower and upper bounds on how many options may be picked, inclusive. Both are read by the
     * handler to colour the submit button and by postVote to reject a selection.
     */
    private int minOption = 0;

    private int maxOption = 0;
    private Button voteSubmit;

    /**
     * Starts from the bundle's "isActive" value in initData, and parseData overwrites it from the
     * server's status flag, so the server value wins once data arrives.
     */
    private boolean isActivitive = true;
    /**
     * True while the list shows selectable options and false while it shows results. The result
     * menu, the bundle's "isShow" value and a successful vote all change it.
     */
    private boolean isShowOption = true;
    /**
     * Set once a vote succeeds; after that the default menu branch no longer switches the list
     * back to options.
     */
    private boolean isVoted = false;

    /**
     * Options and results of every page loaded so far. loadDataFromNet resets both, a first-page
     * parse replaces them and onLoadMore uses the size of options as its offset.
     */
    private List<VoteOptionsBean> options = new ArrayList<VoteOptionsBean>();
    private List<VoteOptionsBean> results = new ArrayList<VoteOptionsBean>();

    /**
     * Selection map taken from the adapter, keyed by list position with a checked flag. It is
     * refreshed before each use, never built here.
     */
    private HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private String voteUrl = "";
    private String netUrl = "";
    private String moreUrl = "";

    /**
     * Copy of the isShowOption argument of the last loadDataFromNet call, so loadNetSuccess and
     * loadNetFail parse in the same mode the request was made in.
     */
    private boolean showOption = false;

    /**
     * Comma-free id string of the chosen options, kept in a field so the verification and login
     * callbacks can still pass it to vote after postVote has returned.
     */
    private String option_id = "";
    private boolean isChecked = false;//是否选中单选的选项

    private MyProgressDialog myProgressDialog;
    private ImageView titleRightTV;

    /**
     * Raw cached response for this vote, used by loadNetFail when the network request fails.
     */
    private String dbData;


    private TextView voteState;
    private TextView voteTime;
    private TextView voteType;
    private TextView voteBrief;
    private TextView voteTitle;
    private TextView p_voteTitle;
    private TextView p_voteBrief;
    private ImageView p_voteImageBtn;
    private ImageView p_voteIndexPic;

    /**
     * Width-filling size for header images with height WIDTH * 36 / 60; for a width of 1080 that
     * is 1080 * 36 / 60 = 648 pixels.
     */
    private RelativeLayout.LayoutParams params;

    private RelativeLayout p_voteBriefLayout;
    private RelativeLayout p_voteImageLayout;
    private RelativeLayout p_layout;

    private VoteDetailUtil voteDetailUtil;

    private IVoteDetailPresenter presenter;

    private RoundAngleImageView vote_round;

    private CommunityAudioViewLayout audio_layout;

    private RelativeLayout vote_video_layout;

    private ImageView vote_video_img;

    private ImageView vote_video_play;

    private RelativeLayout vote_img_layout;

    private ImageView vote_img;

    private TextView vote_img_index;

    private LinearLayout other_info_layout;

    /**
     * Read from the module attribute "attrs/show_percent_count", with 0 when absent, and only
     * handed to the adapter.
     */
    private int show_percent_count;

    /**
     * Vote id from the bundle, appended to every detail, more, vote, share and verification URL.
     */
    private String id_2;

    private String headTitle;
    private LinearLayout vote_other_layout;

    /**
     * Button label picked in initData from the module settings.
     */
    private String submitButtonText;

    // 模拟器检测：是否允许投票、是否检查触摸面积、是否检查网卡地址
    private boolean voteMac = true;
    /**
     * Copied from Variable flags at the end of initData, before setListener reads them. canMac
     * turns on the network address check that sets voteMac, and canSize turns on the touch size
     * check in the submit button's touch listener.
     */
    private boolean canSize = false;
    private boolean canMac = false;

    /**
     * Runs on the main thread and receives messages from the adapter and from VoteDetailUtil,
     * whose constants select the branch.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Colours the submit button by the number of entries in the adapter's state map.
                // With minOption 1 and maxOption 3, a map of 2 entries gives the main colour, and
                // one of 4 entries gives the module's button background colour.
                case VoteDetailUtil.VOTE_UPDATE_SUBMITBN:
                    try {
                        if (adapter != null) {
                            states = adapter.getStates();
                            if (states != null && states.size() <= maxOption && states.size() >= minOption) {
                                voteSubmit.setBackgroundColor(ModuleData.getMainColor());
                                voteSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                voteSubmit.setBackgroundColor(ModuleData.getButtonBgColor(module_data));
                                voteSubmit.setTextColor(Color.parseColor("#FFFFFF"));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Both show and hide only change the bar when it is in the other state, so
                // repeated messages do nothing.
                case VoteDetailUtil.VOTE_HIDE_SUBMITBN:
                    if (votesubmitLl.getVisibility() == View.VISIBLE) {
                        votesubmitLl.setVisibility(View.GONE);
                    }
                    break;

                case VoteDetailUtil.VOTE_SHOW_SUBMITBN:
                    if (votesubmitLl.getVisibility() == View.GONE) {
                        votesubmitLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case VoteDetailUtil.VOTE_PLAY_VIDEO:
                    voteDetailUtil.playVideo(msg.obj.toString(), bean, headTitle, sign);
                    break;
                case VoteDetailUtil.VOTE_PLAY_PICS:
                    voteDetailUtil.playPics((List<String>) msg.obj, sign);
                    break;
                // Collapsing the header media area also swaps the arrow icon back and pauses any
                // header audio, matching the collapse branch of the arrow's click listener.
                case VoteDetailUtil.VOTE_HIDE_HEADER:
                    if (other_info_layout.getVisibility() == View.VISIBLE) {
                        other_info_layout.setVisibility(View.GONE);
                        ThemeUtil.setImageResource(getApplicationContext(),
                                p_voteImageBtn, R.drawable.vote_sanjiao_2x);

                        if (!TextUtils.isEmpty(bean.getAudioUrl()) && audio_layout != null) {
                            audio_layout.pausePlayer();
                        }
                    }
                    break;
            }
        }

        ;
    };
    private LinearLayout votesubmitLl;

    /**
     * The steps must stay in this order: initData reads the bundle and sets the flags, initHeader
     * assigns the header views, and setListener needs both the header views and the canMac and
     * canSize flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_detail_list);
        initData();
        initBaseViews();
        initHeader();
        setListener();
    }

    /**
     * Adds two action bar images: the result icon, which onMenuClick uses to switch the list to
     * results, and the share icon.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        titleRightTV = new ImageView(mContext);
        titleRightTV.setPadding(0, Util.toDip(10), Util.toDip(7), Util.toDip(10));

        ThemeUtil.setImageResource(mContext, titleRightTV, R.drawable.vote_detail_result);
        actionBar.addMenu(VoteDetailUtil.VOTERIGHTMENU, titleRightTV, false);
        ImageView share = new ImageView(mContext);
        share.setPadding(0, Util.toDip(10), Util.toDip(7), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, share, R.drawable.vote_detail_share);
        actionBar.addMenu(VoteDetailUtil.VOTERIGHTMENU_SHARE, share, false);
    }

    /**
     * A result click switches the adapter to results and hides the result icon so it cannot be
     * pressed again. Any other menu id first tries to switch back to selectable options, but only
     * while the vote is active, results are showing and no vote has been cast; otherwise it falls
     * through to the base class.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case VoteDetailUtil.VOTERIGHTMENU:
                isShowOption = false;
                if (adapter != null) {
                    adapter.showResultOption(results);
                }
                Util.setVisibility(titleRightTV, View.INVISIBLE);
                break;
            case VoteDetailUtil.VOTERIGHTMENU_SHARE:
                voteDetailUtil.goShare(bean, sign, id_2);
                break;
            default:
                if (isActivitive && !isShowOption && !isVoted) {
                    isShowOption = true;
                    if (adapter != null) {
                        adapter.showOption(true);
                    }
                    Util.setVisibility(titleRightTV, View.VISIBLE);
                } else {
                    super.onMenuClick(mid, v);
                }
                break;
        }
    }

    /**
     * Reads configuration and bundle values, finds the list and submit views, then starts loading.
     * It must run before initHeader and setListener, which read what it sets.
     */
    private void initData() {
        // When the module attribute converts to true, the button label becomes the fixed text
        // "点赞"; otherwise the string resource is used.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/submitButtonText", ""))) {
            submitButtonText = "点赞";
        } else {
            submitButtonText = ResourceUtils.getString(R.string.vote_submit);
        }

        voteDetailUtil = new VoteDetailUtil(this);
        presenter = new VoteDetailPresenter(this);
        // Missing or empty "isActive" counts as active, as does "ing"; any other value makes the
        // page inactive until parseData reads the server flag.
        isActivitive = TextUtils.isEmpty(bundle.getString("isActive"))
                || TextUtils.equals("ing", bundle.getString("isActive"));
        show_percent_count = ConfigureUtils.getMultiNum(module_data, "attrs/show_percent_count", 0);

        mListView = (XListView) findViewById(R.id.listView);
        mListView.setBackgroundColor(ModuleData.getListBgColor(module_data));
        votesubmitLl = (LinearLayout) findViewById(R.id.votesubmitLl);
        votesubmitLl.setBackgroundColor(ModuleData.getGlobalBackground());
        voteSubmit = (Button) findViewById(R.id.voteSubmit);

        // The submit bar is made visible only for an active vote; an inactive one instead removes
        // a menu entry from the action bar.
        if (isActivitive) {
            votesubmitLl.setVisibility(View.VISIBLE);
        } else {
            actionBar.removeMenu(11);
        }
        voteSubmit.setText(submitButtonText);
        myProgressDialog = new MyProgressDialog(ModVoteStyle1DetailActivity.this, R.style.MyDialogStyle);

        mListView.init(0, 0);
        mListView.setXListViewListener(this);

        params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * 36 / 60);

        isShowOption = bundle.getBoolean("isShow", true);
        id_2 = bundle.getString("id");
        headTitle = bundle.getString("title");

        // Stops the audio service before this page's own audio view can be used.
        stopService(new Intent(this, AudioService.class));

        // Starts loading while onCreate is still running; the fetched data is shown by the
        // presenter callbacks.
        loadDataFromDB(isShowOption);
        // Registered here and unregistered in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        canMac = Variable.EMU_MAC;
        canSize = Variable.EMU_SIZE;
    }

    /**
     * Inflates the list header and places the round expand button over the bottom edge of the
     * header image. With WIDTH 1080 and density 3, the image is 648 pixels tall and the button is
     * 150 pixels, so a top margin of 648 - 75 = 573 centres the button on that edge.
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.vote_detail_list_header, null);
        assignViews(headerView);
        RelativeLayout.LayoutParams imgParems = new RelativeLayout.LayoutParams((int) (50 * Variable.DESITY), (int) (50 * Variable.DESITY));
        imgParems.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imgParems.setMargins(0, (int) (Variable.WIDTH * 36 / 60 - 25 * Variable.DESITY), 0, 0);
        p_voteImageLayout.setLayoutParams(imgParems);
        vote_round.setBackgroundColor(ModuleData.getMainColor());
        mListView.addHeaderView(headerView);
    }

    private void assignViews(View v) {
        vote_other_layout = (LinearLayout) v.findViewById(R.id.vote_other_layout);
        p_voteTitle = (TextView) v.findViewById(R.id.p_voteTitle);
        p_layout = (RelativeLayout) v.findViewById(R.id.p_layout);
        p_voteBriefLayout = (RelativeLayout) v.findViewById(R.id.p_voteBriefLayout);
        p_voteBrief = (TextView) v.findViewById(R.id.p_voteBrief);
        p_voteIndexPic = (ImageView) v.findViewById(R.id.p_voteIndexPic);
        p_voteImageLayout = (RelativeLayout) v.findViewById(R.id.p_voteImageLayout);
        vote_round = (RoundAngleImageView) v.findViewById(R.id.vote_round);
        p_voteImageBtn = (ImageView) v.findViewById(R.id.p_voteImageBtn);
        other_info_layout = (LinearLayout) v.findViewById(R.id.other_info_layout);
        vote_video_layout = (RelativeLayout) v.findViewById(R.id.vote_video_layout);
        vote_video_img = (ImageView) v.findViewById(R.id.vote_video_img);
        vote_video_play = (ImageView) v.findViewById(R.id.vote_video_play);
        vote_img_layout = (RelativeLayout) v.findViewById(R.id.vote_img_layout);
        vote_img = (ImageView) v.findViewById(R.id.vote_img);
        vote_img_index = (TextView) v.findViewById(R.id.vote_img_index);
        audio_layout = (CommunityAudioViewLayout) v.findViewById(R.id.audio_layout);

        voteTitle = (TextView) v.findViewById(R.id.voteTitle);
        voteBrief = (TextView) v.findViewById(R.id.voteBrief);
        voteType = (TextView) v.findViewById(R.id.voteType);
        voteTime = (TextView) v.findViewById(R.id.voteTime);
        voteState = (TextView) v.findViewById(R.id.voteState);
    }

    /**
     * Wires the header toggles, linked content, media and submit button. The network address check
     * also runs here, once, so voteMac is fixed for the life of the page.
     */
    private void setListener() {
        p_voteImageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Expanding the extra info area also asks the adapter to hide the media of all
                // option rows; collapsing only swaps the arrow icon.
                if (other_info_layout.getVisibility() == View.GONE) {
                    other_info_layout.setVisibility(View.VISIBLE);
                    ThemeUtil.setImageResource(mContext,
                            p_voteImageBtn, R.drawable.vote_sanjiao_up_2x);
                    if (adapter != null) {
                        adapter.hideAllMedia();
                    }
                } else if (other_info_layout.getVisibility() == View.VISIBLE) {
                    other_info_layout.setVisibility(View.GONE);
                    ThemeUtil.setImageResource(mContext,
                            p_voteImageBtn, R.drawable.vote_sanjiao_2x);
                }

            }
        });

        // Opens the linked content when a module is set and is not the literal text "null". News,
        // tuji and vod links use the linked item's id, and every other module uses its content
        // source id.
        p_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getP_module()) && !"null".equalsIgnoreCase(bean.getP_module())) {
                        String url;
                        Map<String, String> map = new HashMap<String, String>();
                        if ("news".equals(bean.getP_module()) || "tuji".equals(bean.getP_module()) || "vod".equals(bean.getP_module())) {
                            map.put("id", bean.getP_id());
                            map.put("title", bean.getP_title());
                        } else {
                            map.put("id", bean.getP_content_fromid());
                            map.put("title", bean.getP_title());
                        }
                        url = Go2Util.join(bean.getP_module(), "", map);

                        Go2Util.goTo(mContext, url, "", "", null);
                    }
                }
            }
        });

        vote_img_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                voteDetailUtil.playPics(bean.getPicArr(), sign);
            }
        });

        vote_video_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                voteDetailUtil.playVideo(bean.getVideoUrl(), bean, headTitle, sign);
            }
        });
        // A local address containing "%eth" sets voteMac to false. An empty address leaves voteMac
        // unchanged, and it starts as true.
        if (canMac) {
            String hostAddress = Util.getLocalIpAddress();
            if (!TextUtils.isEmpty(hostAddress)) {
                if (hostAddress.contains("%eth")) {
                    voteMac = false;
                } else {
                    voteMac = true;
                }
            }
        }

        // Returning true on ACTION_DOWN consumes the press, so the button's click listener never
        // fires. With canSize on, only a press reporting a touch size of exactly 0 is checked
        // against voteMac, and any other size lets the click through. With canSize off, voteMac
        // alone decides: false blocks the vote and true allows it.
        voteSubmit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (canSize) {
                        if (event.getSize() == 0) {
                            if (!voteMac) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        if (!voteMac) {
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }
        });

        // Any exception from postVote, for example from reading states before the adapter exists,
        // is caught here and shown as a failure toast.
        voteSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    postVote(type, options, maxOption, minOption);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.vote_failed, 0);
                }
            }
        });
    }

    /**
     * Loads the cached response saved under the same URL that loadDataFromNet requests and keeps
     * it in dbData as the fallback for loadNetFail. It then always goes to the network.
     */
    private void loadDataFromDB(boolean isShowOption) {
        String url = ConfigureUtils.getUrl(api_data, "vote_detail", null) + "&id=" + id_2;
        DBDetailBean beans = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (beans != null) {
            dbData = beans.getData();
        }
        loadDataFromNet(isShowOption);
    }

    /**
     * Clears the option and result lists before each full reload, so a first-page parse starts
     * from fresh lists.
     */
    private void loadDataFromNet(boolean isShowOption) {
        this.showOption = isShowOption;
        options = new ArrayList<VoteOptionsBean>();
        results = new ArrayList<VoteOptionsBean>();
        netUrl = ConfigureUtils.getUrl(api_data, "vote_detail", null) + "&id=" + id_2;
        presenter.getNetVote(mDataRequestUtil, netUrl);
    }

    /**
     * Sends a click statistics event once the vote has been parsed; a null entity sends nothing.
     */
    public void afterPageFinished(VoteBean entity) {
        if (entity != null) {
            CloudStatisticsUtil.sendDefaultContent(mContext, voteDetailUtil.getCloudShareBean(entity), String.valueOf(CloudEvent.click));
        }
    }

    /**
     * Shared by first-page and more-page responses. A first page replaces the vote, lists, limits
     * and status and refreshes the header. Later pages append their options and results to the
     * existing lists and pass the combined lists to the adapter. Output that fails to parse shows
     * the failure layout and changes nothing.
     */
    private void parseData(final String t, boolean isMore, boolean isShowOption) {
        VoteBean beans = VoteJsonUtil.parse(t);
        if (beans == null) {
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
            return;
        }

        if (!isMore) {
            bean = beans;
            options = beans.getOptionsBean();
            results = beans.getResultOptions();
            type = beans.getOptionType();
            total = beans.getTotal();
            minOption = beans.getMin_option();
            maxOption = beans.getMax_option();
            if (TextUtils.equals("ing", beans.getStatus_flag())) {
                isActivitive = true;
            } else {
                isActivitive = false;
            }
            afterPageFinished(bean);
            showData2View();
        }

        // The adapter is built only once, with selectable options only when the vote is active and
        // options were asked for. It receives the handler so selection changes can reach the
        // submit button.
        if (adapter == null) {
            String bundleString = ConfigureUtils.getMultiValue(module_data, "attrs/displaySpecificValues", "0");
            adapter = new VoteAdapter(this, beans.getOptionsBean(), isActivitive && isShowOption, type,
                    total, handler, show_percent_count, bundleString);
            adapter.setMoudle_data(module_data);
            mListView.setAdapter(adapter);
        } else {
            if (isMore) {
                options.addAll(beans.getOptionsBean());
                if (beans.getResultOptions() != null && beans.getResultOptions().size() > 0) {
                    results.addAll(beans.getResultOptions());
                }
            }
            adapter.updateTotal(total);
            adapter.updateItem(options);
            if (isActivitive && isShowOption) {
                adapter.showOption(true);
            } else {
                adapter.showResultOption(results);
            }
        }

        if (!isShowOption) {
            actionBar.removeMenu(11);
        }

        // Load-more is on only when the server returns "1" for the next page flag. Pull to refresh
        // is always off, which matches the empty onRefresh.
        if (TextUtils.equals(beans.getIs_next_page(), "1")) {
            mListView.setPullLoadEnable(true);
        } else if (!TextUtils.equals(beans.getIs_next_page(), "1")) {
            mListView.setPullLoadEnable(false);
        }
        mListView.setPullRefreshEnable(false);
    }

    /**
     * Fills the header from bean, so it may only run after parseData has set bean.
     */
    private void showData2View() {
        voteTitle.setText(bean.getTitle());
        // A title passed in the bundle wins over the vote title.
        actionBar.setTitleWithLength(TextUtils.isEmpty(headTitle) ? bean.getTitle() : headTitle);
        if (actionBar.getTitleView() != null) {
            actionBar.getTitleView().setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
        }
        if (!TextUtils.isEmpty(bean.getDescribes())) {
            voteBrief.setText(bean.getDescribes());
        } else {
            voteBrief.setVisibility(View.GONE);
        }

        voteType.setText(TextUtils.equals(type, "1")
                ? ResourceUtils.getString(R.string.vote_single_option)
                : ResourceUtils.getString(R.string.vote_mult_option));
        voteType.setBackgroundColor(ModuleData.getMainColor());

        // Server status text wins. Otherwise the flags "ing", "close" and "will" map to their
        // strings, and any other flag shows the ended text.
        if (!Util.isEmpty(bean.getStatus_text())) {
            voteState.setText(bean.getStatus_text());
        } else if (TextUtils.equals("ing", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_ing));
        } else if (TextUtils.equals("close", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_close));
        } else if (TextUtils.equals("will", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_will));
        } else {
            voteState.setText(ResourceUtils.getString(R.string.vote_end2));
        }

        p_voteIndexPic.setLayoutParams(params);
        // With a linked item title, the header shows the linked title, image and brief, with the
        // brief indented by spaces. Without one, it hides those and shows the vote's index image.
        if (!Util.isEmpty(bean.getP_title())) {
            p_voteTitle.setText(bean.getP_title());
            disPlay360View(bean.getP_imgInfo(), p_voteIndexPic);
            if (Util.isEmpty(bean.getP_brief())) {
                p_voteBriefLayout.setVisibility(View.GONE);
            } else {
                p_voteBrief.setText("        " + bean.getP_brief());
            }
        } else {
            p_voteBriefLayout.setVisibility(View.GONE);
            p_voteTitle.setVisibility(View.GONE);
            disPlay360View(bean.getIndexPic(), p_voteIndexPic);
        }

        // The expand button appears when there is audio, video or a non-null picture list, even an
        // empty one; the picture area itself needs at least one picture.
        if (!TextUtils.isEmpty(bean.getAudioUrl()) || !TextUtils.isEmpty(bean.getVideoUrl()) || bean.getPicArr() != null) {
            if (p_voteImageLayout.getVisibility() == View.GONE) {
                p_voteImageLayout.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            vote_video_layout.setVisibility(View.VISIBLE);
            vote_video_img.setLayoutParams(params);
            disPlay360View(bean.getVideoImg(), vote_video_img);
        }
        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
            audio_layout.resetViewSize(Variable.WIDTH, 0);
            audio_layout.showPlayTime(bean.getDuration());
            audio_layout.setAudioUrl(bean.getAudioUrl());
            audio_layout.setVisibility(View.VISIBLE);
        }
        if (bean.getPicArr() != null && bean.getPicArr().size() > 0) {
            vote_img_layout.setVisibility(View.VISIBLE);
            vote_img.setLayoutParams(params);
            disPlay360View(bean.getPicArr().get(0), vote_img);
            // The counter always starts at the first picture; for 5 pictures it reads "1/5".
            vote_img_index.setText("1/" + bean.getPicArr().size());
        }
    }

    /**
     * onStart and onStop pair the audio view's receiver registration; onPause only pauses
     * playback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        audio_layout.registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audio_layout != null) {
            audio_layout.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        audio_layout.unregisterReceiver(false);
    }

    /**
     * Releases the adapter and removes the login listener registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Reads the adapter's states and builds option_id. In single mode the id of a checked entry is
     * used; when several entries are checked the last one in map order wins. In multi mode the ids
     * of checked entries are joined with commas and the count is checked against the bounds. With
     * maxOption 3 and minOption 1, checking positions 0 and 2 with ids 11 and 15 gives "11,15,"
     * and a count of 2, which passes.
     */
    public void postVote(String type, List<VoteOptionsBean> options,
            int maxOption, int minOption) throws Exception {

        states = adapter.getStates();
        Iterator iter = states.entrySet().iterator();
        if ("1".equals(type)) {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Boolean val = (Boolean) entry.getValue();
                if (val) {
                    option_id = options.get(Integer.parseInt("" + entry.getKey())).getId() + "";
                    isChecked = true;
                }
            }

            // Nothing checked in single mode gives "0" and a toast, and no request is sent.
            if (!isChecked) {
                option_id = 0 + "";
                showToast(R.string.vote_check_empty, 0);
                return;
            }
        } else {
            int index = 0;

            StringBuilder sb = new StringBuilder();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();

                if (val) {
                    try {
                        // A position outside the options list is logged and skipped, but it still
                        // counts toward the bounds.
                        sb.append(options.get(key.intValue()).getId()).append(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    index++;
                }
            }
            option_id = sb.toString();
            if (index > maxOption) {
                showToast(ResourceUtils.getString(R.string.vote_max_options) + maxOption + ResourceUtils.getString(R.string.vote_option), 0);
                return;
            } else if (index < minOption) {
                showToast(ResourceUtils.getString(R.string.vote_min_options) + minOption + ResourceUtils.getString(R.string.vote_option), 0);
                return;
            }
        }

        // An empty id string, such as a multi choice with no boxes checked and minOption 0, ends
        // in the empty-selection toast. Otherwise the trailing comma is removed, so "11,15,"
        // becomes "11,15".
        if (!TextUtils.isEmpty(option_id)) {
            if (option_id.endsWith(",")) {
                option_id = option_id.substring(0, option_id.length() - 1);
            }

            // The request path is chosen in this order: verification code first, then login when
            // required and no token is set, otherwise a direct vote. The verification path
            // disables the button until a verify callback or onVoteFail enables it again.
            if (TextUtils.equals(bean.getIsVerifyCode(), "1")) {
                voteSubmit.setEnabled(false);
                String verifyUrl = ConfigureUtils.getUrl(api_data, "verifycode", null) + "&type=" + id_2;
                VerifyUtil.getVerifyCode(mContext, verifyUrl, bean.getVerify_type(), this, null);
            } else if (TextUtils.equals("1", bean.getIsUserLogin()) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                showToast(R.string.vote_login, 0);
                // Waits 2000 ms so the toast can be seen before the login page opens; the vote is
                // sent only after the login succeeds.
                new Handler() {
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                vote(option_id, null, null);
                            }
                        });
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            } else {
                vote(option_id, null, null);
            }

        } else {
            showToast(R.string.vote_check_empty, 100);
        }
    }

    /**
     * Builds the vote URL from the vote id and option ids. The session id and code are added only
     * when both are present, and the access token whenever the user is logged in. The result
     * arrives in onVoteSuccess or onVoteFail.
     */
    private void vote(String option_id, String ver, String sessionId) {
        if (myProgressDialog != null) {
            myProgressDialog.show();
        }
        voteUrl = ConfigureUtils.getUrl(api_data, "vote") + "&id=" + id_2 + "&option_id=" + option_id;
        if (!TextUtils.isEmpty(ver) && !TextUtils.isEmpty(sessionId)) {
            voteUrl += ("&session_id=" + sessionId + "&verify_code=" + ver);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            voteUrl += ("&access_token=" + Variable.SETTING_USER_TOKEN);
        }

        presenter.vote(mDataRequestUtil, voteUrl);
    }

    /**
     * The offset is the number of options already loaded, and the page size is fixed at 10; with
     * 10 options loaded, the next request uses offset 10.
     */
    @Override
    public void onLoadMore() {
        int offset = options.size();
        moreUrl = ConfigureUtils.getUrl(api_data, "vote_detail") + "&id=" + id_2 + "&offset=" + offset + "&count=10";
        presenter.getMore(mDataRequestUtil, moreUrl);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Loads an image at the same width-filling size as params, 1080 by 648 pixels for a width of
     * 1080.
     */
    private void disPlay360View(String imageUrl, ImageView v) {
        ImageLoaderUtil.loadingImg(mContext, imageUrl, v, Variable.WIDTH, Variable.WIDTH * 36 / 60);
    }

    /**
     * Any reply marks the vote as cast; a toast and the points handling run only when the reply
     * contains "success". The page then reloads in result mode. The dialog is dismissed and the
     * field set to null, so later vote calls show no dialog.
     */
    @Override
    public void onVoteSuccess(String t) {
        isVoted = true;
        try {
            if (t.contains("success")) {
                showToast(R.string.vote_success, 0);
                voteDetailUtil.handlerJifen(VoteJsonUtil.parse(t));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowOption = false;
        loadDataFromNet(false);

        if (myProgressDialog != null) {
            try {
                myProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                myProgressDialog = null;
            }

        }
    }

    /**
     * Re-enables the button disabled by the verification path. The "ErrorCode" field of a JSON
     * error is shown; an empty or unparsable error falls back to a toast that depends on
     * connectivity.
     */
    @Override
    public void onVoteFail(String error) {
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        voteSubmit.setEnabled(true);
        if (TextUtils.isEmpty(error)) {
            if (!Util.isConnected()) {
                showToast(R.string.no_connection, 100);
            } else {
                showToast(R.string.error_connection, 100);
            }
        } else {
            try {
                JSONObject temp = JSONObject.parseObject(error);
                showToast(temp.getString("ErrorCode"));
            } catch (Exception e) {
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }
    }

    /**
     * Parses in more-page mode only when the response passes validation; the loading indicator
     * stops either way.
     */
    @Override
    public void loadMoreSuccess(String t) {
        mListView.stopLoadMore();
        if (ValidateHelper.isHogeValidData(mContext, t)) {
            parseData(t, true, isActivitive && isShowOption);
        }
    }

    @Override
    public void loadMoreFail(String error) {
        mListView.stopLoadMore();
    }

    /**
     * Valid data is cached under netUrl and parsed in the mode saved by loadDataFromNet. The
     * validation listener also saves the response but shows the failure layout.
     */
    @Override
    public void loadNetSuccess(final String t) {
        Util.setVisibility(mRequestLayout, View.GONE);
        if (ValidateHelper.isHogeValidData(mContext, t, new ValidateHelper.IValidateListener() {
            @Override
            public void doNextAction() {
                Util.save(fdb, DBDetailBean.class, t, netUrl);
                Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
            }
        })) {
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
            Util.save(fdb, DBDetailBean.class, t, netUrl);
            parseData(t, false, showOption);
        }

    }

    /**
     * After a toast, the cached response from loadDataFromDB is used when it passes validation;
     * otherwise the failure layout is shown.
     */
    @Override
    public void loadNetFail(String error) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            showToast(R.string.error_connection, 100);
        }

        if (ValidateHelper.isHogeValidData(mContext, dbData)) {
            parseData(dbData, false, showOption);
        } else {
            Util.setVisibility(mRequestLayout, View.GONE);
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
    }

    /**
     * Resumes the vote with the id string postVote stored before asking for the code.
     */
    @Override
    public void onVerifyListener(String verify_code, String session_id) {
        vote(option_id, verify_code, session_id);
    }

    @Override
    public void onVerifyFail() {
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        showToast("验证码获取失败", 100);
        voteSubmit.setEnabled(true);
    }

    /**
     * Re-enables the submit button that the verification path disabled.
     */
    @Override
    public void onVerifyDlgCallBack() {
        voteSubmit.setEnabled(true);
    }
}
