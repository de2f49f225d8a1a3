/*
 * Gathers the bundle keys the camera and media picker read, plus one static result slot. An opener
 * puts the keys it needs into the bundle; when a recording is ready the camera leaves its path in
 * video_url and sends the camera_broadcast_action broadcast, and the page that takes the path then
 * calls cleanContainer. The keys are fixed strings, so opener and camera must use these same
 * constants to meet.
 */
package com.zenbefen.android.factory.constants;

/**
 * Extras of the bundle that opens the in-app camera / media picker, and the result it leaves
 * behind for the page that opened it.
 */
public class CameraConfig {

    /** int: how many pictures may be picked. */
    public static final String camera_image_max_num = "camera_image_max_num";
    /** int: longest video, in seconds. */
    public static final String camera_video_max_time = "camera_video_max_time";
    /** int: longest audio recording, in seconds. */
    public static final String camera_audio_max_time = "camera_audio_max_time";
    /** boolean: offer the picture, video and audio tabs. */
    public static final String camera_show_picture = "camera_show_picture";
    public static final String camera_show_video = "camera_show_video";
    public static final String camera_show_audio = "camera_show_audio";
    /** int: the tab selected first. */
    public static final String camera_default_selected = "camera_default_selected";
    /** boolean: offer filters. */
    public static final String camera_with_filter = "camera_with_filter";
    /** String: class of the page opened after picking. */
    public static final String camera_next_className = "camera_next_className";
    public static final String camera_only_attachment = "camera_only_attachment";
    public static final String camera_only_streamingMedia = "camera_only_streamingMedia";
    /**
     * The local broadcast sent when a recording is ready (then in video_url). As an extra, the
     * action the camera should send instead.
     */
    public static final String camera_broadcast_action = "com.zenbefen.android.camera.SELECTED";
    /** int: colour of the buttons. */
    public static final String camera_button_color = "camera_button_color";
    /** int: position of the picture being replaced. */
    public static final String camera_current_position = "camera_current_position";
    public static final String camera_is_from_groupbuy = "camera_is_from_groupbuy";
    /** boolean: hand each picked picture back at once. */
    public static final String camera_is_callback_item = "camera_is_callback_item";
    /** int: look of the camera screen. */
    public static final String ui_mode = "ui_mode";
    /** String: background picture of that look. */
    public static final String ui_mode_pic_background_url = "ui_mode_pic_background_url";
    /** int: which side of an identity card is photographed. */
    public static final String id_card_front = "id_card_front";

    /** Path of the video the camera recorded last, or null. */
    public static String video_url;

    /**
     * Forgets the last result, once the page has taken it.
     */
    public static void cleanContainer() {
        // Only video_url is reset, the keys being constants. Being static, the slot is shared by
        // every page in the process, so until it is cleared the old path stays there for the next
        // reader.
        video_url = null;
    }
}
