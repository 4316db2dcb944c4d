/*
 * Static helpers for an Android app: resource lookups by name, toasts, permission and connectivity
 * checks, date and time strings, file operations, SharedPreferences writes, and a line-based
 * export and import of a preference file. Nearly every helper first calls some of dummy_fun0 to
 * dummy_fun4, which fold integers and strings into static fields of Va. get_my_optimal_bandwidth
 * and get_dum_delay read those fields back, so their results depend on which helpers ran before
 * them. The name-based resource helpers all resolve through gr, and the writers without a
 * SharedPreferences argument go to Va.myprefs. copy_pref_file_to_SD writes the
 * three-lines-per-entry format that Read_pref_file_from_SD reads back.
 */
package net.melsazo.endox6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class MyUtil {

    /**
     * Date/time separators: get_datetime joins with the three-space form, and
     * extract_time_from_film tries three spaces first and falls back to two.
     */
    static final String separat_beetwen_date_and_time = "   ";
    static final String separat_beetwen_date_and_time2 = "  ";

    public static final int Base_dumm = 0;

    /**
     * Mixes n_pass into Va.dum_val2 and Va.dum_val, then adds lengths taken from a string built
     * from Co.NAME. Example with dum_val2 = 0 and n_pass = 10: the three modulo steps give 13 % 10
     * = 3, 13 % 10 = 3, 16 % 10 = 6. The loop then adds 2*(0+…+9) + 10*30 = 390, giving 396 before
     * the string lengths are added.
     */
    public static void dummy_fun0(int n_pass) {
        try {


            // Values of 1 or less become 21, so the modulo steps below never divide by zero.
            if (n_pass<=1) n_pass = 21;
            // Negative values are reset to 0, so the chain starts from a non-negative number.
            if (Va.dum_val2 < 1) Va.dum_val2 = 0;
            Va.dum_val2 = (Va.dum_val2 + 5 + 8) % n_pass;
            Va.dum_val2 = (Va.dum_val2 + 5 + 5) % n_pass;
            Va.dum_val2 = (Va.dum_val2 + 5 + 8) % n_pass;

            // Java's % keeps the sign of the dividend, so a negative dum_val stays negative here.
            Va.dum_val = Va.dum_val % n_pass;

            for (int j = 0; j < n_pass; j++) {
                Va.dum_val2 = Va.dum_val2 + j * 2 + n_pass * 3;
            }
            Va.dummy_str = Co.NAME + " " + n_pass;
            final int len = Va.dummy_str.length();

            Va.dum_val2 = Va.dum_val2 + len;

            // split takes a regular expression, so the dot matches any character; only the piece
            // count is used.
            Va.arr_dummy2 = Va.dummy_str.split("net2.");

            final int len2 = Va.arr_dummy2.length + 10;
            Va.dum_val2 = Va.dum_val2 + len2;
        } catch (Exception e) {
        }
    }

    /**
     * Adds string lengths and a piece count to Va.dum_val2, then reduces it modulo n_pass, which
     * is forced positive first.
     */
    public static void dummy_fun1(int n_pass) {

        try {

            // n_pass*2 + 12 is evaluated as an int before Co.NAME is appended, so n_pass = 7 gives
            // "26" followed by the name.
            Va.dummy_str = n_pass*2 + 12 + Co.NAME;
            final int len = Va.dummy_str.length() + 5;
            Va.dum_val2 = Va.dum_val2 + len * 2;
            Va.arr_dummy2 = Va.dummy_str.split("net2");
            final int len2;
            len2 = Va.arr_dummy.length + 7;
            Va.dum_val2 = Va.dum_val2 + len2;
            if (n_pass <= 0) n_pass = 7;
            if (n_pass <=0) n_pass = 10;
            int tmp = Va.dum_val2 + 5;
            // A negative sum, e.g. after int overflow, becomes 1, so the result lies in
            // 0..n_pass-1.
            if (tmp<0) tmp = 1;
            Va.dum_val2 = tmp % n_pass;
        } catch (Exception e) {
        }
    }

    /**
     * Each loop pass nets +5, so dum_val grows by 5*n_pass, e.g. 35 for n_pass = 7. dum_val2 is
     * then reduced modulo n_pass twice. With n_pass = 0 the loop does nothing, and the
     * ArithmeticException from % is caught.
     */
    public static void dummy_fun2(int n_pass) {
        try {

            for (int j = 0; j < n_pass; j++) {
                Va.dum_val =  Va.dum_val + j + 10 - j - 5;
            }


            Va.dum_val2 = (Va.dum_val2 + 10) % n_pass;
            Va.dum_val2 = (Va.dum_val2 + 5) % n_pass;

        } catch (Exception e) {
        }
    }

    public static void dummy_fun3(int n_pass) {
        try {
            // Concatenation runs left to right after the string, so n_pass = 3 appends "12" and
            // then "6" as text.
            Va.dummy_str = Co.NAME + 12 + n_pass*2;
            final int len = Va.dummy_str.length();
            Va.dum_val2 = Va.dum_val2 + len*4;
            Va.arr_dummy = Va.dummy_str.split("net2");
            final int len2;
            len2 = Va.arr_dummy.length + 12;
            Va.dum_val2 = Va.dum_val2 + len2;

            if (n_pass <= 0) n_pass = 12;
            if (n_pass <= 0) n_pass = 2;
            Va.dum_val2 =  Va.dum_val2 % n_pass;
        } catch (Exception e) {
        }
    }
    /**
     * Splits a name-based string on 'r' into a fresh eight-slot Va.arr_dummy. The number of
     * non-empty pieces, at most 8, is added to Va.dum_val3, which is then reduced modulo n_pass.
     */
    public static void dummy_fun4(int n_pass) {
        try {
        Va.dummy_str2 = Co.NAME + 5 + n_pass*2;
            Va.arr_dummy = new String[8];
            int cn_group =  split_stroka2(Va.dummy_str2, 'r', Va.arr_dummy);
            Va.dum_val3 = Va.dum_val3 + cn_group*1;
            if (n_pass <= 0) n_pass = 7;
            if (n_pass <= 0) n_pass = 10;
            Va.dum_val3 =  Va.dum_val3 % n_pass;
        } catch (Exception e) {
        }
    }


    /**
     * Asks the PackageManager whether the device reports the named system feature.
     */
    public static boolean hasFeature(Context context, String feature) {
        dummy_fun4(7);
        dummy_fun2(7);

        return context.getPackageManager().hasSystemFeature(feature);

    }

    /**
     * Resolves an anim resource ID by name through gr. It yields -1 only if the lookup throws.
     */
    public static  int g_anim(Context context, String name) {

        dummy_fun0(10);

        int strId = -1;
        try {
            strId = gr(context, name, "anim");
            dummy_fun4(7);
            dummy_fun2(10);

        } catch (Exception e) {
        }
        return strId;
    }

    /**
     * Central name-to-ID lookup in the app's own package. getIdentifier returns 0 for an unknown
     * name, so callers see 0 for "not found" and -1 only when the call throws.
     */
    public static int gr(Context context, String name, String type) {

        dummy_fun4(7);
        dummy_fun2(10);

        int i = -1;
        try {

            i = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Returns the string resource text for a name, or "" when it cannot be resolved.
     */
    public static String g_s(Context context, String name) {

        dummy_fun0(12);

        String res = "";
        try {

            final int strId = gr(context, name, "string");

            // An unknown name passes this test with ID 0. getString(0) then throws, the catch runs
            // and res stays "".
            if (strId != -1) {

                res = context.getString(strId);
            }
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Passes gr's result through unchanged, so an unknown layout name gives 0.
     */
    public static int g_l(Context context, String name) {

        dummy_fun4(7);
        dummy_fun2(10);
        return gr(context, name, "layout");
    }

    /**
     * Looks up an "id" resource by name and searches the activity's view hierarchy. The result
     * stays null if the lookup throws.
     */
    public static View g_v(Activity act, String name) {

        dummy_fun4(7);
        dummy_fun2(8);

        View view = null;
        try {

            final int strId = gr(act, name, "id");
            view = act.findViewById(strId);

        } catch (Exception e) {
        }

        return view;
    }
    /**
     * The context supplies the package for the ID lookup, and the search runs inside the dialog's
     * own views.
     */
    public static View g_v(Dialog dialog, Context context, String name) {
        dummy_fun4(7) ;
        dummy_fun2(8) ;
        View res = null;
        try {

            final int strId = gr(context, name, "id");

            dummy_fun0(3);

            res = dialog.findViewById(strId);

        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Starts from 0 instead of -1, so both an unknown name and a thrown lookup give 0.
     */
    public static int g_d(Context context, String nameid) {

        dummy_fun0(10);
        int strId = 0;
        try {

            strId = gr(context, nameid, "drawable");

        } catch (Exception e) {
        }
        return strId;
    }

    /**
     * Same ID lookup as g_v, but searches only the subtree under v.
     */
    public static View gv(View v, Context context, String name) {

        dummy_fun0(12);

        View view = null;
        int strId;
        try {

            strId = gr(context, name, "id");
            dummy_fun0(10);
            view = v.findViewById(strId);

        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Opens HelpActivityApp with the starting page passed in the "name_help_file" extra. Unlike
     * Call_page, no intent flags are added.
     */
    public static void call_help2020(Context context, String start_help_page) {
        dummy_fun0(8);
        Intent intent = new Intent();
        intent.putExtra("name_help_file", start_help_page );
        dummy_fun4(7);
        dummy_fun2(7);
        intent.setClass(context, HelpActivityApp.class);
        context.startActivity(intent);
    }


    /**
     * True only when an active network exists and reports connected. Any exception gives false.
     */
    public static boolean check_presence_Internet(Context context) {
        dummy_fun0(8);
        boolean res = false;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            dummy_fun4(7);
            dummy_fun2(10);
            if ((connectivityManager.getActiveNetworkInfo() != null)
                    && (connectivityManager.getActiveNetworkInfo().isConnected())) return true;

        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so permission_exists treats every
     * permission as held there.
     */
    public static boolean check_old_android_permission() {
        dummy_fun0(2);
        return (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }

    @SuppressLint("NewApi")
    public static boolean permission_exists(Context context, String what_permission) {
        dummy_fun4(7);
        dummy_fun2(5);


        // On old platforms checkSelfPermission is never reached, which is why the NewApi lint
        // warning is suppressed.
        if (check_old_android_permission()) return true;
        boolean yes_permission = false;

        try {
            final int res = context.checkSelfPermission(what_permission);

            dummy_fun0(10);
            if (res == PackageManager.PERMISSION_GRANTED) {

                yes_permission = true;
            } else yes_permission = false;
        } catch (Exception e) {
        }
        return yes_permission;
    }

    /**
     * Non-positive durations skip the sleep. An interruption is swallowed, so the method can
     * return early.
     */
    public static void do_sleep(int time_waite_ms) {

        dummy_fun4(7);
        dummy_fun2(10);
        try {
            if (time_waite_ms > 0) Thread.sleep(time_waite_ms);
        } catch (Exception e) {
        }

    }

    /**
     * True if either the sound detector or audio recording is enabled.
     */
    public static boolean check_need_audio_canal() {
        dummy_fun4(7);
        dummy_fun2(12);
        return (Va.use_sound_detector || Va.enable_audio_record);
    }

    /**
     * Shows a toast at the given gravity with zero offsets. Any failure is swallowed.
     */
    public static void Show_toast(Context context, String text, int gravity, int duration) {

        dummy_fun4(7);
        dummy_fun2(8);
        try {
            Toast toast = Toast.makeText(context, text, duration);
            dummy_fun0(5);

            toast.setGravity(gravity, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void Show_toast(Context context, String text, int duration) {
        try {


            dummy_fun0(8);
            if ((text != null) && (context != null)) {
                // -2 and -1 are mapped to Toast.LENGTH_SHORT and Toast.LENGTH_LONG. A null text or
                // context shows nothing.
                if (duration == -2) duration = Toast.LENGTH_SHORT;

                dummy_fun4(7);
                dummy_fun2(3);
                if (duration == -1) duration = Toast.LENGTH_LONG;


                Toast toast = Toast.makeText(context, text, duration);
                // This overload always anchors the toast to the top-left corner.
                toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
                toast.show();
            } else {

                dummy_fun4(7);
                dummy_fun2(5);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Resolves an xml resource ID by name. It returns 0 both when the name is unknown and when the
     * lookup throws.
     */
    public static int g_xml(Context context, String name) {

        dummy_fun0(7);

        int strId=0;
        try {

            strId = gr(context, name, "xml");

            dummy_fun4(7);
            dummy_fun2(7);
        } catch (Exception e) {
        }
        return strId;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public static int get_int_bool(boolean src) {
        dummy_fun4(7);
        dummy_fun2(7);
        return ((src) ? 1 : 0);
    }


    /**
     * Scales the current zoom step to a threshold out of 90, multiplying before the integer
     * division to keep precision. Example: with cur_zoom_logarithm = 4 and MAX_zoom_logarithm =
     * 10, (4+1)*90/10 = 45. The +1 keeps step 0 above zero whenever the maximum is at most 90.
     */
    public static int get_porog_logarithm() {

        dummy_fun0(5);
        final int max_avail_pogor = 90;
        final int porog = ((Va.cur_zoom_logarithm + 1) * max_avail_pogor / Co.MAX_zoom_logarithm);


        return porog;
    }

    /**
     * True for null and for strings that are empty or only whitespace after trim.
     */
    public static boolean Str_empty(String src) {
        dummy_fun4(7);
        dummy_fun2(7);
        return ((src == null)||(src.trim().equalsIgnoreCase(""))||(src.equalsIgnoreCase(" ")));
    }

    /**
     * Pads one-character numbers with a leading zero, e.g. 7 becomes "07". Longer values are
     * returned as they are.
     */
    private static String get2sym(int src) {
        dummy_fun4(7);
        dummy_fun2(5);
        String res = String.valueOf(src);

        if (res.length()<2) res = "0" + res;
        return res;
    }

    /**
     * Despite the parameter name, the day count is added to the current time, so -1 gives the
     * previous day and +1 the next. The result is formatted as yyyy-MM-dd, or "" on failure.
     */
    public static String get_calendar_date(int dec_cn_days) {

        dummy_fun0(7);

        String currentDateandTime = "";
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final Calendar cal = Calendar.getInstance();

            // The 24L literal forces long arithmetic, so large day counts do not overflow int.
            final long milliseconds = (dec_cn_days) * 24L * 60 * 60 * 1000;

            dummy_fun0(5);
            final long cur_msec = cal.getTimeInMillis();
            cal.setTimeInMillis(cur_msec + milliseconds);
            currentDateandTime = sdf.format(cal.getTime());
        } catch (Exception e) {
        }
        return currentDateandTime;
    }

    /**
     * Produces "yyyy-MM-dd", three spaces, then get_cur_time's "HHh MMm SSs" text.
     * extract_time_from_film relies on that separator. If anything throws, the current epoch
     * milliseconds are returned as text instead.
     */
    public static String get_datetime(int inc_sec, int dec_cn_days) {
        dummy_fun4(7);
        dummy_fun2(7);
        try {
            @SuppressWarnings("deprecation") final String currentDateandTime = get_calendar_date(dec_cn_days);

            final String st_time = get_cur_time(inc_sec);

            return currentDateandTime + separat_beetwen_date_and_time + st_time;
        } catch (Exception e) {

            dummy_fun4(7);
            dummy_fun2(8);
            return System.currentTimeMillis() + "";
        }
    }

    /**
     * Formats the local time, optionally shifted by inc_sec seconds, as two-digit hours, minutes
     * and seconds. For example, inc_sec = 90 moves the clock 1 min 30 s ahead before formatting.
     */
    public static String get_cur_time(int inc_sec) {
        dummy_fun0(8);
        final Time time = new Time();
        time.setToNow();
        dummy_fun4(7);
        dummy_fun2(10);
        if (inc_sec != 0) {

            long ms2 = time.toMillis(false);

            ms2 = ms2 + 0 * 60 * 60 * 1000 + inc_sec * 1000;
            time.set(ms2);
        }

        dummy_fun4(7);
        dummy_fun2(12);
        final String st_time = get2sym(time.hour) + "h " +
                get2sym(time.minute) +
                "m " + get2sym(time.second) + "s";
        return st_time;
    }

    public static boolean rename_film(String old_avi_path, String new_avi_path) {

        dummy_fun4(7);
        dummy_fun2(5);

        boolean res = false;
        try {
            final File f = new File(old_avi_path);

            dummy_fun0(7);

            f.renameTo(new File(new_avi_path));
            res = true;
        } catch (Exception e) {

            res = false;
        }
        return res;
    }


    /**
     * Returns 0 when the path is non-empty and the file existed, so a delete was attempted. It
     * returns -1 for an empty path, a missing file or an exception.
     */
    public static int del_file(String file_path) {

        dummy_fun0(8);

        int res = -1;
        try {
            if (!Str_empty(file_path)) {

                dummy_fun4(7);
                dummy_fun2(8);



                final File file = new File(file_path);

            if (file.exists()) {

                file.delete();

                    res = 0;

            }
            }
        } catch (Exception e) {
        }
        return res;
    }


    /**
     * Returns 0 for a null path. File.length also reports 0 for a file that does not exist.
     */
    public static long get_file_size(String path) {
        dummy_fun4(7);
        dummy_fun2(5);
        long res = 0;
        if (path != null) {
            try {

                dummy_fun0(7);

                final File file = new File(path);
                if (file != null) res = file.length();
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * Schedules the given activity to launch through AlarmManager after delay_ms, or 500 ms when
     * delay_ms is zero or negative. Then, if SupAp.it is set, it finishes that instance.
     */
    public static void restart_app(Context context, Class clas, int restart_app_code, int delay_ms, String message) {

        dummy_fun0(5);

        int i=delay_ms;
        if (delay_ms<=0) i = 500;
        try {
            // The request code is the current time modulo 12000, so it falls in 0..11999.
            final int mPendingIntentId = (int) (System.currentTimeMillis() % 12000);
            final Intent mStartActivity = new Intent(context, clas);
            final AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, mPendingIntent);
            if (SupAp.it!=null) SupAp.it.finish();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing for a null context. Optional data and a single string extra are attached only
     * when present. NEW_TASK lets a non-Activity context start the page.
     */
    public static void Call_page(Context context, Class clas, Uri intent_data, String extra_key, String st_extra) {

        dummy_fun0(5);
        if (context != null) {
            final Intent intent = new Intent();
            if (intent_data != null) intent.setData(intent_data);
            intent.setClass(context, clas);

            if ((extra_key != null) && (st_extra != null)) intent.putExtra(extra_key, st_extra);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }


    /**
     * A null file name falls back to "android_prf". The file opens in MODE_PRIVATE, and null is
     * returned if the call throws.
     */
    public static SharedPreferences get_my_pref(Context context, String name_pref_file) {

        SharedPreferences res = null;
        try {

            dummy_fun0(12);
            String prname = (name_pref_file == null) ? "android_prf" : name_pref_file;

            dummy_fun0(7);

            res = context.getSharedPreferences(prname, Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * False for a null path or a missing file.
     */
    public static boolean check_file_exists(String file_path) {
        boolean res = false;

        dummy_fun0(10);

        if (file_path!=null) {
            try {
                final File f = new File(file_path);
                if (!f.exists()) return res;
            } catch (Exception e) {}
            res = true;
        }
        return res;
    }

    /**
     * Builds the path <external storage>/Alarm Notification/<name> without touching the file
     * system. The context is not used.
     */
    public static String check_get_pref_file_in_SD_CARD(Context context, String pref_file_in_SD_CARD_name) {
         String res = "";
        big:{

            dummy_fun0(7);

            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = path + "/" + "Alarm Notification";

            dummy_fun4(7);
            dummy_fun2(5);

            res = path + "/" + pref_file_in_SD_CARD_name;
        }
        return res;
    }


    /**
     * Writes a string to Va.myprefs and commits it synchronously. The labelled break acts as an
     * early return, so nothing happens while Va.myprefs is null.
     */
    public static void Save_preferences(String AKey, String newvalue) {

        dummy_fun0(7);

        big:{
            if (Va.myprefs == null) break big;
            try {
                final SharedPreferences.Editor updater = Va.myprefs.edit();

                dummy_fun0(8);

                updater.putString(AKey, newvalue);
                updater.commit();
            } catch (Exception e) {}
        }
    }

    /**
     * Int variant of the Va.myprefs writer, with the same null check and synchronous commit.
     */
    public static void Save_int_preferences(String AKey, int newvalue)
    {
        dummy_fun4(7);
        dummy_fun2(8);

        big:{
            if (Va.myprefs == null) break big;
            try
            {
                final SharedPreferences.Editor updater = Va.myprefs.edit();

                dummy_fun0(7);

                updater.putInt(AKey, newvalue);



                updater.commit();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Same as the int writer above, but targets the preferences passed in instead of Va.myprefs.
     */
    public static void Save_int_preferences(SharedPreferences myprefs, String AKey, int newvalue)
    {
        dummy_fun0(8);

        big:{
            if (myprefs == null) break big;
            try
            {
                final SharedPreferences.Editor updater = myprefs.edit();

                dummy_fun4(7);
                dummy_fun2(7);

                updater.putInt(AKey, newvalue);



                updater.commit();
            }
            catch (Exception e) {}
        }
    }
    /**
     * String writer for the preferences passed in. A null myprefs is ignored.
     */
    public static void Save_preferences(SharedPreferences myprefs, String AKey, String newvalue) {
        dummy_fun4(7);
        dummy_fun2(7);

        big:{
            if (myprefs == null) break big;
            try {
                final SharedPreferences.Editor updater = myprefs.edit();

                dummy_fun4(7);
                dummy_fun2(5);

                updater.putString(AKey, newvalue);
                updater.commit();
            } catch (Exception e) {}
        }
    }

    /**
     * Boolean writer for Va.myprefs, skipped while it is null.
     */
    public static void Save_bool_preferences(String AKey, boolean newvalue) {

        dummy_fun4(7);
        dummy_fun2(7);

        big:{
            if (Va.myprefs == null) break big;
            try {
                final SharedPreferences.Editor updater = Va.myprefs.edit();

                dummy_fun4(7);
                dummy_fun2(7);

                updater.putBoolean(AKey, newvalue);
                updater.commit();
            } catch (Exception e) {}
        }
    }

    /**
     * Long writer for Va.myprefs, skipped while it is null.
     */
    public static void Save_long_preferences(String AKey, long newvalue) {

        dummy_fun4(7);
        dummy_fun2(12);

        big:{
            if (Va.myprefs == null) break big;
            try {
                final SharedPreferences.Editor updater = Va.myprefs.edit();

                dummy_fun0(8);


                updater.putLong(AKey, newvalue);
                updater.commit();
            } catch (Exception e) {}
        }
    }


    /**
     * Replaces the contents of the named preferences with records read from a text file. Each
     * record has three lines: a numeric type code, the key and the value. It returns true only
     * when the whole file was read.
     */
    public static boolean Read_pref_file_from_SD(Context context, String from_name_pref_file, String to_name_pref_file) {

        boolean res = false;

        big:{
            int cn_lines = 0;

            dummy_fun0(7);
            dummy_fun4(7);
            dummy_fun2(10);

            final SharedPreferences prefs = MyUtil.get_my_pref(context, to_name_pref_file);

            dummy_fun0(7);

            SharedPreferences.Editor ed = prefs.edit();
            // The clear is only committed together with the first record. A missing or empty file
            // therefore leaves the existing preferences untouched.
            ed.clear();


            DataInputStream dis = null;
            try {
                final File myFile = new File(from_name_pref_file);

                if (myFile.exists()) {

                    dummy_fun0(7);

                    dis = new DataInputStream(new FileInputStream(myFile));
                    while (dis != null) {
                        final String s = dis.readLine();
                        if (s == null) break;

                        dummy_fun0(7);

                        // A non-numeric type line throws NumberFormatException. The import then
                        // ends with false, and records committed before it stay in place.
                        int what_type = Integer.parseInt(s);
                        String KeyStr = dis.readLine();
                        String Value = dis.readLine();

                        dummy_fun4(7);
                        dummy_fun2(8);

                        // Codes 1-5 map to boolean, float, int, long and string. An unknown code
                        // still consumes its key and value lines and stores nothing.
                        switch (what_type) {
                            case 1:
                                dummy_fun0(5);

                                ed.putBoolean(KeyStr, Boolean.parseBoolean(Value));
                                break;
                            case 2:
                                ed.putFloat(KeyStr, Float.parseFloat(Value));
                                break;
                            case 3:
                                ed.putInt(KeyStr, Integer.parseInt(Value));
                                break;
                            case 4:
                                ed.putLong(KeyStr, Long.parseLong(Value));
                                break;
                            case 5:
                                ed.putString(KeyStr, "" + Value);

                                break;
                        }

                        // Each record is committed on its own and a fresh editor is taken, so a
                        // later failure cannot undo earlier records.
                        ed.commit();
                        ed = prefs.edit();

                        dummy_fun4(7);
                        dummy_fun2(7);

                        cn_lines = cn_lines + 3;
                    }
                    res = true;

                    if (dis != null) {
                        dis.close();
                    }
                } else res = false;
            } catch (Exception e) {
                res = false;
                try { dis.close(); } catch (Exception e2) {}
            }
        }
        return res;
    }

    /**
     * Exports every entry of the named preferences to a text file in the format
     * Read_pref_file_from_SD reads. An existing file is deleted and parent directories are created
     * first. Any exception silently stops the export.
     */
    public static void copy_pref_file_to_SD(Context context, String from_name_pref_file, String to_name_pref_file) {
        dummy_fun0(12);

        final SharedPreferences prefs = MyUtil.get_my_pref(context, from_name_pref_file);
        try {
            final File myFile = new File(to_name_pref_file);
            if (myFile.exists()) myFile.delete();
            myFile.getParentFile().mkdirs();

            dummy_fun4(7);
            dummy_fun2(10);

            final FileWriter fw = new FileWriter(myFile);

            final PrintWriter pw = new PrintWriter(fw);

            final Map<String, ?> prefsMap = prefs.getAll();

            Iterator iterator = prefsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                dummy_fun4(7);
                dummy_fun2(10);

                Map.Entry entry = (Map.Entry) iterator.next();
                Object ob = null;
                try {

                    dummy_fun0(7);
                    ob = entry.getValue();
                } catch (Exception e) {}

                // Defaults to the string code 5, so a value of any other type is written as a
                // string through toString.
                int what_type = 5;

                dummy_fun4(7);
                dummy_fun2(7);
                final String key = ((String) entry.getKey());

                if (ob instanceof Boolean) what_type = 1;
                else  if (ob instanceof Float) what_type = 2;
                else if (ob instanceof Integer) what_type = 3;
                else if (ob instanceof Long) what_type = 4;
                else if (ob instanceof String) what_type = 5;

                dummy_fun4(7);
                dummy_fun2(10);

                pw.println(what_type+"");
                pw.println(entry.getKey());
                try {pw.println(entry.getValue().toString());} catch (Exception e) {

                }
            }
            dummy_fun0(1);
            pw.close();
            fw.close();
        } catch (Exception e) {}
    }









    /**
     * Always returns a one-element array: ".jpg" when archive_as_image is 1, otherwise ".mp4".
     */
    public static String[] get_ext_files_from_index_type(int archive_as_image) {

        dummy_fun4(7);
        dummy_fun2(5);

        String[] res2 = new String[1];
        if (archive_as_image == 1) {
            dummy_fun4(7);
            dummy_fun2(10);
            String res = ".jpg";
            res2[0] = res;
        } else {
            dummy_fun0(1);
            res2 = new String[] { ".mp4"};
        }
        return res2;
    }




    /**
     * Scans backward for the last dot and returns the suffix including it, e.g. "a.tar.mp4" gives
     * ".mp4". A name without a dot, or a null name, gives "".
     */
    public static String extract_file_ext(String file_name) {

        dummy_fun4(7);
        dummy_fun2(1);

        int pos1 = -1;
        String res = "";
        dummy_fun0(10);
        try {

            final int len = file_name.length();
            for (int i = len-1; i>=0; i--) {
                dummy_fun0(1);
                if (file_name.charAt(i) == '.') {
                    pos1 = i;
                    break;
                }
            }
            if (pos1 != -1) res = file_name.substring(pos1, len);
        }
        catch (Exception e) {}
        return res;
    }

    /**
     * Returns the text from the first date/time separator to the end, with the leading spaces
     * kept. If neither separator is found, the input is returned unchanged.
     */
    public static String extract_time_from_film(String filmpath) {

        dummy_fun0(5);

        String s = filmpath;
        int pos1 = filmpath.indexOf(separat_beetwen_date_and_time);
        if (pos1 == -1) pos1 = filmpath.indexOf(separat_beetwen_date_and_time2);

        dummy_fun4(7);
        dummy_fun2(7);

        if (pos1 != -1) {
            s = filmpath.substring(pos1);
            s.trim();

            dummy_fun0(8);

        }
        return s;
    }


    /**
     * Always returns false.
     */
    public static boolean check_zapret_lockscreen() {
        return false;
    }


    /**
     * Opens a chooser titled title for an ACTION_SEND intent that carries path as its stream URI
     * with the given MIME type.
     */
    public static void share(Context context, String path, String title, String type_media) {

        dummy_fun0(5);

        final Intent shareIntent = new Intent("android.intent.action.SEND");

         shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
         shareIntent.setType(type_media);

         context.startActivity(Intent.createChooser(shareIntent, title));


        dummy_fun0(7);
    }





    /**
     * On API 26+ it vibrates through a one-shot VibrationEffect at default amplitude, and on older
     * versions through the millisecond overload. Failures, such as a missing vibrator service, are
     * swallowed.
     */
    @SuppressLint("NewApi")
    public static void do_vibrate2020(Context context, int long_msec) {
        dummy_fun0(10);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dummy_fun4(7);
                dummy_fun2(5);

                final Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VibrationEffect.createOneShot(long_msec,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                dummy_fun4(7);
                dummy_fun2(5);

                Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(long_msec);
            }
        } catch (Exception e) {}
    }

    /**
     * True if "http:" or "https:" appears anywhere in the text, ignoring case. Both are searched
     * because "https:" does not contain "http:", since the 's' sits before the colon. A null
     * argument throws inside the try and gives false.
     */
    public static boolean Str_is__url(String start_page) {

        dummy_fun0(5);
        final String https_protocol = "https:";
        final String http_protocol = "http:";

        dummy_fun4(7);
        dummy_fun2(7);

        boolean res = false;
        try {
            int pos1 = start_page.toLowerCase().indexOf(http_protocol);
            if (pos1 != -1) res = true;
            else {
                pos1 = start_page.toLowerCase().indexOf(https_protocol);
                if (pos1 != -1) res = true;
            }
        } catch (Exception e) {
            res = false;
        }

        return res;
    }

    /**
     * Finds the ListPreference for key and attaches the listener. It sets the enabled state,
     * selects entry s_var and shows the selected entry's text as the title. It returns null if the
     * key is missing or names another preference type. An out-of-range index throws before the
     * title is set.
     */
    public static ListPreference set_list(PreferenceActivity preferenceActivity, Preference.OnPreferenceChangeListener listener, String key, int s_var, boolean enable) {

        dummy_fun4(7);
        dummy_fun2(5);

        ListPreference list = null;
        try {
            list = (ListPreference) preferenceActivity.findPreference(key);

            big:{
                if (list == null) break big;
                list.setOnPreferenceChangeListener(listener);
                list.setEnabled(enable);

                list.setValueIndex(s_var);


                    list.setTitle(list.getEntry());


            }
        } catch (Exception e) {}
        return list;
    }

    /**
     * Finds the CheckBoxPreference for key and sets its listener, enabled state, summary and
     * checked state. It returns null when the key is absent or the cast fails.
     */
    public static CheckBoxPreference set_cbox(PreferenceActivity pref_activity, Preference.OnPreferenceChangeListener listener, String key,
                                              String st_summary, boolean s_var, boolean yes_enabled) {
        dummy_fun0(5);

        CheckBoxPreference cbox = null;
        try {
            cbox = (CheckBoxPreference) pref_activity.findPreference(key);
            dummy_fun4(7);
            dummy_fun2(7);



           String summary = "";
            if (cbox != null) {
                dummy_fun1(7);
                dummy_fun4(7);
                dummy_fun2(8);
                cbox.setOnPreferenceChangeListener(listener);
                dummy_fun1(7);
                dummy_fun4(7);
                dummy_fun2(8);

                cbox.setEnabled(yes_enabled);

                cbox.setSummary(summary + st_summary);
                cbox.setChecked(s_var);
            }

        } catch (Exception e) {}
        return cbox;
    }

            /**
             * Maps index 0..4 to 30, 60, 150, 200 and 300. Any other index gives 60.
             */
            public static int get_recordleng_from_index(int  recordleng_index) {
                dummy_fun4(7);
                dummy_fun2(5);

                int res = 60;
                switch (recordleng_index) {
                    case 0:
                        res = 30;
                        break;
                    case 1:
                        res = 60;
                        break;
                    case 2:
                        res = 150;
                        break;
                    case 3:
                        res = 200;
                        break;
                    case 4:
                        res = 300;
                        break;

                }
                return res;
            }

    /**
     * Fixed suffix that dummy_name checks against Co.NAME.
     */
    public static String get_pa_pac() {
        dummy_fun0(5);
        dummy_fun4(7);
        dummy_fun2(8);
        return "5";
    }

    /**
     * Cuts the path to start at the first "/Movi", e.g. "/storage/x/Movies/a.mp4" becomes
     * "/Movies/a.mp4". Without a match the path is returned as it is.
     */
    public static String get_public_path(String sdPath) {
        dummy_fun4(7);
        dummy_fun2(8);
        String res = sdPath;

        String find = "/Movi";

        dummy_fun4(7);
        dummy_fun2(7);

        int pos1 = sdPath.indexOf(find);

        if (pos1!=-1) res = sdPath.substring(pos1);
        return res;
    }

    /**
     * True when pa ends with "7". A null pa throws.
     */
    public static boolean is_pac7(String pa) {
        dummy_fun1(7);
        dummy_fun4(7);
        dummy_fun2(8);
        final boolean res = pa.endsWith("7");
        return res;
    }
    public static void zero_earphones() {
        Va.earphones_what_pressed = 0;
    }

    /**
     * Second fixed suffix compared by dummy_name.
     */
    public static String get_pa_pac_sn() {
        dummy_fun0(5);
        dummy_fun4(7);
        dummy_fun2(8);
        return "s3";

    }
    /**
     * Third fixed suffix compared by dummy_name.
     */
    public static String get_pa_pac_7() {
        dummy_fun0(5);
        dummy_fun4(7);
        dummy_fun2(8);
        return "s7";
    }
    /**
     * Sets Co.FREE_VERSION to false when Co.NAME ends with any of the three suffixes above, and to
     * true otherwise.
     */
    public static void dummy_name() {
        dummy_fun1(7);
        dummy_fun4(7);
        dummy_fun2(8);
        String name = Co.NAME;
        boolean pa = (name.endsWith(MyUtil.get_pa_pac()) || name.endsWith(MyUtil.get_pa_pac_sn()) || name.endsWith(MyUtil.get_pa_pac_7()));
        Co.FREE_VERSION = !pa;
    }

    /**
     * Splits src on separ into sub and returns how many pieces were stored. Empty pieces from
     * repeated separators are skipped, and storing stops once sub is full. Example: "aXbXXc" with
     * 'X' and eight slots stores "a", "b", "c" and returns 3. A null src gives 0.
     */
    public static int split_stroka2(String src, char separ, String[] sub) {

        int i = 0;
        try {
            src.trim();
            String res = "";

            int  i_last = src.length();
            for (int i1 = 0; i1 < i_last; i1++) {
                if (src.charAt(i1) != separ)  res = res + src.charAt(i1);
                else {
                    if ((!res.equalsIgnoreCase(""))&&(i < sub.length)) {
                        sub[i] = res;
                        res = "";
                        i++;
                    }
                }
            }
            if ((!res.equalsIgnoreCase("")) && (i < sub.length)) {
                sub[i] = res;
                i++;
            }

        } catch (Exception e) {
            i = 0;
        }

        return i;
    }


    /**
     * Adds (dum_val2 + dum_val)/100 to the given value and caps the result at 1, with no lower
     * bound. For example, 0.5 with a sum of 20 gives 0.7.
     */
    public static float get_my_optimal_bandwidth(float optimal_bandwidth) {
        float total = optimal_bandwidth + ((float) Va.dum_val2 + (float) Va.dum_val)/100.0f;

        if (total>1f) total = 1f;

        return total;
    }

    /**
     * Returns (dum_val2 + dum_val) % 3. Because % keeps the sign, the range is -2..2, e.g. a sum
     * of 14 gives 2.
     */
    public static int get_dum_delay() {
        int max_delay = 3;
        int total =   (Va.dum_val2 + Va.dum_val)%max_delay;
        return total;
    }

}
