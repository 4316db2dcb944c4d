/*
 * Tests the settings screens, MyPreferences_2020, whose intent data names the sub-screen to show,
 * and the help page. choose calls a preference's change listener directly, as its dialog would,
 * and requires the listener to accept the value; the values must then reach the Va fields and the
 * stored preferences. @After ends the app, so static fields and screens start anew.
 */
package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.webkit.WebView;

import net.pritebex.c.Va;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 (settings) and 12 (help). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void end() {
		Host.end();
	}

	static MyPreferences_2020 settings(String data) {
		Intent intent = new Intent(Host.app(), MyPreferences_2020.class);
		// Without data the main screen opens; with data, the named sub-screen.
		if (data != null) intent.setData(Uri.parse(data));
		return Host.open(MyPreferences_2020.class, intent);
	}

	/** The user picks a value, as the preference's dialog does. */
	static void choose(MyPreferences_2020 screen, String key, Object value) {
		Preference preference = screen.findPreference(key);
		// Fails on a refused value, and throws when the preference or its listener is absent.
		assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
	}

	@Test
	public void changesAreSavedAndReadBackWhenTheSettingsClose() {
		Host.phone();
		SupAp app = Host.start();
		app.findViewById(R.id.im_settings).performClick();
		MyPreferences_2020 main = (MyPreferences_2020) Host.launchStarted();
		choose(main, "usbcam_format_size", "2");
		choose(main, "lockscreen_mode", "0");
		MyPreferences_2020 video = settings("data_video_record");
		// Choice 4 reads back as recordleng 300, not 4, while the other two reach Va as their own
		// numbers.
		choose(video, "recordleng", "4");
		// The values are checked after an end and a fresh start, which read them back from
		// preferences.
		Host.end();
		Host.phone();
		Host.start();
		assertEquals(2, Va.usbcam_format_size);
		assertEquals(0, Va.lockscreen_mode);
		assertEquals(300, Va.recordleng);
	}

	@Test
	public void eachSubScreenOpensWithItsPreferences() {
		Host.phone();
		Host.start();
		// Each pair is a sub-screen's data and a key it must show; the data string is the failure
		// message.
		String[][] screens = {{"data_pref_options", "lockscreen_mode"}, {"data_video_record", "file_place"},
				{"data_imageprocessing", "show_im_logarithm_KEY"}, {"data_multimedia_options", "notification_start_record"}};
		for (String[] screen : screens) assertNotNull(screen[0], settings(screen[0]).findPreference(screen[1]));
		MyPreferences_2020 earphones = settings("data_earphones");
		// The earphones screen gets 100 ms of looper time before its preference is looked up.
		Host.run(100);
		assertNotNull(earphones.findPreference("enable_earphones"));
		PreferenceScreen multimedia = (PreferenceScreen) settings(null).findPreference("scr_multimedia_options");
		assertNotNull(multimedia.getIcon());
		// The main screen's entry opens the multimedia sub-screen through the same data string
		// that settings() uses.
		assertEquals("data_multimedia_options", multimedia.getIntent().getDataString());
	}

	@Test
	public void earphonesTurnedOffAndOnAgainGetTheButtonsBack() {
		Host.phone();
		Host.start();
		for (boolean on : new boolean[] {false, true}) {
			MyPreferences_2020 earphones = settings("data_earphones");
			Host.run(100);
			choose(earphones, "enable_earphones", on);
			// Each pass closes the screen, so its pause, stop and destroy run before the next
			// toggle.
			Host.close(earphones);
		}
		assertNotNull(Al_Class2020.it.headset.audioSession);
	}

	@Test
	public void refusingRecordAudioTurnsItOff() {
		// RECORD_AUDIO is left out, so turning audio recording on makes the screen ask with code
		// 4005.
		Host.phone(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Host.start();
		MyPreferences_2020 main = settings(null);
		choose(main, "enable_audio_record", true);
		Host.run(50);
		assertEquals(4005, shadowOf(main).getLastRequestedPermission().requestCode);
		main.onRequestPermissionsResult(4005, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
		Host.run(50);
		assertFalse(Va.enable_audio_record);
		assertFalse(((CheckBoxPreference) main.findPreference("enable_audio_record")).isChecked());
		// The default of true shows that false was actually written.
		assertFalse(Va.myprefs.getBoolean("enable_audio_record", true));
	}

	@Test
	public void helpLinkShowsTheEarphonesPageFromAssets() throws Exception {
		Host.phone();
		SupAp app = Host.start();
		app.findViewById(R.id.t_www_site).performClick();
		HelpActivityApp help = (HelpActivityApp) Host.launchStarted();
		String page = MyUtil.g_s(app, "earphones_help_file");
		assertEquals("file:///android_asset/" + page, shadowOf((WebView) help.findViewById(R.id.webkit_help)).getLastLoadedUrl());
		// open throws if the asset is absent, so the loaded page exists.
		help.getAssets().open(page).close();
		help = Host.open(HelpActivityApp.class, new Intent(Host.app(), HelpActivityApp.class)
				.putExtra(net.pritebex.c.Co.name_help_file, "https://example.org/help.html"));
		assertEquals("https://example.org/help.html", shadowOf((WebView) help.findViewById(R.id.webkit_help)).getLastLoadedUrl());
	}
}
