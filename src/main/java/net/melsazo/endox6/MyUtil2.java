/*
 * Static helpers that copy an asset or any input stream into an OutputStream, and that bind
 * SwitchPreference entries the same way MyPreferences_2020 binds its checkbox entries.
 */
package net.melsazo.endox6;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MyUtil2 {
	public static boolean Copy_from_asset_to_outputStream(
			Context context
			,final String in_asset_name
			,final OutputStream outputStream) {
		// The copy runs only if the asset opened; an asset that cannot be opened returns false
		// without touching outputStream.
		boolean res = true;

		InputStream is = null;

		try {
			is = context.getApplicationContext().getAssets().open(in_asset_name);
		} catch (Exception ex) {
			res = false;
		}

		if (res) {
			res = copy_to_outputStream2020(is, outputStream);
		}

		return res;
	}


	// Copies the whole stream and closes the input; on a read, write or flush error returns false
	public static boolean copy_to_outputStream2020(
			final InputStream is
			,final OutputStream outputStream) {
		// Example: a 40000-byte input needs at least three reads of up to 16384 bytes each before
		// read returns -1 and res becomes true. outputStream is never closed here, so the caller
		// still owns it.
		boolean res = false;

		DataOutputStream out;
		DataInputStream in;
		try {
			out = new DataOutputStream(outputStream);
			in = new DataInputStream(is);
		} catch (Exception ex) {
			return res;
		}

		try {
			byte[] data = new byte[16384];
			int b;
			while (true) {
				b = in.read(data);
				if (b == -1) {
					res = true;
					break;
				}

				out.write(data, 0, b);
			}
		} catch (Exception ex) {
			// A failure mid-copy returns false without a flush, and bytes written before the
			// failure stay in outputStream.
			try {
				in.close();
			} catch (Exception ex2) {
			}
			return res;
		}

		try {
			out.flush();
		} catch (Exception ex) {
			res = false;
		}

		try {
			in.close();
		} catch (Exception ex) {
		}

		return res;
	}


	/**
	 * Returns null when key is absent or names an entry that is not a switch, because the failed
	 * cast leaves cbox null; otherwise it returns the switch with listener, enabled state, summary
	 * and checked state applied.
	 */
	public static SwitchPreference set_switchbox(PreferenceActivity pref_activity, Preference.OnPreferenceChangeListener listener,
			String key, String st_summary,
			boolean s_var, boolean yes_enabled) {
		MyUtil.dummy_fun0(5);
		SwitchPreference cbox = null;

		try {
			cbox = (SwitchPreference) pref_activity.findPreference(key);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(7);
			if (cbox != null) {
				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				cbox.setOnPreferenceChangeListener(listener);

				MyUtil.dummy_fun1(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(8);
				cbox.setEnabled(yes_enabled);

				String summary = ""; 
				cbox.setSummary(summary + st_summary);
				cbox.setChecked(s_var);
			}
		} catch (Exception ex) {
		}

		return cbox;
	}


	/**
	 * Does for SwitchPreference entries what onPreferenceChange_cbox does for checkboxes: true
	 * only when the key matches and the summary and boolean save both went through.
	 */
	public static boolean onPreferenceChange_switchbox(Preference preference, Object newValue, String key,
			String s_summary) {
		boolean res = false;
		MyUtil.dummy_fun1(5);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(12);
		MyUtil.dummy_fun0(8);

		try {
			if (preference.getKey().equalsIgnoreCase(key)) {
				String summary = "";

				SwitchPreference cbox = (SwitchPreference) preference;
				MyUtil.dummy_fun1(5);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(10);
				cbox.setSummary(summary + s_summary);
				MyUtil.Save_bool_preferences(preference.getKey(), ((Boolean) newValue).booleanValue());

				res = true;
			}
		} catch (Exception ex) {
		}

		return res;
	}


}
