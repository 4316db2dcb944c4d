package net.melsazo.endox6;

public class Ut_Permisssion {


    /**
     * Every request code is BASE plus a distinct offset; keep offsets unique so results can be
     * matched.
     */
    static final int BASE = 4000;
    /** Permission check constant for Read SDCARD operations. */
    static final int CODE_read_external_storage = BASE + 1;
    /** Permission check constant for audio recording from preferences. */
    static final int CODE_record_audio_pref = BASE + 5;

    static final int CODE_read_external_storage_archive_on_status_rec = BASE + 23;

    static final int CODE_read_external_storage_archive_on_photo = BASE + 29;

    static final int CODE_CAMERA_USB_Monitor = BASE + 28;
    static final int CODE_WRITE_EXTERNAL_STORAGE_headset = BASE + 30;

}
