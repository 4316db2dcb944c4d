/*
 * Holds app-wide constants: message ids built as offset_message plus a fixed offset, preference
 * key strings, file extensions and folder names, camera type and USB format codes, and limits and
 * defaults. Most are static final. A few, such as NAME, FREE_VERSION, recordleng_DEFAULT and the
 * zoom bounds, are plain statics that code can reassign at runtime. Other classes read them
 * directly; for example, AHeadset uses NAME as its MediaSession tag and mess_earphones_up for
 * press reports.
 */
package net.pritebex.c;

public class Co  {

    /**
     * Base added to every message id in this class, e.g. mess_earphones_up is 4000 + 204 = 4204.
     * The offsets listed here all differ, so each id is unique within the class.
     */
    public static final int offset_message=4000;//  4000+

    public static final  int ms_period_fps_CAMERA=6000;
    public static final int Max_archive_progress=100;
    public static final   boolean STOPTIMER=false,RUNTIMER=true;
    public static final   int  RUN_COUNTER=1,INIT_COUNTER=0;
    /**
     * AHeadset passes DUM1, DUM2 and DUM3 as arguments to the MyUtil dummy_fun calls.
     */
    public static final int DUM1=5;
    public static final int DUM2=7;
    public static final int DUM3=8;
    public static final int DUM4=10;
    public static final int DUM5=12;

    /**
     * Camera, audio and permission message ids, each 4000 plus its own offset, e.g.
     * mess2020_when_error_audio_recorder = 4042.
     */
    public static final int mess2020_when_error_audio_recorder=offset_message+42;
    public static final  int mess2020_dts_detected=offset_message+40;
    public static final int mess2020_when_stop_audio_recorder=offset_message+41;
    public static final int mess2020_Current_fps=offset_message+7;
    public static final int mess2020_format_usb_cam=offset_message+153;
    public static final int mess2020_close_file_audio=offset_message+171;
    public static final int mess2020_Freeze_camera=offset_message+138;
    public static final int mess2020_not_start_camera=offset_message+184;
    public static final int mess2020_usb_cams_connected_really=offset_message+118;
    public static final int mess2020_make_camera_photo=offset_message+124;
    public static final  int mess2020_UN_legal_usbcam=offset_message+130;
    public static final  int mess2020_Permission_Denied=offset_message+193;
    public static final  int mess2020_show_im_logarithm=offset_message+194;
    public static final  int mess2020_now_start_usb_camera=offset_message+202;


    public static  int SAMSUNG_Seller=0;//galaxy store
    public static final boolean Use_CameraService__Mode=false;

    public static final String Wave_folder_name="wave";
    /**
     * Built from Wave_folder_name, giving "wave/" for use as a path prefix.
     */
    public static final String Wave_subdir=Wave_folder_name+"/";
    /**
     * Camera device type codes 1, 2 and 3.
     */
    public static final int NATIVE_CAM_TYPE=1,USB_CAM_TYPE=2,NET_CAM_TYPE=3;//type_CAM_Device

    public static final String lib64_subdir="64";

    public static final String mp4_ext=".mp4";
    public static final String avi_ext=".avi";
    public static final String wave_ext=".wav";
    public static final String jpeg_ext=".jpg";
    public static final String android_asset="file:///android_asset/";


    public static  final String empty_prefs_KEY="empty_prefs";

    public static final String folder__with__films="EndoFilms";
    public static final String folder_with_secret="Alarm Notification";
    public static final String name_help_file="name_help_file";

    /**
     * Holds the same prefix string as android_asset.
     */
    public static final   String android__asset="file:///android_asset/";
    public static final   String pref_file_in_SD_CARD="prf.txt";///do not translate



    /**
     * Preference key strings; some drop the _KEY suffix of the constant name while others keep it,
     * and changing a string changes the key that values are looked up under.
     */
    public static final String enable_earphones_KEY="enable_earphones";
    public static final String enable_audio_record_KEY="enable_audio_record";
    public static final String use_ringtone_start_photo_KEY="use_ringtone_start_photo";
    public static final String show_im_logarithm_KEY="show_im_logarithm_KEY";

    public static final String was_show_counter_for_review_in_market__KEY ="was_show_counter_for_review_in_market__KEY";
    public static final String counter_for_review_in_market__KEY ="counter_for_review_in_market__KEY";
     public static final String  yes_free_USB_over__KEY="yes_free_USB_over__KEY";
    public static final String  cn_avi_files__KEY="cn_avi_files__KEY";
    public static final String  all_frames_counter_free__KEY="all_frames_counter_free__KEY";
    public static final String  all_frames_counter_ublegal__KEY="all_frames_counter_ublegal__KEY";


    public static final String use_ringtone_start_record_KEY="use_ringtone_start_record";
    public static final String notification_use_ringtone_start_photo_KEY="notification_use_ringtone_start_photo";
    public static final String notification_start_record_KEY="notification_start_record";
    public static final String auto_stop_video_record_KEY="auto_stop_video_record";


    public static final String archive_as_image_KEY="archive_as_image_KEY";
    /**
     * Not final; AHeadset reads it as the tag when it creates its MediaSession.
     */
    public static String NAME="NET.VISOR";
 

     /**
      * Unlike the keys around it, this one is not final and can be reassigned.
      */
     public static String usbcam_mediatype_KEY = "usbcam_mediatype_KEY";
    public static final String usbcam_format_size_KEY = "usbcam_format_size";
     public static final String cn_start_monitor_w_usbcam_KEY = "cn_start_monitor_w_usbcam_KEY";

    public static final String recordleng_KEY = "recordleng";
    public static final String lockscreen_mode_KEY = "lockscreen_mode";


    public static final int message2020_info=offset_message+198;
    public static final int message2020_USB_DEVICE_CONNECTED=offset_message+152;
    public static final int message2020_ANY_USB_DEVICE_CONNECTED=offset_message+162;
    /**
     * AHeadset posts mess_earphones_up (4204) with the press kind as the first value;
     * mess_earphones_down is 4203.
     */
    public static final int mess_earphones_up=offset_message+204;
    public static final int mess_earphones_down=offset_message+203;
    public static final int message2020_camera_pemission_request=offset_message+200;

    /**
     * Recording start and finish ids, 4009 and 4010.
     */
    public static final int start_record_avi=offset_message+9;
    public static final int finish_record_avi=offset_message+10;
    public static final  int lockscreen_mode_DEFAULT=1;
    /**
     * Not final. Va.recordleng copies this value when Va is initialised, so a later change here
     * does not reach Va.recordleng.
     */
    public static  int recordleng_DEFAULT=120;
    /**
     * Zoom bounds from 0 to 12, both reassignable.
     */
    public static  int MAX_zoom_logarithm=12;
    public static int MIN_zoom_logarithm=0;
    public static  final int MIN_LONG_OF_AVAIL_FILM_SEC=5;

    public static final String my_AppPrf="android_prf";///do not translate

    public static  final int SendPhoto_from_button=3;

    public static final   String ACTION_USB_ATACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";

    /**
     * USB camera formats are 0 for YUY2 and 1 for MJPEG; the default is MJPEG, 1, which matches
     * the starting value of Va.usbcam_mediatype.
     */
    public  static final int format_USBcam_as_YUY2=0,format_USBcam_as_MJPEG=1;
    public  static final int usbcam_mediatype_DEF =format_USBcam_as_MJPEG;
    public  static final int onPreviewFram_delay_ms=2;
    public static boolean FREE_VERSION=true; //--- this version
    public static final String dum_find_str="net2";
    public static boolean USE_THREAD_WRITE_AVI=true;

    public static  final int ALL_NUM_CAMERAS_IN_SMARTPHONE_PARALLELNO=2;
    public static int MIN_counter_for_review_in_market2019=  1;

    public static int MAX_cn_avi_files_FOR_UNLEGAL_USBCAM =15;
    public static final int MAX_FRAMES_FOR_UNLEGAL_CAMS =22500;
    public static final int MAX_FRAMES_FOR_FREEVE =216000;

    public static final boolean YES_STOP = true;
    /**
     * Delay in milliseconds; not final.
     */
    public static int MAX_PAUSE_BEFORE_CALL_PERMISSION_ms = 1500;

    /**
     * Store page URL prefix ending in the id query parameter, so a package name is appended to it.
     */
    public static final String PLAY_MARKET = "https://play.google.com/store/apps/details?id=";
    /**
     * Single-element array of library file names.
     */
    public static final String[] lib_arr ={"100.so"};



}
