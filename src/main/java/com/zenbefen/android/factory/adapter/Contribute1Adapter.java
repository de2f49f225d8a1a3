/*
 * Binds contribution entries to rows of a list, one inflated layout per row with its widgets
 * cached in a ViewHolder. The constructor reads the module configuration named by sign once and
 * keeps display switches and API settings in fields that getView and the request helpers read
 * later. getView fills the avatar, name, time, status, location, reply, accept, counts and a video
 * thumbnail plus up to three pictures, and wires click handlers for the avatar, delete, the row
 * and the like button. Like and delete send requests to URLs built from api_data and, on success,
 * post an event under sign so other listeners can react.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * List adapter for the contribution style 1 module; the items list and the base row behaviour come
 * from DataListAdapter.
 */
public class Contribute1Adapter extends DataListAdapter {
    private Context mContext;
    private int selectColor;
    /**
     * Configuration map of this module as returned for sign; the display switches, accept tag flag
     * and API map are all read from it.
     */
    private Map<String, String> module_data;
    /**
     * API settings parsed from the "api" entry of module_data, used to build the like and delete
     * URLs; stays null when module_data is null.
     */
    protected Map<String, String> api_data;
    /**
     * Module sign used to look up configuration, to build the detail link, to start login and as
     * the channel for posted events.
     */
    private String sign;
    /**
     * Labels allowed in the list row, such as "state" and "delete". The field is static, so every
     * adapter shares one list and each constructor call replaces it for all of them.
     */
    private static List<String> solidify;
    private boolean isMine;//是否是我的投稿
    private boolean showLike;//点赞功能
    private boolean showReply;//调查回复
    private boolean showClickNum;//显示点击量
    private boolean showDeviceAddr;//是否显示设备名称及地址
    private boolean showAddr;//是否显示地址
    private boolean showFullPicture; //图片完整显示

    /**
     * Set through setOnUserHeaderClickListener; when it is null, tapping an avatar does nothing.
     */
    private OnUserHeaderClickListener onUserClicker;

    public interface OnUserHeaderClickListener {
        void onUserClick(ContributeBean bean);
    }

    /**
     * Reads every display switch once from the module configuration, so changing the configuration
     * later does not affect an adapter already built. Each switch is a string turned into a
     * boolean by ConvertUtils.toBoolean; only showListReplyState defaults to "1", the others
     * default to "0".
     */
    public Contribute1Adapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        this.isMine = isMine;
        module_data = ConfigureUtils.getModuleData(sign);
        // Button background colour from the module data, falling back to "#3d9ac6" when none is
        // set.
        selectColor = ModuleData.getButtonBgColor(module_data, "#3d9ac6");
        showLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showLike", "0"));
        showReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showListReplyState", "1"));
        showClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showClickNum", "0"));
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/LocationAndEquipment_Show", "0"));
        showAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        showFullPicture = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_full_picture", "0"));
        // The label list is read only here, so every later call to getView sees the labels of the
        // most recently built adapter.
        solidify = readModuleSolidify(module_data);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    /**
     * 读取操作标签的显示情况
     */
    public List<String> readModuleSolidify(Map<String, String> module_data) {
        // Stays null if reading or splitting throws, because it is assigned only after split has
        // returned.
        List<String> temp = null;
        try {
            String all = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.contributeLabels, "");
            // Splitting on commas keeps labels in configuration order; an empty setting gives a
            // list with one empty string, so contains("state") and contains("delete") are both
            // false.
            String[] s = all.split(",");
            temp = new ArrayList<>();
            for (String t : s) {
                temp.add(t);
            }
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * Only affects rows inflated after the call, since getView sets the state and delete
     * visibility only when it creates a new row.
     */
    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        // A new row is built only when no recycled view is given; otherwise the ViewHolder stored
        // in the view's tag is reused, and every widget below must be reset because it may still
        // show an earlier item.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.contribute1_item_layout, null);
            holder.contribute_all_head_img = (CircleImageView) view.findViewById(R.id.contribute_all_head_img);
            holder.contribute_all_name = (TextView) view.findViewById(R.id.contribute_all_name);
            holder.contribute_all_time = (TextView) view.findViewById(R.id.contribute_all_time);
            holder.contribute_all_reply = (TextView) view.findViewById(R.id.contribute_all_reply);
            holder.contribute_all_accept = (TextView) view.findViewById(R.id.contribute_all_accept);
            holder.contribute_content = (TextView) view.findViewById(R.id.contribute_content);
            holder.contribute_video_layout = (RelativeLayout) view.findViewById(R.id.contribute_video_layout);
            holder.contribute_list_vimg = (ImageView) view.findViewById(R.id.contribute_list_vimg);
            holder.contribute_list_img_1 = (ImageView) view.findViewById(R.id.contribute_list_img_1);
            holder.contribute_list_img_2 = (ImageView) view.findViewById(R.id.contribute_list_img_2);
            holder.contribute_list_img_3 = (ImageView) view.findViewById(R.id.contribute_list_img_3);
            holder.contribute_all_tag = (TextView) view.findViewById(R.id.contribute_all_tag);
            holder.contribute_all_commentnum = (TextView) view.findViewById(R.id.contribute_all_commentnum);
            holder.contribute_praise_layout = (LinearLayout) view.findViewById(R.id.contribute_praise_layout);
            holder.comment_zan_img = (ImageView) view.findViewById(R.id.comment_zan_img);
            holder.contribute_all_praisenum = (TextView) view.findViewById(R.id.contribute_all_praisenum);
            holder.contribute_all_delete = (TextView) view.findViewById(R.id.contribute_all_delete);
            holder.contribute_all_staue = (ImageView) view.findViewById(R.id.contribute_all_staue);
            holder.contribute_commentNum_iv = (ImageView) view.findViewById(R.id.contribute_commentNum_iv);
            holder.contribute_click_num_tv = (TextView) view.findViewById(R.id.contribute_click_num_tv);
            holder.contribute_all_device = (TextView) view.findViewById(R.id.contribute_all_device);
            holder.contribute_location_layout = (LinearLayout) view.findViewById(R.id.contribute_location_layout);
            holder.contribute_all_address = (TextView) view.findViewById(R.id.contribute_all_address);

            // The device label and location block start visible only when device-and-location
            // display is on; later binding can still hide the location block when an item has no
            // address.
            if (showDeviceAddr) {
                holder.contribute_all_device.setVisibility(View.VISIBLE);
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_all_device.setVisibility(View.GONE);
                holder.contribute_location_layout.setVisibility(View.GONE);
            }

            // State icon and delete button are fixed per inflated row: they show only for the
            // user's own contributions and only when the matching label is configured.
            holder.contribute_all_staue.setVisibility(isMine && solidify.contains("state") ? View.VISIBLE : View.GONE);
            holder.contribute_all_delete.setVisibility(isMine && solidify.contains("delete") ? View.VISIBLE : View.GONE);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // items comes from DataListAdapter and is expected to hold ContributeBean objects at every
        // position.
        final ContributeBean bean = (ContributeBean) items.get(position);
        ImageData pic = bean.getAvatarUrl();

        // Without an avatar the default icon is set, so a recycled row does not keep the previous
        // user's picture.
        if (pic != null) {
            ImageLoaderUtil.loadingImg(mContext, pic.url, holder.contribute_all_head_img, R.drawable.contribute1_user_default_icon, Util.toDip(40), Util.toDip(40));
        } else {
            ThemeUtil.setImageResource(holder.contribute_all_head_img, R.drawable.contribute1_user_default_icon);
        }

        // ContributeJsonUtil picks the display name from the nick name, user name, phone and
        // client values.
        String nickName = ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient());
        holder.contribute_all_name.setText(nickName);
        // update_time is in seconds, so it is multiplied by 1000 for milliseconds; for example
        // "1500" becomes 1,500,000 ms before formatting as "yyyy-MM-dd HH:mm".
        holder.contribute_all_time.setText(DataConvertUtil.getRefrshTime(ConvertUtils.toLong(bean.getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        // Only status 0, 1 and 2 set an icon; any other value leaves whatever icon the recycled
        // row had.
        switch (bean.getStatus()) {
            case 0://待审
                ThemeUtil.setImageResource(holder.contribute_all_staue, R.drawable.contribute1_review);
                break;
            case 1://采纳
                ThemeUtil.setImageResource(holder.contribute_all_staue, R.drawable.contribute1_by);
                break;
            case 2://未通过
                ThemeUtil.setImageResource(holder.contribute_all_staue, R.drawable.contribute1_turn_down);
                break;
        }
        String addr = bean.getAddr();
        // With device display on, the device name is always set and the location block is shown
        // only when the address is non-empty.
        if (showDeviceAddr) {
            //设备名称
            holder.contribute_all_device.setText(bean.getDeviceName());
            //位置信息
            if (!Util.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }
        // Plain address display applies only when device display is off, so the location block is
        // not toggled twice; if both switches are off, the block keeps the GONE set at inflate
        // time.
        if (showAddr && !showDeviceAddr) {
            //位置信息
            if (!Util.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }

        String reply_tag = bean.getReply_tag();
        // A non-empty opinion means the contribution has been answered: the text is red when
        // answered and grey when not, and a non-empty reply_tag replaces the default string in
        // both cases.
        if (!Util.isEmpty(bean.getOpinion())) {//已经回复
            if (!Util.isEmpty(reply_tag)) {
                holder.contribute_all_reply.setText(reply_tag);
            } else {
                holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_replied));
            }
            holder.contribute_all_reply.setTextColor(Color.parseColor("#ef4850"));
        } else {
            if (!Util.isEmpty(reply_tag)) {
                holder.contribute_all_reply.setText(reply_tag);
            } else {
                holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_no_reply));
            }
            holder.contribute_all_reply.setTextColor(Color.parseColor("#999999"));
        }
        // 是否展示采纳标签
        boolean needShowAcceptTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/needShowAcceptTag", "0"));
        // Unlike the other switches, this flag is read from module_data for each bound row;
        // is_accept "1" shows a red accepted label, any other value a grey not-accepted label.
        if (needShowAcceptTag) {
            Util.setVisibility(holder.contribute_all_accept, View.VISIBLE);
            if (TextUtils.equals(bean.getIs_accept(), "1")) {
                holder.contribute_all_accept.setText("已采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#ef4850"));
            } else {
                holder.contribute_all_accept.setText("未采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            Util.setVisibility(holder.contribute_all_accept, View.GONE);
        }

        Util.setText(holder.contribute_click_num_tv, "点击 " + bean.getClick_num());
        Util.setText(holder.contribute_content, bean.getTitle());
        //点赞
        Util.setVisibility(holder.contribute_praise_layout, showLike ? View.VISIBLE : View.GONE);
        //点击量
        Util.setVisibility(holder.contribute_click_num_tv, showClickNum ? View.VISIBLE : View.GONE);
        //调查回复
        Util.setVisibility(holder.contribute_all_reply, showReply ? View.VISIBLE : View.GONE);
        //标签
        holder.contribute_all_tag.setBackgroundDrawable(this.getDrawableOfStroke(Color.parseColor("#999999"), Util.toDip(3)));
        //评论数
        String commentNum = bean.getComm_num();
        // A non-empty count must be an integer string; the number and its icon appear only when
        // the count is above zero, so "0" hides both.
        if (!Util.isEmpty(commentNum) && Integer.parseInt(commentNum) > 0) {
            Util.setText(holder.contribute_all_commentnum, commentNum);
            Util.setVisibility(holder.contribute_all_commentnum, View.VISIBLE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.VISIBLE);
        } else {
            Util.setVisibility(holder.contribute_all_commentnum, View.GONE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.GONE);
        }
        //点赞数
        holder.contribute_all_praisenum.setText(bean.getSupport_num());
        // is_support "1" means the current user has already liked the item, shown with the pressed
        // icon and a red count.
        if (TextUtils.equals("1", bean.getIs_support())) {
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like_pre);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#ef4850"));
        } else {
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#999999"));
        }
        Util.setText(holder.contribute_all_tag, bean.getName());

        // The video block is shown only when videolog is "1" and an index picture exists. Its size
        // comes from the picture count: with two or more pictures it takes a third of (screen
        // width minus 34dp) and 0.74 of that as height, with one picture half of (width minus
        // 29dp) and 150dp high, with none the width minus 24dp.
        if (TextUtils.equals("1", bean.getVideolog()) && !Util.isEmpty(bean.getIndexPic())) {
            // Width and height are written straight into the existing layout params, so they apply
            // when the row is next laid out.
            if (holder.contribute_video_layout.getLayoutParams() != null) {
                holder.contribute_video_layout.getLayoutParams().width = getPicWidth(bean.getPicsList());
                holder.contribute_video_layout.getLayoutParams().height = getPicHeight(bean.getPicsList());
            }
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), holder.contribute_list_vimg, getPicWidth(bean.getPicsList()), getPicHeight(bean.getPicsList()));
            Util.setVisibility(holder.contribute_video_layout, View.VISIBLE);
        } else {
            Util.setVisibility(holder.contribute_video_layout, View.GONE);
        }

        // The video visibility set just above decides the picture layout, so this block must stay
        // after it. One picture uses the wide single size, two pictures use halves or thirds
        // depending on the video, three or more fill three thirds, or only two when a video takes
        // the first slot.
        if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            ArrayList<String> picList = bean.getPicsList();
            if (picList.size() == 1) {
                // The single picture is 150dp high and spans the screen width minus 24dp; with a
                // 1080px screen and 3.0 density that is 1080 - 72 = 1008px.
                show(picList.get(0), holder.contribute_list_img_1, getPicWidth(1), getPicHeigth(1));
                Util.setVisibility(holder.contribute_list_img_2, View.GONE);
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (picList.size() == 2) {
                if (holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                    show(picList.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                    show(picList.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                } else {
                    show(picList.get(0), holder.contribute_list_img_1, getPicWidth(2), getPicHeigth(2));
                    show(picList.get(1), holder.contribute_list_img_2, getPicWidth(2), getPicHeigth(2));
                }
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (picList.size() >= 3 && holder.contribute_video_layout.getVisibility() != View.VISIBLE) {
                // Each third is (screen width minus 34dp) / 3 wide and 0.74 of that high; for
                // 1080px at 3.0 density, (1080 - 102) / 3 = 326 and 326 * 0.74 gives 241.
                show(picList.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                show(picList.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                show(picList.get(2), holder.contribute_list_img_3, getPicWidth(3), getPicHeigth(3));
            } else if (picList.size() >= 3 && holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                show(picList.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                show(picList.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            }
        } else {//不显示图片
            Util.setVisibility(holder.contribute_list_img_1, View.GONE);
            Util.setVisibility(holder.contribute_list_img_2, View.GONE);
            Util.setVisibility(holder.contribute_list_img_3, View.GONE);
        }

        // Every handler is set again on each bind so it captures the bean of the current position
        // rather than that of the row's earlier item.
        holder.contribute_all_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserClicker != null) {
                    onUserClicker.onUserClick(bean);
                }
            }
        });

        holder.contribute_all_delete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The delete request is sent only after the user confirms; cancelling or the other
                // dialog callbacks do nothing.
                MMAlert.showAlert(mContext, null, "是否删除?", "提示", "删除", "", new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String inputText) {
                        delete(bean.getId());
                    }

                    @Override
                    public void onCancelListener(EditText editText) {

                    }

                    @Override
                    public void onClickPreListener(EditText editText) {

                    }
                }, false);
            }
        });
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                // Opens the detail page of this module, passing the item id under "id".
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Detail1", map), "", "", null);
            }
        });


        holder.contribute_praise_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A logged-out user is sent to login after a one second delay, and the like
                // request is made only if login succeeds; a logged-in user likes at once.
                if (!MemberManager.isUserLogin()) {
                    //没有登陆
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    praiseAction(bean.getId());
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 1000);

                } else {
                    //已经登陆
                    praiseAction(bean.getId());
                }
            }
        });
        return view;
    }

    class ViewHolder {
        CircleImageView contribute_all_head_img;
        TextView contribute_all_name;
        TextView contribute_all_time;
        TextView contribute_all_reply;//调查回复
        TextView contribute_all_accept;//采纳状态
        TextView contribute_content;
        RelativeLayout contribute_video_layout;
        ImageView contribute_list_vimg;
        ImageView contribute_list_img_1;
        ImageView contribute_list_img_2;
        ImageView contribute_list_img_3;
        TextView contribute_all_tag;
        TextView contribute_all_commentnum;
        LinearLayout contribute_praise_layout;
        ImageView comment_zan_img;
        TextView contribute_all_praisenum;
        TextView contribute_all_delete;
        ImageView contribute_all_staue;//待审、采纳、未通过
        ImageView contribute_commentNum_iv;//评论数
        TextView contribute_click_num_tv;//点击量
        TextView contribute_all_device;//投稿设备
        LinearLayout contribute_location_layout;//位置信息
        TextView contribute_all_address;//地址信息
    }

    /**
     * Builds a white rounded background with a 2px border in the given colour. The eight radii are
     * the x and y radii of the four corners, all equal to corner.
     */
    public Drawable getDrawableOfStroke(int strokeLineColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadii(new float[]{(float) corner, (float) corner, (float) corner, (float) corner, (float) corner, (float) corner, (float) corner, (float) corner});
        drawable.setStroke(2, strokeLineColor);
        return drawable;
    }

    /**
     * The target size is written into the view's layout params before loading, so the row takes
     * that size even before the image arrives.
     */
    private void show(String url, ImageView imageView, int width, int height) {
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        // Cropped mode sets CENTER_CROP and requests the image at the slot size; full-picture mode
        // passes 0 for both sizes and leaves the scale type as it is.
        if (!showFullPicture) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadingImg(mContext, url, imageView, width, height);
        } else {
            ImageLoaderUtil.loadingImg(mContext, url, imageView, 0, 0);
        }
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same widths as getPicWidth(int) but chosen from the list size: two or more pictures give the
     * third width, one gives the half width, null or empty gives the full width minus 24dp.
     */
    private int getPicWidth(ArrayList<String> picList) {
        int maxWidth = 0;
        if (picList != null && picList.size() > 0) {
            if (picList.size() >= 2) {
                maxWidth = (Variable.WIDTH - Util.dip2px(34)) / 3;
            } else {
                maxWidth = (Variable.WIDTH - Util.dip2px(29)) / 2;
            }
        } else {
            maxWidth = Variable.WIDTH - Util.dip2px(24);
        }
        return maxWidth;
    }

    /**
     * Heights matching getPicWidth(ArrayList): two or more pictures give 0.74 of the third width,
     * one picture or none give 150dp. The division by 3 is integer division before the 0.74
     * factor.
     */
    private int getPicHeight(ArrayList<String> picList) {
        int maxWidth = 0;
        if (picList != null && picList.size() > 0) {
            if (picList.size() >= 2) {
                maxWidth = (int) ((Variable.WIDTH - Util.dip2px(34)) / 3 * 0.74);
            } else {
                maxWidth = Util.toDip(150);
            }
        } else {
            maxWidth = Util.toDip(150);
        }
        return maxWidth;
    }

    private void praiseAction(String id) {
        // The content id is appended to the configured contribute_support URL; the same request
        // likes or unlikes, and the server reply says which.
        String url = ConfigureUtils.getUrl(api_data, "contribute_support") + "&content_id=" + id;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jon) {
                // Only a response that ValidateHelper accepts is parsed; "liked" and "canceled"
                // both show a toast and post success_praise under sign, and any other data value
                // is ignored without feedback.
                if (ValidateHelper.isHogeValidData(mContext, jon)) {
                    try {
                        JSONObject object = new JSONObject(jon);
                        String data = object.getString("data");
                        if (!Util.isEmpty(data) && TextUtils.equals("liked", data)) {
                            CustomToast.showToast(mContext, "点赞成功", 0);
                            EventUtil.getInstance().post(sign, "success_praise", null);
                        } else if (!Util.isEmpty(data) && TextUtils.equals("canceled", data)) {
                            CustomToast.showToast(mContext, "取消点赞成功", 0);
                            EventUtil.getInstance().post(sign, "success_praise", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);

    }

    private void delete(String id) {
        // The item id is appended to the configured contribute_delete URL as the id parameter.
        String url = ConfigureUtils.getUrl(api_data, "contribute_delete") + "&id=" + id;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jon) {
                if (ValidateHelper.isHogeValidData(mContext, jon)) {
                    try {
                        JSONObject object = new JSONObject(jon);
                        String code = object.getString("code");
                        // Only code "1" counts as success; the adapter does not remove the row
                        // itself but posts contribute_delete under sign so listeners can reload
                        // the list.
                        if (!Util.isEmpty(code) && TextUtils.equals("1", code)) {
                            CustomToast.showToast(mContext, "删除成功", 0);
                            EventUtil.getInstance().post(sign, "contribute_delete", null);
                        } else {
                            CustomToast.showToast(mContext, "删除失败", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, "删除失败", 0);
            }
        });
    }

    /**
     * Slot width from the number of pictures in a row: 1 is the full width minus 24dp, 2 is half
     * of the width minus 29dp, any other number is a third of the width minus 34dp. The extra dp
     * per split leaves room for the gaps between slots.
     */
    private int getPicWidth(int picNum) {
        int maxWidth;
        if (picNum == 1) {
            maxWidth = Variable.WIDTH - Util.dip2px(24);
        } else if (picNum == 2) {
            maxWidth = (Variable.WIDTH - Util.dip2px(29)) / 2;
        } else {
            maxWidth = (Variable.WIDTH - Util.dip2px(34)) / 3;
        }
        return maxWidth;
    }

    /**
     * Slot height from the number of pictures: 1 or 2 give a fixed 150dp, any other number gives
     * 0.74 of the third width so three tiles keep the same shape.
     */
    private int getPicHeigth(int picNum) {
        int maxHeight;
        if (picNum == 1 || picNum == 2) {
            maxHeight = Util.toDip(150);
        } else {
            maxHeight = (int) ((Variable.WIDTH - Util.dip2px(34)) / 3 * 0.74);
        }
        return maxHeight;
    }

    /**
     * Replaces any earlier listener; passing null turns off avatar clicks.
     */
    public void setOnUserHeaderClickListener(OnUserHeaderClickListener onUserClicker) {
        this.onUserClicker = onUserClicker;
    }
}
