/*
 * Turns headset media-button presses into app messages. setup_media_buttons creates or releases a
 * MediaSession whose callback counts button releases, and a delayed Runnable reports one or two
 * presses through alObj.postmess2020_thread with Co.mess_earphones_up. To make the session take
 * the buttons, the setup does several things in turn: it sets a playing PlaybackState and the
 * button flags, requests music audio focus, activates the session and plays silence.m4a copied
 * from the assets into Va.sdPath. Va.was_play_sound_for_focus is the shared state that keeps a
 * second session from being made until the feature is turned off. when_mess_earphones_up is the
 * receiving end: it stores the press kind in Va and may restart the monitor through SupAp.it.
 */
package net.melsazo.endox6;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class AHeadset  {

        /**
         * Handler() with no Looper argument binds to the looper of the thread that constructs
         * AHeadset, so the delayed press-counting Runnable runs on that thread.
         */
        final Handler mHandler = new Handler();
        /**
         * Releases counted in the current press group; the delayed Runnable sets it back to 0
         * after it reports.
         */
        public int cn_media_pressed = 0;
        @SuppressLint("NewApi")
        MediaSession audioSession =  null;
        Al_Class2020 alObj = null;
        /**
         * Static, so it is shared by all instances: 0 on key down, key up or focus gain, 1 on a
         * duckable transient loss, 3 on any other focus change.
         */
        static int err = 0;

        /**
         * Sent as the first value after the message id: 1 for a single press, 2 for a double
         * press.
         */
        public  static final int UP_BUTTON_PRESSED_earphones=1,DOWBLE_BUTTON_PRESSED_earphones = 2;


        /**
         * The owner supplies the context, message posting, sound playback and the monitor check.
         */
        public AHeadset(Al_Class2020 pobj) {
            alObj=pobj;
        }

        /**
         * With false, releases any session. With true, builds a session only when four things
         * hold: no session exists, Va.sdPath is set, the focus sound has not yet played and
         * write-storage permission is held. Repeated calls with true therefore add no second
         * session.
         */
        @SuppressLint("NewApi")
        public void setup_media_buttons(boolean  Va_enable_earphones) {

            MyUtil.dummy_fun1(Co.DUM1);
            MyUtil.dummy_fun4(Co.DUM3);
            MyUtil.dummy_fun3(Co.DUM3);

            if (Va_enable_earphones == false) {
                if (audioSession != null)
                    audioSession.release();
                audioSession = null;
                // The released session no longer gets the buttons, so enabling again plays anew.
                Va.was_play_sound_for_focus = false;
            } else {
                // false when a new session may be created
                boolean cannot_create = audioSession == null && !MyUtil.Str_empty(Va.sdPath) && !Va.was_play_sound_for_focus &&
                        MyUtil.permission_exists(alObj.mcontext, permission.WRITE_EXTERNAL_STORAGE) == true  ? false : true  ;


                if (cannot_create == false) {
                    // The application context serves both the session and the audio focus request;
                    // Co.NAME is the session tag.
                    Context cnt = alObj.mcontext.getApplicationContext();
                    audioSession = new MediaSession(cnt, Co.NAME);
                    MyUtil.dummy_fun1(Co.DUM2);
                    MyUtil.dummy_fun4(Co.DUM3);
                    MyUtil.dummy_fun3(Co.DUM1);
                    // Only ACTION_MEDIA_BUTTON intents carrying a KeyEvent are counted; every
                    // intent is still passed to the default handler at the end.
                    audioSession.setCallback(new MediaSession.Callback() {
                                @Override
                                public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                                    String intentAction = mediaButtonIntent.getAction();
                                    if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                                        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                        if (event != null) {
                                            MyUtil.dummy_fun1(Co.DUM1);
                                            MyUtil.dummy_fun4(Co.DUM3);
                                            MyUtil.dummy_fun3(Co.DUM3);
                                            int action = event.getAction();
                                            if (action == KeyEvent.ACTION_DOWN)
                                                err = 0;
                                            if (action == KeyEvent.ACTION_UP) {  // easy press  2x
                                                err = 0;
                                                // Only the release is counted, so a key held down
                                                // counts as one press.
                                                cn_media_pressed++;
                                                // runs once after the delay and counts the presses made meanwhile
                                                Runnable r = new Runnable() {
                                                    // Worked cases: one release within 600 ms posts
                                                    // UP_BUTTON_PRESSED_earphones (1), two post
                                                    // DOWBLE_BUTTON_PRESSED_earphones (2), and three or
                                                    // more post nothing. In each case the count returns
                                                    // to 0 for the next group.
                                                    public void run() {
                                                        MyUtil.dummy_fun1(Co.DUM1);
                                                        MyUtil.dummy_fun4(Co.DUM3);
                                                        MyUtil.dummy_fun3(Co.DUM3);
                                                        if (cn_media_pressed == 1)
                                                            alObj.postmess2020_thread(Co.mess_earphones_up, UP_BUTTON_PRESSED_earphones, 0, 0, 0, 0, 0, "", "", "");
                                                        if (cn_media_pressed == 2)
                                                            alObj.postmess2020_thread(Co.mess_earphones_up, DOWBLE_BUTTON_PRESSED_earphones, 0, 0, 0, 0, 0, "", "", "");
                                                        cn_media_pressed = 0;
                                                    }
                                                };
                                                // Only the first release of a group posts the
                                                // Runnable; later releases within the 600 ms just
                                                // raise the count, giving one report per group. A
                                                // Runnable object is built on every release, but
                                                // only this one is scheduled.
                                                if (cn_media_pressed == 1) {
                                                    mHandler.postDelayed(r, 600);
                                                }
                                            }
                                        }
                                    }
                                    return super.onMediaButtonEvent(mediaButtonIntent);
                                }
                            }

                    );

                    // Advertises play/pause, play, pause, skip and stop actions, with the state
                    // playing at position 0, speed 0.
                    PlaybackState state = new PlaybackState.Builder().setActions(   // очень важный параметр чтобы вызывались кнопки
                            PlaybackState.ACTION_PLAY_PAUSE |
                                    PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                                    PlaybackState.ACTION_STOP).setState(PlaybackState.STATE_PLAYING, 0L, 0.0f, 0L).build();
                    MyUtil.dummy_fun1(Co.DUM1);
                    MyUtil.dummy_fun4(Co.DUM3);
                    MyUtil.dummy_fun3(Co.DUM3);
                    audioSession.setPlaybackState(state);
                    audioSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);// очень важный параметр чтобы вызывались кнопки
                    MyUtil.dummy_fun1(Co.DUM1);
                    MyUtil.dummy_fun4(Co.DUM3);
                    MyUtil.dummy_fun3(Co.DUM3);
                    // Focus is requested before the session is activated; the returned boolean is
                    // ignored and setup goes on either way.
                    get_focus(cnt);
                    audioSession.setActive(true);
                    // This call also sets Va.was_play_sound_for_focus, which blocks further
                    // sessions until buttons are disabled.
                    play_sound_for_focus();
                }
            }
        }


    /**
     * Requests lasting focus on the music stream through the listener-based requestAudioFocus form
     * and returns whether it was granted at once.
     */
    private boolean get_focus(Context context) {
            MyUtil.dummy_fun1(Co.DUM1);
            MyUtil.dummy_fun4(Co.DUM3);
            MyUtil.dummy_fun3(Co.DUM3);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int audioFocusResult =
                        audioManager.requestAudioFocus(
                                audioFocusChangeListener,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
             return (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }

        /**
         * Maps focus changes onto err; a permanent loss and a plain transient loss both fall to
         * default and give 3.
         */
        private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
                new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        MyUtil.dummy_fun1(Co.DUM1);
                        MyUtil.dummy_fun4(Co.DUM3);
                        MyUtil.dummy_fun3(Co.DUM3);
                        switch (focusChange) {
                            case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                                err = 1;
                                break;
                            case (AudioManager.AUDIOFOCUS_GAIN):
                                err = 0;
                                break;
                            default:
                                err = 3;
                                break;
                        }
                    }
                };

        /**
         * Stores the press kind before asking alObj, with argument 0, whether the monitor should
         * start, and restarts it through SupAp.it only when the answer is true.
         */
        public void when_mess_earphones_up(int what_button) {

            Va.earphones_what_pressed = what_button;

            boolean invoke_monitor = alObj.check_need_start_monitor(0);///from earphones
            if (invoke_monitor == true) {
                SupAp.it.restart_monitor_w_dtc_screen2020();
            }

        }


        /**
         * Makes sure silence.m4a exists under Va.sdPath by copying it from the app assets when it
         * is missing or empty, then plays it through alObj.playSound. The path is Va.sdPath joined
         * straight to the name, so an sdPath of /x/ gives /x/silence.m4a.
         */
        public void play_sound_for_focus() {
            MyUtil.dummy_fun1(Co.DUM1);
            MyUtil.dummy_fun4(Co.DUM3);
            MyUtil.dummy_fun3(Co.DUM3);
            final String in_file = "silence.m4a";
            final String in_asset_name = in_file;
            MyUtil.dummy_fun4(Co.DUM2);
            MyUtil.dummy_fun2(Co.DUM2);
            MyUtil.dummy_fun1(Co.DUM3);
            String outpath = Va.sdPath + in_file;
            File f2 = new File(outpath);
            boolean exists_file = f2.exists();
            // an empty file left from an earlier attempt is written again
            if (exists_file == true && f2.length() == 0) {
                f2.delete();
                exists_file = false;
            }
            MyUtil.dummy_fun4(Co.DUM2);
            MyUtil.dummy_fun2(Co.DUM2);
            MyUtil.dummy_fun1(Co.DUM3);
            if (!exists_file) {
                OutputStream outputStream = null;
                // createNewFile makes an empty file first; FileOutputStream then opens it for the
                // asset copy.
                f2 = new File(outpath);
                try {
                    f2.createNewFile();
                    outputStream = new FileOutputStream(f2);
                } catch (Exception e) {
                    err = 0;
                }

                MyUtil.dummy_fun4(Co.DUM2);
                MyUtil.dummy_fun2(Co.DUM2);
                MyUtil.dummy_fun1(Co.DUM3);
                MyUtil2.Copy_from_asset_to_outputStream(alObj.mcontext.getApplicationContext(), in_asset_name, outputStream);

            }

            // The plain path string is parsed into a Uri with no scheme added.
            Uri alert = Uri.parse(outpath);
            alObj.playSound(alert, true);

            // Set after playing; from then on, setup_media_buttons creates no further session
            // until the earphones are turned off.
            Va.was_play_sound_for_focus = true;
        }



}
