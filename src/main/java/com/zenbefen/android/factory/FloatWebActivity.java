/*
 * Hosts a web page in a floating panel whose size, position, margins and header are read from
 * query parameters on the page URL. onDataInited splits the query into urlParamsMap and puts
 * HIDE_ACTIONBAR into the bundle it passes to the base class. initStyle then turns the map into
 * layout sizes, a gravity and a header style. Style 0 keeps a bare panel with one close button,
 * chosen by alignment. Styles 1 and 2 inflate a header stub, restyle the content container and
 * supply their own close action. Style 2 also shows member info decoded from the URL, and its
 * avatar and chat taps post that info as a web event and close the panel.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WebInfoCallBack;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮窗网页，尺寸、对齐和Header样式由URL参数决定
 */
public class FloatWebActivity extends WebBaseActivity {

    /**
     * Only the stub chosen by headerStyle is inflated, so the header fields of the other style
     * stay null.
     */
    private ViewStub viewStubHeader1, viewStubHeader2;
    private RelativeLayout web_root_layout;
    private RelativeLayout web_content_layout;
    private ImageView web_bottom_close,web_action_back;
    /**
     * All three views close or step back; style 0 shows exactly one of web_bottom_close and
     * web_close.
     */
    private LinearLayout web_close;

    //Header 样式类型
    private int headerStyle = 0;

    //===================Header style 1 start==========================
    private TextView header1Title;
    //===================Header style 1 end============================
    //===================Header style 2 start==========================
    private ImageView header2Avatar;
    private TextView header2Name, header2Address, header2Chat;
    //===================Header style 2 end============================

    private static final String PARAMS_memberInfo = "memberInfo";
    private static final String PARAMS_headerType = "headerType";
    /**
     * Set only by initSize. A value of zero or less becomes MATCH_PARENT in initStyle.
     */
    private int paramsWidth, paramsHeight;
    /**
     * Pixel values from the URL. They are applied only in style 0, and only when greater than
     * zero.
     */
    private int horizonMargin, verticalMargin;
    /**
     * Gravity flags chosen by initGravity. The value stays 0 when the URL has no query.
     */
    private int customPosition;

    private Map<String, String> urlParamsMap;
    /**
     * Parsed from the memberInfo parameter in style 2. jsAction does nothing while it is null or
     * empty.
     */
    private JSONObject memberData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutInflater.inflate(R.layout.web_float_layout, null));

        setWebBackEnable(false);

        //Activity容器背景
        web_root_layout = (RelativeLayout) findViewById(R.id.web_root_layout);
        //Fragment容器背景
        web_content_layout = (RelativeLayout) findViewById(R.id.web_content_layout);

        web_bottom_close = (ImageView) findViewById(R.id.web_bottom_close);
        web_close = (LinearLayout) findViewById(R.id.web_close);
        web_action_back=(ImageView)findViewById(R.id.web_action_back);

        viewStubHeader1 = (ViewStub) findViewById(R.id.header_style1_layout);
        viewStubHeader2 = (ViewStub) findViewById(R.id.header_style2_layout);

        // initStyle uses urlParamsMap as filled by onDataInited. If the map is still null, the
        // panel is full size with gravity 0 and header style 0.
        initStyle();
        initListener();
    }

    private void initListener() {
        web_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });
        web_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });
        web_action_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                actionGoBack();
            }
        });

        // The page callbacks are attached only when the base fragment is an X5OutLinkFragment.
        if (mFragment instanceof X5OutLinkFragment) {
            ((X5OutLinkFragment) mFragment).setWebInfoCallBack(new WebInfoCallBack() {
                @Override
                public void onPageStarted(X5BridgeWebView webView, String url) {
                }

                @Override
                public void onTitleChange(X5BridgeWebView webView) {
                    // Keeps the style 1 header title in step with the page title.
                    Util.setText(header1Title, webView.getTitle());

                }

                @Override
                public void onPageFinished(X5BridgeWebView webView, String url) {
                    // The back arrow is shown only for header styles 1 and 2, and only while the
                    // web view has history to go back to.
                    if (headerStyle != 0) {
                        Util.setVisibility(web_action_back,webView.canGoBack());
                    }
                }
            });
        }
    }

    @Override
    protected void onDataInited(Bundle bundle) {
        //将URL上的参数解析出来
        boolean isContain = url.contains("?");
        if (isContain) {
            // Everything after the first '?' is passed to Go2Util.parseParams; for
            // page?headerType=2 that is headerType=2. With no '?' urlParamsMap stays null.
            int position = url.indexOf("?");
            String params = url.substring(position + 1);
            urlParamsMap = Go2Util.parseParams(params);
        }
        //隐藏工具栏
        bundle.putString("HIDE_ACTIONBAR", "1");
        super.onDataInited(bundle);
    }

    /**
     * 样式初始化
     */

    private void initStyle() {
        // Without URL parameters, sizes, margins and customPosition keep their zero defaults and
        // headerStyle stays 0.
        if (urlParamsMap != null) {
            //初始化尺寸
            initSize();
            //初始化对齐
            initGravity();
            //初始化Header显示类型
            String headerType = urlParamsMap.get(PARAMS_headerType);
            // 0 is given as the fallback, which selects the plain style.
            headerStyle = ConvertUtils.toInt(headerType, 0);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_content_layout.getLayoutParams();
        //宽度
        params.width = paramsWidth > 0 ? paramsWidth : RelativeLayout.LayoutParams.MATCH_PARENT;
        //高度
        params.height = paramsHeight > 0 ? paramsHeight : RelativeLayout.LayoutParams.MATCH_PARENT;

        web_content_layout.setLayoutParams(params);

        // The root's gravity places the content panel on screen.
        web_root_layout.setGravity(customPosition);

        // Values other than 1 and 2 fall back to the plain style.
        switch (headerStyle) {
            case 1:
                initStyle1();
                break;
            case 2:
                initStyle2();
                break;
            default:
                initStyleNormal();
                break;
            }
    }

    private void initStyleNormal() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_content_layout.getLayoutParams();

        if (horizonMargin > 0) {
            //左边距和右边距都设置为水平边距
            params.leftMargin = horizonMargin;
            params.rightMargin = horizonMargin;
        }

        if (verticalMargin > 0) {
            //上边距和下边距都设置为垂直边距
            params.topMargin = verticalMargin;
            params.bottomMargin = verticalMargin;
        }
        web_content_layout.setLayoutParams(params);

        // Only these three bottom gravities count as bottom-aligned. Plain Gravity.BOTTOM, which
        // initGravity uses for a missing or unknown position, is not one of them.
        boolean alignBottom = customPosition == Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL || customPosition == Gravity.START + Gravity.BOTTOM ||
                customPosition == Gravity.END + Gravity.BOTTOM;
        //靠底部时使用顶部关闭按钮，否则使用底部关闭按钮
        if (!alignBottom) {
            // A panel that is not bottom-aligned shows the close button below it; a bottom-aligned
            // one shows web_close instead.
            Util.setVisibility(web_bottom_close, View.VISIBLE);
            Util.setVisibility(web_close, View.GONE);
        } else {
            Util.setVisibility(web_bottom_close, View.GONE);
            Util.setVisibility(web_close, View.VISIBLE);
        }
    }

    private void initStyle1() {
        // Style 1 sets the outer panel background here and the inner container background in
        // initContentLayout.
        web_content_layout.setBackgroundResource(R.drawable.web_background_style1);
        initContentLayout(R.drawable.web_content_bg_style1);

        // A ViewStub can be inflated only once; initStyle, the only caller, runs once from
        // onCreate.
        View view = viewStubHeader1.inflate();
        header1Title = (TextView) view.findViewById(R.id.header_style1_info_title);
        view.findViewById(R.id.header_style1_action_close).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });
    }

    private void initStyle2() {
        web_content_layout.setBackgroundResource(R.drawable.web_background_style2);
        initContentLayout(R.drawable.web_content_bg_style2);
        View view = viewStubHeader2.inflate();
        header2Avatar = (ImageView) view.findViewById(R.id.header_style2_avatar);
        header2Name = (TextView) view.findViewById(R.id.header_style2_info_name);
        header2Address = (TextView) view.findViewById(R.id.header_style2_address);
        header2Chat = (TextView) view.findViewById(R.id.header_style2_action_chat);

        // Member info is optional. Without it the header views keep their layout defaults and
        // jsAction stays inactive.
        if (urlParamsMap != null) {
            String memberInfo = urlParamsMap.get(PARAMS_memberInfo);
            if (!TextUtils.isEmpty(memberInfo)) {
                try {
                    //参数值经过URL编码，需先解码
                    final String decodeMemberInfo = URLDecoder.decode(memberInfo, "UTF-8");
                    memberData = new JSONObject(decodeMemberInfo);
                    String header2AvatarStr = JsonUtil.parseJsonBykey(memberData, "user_head_url");
                    ImageLoaderUtil.loadingImg(mContext, header2AvatarStr, header2Avatar);
                    String header2NameStr = JsonUtil.parseJsonBykey(memberData, "nick_name");
                    header2Name.setText(header2NameStr);
                    String header2Address2Str = JsonUtil.parseJsonBykey(memberData, "address_name");
                    header2Address.setText(header2Address2Str);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        view.findViewById(R.id.header_style2_action_close).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });

        header2Avatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Event type "3" is for the avatar and "4" for chat; both go through jsAction.
                jsAction("3");
            }
        });

        header2Chat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                jsAction("4");
            }
        });
    }

    /**
     * Shared by styles 1 and 2. It gives web_container the style's background, 12 dp side margins,
     * a 10 dp bottom margin and 12 dp padding, then positions the back arrow.
     */
    private void initContentLayout(int bgResource) {
        RelativeLayout web_container = (RelativeLayout) findViewById(R.id.web_container);
        web_container.setBackgroundResource(bgResource);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_container.getLayoutParams();

        //左右边距均为12dp
        int margin = SizeUtils.dp2px(12);
        params.leftMargin = margin;
        params.rightMargin = margin;
        //底边距为10dp
        params.bottomMargin = SizeUtils.dp2px(10);
        web_container.setLayoutParams(params);

        //容器四周pading 12 dp 开始
        int padding = SizeUtils.dp2px(12);
        web_container.setPadding(padding, padding, padding, padding);
        //容器内边框 额外 留15 dp 空间
        int buttonPadding = SizeUtils.dp2px(15);
        RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) web_action_back.getLayoutParams();
        // The arrow ends up 12 + 15 = 27 dp from the top and 12 dp from the left.
        bParams.topMargin=margin+buttonPadding;
        bParams.leftMargin=margin;
        web_action_back.setLayoutParams(bParams);

    }

    private void jsAction(String eventType) {
        // Nothing is posted, and the panel stays open, unless member info was parsed into a
        // non-empty object.
        if (this.memberData != null && this.memberData.length() > 0) {
            JSONObject gameEventInfo = new JSONObject();
            try {
                gameEventInfo.put("memberInfo", this.memberData);
                gameEventInfo.put("event_type", eventType);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // The payload carries the whole member object plus event_type, and the panel closes
            // right after posting.
            EventUtil.getInstance().post("web", "action_web_gameEvent", gameEventInfo.toString());
            this.finish();
        }
    }

    /**
     * 获取组件尺寸相关数据
     */
    private void initSize() {

        // Percent keys win over custom pixel keys when both are present. Percents are fractions of
        // the screen: widthPercent 0.8 with Variable.WIDTH 1080 gives 864 px, and a non-positive
        // percent gives MATCH_PARENT.
        if (urlParamsMap.containsKey("widthPercent") || urlParamsMap.containsKey("heightPercent")) {
            float widthPercent = ConvertUtils.toFloat(urlParamsMap.get("widthPercent"));
            float heightPercent = ConvertUtils.toFloat(urlParamsMap.get("heightPercent"));

            paramsWidth = widthPercent > 0 ? (int) (Variable.WIDTH * widthPercent) : RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsHeight = heightPercent > 0 ? (int) (Variable.HEIGHT * heightPercent) : RelativeLayout.LayoutParams.MATCH_PARENT;

        } else if (urlParamsMap.containsKey("customWidth") || urlParamsMap.containsKey("customHeight")) {
            // Custom sizes are taken as pixels, and initStyle turns a value of 0 or less into
            // MATCH_PARENT.
            paramsWidth = ConvertUtils.toInt(urlParamsMap.get("customWidth"));
            paramsHeight = ConvertUtils.toInt(urlParamsMap.get("customHeight"));
        }

        // Both margins are read only when their key is present; otherwise they stay 0 and are not
        // applied.
        if (urlParamsMap.containsKey("horizontalMargin")) {
            horizonMargin = ConvertUtils.toInt(urlParamsMap.get("horizontalMargin"));
        }

        if (urlParamsMap.containsKey("verticalMargin")) {
            verticalMargin = ConvertUtils.toInt(urlParamsMap.get("verticalMargin"));

        }
    }

    /**
     * 初始化对齐方式
     */
    private void initGravity() {
        int gravity;
        String customGravity = urlParamsMap.get("customPosition");
        // Gravity.BOTTOM is the fallback for a missing or unrecognised customPosition.
        gravity = Gravity.BOTTOM;
        if (!TextUtils.isEmpty(customGravity)) {
            switch (customGravity) {
                case "top":
                    // Adding these Gravity flags equals OR-ing them, since each pair uses
                    // different bits.
                    gravity = Gravity.TOP + Gravity.CENTER_HORIZONTAL;
                    break;
                case "bottom":
                    gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
                    break;
                case "centerGrows":
                    gravity = Gravity.CENTER;
                    break;
                case "topLeft":
                    gravity = Gravity.TOP + Gravity.START;
                    break;
                case "centerLeft":
                    gravity = Gravity.CENTER_VERTICAL + Gravity.START;
                    break;
                case "bottomLeft":
                    gravity = Gravity.BOTTOM + Gravity.START;
                    break;
                case "topRight":
                    gravity = Gravity.TOP + Gravity.END;
                    break;
                case "centerRight":
                    gravity = Gravity.CENTER_VERTICAL + Gravity.END;
                    break;
                case "bottomRight":
                    gravity = Gravity.BOTTOM + Gravity.END;
                    break;
            }
        }
        customPosition = gravity;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the panel close without a transition.
        overridePendingTransition(0,0);
    }
}
