/*
 * Drives the archive screen, the film player and the photo viewer through the app's own buttons.
 * The @Before step writes a three-byte film and photo into the films folder and gives
 * MediaPlayer's shadow a 10000 ms length for the film, so the player can prepare without real
 * media. Each test opens the archive from the start screen with archive(), picks a row with tapRow
 * and launches whatever activity the tap started. @After ends the app, so the next test starts
 * from fresh screens and counters.
 */
package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 (archive), 9 (play a film) and 10 (view a photo). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	/**
	 * File stems without extensions, which is how the list shows them; the viewer's time label is
	 * PHOTO after its first ten characters.
	 */
	static final String FILM = "2026-12-01   10h 00m 00s", PHOTO = "2026-12-02   11h 30m 15s";
	SupAp app;

	@Before
	public void filmAndPhoto() throws IOException {
		Host.phone();
		app = Host.start();
		for (String name : new String[] {FILM + ".mp4", PHOTO + ".jpg"}) {
			// The bytes are not real media: the list only needs the names, and the player gets its
			// length from the shadow set below.
			try (FileOutputStream out = new FileOutputStream(new File(MonitorTest.films(), name))) {
				out.write(new byte[] {1, 2, 3});
			}
		}
		// The path is Va.sdPath plus the file name, the same data source the player opens; with
		// 10000 ms, a long press on seekBarMax lands on 9999.
		Host.film(Va.sdPath + FILM + ".mp4", 10000);
	}

	@After
	public void end() {
		Host.end();
	}

	ArchiveApp archive() {
		// Host.run lets the click's startActivity happen before launchStarted takes the intent;
		// the cast fails if anything but ArchiveApp started.
		app.findViewById(R.id.im_archive).performClick();
		Host.run(50);
		return (ArchiveApp) Host.launchStarted();
	}

	static void tapRow(ArchiveApp archive, int row) {
		ListView list = archive.findViewById(R.id.myListView);
		// The row view comes from the adapter, as the list would draw it, and the row number
		// serves as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void archiveListsFilmsThenPhotosAndDeletesAfterConfirm() {
		// Films show first; the photos and videos buttons switch the list, and delete asks for
		// confirmation before it removes the shown film.
		ArchiveApp archive = archive();
		ListView list = archive.findViewById(R.id.myListView);
		assertEquals(FILM, list.getAdapter().getItem(0));
		archive.findViewById(R.id.id_photos).performClick();
		assertEquals(PHOTO, list.getAdapter().getItem(0));
		archive.findViewById(R.id.id_videos).performClick();
		archive.findViewById(R.id.id_DelButton).performClick();
		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.id_positive2)).performClick();
		Host.run(100);
		assertFalse(new File(MonitorTest.films(), FILM + ".mp4").exists());
		assertEquals(0, list.getAdapter().getCount());
		// With the last film gone the list is empty and the app toasts the no-videos text.
		assertEquals(MyUtil.g_s(archive, "NO_FILES_videos"), ShadowToast.getTextOfLatestToast());
		// The photo is still there, so delete touches only the kind of file the list shows.
		assertTrue(new File(MonitorTest.films(), PHOTO + ".jpg").exists());
	}

	/** Taps the screen's share button and checks the file it sends, through the chooser. */
	static void assertShares(android.app.Activity screen, String type, String file) {
		screen.findViewById(R.id.im_share).performClick();
		// The share button starts a chooser whose wrapped EXTRA_INTENT is the real send intent;
		// only the stream URI's end is checked, so its scheme and folder may vary.
		Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(type, send.getType());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file));
	}

	@Test
	public void playerPlaysPausesStepsAndShares() {
		tapRow(archive(), 0);
		MyPlayer_MP4 player = (MyPlayer_MP4) Host.launchStarted();
		Host.run(100);
		assertTrue(player.mediaPlayer.isPlaying());
		View controller = player.findViewById(R.id.id_media_controller);
		// A touch down on the controller pauses playback; obtain's arguments are down time, event
		// time, action, x 1, y 1 and no meta state.
		controller.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(player.mediaPlayer.isPlaying());
		// The paused frame is the base for the steps: each seekBarMax click adds 1000 ms and each
		// seekBarMin click takes 1000 off, so two ups and one down leave from + 1000.
		int from = player.i_cur_frame;
		player.findViewById(R.id.seekBarMax).performClick();
		player.findViewById(R.id.seekBarMax).performClick();
		Host.run(40);
		assertEquals(from + 2000, player.mediaPlayer.getCurrentPosition());
		player.findViewById(R.id.seekBarMin).performClick();
		Host.run(40);
		assertEquals(from + 1000, player.mediaPlayer.getCurrentPosition());
		// A long press jumps to the end, one ms short of the 10000 ms length.
		player.findViewById(R.id.seekBarMax).performLongClick();
		Host.run(40);
		assertEquals(9999, player.mediaPlayer.getCurrentPosition());
		SeekBar bar = player.findViewById(R.id.bar_seek);
		long now = SystemClock.uptimeMillis();
		// A drag from a quarter to three quarters of the bar's width, all at y 5 with one time
		// stamp.
		int[][] drag = {{MotionEvent.ACTION_DOWN, bar.getWidth() / 4}, {MotionEvent.ACTION_MOVE, bar.getWidth() / 2},
				{MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4}, {MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4}};
		for (int[] event : drag) bar.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], event[1], 5, 0));
		Host.run(40);
		assertTrue(bar.getProgress() > 60);
		// The position follows the bar at 100 ms per progress step, so a progress of 75 would mean
		// 7500 ms.
		assertEquals(bar.getProgress() * 100, player.mediaPlayer.getCurrentPosition());
		assertShares(player, "video/*", FILM + ".mp4");
	}

	@Test
	public void pauseWhilePreparingHoldsAndANewSurfaceReleasesTheOldPlayer() {
		tapRow(archive(), 0);
		MyPlayer_MP4 player = (MyPlayer_MP4) Host.launchStarted();
		// The pause comes before Host.run, while the player is still preparing, and must hold once
		// it is prepared.
		player.findViewById(R.id.id_media_controller)
				.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		Host.run(100);
		assertFalse(player.mediaPlayer.isPlaying());
		MediaPlayer first = player.mediaPlayer;
		android.view.Surface firstSurface = player.surface_mp4;
		// A second surface for the same view sends the first MediaPlayer to END, invalidates its
		// Surface and plays with a new player.
		Host.surface(player.findViewById(R.id.playview));
		Host.run(100);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertFalse(firstSurface.isValid());
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void filmThatCannotBeOpenedIsReportedAndItsScreenCloses() {
		// The data source is built as in Host.film, so it matches what the player opens and
		// setDataSource throws.
		ShadowMediaPlayer.addException(DataSource.toDataSource(Host.app(), android.net.Uri.parse(Va.sdPath + FILM + ".mp4")),
				new IOException("unreadable"));
		tapRow(archive(), 0);
		MyPlayer_MP4 player = (MyPlayer_MP4) Host.launchStarted();
		// The failure shows the film_not_played toast and finishes the player at once, with no
		// Host.run in between.
		assertEquals(MyUtil.g_s(player, "film_not_played"), ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void viewerShowsThePhotoWithItsTimeAndShares() {
		ArchiveApp archive = archive();
		archive.findViewById(R.id.id_photos).performClick();
		tapRow(archive, 0);
		MyImagePlayer viewer = (MyImagePlayer) Host.launchStarted();
		// The viewer has a drawable even from the three-byte file, and its label shows the time
		// part of the name.
		assertNotNull(((ImageView) viewer.findViewById(R.id.web_image)).getDrawable());
		assertEquals("   11h 30m 15s", ((TextView) viewer.findViewById(R.id.id_file)).getText().toString());
		assertShares(viewer, "image/*", PHOTO + ".jpg");
	}

	@Test
	public void archiveAsksForStorageAndClosesWhenRefused() {
		// Storage is refused, so the archive has to ask; Host.run waits past
		// Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms for the delayed request, code 4001.
		shadowOf(Host.app()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ArchiveApp archive = archive();
		Host.run(Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms + 100);
		assertEquals(4001, shadowOf(archive).getLastRequestedPermission().requestCode);
		// -1 is PackageManager.PERMISSION_DENIED, and the archive finishes on it.
		archive.onRequestPermissionsResult(4001, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
		Host.run(50);
		assertTrue(archive.isFinishing());
	}
}
