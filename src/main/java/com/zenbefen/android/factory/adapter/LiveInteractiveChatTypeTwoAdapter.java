/*
 * Shows a live chat list in which each message row uses a right-hand bubble when the sender id
 * equals the current user's id and a left-hand bubble for anyone else, with optional location,
 * text, voice clip, first image and video thumbnail. appendData inserts each new page at the front
 * of items and inserts the same number of stopped play flags at the front of states, so the two
 * lists stay aligned index for index. Tapping a voice clip runs playAudio, which flips that row's
 * flag, starts AudioService and posts a message to the owner's handler. setPlayState lets the
 * owner clear a flag from outside. Every flag change redraws the list so the audio icons follow
 * the flags.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ComLiveInteractiveAudioBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveMessageBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LiveInteractiveChatTypeTwoAdapter extends DataListAdapter {

    /**
     * Play flags kept parallel to items: entry i belongs to message i, so both lists must grow by
     * the same count at the same place.
     */
    private ArrayList<ComLiveInteractiveAudioBean> states = new ArrayList<ComLiveInteractiveAudioBean>();
    /**
     * Row whose voice clip was tapped last, or -1 before the first tap; playAudio uses it to clear
     * the previous row's flag when a different row is started.
     */
    private int play_position = -1;
    private Context mContext;
    /**
     * Route prefix given to Go2Util when opening the video player and the image viewer.
     */
    private String sign;
    /**
     * Receives the messages posted by playAudio: what is 0, 1 or 2 depending on the case, and for
     * 0 and 1 the clip URL is in obj and the row index is in arg1.
     */
    private Handler record_handler;
    private int imageWidth, imageHeight;
    /**
     * One params object shared by every row's image and video views, built once here rather than
     * on each getView call.
     */
    private LinearLayout.LayoutParams imageLayout;

    public LiveInteractiveChatTypeTwoAdapter(Context mContext, Handler record_handler, String sign) {
        super();
        this.mContext = mContext;
        this.sign = sign;
        this.record_handler = record_handler;
        // The width is 48% of the screen width and the height is 4:3 of it, dividing before
        // multiplying; for example, a width of 1080 gives 518, then 518 / 4 = 129 and 129 * 3 =
        // 387.
        imageWidth = (int) (Variable.WIDTH * 0.48);
        imageHeight = imageWidth / 4 * 3;
        imageLayout = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        // Adds a 5 dip top margin to every media view that uses these params.
        imageLayout.setMargins(0, Util.toDip(5), 0, 0);

    }

    /**
     * Clears one row's flag and redraws. The position must be a valid index into states, or
     * ArrayList throws IndexOutOfBoundsException; play_position is not changed here.
     */
    public void setPlayState(int position) {
        states.get(position).setPlay_state(false);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(ArrayList data) {
        // Rows are inserted in front, so a remembered row index moves down by the number inserted;
        // for example, row 2 becomes row 12 after ten messages are added.
        play_position = play_position + data.size();

        // items is inherited from DataListAdapter; inserting at index 0 puts the new page above
        // the rows already shown.
        items.addAll(0, data);

        // One new stopped flag per inserted message, inserted at the same front position so that
        // states keeps matching items.
        ArrayList<ComLiveInteractiveAudioBean> state = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ComLiveInteractiveAudioBean bean = new ComLiveInteractiveAudioBean();
            bean.setPlay_state(false);
            state.add(bean);
        }
        states.addAll(0, state);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row takes its holder
        // back from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout attributes from the XML are not applied; the
            // list sets the row's layout params when it adds the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_interacitve1_chat_message_list_item, null);
            holder.item_left_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_layout);
            holder.item_left_header = (CircleImageView) convertView.findViewById(R.id.item_left_header);
            holder.item_left_content_layout = (LinearLayout) convertView.findViewById(R.id.item_left_content_layout);
            holder.item_left_name = (TextView) convertView.findViewById(R.id.item_left_name);
            holder.item_left_message = (TextView) convertView.findViewById(R.id.item_left_message);
            holder.item_left_audio_layout = (LinearLayout) convertView.findViewById(R.id.item_left_audio_layout);
            holder.item_left_audio_icon = (ImageView) convertView.findViewById(R.id.item_left_audio_icon);
            holder.item_left_audio_time = (TextView) convertView.findViewById(R.id.item_left_audio_time);
            holder.item_left_img = (ImageView) convertView.findViewById(R.id.item_left_img);
            holder.item_left_tag_icon = (ImageView) convertView.findViewById(R.id.item_left_tag_icon);
            holder.item_left_date = (TextView) convertView.findViewById(R.id.item_left_date);
            holder.item_left_video_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_video_layout);
            holder.item_left_video_img = (ImageView) convertView.findViewById(R.id.item_left_video_img);
            holder.item_left_address = (TextView) convertView.findViewById(R.id.item_left_address);


            holder.item_right_layout = (RelativeLayout) convertView.findViewById(R.id.item_right_layout);
            holder.item_right_header = (CircleImageView) convertView.findViewById(R.id.item_right_header);
            holder.item_right_content_layout = (LinearLayout) convertView.findViewById(R.id.item_right_content_layout);
            holder.item_right_name = (TextView) convertView.findViewById(R.id.item_right_name);
            holder.item_right_message = (TextView) convertView.findViewById(R.id.item_right_message);
            holder.item_right_audio_layout = (LinearLayout) convertView.findViewById(R.id.item_right_audio_layout);
            holder.item_right_audio_icon = (ImageView) convertView.findViewById(R.id.item_right_audio_icon);
            holder.item_right_audio_time = (TextView) convertView.findViewById(R.id.item_right_audio_time);
            holder.item_right_img = (ImageView) convertView.findViewById(R.id.item_right_img);
            holder.item_right_tag_icon = (ImageView) convertView.findViewById(R.id.item_right_tag_icon);
            holder.item_right_date = (TextView) convertView.findViewById(R.id.item_right_date);
            holder.item_right_video_layout = (RelativeLayout) convertView.findViewById(R.id.item_right_video_layout);
            holder.item_right_video_img = (ImageView) convertView.findViewById(R.id.item_right_video_img);
            holder.item_right_address = (TextView) convertView.findViewById(R.id.item_right_address);

            // Media views get the shared fixed-size params. Each side gets 30% of the screen width
            // as padding on its opposite edge, for example 324 px on a 1080 px screen, which keeps
            // bubbles narrower than the list.
            holder.item_left_img.setLayoutParams(imageLayout);
            holder.item_right_img.setLayoutParams(imageLayout);
            holder.item_left_video_layout.setLayoutParams(imageLayout);
            holder.item_right_video_layout.setLayoutParams(imageLayout);
            holder.item_left_layout.setPadding(0, 0, (int) (Variable.WIDTH * 0.30), 0);
            holder.item_right_layout.setPadding((int) (Variable.WIDTH * 0.30), 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ComLiveInteractiveMessageBean bean = (ComLiveInteractiveMessageBean) items.get(position);
        // Messages whose sender id equals Variable.SETTING_USER_ID use the right-hand views and
        // the user's own name and avatar. Each optional part is set to VISIBLE or GONE in both
        // branches, because a recycled row still shows whatever the previous message left.
        if (bean.getSend_uid().equals(Variable.SETTING_USER_ID)) {
            Util.setVisibility(holder.item_left_layout, View.GONE);
            Util.setVisibility(holder.item_right_layout, View.VISIBLE);
            // The audio view carries its message so that playAudio can read the clip URL from the
            // clicked view.
            holder.item_right_audio_layout.setTag(bean);
            holder.item_right_name.setText(Variable.SETTING_USER_NAME);
            // send_time is in seconds and is multiplied by 1000 to give the milliseconds getTime
            // expects; for example, 60 becomes 60000. A value that converts to 0 shows no date.
            long send_time = 1000 * ConvertUtils.toLong(bean.getSend_time());
            holder.item_right_date.setText(getTime(send_time));
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, Variable.SETTING_USER_AVATAR, holder.item_right_header, R.drawable.live_chat_avatar, 100, 100);
            // The tag icon is loaded at 40 x 23 dip only when the tag URL is non-empty; otherwise
            // the icon is hidden.
            if (!TextUtils.isEmpty(bean.getTag_url())) {
                Util.setVisibility(holder.item_right_tag_icon, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getTag_url(), holder.item_right_tag_icon, R.drawable.transparent_pic, Util.toDip(40), Util.toDip(23));
            } else {
                Util.setVisibility(holder.item_right_tag_icon, View.GONE);
            }
            //位置信息
            if (!Util.isEmpty(bean.getLocation())) {
                holder.item_right_address.setText(bean.getLocation());
                Util.setVisibility(holder.item_right_address, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_right_address, View.GONE);
            }
            //文字信息
            if (!Util.isEmpty(bean.getMessage())) {
                // Text is set only when the message is non-empty; an empty message hides the text
                // view, so a row may show media alone.
                holder.item_right_message.setText(bean.getMessage());
                Util.setVisibility(holder.item_right_message, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_right_message, View.GONE);
            }

            if (Util.isEmpty(bean.getAudio_url())) {
                Util.setVisibility(holder.item_right_audio_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_right_audio_layout, View.VISIBLE);
                try {
                    // The duration is in milliseconds and is shown as whole seconds followed by a
                    // double quote; for example, "3600" gives 3.6, rounds to 4 and shows 4". A
                    // null or non-numeric duration is swallowed and the text is left unchanged.
                    holder.item_right_audio_time.setText((int) Math.round(Double.parseDouble(bean.getAudio_duration()) / 1000) + "\"");
                } catch (Exception e) {

                }

                // If states has no entry for this row, audiobean stays null and setAudioLayout
                // draws the stopped style.
                ComLiveInteractiveAudioBean audiobean = null;
                if (states.size() > position) {
                    audiobean = states.get(position);
                }
                setAudioLayout(holder.item_right_audio_layout, holder.item_right_audio_icon, audiobean);
                // The listener captures this call's position, so a recycled view acts on the row
                // it was last bound to.
                holder.item_right_audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(v, position);
                    }
                });

            }
            //图片
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                Util.setVisibility(holder.item_right_img, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getImgs().get(0), holder.item_right_img, imageWidth, imageHeight);
                holder.item_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(bean);
                    }
                });
            } else {
                Util.setVisibility(holder.item_right_img, View.GONE);
            }

            // A video shows only its thumbnail here; tapping the frame opens the player with the
            // video URL.
            if (Util.isEmpty(bean.getVideo_url())) {
                Util.setVisibility(holder.item_right_video_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_right_video_layout, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic_url(), holder.item_right_video_img, imageWidth, imageHeight);
                holder.item_right_video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(bean);
                    }
                });
            }

        } else {
            // Other senders: the same steps as the right-hand branch, but the name and avatar come
            // from the message itself.
            Util.setVisibility(holder.item_right_layout, View.GONE);
            Util.setVisibility(holder.item_left_layout, View.VISIBLE);
            holder.item_left_audio_layout.setTag(bean);
            holder.item_left_name.setText(bean.getSend_uname());
            long send_time = 1000 * ConvertUtils.toLong(bean.getSend_time());
            holder.item_left_date.setText(getTime(send_time));
            // The avatar is loaded at 100 x 100 with the default chat avatar as placeholder.
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getSend_uavatar(), holder.item_left_header, R.drawable.live_chat_avatar, 100, 100);
            if (!TextUtils.isEmpty(bean.getTag_url())) {
                Util.setVisibility(holder.item_left_tag_icon, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getTag_url(), holder.item_left_tag_icon, R.drawable.transparent_pic, Util.toDip(40), Util.toDip(23));
            } else {
                Util.setVisibility(holder.item_left_tag_icon, View.GONE);
            }

            //位置信息
            if (!Util.isEmpty(bean.getLocation())) {
                holder.item_left_address.setText(bean.getLocation());
                Util.setVisibility(holder.item_left_address, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_left_address, View.GONE);
            }

            //文字信息
            if (!Util.isEmpty(bean.getMessage())) {
                holder.item_left_message.setText(bean.getMessage());
                Util.setVisibility(holder.item_left_message, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_left_message, View.GONE);
            }

            if (Util.isEmpty(bean.getAudio_url())) {
                Util.setVisibility(holder.item_left_audio_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_left_audio_layout, View.VISIBLE);
                try {
                    // Same seconds conversion and the same swallowed parse failure as on the
                    // right-hand side.
                    holder.item_left_audio_time.setText((int) Math.round(Double.parseDouble(bean.getAudio_duration()) / 1000) + "\"");
                } catch (Exception e) {

                }

                ComLiveInteractiveAudioBean audiobean = null;
                if (states.size() > position) {
                    audiobean = states.get(position);
                }
                setAudioLayout(holder.item_left_audio_layout, holder.item_left_audio_icon, audiobean);
                holder.item_left_audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both sides share playAudio and the states entry for this position, so a
                        // row's flag does not depend on which side drew it.
                        playAudio(v, position);
                    }
                });
            }

            //图片
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                Util.setVisibility(holder.item_left_img, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getImgs().get(0), holder.item_left_img, imageWidth, imageHeight);
                holder.item_left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(bean);
                    }
                });
            } else {
                Util.setVisibility(holder.item_left_img, View.GONE);
            }

            if (Util.isEmpty(bean.getVideo_url())) {
                Util.setVisibility(holder.item_left_video_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_left_video_layout, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic_url(), holder.item_left_video_img, imageWidth, imageHeight);
                holder.item_left_video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(bean);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Opens the screen routed by joining sign with "VideoPlayer" and passes the video URL under
     * the key "url".
     */
    private void goPlayVideo(ComLiveInteractiveMessageBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getVideo_url());
        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
    }

    /**
     * The "on" background and icon are used only when a flag exists and is set; a null flag falls
     * back to the "off" style.
     */
    private void setAudioLayout(LinearLayout audio_layout, ImageView audio_icon, ComLiveInteractiveAudioBean audiobean) {
        if (audiobean != null && audiobean.isPlay_state()) {
            ThemeUtil.setBackground(mContext, audio_layout, R.drawable.live_interaction_button_message_recording_on);
            ThemeUtil.setImageResource(mContext, audio_icon, R.drawable.live_interaction_icon_message_recording_on);
        } else {
            ThemeUtil.setBackground(mContext, audio_layout, R.drawable.live_interaction_button_message_recording_off);
            ThemeUtil.setImageResource(mContext, audio_icon, R.drawable.live_interaction_icon_message_recording_off);
        }
    }

    /**
     * Returns early for a null message or an empty image list. Otherwise every image URL is passed
     * as a String array under "urls" to the ImageViewer detail screen.
     */
    private void showImage(ComLiveInteractiveMessageBean bean) {
        if (bean == null || bean.getImgs().size() == 0) {
            return;
        }
        String[] urls = bean.getImgs().toArray(new String[bean.getImgs().size()]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("urls", urls);

        Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);

    }

    /**
     * A playing row is set to stopped, AudioService is started with state "playing" and mode
     * "live", and message 2 is posted. A stopped row is set to playing, the service is started
     * with state "pause", and a message carrying the clip URL and row is posted. In every case
     * play_position then becomes this row and the list is redrawn.
     */
    private void playAudio(View v, int position) {
        // The message is read from the tag that getView set on the clicked view, not from items.
        ComLiveInteractiveMessageBean tag = (ComLiveInteractiveMessageBean) v.getTag();
        ComLiveInteractiveAudioBean audiobean = null;
        if (states.size() > position) {
            audiobean = states.get(position);
        }

        if (audiobean != null) {
            if (audiobean.isPlay_state()) {
                audiobean.setPlay_state(false);
                Intent sintent = new Intent(mContext, AudioService.class);
                sintent.putExtra("state", "playing");
                sintent.putExtra("mode", "live");
                mContext.startService(sintent);
                record_handler.sendEmptyMessage(2);
            } else {
                audiobean.setPlay_state(true);
                Intent sintent = new Intent(mContext, AudioService.class);
                sintent.putExtra("state", "pause");
                sintent.putExtra("mode", "live");
                mContext.startService(sintent);

                // If a different row was tapped last, that row's flag is cleared so that one row
                // at most shows as playing, and message 0 is posted; otherwise message 1 is
                // posted. For example, with the last tap on row 3 and a tap now on row 5,
                // states[3] becomes false, message 0 carries arg1 5, and play_position becomes 5.
                if (play_position != position && play_position > -1) {
                    states.get(play_position).setPlay_state(false);
                    Message message1 = new Message();
                    message1.what = 0;
                    message1.obj = tag.getAudio_url();
                    message1.arg1 = position;
                    record_handler.sendMessage(message1);
                } else {
                    Message message2 = new Message();
                    message2.what = 1;
                    message2.obj = tag.getAudio_url();
                    message2.arg1 = position;
                    record_handler.sendMessage(message2);
                }
            }
        }
        play_position = position;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's looked-up views: the left fields serve other senders' messages and the right
     * fields serve the user's own.
     */
    static class ViewHolder {

        RelativeLayout item_left_layout;
        CircleImageView item_left_header;
        LinearLayout item_left_content_layout;
        TextView item_left_name;
        TextView item_left_message;
        LinearLayout item_left_audio_layout;
        ImageView item_left_audio_icon;
        TextView item_left_audio_time;
        ImageView item_left_img;
        ImageView item_left_tag_icon;
        TextView item_left_date;
        RelativeLayout item_left_video_layout;
        ImageView item_left_video_img;
        TextView item_left_address;

        RelativeLayout item_right_layout;
        CircleImageView item_right_header;
        LinearLayout item_right_content_layout;
        TextView item_right_name;
        TextView item_right_message;
        LinearLayout item_right_audio_layout;
        ImageView item_right_audio_icon;
        TextView item_right_audio_time;
        ImageView item_right_img;
        ImageView item_right_tag_icon;
        TextView item_right_date;
        RelativeLayout item_right_video_layout;
        ImageView item_right_video_img;
        TextView item_right_address;

    }

    /**
     * Formats a time given in milliseconds. A time of 0 gives an empty string. When
     * DataConvertUtil labels the date as today, only the hour and minute are shown; any other date
     * shows year-month-day plus hour and minute. Both formats use Locale.CHINA.
     */
    private String getTime(long time) {
        if (time == 0) {
            return "";
        }
        String days = DataConvertUtil.getDaysBetween(new Date(time));
        if ("今天".equals(days)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
