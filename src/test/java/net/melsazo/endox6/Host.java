package net.melsazo.endox6;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.pritebex.c.Va;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, shared by the tests and StartApp: what a phone does and Robolectric does not by
 * itself.
 */
public final class Host {

	public static final String CAMERA_NAME = "/dev/bus/usb/001/002";
	static final int FRAME_BYTES = 1920 * 1080 * 3 / 2;

	private Host() {}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A phone with a USB host, AVC and AAC encoders, and the permissions the user allows. */
	public static void phone(String... allowed) {
		shadowOf(app().getPackageManager()).setSystemFeature("android.hardware.usb.host", true);
		shadowOf(app()).grantPermissions(allowed);
		encoder(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080),
				CodecCapabilities.COLOR_FormatYUV420Planar, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		encoder(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 22050, 1));
	}

	public static void phone() {
		phone(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
	}

	private static void encoder(MediaFormat format, int... colors) {
		String mime = format.getString(MediaFormat.KEY_MIME);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(mime + ".encoder").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
						.setIsEncoder(true).setColorFormats(colors).build())
				.build());
		ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES,
				(in, out) -> out.put(in)));
	}

	public static UsbDevice device(String name, int deviceClass, int subclass) {
		return new UsbDevice.Builder(name, 0x1234, 0x5678, deviceClass, subclass, 1, "Maker", "Scope", "1.0",
				new UsbConfiguration[0], "SN1", false, false, false, false, deviceClass == 239).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "SN1";
					}
				});
	}

	public static UsbDevice camera() {
		return device(CAMERA_NAME, 239, 2);
	}

	/** Plugs the device in, with USB permission, and sends the attach broadcast. */
	public static UsbDevice plug(UsbDevice device) {
		shadowOf((UsbManager) app().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		return device;
	}

	public static void unplug(UsbDevice device) {
		shadowOf((UsbManager) app().getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
		app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
	}

	/** Runs the main looper for ms of real time, so the camera thread and the clock keep pace. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs as run does until done holds, for at most ms: the camera thread's pace varies with the machine. */
	public static void runUntil(java.util.function.BooleanSupplier done, long ms) {
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) run(100);
	}

	private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	/** Starts the app from its launcher activity, as the phone does. */
	public static SupAp start() {
		return open(SupAp.class, new Intent(app(), SupAp.class));
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Closes one screen, as the phone does when the user leaves it. */
	static void close(Activity activity) {
		for (ActivityController<? extends Activity> controller : opened)
			if (controller.get() == activity) controller.pause().stop().destroy();
	}

	/** Ends the app as the phone ends its process: its screens are destroyed and its counters start anew. */
	public static void end() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
		}
		opened.clear();
		Va.cn_start_monitor_w_usbcam = 0;
		Va.constant_videorecord_pressed = false;
		Va.old_constant_videorecord_pressed = false;
		Va.was_play_sound_for_focus = false;
		run(100);
	}

	/** Launches the activity that the app started last, or returns null when it started none. */
	public static Activity launchStarted() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) return null;
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = open(cls, intent);
			TextureView view = (TextureView) MyUtil.g_v(activity, cls == MainPageApp.class ? "camera_view_2020" : "playview");
			if (view != null) surface(view);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives the TextureView a SurfaceTexture and calls its listener, as a phone does once it is shown. */
	static void surface(TextureView view) {
		SurfaceTexture texture = new SurfaceTexture(0);
		texture.setDefaultBufferSize(640, 480);
		view.setSurfaceTexture(texture);
		if (view.getSurfaceTextureListener() != null)
			view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
	}

	/** MediaPlayer's media info for a film: its length in ms. */
	public static void film(String path, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(path)),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}
}
