/*
 * Shows one of several settings screens, chosen by the launching intent's data string, and writes
 * each user change straight back to stored preferences. onCreate records the data string,
 * publishes the instance in the static it field, fills the screen through updatePreferences and
 * then sets the bell icon through setIcons. Each preference bound here sends its changes to
 * onPreferenceChange, which updates the visible title or summary and saves the value. Permission
 * requests go out through SupAp.checkPermission, onRequestPermissionsResult posts the outcome as a
 * message, and React_to_permission takes an outcome and request code and either turns audio
 * recording off or loads the earphones screen.
 */
package net.melsazo.endox6;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class MyPreferences_2020 extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	/**
	 * Points at the live activity from onCreate until onDestroy and is null at all other times.
	 */
	public static MyPreferences_2020 it = null;
	/**
	 * Null when the activity was started without data, which selects the main settings screen.
	 */
	String st_data_from_intent = null;

	/**
	 * Created when the activity is constructed and passed to every SupAp.checkPermission call made
	 * here.
	 */
	final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyUtil.dummy_fun1(5);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);

		st_data_from_intent = null;
		Intent i = getIntent();
		if (i != null) {
			st_data_from_intent = i.getDataString();
		}

		MyUtil.dummy_fun1(5);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(10);
		// Set before updatePreferences, so the static field is already filled when any permission
		// request is issued during setup.
		it = this;

		updatePreferences(st_data_from_intent);
		MyUtil.dummy_fun1(7);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
		// Runs after the screen is loaded because it looks up an entry that exists only once the
		// matching XML has been added; on other screens the lookup finds nothing and no icon is
		// set.
		setIcons(this);
	}

	// Loads the preference screen selected by the intent's data string
	@SuppressWarnings({ "deprecation", "unused" })
	private void updatePreferences(String st_data_from_intent) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
		// Any exception, such as a failed cast or a missing resource, is swallowed here and leaves
		// the screen partly filled.
		try {
			// No data means the main screen: two lists and the audio-record checkbox are bound,
			// then the method returns before the keyed branches.
			if (st_data_from_intent == null) {
				String st_pref = "preference_endo2021";
				addPreferencesFromResource(MyUtil.g_l(this, st_pref));

				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				MyUtil.set_list(this, this, "usbcam_format_size", Va.usbcam_format_size, true);
				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				MyUtil.set_list(this, this, "lockscreen_mode", Va.lockscreen_mode, true);

				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				MyUtil.set_cbox(this, this, "enable_audio_record", MyUtil.g_s(this, "enable_audio_record_summary"),
						Va.enable_audio_record, true);

				return;
			}
			// Matching ignores case; a data string that matches no branch loads no XML and leaves
			// the screen empty.
			if (st_data_from_intent.equalsIgnoreCase("data_pref_options")) {
				MyUtil.dummy_fun2(7);
				MyUtil.dummy_fun3(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				addPreferencesFromResource(MyUtil.g_l(this, "preference_options"));

				MyUtil.set_list(this, this, "lockscreen_mode", Va.lockscreen_mode, true);

			}
			else if (st_data_from_intent.equalsIgnoreCase("data_video_record")) {
				MyUtil.dummy_fun1(5);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				addPreferencesFromResource(MyUtil.g_l(this, "preference_video_record"));

				MyUtil.set_list(this, this, "recordleng", Va.recordleng_index, true);
				MyUtil.set_cbox(this, this, "auto_stop_video_record",
						MyUtil.g_s(this, "auto_stop_video_record_summary"), Va.auto_stop_video_record, true);

				// If the loaded XML has no file_place entry, findPreference returns null and the
				// title step is skipped.
				PreferenceScreen ps = null;
				String key = "file_place";
				ps = (PreferenceScreen) findPreference(key);
				if (ps != null) {
					String title = MyUtil.get_public_path(Va.sdPath);
					ps.setTitle(title);
				}

			}
			else if (st_data_from_intent.equalsIgnoreCase("data_imageprocessing")) {
				MyUtil.dummy_fun4(5);
				MyUtil.dummy_fun2(12);
				MyUtil.dummy_fun0(8);
				addPreferencesFromResource(MyUtil.g_l(this, "preference_postimage"));

				MyUtil.set_cbox(this, this, "show_im_logarithm_KEY", MyUtil.g_s(this, "imageprocessing_summary"),
						Va.show_im_logarithm, true);
			}
			else if (st_data_from_intent.equalsIgnoreCase("data_earphones")) {
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun0(8);
				// The earphones screen is loaded once the storage permission is granted
				SupAp.checkPermission(this, SupAp.it.alObj, "android.permission.WRITE_EXTERNAL_STORAGE",
						Ut_Permisssion.CODE_WRITE_EXTERNAL_STORAGE_headset, -1, mHandler, null);
			}
			else if (st_data_from_intent.equalsIgnoreCase("data_multimedia_options")) {
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun0(7);
				addPreferencesFromResource(MyUtil.g_l(this, "preference_ringtone"));

				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				MyUtil.set_cbox(this, this, "use_ringtone_start_record",
						MyUtil.g_s(this, "use_ringtone_start_record_summary"), Va.use_ringtone_start_record,
						true);

				// Each ringtone entry is bound by hand: its title shows the stored ringtone value
				// and this activity listens so a new choice can be saved.
				RingtonePreference ringlist = (RingtonePreference) findPreference("notification_start_record");
				if (ringlist != null) {
					MyUtil.dummy_fun1(7);
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(8);
					ringlist.setTitle(Va.notification_start_record);
					ringlist.setOnPreferenceChangeListener(this);
				}

				MyUtil.dummy_fun1(5);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				MyUtil.set_cbox(this, this, "use_ringtone_start_photo",
						MyUtil.g_s(this, "use_ringtone_start_photo_summary"), Va.use_ringtone_start_photo, true);

				RingtonePreference ringlist1 = (RingtonePreference) findPreference(
						"notification_use_ringtone_start_photo");
				if (ringlist1 != null) {
					MyUtil.dummy_fun1(7);
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(8);
					ringlist1.setTitle(Va.notification_use_ringtone_start_photo);
					ringlist1.setOnPreferenceChangeListener(this);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Always returns true, so the framework keeps every new value. The three list keys expect
	 * newValue to be a decimal index string that Integer.parseInt accepts: for "2" the list moves
	 * to index 2, its title becomes the third entry's label and "2" is saved under the key. The
	 * ringtone keys take the new value as their title and save that text. Other keys go through
	 * the chain of onPreferenceChange_cbox calls; the first call whose key matches applies the
	 * summary and saves the boolean, and no later call is made.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);
		if (preference.getKey().equalsIgnoreCase("usbcam_format_size")) {
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);

			ListPreference list = (ListPreference) preference;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			String new_value = (String) newValue;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			int new_index = Integer.parseInt(new_value);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			list.setValueIndex(new_index);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			preference.setTitle(list.getEntry());
			preference.setPersistent(true);

			MyUtil.Save_preferences(preference.getKey(), String.valueOf(new_index));
		}
		else if (preference.getKey().equalsIgnoreCase("lockscreen_mode")) {
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);

			ListPreference list = (ListPreference) preference;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			String new_value = (String) newValue;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			int new_index = Integer.parseInt(new_value);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			list.setValueIndex(new_index);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			preference.setTitle(list.getEntry());
			preference.setPersistent(true);

			MyUtil.Save_preferences(preference.getKey(), String.valueOf(new_index));
		}
		else if (preference.getKey().equalsIgnoreCase("recordleng")) {
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);

			ListPreference list = (ListPreference) preference;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			String new_value = (String) newValue;

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			int new_index = Integer.parseInt(new_value);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			list.setValueIndex(new_index);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			preference.setTitle(list.getEntry());
			preference.setPersistent(true);

			MyUtil.Save_preferences(preference.getKey(), String.valueOf(new_index));
		}
		else if ((preference.getKey().equalsIgnoreCase("notification_start_record"))
				|| (preference.getKey().equalsIgnoreCase("notification_use_ringtone_start_photo"))) {
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun0(8);
			// Setting the title first and reading it back means the saved text is exactly what the
			// entry now shows.
			preference.setTitle((CharSequence) newValue);

			String new_str = preference.getTitle().toString();

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			MyUtil.Save_preferences(preference.getKey(), new_str);
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
		}
		else if (onPreferenceChange_cbox(preference, newValue, "show_im_logarithm_KEY",
				MyUtil.g_s(this, "imageprocessing_summary"))) {
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun2(7);
			MyUtil.dummy_fun2(8);
		} else if (onPreferenceChange_cbox(preference, newValue, "enable_earphones",
				MyUtil.g_s(this, "earphones_summary"))) {
			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
		} else if (onPreferenceChange_cbox(preference, newValue, "enable_audio_record",
				MyUtil.g_s(this, "enable_audio_record_summary"))) {
			// Turning recording on asks for the microphone permission; turning it off asks for
			// nothing. If the permission is refused, React_to_permission with this request code
			// turns the setting back off.
			boolean new_val = ((Boolean) newValue).booleanValue();

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			if (new_val) {
				SupAp.checkPermission(this, SupAp.it.alObj, "android.permission.RECORD_AUDIO",
						Ut_Permisssion.CODE_record_audio_pref, -1, mHandler, null);
			}
		} else if (onPreferenceChange_cbox(preference, newValue, "auto_stop_video_record",
				MyUtil.g_s(this, "auto_stop_video_record_summary"))) {
			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
		} else if (onPreferenceChange_cbox(preference, newValue, "use_ringtone_start_record",
				MyUtil.g_s(this, "use_ringtone_start_record_summary"))) {
			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
		} else if (onPreferenceChange_cbox(preference, newValue, "use_ringtone_start_photo",
				MyUtil.g_s(this, "use_ringtone_start_photo_summary"))) {
			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
		}

		return true;
	}

	@Override
	public void onDestroy() {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
		try {
			// The static handle is cleared before SupAp is told, so code run from
			// after_destroy_MyPreferencesActivity already sees it as null; errors are swallowed so
			// super.onDestroy is always reached.
			it = null;

			if (SupAp.it != null) {
				SupAp.it.after_destroy_MyPreferencesActivity();
			}
		} catch (Exception ex) {
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyUtil.dummy_fun0(7);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
	}

	@Override
	public void onPause() {
		super.onPause();
		MyUtil.dummy_fun1(7);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
	}

	/**
	 * Returns true only when the preference's key equals key, ignoring case, and the summary
	 * update and boolean save both finished; newValue must be a Boolean. An entry that is not a
	 * CheckBoxPreference, or any other exception, yields false, so a caller's else-if chain moves
	 * on to the next key.
	 */
	@SuppressWarnings("deprecation")
	public static boolean onPreferenceChange_cbox(Preference preference, Object newValue, String key,
			String s_summary) {
		boolean res = false;
		MyUtil.dummy_fun1(5);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);

		try {
			if (preference.getKey().equalsIgnoreCase(key)) {
				String summary = "";

				CheckBoxPreference cbox = (CheckBoxPreference) preference;
				MyUtil.dummy_fun1(5);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(10);
				// Concatenating onto an empty string turns a null s_summary into the text "null"
				// rather than clearing the summary.
				cbox.setSummary(summary + s_summary);
				MyUtil.Save_bool_preferences(preference.getKey(), ((Boolean) newValue).booleanValue());

				res = true;
			}
		} catch (Exception ex) {
		}

		return res;
	}

	/**
	 * Acts only on refusal: any yes_deny other than PackageManager.PERMISSION_GRANTED (0) forces
	 * the global flag off, saves it and rebinds the checkbox unchecked; a grant changes nothing.
	 */
	private void set_enable_audio_record(int yes_deny) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);
		boolean b_yes = (yes_deny == PackageManager.PERMISSION_GRANTED);

		if (!b_yes) {
			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			Va.enable_audio_record = false;
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			MyUtil.Save_bool_preferences("enable_audio_record", Va.enable_audio_record);

			MyUtil.dummy_fun1(7);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			MyUtil.set_cbox(this, this, "enable_audio_record", MyUtil.g_s(this, "enable_audio_record_summary"),
					Va.enable_audio_record, b_yes);
		}
	}

	/**
	 * The checks read yes_deny as 1 for a refusal, the value onRequestPermissionsResult posts when
	 * no grant is present. Example: yes_deny 1 with CODE_WRITE_EXTERNAL_STORAGE_headset fails the
	 * outer test and does nothing, so the earphones screen stays unloaded; yes_deny 0 with the
	 * same code calls on_data_earphones. Any other request code does nothing.
	 */
	public void React_to_permission(int yes_deny, int code_permission) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);
		// A refusal (yes_deny 1) still reaches 4005, which then turns record audio off.
		if (yes_deny != 1 || code_permission == Ut_Permisssion.CODE_record_audio_pref) {
			if (code_permission == Ut_Permisssion.CODE_record_audio_pref) {
				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				set_enable_audio_record(yes_deny);
			} else if (code_permission == Ut_Permisssion.CODE_WRITE_EXTERNAL_STORAGE_headset) {
				on_data_earphones();
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(4);
		try {
			// Forwards the result: 0 when granted, 1 otherwise
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(12);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(3);
				SupAp.it.alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0,
						requestCode, 0, 0, 0, 0, "", "", "");
			} else {
				SupAp.it.alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 1,
						requestCode, 0, 0, 0, 0, "", "", "");
			}
		} catch (Exception ex) {
		}

	}

	/**
	 * Works on any PreferenceActivity passed in; it does nothing when that screen has no
	 * scr_multimedia_options entry, and a wrong entry type or missing drawable is swallowed.
	 */
	@SuppressWarnings("deprecation")
	public static void setIcons(PreferenceActivity pref_activity) {
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);
		try {
			PreferenceScreen ps = null;
			String key = "scr_multimedia_options";
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(12);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(8);
			ps = (PreferenceScreen) pref_activity.findPreference(key);
			if (ps != null) {
				Drawable icon = pref_activity.getResources().getDrawable(MyUtil.g_d(pref_activity, "bell"));
				ps.setIcon(icon);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Unlike the other screens, this one is filled outside updatePreferences, once a granted
	 * storage request reaches React_to_permission; nothing here catches exceptions.
	 */
	public void on_data_earphones() {
		addPreferencesFromResource(MyUtil.g_l(this, "preference_earphones"));

		MyUtil.set_cbox(this, this, "enable_earphones", MyUtil.g_s(this, "earphones_summary"),
				Va.enable_earphones, true);
	}

}
