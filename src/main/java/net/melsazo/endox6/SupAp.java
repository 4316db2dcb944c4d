/*
 * Runs the start screen of the app: when launched by a USB-attach intent it finishes at once, and
 * otherwise it goes fullscreen, wires its views, resets the shared static values in Va and builds
 * the Al_Class2020 helper kept in alObj. Monitor taps post a delayed check for OTG host support
 * and an attached USB camera before opening MainPageApp, while the second monitor image relaunches
 * this activity instead. The static dialog helpers build Dialogs from layouts looked up by name
 * and report the user's choice by posting Runnables on the caller's Handler. The permission
 * helpers report through alObj.postmess2020_thread. Leaving goes through a confirm dialog, an
 * optional rate dialog, a preference copy and finish().
 */
package net.melsazo.endox6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.serenegiant.usb.A_My_USB_Monitor;

import java.util.Timer;
import java.util.TimerTask;

import net.pritebex.c.Co;
import net.pritebex.c.Va;
import net.calnovan.uvc.UvcReflectionBridge;

public class SupAp extends Activity {

    /**
     * Live instance, set near the end of onCreate and cleared in onDestroy. Restart_app,
     * show_no_exists_usb_cams_connected and the private do_get_permisssion read it, so they need a
     * created, undestroyed instance. An instance that finished early on USB attach never sets it
     * and does not clear it.
     */
    public static SupAp it = null;

    Button b_monitor, b_archive, b_help, b_settings;
    /**
     * Created by start_stop_timer(true) on each resume and cancelled and nulled on pause, so at
     * most one timer belongs to a resumed instance.
     */
    Timer timer_waite = null;
    Button recording_status = null;
    RelativeLayout layout_overlay_camera = null, linear_main = null;
    ImageView im_monitor, im_monitor2, im_archive, im_endo, im___exit;
    TextView t___monitor, t_www_site, t_www, t_www_site2, t_endo, t_firma;

    /**
     * True only when onCreate finished early on a USB-attach intent. alObj is still null in that
     * case, so onDestroy skips lock_screen_bright and leaves `it` alone, which keeps a reference
     * held by another live instance intact.
     */
    boolean express_create_form = false;

    /**
     * Built in on_start_app. It stays null on the early USB-attach exit, so code that uses it must
     * run only after a full onCreate.
     */
    Al_Class2020 alObj = null;

    boolean fl_pause = false;
    /**
     * Built during construction on the main thread, so every Runnable posted here, including the
     * dialog and permission callbacks, runs on the UI thread.
     */
    final Handler mHandler = new Handler();

    int err = 0;

    /**
     * Restores the shared monitor start counter. A missing key or any exception while reading it
     * resets the counter to 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(10);

        try {
            if (savedInstanceState.containsKey("cn_start_monitor_w_usbcam_KEY")) {
                Va.cn_start_monitor_w_usbcam = savedInstanceState
                        .getInt("cn_start_monitor_w_usbcam_KEY");
            } else {
                Va.cn_start_monitor_w_usbcam = 0;
            }
        } catch (Exception e) {
            Va.cn_start_monitor_w_usbcam = 0;
        }
    }

    /**
     * Each save increments the shared counter before storing it, so every save and restore cycle,
     * such as a rotation, raises it by one. For example, 0 becomes 1 on save and 1 is read back on
     * restore. Zero_all_vars sets it back to 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        Va.cn_start_monitor_w_usbcam++;
        outState.putInt("cn_start_monitor_w_usbcam_KEY", Va.cn_start_monitor_w_usbcam);
    }

    /**
     * Either finishes immediately for a USB-attach launch or builds the full screen. Views are
     * wired before on_start_app resets the Va values, and `it` is set in between.
     */
    @Override
    protected void onCreate(Bundle saved_state) {
        super.onCreate(saved_state);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(7);

        Intent i = getIntent();

        if (i != null) {
            // equalsIgnoreCase returns false for a null action, so an intent without an action
            // takes the normal path.
            final boolean yes_ACTION_USB_ATACHED = UsbManager.ACTION_USB_DEVICE_ATTACHED
                    .equalsIgnoreCase(i.getAction());

            if (yes_ACTION_USB_ATACHED) {
                // On this action the extras are expected to carry the UsbDevice. A null extras
                // Bundle would throw here, because this step sits outside any try.
                UsbDevice d = (UsbDevice) i.getExtras().get(UsbManager.EXTRA_DEVICE);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(7);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(5);
                // The returned name is not kept, and the same holds for the string lookup below.
                A_My_USB_Monitor.get_usb_dev_name(d);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                MyUtil.g_s(this, "connected_to_usb2020");
                boolean can_exit = true;
                if (can_exit) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(5);
                    MyUtil.dummy_fun0(7);
                    // Set before finish() so that onDestroy, which follows, sees the early-exit
                    // path and skips the alObj work.
                    express_create_form = true;
                    finish();
                    return;
                }
            }
        }

        // Fullscreen is requested before setContentView. Any failure is ignored and the screen
        // simply keeps its status bar.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {

        }
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(10);

        // The layout id is resolved by resource name through MyUtil.g_l rather than through a
        // generated R constant.
        setContentView(MyUtil.g_l(this, "al_start_icon"));

        // Views get their listeners here, before alObj exists. The listeners only fire after
        // onCreate returns, by which time on_start_app has run.
        add_ovr_main();
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(10);

        // Assigned before on_resume_app, so any code reached from on_start_app that reads SupAp.it
        // sees this instance.
        it = this;
        this.on_resume_app();

    }

    /**
     * Called only from onCreate, not from onResume. It resets the shared state through
     * on_start_app and then calls show_controls.
     */
    private void on_resume_app() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(10);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun0(8);
        this.on_start_app();

        show_controls();
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(3);
    }

    /**
     * This resets the global Va defaults on every full creation, including after
     * Restart_app. Values left over from an earlier instance are overwritten here.
     */
    private void on_start_app() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        Va.can_android_mp4 = true;
        Va.apply_mp4_format = true;
        Va.cn_all_cameras = 0;
        Va.cn_usb_cams_connected_really = 0;
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);

        // USB camera capture defaults to the MJPEG format constant from Co on every creation.
        Va.usbcam_mediatype = Co.format_USBcam_as_MJPEG;

        Va.onBackPressed_MainPageActivity = false;
        Va.ndscp2020 = true;
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        Va.pressed_in_monitor = 0;
        Va.enable_usb_cam = true;
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        Va.constant_videorecord_pressed = false;
        Va.recordleng = Co.recordleng_DEFAULT;
        // Forcing this false means what_payed_proga returns an empty string from here on and
        // full_finish2019 never offers the rate dialog.
        Co.FREE_VERSION = false;
        // alObj is built only after the Va defaults above are in place. create_data_app2020
        // runs last, so it sees those values.
        alObj = new Al_Class2020(this, false);
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(10);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(10);
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(10);

        alObj.create_data_app2020();

    }

    /**
     * Returns true without inflating anything, so the menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the periodic timer before the activity leaves the foreground. It pairs with
     * start_stop_timer(true) in On_resume.
     */
    @Override
    public void onPause() {
        this.start_stop_timer(false);
        super.onPause();
    }
    /**
     * Restarts the monitor icon animation and a fresh timer on every return to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        fl_pause = false;
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(10);

        this.On_resume();
    }

    /**
     * Runs on every resume. The animation starts only when a USB camera is listed, and a new Timer
     * is started afterwards.
     */
    private void On_resume() {
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(12);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        this.make_animation_if__Need();
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(8);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(4);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        start_stop_timer(true);
    }

    /**
     * Looks up each view by resource name, so each lookup may return null and is guarded. An
     * exception inside the large try that starts below skips every remaining view in that block.
     * t_www, t_www_site, t_www_site2, im_monitor2 and the visibility pass after it lie outside
     * that try and still run.
     */
    private void add_ovr_main() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        try {
            // The cast throws if the named view is not a TextView. The catch just leaves that view
            // unstyled.
            TextView t___archive = (TextView) MyUtil.g_v(this, "t___archive");
            if (t___archive != null) {
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(3);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(10);
                t___archive.setTextColor(Color.BLACK);
            }
        } catch (Exception e1) {

        }

        try {
            TextView t___settings = (TextView) MyUtil.g_v(this, "t___settings");
            if (t___settings != null) {
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(3);
                t___settings.setTextColor(Color.BLACK);
            }
        } catch (Exception e1) {

        }

        try {
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);
            try {
                TextView t___exit = (TextView) MyUtil.g_v(this, "t___exit");
                if (t___exit != null) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(4);
                    MyUtil.dummy_fun0(3);
                    t___exit.setTextColor(Color.BLACK);
                }
            } catch (Exception e1) {

            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            // The settings button and the settings image both open MyPreferences_2020 through
            // show_pref.
            b_settings = (Button) MyUtil.g_v(this, "b_settings");
            if (b_settings != null) {
                b_settings.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(4);
                        MyUtil.dummy_fun0(3);

                        SupAp.this.show_pref();
                    }
                });
            }

            ImageView im_settings = null;
            try {
                im_settings = (ImageView) MyUtil.g_v(this, "im_settings");
                if (im_settings != null) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(5);
                    MyUtil.dummy_fun0(7);

                    im_settings.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            SupAp.this.show_pref();
                        }
                    });
                }

            } catch (Exception e) {
                // Only a failure while wiring the settings image shows a toast. The other lookups
                // fail silently.
                MyUtil.Show_toast(getApplicationContext(), "error im_settings", -2);
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            // Starts invisible. show_controls_monitor at the end of this method shows it only when
            // no USB camera is listed.
            b_monitor = (Button) MyUtil.g_v(this, "b_monitor");
            if (b_monitor != null) {
                b_monitor.setVisibility(View.INVISIBLE);
                b_monitor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Takes the path without a restart: the press is counted and a delayed
                        // camera check is posted.
                        SupAp.this.on_monitor(false);
                    }
                });
            }

            b_archive = (Button) MyUtil.g_v(this, "b_archive");
            if (b_archive != null) {
                b_archive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(4);
                        MyUtil.dummy_fun0(3);

                        // Opens the archive screen without data. The image below does the same.
                        MyUtil.Call_page(SupAp.this, ArchiveApp.class, null, null, null);
                    }
                });

            }
            im_archive = (ImageView) MyUtil.g_v(this, "im_archive");
            if (im_archive != null) {
                im_archive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(4);
                        MyUtil.dummy_fun0(3);

                        MyUtil.Call_page(SupAp.this, ArchiveApp.class, null, null, null);
                    }
                });

            }

            // Starts invisible, and nothing in this class changes that.
            b_help = (Button) MyUtil.g_v(this, "b_help");
            if (b_help != null) {
                b_help.setVisibility(View.INVISIBLE);
                b_help.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(4);
                        MyUtil.dummy_fun0(3);

                        // The help page name comes from a string resource and is passed to
                        // MyUtil.call_help2020.
                        final String start_help_page = MyUtil.g_s(SupAp.this, "earphones_help_file");
                        MyUtil.call_help2020(SupAp.this, start_help_page);
                    }
                });
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            // The resource name differs from the field name. This is the view that
            // make_animation_if__Need animates.
            im_monitor = (ImageView) MyUtil.g_v(this, "im___monitor");
            if (im_monitor != null) {
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);

                // The drawable id is resolved by name. The one-argument getDrawable is deprecated
                // on newer API levels but still returns the drawable.
                im_monitor.setImageDrawable(getResources().getDrawable(MyUtil.g_d(this, "usbcam")));
                err = 0;
                im_monitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupAp.this.on_monitor(false);
                    }
                });
            }

            t___monitor = (TextView) MyUtil.g_v(this, "t___monitor");
            if (t___monitor != null) {
                t___monitor.setTextColor(Color.BLACK);
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            // Exiting asks for confirmation through check_finish rather than finishing directly.
            im___exit = (ImageView) MyUtil.g_v(this, "im___exit");
            if (im___exit != null) {
                im___exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(4);
                        MyUtil.dummy_fun0(3);
                        SupAp.this.check_finish();
                    }
                });

            }

        } catch (Exception e) {

        }

        // Runs before on_start_app sets Co.FREE_VERSION, so the value read here is whatever the
        // static held before this creation. show_www_info applies the same rule again later.
        t_www = (TextView) MyUtil.g_v(this, "t_www");
        if (t_www != null) {
            t_www.setVisibility(View.INVISIBLE);
            t_www.setTextColor(Color.BLACK);
            String payed_proga = what_payed_proga(this);

            if (!Co.FREE_VERSION) {
                payed_proga = "";
            }
            t_www.setText(payed_proga);
        }

        // Starts invisible, and show_controls_monitor shows it when a camera is listed. A tap
        // opens the same help page as the help button.
        t_www_site = (TextView) MyUtil.g_v(this, "t_www_site");
        if (t_www_site != null) {
            t_www_site.setVisibility(View.INVISIBLE);
            t_www_site.setTextColor(Color.BLACK);
            t_www_site.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(8);
                    MyUtil.dummy_fun0(10);

                    final String start_help_page = MyUtil.g_s(SupAp.this, "earphones_help_file");
                    MyUtil.call_help2020(SupAp.this, start_help_page);
                }
            });
        }

        t_www_site2 = (TextView) MyUtil.g_v(this, "t_www_site2");
        if (t_www_site2 != null) {
            t_www_site2.setTextColor(Color.BLACK);

        }

        // This image takes the restart path: after a successful check the whole activity is
        // relaunched instead of opening the monitor screen.
        im_monitor2 = (ImageView) MyUtil.g_v(this, "im_monitor2");
        if (im_monitor2 != null) {
            MyUtil.dummy_fun1(5);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(7);
            im_monitor2.setImageDrawable(getResources().getDrawable(MyUtil.g_d(this, "usbcam")));

            im_monitor2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupAp.this.on_monitor(true);
                }
            });
        }

        // Needs b_monitor, t_www_site and t_www assigned above, so it must stay last.
        this.show_controls_monitor();

    }

    /**
     * With need_restart, check_run_monitor runs now and Restart_app relaunches SupAp when it
     * passes. Otherwise the press is counted and restart_monitor_w_dtc_screen2020 repeats the
     * check 300 ms later, before opening MainPageApp.
     */
    private void on_monitor(boolean need_restart) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(3);
        if (need_restart) {
            boolean can_run_monitor = check_run_monitor(); if (can_run_monitor) {
                Restart_app();
            }

        } else {
            Va.pressed_in_monitor++;
            this.restart_monitor_w_dtc_screen2020();
        }

    }

    public void show_controls() {

        Runnable runn = new Runnable() {
            @Override
            public void run() {
            }
        };
        mHandler.postDelayed(runn, 0);

    }

    /**
     * Starts the "animate_web2" animation on im_monitor only while at least one USB camera is
     * listed. The end listener from set_animation calls this method again 100 ms later, so the
     * animation loops while a camera stays attached and stops once the count drops to 0.
     * Exceptions are swallowed.
     */
    public void make_animation_if__Need() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        try {
            final ImageView im = im_monitor;
            // The count comes from UvcReflectionBridge on every call, so attaching or removing a
            // camera changes the next pass.
            int cn_avail_usbcams = get_size_of_usbList();
            if (cn_avail_usbcams != 0) {
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(3);
                String animatation = "animate_web2";
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                final Animation an = set_animation(animatation);
                if (im != null)
                    im.startAnimation(an);

            }

        } catch (Exception e) {

        }

    }

    /**
     * Re-enters make_animation_if__Need. It is posted by the animation end listener to chain the
     * next run.
     */
    final Runnable Animate_monitor = new Runnable() {
        @Override
        public void run() {
            SupAp.this.make_animation_if__Need();
        }
    };

    /**
     * Loads the named animation resource and adds a listener whose only effect is to post
     * Animate_monitor 100 ms after the animation ends. Any caller that starts the returned
     * Animation therefore re-enters make_animation_if__Need.
     */
    public Animation set_animation(String what_anim) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        final Animation an = AnimationUtils.loadAnimation(this, MyUtil.g_anim(this, what_anim));

        an.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mHandler.postDelayed(Animate_monitor, 100);
            }
        });

        return an;
    }

    /**
     * Posts runn_after rather than running it directly, so it runs after the caller returns. It
     * does nothing if either argument is null.
     */
    private static void run_after_permisssionIfCan(Handler mHandler, Runnable runn_after) {
        if (runn_after != null && mHandler != null) {
            mHandler.post(runn_after);
        }
    }

    /**
     * A last_code of -1 means "same as code"; for example code 7 with last_code -1 reports 7. If
     * check_old_android_permission is true, a message carrying last_code is posted and runn_after
     * runs. Otherwise a missing permission is requested 10 ms later and its result arrives in
     * onRequestPermissionsResult. A permission already held, or an exception, posts runn_after and
     * a message carrying code. The second message argument is 0 on every path except a denial in
     * onRequestPermissionsResult, which passes 1.
     */
    @SuppressLint("NewApi")
    public static void checkPermission(final Activity activity, Al_Class2020 alObj, final String what_permission,
                                       final int code, int last_code, final Handler mHandler, final Runnable runn_after) {
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        if (last_code == -1) {
            last_code = code;
        }

        try {
            if (MyUtil.check_old_android_permission()) {
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);

                alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0, last_code, 0, 0, 0, 0, "", "",
                        "");
                run_after_permisssionIfCan(mHandler, runn_after);
            } else {
                // checkSelfPermission and requestPermissions exist only from API level 23, and the
                // NewApi suppression above silences lint about them.
                final int res1 = activity.checkSelfPermission(what_permission);
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                // Only the not-granted case defers work. runn_after is not passed on, so after a
                // real request it is never run.
                final boolean not_granted = (res1 != PackageManager.PERMISSION_GRANTED);
                if (not_granted) {
                    Runnable runn = new Runnable() {
                        @Override
                        public void run() {
                            // The result is delivered to the given activity's
                            // onRequestPermissionsResult. For a SupAp that is the override below,
                            // which uses the same request code.
                            activity.requestPermissions(new String[] { what_permission }, code);
                        }
                    };
                    int Delay = 10;
                    mHandler.postDelayed(runn, Delay);

                } else {
                    run_after_permisssionIfCan(mHandler, runn_after);
                    alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0, code, 0, 0, 0, 0, "", "", "");

                }
            }
        } catch (Exception e) {
            run_after_permisssionIfCan(mHandler, runn_after);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(4);

            alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0, code, 0, 0, 0, 0, "", "", "");

        }
    }

    /**
     * Only the first entry is checked. An empty result array, as after an interrupted request,
     * counts as a denial and posts 1 with the request code.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        try {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(4);

                alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0, requestCode, 0, 0, 0, 0, "",
                        "", "");
            } else {

                alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 1, requestCode, 0, 0, 0, 0, "", "",
                        "");
            }

        } catch (Exception e) {

        }
    }

    /**
     * Removing the pending callback first makes taps within the 300 ms window collapse into one
     * check. For example, taps at 0 ms and 200 ms lead to a single check at about 500 ms, though
     * pressed_in_monitor still counts both.
     */
    public void restart_monitor_w_dtc_screen2020() {
        final int delayMillis = 300;
        this.mHandler.removeCallbacks(restart_monitor_runn);
        this.mHandler.postDelayed(restart_monitor_runn, delayMillis);

    }

    /**
     * On a normal destroy it releases the screen lock mode through alObj, resets alObj's variables
     * and clears `it`. On the early USB-attach exit alObj is null, so the guarded calls are
     * skipped and zero_all_Vars fails inside its try.
     */
    @Override
    public void onDestroy() {
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(4);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        if (!express_create_form) {

            alObj.lock_screen_bright(this, false, Va.lockscreen_mode);

        }

        try {
            this.alObj.zero_all_Vars();
        } catch (Exception e) {

        }

        if (!express_create_form) {
            MyUtil.dummy_fun1(5);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            it = null;
        }

        super.onDestroy();

    }

    /**
     * super.onBackPressed is never called, so Back only opens the exit confirmation and never
     * finishes directly.
     */
    @Override
    public void onBackPressed() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        boolean need_finish = true;
        if (need_finish) {
            this.check_finish();
        }
    }

    /**
     * Posted with a delay by restart_monitor_w_dtc_screen2020. The field must keep its identity so
     * removeCallbacks can cancel a pending run.
     */
    Runnable restart_monitor_runn = new Runnable() {
        @Override
        public void run() {
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);
            SupAp.this.do_restart_monitor_w_dtc_screen2020();

        }
    };

    /**
     * Used as the positive action of the no-camera dialog, so that button closes the dialog and
     * does nothing else.
     */
    final Runnable no_exists_usb_cams_connected_runn = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Positive action of the exit dialog from check_finish. It leads to full_finish2019.
     */
    final Runnable finish_runn = new Runnable() {
        @Override
        public void run() {

            SupAp.this.full_finish2019();

        }
    };

    /**
     * Defers submit_main by 100 ms on ext_Handler, which must not be null here, unlike in
     * submit_main. The caller returns before the dialog exists.
     */
    public static void submit(final Context context, final String operation, final String myTitle,
                              final Handler ext_Handler, final Runnable ext_runn, final Runnable cancel_runn,
                              final String my_comment, final boolean use_cancel, final String ButtonTitle) {
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                submit_main(context, operation, myTitle, ext_Handler, ext_runn, cancel_runn, my_comment, use_cancel,
                        ButtonTitle);

            }
        };

        ext_Handler.postDelayed(runn, 100);
    }

    /**
     * operation becomes the header text with a newline appended, myTitle the top title and
     * my_comment the body, where null becomes empty. The positive button hides only when a handler
     * is given and both runnables are null. use_cancel false only disables the negative button, so
     * Back can still cancel the dialog and post cancel_runn. A failure anywhere inside the try
     * means no dialog is shown.
     */
    public static void submit_main(final Context context, final String operation, String myTitle,
                                   final Handler ext_Handler, final Runnable ext_runn, final Runnable cancel_runn,
                                   String my_comment, final boolean use_cancel, final String ButtonTitle) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        if (context != null) {
            String title = myTitle;

            String title_header = operation;
            String comment = my_comment;
            if (comment == null) {
                comment = "";
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(7);

            try {
                final Dialog dialog = new Dialog(context);
                try {
                    dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                } catch (Exception e) {

                }
                try {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception e) {

                }
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                dialog.setContentView(MyUtil.g_l(context, "submit_dialog"));
                TextView id_comment;
                id_comment = (TextView) MyUtil.g_v(dialog, context, "comment");
                if (id_comment != null) {
                    id_comment.setTextColor(Color.BLACK);
                    if (comment != null) {
                        id_comment.setText(comment);
                    }
                }
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                TextView header;
                header = (TextView) MyUtil.g_v(dialog, context, "id_title");
                if (header != null) {
                    header.setTextColor(Color.BLACK);
                }
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                TextView top_title;
                top_title = (TextView) MyUtil.g_v(dialog, context, "top_title");
                if (top_title != null) {
                    top_title.setTextColor(Color.BLUE);
                }
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                // top_title and header are used here without the null checks above. If either view
                // is missing, the exception goes to the outer catch and the dialog is never shown.
                top_title.setText(title);

                // For example, an operation of "Rate" becomes "Rate\n" in the header.
                title_header = title_header + '\n';

                header.setText(title_header);
                header.setTextColor(Color.BLACK);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);

                boolean yes_exists_onlyHandler = false;
                if (ext_Handler != null) {
                    if (ext_runn == null && cancel_runn == null) {
                        yes_exists_onlyHandler = true;
                    }
                }

                // A null ButtonTitle keeps the label from the layout.
                final Button positive = (Button) MyUtil.g_v(dialog, context, "id_positive2");
                if (ButtonTitle != null) {
                    positive.setText(ButtonTitle);

                }
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                positive.setTextColor(Color.BLACK);
                if (yes_exists_onlyHandler) {
                    positive.setVisibility(View.INVISIBLE);
                }
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                Button negative2 = (Button) MyUtil.g_v(dialog, context, "id_negative2");

                negative2.setTextColor(Color.BLACK);
                // The looked-up string is discarded, so the negative button keeps its layout text
                // here, unlike in com_dialog.
                MyUtil.g_s(context, "Cancel");
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(5);
                MyUtil.dummy_fun0(7);
                if (!use_cancel) {
                    negative2.setEnabled(false);
                }

                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ext_Handler != null && ext_runn != null) {

                            ext_Handler.post(ext_runn);
                        }
                        // dismiss() does not fire the OnCancelListener set below, so a positive
                        // click posts ext_runn alone.
                        dialog.dismiss();

                    }
                });

                // cancel(), unlike dismiss(), fires the OnCancelListener below, so the negative
                // button posts cancel_runn.
                negative2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                // Fires on the negative button and on Back, but not on the positive button.
                // ext_runn and cancel_runn therefore never both run from one dialog.
                dialog.setOnCancelListener(new Dialog.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                        try {
                            MyUtil.dummy_fun1(7);
                            MyUtil.dummy_fun4(8);
                            MyUtil.dummy_fun3(5);
                            MyUtil.dummy_fun0(7);
                            if (cancel_runn != null && ext_Handler != null) {

                                ext_Handler.post(cancel_runn);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(4);

                dialog.show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Like submit_main, but the positive button is hidden when ButtonTitle is null and the
     * negative button is always enabled and labelled from the "Cancel" string. The positive button
     * here calls cancel(), so the cancel listener also fires. With both runnables set, a positive
     * click posts ext_runn and then cancel_runn.
     */
    public static void com_dialog(final Context context, String myTitle, final Handler ext_Handler,
                                  final Runnable ext_runn, final Runnable cancel_runn, String my_comment,
                                  String ButtonTitle) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        if (context != null) {
            String comment = my_comment;
            if (comment == null) {
                comment = "";
            }
            String title = myTitle;
            MyUtil.dummy_fun1(5);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun0(2);
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(3);

            try {
                final Dialog dialog = new Dialog(context);
                try {
                    dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                } catch (Exception e) {

                }
                try {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception e) {

                }
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                dialog.setContentView(MyUtil.g_l(context, "com_dialog"));
                TextView id_comment;
                id_comment = (TextView) MyUtil.g_v(dialog, context, "comment");
                if (id_comment != null) {
                    {
                        id_comment.setTextColor(Color.BLACK);
                        if (comment != null) {
                            id_comment.setText(comment);
                        }
                    }
                }
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                TextView top_title;
                top_title = (TextView) MyUtil.g_v(dialog, context, "top_title");
                if (top_title != null) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(5);
                    MyUtil.dummy_fun0(7);
                    top_title.setTextColor(Color.BLUE);

                    top_title.setText(title);
                }
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);
                // Unlike in submit_main, a null ButtonTitle hides this button. check_host_otg
                // relies on that to show a dialog with only a cancel button.
                Button positive2 = (Button) MyUtil.g_v(dialog, context, "id_positive2");
                if (positive2 != null) {
                    positive2.setTextColor(Color.BLACK);
                    if (ButtonTitle != null) {
                        positive2.setText(ButtonTitle);
                    } else {
                        positive2.setVisibility(View.INVISIBLE);

                    }

                }
                // Used without a null check. A missing view sends control to the outer catch and
                // no dialog appears.
                Button negative2 = (Button) MyUtil.g_v(dialog, context, "id_negative2");

                negative2.setTextColor(Color.BLACK);
                String str_Cancel = MyUtil.g_s(context, "Cancel");
                negative2.setText(str_Cancel);
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                positive2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ext_Handler != null && ext_runn != null) {

                            ext_Handler.post(ext_runn);
                        }
                        // cancel() triggers the OnCancelListener, so cancel_runn, if given, runs
                        // right after ext_runn.
                        dialog.cancel();
                    }
                });
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                negative2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun0(2);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(3);

                dialog.setOnCancelListener(new Dialog.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                        try {
                            if (cancel_runn != null && ext_Handler != null) {

                                ext_Handler.post(cancel_runn);
                            }

                        } catch (Exception e) {

                        }

                    }
                });
                dialog.show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Confirms exit with the "t___exit2" title and "finish_app2" button text. Confirming posts
     * finish_runn, and cancelling only closes the dialog because cancel_runn is null.
     */
    public void check_finish() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(6);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        final String title = MyUtil.g_s(this, "t___exit2");
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(3);
        String ButtonTitle = MyUtil.g_s(this, "finish_app2");

        com_dialog(this, title, mHandler, finish_runn, null, null, ButtonTitle);

    }

    /**
     * Shows the no-camera message with its negative button disabled. Context comes from SupAp.it
     * rather than this, so it needs a live instance. The positive button posts an empty Runnable.
     */
    public void show_no_exists_usb_cams_connected() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        final String title = MyUtil.g_s(this, "no_exists_usb_cams_connected");
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        String body = MyUtil.g_s(this, "no_exists_usb_cams_connected2");
        final Runnable runn = no_exists_usb_cams_connected_runn;
        submit(SupAp.it, body, title, mHandler, runn, null, null, false, null);
    }

    /**
     * When the permission is already present, runn_after runs synchronously and the result is
     * true. Otherwise the request is scheduled after Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms
     * and the result is false, because the outcome arrives later.
     */
    private boolean get_permisssion(final String what_permission, final int code, final Runnable runn_after) {
        boolean ret = false;
        if (MyUtil.permission_exists(this, what_permission)) {
            if (runn_after != null) {
                runn_after.run();
            }

            ret = true;
        } else {

            Runnable runn = new Runnable() {
                @Override
                public void run() {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(4);
                    MyUtil.dummy_fun0(2);
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(4);
                    MyUtil.dummy_fun4(7);
                    MyUtil.dummy_fun2(6);
                    // The delayed request goes through checkPermission with last_code -1, so the
                    // reported code equals code.
                    SupAp.this.do_get_permisssion(what_permission, code, runn_after);
                }
            };
            int delayMillis = Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms;
            SupAp.this.mHandler.postDelayed(runn, delayMillis);
        }
        return ret;
    }

    /**
     * Reaches alObj through SupAp.it rather than this, so it requires `it` to be set. The public
     * overload below uses this.alObj and passes no runn_after.
     */
    private void do_get_permisssion(final String what_permission, final int code, final Runnable runn_after) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        // Passing -1 makes checkPermission report the same code it requests with.
        checkPermission(this, SupAp.it.alObj, what_permission, code, -1, mHandler, runn_after);
    }

    /**
     * Passes code as last_code and no runn_after, so only the posted message reports the outcome.
     */
    public void do_get_permisssion(final String what_permission, final int code) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        checkPermission(this, this.alObj, what_permission, code, code, mHandler, null);
    }

    /**
     * Static so other code can query the count without an instance. It delegates to
     * UvcReflectionBridge.
     */
    public static int get_size_of_usbList() {
        return UvcReflectionBridge.get_size_of_usbList();
    }

    /**
     * This resets the start counter and the usbcam problem and focus sound flags. The other
     * Va values are reset by on_start_app in the next instance.
     */
    private void Zero_all_vars() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        Va.cn_start_monitor_w_usbcam = 0;
        Va.need_restart_app_as_usbcam_problem = false;
        Va.was_play_sound_for_focus = false;

    }

    /**
     * Resets the start counter and usbcam flags first, so the relaunched instance starts from
     * zero. The relaunch then goes through MyUtil.restart_app with the live instance in `it`.
     */
    public void Restart_app() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        this.Zero_all_vars();

        MyUtil.restart_app(it, SupAp.class, 0, 2, null);

    }

    /**
     * Shows the purchase dialog with touch-outside dismissal turned off.
     */
    public void need_pay_app() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        boolean can_CanceledOnTouchOutside = false;
        showBuy_paied_app(this, can_CanceledOnTouchOutside);

    }

    /**
     * Rereads the preferences into alObj. It is public so it can be called from outside this
     * class.
     */
    public void after_destroy_MyPreferencesActivity() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(12);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        this.alObj.Read_preferences();

    }

    /**
     * Opens MyPreferences_2020 without data. Any failure to start it is swallowed.
     */
    private void show_pref() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        try {

            MyUtil.Call_page(this, MyPreferences_2020.class, null, null, null);

        } catch (Exception e) {

        }
    }

    /**
     * The Dialog is constructed before the first try, so a failure there reaches the caller, while
     * later steps are caught. The header shows the text from what_payed_proga and closes the
     * dialog when tapped. The cancel listener is empty, so cancelling has no further effect.
     */
    public static void showBuy_paied_app(final Context context, final boolean can_CanceledOnTouchOutside) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(5);

        final Dialog dialog = new Dialog(context);
        try {
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(10);
            dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {

        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }

        try {
            String st_top = MyUtil.g_s(context, "buy_app");
            // When the seller flag in Co equals 1, a different title string is used.
            if (Co.SAMSUNG_Seller == 1) {
                st_top = MyUtil.g_s(context, "end_test_app");
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(7);

            dialog.setContentView(MyUtil.g_l(context, "zastavka_buy__app"));
            TextView top_title;
            top_title = (TextView) MyUtil.g_v(dialog, context, "top_title");
            if (top_title != null) {
                top_title.setText(st_top);
                top_title.setTextColor(Color.BLUE);
            }
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(7);

            TextView header;
            header = (TextView) MyUtil.g_v(dialog, context, "id_title");
            if (header != null) {
                // This text is empty whenever Co.FREE_VERSION is false, as it is after
                // on_start_app.
                String payed_proga = what_payed_proga(context);

                header.setTextColor(Color.BLACK);
                header.setText(payed_proga);

                header.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }

                });

            }
            TextView id_email;
            id_email = (TextView) MyUtil.g_v(dialog, context, "id_email");
            if (id_email != null) {
                // A fixed contact string is shown in blue and is not clickable.
                final String email = "support@mail.example";
                id_email.setTextColor(Color.BLUE);

                id_email.setText(email);

            }

            dialog.setOnCancelListener(new Dialog.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface mDialog) {

                }
            });

            // A false value keeps a tap outside the dialog from closing it. Back can still cancel
            // it.
            dialog.setCanceledOnTouchOutside(can_CanceledOnTouchOutside);
            dialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * Picks one of two fixed store-page strings by Co.SAMSUNG_Seller, then returns an empty string
     * whenever Co.FREE_VERSION is false. After on_start_app the result is therefore always empty.
     */
    private static String what_payed_proga(Context context) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(10);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        String payed_proga = "https://play.google.com/store/apps/details?id=net.melsazo.endox5";

        if (Co.SAMSUNG_Seller == 1) {

            payed_proga = "https://play.google.com/store/apps/details?id=net.melsazo.endox6";

        }
        if (!Co.FREE_VERSION) {

            payed_proga = "";
        }

        return payed_proga;
    }

    /**
     * Fills t_www_site with the "how_to_use_earphones" string and then refreshes t_www through
     * show_www_info. The what_payed_proga and "new_feature" results here are discarded, and
     * exceptions are swallowed before show_www_info runs.
     */
    public void show_www_site() {

        try {
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(4);
            MyUtil.dummy_fun4(7);
            MyUtil.dummy_fun2(4);
            what_payed_proga(this);

            String link = MyUtil.g_s(this, "how_to_use_earphones");

            boolean can_show = true;

            if (can_show) {
                if (t_www_site != null) {
                    t_www_site.setText(link);
                }
            }

            if (!MyUtil.Str_empty(link)) {
                if (t_www_site2 != null) {
                    MyUtil.dummy_fun1(7);
                    MyUtil.dummy_fun4(8);
                    MyUtil.dummy_fun3(5);
                    MyUtil.dummy_fun0(8);
                    MyUtil.g_s(this, "new_feature");
                }
            }

        } catch (Exception e) {
        }

        this.show_www_info();

    }

    /**
     * Tries the market: scheme for this package first. If no app handles it,
     * ActivityNotFoundException falls back to the https store page for the same package, and a
     * failure there is swallowed by the outer catch.
     */
    private void invoke_market2020() {
        try {
            MyUtil.dummy_fun1(7);
            MyUtil.dummy_fun4(8);
            MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun0(7);
            MyUtil.dummy_fun1(7);
            Uri uri;
            try {
                uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                MyUtil.dummy_fun1(5);
                MyUtil.dummy_fun1(7);
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(4);
                MyUtil.dummy_fun4(7);
                MyUtil.dummy_fun2(4);

                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Marks the rating offer as shown and saves the flag before finishing, so full_finish2019 will
     * not offer it again. finish() only schedules the teardown, so the store page can still be
     * opened afterwards when yes_review is true.
     */
    public void when_show_counter_for_review_in_market(boolean yes_review) {
        MyUtil.dummy_fun1(5);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(7);
        MyUtil.dummy_fun0(8);
        Va.was_show_counter_for_review_in_market = true;
        MyUtil.Save_bool_preferences("was_show_counter_for_review_in_market__KEY",
                Va.was_show_counter_for_review_in_market);
        this.do_finish();
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(10);
        if (yes_review) {
            this.invoke_market2020();
        }

        return;
    }

    /**
     * Copies the "android_prf" preference file to the path in Va.SD_CARD_name_pref_path, resets
     * the start counter and flags, and finishes. Both exit paths end here.
     */
    public void do_finish() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);
        MyUtil.copy_pref_file_to_SD(this, "android_prf", Va.SD_CARD_name_pref_path);

        this.Zero_all_vars();

        finish();
    }

    /**
     * The rate dialog is offered only when Internet is present, it was not shown before, the
     * counter has reached Co.MIN_counter_for_review_in_market2019, Va.yes_free_USB_over is false
     * and Co.FREE_VERSION is true. If any condition fails, for example FREE_VERSION false after
     * on_start_app, do_finish runs at once.
     */
    private void full_finish2019() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(4);

        boolean can_dialog_w_review = false;
        if (MyUtil.check_presence_Internet(this)) {
            if (!Va.was_show_counter_for_review_in_market) {
                if (Va.counter_for_review_in_market >= Co.MIN_counter_for_review_in_market2019) {
                    if (!Va.yes_free_USB_over) {
                        if(Co.FREE_VERSION){

                            can_dialog_w_review = true;
                        }

                    }
                }

            }

        }
        if (!can_dialog_w_review) {
            this.do_finish();
        } else {

            try {
                final String body = MyUtil.g_s(this, "rate_us2_2020");
                final String title = MyUtil.g_s(this, "rate_us_2020");

                final Runnable finish_runn_yes = new Runnable() {
                    @Override
                    public void run() {

                        when_show_counter_for_review_in_market(true);

                    }
                };
                final Runnable finish_runn_cancel = new Runnable() {
                    @Override
                    public void run() {

                        when_show_counter_for_review_in_market(false);

                    }
                };

                // Confirming runs finish_runn_yes, cancelling runs finish_runn_cancel.
                submit(this, body, title, mHandler, finish_runn_yes, finish_runn_cancel, null, true, title);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Each start builds a new Timer whose task runs every 200 ms from time 0 on the timer's
     * background thread, not the UI thread. Stopping cancels the timer and drops the reference,
     * and is harmless when none is running.
     */
    private void start_stop_timer(final boolean yes_start) {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(10);
        try {
            if (yes_start) {
                timer_waite = new Timer();
                timer_waite.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        MyUtil.dummy_fun1(7);
                        MyUtil.dummy_fun4(8);
                        MyUtil.dummy_fun3(5);
                        MyUtil.dummy_fun4(7);
                        MyUtil.dummy_fun2(12);
                    }
                }, 0, 200);
            } else {
                if (timer_waite != null) {
                    timer_waite.cancel();
                    timer_waite = null;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same blanking rule as add_ovr_main: what_payed_proga's text, empty when
     * Co.FREE_VERSION is false.
     */
    private void show_www_info() {
        try {
            if (t_www != null) {
                t_www.setTextColor(Color.BLACK);
                String payed_proga = what_payed_proga(this);

                if (!Co.FREE_VERSION) {
                    payed_proga = "";
                }
                t_www.setText(payed_proga);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the preferences screen with st_data parsed into a Uri as its data, then posts an empty
     * Runnable 200 ms later.
     */
    private void call_pref(final String st_data) {

        Uri data = Uri.parse(st_data);
        MyUtil.Call_page(this, MyPreferences_2020.class, data, null, null);
        Runnable runn = new Runnable() {
            @Override
            public void run() {
            }
        };
        int delayMillis = 200;
        mHandler.postDelayed(runn, delayMillis);
    }

    /**
     * Returns true without checking anything when Va.enable_usb_cam is false. With it true and no
     * OTG host, it shows the OTG dialog and returns false. With OTG but 0 cameras, it posts the
     * real-connection count through alObj and returns false. Only OTG with one or more cameras
     * returns true.
     */
    private boolean check_run_monitor() {
        boolean can_run = true;

        int cn_avail_usbcams = get_size_of_usbList();
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);

        if (Va.enable_usb_cam) {
            if (!Va.has_otg) {
                can_run = false;
                this.check_host_otg();
            } else {
                if (cn_avail_usbcams == 0) {
                    this.alObj.postmess2020_thread(Co.mess2020_usb_cams_connected_really,
                            Va.cn_usb_cams_connected_really, 0, 0, 0, 0, 0, "", "", "");
                    can_run = false;
                }
            }
        }

        return can_run;
    }

    /**
     * Target of restart_monitor_runn. It repeats check_run_monitor at run time, so a camera
     * removed during the delay keeps MainPageApp closed.
     */
    public void do_restart_monitor_w_dtc_screen2020() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(2);
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun4(7);
        MyUtil.dummy_fun2(3);

        boolean can_run_monitor = check_run_monitor();

        if (can_run_monitor) {
            MyUtil.Call_page(this, MainPageApp.class, null, null, null);

        }

    }

    /**
     * Builds the OTG warning dialog with a null ButtonTitle, so com_dialog hides the positive
     * button and only Cancel remains. No runnables are given, so closing it does nothing further.
     */
    public void check_host_otg() {
        MyUtil.dummy_fun1(7);
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun0(7);
        final String title = MyUtil.g_s(this, "host_usb");
        String ButtonTitle = null;
        String comment = MyUtil.g_s(this, "bad_host_usb");
        com_dialog(this, title, mHandler, null, null, comment, ButtonTitle);

    }

    /**
     * With one or more cameras, the plain monitor button is hidden and both link texts are shown;
     * with 0 cameras it is the reverse. im_monitor's own visibility is not changed here. Ends by
     * starting the monitor animation, which runs only when a camera is listed.
     */
    public void show_controls_monitor() {
        int cn_avail_usbcams = get_size_of_usbList();

        int visible_button_monitor = View.INVISIBLE;
        int visible_image_monitor = View.VISIBLE;

        // no camera attached: show the plain button instead of the camera image and links
        if (cn_avail_usbcams == 0) {
            visible_button_monitor = View.VISIBLE;
            visible_image_monitor = View.INVISIBLE;

        }

        if (b_monitor != null) {
            b_monitor.setVisibility(visible_button_monitor);
        }

        if (t_www_site != null) {
            t_www_site.setVisibility(visible_image_monitor);
        }
        if (t_www != null) {
            t_www.setVisibility(visible_image_monitor);
        }

        make_animation_if__Need();

    }

}
