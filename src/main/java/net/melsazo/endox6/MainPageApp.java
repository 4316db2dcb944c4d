/*
 * Runs the full-screen camera monitor, with the control overlay from ovr_camera laid over
 * super_layout. The record and photo buttons and the earphone presses all go through ask_storage,
 * and each passes its own request code, so the permission result tells the two apart. Live video
 * starts on alObj, which comes from SupAp.it, once the TextureView surface is ready. The earphone
 * poll runs from onResume until onPause, and the camera is closed in onDestroy.
 */
package net.melsazo.endox6;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

/**
 * The monitor screen: the live picture of the USB camera on camera_view_2020, with the record,
 * photo and image-processing controls of ovr_camera over it.
 */
public class MainPageApp extends Activity {

	/**
	 * Cleared in onDestroy only while it still points to this instance, so a newer instance stays
	 * registered.
	 */
	public static MainPageApp it = null;
	final Handler mHandler = new Handler();
	Al_Class2020 alObj = null;
	Button recording_status = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		it = this;
		// SupAp.it must already be set, or this line throws and the activity fails to start.
		alObj = SupAp.it.alObj;
		Va.onBackPressed_MainPageActivity = false;
		MyUtil.zero_earphones();
		try {
			// The window feature must be requested before setContentView, so this block has to
			// come first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {}
		setContentView(MyUtil.g_l(this, "super_layout"));
		View overView = LayoutInflater.from(this).inflate(MyUtil.g_l(this, "ovr_camera"), null);
		addContentView(overView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		recording_status = (Button) MyUtil.g_v(this, "recording_status");
		recording_status.setOnClickListener(v -> ask_storage(Ut_Permisssion.CODE_read_external_storage_archive_on_status_rec));
		MyUtil.g_v(this, "image_photo").setOnClickListener(v -> ask_storage(Ut_Permisssion.CODE_read_external_storage_archive_on_photo));
		MyUtil.g_v(this, "image_settings").setOnClickListener(v -> on_logarithm());
		// Clamped in both directions, so pressing Prev at Co.MIN_zoom_logarithm leaves the value
		// at the minimum.
		MyUtil.g_v(this, "Prev_zoom").setOnClickListener(v -> Va.cur_zoom_logarithm = Math.max(Co.MIN_zoom_logarithm, Va.cur_zoom_logarithm - 1));
		MyUtil.g_v(this, "Next_zoom").setOnClickListener(v -> Va.cur_zoom_logarithm = Math.min(Co.MAX_zoom_logarithm, Va.cur_zoom_logarithm + 1));
		((TextureView) MyUtil.g_v(this, "camera_view_2020")).setSurfaceTextureListener(surfaceTextureListener);
	}

	private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			// The view's size at creation is passed in, and onSurfaceTextureSizeChanged does not
			// restart video with a new size.
			alObj.Try_start_LiveVideo_CAMERA(width, height, false, null);
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			// Returning true lets the TextureView release the SurfaceTexture itself.
			return true;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
	};

	private void ask_storage(int code) {
		SupAp.checkPermission(this, alObj, Manifest.permission.WRITE_EXTERNAL_STORAGE, code, -1, mHandler, null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array counts as denied.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		// p1 is 0 when permission was granted and 1 when denied, and p2 carries the request code.
		alObj.postmess2020_thread(Co.mess2020_Permission_Denied, granted ? 0 : 1, requestCode, 0, 0, 0, 0, "", "", "");
	}

	/** Starts or stops the film: CamClass compares the two flags. */
	public void on_status_recording() {
		// For example, false/false becomes old false and new true, so the two flags differ after
		// each press.
		Va.old_constant_videorecord_pressed = Va.constant_videorecord_pressed;
		Va.constant_videorecord_pressed = !Va.constant_videorecord_pressed;
	}

	public void make_photo_frame() {
		alObj.when_need_photo_record(3);
		alObj.make_ringtone_ifneed(Va.use_ringtone_start_photo, Va.notification_use_ringtone_start_photo);
	}

	public void Signaling_recording(int yes_recording, int param2, int param3, int param4, String st_param, boolean use_CameraService_Mode) {
		// Only 1 counts as recording, and any other value shows the start label.
		recording_status.setText(MyUtil.g_s(this, yes_recording == 1 ? "stop_videorecord_to_avi" : "start_videorecord_to_avi"));
		if (yes_recording == 1) alObj.make_ringtone_ifneed(Va.use_ringtone_start_record, Va.notification_start_record);
	}

	private void on_logarithm() {
		Va.show_im_logarithm = !Va.show_im_logarithm;
		MyUtil.Save_bool_preferences(Co.show_im_logarithm_KEY, Va.show_im_logarithm);
		MyUtil.Show_toast(getApplicationContext(), MyUtil.g_s(this, Va.show_im_logarithm ? "show_logarithm" : "no_show_logarithm"), -2);
	}

	/** An earphone press while the monitor is open: 1 takes a photo, 2 starts or stops the film. */
	final Runnable earphones_runn = new Runnable() {
		@Override
		public void run() {
			// These are two separate ifs, then the state is zeroed so one press is handled once.
			// The runnable reposts itself every 200 ms until onPause removes it.
			if (Va.earphones_what_pressed == AHeadset.UP_BUTTON_PRESSED_earphones) ask_storage(Ut_Permisssion.CODE_read_external_storage_archive_on_photo);
			if (Va.earphones_what_pressed == AHeadset.DOWBLE_BUTTON_PRESSED_earphones) ask_storage(Ut_Permisssion.CODE_read_external_storage_archive_on_status_rec);
			MyUtil.zero_earphones();
			mHandler.postDelayed(this, 200);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		alObj.lock_screen_bright(this, true, Va.lockscreen_mode);
		// This starts the poll that onPause stops with removeCallbacks.
		mHandler.postDelayed(earphones_runn, 200);
	}

	@Override
	public void onPause() {
		mHandler.removeCallbacks(earphones_runn);
		alObj.lock_screen_bright(this, false, Va.lockscreen_mode);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed() finishes the activity, so the flag is already true when
		// onDestroy runs.
		Va.onBackPressed_MainPageActivity = true;
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		alObj.do_close_camera();
		if (this == it) it = null;
		super.onDestroy();
	}
}
