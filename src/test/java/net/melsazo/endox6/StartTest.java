/*
 * Covers the start screen, the exit confirmation and a restart. The exit test writes the backup
 * file under external storage, then clears the stored preferences and starts again, so the values
 * come back only through that backup; the start test writes such a file by hand. @After ends the
 * app between tests.
 */
package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.serenegiant.usb.A_My_USB_Monitor;

import java.io.File;
import java.io.FileWriter;

import net.pritebex.c.Va;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 (start), 13 (exit) and 15 (restart). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void end() {
		Host.end();
	}

	static File backup() {
		return new File(Environment.getExternalStorageDirectory(), "Alarm Notification/prf.txt");
	}

	@Test
	public void startShowsTilesMakesFolderAndStartsUsbMonitor() throws Exception {
		Host.phone();
		File prf = backup();
		prf.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(prf)) {
			// A backup in the app's line format that sets usbcam_format_size and lockscreen_mode
			// to 0, which the fresh preferences take at start.
			w.write("5\nusbcam_format_size\n0\n5\nlockscreen_mode\n0\n");
		}
		SupAp app = Host.start();
		for (String tile : new String[] {"im___monitor", "im_monitor2", "im_settings", "im_archive", "im___exit", "t_www_site"})
			assertNotNull(tile, MyUtil.g_v(app, tile));
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "EndoFilms").isDirectory());
		assertEquals(0, Va.usbcam_format_size);
		assertEquals(0, Va.lockscreen_mode);
		// The USB monitor does not exist just after start and appears within 600 ms.
		assertNull(A_My_USB_Monitor.it);
		Host.run(600);
		assertNotNull(A_My_USB_Monitor.it);
	}

	@Test
	public void exitConfirmFinishesAndWritesTheBackupThatAFirstRunReads() {
		Host.phone();
		SupAp app = Host.start();
		// Stored before exit, so the backup carries 2 through the cleared preferences to the next
		// start.
		MyUtil.Save_preferences("usbcam_format_size", "2");
		// The back press shows an exit dialog; its positive button finishes the app and writes the
		// backup.
		app.onBackPressed();
		Host.run(100);
		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.id_positive2)).performClick();
		Host.run(100);
		assertTrue(app.isFinishing());
		assertTrue(backup().length() > 0);
		Host.end();

		Context context = Host.app();
		context.getSharedPreferences("android_prf", Context.MODE_PRIVATE).edit().clear().commit();
		Host.start();
		assertEquals(2, Va.usbcam_format_size);
	}

	@Test
	public void restartSchedulesSupApAndFinishes() {
		Host.phone();
		SupAp app = Host.start();
		// The restart is an alarm whose PendingIntent opens SupAp, after which the current screen
		// finishes.
		app.Restart_app();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(SupAp.class.getName(),
				shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		assertTrue(app.isFinishing());
	}

	@Test
	public void monitorTileWithoutCameraOrUsbHostShowsWhy() {
		Host.phone();
		SupAp app = Host.start();
		// No camera is plugged, so the tile starts no activity and its dialog says no USB camera
		// is connected.
		app.findViewById(R.id.im___monitor).performClick();
		Host.run(500);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		assertEquals(MyUtil.g_s(app, "no_exists_usb_cams_connected2"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_title)).getText().toString().trim());
		// With has_otg false, the second tile's dialog explains the absent USB host instead.
		Va.has_otg = false;
		app.findViewById(R.id.im_monitor2).performClick();
		Host.run(100);
		assertEquals(MyUtil.g_s(app, "host_usb"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.top_title)).getText().toString());
	}
}
