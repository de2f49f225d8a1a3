package com.zenbefen.android.factory.comptencentplayer;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public final static int N_A = 2131820545;
        /**
         * The strings for TrackType
         */
        public final static int TrackType_audio = 2131820546;
        public final static int TrackType_metadata = 2131820547;
        public final static int TrackType_subtitle = 2131820548;
        public final static int TrackType_timedtext = 2131820549;
        public final static int TrackType_unknown = 2131820550;
        public final static int TrackType_video = 2131820551;
        public final static int VideoView_ar_16_9_fit_parent = 2131820566;
        public final static int VideoView_ar_4_3_fit_parent = 2131820567;
        public final static int VideoView_ar_aspect_fill_parent = 2131820568;
        /**
         * The strings in VideoView
         */
        public final static int VideoView_ar_aspect_fit_parent = 2131820569;
        public final static int VideoView_ar_aspect_wrap_content = 2131820570;
        public final static int VideoView_ar_match_parent = 2131820571;
        public final static int VideoView_error_button = 2131820572;
        public final static int VideoView_error_text_invalid_progressive_playback = 2131820573;
        public final static int VideoView_error_text_unknown = 2131820574;
        public final static int VideoView_player_AndroidMediaPlayer = 2131820575;
        public final static int VideoView_player_IjkExoMediaPlayer = 2131820576;
        public final static int VideoView_player_IjkMediaPlayer = 2131820577;
        public final static int VideoView_player_none = 2131820578;
        public final static int VideoView_render_none = 2131820579;
        public final static int VideoView_render_surface_view = 2131820580;
        public final static int VideoView_render_texture_view = 2131820581;
        public final static int a_cache = 2131820582;
        public final static int app_name = 2131820752;
        public final static int audio_encode_fail_remind = 2131820764;
        public final static int bit_rate = 2131820819;
        public final static int close = 2131820895;
        public final static int disconnect_remind = 2131821064;
        public final static int exit = 2131821182;
        public final static int fps = 2131821206;
        public final static int ijkplayer_dummy = 2131821446;
        public final static int load_cost = 2131821539;
        public final static int media_information = 2131821649;
        /**
         * The strings for mediainfo
         */
        public final static int mi__selected_audio_track = 2131821650;
        public final static int mi__selected_subtitle_track = 2131821651;
        public final static int mi__selected_video_track = 2131821652;
        public final static int mi_bit_rate = 2131821653;
        public final static int mi_channels = 2131821654;
        public final static int mi_codec = 2131821655;
        public final static int mi_frame_rate = 2131821656;
        public final static int mi_language = 2131821657;
        public final static int mi_length = 2131821658;
        public final static int mi_media = 2131821659;
        public final static int mi_pixel_format = 2131821660;
        public final static int mi_player = 2131821661;
        public final static int mi_profile_level = 2131821662;
        public final static int mi_resolution = 2131821663;
        public final static int mi_sample_rate = 2131821664;
        public final static int mi_stream_fmt1 = 2131821665;
        public final static int mi_type = 2131821666;
        public final static int net_busy_remind = 2131821843;
        public final static int on_flash_light_remind = 2131821937;
        public final static int open_camera_fail_remind = 2131821938;
        public final static int open_mic_fail_remind = 2131821941;
        public final static int push_err_unsupported_resolution = 2131822039;
        public final static int push_err_unsupported_samplerate = 2131822040;
        public final static int recent = 2131822056;
        public final static int sample = 2131822088;
        public final static int seek_cost = 2131822116;
        public final static int seek_load_cost = 2131822117;
        public final static int settings = 2131822166;
        public final static int show_info = 2131822222;
        public final static int tcp_speed = 2131822455;
        public final static int toggle_player = 2131822485;
        public final static int toggle_ratio = 2131822486;
        public final static int toggle_render = 2131822487;
        public final static int tracks = 2131822490;
        public final static int v_cache = 2131823033;
        public final static int vdec = 2131823037;
        public final static int video_encode_fail_remind = 2131823091;
    }

    public static final class id {
        private id() {
        }

        public final static int fill = 2131297691;
        public final static int none = 2131299618;
        public final static int surface_view = 2131300887;

    }

}
