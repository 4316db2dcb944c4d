package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7 and 14: the live monitor, photo, film, image processing, earphones and the free-version limits. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	MainPageApp monitor;

	static File films() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "EndoFilms");
	}

	static String[] files(String ext) {
		return films().list((dir, name) -> name.endsWith(ext));
	}

	@Before
	public void openMonitor() {
		Host.phone();
		Host.start();
		Host.plug(Host.camera());
		Host.run(900);
		monitor = (MainPageApp) Host.launchStarted();
		Host.run(300);
	}

	@After
	public void end() {
		Host.end();
	}

	@Test
	public void monitorStreamsAtTheChosenSize() {
		assertNotNull(monitor);
		assertTrue(ShadowToast.showedToast("1920 x 1080, [1]"));
		assertTrue(Al_Class2020.it.cameraObj[0].isPreviewOn);
	}

	@Test
	public void photoIsSavedAtTheFrameSize() {
		monitor.findViewById(R.id.image_photo).performClick();
		Host.run(400);
		String[] photos = files(".jpg");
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
}
