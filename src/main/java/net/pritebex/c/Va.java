/*
 * Holds mutable process-wide state as public static fields, read and written directly by other
 * classes with no locking. This covers setting values, counters, camera and recording flags, and
 * status such as the last earphone press. AHeadset writes earphones_what_pressed and
 * was_play_sound_for_focus and reads sdPath. Each field keeps the starting value shown until code
 * assigns it.
 */
package net.pritebex.c;

import android.content.SharedPreferences;

public class Va {

        /**
         * Last press kind from when_mess_earphones_up: 1 for a single press, 2 for a double; 0
         * until the first report.
         */
        public static int earphones_what_pressed = 0;
        public static boolean auto_stop_video_record = false;
        /**
         * Set true by play_sound_for_focus and back to false when earphone buttons are disabled;
         * while it is true, setup_media_buttons creates no new session.
         */
        public static boolean was_play_sound_for_focus = false;
        public static int dum_val = 1;
        public static int dum_val2 = 10;
        public static int dum_val3 = 10;
        public static String dummy_str2 = "real";
        public static String dummy_str = "net";
        public static String[] arr_dummy2 = null;
        public static String[] arr_dummy = null;
        /**
         * null until assigned.
         */
        public static SharedPreferences myprefs = null;
        public static String SD_CARD_name_pref_path = "";
        public static boolean onBackPressed_MainPageActivity = false;
        public static boolean can_android_mp4 = true;
        public static boolean apply_mp4_format = true;
        public static boolean constant_videorecord_pressed = false, old_constant_videorecord_pressed = false;
        public static boolean need_restart_app_as_usbcam_problem = false;
        public static int usbcam_format_size = 1;
        public static String notification_start_record = "", notification_use_ringtone_start_photo = "";
        public static int counter_for_review_in_market = 0;
        public static int cn_avi_files = 0;
        /**
         * Copied once from Co.recordleng_DEFAULT, 120, when Va initialises.
         */
        public static int recordleng = Co.recordleng_DEFAULT;
        public static String[] films = null, films_ext = null;
        /**
         * No initialiser, so this and enable_earphones start false.
         */
        public static  boolean was_show_counter_for_review_in_market;
        public static boolean enable_earphones;
        public static int archive_as_image = 0;
        public static int last_selected_index = 0;
        public static int last_selected_index_IMAGE = 0;
        public static int lockscreen_mode = 1;
        public static int recordleng_index = 1;
        public static int Num_buffer_frames = 2;
        public static boolean has_otg = true;
        public static int usbcam_mediatype = 1;
        public static int cn_start_monitor_w_usbcam = 0;
        public static boolean ndscp2020 = true;
        public static boolean enable_usb_cam = true;
        public static int pressed_in_monitor = 0;
        /**
         * Empty until set; setup_media_buttons checks it with MyUtil.Str_empty before making a
         * session, and play_sound_for_focus appends the file name directly to it.
         */
        public static String sdPath = "";
        public static boolean signal_close_all_cameras = false;
        public static int cn_all_cameras = 0;
        public static int cn_usb_cams_connected_really = 0;
        public static boolean use_sound_detector = false;
        public static boolean enable_audio_record = false;
        public static boolean dts_was_detected = false;
        public static int what_microphone = 1;
        public static int dts_porog100 = 15;
        public static boolean yes_free_USB_over = false;
        public static int all_frames_counter_ublegal = 0;
        public static int all_frames_counter_free = 0;
        public static boolean show_im_logarithm = false;
        public static boolean use_ringtone_start_record = false;
        public static boolean use_ringtone_start_photo = false;
        public static int cur_zoom_logarithm = 0;

}
