/*
 * Binds a list of vote options to rows that show either a choice control (radio or checkbox) or a
 * result bar with a count or percentage. getView fills each row from the shared items list, the
 * selection map states and curr_position, the one option whose media panel is expanded. Selection
 * changes, submit-button visibility, header hiding, video and picture playback are passed out as
 * messages on the caller's handler. In result mode each bound row registers its progress bar in
 * pb_list and restarts a Timer whose ticks, delivered through mHandler, raise every registered bar
 * from 0 to 100 in steps of 5. showResultOption and showOption(true) swap the option list out and
 * back in place.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VoteDetailUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VoteAdapter extends BaseAdapter {
    private Context context;
    private List<VoteOptionsBean> items;
    /**
     * True shows the selectable controls; false shows result bars. getView reads it on every bind,
     * so changing it takes effect only after notifyDataSetChanged.
     */
    private boolean showOption = true;
    private String type;//1:单选 2:多选
    /**
     * Progress drawables and text colours, indexed by row position; loadDrawable keeps both at
     * least as long as the option list.
     */
    private ArrayList<Drawable> drawable_list = new ArrayList<>();
    private ArrayList<Integer> color_list = new ArrayList<>();
    /**
     * Selected rows keyed by position; only true values are meant to count, and a missing key
     * reads as unchecked in getView.
     */
    private HashMap<Integer, Boolean> states = new HashMap<>();
    /**
     * Divisor for each option's share of the votes, set by the constructor or updateTotal.
     */
    private int total = 1;
    private int main_color;
    private RelativeLayout.LayoutParams option_params;
    private RelativeLayout.LayoutParams progress_bg_params;
    /**
     * Position of the row whose media panel is open, or -1 when none is.
     */
    private int curr_position = -1;
    private Handler handler;
    /**
     * Receives a two-view array (brief text, more arrow) posted from getView and shows the arrow
     * once the brief is laid out with more than two lines.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                View[] objects = (View[]) msg.obj;
                TextView textView = (TextView) objects[0];
                if (textView.getLineCount() > 2) {
                    objects[1].setVisibility(View.VISIBLE);
                }
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    };

    private LinearLayout.LayoutParams lp;
    private ProgressBar progressBar;
    /**
     * Progress bars of result rows bound since the last finished animation, keyed by position;
     * mHandler advances them and clears the map at 100.
     */
    private Map<Integer, ProgressBar> pb_list = new HashMap<>();
    /**
     * 1 shows the count, 2 shows count and percent, any other value shows only the percent; 2 also
     * narrows the bar background.
     */
    private int show_percent_count;
    /**
     * Only the string "0" turns on the abbreviated 万 format for large counts; null or anything
     * else shows raw counts.
     */
    private String displaySpecificValues;
    /**
     * Unit appended after a count; setMoudle_data switches it between the resource string and 赞.
     */
    private String ticketOrLike;

    @SuppressLint("HandlerLeak")
    public VoteAdapter(Context context, List<VoteOptionsBean> items, boolean show, String type, int total, Handler handler, int show_person_count) {
        // With a null list the constructor returns before setting any field, so getCount reports 0
        // and nothing else is initialised.
        if (items == null)
            return;
        this.context = context;
        this.items = items;
        this.showOption = show;
        this.type = type;
        this.total = total;
        this.handler = handler;
        this.show_percent_count = show_person_count;

        // Media image size with a 60:36 aspect; for a screen width of 1080 this is 1080 × 648.
        option_params = new RelativeLayout.LayoutParams(
                Variable.WIDTH, Variable.WIDTH * 36 / 60);
        // Bar background width: for count-and-percent mode it is WIDTH × (0.45 + (DESITY −
        // 1.5)/30), e.g. 1080 × 0.5 = 540 at density 3; otherwise 1080 × 0.6 = 648. Height is 5
        // density units, 15 px at density 3.
        progress_bg_params = new RelativeLayout.LayoutParams(
                (int) (Variable.WIDTH * (show_percent_count == 2 ? (0.45 + (Variable.DESITY - 1.5f) / 30) : 0.6)),
                (int) (Variable.DESITY * 5));
        progress_bg_params.addRule(RelativeLayout.CENTER_VERTICAL);

        // Needed before the first bind because getView indexes drawable_list and color_list by
        // position.
        loadDrawable(items.size());

        main_color = ModuleData.getMainColor();
        ticketOrLike = ResourceUtils.getString(R.string.vote_ticket);
    }

    public void setMoudle_data(Map<String, String> mMap) {
        // Reads the "attrs/ticketOrLike" module setting; only rows bound after this call pick up
        // the new unit.
        boolean like = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(mMap, "attrs/ticketOrLike", ""));
        if (like) {
            ticketOrLike = "赞";
        } else {
            ticketOrLike = ResourceUtils.getString(R.string.vote_ticket);
        }
    }

    @SuppressLint("HandlerLeak")
    public VoteAdapter(Context context, List<VoteOptionsBean> items, boolean show
            , String type, int total, Handler handler, int show_person_count, String displaySpecificValues) {
        // Same as the base constructor, plus the flag that decides whether counts above 10000 are
        // abbreviated.
        this(context, items, show, type, total, handler, show_person_count);
        this.displaySpecificValues = displaySpecificValues;
    }

    /**
     * Switches between choosing and result mode, telling the caller to show or hide the submit
     * button, then rebinds every row.
     */
    public void showOption(boolean show) {
        this.showOption = show;
        if (show) {
            // Restores the options saved by showResultOption, copying them back into the same list
            // object so the caller's reference stays valid.
            if (lastItems != null && lastItems.size() > 0) {
                items.clear();
                items.addAll(lastItems);
                lastItems = null;
            }
            handler.sendEmptyMessage(VoteDetailUtil.VOTE_SHOW_SUBMITBN);
        } else
            handler.sendEmptyMessage(VoteDetailUtil.VOTE_HIDE_SUBMITBN);

        notifyDataSetChanged();
    }

    private List<VoteOptionsBean> lastItems;

    /**
     * Shows result rows for a separate result list while keeping the current options in lastItems
     * for a later showOption(true).
     */
    public void showResultOption(List<VoteOptionsBean> result) {
        showOption = false;
        // An empty or null result falls back to result mode over the current options, which also
        // hides the submit button.
        if (result == null || result.size() <= 0) {
            showOption(false);
        } else if (items != null) {
            // Copy first, because items is then cleared and refilled in place with the result
            // entries.
            lastItems = new ArrayList<>();
            lastItems.addAll(items);
            items.clear();
            items.addAll(result);
            handler.sendEmptyMessage(VoteDetailUtil.VOTE_HIDE_SUBMITBN);
            notifyDataSetChanged();
        }
    }

    public void updateTotal(int total) {
        this.total = total;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: children are looked up once per inflated row and cached in
        // its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.vote_detail_list_item, null);
            holder.option_radio = (RadioButton) convertView
                    .findViewById(R.id.option_radio);
            holder.option_check_box = (CheckBox) convertView
                    .findViewById(R.id.option_check_box);
            holder.option_index = (TextView) convertView
                    .findViewById(R.id.option_index);
            holder.option_title = (TextView) convertView
                    .findViewById(R.id.option_title);
            holder.option_p_more = (ImageView) convertView
                    .findViewById(R.id.option_p_more);
            holder.option_brief = (TextView) convertView
                    .findViewById(R.id.option_brief);
            holder.option_progress_layout = (RelativeLayout) convertView
                    .findViewById(R.id.option_progress_layout);
            holder.option_progressBar = (ProgressBar) convertView
                    .findViewById(R.id.option_progressBar);
            holder.option_progress_bg = (LinearLayout) convertView
                    .findViewById(R.id.option_progress_bg);
            holder.option_progressTxt = (TextView) convertView
                    .findViewById(R.id.option_progressTxt);
            holder.option_progress_percent = (TextView) convertView
                    .findViewById(R.id.option_progress_percent);
            holder.option_media_layout = (LinearLayout) convertView
                    .findViewById(R.id.option_media_layout);
            holder.option_title_layout = (LinearLayout) convertView
                    .findViewById(R.id.option_title_layout);
            holder.option_p_index = (ImageView) convertView
                    .findViewById(R.id.option_p_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners below capture this position, so each bind replaces the listeners left by the
        // row's previous use.
        final VoteOptionsBean obj = items.get(position);

        if (showOption) {
            Util.setVisibility(holder.option_progress_layout, View.GONE);
            // Type "1" is single choice; every other value, including null, gets checkboxes.
            if (TextUtils.equals(type, "1")) {
                final ViewHolder holder2 = holder;
                holder.option_radio.setVisibility(View.VISIBLE);
                holder.option_check_box.setVisibility(View.GONE);
                holder.option_radio.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Single choice keeps at most one entry: the map is emptied, the clicked
                        // row recorded, and the rebind unchecks all other radios.
                        states.clear();
                        states.put(position, holder2.option_radio.isChecked());
                        handler.sendEmptyMessage(VoteDetailUtil.VOTE_UPDATE_SUBMITBN);
                        notifyDataSetChanged();
                    }
                });
                // The radio state always comes from states, so a recycled view never keeps the
                // check of the row it showed before.
                holder.option_radio.setChecked(states.get(position) == null ? false : states.get(position));
            } else {
                Util.setVisibility(holder.option_radio, View.GONE);
                Util.setVisibility(holder.option_check_box, View.VISIBLE);
                // The listener is attached before setChecked, so a change caused by recycling
                // calls it with this row's own stored value and leaves states unchanged apart from
                // an extra update message.
                holder.option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Unchecking removes the key rather than storing false, so states holds
                        // only selected rows.
                        if (!isChecked) {
                            states.remove(position);
                        } else {
                            states.put(position, isChecked);
                        }
                        handler.sendEmptyMessage(VoteDetailUtil.VOTE_UPDATE_SUBMITBN);
                    }
                });
                holder.option_check_box.setChecked(states.get(position) == null ? false : states.get(position));
            }
        } else {
            // Result mode hides both controls and sizes the coloured bar as a fraction of the
            // background width.
            holder.option_radio.setVisibility(View.GONE);
            holder.option_check_box.setVisibility(View.GONE);

            Util.setVisibility(holder.option_progress_layout, View.VISIBLE);
            // Share in percent; for 50 of 200 votes this is 25.0, and with a 540 px background the
            // bar becomes 135 px wide.
            float width = (obj.getTotal() / (total * 1.0f)) * 100;
            lp = new LinearLayout.LayoutParams(
                    (int) (progress_bg_params.width * width / 100)
                    , (int) (Variable.DESITY * 5));
            holder.option_progress_bg.setLayoutParams(progress_bg_params);
            lp.gravity = Gravity.CENTER_VERTICAL;
            holder.option_progressBar.setLayoutParams(lp);
            // Depends on loadDrawable having filled at least getCount entries.
            holder.option_progressBar.setProgressDrawable(drawable_list
                    .get(position));
            holder.option_progressTxt.setTextColor(color_list.get(position));
            // Registers the bar so the running animation raises its progress; the last view bound
            // for a position wins.
            pb_list.put(position, holder.option_progressBar);

            // Overrides the per-position colour set just above with the module's main colour for
            // both texts.
            holder.option_progressTxt.setTextColor(main_color);
            holder.option_progress_percent.setTextColor(main_color);
            String total_text = "";
            int total_int = obj.getTotal();
            // Appending "" turns a null flag into "null", so only an explicit "0" reaches the
            // abbreviation branch.
            if("0".equals(displaySpecificValues + "")){
                // Counts above 10000 are divided by 10000 and rounded to one decimal, e.g. 12345
                // gives ConvertUtils.round(1.2345, 1) followed by 万; exactly 10000 stays as
                // "10000", and a negative count leaves the text empty.
                if (total_int > 10000) {
                    total_text = (ConvertUtils.round((float) (1.0 * total_int / 10000), 1)) + "万";
                } else if (total_int >= 0) {
                    total_text = total_int + "";
                }
            }else{
                total_text = total_int + "";
            }

            if (show_percent_count == 1) {
                holder.option_progressTxt.setText(total_text + ticketOrLike);
            } else if (show_percent_count == 2) {
                holder.option_progressTxt.setText(total_text + ticketOrLike);
                // Rounds the share to two decimals: 33.3333 becomes Math.round(3333.33) = 3333,
                // then 33.33.
                holder.option_progress_percent.setText((Math.round(width * 100) / 100f) + "%");
            } else {
                holder.option_progressTxt.setText((Math.round(width * 100) / 100f) + "%");
            }

            // Every result row bound here restarts the animation timer, cancelling the previous
            // one, so destory only needs to cancel the latest one.
            handlerVoteResult();
        }

        // A collapsed brief is limited to two lines; showMedia lifts the limit for the expanded
        // row.
        if (!Util.isEmpty(obj.getDescribes())) {
            holder.option_brief.setMaxLines(2);
            holder.option_brief.setText(obj.getDescribes());
            holder.option_brief.setVisibility(View.VISIBLE);
        } else {
            holder.option_brief.setVisibility(View.GONE);
        }

        holder.option_title.setText(obj.getTitle());
        holder.option_index.setText((position + 1) + ".");

        // Expanded state is restored from curr_position on every bind, so scrolling keeps the open
        // panel and its up arrow.
        if (curr_position == position) {
            ThemeUtil.setImageResource(context,
                    holder.option_p_more, R.drawable.vote_more_up_2x);
            showMedia(holder.option_media_layout, holder.option_brief, obj);
        } else {
            ThemeUtil.setImageResource(context,
                    holder.option_p_more, R.drawable.vote_more_down_2x);
            hideMedia(holder.option_media_layout, holder.option_brief);
        }

        // getLineCount is still 0 on a freshly bound view, so text-only rows start with the arrow
        // hidden and handler2 decides later.
        if (!existMedia(obj) && holder.option_brief.getLineCount() <= 2) {
            holder.option_p_more.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(obj.getDescribes())) {
                // Line count is only known after layout, so re-check shortly afterwards
                Message msg = new Message();
                msg.obj = new View[]{holder.option_brief,
                        holder.option_p_more};
                handler2.sendMessageDelayed(msg, 100);
            }
        } else {
            holder.option_p_more.setVisibility(View.VISIBLE);
        }
        // Optional thumbnail, loaded at 60 × 60 dip.
        if (!TextUtils.isEmpty(obj.getPictureInfo())) {
            Util.setVisibility(holder.option_p_index, View.VISIBLE);
            ImageLoaderUtil.loadingImg(context,obj.getPictureInfo(),holder.option_p_index,Util.toDip(60),Util.toDip(60));
        } else {
            Util.setVisibility(holder.option_p_index, View.GONE);
        }
        final ViewHolder holder2 = holder;
        // A tap on the title row toggles media only when the row's more arrow is visible, i.e.
        // there is something to expand.
        holder.option_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View morView = v.findViewById(R.id.option_p_more);
                if (null != morView && morView.getVisibility() == View.VISIBLE) {
                    changeMediaState(morView, position, holder2);
                }
            }
        });

        holder.option_p_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMediaState(v, position, holder2);
            }
        });
        return convertView;
    }

    /**
     * Counts as media when any of the linked title, audio URL or video URL is non-empty, or when a
     * picture list exists even if it is empty.
     */
    private boolean existMedia(VoteOptionsBean obj) {
        if (!TextUtils.isEmpty(obj.getP_title())
                || !TextUtils.isEmpty(obj.getAudioUrl())
                || !TextUtils.isEmpty(obj.getVideoUrl())
                || obj.getPicArr() != null)
            return true;

        return false;
    }

    /**
     * Toggles the media panel of one row; at most one panel is open, tracked by curr_position and
     * the old* view references.
     */
    private void changeMediaState(View view, int position, ViewHolder holder) {
        // Stops the audio service on every toggle so playback from a previously open panel ends.
        context.stopService(new Intent(context, AudioService.class));
        if (curr_position != position) {
            curr_position = position;
            showMedia(holder.option_media_layout, holder.option_brief, items.get(position));
            ThemeUtil.setImageResource(context,
                    (ImageView) view, R.drawable.vote_more_up_2x);

            // Collapses the previously opened row, if its views are still recorded, before
            // remembering the newly opened one.
            if (oldMediaLayout != null && oldMoreView != null) {
                ThemeUtil
                        .setImageResource(
                                context,
                                oldMoreView,
                                R.drawable.vote_more_down_2x);
                hideMedia(oldMediaLayout, old_option_brief);
            }
            oldMoreView = (ImageView) view;
            oldMediaLayout = holder.option_media_layout;
            old_option_brief = holder.option_brief;
            handler.sendEmptyMessage(VoteDetailUtil.VOTE_HIDE_HEADER);
        } else {
            oldMediaLayout = null;
            old_option_brief = null;
            ThemeUtil.setImageResource(context, (ImageView) view,
                    R.drawable.vote_more_down_2x);
            curr_position = -1;
            hideMedia(holder.option_media_layout, holder.option_brief);
        }
    }

    /**
     * Views of the row opened last, used to collapse it when another row opens or hideAllMedia is
     * called.
     */
    private ImageView oldMoreView;
    private LinearLayout oldMediaLayout;
    private LinearLayout mMediaLayout;
    private TextView old_option_brief;

    /**
     * Returns the live map, not a copy; the caller sees later selection changes and can modify it.
     */
    public HashMap<Integer, Boolean> getStates() {
        return states;
    }

    /**
     * Replaces the list reference rather than copying into it, and grows the drawable and colour
     * lists to the new size before rebinding.
     */
    public void updateItem(List<VoteOptionsBean> items) {
        this.items = items;
        loadDrawable(items.size());
        notifyDataSetChanged();
    }

    /**
     * 隐藏多媒体
     */
    public void hideAllMedia() {
        // Does nothing unless a row was opened through changeMediaState; otherwise stops audio,
        // collapses that row and forgets it.
        if (oldMediaLayout != null && oldMoreView != null) {
            context.stopService(new Intent(context, AudioService.class));
            ThemeUtil.setImageResource(context, oldMoreView,
                    R.drawable.vote_more_down_2x);
            hideMedia(oldMediaLayout, old_option_brief);
            oldMoreView = null;
            oldMediaLayout = null;
            old_option_brief = null;
            curr_position = -1;
        }
    }


    /**
     * Builds a fresh media panel for one option each time it is expanded, showing only the parts
     * the option has and wiring their clicks.
     */
    private LinearLayout initMediaLayout(final VoteOptionsBean auth_item_obj) {

        LinearLayout mediaView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.vote_list_option_media, null);

        RelativeLayout publish_layout = (RelativeLayout) mediaView
                .findViewById(R.id.option_publish_layout);
        RelativeLayout pbrief_layout = (RelativeLayout) mediaView
                .findViewById(R.id.option_pbrief_layout);
        ImageView p_index_pic = (ImageView) mediaView
                .findViewById(R.id.option_p_index_pic);
        TextView p_title = (TextView) mediaView
                .findViewById(R.id.option_p_title);
        RelativeLayout video_layout = (RelativeLayout) mediaView
                .findViewById(R.id.option_video_layout);
        CommunityAudioViewLayout audio_layout = (CommunityAudioViewLayout) mediaView
                .findViewById(R.id.option_audio_layout);
        LinearLayout option_title_layout = (LinearLayout) mediaView
                .findViewById(R.id.option_title_layout);
        ImageView video_img = (ImageView) mediaView
                .findViewById(R.id.option_video_img);
        ImageView video_play = (ImageView) mediaView
                .findViewById(R.id.option_video_play);
        ImageView pics_img = (ImageView) mediaView
                .findViewById(R.id.option_pics);
        RelativeLayout pics_layout = (RelativeLayout) mediaView
                .findViewById(R.id.option_pics_layout);
        TextView pics_index = (TextView) mediaView
                .findViewById(R.id.option_pics_index);

        // All three image views share the 60:36 size computed in the constructor.
        pics_img.setLayoutParams(option_params);
        p_index_pic.setLayoutParams(option_params);
        video_img.setLayoutParams(option_params);
        publish_layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(auth_item_obj.getP_brief())) {
            // The leading spaces indent the first line of the brief.
            p_title.setText("        " + auth_item_obj.getP_brief());
        } else {
            pbrief_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(auth_item_obj.getP_imgInfo())) {
            disPlay360View(auth_item_obj.getP_imgInfo(), p_index_pic);
        } else {
            p_index_pic.setVisibility(View.GONE);
        }
        // Only the first picture is shown, with a "1/n" counter; a tap hands the whole list to the
        // caller.
        if (auth_item_obj.getPicArr() != null
                && auth_item_obj.getPicArr().size() > 0) {
            pics_layout.setVisibility(View.VISIBLE);
            disPlay360View(auth_item_obj.getPicArr().get(0), pics_img);
            pics_index.setText("1/" + auth_item_obj.getPicArr().size());
        }
        if (!TextUtils.isEmpty(auth_item_obj.getVideoUrl())) {
            video_layout.setVisibility(View.VISIBLE);
            disPlay360View(auth_item_obj.getVideoImg(), video_img);
        }
        if (!TextUtils.isEmpty(auth_item_obj.getAudioUrl())) {
            audio_layout.resetViewSize(Variable.WIDTH, 0);
            audio_layout.setVisibility(View.VISIBLE);
            audio_layout.setAudioUrl(auth_item_obj.getAudioUrl());
            audio_layout.showPlayTime(auth_item_obj.getDuration());
        }

        // Video playback and picture viewing are delegated to the caller's handler with the URL or
        // picture list as message object.
        video_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = auth_item_obj.getVideoUrl();
                msg.what = VoteDetailUtil.VOTE_PLAY_VIDEO;
                handler.sendMessage(msg);
            }
        });

        pics_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = auth_item_obj.getPicArr();
                msg.what = VoteDetailUtil.VOTE_PLAY_PICS;
                handler.sendMessage(msg);
            }
        });

        publish_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the modules news, tuji and vod the link uses p_id; every other module uses
                // p_content_fromid as the id.
                if ("news".equals(auth_item_obj.getP_module()) || "tuji".equals(auth_item_obj.getP_module()) || "vod".equals(auth_item_obj.getP_module())) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    pMap.put("id", auth_item_obj.getP_id());
                    pMap.put("title", auth_item_obj.getP_title());
                    Go2Util.goTo(context, Go2Util.join(
                            auth_item_obj.getP_module(), "", pMap), "", "",
                            null);
                } else {
                    Map<String, String> pMap = new HashMap<String, String>();
                    pMap.put("id", auth_item_obj.getP_content_fromid());
                    pMap.put("title", auth_item_obj.getP_title());
                    Go2Util.goTo(context, Go2Util.join(
                            auth_item_obj.getP_module(), "", pMap), "", "",
                            null);
                }

            }
        });

        return mediaView;
    }

    /**
     * Loads a media image fitted into the 60:36 box used by option_params.
     */
    private void disPlay360View(String url, ImageView img) {
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtil.loadingImg(context,url,img,Variable.WIDTH,Variable.WIDTH * 36 / 60);
    }

    /**
     * Expands a row: removes the brief's line limit and replaces the panel content with a new
     * media view when the option has media.
     */
    private void showMedia(LinearLayout mediaLayout, TextView optionBrief, VoteOptionsBean options) {
        if (optionBrief != null) {
            optionBrief.setMaxLines(Integer.MAX_VALUE);
        }
        mediaLayout.removeAllViews();
        if (existMedia(options)) {
            mMediaLayout = initMediaLayout(options);
            mediaLayout.addView(mMediaLayout);
        }

    }

    private TimerTask task;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int index = msg.arg1;
            int listSize = items.size();
            for (int i = 0; i < listSize; i++) {
                if (pb_list.containsKey(i)) {
                    progressBar = pb_list.get(i);
                    progressBar.setProgress(index);
                }
            }

            // At 100 the timer is cancelled and the bar map emptied, so the next result bind
            // starts with a fresh set of bars.
            if (100 <= index) {
                if (timer != null) {
                    timer.cancel();
                }
                pb_list.clear();
            }
        }

    };
    /**
     * Timer driving the result animation; handlerVoteResult replaces it and destory cancels it.
     */
    private Timer timer;
    private int index = 0;

    /**
     * Collapses a row back to a two-line brief and an empty media panel.
     */
    private void hideMedia(LinearLayout mediaLayout, TextView optionBrief) {
        if (optionBrief != null)
            optionBrief.setMaxLines(2);
        mediaLayout.removeAllViews();
    }

    /**
     * Appends the four progress drawables and four colours, then calls itself until the lists hold
     * at least size entries, e.g. size 6 gives 8 entries after two passes and size 0 adds none.
     */
    private void loadDrawable(int size) {
        try {
            if (drawable_list.size() < size) {
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load5));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load6));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load7));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load8));

                color_list.add(0xff4297d7);
                color_list.add(0xffea7c5f);
                color_list.add(0xff23c78b);
                color_list.add(0xffefa30f);

                loadDrawable(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached child views of one option row, stored as the row's tag.
     */
    class ViewHolder {
        TextView option_index, option_title, option_progressTxt, option_progress_percent,
                option_brief;
        RadioButton option_radio;
        CheckBox option_check_box;
        RelativeLayout option_progress_layout;
        LinearLayout option_progress_bg, option_media_layout, option_title_layout;
        ProgressBar option_progressBar;
        ImageView option_p_more, option_p_index;
    }

    /**
     * 显示投票结果，动画效果
     */
    private void handlerVoteResult() {
        try {
            // Resets the shared counter so the animation starts again from 0 for all registered
            // bars.
            index = 0;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.arg1 = index;// 动态效果实现
                    // The value is read into the message before it is increased, so the ticks
                    // deliver 0, 5, …, 100 and stop sending once the counter passes 100.
                    if (index <= 100) {
                        index += 5;
                        mHandler.sendMessage(msg);
                    }
                }
            };
            // One tick every 20 ms with no initial delay, so a full run of 21 ticks takes about
            // 400 ms.
            timer.schedule(task, 0L, 20L);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the animation timer so no more ticks are posted once the owner is finished with the
     * adapter.
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
