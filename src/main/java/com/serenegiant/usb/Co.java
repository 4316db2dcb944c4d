/*
 * Holds shared constants, chiefly the integer message codes passed to
 * A_My_USB_Monitor.CallbackListener.onPost, each formed as offset_message plus a distinct small
 * number.
 */
package com.serenegiant.usb;

public class Co {
    public static final int DUM1 = 1+3;
    public static final int DUM2 = 7;
    public static final int DUM3 = 5;
    public static final int DUM4 = DUM2;
    public static final int DUM5 = 9;


    /**
     * Not final, so other code can change it at run time; the value is in milliseconds.
     */
    public static int MAX_PAUSE_BEFORE_CALL_PERMISSION_ms =1500;

    /**
     * Same text as the USB device attached broadcast action in Android's UsbManager.
     */
    public static final String ACTION_USB_ATACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";

    public static final int ALL_NUM_CAMERAS_IN_SMARTPHONE_PARALLELNO = 2;

    /**
     * Base added to every message code so the codes start at 4000, e.g. finish_record_avi is 4010.
     */
    public static final int offset_message = 4000;
    public static final int mess2020_show_im_logarithm = offset_message+194;

    public static final int start_record_avi  = offset_message + 9;
    public static final int finish_record_avi = offset_message + 10;

    public static final int mess2020_Current_fps = offset_message+7;

    public static final int mess2020_make_camera_photo = offset_message+124;

    /**
     * 4198; postMessage drops this code unless USE_TEST is set.
     */
    public static final int message2020_info = offset_message+198;
    /**
     * 4162; p1 is 0 on connect, with the device description in the string, and -1 on disconnect.
     */
    public static final int message2020_ANY_USB_DEVICE_CONNECTED = offset_message+162;
    /**
     * 4152; p1 carries the camera count on connect and -1 once the last camera disconnects.
     */
    public static final int message2020_USB_DEVICE_CONNECTED = offset_message+152;
    /**
     * 4200; posted by getDeviceList when the CAMERA permission is missing.
     */
    public static final int message2020_camera_pemission_request = offset_message+200;
    public static final int mess2020_format_usb_cam = offset_message+153;


    public static final int mess2020_Permission_Denied = offset_message+193;
    public static final int mess2020_Freeze_camera = offset_message+138;


    public static final int mess2020_not_start_camera = offset_message+184;
    public static final int mess2020_now_start_usb_camera = offset_message+202;


    public static final int mess2020_usb_cams_connected_really = offset_message+118;
    public static final int mess2020_UN_legal_usbcam = offset_message+130;

    public static final int mess2020_dts_detected = offset_message+40;
    public static final int mess2020_when_stop_audio_recorder = offset_message+41;
    public static final int mess2020_when_error_audio_recorder = offset_message+42;
    public static final int mess2020_close_file_audio = offset_message+171;
}
