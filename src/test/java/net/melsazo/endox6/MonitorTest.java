/*
 * Runs the live monitor with a USB camera on Robolectric's host and checks what it writes to the
 * films folder: a .tmp file while a film records, an .mp4 once it is finished, and .jpg photos.
 * Before each test, reopen ends the app, stores preferences, starts it, plugs the camera and
 * launches the monitor with a surface. After each test, Host.end resets screens and counters and
 * the audio source is cleared. The camera thread runs in real time, so tests wait with Host.run or
 * poll with runUntil, and tests that change static Va fields set them back at the end.
 */
package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.session.MediaSession;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;

import java.io.File;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3 to 7 and 14: the live monitor, photo, film, image processing, earphones and the free-version limits. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	/**
	 * Set by reopen; null when the app started no activity after the camera was plugged.
	 */
	MainPageApp monitor;

	static File films() {
		// The folder the app makes at start; the archive tests write their files here too.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "EndoFilms");
	}

	static String[] files(String ext) {
		// Bare file names with the given ending, so callers join them with films() again.
		return films().list((dir, name) -> name.endsWith(ext));
	}

	/** Waits up to 10 s for the n-th photo, which the camera thread writes from its next frame. */
	static String[] photos(int n) {
		// runUntil checks every 100 ms and returns at the limit anyway, leaving the count to the
		// caller's assertion.
		Host.runUntil(() -> files(".jpg").length >= n, 10000);
		return files(".jpg");
	}

	@Before
	public void openMonitor() {
		// Size choice 3 serves most tests; a test that needs another value reopens.
		reopen("usbcam_format_size", "3");
	}

	@After
	public void end() {
		Host.end();
		ShadowAudioRecord.clearSource();
	}

	/** Ends the app and starts it again with a saved preference, the camera plugged in. */
	void reopen(String key, String value) {
		Host.end();
		Host.phone();
		// commit writes at once, so the app reads these values when it starts; keys a test wrote
		// earlier stay, since nothing here clears the file.
		Host.app().getSharedPreferences("android_prf", 0).edit().putBoolean("empty_prefs", false)
				.putString(key, value).commit();
		Host.start();
		Host.plug(Host.camera());
		// 900 ms lets the attach broadcast lead the app to start the monitor, which launchStarted
		// opens with a surface on camera_view_2020; 600 ms more lets frames arrive.
		Host.run(900);
		monitor = (MainPageApp) Host.launchStarted();
		Host.run(600);
	}

	@Test
	public void monitorStreamsAtTheChosenSize() {
		reopen("usbcam_format_size", "0");
		assertNotNull(monitor);
		// Choice 0 is toasted as 320 x 240, and after reopen's waits more than ten frames have
		// come in.
		assertTrue(ShadowToast.showedToast("320 x 240, [1]"));
		assertTrue(Al_Class2020.it.cameraObj[0].cn_frames_captured > 10);
	}

	@Test
	public void filmWithRecordAudioOnTakesTheMicrophone() {
		Host.app().getSharedPreferences("android_prf", 0).edit().putBoolean("enable_audio_record", true).commit();
		reopen("usbcam_format_size", "0");
		// The first click starts the film with the microphone's encoder and recorder running; the
		// second stops it, and 500 ms lets the .mp4 be written.
		monitor.findViewById(R.id.recording_status).performClick();
		Host.run(1500);
		assertNotNull(Al_Class2020.it.cameraObj[0].mediaAudioEncoder);
		assertTrue(Al_Class2020.it.audioRecoderer.mIsRunning);
		monitor.findViewById(R.id.recording_status).performClick();
		Host.run(500);
		assertTrue(new File(films(), files(".mp4")[0]).length() > 0);
	}

	@Test
	public void microphoneLevelCountsEveryByteAndAReadErrorStopsTheRecorder() {
		// Samples of 200: the low byte 0xC8 has its top bit set.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Only whole two-byte samples are filled, since i + 1 must lie inside the buffer,
				// and the second byte of each is left alone.
				for (int i = offset; i + 1 < offset + size; i += 2) data[i] = (byte) 0xC8;
				return size;
			}
		});
		Host.app().getSharedPreferences("android_prf", 0).edit().putBoolean("enable_audio_record", true).commit();
		reopen("usbcam_format_size", "0");
		Audio_RecodererClass recorder = Al_Class2020.it.audioRecoderer;
		assertTrue(recorder.mIsRunning);
		// The level reads 200, not -56, so the byte is taken unsigned.
		assertEquals(200, recorder.avr_signal);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// From now on every read fails, which must stop the recorder, mark it really
				// stopped and drop its timer.
				return android.media.AudioRecord.ERROR_DEAD_OBJECT;
			}
		});
		Host.run(300);
		assertFalse(recorder.mIsRunning);
		assertTrue(recorder.really_is_stop);
		assertNull(recorder.timer_glaz);
	}

	@Test
	public void closingTheMonitorWhileRecordingSavesTheFilmAndSaysSo() {
		monitor.findViewById(R.id.recording_status).performClick();
		// Closing waits for a .tmp file that already holds data, so the film being saved is not
		// empty.
		Host.runUntil(() -> files(".tmp").length == 1 && new File(films(), files(".tmp")[0]).length() > 0, 10000);
		// Host.close pauses, stops and destroys the monitor; the film is finished afterwards,
		// hence the wait for an .mp4 and the finish_record_mp4 toast.
		Host.close(monitor);
		Host.runUntil(() -> files(".mp4").length == 1, 10000);
		Host.run(100);
		assertEquals(1, files(".mp4").length);
		assertTrue(ShadowToast.showedToast(MyUtil.g_s(Host.app(), "finish_record_mp4")));
	}

	@Test
	public void filmsSplitAtTheRecordLengthUnlessAutoStop() {
		// With record length 1 and 2800 ms, one part is finished and the next is still a .tmp.
		Va.recordleng = 1;
		monitor.findViewById(R.id.recording_status).performClick();
		Host.run(2800);
		assertEquals(1, files(".mp4").length);
		assertEquals(1, files(".tmp").length);
		// With auto stop on, the running part ends as an .mp4 and no new part starts, so record is
		// no longer pressed; the flag is reset here because Host.end does not reset it.
		Va.auto_stop_video_record = true;
		Host.run(2800);
		assertEquals(2, files(".mp4").length);
		assertEquals(0, files(".tmp").length);
		assertFalse(Va.constant_videorecord_pressed);
		Va.auto_stop_video_record = false;
	}

	@Test
	public void photoIsSavedAtTheFrameSize() {
		monitor.findViewById(R.id.image_photo).performClick();
		// Only the bounds are decoded, enough to read the saved width of 1920.
		String[] photos = photos(1);
		assertEquals(1, photos.length);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(films(), photos[0]).getPath(), size);
		assertEquals(1920, size.outWidth);
		assertEquals(1, Va.archive_as_image);
		assertTrue(ShadowToast.showedToast(MyUtil.g_s(monitor, "mess2020_make_camera_photo")));
	}

	@Test
	public void recordButtonWritesAFilmUntilPressedAgain() {
		Button record = monitor.findViewById(R.id.recording_status);
		record.performClick();
		Host.run(1500);
		assertEquals(MyUtil.g_s(monitor, "stop_videorecord_to_avi"), record.getText().toString());
		assertEquals(1, files(".tmp").length);
		record.performClick();
		Host.run(500);
		assertEquals(0, files(".tmp").length);
		String[] mp4 = files(".mp4");
		assertEquals(1, mp4.length);
		assertTrue(new File(films(), mp4[0]).length() > 0);
		assertEquals(MyUtil.g_s(monitor, "start_videorecord_to_avi"), record.getText().toString());
	}

	/**
	 * Mean blue channel over every 8th pixel in both directions, since & 0xff keeps the blue byte
	 * of the packed ARGB colour; for 1920 x 1080 that is 240 x 135 = 32400 samples, the same as
	 * the divisor.
	 */
	static double meanLuma(String file) {
		android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(new File(films(), file).getPath());
		long sum = 0;
		for (int y = 0; y < bitmap.getHeight(); y += 8)
			for (int x = 0; x < bitmap.getWidth(); x += 8) sum += bitmap.getPixel(x, y) & 0xff;
		return sum / (double) ((bitmap.getHeight() / 8) * (bitmap.getWidth() / 8));
	}

	@Test
	public void imageProcessingTogglesAndTheArrowsBrightenThePicture() {
		monitor.findViewById(R.id.image_photo).performClick();
		String plain = photos(1)[0];
		monitor.findViewById(R.id.image_settings).performClick();
		assertTrue(Va.show_im_logarithm);
		assertEquals(MyUtil.g_s(monitor, "show_logarithm"), ShadowToast.getTextOfLatestToast());
		monitor.findViewById(R.id.Prev_zoom).performClick();
		assertEquals(Co.MIN_zoom_logarithm, Va.cur_zoom_logarithm);
		for (int i = 0; i < 20; i++) monitor.findViewById(R.id.Next_zoom).performClick();
		assertEquals(Co.MAX_zoom_logarithm, Va.cur_zoom_logarithm);
		// 1100 ms passes before the second photo, so it comes from frames processed at the highest
		// setting.
		Host.run(1100);
		monitor.findViewById(R.id.image_photo).performClick();
		String[] photos = photos(2);
		assertEquals(2, photos.length);
		// The listing has no set order, so the processed photo is whichever one is not the first;
		// it must be brighter by more than 10 in mean blue.
		String processed = photos[0].equals(plain) ? photos[1] : photos[0];
		assertTrue(meanLuma(processed) > meanLuma(plain) + 10);
		monitor.findViewById(R.id.image_settings).performClick();
		assertFalse(Va.show_im_logarithm);
		// Va is static and Host.end does not reset this field, so the zoom goes back to 0 here.
		Va.cur_zoom_logarithm = 0;
	}

	/** A headset button, as the system hands it to the app's MediaSession. */
	static void press(int times) {
		// The session's mCallback holds an object whose own mCallback is the app's
		// MediaSession.Callback, reached by reflection so buttons arrive as the system would send
		// them.
		Object handler = ReflectionHelpers.getField(Al_Class2020.it.headset.audioSession, "mCallback");
		MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
		for (int i = 0; i < times; i++) {
			callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
		}
		// The presses are sent back to back, and 800 ms lets the app act on their count.
		Host.run(800);
	}

	@Test
	public void earphoneButtonsTakeAPhotoAndStartAFilm() {
		// One press takes a photo with the mess_earphones_up toast; two start a film, and
		// earphones_what_pressed is back at 0.
		press(1);
		assertTrue(ShadowToast.showedToast(MyUtil.g_s(monitor, "mess_earphones_up")));
		assertEquals(1, photos(1).length);
		press(2);
		assertTrue(Va.constant_videorecord_pressed);
		assertEquals(0, Va.earphones_what_pressed);
	}

	@Test
	public void framesPastTheFreeLimitStopCaptureAndOfferTheFullVersion() {
		// 22500 counted frames is past the free limit: the monitor closes, and confirming its
		// dialog opens one titled with the Co.PLAY_MARKET link.
		reopen("all_frames_counter_ublegal__KEY", "22500");
		assertTrue(Va.yes_free_USB_over);
		assertTrue(monitor.isFinishing());
		((Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_positive2)).performClick();
		Host.run(300);
		android.widget.TextView link = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_title);
		assertTrue(link.getText().toString().startsWith(Co.PLAY_MARKET));
	}

	@Test
	public void filmsPastTheFreeLimitAreRefused() {
		// One film above the free limit, the record click writes no .tmp file and toasts the
		// limitation.
		Va.cn_avi_files = Co.MAX_cn_avi_files_FOR_UNLEGAL_USBCAM + 1;
		monitor.findViewById(R.id.recording_status).performClick();
		Host.run(500);
		assertEquals(0, files(".tmp").length);
		assertTrue(ShadowToast.showedToast(MyUtil.g_s(monitor, "id_limitations_FREEVERSION2020")));
	}

	@Test
	public void frameRateIsToastedEachPeriod() {
		// One FPS period plus 500 ms gives the frame-rate toast, which ends in f/s, time to
		// appear.
		Host.run(Co.ms_period_fps_CAMERA + 500);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("f/s"));
	}
}
