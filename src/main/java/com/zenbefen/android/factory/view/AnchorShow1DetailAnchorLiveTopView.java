/*
 * Top bar shown to the anchor during a live push, with a horizontal audience avatar list, a
 * formatted viewer count and back and close buttons. Both buttons open one confirmation dialog,
 * created on first use, whose submit calls the activity's stopPushAndFinish(true). setData seeds
 * the viewer count from the bean or from an override value. updateAudience raises the count on
 * joins and adds or removes avatars in the adapter. showOrHideChatView toggles the list, the count
 * and the close button together.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.adapter.AnchorShow1DetailAudienceAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class AnchorShow1DetailAnchorLiveTopView extends FrameLayout {

    protected Context mContext;
    protected View root_view;
    protected ModAnchorShowStyle1DetailActivity mActivity;

    private ImageView detail_push_back, push_close;
    private RecyclerView detail_audience_rv;
    private TextView audience_num;

    private int iconHeight, iconWidth;

    /**
     * Created lazily by whichever button is clicked first, then reused for every later click.
     */
    public AnchorShow1Dialog closeDialog;
    private AnchorShowBean detailBean;
    private int audienceNum = -1;//观众人数初始值，使用默认观众人数（替换默认的观众人数）
    private AnchorShow1DetailAudienceAdapter audienceAdapter;

    public AnchorShow1DetailAnchorLiveTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public AnchorShow1DetailAnchorLiveTopView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailAnchorLiveTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns this so calls can be chained; the dialog's submit handler reads mActivity, so this
     * must be set before the user confirms closing.
     */
    public AnchorShow1DetailAnchorLiveTopView setActivity(ModAnchorShowStyle1DetailActivity activity) {
        this.mActivity = activity;
        return this;
    }

    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_push_topview_anchor, null);
        addView(root_view);
        // These sizes are read before initView, which sizes the audience icon with them.
        iconWidth = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width);
        iconHeight = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height);
        initView();
        initListener();
    }

    private void initView() {
        detail_push_back = root_view.findViewById(R.id.anchorshow1_detail_push_back);
        detail_audience_rv = root_view.findViewById(R.id.anchorshow1_detail_audience_rv);
        audience_num = root_view.findViewById(R.id.anchorshow1_audience_num);
        push_close = root_view.findViewById(R.id.anchorshow1_push_close);

        Util.setCompoundDrawables(audience_num, iconWidth, iconHeight, 0);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps the horizontal list filled from its start edge rather than its end.
        manager.setStackFromEnd(false);
        detail_audience_rv.setLayoutManager(manager);

        audienceAdapter = new AnchorShow1DetailAudienceAdapter(mContext);
        detail_audience_rv.setAdapter(audienceAdapter);
        detail_audience_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a right gap of Util.toDip(6) after every avatar item.
                outRect.right = Util.toDip(6);
            }
        });
    }

    private void initListener() {
        push_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (closeDialog == null) {
                    closeDialog = getPusherCloseDialog(mContext);
                }
                closeDialog.show();
            }
        });
        detail_push_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (closeDialog == null) {
                    closeDialog = getPusherCloseDialog(mContext);
                }
                closeDialog.show();
            }
        });
    }

    /**
     * Example: with audienceNum -1 and watch_num "25" the bar shows 25, while with audienceNum 40
     * it shows 40 whatever the bean says.
     */
    public void setData(AnchorShowBean bean, int audienceNum) {
        this.detailBean = bean;
        this.audienceNum = audienceNum;

        int watch_num = ConvertUtils.toInt(bean.getWatch_num());
        watch_num = this.audienceNum != -1 ? this.audienceNum : watch_num;

        setAudienceNum(audience_num, watch_num);
    }

    public AnchorShow1Dialog getPusherCloseDialog(final Context mContext) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        // The dialog texts and click handlers are set in onShow, so initDialog runs again each
        // time the dialog is shown.
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String content = ResourceUtils.getString(mContext, R.string.anchorshow1_push_close);
                String cancel = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String submit = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);

                mCloseDialog.initDialog(content, cancel, submit, new AnchorShow1Dialog.DialogEventClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSubmit() {
                        // Qualified with the outer class so the view's mActivity field is used,
                        // not the method's Context parameter.
                        AnchorShow1DetailAnchorLiveTopView.this.mActivity.stopPushAndFinish(true);
                    }
                });
            }
        });
        return mCloseDialog;
    }

    private void setAudienceNum(TextView detail_audience_num, int watch_num) {
        // Counts above 10000 are shown in units of 万. Example: 12345 gives 1.2345, which
        // ConvertUtils.round cuts to one decimal for "1.2万". Exactly 10000 fails the strict test
        // and is shown as "10000", and negative counts are shown as "0".
        if (watch_num > 10000) {
            String watch_count = ConvertUtils.round((float) (watch_num * 1.0 / 10000), 1) + "万";
            Util.setTextView(detail_audience_num, watch_count);
        } else {
            if (watch_num >= 0) {
                Util.setTextView(detail_audience_num, watch_num + "");
            } else {
                Util.setTextView(detail_audience_num, "0");
            }
        }
    }

    /**
     * Only joins change the count; a leave removes the avatar but never decrements audienceNum.
     */
    public void updateAudience(boolean isAdd, AnchorShowUserInfo entity) {
        if (isAdd) {
            // A negative count means no value has been tracked yet, so it is seeded from the
            // bean's watch_num before incrementing. Example: watch_num "9" becomes 10 after one
            // join. This path reads detailBean, so setData must have run first.
            if (audienceNum < 0) {
                audienceNum = ConvertUtils.toInt(detailBean.getWatch_num());
            }
            audienceNum++;
            setAudienceNum(audience_num, audienceNum);
        }

        // A null entity still updates the count above, but it leaves the avatar list unchanged.
        if (entity == null) {
            return;
        }

        if (audienceAdapter == null) {
            return;
        }

        if (isAdd) {
            audienceAdapter.appendNewData(entity);
        } else {
            audienceAdapter.deleteData(entity);
        }
    }

    /**
     * 隐藏显示聊天View
     *
     * @param flag true 显示 false 隐藏
     **/
    public void showOrHideChatView(boolean flag) {
        // INVISIBLE keeps the hidden views' space so the bar does not shift; the back button stays
        // visible in both states.
        if (flag) {
            Util.setVisibility(detail_audience_rv, View.VISIBLE);
            Util.setVisibility(audience_num, View.VISIBLE);
            Util.setVisibility(push_close, View.VISIBLE);
        } else {
            Util.setVisibility(detail_audience_rv, View.INVISIBLE);
            Util.setVisibility(audience_num, View.INVISIBLE);
            Util.setVisibility(push_close, View.INVISIBLE);
        }
    }
}
