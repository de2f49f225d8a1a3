/*
 * Turns the interactive live module's JSON texts into beans: the channel list, a channel's
 * programme list as the player's PlayBean entries, and chat messages. Every field goes through
 * JsonUtil.parseJsonBykey, and every picture or file address goes through imageUrl, which builds
 * it with IndexPicBean. The only state kept is nowPosition, which parseJsonData sets as a side
 * effect, so a caller reads it right after parsing the list it belongs to. Input is taken loosely:
 * non-object entries are skipped, and unreadable text gives an empty result rather than an
 * exception.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveMessageBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsers of the interactive live module (ComLiveInteractive / CompLiveInteractive): channels,
 * the programme list of a channel and the chat messages.
 */
public class LiveInteractiveJsonParse {
    /** Index of the programme on air in the list parseJsonData read last. */
    public static int nowPosition;

    /**
     * Reads a JSON array of channels. Anything else gives an empty list.
     */
    public static List<ComLiveInteractiveChannelBean> getChannelData(String json) {
        List<ComLiveInteractiveChannelBean> list = new ArrayList<>();
        try {
            // A null json ends in the catch through the NullPointerException, like any text that
            // is not an array.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(getChannel(item));
                }
            }
        } catch (JSONException | NullPointerException e) {
            // Clearing makes the result all or nothing: a failure inside getChannel drops the
            // channels read so far, whereas parseJsonData keeps them.
            list.clear();
        }
        return list;
    }

    /**
     * Fills a channel bean from one array entry. The nested objects logo, cur_program and
     * _extend.share are optional, and their fields stay unset when they are missing.
     */
    private static ComLiveInteractiveChannelBean getChannel(JSONObject object) {
        ComLiveInteractiveChannelBean bean = new ComLiveInteractiveChannelBean();
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        bean.setName(JsonUtil.parseJsonBykey(object, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        bean.setM3u8(JsonUtil.parseJsonBykey(object, "m3u8"));
        bean.setAudio_only(JsonUtil.parseJsonBykey(object, "audio_only"));
        bean.setSave_time(JsonUtil.parseJsonBykey(object, "save_time"));
        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        // "16:9" gives 16 and 9; a missing, malformed or non-positive aspect gives 4:3.
        int width = 4;
        int height = 3;
        String[] aspect = JsonUtil.parseJsonBykey(object, "aspect").split(":");
        // Only exactly two parts count, so "16:9:1" or "16" keep 4:3. " 16 : 9 " works because
        // each part is trimmed, and "0:9" keeps 4:3 because both sides must be positive.
        if (aspect.length == 2) {
            try {
                int w = Integer.parseInt(aspect[0].trim());
                int h = Integer.parseInt(aspect[1].trim());
                if (w > 0 && h > 0) {
                    width = w;
                    height = h;
                }
            } catch (NumberFormatException e) {
                // keep 4:3
            }
        }
        bean.setRatioWidth(width);
        bean.setRatioHeight(height);
        JSONObject logo = object.optJSONObject("logo");
        if (logo != null) {
            // Only the square variant of the logo is read.
            bean.setLogo_square(imageUrl(logo.optJSONObject("square")));
        }
        JSONObject curProgram = object.optJSONObject("cur_program");
        if (curProgram != null) {
            bean.setCur_program_name(JsonUtil.parseJsonBykey(curProgram, "program"));
        }
        JSONObject extend = object.optJSONObject("_extend");
        if (extend != null && extend.optJSONObject("share") != null) {
            bean.setExtend_share_url(JsonUtil.parseJsonBykey(extend.optJSONObject("share"), "url"));
        }
        // The share map is built from the whole channel object by JsonUtil.getShareMap.
        bean.setShareMap(JsonUtil.getShareMap(object));
        return bean;
    }

    /**
     * Reads a channel's programme list (a JSON array). nowPosition becomes the index of the last
     * programme whose zhi_play is "1", and keeps its value when none is.
     */
    public static ArrayList<PlayBean> parseJsonData(String json) {
        ArrayList<PlayBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // zhiPlay is read once and used three times: for nowPosition, the bean's zhi_play
                // and its live flag.
                String zhiPlay = JsonUtil.parseJsonBykey(item, "zhi_play");
                if (TextUtils.equals("1", zhiPlay)) {
                    nowPosition = i;
                }
                PlayBean bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(item, "id"));
                // Title and theme both come from "theme".
                bean.setTitle(JsonUtil.parseJsonBykey(item, "theme"));
                bean.setTheme(JsonUtil.parseJsonBykey(item, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(item, "display"));
                bean.setZhi_play(zhiPlay);
                bean.setM3u8(JsonUtil.parseJsonBykey(item, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(item, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(item, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(item, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(item, "stime"));
                // The duration is taken from the key "toff".
                bean.setDuration(JsonUtil.parseJsonBykey(item, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(item, "channel_id"));
                bean.setLive(TextUtils.equals("1", zhiPlay));
                // A programme can be played when its display value is "1". The live and canplay
                // flags are set independently, so an entry can be both.
                bean.setCanplay(TextUtils.equals("1", JsonUtil.parseJsonBykey(item, "display")));
                // A missing channel_stream gives an empty rate list, never null.
                bean.setChannel_stream(getRates(item.optJSONArray("channel_stream")));
                list.add(bean);
            }
        } catch (JSONException | NullPointerException e) {
            // keep what was read
        }
        return list;
    }

    /**
     * Each object in the array becomes one selectable stream with its address, display name and
     * stream name; non-objects are skipped.
     */
    private static ArrayList<VideoRateBean> getRates(JSONArray rates) {
        ArrayList<VideoRateBean> list = new ArrayList<>();
        if (rates == null) {
            return list;
        }
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.optJSONObject(i);
            if (rate == null) {
                continue;
            }
            VideoRateBean bean = new VideoRateBean();
            bean.setM3u8(JsonUtil.parseJsonBykey(rate, "m3u8"));
            bean.setName(JsonUtil.parseJsonBykey(rate, "name"));
            bean.setStream_name(JsonUtil.parseJsonBykey(rate, "stream_name"));
            list.add(bean);
        }
        return list;
    }

    /**
     * Reads chat messages: an array, or an object holding them in "messages". Only the first audio
     * and the first video of a message are kept.
     */
    public static List<ComLiveInteractiveMessageBean> parseInteractiveMessageData(String json) {
        List<ComLiveInteractiveMessageBean> list = new ArrayList<>();
        JSONArray array;
        try {
            // An array is tried first. Text that is not one is read as an object, and text that is
            // neither, or null, gives an empty list.
            array = new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            try {
                array = new JSONObject(json).optJSONArray("messages");
            } catch (JSONException | NullPointerException e1) {
                return list;
            }
        }
        // An object without a "messages" array also gives an empty list.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ComLiveInteractiveMessageBean bean = new ComLiveInteractiveMessageBean();
            bean.setSend_uid(JsonUtil.parseJsonBykey(object, "send_uid"));
            bean.setSend_uname(JsonUtil.parseJsonBykey(object, "send_uname"));
            bean.setSend_time(JsonUtil.parseJsonBykey(object, "send_time"));
            bean.setMessage(JsonUtil.parseJsonBykey(object, "message"));
            bean.setLocation(JsonUtil.parseJsonBykey(object, "location"));
            bean.setSend_uavatar(imageUrl(object.optJSONObject("send_uavatar")));
            JSONObject tag = object.optJSONObject("tag_info");
            if (tag != null) {
                // The tag picture is set only when tag_info exists.
                bean.setTag_url(imageUrl(tag.optJSONObject("indexpic")));
            }
            ArrayList<String> imgs = new ArrayList<>();
            JSONArray imgArray = object.optJSONArray("imgs");
            if (imgArray != null) {
                for (int m = 0; m < imgArray.length(); m++) {
                    String url = imageUrl(imgArray.optJSONObject(m));
                    // Pictures whose address comes back empty are left out, so imgs holds only
                    // non-empty addresses and may itself be empty.
                    if (!TextUtils.isEmpty(url)) {
                        imgs.add(url);
                    }
                }
            }
            bean.setImgs(imgs);
            JSONArray audios = object.optJSONArray("audios");
            JSONObject audio = audios == null ? null : audios.optJSONObject(0);
            if (audio != null) {
                // The audio address is built from the audio object itself, in the same way as a
                // picture's.
                bean.setAudio_url(imageUrl(audio));
                bean.setAudio_duration(JsonUtil.parseJsonBykey(audio, "audio_duration"));
            }
            JSONArray videos = object.optJSONArray("videos");
            JSONObject video = videos == null ? null : videos.optJSONObject(0);
            if (video != null) {
                // The video address is the plain "video_mp4" value, while its cover picture is
                // built from "img".
                bean.setVideo_url(JsonUtil.parseJsonBykey(video, "video_mp4"));
                bean.setVideo_pic_url(imageUrl(video.optJSONObject("img")));
            }
            list.add(bean);
        }
        return list;
    }

    /** host + dir + filepath + filename of a picture or file object; "" for null. */
    private static String imageUrl(JSONObject obj) {
        if (obj == null) {
            return "";
        }
        IndexPicBean pic = IndexPicBean.parse(obj);
        // A null from IndexPicBean.parse also gives "", so callers can store the result without a
        // null check.
        return pic == null ? "" : pic.getUrl();
    }
}
