/*
 * Drives one USB (UVC) camera end to end: it opens the device through UvcReflectionBridge, settles
 * on a frame size and format the device accepts, and starts a USBThread that pulls each frame into
 * mBuffer[0] and passes it to process_frame2020. That method has the bridge render, convert and
 * display the frame, saves a JPEG photo when need_photo_record is 3, and feeds YUV frames to an
 * MP4 muxer and encoders while a film is being written. The per-frame arrays are sized from
 * Va.Num_buffer_frames by init_vars, and the frame buffers inside them are allocated by
 * set_camera_Parameters. set_camera_type must be called before startPreview, which opens the
 * device and starts the thread. Two Handler runnables watch the capture: one reports a camera that
 * never delivers a frame, the other reports a camera that stops delivering frames.
 */
package net.melsazo.endox6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import com.serenegiant.encoder2020.MediaAudioEncoder2020;
import com.serenegiant.encoder2020.MediaEncoder2020;
import com.serenegiant.encoder2020.MediaMuxerWrapper2020;
import com.serenegiant.encoder2020.MediaVideoBufferEncoder2020;
import com.serenegiant.usb.UVCCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.pritebex.c.Co;
import net.pritebex.c.Va;
import net.calnovan.uvc.UvcReflectionBridge;

public class CamClass {

	/**
	 * Delay in ms after each captured frame before freezing_usb_camera_runn runs. The thread
	 * cancels the pending post before each frame and posts it again afterwards, so it only runs
	 * after 4000 ms with no new frame.
	 */
	static int usbcam_framecaptured_timeout_ms = 4000;

	/**
	 * cur_width_frame and cur_height_frame are copied from the camera in
	 * before_startPreview_japan; buffer sizes, JPEG compression and the video encoder size all
	 * derive from them.
	 */
	int cur_height_frame;
	int cur_height_frame_avi;
	int cur_height_frame_bw;
	int cur_width_frame;
	int cur_width_frame_avi;
	int cur_width_frame_bw;
	String film_mp4;
	String last_avi_film;
	String last_mp4;
	/**
	 * One stream per buffer frame plus one extra; process_frame2020 reads and writes back the
	 * entry at the frame index.
	 */
	ByteArrayOutputStream[] mJpegOutput;
	String mp4_only_name;
	int real_picture_height2020;
	int real_picture_width2020;
	int size_bw_frame; // in bytes
	int size_mBuffer; // in bytes
	int size_yuv_Buffer; // in bytes
	String tmp_mp4;
	boolean busy_dtc_glb = false;
	boolean it_mjpeg_camera = false;
	/**
	 * A value of 3 requests a photo of the next frame; check_zapros_need_photo_record and
	 * save_Picture reset it to 0.
	 */
	public int need_photo_record = 0;
	boolean use_jpeg_stream = false;
	long cur_first_dtc_ms = 0;
	String dest_folder_avi = "";
	long msec_start_fps = 0;
	int frames_counter = 0;
	/**
	 * Set to 2 by Stop_record_mp4 (1 when there is no audio encoder) and decremented by each
	 * encoder listener's onStopped.
	 */
	int cn_all_media_encoders = 0;
	boolean write_avi_by_thread_running = false;
	long start_write_film_ms = 0;
	boolean now_detected_dtc_or_dts = false;
	boolean Make_jpeg_with_bw_image = false;
	long start_avi_ms = 0;
	long tick_current = 0;
	int leng_film_sec = 0;
	/**
	 * Created fresh for every film by Start_record_mp4 and written to tmp_mp4 until the film is
	 * stopped and renamed.
	 */
	public MediaMuxerWrapper2020 sMuxer = null;
	public MediaVideoBufferEncoder2020 videoBufferEncoder = null;
	MediaAudioEncoder2020 mediaAudioEncoder = null;
	boolean need_compress_incoming_buffer = false;
	boolean yes_free_over = false;
	/**
	 * Set right after a film closes for exceeding Va.recordleng; while it is set,
	 * check_need_write_avi_a does not open a film on its not-writing branch.
	 */
	boolean can_reopen_avi = false;
	boolean was_show_warning_free_app = false;
	boolean use_camera2 = false;
	boolean need_compute_JpegOutput = false;
	boolean old_now_writing_avi = false;
	/**
	 * Becomes true only in the video encoder's onPrepared, after the muxer has started recording;
	 * frames are handed to the encoder only while it is true.
	 */
	boolean now_writing_avi = false;
	int what_alarm = 0;
	boolean it_mjpeg_cameraJAPAN = false;
	Bitmap bm = null;
	/**
	 * Byte count returned by the bridge for the latest capture; a value above 0 means a frame
	 * arrived.
	 */
	int mjpeg_frame_size = 0;
	String full_url = "";
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * every watchdog runnable runs on that thread and not on USBThread.
	 */
	final Handler mHandler = new Handler();
	Bitmap[] bitmap = null;
	Bitmap bitmap2 = null;
	/**
	 * Per-frame re-entry guard for process_frame2020; a frame index that is still marked busy is
	 * skipped with result 0.
	 */
	public boolean[] busy_captureframe = null;
	public boolean[] busy_dtc = null;
	public boolean dtc_was_detected = false;
	int all_frames_counter = 0;
	int Num_buffer_frames = 1;
	/**
	 * Buffer count the arrays were last allocated with; init_vars reallocates only when
	 * Va.Num_buffer_frames differs from it.
	 */
	int old_Num_buffer_frames = 0;
	/**
	 * mBuffer2 holds the NV21 copy used for photos, mBuffer the raw capture, mbw_Buffer the
	 * single-byte-per-pixel frame and yuv_Buffer the encoder input.
	 */
	byte[][] mBuffer2 = null;
	byte[][] mBuffer = null;
	byte[][] mbw_Buffer = null;
	boolean need_display_frame = false;
	byte[][] yuv_Buffer = null;
	int[] mBuffer2_len = null;
	int[] mBuffer_len = null;
	long[] tick_frame = null;
	boolean need_display_frame2 = false;
	boolean produce_scaling_bmp_net = false;
	boolean isZoomSupported = false;
	/**
	 * The format make_jpeg_from_buffer expects by default.
	 */
	int preview_format = ImageFormat.YUY2;
	int bw_size_shr_HORIZ = 0;
	int bw_size_shr_VERT = 0;
	/**
	 * Ends the USBThread loop; set by the no-frame watchdog and when a usage limit is reached.
	 */
	public boolean need_external_stop = false;
	/**
	 * Recomputed by check_use_write_MP4 each time USBThread starts, and cleared if
	 * Start_record_mp4 throws, so films stay off until the next thread start.
	 */
	boolean can_use_write_MP4 = true;
	/**
	 * Frames captured since the current USBThread started; check_capture_running_runn treats 0 as
	 * a failed start.
	 */
	int cn_frames_captured = 0;
	UVCCamera mUVCCamera = null;
	Surface surface_japan = null;
	Al_Class2020 alObj = null;
	Context mcontext = null;
	public boolean isPreviewOn = false;
	int camObj_Index = 0;
	int camera_type = 0;
	int cameraId = 0;
	int row_usb_index = 0;
	int mediatype = 0;
	/**
	 * Requested preview size, 640x480 by default; check_size_format_changed updates it for USB
	 * cameras and startPreview_JAPAN_USB reads it on the next open.
	 */
	int frame_width_original = 640;
	int frame_height_original = 480;

	/**
	 * Posted by USBThread after each frame and cancelled before the next; it only runs when frames
	 * stop arriving.
	 */
	final Runnable freezing_usb_camera_runn = new Runnable() {
		@Override
		public void run() {
			freezing_usb_japan_camera();
		}
	};

	// stops the camera when no frame was captured since the start
	final Runnable check_capture_running_runn = new Runnable() {
		@Override
		public void run() {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			// The pending freeze check is cancelled first. Then, if no frame was counted, the
			// thread loop is told to stop and a not-started message is posted with the USB row and
			// camera index.
			reset_freezing_camera(mHandler, freezing_usb_camera_runn);
			if (cn_frames_captured == 0) {
				need_external_stop = true;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(5);
				do_close_UVCCamera_thread(null, true);
				postmess(Co.mess2020_not_start_camera, row_usb_index, camObj_Index, 0, 0, 0, 0, full_url, "");
			}
		}
	};

	/**
	 * Posted once by USBThread after capturing starts, so start_thread_dtc runs on the Handler's
	 * thread.
	 */
	final Runnable start_thread_dtc_runn = new Runnable() {
		@Override
		public void run() {
			start_thread_dtc();
		}
	};

	private final MediaEncoder2020.MediaEncoderListener mMediaEncoderListener = new MediaEncoder2020.MediaEncoderListener() {
		// Called once the video encoder is ready: it posts the start message (forced = 1), starts
		// the muxer and only then sets now_writing_avi, which lets process_frame2020 begin feeding
		// frames.
		@Override
		public void onPrepared(final MediaEncoder2020 encoder) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(5);
			post_open_write_file(0, what_alarm, 1);
			sMuxer.startRecording();
			now_writing_avi = true;
		}

		@Override
		public void onStopped(final MediaEncoder2020 encoder) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(2);
			cn_all_media_encoders--;
			check_all_encoder_stopped();
		}
	};

	private final MediaEncoder2020.MediaEncoderListener mMediaEncoderListener_audio = new MediaEncoder2020.MediaEncoderListener() {
		// When the audio encoder is ready, it is handed to alObj's audio recorder, if there is
		// one, so that audio samples reach it.
		@Override
		public void onPrepared(final MediaEncoder2020 encoder) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(5);
			if (alObj.audioRecoderer != null) {
				alObj.audioRecoderer.set_audio_encoder(mediaAudioEncoder);
			}
		}

		@Override
		public void onStopped(final MediaEncoder2020 encoder) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(5);
			cn_all_media_encoders--;
			check_all_encoder_stopped();
		}
	};

	/**
	 * reset_writing_file_MP4 removes any pending post of this runnable before it resets the
	 * recording state.
	 */
	final Runnable waite_Stop_record_mp4_runn = new Runnable() {
		@Override
		public void run() {
			reset_writing_file_MP4();
		}
	};

	/**
	 * init_vars allocates the per-frame arrays here whenever Va.Num_buffer_frames differs from the
	 * last allocated count, which starts at 0.
	 */
	public CamClass(Al_Class2020 alObj, Context mcontext) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		this.alObj = alObj;
		this.mcontext = mcontext;
		init_vars();
	}

	/**
	 * Cancels the freeze watchdog and stops the preview; any exception is swallowed, so callers
	 * get no failure signal.
	 */
	synchronized public void close_camera() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(3);
		try {
			reset_freezing_camera(null, null);
			stopPreview();
		} catch (Exception e) {
		}
	}

	/**
	 * Resets the busy flags, the frame lengths and the frame counter; a counter of 0 makes the
	 * next processed frame bump the review counter.
	 */
	private void init_params_start_preview() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(2);
		clear_busy_dtc();
		all_frames_counter = 0;
	}

	/**
	 * Only stores the values and returns true; startPreview_JAPAN_USB later reads row_usb_index to
	 * find the device and mediatype as the requested format.
	 */
	public boolean set_camera_type(int camObj_Index,
			int camera_type,
			int cameraId,
			int row_usb_index,
			int mediatype) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		this.cameraId = cameraId;
		this.row_usb_index = row_usb_index;
		this.mediatype = mediatype;
		this.camObj_Index = camObj_Index;
		this.camera_type = camera_type;
		return true;
	}

	/**
	 * The isPreviewOn guard makes repeated calls open the device only once, but
	 * init_params_start_preview runs on every call.
	 */
	public void startPreview() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		if (!isPreviewOn) {
			isPreviewOn = true;
			clear_busy_dtc();
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			startPreview_JAPAN_USB();
		}
		init_params_start_preview();
	}

	/**
	 * Clearing isPreviewOn makes the USBThread loop exit at its next check;
	 * do_close_UVCCamera_thread cancels both watchdog posts.
	 */
	public void stopPreview() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(2);
		if (isPreviewOn) {
		}
		isPreviewOn = false;
		do_close_UVCCamera_thread(null, true);
	}

	/**
	 * Loops to Va.Num_buffer_frames, so every per-frame array must be at least that long;
	 * allocate_local_data sizes them from the same value.
	 */
	private void clear_busy_dtc() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(10);
		busy_dtc_glb = false;
		for (int i = 0; i < Va.Num_buffer_frames; i++) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			tick_frame[i] = 0;
			mBuffer_len[i] = 0;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			mBuffer2_len[i] = 0;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			busy_dtc[i] = false;
			busy_captureframe[i] = false;
		}
		dtc_was_detected = false;
		Va.dts_was_detected = false;
	}

	/**
	 * Returns null when MainPageApp.it is null; otherwise the view is looked up by its resource
	 * name through MyUtil.g_v.
	 */
	private TextureView get_surface_view2020(String s_camera_view) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		TextureView sv = null;
		if (MainPageApp.it != null) {
			sv = (TextureView) MyUtil.g_v(MainPageApp.it, s_camera_view);
		}
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(8);
		return sv;
	}

	/**
	 * Picks a size and format the device accepts and starts capture. The requested size is checked
	 * against the device, an optimal entry is taken from its list, and later entries are tried
	 * until setPreviewSize succeeds. After that the other of formats 0 and 1 is tried, and 640x480
	 * in format 0 comes last. On success the frame size is stored in the bridge, the TextureView
	 * surface is attached and USBThread is started. Any exception, or a missing TextureView,
	 * leaves the thread unstarted without notice.
	 */
	private void startPreview_JAPAN_USB() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		int Frame_height = 0;
		int Frame_width = 0;
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(8);
		// Default format used if no optimal size is found; it is overwritten by the format of the
		// chosen list entry.
		int avail_UVCCamera_FRAME_FORMAT_MJPEG = 1;
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(3);
		try {
			UVCCamera mUVCCamera = UvcReflectionBridge.GetIndexOf_usbList(row_usb_index, null);
			this.mUVCCamera = mUVCCamera;
			if (mUVCCamera != null) {
				int UVCCamera_DEFAULT_PREVIEW_HEIGHT = frame_height_original;
				int UVCCamera_DEFAULT_PREVIEW_WIDTH = frame_width_original;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(8);
				// The requested format is the stored mediatype; the fallback below expects it to
				// be 0 or 1.
				int UVCCamera_FRAME_FORMAT_MJPEG = mediatype;
				int index = mUVCCamera.index_usbPort_in_list;
				float optimal_bandwidth = UvcReflectionBridge.Get_optimal_bandwidth(index);
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(5);
				UVCCamera.XY_t in_sizes = new UVCCamera.XY_t(UVCCamera_DEFAULT_PREVIEW_WIDTH,
						UVCCamera_DEFAULT_PREVIEW_HEIGHT, UVCCamera_FRAME_FORMAT_MJPEG);
				in_sizes = UvcReflectionBridge.Check_correct_sizes(index, in_sizes);
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(5);
				String avail_sizes = mUVCCamera.mSupportedSize;
				try {
					String supported_sizes_fine = UvcReflectionBridge.create_avail_sizes_list(mUVCCamera, avail_sizes, false);
					if (supported_sizes_fine != null) {
						supported_sizes_fine.trim();
					}
				} catch (Exception ex) {
				}
				try {
					MyUtil.dummy_fun1(8);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(10);
					MyUtil.dummy_fun0(5);
				} catch (Exception ex) {
				}
				UVCCamera.XY_t optimal_sizes = UvcReflectionBridge.Get_optimal_sizes(mUVCCamera, in_sizes);
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(5);
				int index_in_list = optimal_sizes.index_in_list;
				// The bridge signals that no matching size exists with a negative width.
				boolean is_bad = optimal_sizes.x < 0;
				if (!is_bad) {
					avail_UVCCamera_FRAME_FORMAT_MJPEG = optimal_sizes.f;
					Frame_width = optimal_sizes.x;
					Frame_height = optimal_sizes.y;
					MyUtil.dummy_fun1(8);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(10);
					MyUtil.dummy_fun0(5);
					float cur_bandwidth = optimal_bandwidth;
					boolean yes_run = true;
					// try the next sizes of the list until the camera accepts one
					while (yes_run) {
						try {
							mUVCCamera.setPreviewSize(Frame_width, Frame_height, avail_UVCCamera_FRAME_FORMAT_MJPEG,
									cur_bandwidth);
							mediatype = avail_UVCCamera_FRAME_FORMAT_MJPEG;
						} catch (IllegalArgumentException e2) {
							is_bad = true;
						}
						// A rejected size moves to the next list entry while keeping the same
						// format. For example, entry 2 fails, so entry 3 is requested; a null
						// answer means the list is used up and the loop ends with is_bad still
						// true.
						if (is_bad) {
							index_in_list++;
							UVCCamera.XY_t next_sizes = UvcReflectionBridge.Get_optimal_sizes(mUVCCamera, in_sizes, index_in_list);
							if (next_sizes != null) {
								Frame_height = next_sizes.y;
								Frame_width = next_sizes.x;
								is_bad = false;
								continue;
							}
							break;
						}
						is_bad = false;
						break;
					}
				}
				// Second attempt with the other format: 1 - mediatype turns 1 into 0 and 0 into 1,
				// together with a bandwidth value adjusted by MyUtil.get_my_optimal_bandwidth.
				if (is_bad) {
					try {
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(10);
						MyUtil.dummy_fun0(8);
						// retry with the other frame format
						avail_UVCCamera_FRAME_FORMAT_MJPEG = 1 - UVCCamera_FRAME_FORMAT_MJPEG;
						UVCCamera.XY_t other_sizes = new UVCCamera.XY_t(UVCCamera_DEFAULT_PREVIEW_WIDTH,
								UVCCamera_DEFAULT_PREVIEW_HEIGHT, avail_UVCCamera_FRAME_FORMAT_MJPEG);
						MyUtil.dummy_fun0(8);
						optimal_sizes = UvcReflectionBridge.Get_optimal_sizes(mUVCCamera, other_sizes);
						avail_UVCCamera_FRAME_FORMAT_MJPEG = optimal_sizes.f;
						Frame_height = optimal_sizes.y;
						Frame_width = optimal_sizes.x;
						is_bad = false;
						optimal_bandwidth = MyUtil.get_my_optimal_bandwidth(optimal_bandwidth);
						mUVCCamera.setPreviewSize(Frame_width, Frame_height, avail_UVCCamera_FRAME_FORMAT_MJPEG,
								optimal_bandwidth);
						mediatype = avail_UVCCamera_FRAME_FORMAT_MJPEG;
					} catch (Exception ex) {
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(10);
						MyUtil.dummy_fun0(10);
						// Last resort is 640x480 in format 0, skipped when that exact case was
						// already requested. mediatype is set before the call, so it reads 0 even
						// if this attempt fails.
						int FRAME_FORMAT = 0;
						if (avail_UVCCamera_FRAME_FORMAT_MJPEG != FRAME_FORMAT || UVCCamera_DEFAULT_PREVIEW_WIDTH != 640) {
							Frame_height = 480;
							Frame_width = 640;
							is_bad = true;
							try {
								mediatype = FRAME_FORMAT;
								mUVCCamera.setPreviewSize(Frame_width, Frame_height, FRAME_FORMAT, optimal_bandwidth);
								is_bad = false;
							} catch (Exception ex2) {
							}
						}
					}
				}
				if (!is_bad) {
					// The bridge stores the accepted size on the camera; before_startPreview_japan
					// later reads it back as Frame_width and Frame_height.
					UvcReflectionBridge.setframe_size(mUVCCamera, Frame_width, Frame_height);
					this.mUVCCamera = mUVCCamera;
					TextureView sv = get_surface_view2020("camera_view_2020");
					if (sv != null) {
						if (sv != null) {
							SurfaceTexture st = sv.getSurfaceTexture();
							MyUtil.dummy_fun1(8);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							MyUtil.dummy_fun0(8);
							surface_japan = new Surface(st);
						} else {
							surface_japan = null;
						}
						boolean can_run = true;
						if (can_run) {
							MyUtil.dummy_fun1(8);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							MyUtil.dummy_fun0(5);
							if (surface_japan != null) {
								UvcReflectionBridge.setPreviewDisplay(mUVCCamera, surface_japan);
							}
							mUVCCamera.isPreview = true;
							// The accepted format is published in Va and shown in a toast such as
							// "640 x 480, [1]".
							Va.usbcam_mediatype = mediatype;
							String easy_message = Frame_width + " x " + Frame_height + ", [" + mediatype + "]";
							MyUtil.Show_toast(mcontext.getApplicationContext(), easy_message, -2);
							// Starts USBThread; this happens only when the TextureView was found.
							startPreview(mUVCCamera);
							MyUtil.dummy_fun1(8);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							MyUtil.dummy_fun4(7);
							MyUtil.dummy_fun2(5);
						}
					}
				}
			}
		} catch (Exception ex1) {
		}
	}

	/**
	 * Same result as is_usbcam: true when camera_type equals Co.USB_CAM_TYPE.
	 */
	public boolean is_usbcamJAPAN() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		return is_usbcam();
	}

	public boolean is_usbcam() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		return this.camera_type == Co.USB_CAM_TYPE;
	}

	public boolean is_ipcam() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(10);
		return (this.camera_type == Co.NET_CAM_TYPE);
	}

	/**
	 * Clamps the buffer count to at least 1 before allocating. For example, Va.Num_buffer_frames =
	 * 3 with a last count of 0 allocates three frame slots and four JPEG streams.
	 */
	public void init_vars() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(2);
		final int Num_buffer_frames_DEF = 1;
		boolean need_allocate = (old_Num_buffer_frames != Va.Num_buffer_frames);
		if (need_allocate) {
			if (Va.Num_buffer_frames < Num_buffer_frames_DEF)
				Va.Num_buffer_frames = Num_buffer_frames_DEF;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(5);
			allocate_local_data(Va.Num_buffer_frames);
			clear_busy_dtc();
		}
	}

	/**
	 * Replaces every per-frame array; the inner byte arrays stay null until set_camera_Parameters
	 * fills them. On an exception old_Num_buffer_frames keeps its value, so the next init_vars
	 * call tries again.
	 */
	private boolean allocate_local_data(int Vars_Num_buffer_frames) {
		boolean res = false;
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(8);
		int cn_frames = Vars_Num_buffer_frames;
		try {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			mbw_Buffer = new byte[cn_frames][];
			mBuffer2 = new byte[cn_frames][];
			mBuffer = new byte[cn_frames][];
			yuv_Buffer = new byte[cn_frames][];
			busy_dtc = new boolean[cn_frames];
			bitmap = new Bitmap[cn_frames];
			busy_captureframe = new boolean[cn_frames];
			mBuffer2_len = new int[cn_frames];
			mBuffer_len = new int[cn_frames];
			tick_frame = new long[cn_frames];
			// JPEG streams get one slot more than the frames.
			int cn_mJpegOutput = Vars_Num_buffer_frames + 1;
			mJpegOutput = new ByteArrayOutputStream[cn_mJpegOutput];
			for (int i = 0; i < cn_mJpegOutput; i++) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(5);
				mJpegOutput[i] = new ByteArrayOutputStream(0);
			}
		} catch (Exception ex) {
			return res;
		}
		res = true;
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		old_Num_buffer_frames = Vars_Num_buffer_frames;
		return res;
	}

	/**
	 * For USB cameras, sizes and allocates a single frame's buffers from cur_width_frame and
	 * cur_height_frame, then returns the preview state from before the call. The buffer count used
	 * is the number of frames that were allocated in full.
	 */
	public boolean set_camera_Parameters() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		size_mBuffer = 0;
		boolean old_isPreviewOn = isPreviewOn;
		// Requests a garbage collection before the large frame buffers are allocated.
		java.lang.System.gc();
		try {
			Num_buffer_frames = Va.Num_buffer_frames;
			if (is_usbcamJAPAN()) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(2);
				isZoomSupported = false;
				preview_format = ImageFormat.YUY2;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(8);
				cur_width_frame_bw = cur_width_frame;
				cur_height_frame_bw = cur_height_frame;
				// For 640x480: the single-byte frame is 307200 bytes, mBuffer is 614400 (2 bytes
				// per pixel, YUY2) and the YUV buffer is 460800 (1.5 bytes per pixel, 4:2:0).
				size_bw_frame = cur_width_frame_bw * cur_height_frame_bw;
				size_mBuffer = cur_width_frame * cur_height_frame * 2;
				size_yuv_Buffer = cur_width_frame * 3 * cur_height_frame / 2;
				// USB capture uses only index 0, so one frame is allocated whatever Va requested.
				Num_buffer_frames = 1;
				int cn_allocated = 0;
				int i = 0;
				try {
					for (; i < Num_buffer_frames; i++) {
						mbw_Buffer[i] = new byte[size_bw_frame];
						mBuffer2[i] = new byte[size_mBuffer];
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(10);
						MyUtil.dummy_fun0(8);
						mBuffer[i] = new byte[size_mBuffer];
						yuv_Buffer[i] = new byte[size_yuv_Buffer];
						cn_allocated++;
					}
				} catch (Exception ex) {
					Num_buffer_frames = cn_allocated;
				}
				// The count is written to both Va and old_Num_buffer_frames first, so
				// init_vars sees no change and does not reallocate the outer arrays, which would
				// drop the buffers allocated just above.
				Va.Num_buffer_frames = Num_buffer_frames;
				old_Num_buffer_frames = Num_buffer_frames;
				init_vars();
				clear_busy_dtc();
				Num_buffer_frames = Va.Num_buffer_frames;
			}
		} catch (Exception ex1) {
		}
		// Runs for every camera type and copies the frame size into the _avi fields.
		set_param_camera_common();
		return old_isPreviewOn;
	}

	private void set_param_camera_common() {
		cur_height_frame_avi = cur_height_frame;
		cur_width_frame_avi = cur_width_frame;
	}

	/**
	 * Runs on USBThread before capturing starts; the frame size must be copied from the camera
	 * before set_camera_Parameters, because the buffer sizes derive from it.
	 */
	private void before_startPreview_japan(UVCCamera mUVCCamera) {
		try {
			bw_size_shr_HORIZ = 0;
			bw_size_shr_VERT = bw_size_shr_HORIZ;
			cur_width_frame = mUVCCamera.Frame_width;
			cur_height_frame = mUVCCamera.Frame_height;
			try {
				set_camera_Parameters();
			} catch (Exception ex) {
			}
			init_params_start_preview();
			clear_busy_dtc();
		} catch (Exception ex) {
		}
	}

	public boolean is_nativecam() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(7);
		return (this.camera_type == Co.NATIVE_CAM_TYPE);
	}

	/**
	 * True only for a USB camera whose accepted format equals Co.format_USBcam_as_MJPEG.
	 */
	private boolean is_mjpeg_camera() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		return (is_usbcamJAPAN() && (this.mediatype == Co.format_USBcam_as_MJPEG));
	}

	/**
	 * Null arguments default to mHandler and the freeze runnable. Only pending posts are removed;
	 * nothing new is posted.
	 */
	private void reset_freezing_camera(Handler mHandler2, Runnable check_capture_running_runn2) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		if (mHandler2 == null) mHandler2 = mHandler;
		if (check_capture_running_runn2 == null) check_capture_running_runn2 = freezing_usb_camera_runn;
		mHandler2.removeCallbacks(check_capture_running_runn2);
	}

	/**
	 * Forwards the arguments to alObj's message thread, adding an empty trailing string.
	 */
	private void postmess(int what, int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, String mess_str, String param_java_encode) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(10);
		alObj.postmess2020_thread(what, arg0, arg1, arg2, arg3, arg4, arg5, mess_str, param_java_encode, "");
	}

	/**
	 * Cancels both watchdog posts and returns true when the given camera, or the stored one if
	 * null, is active; need_stop_thread is not read in this body.
	 */
	private boolean do_close_UVCCamera_thread(UVCCamera mUVCCamera2, boolean need_stop_thread) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(3);
		boolean res = false;
		try {
			reset_freezing_camera(mHandler, check_capture_running_runn);
			reset_freezing_camera(mHandler, freezing_usb_camera_runn);
			if (mUVCCamera2 == null) mUVCCamera2 = mUVCCamera;
			if (mUVCCamera2 != null && mUVCCamera2.isActive) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(5);
				res = true;
			}
		} catch (Exception ex) {
		}
		return res;
	}

	/**
	 * True when the camera is expected to stop: it is inactive, the preview is off, all cameras
	 * are closing, the main page is going back, an external stop was requested or the form is
	 * being destroyed.
	 */
	private boolean zapret_freezing_usb_japan_camera() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		return !mUVCCamera.isActive || !isPreviewOn || Va.signal_close_all_cameras
				|| Va.onBackPressed_MainPageActivity || need_external_stop || Al_Class2020.yes_destroy_form;
	}

	/**
	 * A freeze is reported only when none of the expected-stop conditions holds; the message
	 * carries the USB row index.
	 */
	private void freezing_usb_japan_camera() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		boolean is_dead = zapret_freezing_usb_japan_camera();
		if (!is_dead) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(5);
			String full_url = "";
			postmess(Co.mess2020_Freeze_camera, row_usb_index, 0, 0, 0, 0, 0, full_url, "");
			do_close_UVCCamera_thread(mUVCCamera, true);
		}
	}

	private void start_thread_dtc() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
	}

	/**
	 * Clears the thread registered in the bridge, then registers and starts a new USBThread for
	 * this camera.
	 */
	private void startPreview(UVCCamera mUVCCamera) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(2);
		UvcReflectionBridge.Set_thread(mUVCCamera, null);
		USBThread myThread_USB_JAPAN = new USBThread(this, mUVCCamera);
		UvcReflectionBridge.Set_thread(mUVCCamera, myThread_USB_JAPAN);
		myThread_USB_JAPAN.start();
	}

	/**
	 * Returns false in the free build; the frame and film limits key off this.
	 */
	private boolean check_legal_usbcam_a() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(2);
		return !Co.FREE_VERSION;
	}

	/**
	 * Compresses a whole frame of the given format, at the current size, to JPEG at quality 92 and
	 * returns false if compression throws. data must hold a full frame; NV21 at 640x480 needs
	 * 460800 bytes.
	 */
	private boolean make_jpeg_from_buffer(byte[] data, ByteArrayOutputStream JpegOutput, int preview_format) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(3);
		boolean res = true;
		YuvImage preview = new YuvImage(data, preview_format,
				cur_width_frame,
				cur_height_frame,
				null);
		int Jpeg_Compress_Quality = 92;
		try {
			preview.compressToJpeg(new Rect(0, 0, cur_width_frame, cur_height_frame),
					Jpeg_Compress_Quality, JpegOutput);
		} catch (Exception e1) {
			res = false;
			java.lang.System.gc();
		}
		return res;
	}

	/**
	 * Handles one captured frame and returns 20 when neither recording nor detection is active,
	 * otherwise 0. It also returns 0 for a frame that is still busy or when the free-build limit
	 * is reached. For USB it either recycles the frame or has the bridge produce the display
	 * image, the YUV frame for the encoder and the NV21 frame for a photo. It then updates the
	 * recording state, feeds the encoder and saves a requested photo.
	 */
	public int process_frame2020(int frame_ind, boolean yes_add_buffer,
			byte[] jpegdata, UVCCamera mUVCCamera, Image image) {
		boolean test_mode = false;
		byte[] data2 = null;
		String s_test = null;
		boolean need_dtc = false;
		byte[] data = mBuffer[frame_ind];
		byte[] yuv_data = null;
		bm = bitmap[frame_ind];
		ByteArrayOutputStream JpegOutput = mJpegOutput[frame_ind];
		ByteArrayOutputStream JpegOutput2 = null;
		int jpegdata_len = 0;
		tick_current = System.currentTimeMillis();
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		int res;
		// A frame index that is still being processed is dropped rather than processed twice.
		if (busy_captureframe[frame_ind]) {
			res = 0;
		} else {
			busy_captureframe[frame_ind] = true;
			boolean use_jpeg_data = (jpegdata != null);
			if (use_jpeg_data) {
				data = jpegdata;
				jpegdata_len = data.length;
			} else {
				try {
					jpegdata_len = mBuffer_len[frame_ind];
				} catch (Exception ex) {
				}
			}
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(5);
			boolean yes_frame_YUV_w_ipcam = false;
			busy_captureframe[frame_ind] = true;
			boolean now_photo_record = false;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(5);
			// A photo is taken only when need_photo_record is 3; aborted_photo_record is the
			// opposite of that flag.
			if (!now_photo_record)
				now_photo_record = (need_photo_record == 3);
			boolean aborted_photo_record = (!now_photo_record);
			try {
				tick_frame[frame_ind] = tick_current;
				boolean zapret_samsung = false;
				need_display_frame = true;
				need_display_frame2 = need_display_frame;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(5);
				need_display_frame = need_display_frame && !zapret_samsung;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(8);
				MyUtil.dummy_fun0(7);
				it_mjpeg_camera = is_mjpeg_camera() || use_jpeg_data;
				it_mjpeg_cameraJAPAN = is_usbcamJAPAN() && is_mjpeg_camera();
				need_dtc = false;
				// Outside the full build, frames are counted once Va.yes_free_USB_over is false;
				// after more than 22500 frames display is switched off and the flags are saved.
				if (!check_legal_usbcam_a()) {
					if (!Va.yes_free_USB_over) {
						MyUtil.dummy_fun1(7);
						MyUtil.dummy_fun4(7);
						MyUtil.dummy_fun2(7);
						Va.yes_free_USB_over = false;
						Va.all_frames_counter_ublegal++;
						Va.yes_free_USB_over = Va.all_frames_counter_ublegal > 22500;
					}
					if (Va.yes_free_USB_over) {
						MyUtil.dummy_fun1(7);
						MyUtil.dummy_fun4(7);
						MyUtil.dummy_fun2(7);
						need_display_frame2 = need_display_frame;
						need_display_frame = false;
					}
					if (Va.yes_free_USB_over) {
						MyUtil.dummy_fun1(7);
						MyUtil.dummy_fun4(7);
						MyUtil.dummy_fun2(7);
						set_flag_show_counter_for_review_in_market_a();
					}
				}
				// In the free build, once Va.all_frames_counter_free exceeds 216000, display is
				// switched off, the counters are saved, message 4130 is posted and the frame is
				// dropped with result 0.
				if (Co.FREE_VERSION) {
					if (yes_free_over) {
						Va.all_frames_counter_free++;
					}
					yes_free_over = Va.all_frames_counter_free > 216000;
					MyUtil.dummy_fun1(8);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(10);
					MyUtil.dummy_fun0(5);
					if (yes_free_over) {
						need_display_frame = false;
						need_display_frame2 = need_display_frame;
						set_flag_show_counter_for_review_in_market_a();
						postmess(4130, 0, camObj_Index, 0, 0, 0, 0, "", "");
						return 0;
					}
				}
				// For an MJPEG USB camera, the length comes from the last capture's byte count.
				if (is_usbcamJAPAN()) {
					if (it_mjpeg_cameraJAPAN) {
						jpegdata_len = mjpeg_frame_size;
						mBuffer_len[frame_ind] = mjpeg_frame_size;
					}
					// When nothing will use the frame, it is recycled in the bridge without
					// conversion.
					if (!need_display_frame && !need_dtc && !now_writing_avi) {
						UvcReflectionBridge.Myrecycleframe(mUVCCamera);
					} else {
						// Display is requested only when a surface was attached at start.
						int yes_display_frame = MyUtil.get_int_bool(need_display_frame && (surface_japan != null));
						byte[] bwdata;
						if (need_dtc) {
							bwdata = mbw_Buffer[frame_ind];
						} else {
							bwdata = null;
						}
						// If the log display throws, it is switched off in Va and in the bridge,
						// and a message tells the UI.
						int range1 = MyUtil.get_porog_logarithm();
						int yes_logarithm = MyUtil.get_int_bool(Va.show_im_logarithm);
						if (yes_logarithm == 1) {
							try {
								MyUtil.dummy_fun1(7);
								UvcReflectionBridge.MyLogarithm(mUVCCamera, yes_logarithm, range1, -1);
							} catch (Exception ex) {
								Va.show_im_logarithm = false;
								UvcReflectionBridge.MyLogarithm(mUVCCamera, 0, 0, -1);
								yes_logarithm = MyUtil.get_int_bool(Va.show_im_logarithm);
								postmess(Co.mess2020_show_im_logarithm, 0, 0, 0, 0, camObj_Index, 0, "" + camObj_Index, "");
							}
						}
						// YUV conversion is requested only while an MP4 is being written; the
						// encoder's codec value selects the conversion.
						int yes_convert_to_yuv = 0;
						if (can_use_write_MP4 && now_writing_avi) {
							yuv_data = yuv_Buffer[frame_ind];
							yes_convert_to_yuv = MediaVideoBufferEncoder2020.what_my_video_codec;
						}
						int yes_convert_to_yuv2 = 0;
						try {
							MyUtil.dummy_fun1(8);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							MyUtil.dummy_fun0(5);
							// The NV21 copy in mBuffer2 is produced only when a photo was
							// requested.
							boolean recompute_yuy_data = !aborted_photo_record;
							if (recompute_yuy_data) {
								MyUtil.dummy_fun1(7);
								yes_convert_to_yuv2 = 1;
								data2 = mBuffer2[frame_ind];
							}
							UvcReflectionBridge.MyCycleCapturing2(mUVCCamera, bwdata, yuv_data, data2, yes_display_frame,
									yes_logarithm, yes_convert_to_yuv, yes_convert_to_yuv2);
						} catch (Exception ex) {
						}
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(10);
						MyUtil.dummy_fun0(2);
						// The photo JPEG is compressed from mBuffer2 as NV21 into a fresh stream
						// kept in JpegOutput2.
						if (yes_convert_to_yuv2 > 0) {
							// the photo is taken from the converted frame (NV21)
							MyUtil.dummy_fun1(7);
							JpegOutput2 = new ByteArrayOutputStream();
							make_jpeg_from_buffer(data2, JpegOutput2, ImageFormat.NV21);
						}
						// Cleared so that the later compression decision sees no pending display
						// for a USB frame.
						need_display_frame = false;
					}
				}

				// The recording state is saved before check_need_write_avi_a may open or close a
				// film.
				old_now_writing_avi = now_writing_avi;
				if (!yes_free_over) {
					check_need_write_avi_a(frame_ind);
				} else {
					now_writing_avi = false;
				}

				boolean do_need_save_jpeg_frames_to_arr = false;
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(7);
				// The recording state after check_need_write_avi_a decides both compression and
				// encoding for this frame.
				boolean now_writing_avi2 = now_writing_avi;
				// && binds tighter than ||, so can_use_write_MP4 limits only the saving term, not
				// the other three.
				need_compress_incoming_buffer = now_writing_avi2 || need_display_frame || now_photo_record
						|| do_need_save_jpeg_frames_to_arr && can_use_write_MP4;
				if (it_mjpeg_camera) {
					need_compress_incoming_buffer = true;
				}
				bm = null;
				if (need_compress_incoming_buffer) {
					if (JpegOutput == null) {
						JpegOutput = new ByteArrayOutputStream();
					}
					JpegOutput.reset();
					if (!it_mjpeg_camera && (is_nativecam() || is_usbcam() || yes_frame_YUV_w_ipcam)) {
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(5);
						MyUtil.dummy_fun0(10);
					}
					boolean test_japan = false;
					produce_scaling_bmp_net = false;
					boolean produce_scaling_bmp = false;
					boolean need_display_frame = this.need_display_frame;
					if (!(!use_camera2 & need_display_frame) && !test_japan
							&& (!it_mjpeg_camera || !need_dtc || is_usbcamJAPAN()) && !produce_scaling_bmp) {
					}
					boolean need_create_bmp = false;
					if (need_create_bmp) {
						if (it_mjpeg_camera) {
							if (is_usbcamJAPAN()) {
								data = mBuffer[frame_ind];
								jpegdata_len = mBuffer_len[frame_ind];
							}
							bm = BitmapFactory.decodeByteArray(data, 0, jpegdata_len);
							if ((need_dtc && !is_usbcamJAPAN()) || test_japan) {
								boolean done_ok = false;
								if (!done_ok) {
									busy_dtc_glb = false;
								}
							}
						} else if (is_nativecam() || is_usbcam() || yes_frame_YUV_w_ipcam || test_mode) {
							MyUtil.dummy_fun1(8);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							MyUtil.dummy_fun0(5);
							bm = BitmapFactory.decodeByteArray(JpegOutput.toByteArray(), 0, JpegOutput.size());
						}
					}
				}

				// False for USB cameras, so bm.compress does not run on the USB path.
				need_compute_JpegOutput = it_mjpeg_camera && !is_usbcamJAPAN() && now_writing_avi2;
				if (need_compute_JpegOutput) {
					int Jpeg_Compress_Quality = 92;
					bm.compress(Bitmap.CompressFormat.JPEG, Jpeg_Compress_Quality, JpegOutput);
				}
				// The stream, possibly newly created above, is stored back for this frame index.
				mJpegOutput[frame_ind] = JpegOutput;
				// A USB frame is encoded only when yuv_data was filled during this call, which
				// happens only while recording.
				if (now_writing_avi2 && videoBufferEncoder != null) {
					if (is_nativecam()) {
						videoBufferEncoder.my_encode(data);
					} else if (yuv_data != null) {
						videoBufferEncoder.my_encode(yuv_data);
					}
				}
			} catch (Exception error) {
				// Any exception in the frame steps is reported as an info message, and processing
				// continues with the photo and counters.
				int test_var = -1 + 1;
				postmess(Co.message2020_info, 0, camObj_Index, 0, 0, 0, 0, "ffff error=" + test_var + " " + s_test, "");
			}

			// For USB the photo is saved from the NV21-derived JPEG. With no JPEG (length 0)
			// nothing is written, but the request is still cleared.
			if (!aborted_photo_record) {
				if (is_usbcamJAPAN()) {
					data = mBuffer[frame_ind];
					jpegdata_len = mBuffer_len[frame_ind];
					MyUtil.dummy_fun1(8);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(10);
					MyUtil.dummy_fun0(5);
					byte[] data_jpeg = null;
					int data_jpeg_leng = 0;
					if (JpegOutput2 != null) {
						data_jpeg = JpegOutput2.toByteArray();
						data_jpeg_leng = JpegOutput2.size();
					}
					check_zapros_need_photo_record(null, frame_ind, bm, data_jpeg, data_jpeg_leng);
				} else {
					check_zapros_need_photo_record(JpegOutput, frame_ind, bm, null, 0);
				}
			}

			// The review counter goes up once per preview start, on the first processed frame.
			if (all_frames_counter == 0) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(7);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(12);
				update_counter_for_write_review_in_market_a();
			}
			try {
				all_frames_counter++;
			} catch (Exception ex) {
				all_frames_counter = 0;
			}

			// Released here so the next frame at this index can be processed.
			busy_captureframe[frame_ind] = false;

			res = 0;
			if (!now_writing_avi && !need_dtc) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(5);
				MyUtil.dummy_fun4(7);
				MyUtil.dummy_fun2(10);
				res = 20;
			}
		}
		return res;
	}

	/**
	 * Counts once per preview start until the review prompt has been shown, and only when the
	 * camera is USB or USB cameras are disabled; the count is saved to preferences.
	 */
	private void update_counter_for_write_review_in_market_a() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(5);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(12);
		boolean can_do = !Va.was_show_counter_for_review_in_market;

		if (can_do) {
			boolean can_do1 = (is_usbcam() && Va.enable_usb_cam) || !Va.enable_usb_cam;

			if (can_do1) {
				Va.counter_for_review_in_market++;
				MyUtil.Save_int_preferences("counter_for_review_in_market__KEY", Va.counter_for_review_in_market);
			}
		}
	}

	/**
	 * Saves the shown flag and all three usage counters to preferences, so the limits survive a
	 * restart.
	 */
	private void set_flag_show_counter_for_review_in_market_a() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		Va.was_show_counter_for_review_in_market = true;
		MyUtil.Save_bool_preferences("was_show_counter_for_review_in_market__KEY",
				Va.was_show_counter_for_review_in_market);
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		MyUtil.Save_int_preferences("all_frames_counter_free__KEY", Va.all_frames_counter_free);
		MyUtil.dummy_fun1(5);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(5);
		MyUtil.Save_int_preferences("all_frames_counter_ublegal__KEY", Va.all_frames_counter_ublegal);
		MyUtil.dummy_fun1(7);
		MyUtil.dummy_fun0(5);
		MyUtil.Save_bool_preferences("yes_free_USB_over__KEY", Va.yes_free_USB_over);
	}

	/**
	 * Called once per frame to open, close or rotate the film. With the preview off it closes the
	 * film; when manual recording was just released it closes the film. Otherwise it opens a film
	 * while Va.constant_videorecord_pressed is set and closes one when it is not. A film that ran
	 * longer than Va.recordleng seconds is closed and reopened.
	 */
	private void check_need_write_avi_a(int frame_ind) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		if (!isPreviewOn) {
			if (now_writing_avi) {
				close_write_avi();
			}
			now_writing_avi = false;
		} else if (!Va.constant_videorecord_pressed && Va.old_constant_videorecord_pressed && now_writing_avi) {
			// Clearing the old flag makes this close happen once per release of the record button.
			Va.old_constant_videorecord_pressed = false;
			close_write_avi();
		} else {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(8);
			// With this reset, need_write_avi below equals Va.constant_videorecord_pressed.
			now_detected_dtc_or_dts = false;

			if (now_detected_dtc_or_dts && cur_first_dtc_ms == 0) cur_first_dtc_ms = tick_current;

			boolean need_write_avi = Va.constant_videorecord_pressed || now_detected_dtc_or_dts;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(5);

			// the free and the not legal version limit the number of films
			if (need_write_avi && (!check_legal_usbcam_a() || Co.FREE_VERSION)) {
				// Once Va.cn_avi_files exceeds Co.MAX_cn_avi_files_FOR_UNLEGAL_USBCAM, recording
				// is refused, the flags are saved and message 4130 is posted at most once per
				// CamClass.
				MyUtil.dummy_fun1(10);
				if (Va.cn_avi_files > Co.MAX_cn_avi_files_FOR_UNLEGAL_USBCAM) {
					need_write_avi = false;
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(10);
					Va.yes_free_USB_over = true;
					if (Va.yes_free_USB_over) {
						set_flag_show_counter_for_review_in_market_a();
						if (!was_show_warning_free_app) {
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(10);
							postmess(4130, 0, camObj_Index, 0, 0, 0, 0, "", "");
						}
						was_show_warning_free_app = true;
						return;
					}
					Va.cn_avi_files++;
				}
			}

			// close_write_avi stops the muxer only if one exists and a film is being written, so
			// calling it on every idle frame is harmless.
			if (!need_write_avi) {
				close_write_avi();
			} else if (!now_writing_avi) {
				// No film is opened while all cameras are closing or right after a length
				// rollover.
				if (Va.signal_close_all_cameras) {
					need_write_avi = false;
				}
				if (need_write_avi && !can_reopen_avi) {
					open_write_avi_a(frame_ind);
				}
			} else {
				// Integer seconds since the film opened. For example, start 10000 ms and now 70500
				// ms gives 60, which is not above a recordleng of 60, so the close happens once 61
				// s have passed.
				int t_pass_sec = (int) ((tick_current - start_avi_ms) / 1000);
				int max_len_film = Va.recordleng;
				boolean need_close_avi = t_pass_sec > max_len_film;

				if (need_close_avi) {
					boolean was_flag_need_send_livevideo = false;
					// Closing clears can_reopen_avi, so it is set after the close.
					close_write_avi();
					// With was_flag_need_send_livevideo false, can_reopen_avi is set to true here.
					can_reopen_avi = !was_flag_need_send_livevideo;
					MyUtil.dummy_fun1(8);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(10);
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(5);
					// A new film starts at once unless auto-stop is on; in that case the record
					// flag is cleared, so the next frame closes nothing further.
					if (can_reopen_avi && !Va.auto_stop_video_record) {
						open_write_avi_a(-1);
						can_reopen_avi = false;
					} else {
						MyUtil.dummy_fun1(10);
						Va.constant_videorecord_pressed = false;
					}
				}
			}
		}
	}

	/**
	 * Returns an empty string for every index.
	 */
	public static String generate_camera_folder_a(int camObj_Index) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		return "";
	}

	/**
	 * frame_ind is not read. File names come from the current date-time string under
	 * Va.sdPath.
	 */
	private void open_write_avi_a(int frame_ind) {
		// t is the current date-time string; the film is written to Va.sdPath + t + ".tmp" and
		// renamed to the same name ending in ".mp4" when it stops.
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		String t = MyUtil.get_datetime(0, 0);
		MyUtil.get_datetime(1, 0);

		dest_folder_avi = Va.sdPath;

		what_alarm = 0;

		// Va.cn_avi_files counts every film opened; it is checked against the limit in
		// check_need_write_avi_a.
		Va.cn_avi_files++;
		cur_first_dtc_ms = 0;

		if (can_use_write_MP4) {
			String ext = ".mp4";

			film_mp4 = dest_folder_avi + t + ext;
			// the film is written to a temporary file and renamed when finished
			tmp_mp4 = dest_folder_avi + t + ".tmp";
			// now_writing_avi is cleared so no frame reaches the new encoder until its onPrepared
			// sets it again.
			mp4_only_name = dest_folder_avi + t;

			now_writing_avi = false;

			Start_record_mp4();
		}

		// Start of the length timer checked against Va.recordleng.
		start_avi_ms = tick_current;
	}

	/**
	 * Acts only when a muxer exists and a film is being written. It stops the muxer, posts the
	 * finish message with the film count and renames the temporary file to .mp4. An empty result
	 * deletes both files and resets the state; otherwise after_film_saved resets it. For example,
	 * start 1000 ms and stop 61500 ms gives leng_film_sec = 60.
	 */
	private void Stop_record_mp4() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(10);
		// Encoders that must report onStopped: the video encoder always, the audio one only when
		// it exists.
		cn_all_media_encoders = 2;
		if (sMuxer != null && now_writing_avi) {
			now_writing_avi = false;

			long end_write_film_ms = System.currentTimeMillis();
			leng_film_sec = (int) ((end_write_film_ms - start_write_film_ms) / 1000l);

			if (mediaAudioEncoder == null)
				cn_all_media_encoders = 1;

			if (sMuxer != null) {
				sMuxer.stopRecording();

				postmess(Co.finish_record_avi, Va.cn_avi_files, 0, 0, 0, 0, camObj_Index, "", "");
				MyUtil.dummy_fun0(10);

				MyUtil.rename_film(tmp_mp4, film_mp4);

				if (MyUtil.get_file_size(film_mp4) == 0) {
					MyUtil.del_file(film_mp4);
					MyUtil.del_file(tmp_mp4);
					reset_writing_file_MP4();
				} else {
					after_film_saved(1);
				}

				boolean can_sleep = false;
				if (can_sleep) {
					MyUtil.do_sleep(1000);
				}
			} else {
				reset_writing_file_MP4();
			}
		}
	}

	/**
	 * Builds a new muxer on tmp_mp4 and a video encoder at the current frame size, plus an audio
	 * encoder only when audio recording is enabled and RECORD_AUDIO is granted. prepare() leads to
	 * the encoders' onPrepared callbacks, where recording actually starts.
	 */
	private void Start_record_mp4() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		try {
			write_avi_by_thread_running = true;

			last_avi_film = film_mp4;

			last_mp4 = film_mp4;

			sMuxer = null;
			sMuxer = new MediaMuxerWrapper2020(tmp_mp4);

			videoBufferEncoder = null;
			mediaAudioEncoder = null;

			videoBufferEncoder = new MediaVideoBufferEncoder2020(sMuxer, cur_width_frame, cur_height_frame, mMediaEncoderListener);

			if (Va.enable_audio_record && MyUtil.permission_exists(mcontext, "android.permission.RECORD_AUDIO")) {
				mediaAudioEncoder = new MediaAudioEncoder2020(sMuxer, mMediaEncoderListener_audio);
			}

			sMuxer.prepare();
			start_write_film_ms = System.currentTimeMillis();
		} catch (Exception error) {
			// Any failure turns MP4 writing off until USBThread restarts and the state is reset.
			can_use_write_MP4 = false;
			reset_writing_file_MP4();
		}
	}

	private void check_all_encoder_stopped() {
	}

	/**
	 * Cancels the pending stop runnable, clears the writing flags, stops the audio recorder's
	 * encoder and drops both encoder references.
	 */
	private void reset_writing_file_MP4() {
		MyUtil.dummy_fun0(7);
		mHandler.removeCallbacks(waite_Stop_record_mp4_runn);

		reset_writing_file();
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(7);

		if (alObj.audioRecoderer != null) {
			alObj.audioRecoderer.stop_audio_encoder();
		}

		write_avi_by_thread_running = false;

		mediaAudioEncoder = null;
		videoBufferEncoder = null;

		can_reopen_avi = false;
	}

	/**
	 * MP4 needs a known codec (not -1), a USB camera, and both Va flags set.
	 */
	public boolean check_use_write_MP4() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(7);
		return MediaVideoBufferEncoder2020.what_my_video_codec != -1 && is_usbcamJAPAN() && Va.can_android_mp4
				&& Va.apply_mp4_format;
	}

	/**
	 * Maps the encoder codec to a conversion format: 1 gives 3 and 2 gives 1; any other codec, or
	 * MP4 turned off, gives 2.
	 */
	private int get_convert_color_format() {
		int res = 2;
		if (can_use_write_MP4) {
			if (MediaVideoBufferEncoder2020.what_my_video_codec == 1) {
				res = 3;
			} else if (MediaVideoBufferEncoder2020.what_my_video_codec == 2) {
				res = 1;
			}
		}
		return res;
	}

	/**
	 * forced = 1 posts the start message whatever the writing state.
	 */
	private void post_open_write_file(int cn_saved_before, int alarm, int forced) {
		if (now_writing_avi || forced == 1) {
			postmess(Co.start_record_avi, Va.cn_avi_files, cn_saved_before, alarm, 0, 0, camObj_Index, "", "");
		}
	}

	/**
	 * Clears the writing and detection flags without touching the muxer or the encoders.
	 */
	private void reset_writing_file() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(7);
		old_now_writing_avi = false;
		now_writing_avi = false;
		MyUtil.dummy_fun0(7);

		now_detected_dtc_or_dts = false;

		what_alarm = 0;
	}

	/**
	 * update_tick is not read; the alarm value is captured before the flags are reset.
	 */
	public void after_film_saved(long update_tick) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(5);
		int alarm2 = this.what_alarm;
		try {
			now_writing_avi = false;
		} catch (Exception err) {
		}
		before_full_close_file(alarm2);
	}

	/**
	 * The alarm argument is not read; the reset happens only when MP4 writing is on.
	 */
	public void before_full_close_file(int alarm) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		if (can_use_write_MP4) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			reset_writing_file();

			reset_writing_file_MP4();
		}
	}

	/**
	 * leng_film_sec is zeroed first; Stop_record_mp4 sets it again when it actually stops a film.
	 */
	public void close_write_avi() {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(3);
		leng_film_sec = 0;
		if (can_use_write_MP4) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			Stop_record_mp4();
		}
		reset_writing_file();
	}

	/**
	 * Clears a pending photo request, then saves jpeg_buffer only while the preview is on and
	 * len_buffer is above 0. JpegOutput and bitmap are not read, and the result is false on every
	 * path.
	 */
	private boolean check_zapros_need_photo_record(ByteArrayOutputStream JpegOutput, int frame_ind, Bitmap bitmap,
			byte[] jpeg_buffer, int len_buffer) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(2);
		boolean res_need_restart_preview = false;
		try {
			if (need_photo_record == 3) {
				need_photo_record = 0;
			}
			if (isPreviewOn) {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(5);
				if (len_buffer > 0) {
					real_picture_height2020 = cur_height_frame;
					real_picture_width2020 = cur_width_frame;
					save_Picture(mcontext, jpeg_buffer, len_buffer);
				}
			}
		} catch (Exception ex) {
		}
		return res_need_restart_preview;
	}

	/**
	 * Writes data to Va.sdPath plus the date-time plus ".jpg" and turns archiving as images on in
	 * preferences. The photo message with the picture size is posted only if the write did not
	 * fail; the request is cleared even after an exception.
	 */
	public void save_Picture(Context context, byte[] data, int len_data) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(10);
		if (data != null) {
			try {
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(10);
				String t = MyUtil.get_datetime(0, 0);
				String cur_jpeg = Va.sdPath + t + ".jpg";
				int ok_done = 1;
				int res = write_jpeg_file(cur_jpeg, data, len_data);
				if (Va.archive_as_image != 1) { // need_photo_record is already cleared here
					Va.archive_as_image = 1;
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(12);
					MyUtil.Save_int_preferences("archive_as_image_KEY", Va.archive_as_image);
				}
				if (res != -1) {
					postmess(Co.mess2020_make_camera_photo, camObj_Index, ok_done, real_picture_width2020, real_picture_height2020, 0, 0, "", "");
				}
			} catch (Exception ex) {
			}
			need_photo_record = 0;
		}
	}

	/**
	 * Returns -1 when the file cannot be created or the write throws. A failed flush or close
	 * after a successful write still returns 0.
	 */
	private int write_jpeg_file(String cur_jpeg, byte[] jpeg_data, int len_jpeg_data) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(8);
		int res = -1;
		File cur_jpeg_file;
		try {
			cur_jpeg_file = new File(cur_jpeg);
			cur_jpeg_file.createNewFile();
		} catch (Exception ex) {
			return res;
		}
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(cur_jpeg_file);
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			os.write(jpeg_data, 0, len_jpeg_data);
			try {
				os.flush();
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				os.close();
			} catch (Exception ex) {
			}
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(11);
			res = 0;
		} catch (Exception ex) {
			try {
				os.close();
			} catch (Exception ex2) {
			}
		}
		return res;
	}

	/**
	 * Maps Va.usbcam_format_size 0-4 to 320x240, 640x480, 1280x720, 1920x1080 and 2560x2048; any
	 * other value leaves 640x480. pref_framesize needs at least two elements.
	 */
	public void get_target_framesize_usbcam(int[] pref_framesize) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun0(8);
		int index_framesize = Va.usbcam_format_size;
		pref_framesize[0] = 640;
		pref_framesize[1] = 480;
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		switch (index_framesize) {
			case 0:
				pref_framesize[0] = 320;
				pref_framesize[1] = 240;
				break;
			case 1:
				pref_framesize[0] = 640;
				pref_framesize[1] = 480;
				break;
			case 2:
				pref_framesize[0] = 1280;
				pref_framesize[1] = 720;
				break;
			case 3:
				pref_framesize[0] = 1920;
				pref_framesize[1] = 1080;
				break;
			case 4:
				pref_framesize[0] = 2560;
				pref_framesize[1] = 2048;
				break;
			default:
				break;
		}
	}

	/**
	 * True when the size differs from the current frame. For USB cameras the new size becomes the
	 * requested size used at the next open, not the running one.
	 */
	public boolean check_size_format_changed(int new_width, int new_height) {
		MyUtil.dummy_fun1(8);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		boolean res = !(new_width == cur_width_frame && new_height == cur_height_frame);
		if (is_usbcam()) {
			frame_height_original = new_height;
			frame_width_original = new_width;
		}
		return res;
	}

	/**
	 * Inner class: it reads and writes CamClass fields both directly and through camClass, which
	 * both refer to the object that started it.
	 */
	public class USBThread extends Thread {
		UVCCamera my_UVCCamera;
		CamClass camClass;

		public USBThread(CamClass camClass, UVCCamera my_UVCCamera) {
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun0(2);
			this.my_UVCCamera = my_UVCCamera;
			this.camClass = camClass;
		}

		/**
		 * Prepares buffers and MP4 support, arms the no-frame watchdog, starts capturing, then
		 * loops: capture into mBuffer[0], process the frame, re-arm the freeze watchdog, sleep.
		 * The loop ends on interrupt, when the preview is turned off, or on an external stop; then
		 * an open film is closed and the watchdogs are cancelled.
		 */
		@Override
		public void run() {
			int waite_1_frame_ms = 40;
			MyUtil.dummy_fun1(8);
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(10);
			MyUtil.dummy_fun4(7);
			MyUtil.dummy_fun2(5);
			long tick_end_process = 0;
			try {
				// A stop request left over from an earlier run is cleared before the loop starts.
				need_external_stop = false;
				camClass.mUVCCamera = my_UVCCamera;
				isPreviewOn = true;
				before_startPreview_japan(my_UVCCamera);
				can_use_write_MP4 = check_use_write_MP4();
				bw_size_shr_HORIZ = 0;
				cn_frames_captured = 0;
				MyUtil.dummy_fun1(8);
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(10);
				MyUtil.dummy_fun0(8);
				// Armed before capturing starts, so a start that never delivers a frame is
				// reported after 4100 ms; the first captured frame cancels it.
				mHandler.postDelayed(check_capture_running_runn, 4100);
				my_UVCCamera.MyStartCapturing(bw_size_shr_HORIZ);
				isPreviewOn = true;
				mHandler.post(start_thread_dtc_runn);
				try {
					while (!isInterrupted() && isPreviewOn && !need_external_stop) {
						long tick_start_process = System.currentTimeMillis();
						MyUtil.dummy_fun0(5);
						// Every capture uses slot 0, matching the single buffer
						// set_camera_Parameters allocates for USB.
						mjpeg_frame_size = UvcReflectionBridge.MyCycleCapturing(my_UVCCamera, mBuffer[0], null);
						MyUtil.dummy_fun0(7);
						boolean ok_done = mjpeg_frame_size > 0;
						int delay_ms = usbcam_framecaptured_timeout_ms;
						if (ok_done) {
							MyUtil.dummy_fun0(7);
							boolean can_alarm_me = (cn_frames_captured == 0);
							if (can_alarm_me) {
								postmess(Co.mess2020_now_start_usb_camera, 0, camClass.camObj_Index, 0, 0, 0, 0, "Ok-Start-USB", "");
							}
							if (cn_frames_captured == 0) {
								reset_freezing_camera(mHandler, check_capture_running_runn);
							}
							MyUtil.dummy_fun0(5);
							cn_frames_captured++;
							mBuffer_len[0] = mjpeg_frame_size;
							MyUtil.dummy_fun0(5);
							reset_freezing_camera(mHandler, freezing_usb_camera_runn);
							process_frame2020(0, false, null, my_UVCCamera, null);
							frames_counter++;
							// The frame rate is reported once per Co.ms_period_fps_CAMERA; for
							// example, 150 frames over 5000 ms gives 150 * 1000 / 5000 = 30. The
							// first period only sets the start time.
							if (tick_current - msec_start_fps >= Co.ms_period_fps_CAMERA) {
								if (msec_start_fps > 0) postmess(Co.mess2020_Current_fps, (int) (frames_counter * 1000L / (tick_current - msec_start_fps)), camClass.camObj_Index, 0, 0, 0, 0, "", "");
								msec_start_fps = tick_current;
								frames_counter = 0;
							}
							// Outside the full build, reaching either usage limit stops the loop
							// and posts message 4130.
							boolean yes_legal = check_legal_usbcam_a();
							if (!yes_legal) {
								if (Va.yes_free_USB_over || yes_free_over) {
									need_external_stop = true;
									postmess(4130, 0, 0, 0, 0, 0, 0, "", "");
								}
							} else {
								tick_end_process = System.currentTimeMillis();
							}
							// the camera counts as frozen when no next frame comes in time
							mHandler.postDelayed(freezing_usb_camera_runn, delay_ms);
							MyUtil.dummy_fun0(5);
							int dt = (int) (tick_end_process - tick_start_process);
							int rest_ms = waite_1_frame_ms - dt;
						}
						MyUtil.dummy_fun1(8);
						MyUtil.dummy_fun4(8);
						MyUtil.dummy_fun3(10);
						MyUtil.dummy_fun0(5);
						// The loop sleeps every iteration, also when no frame arrived.
						int delay = MyUtil.get_dum_delay() + Co.onPreviewFram_delay_ms;
						MyUtil.do_sleep(delay);
					}
				} catch (Exception ex) {
				}
				// A film still open when capture ends is closed here, so it is kept as .mp4.
				if (now_writing_avi) close_write_avi();
				// Cancels both watchdog posts so neither runs after the thread has ended.
				do_close_UVCCamera_thread(my_UVCCamera, false);
			} catch (Exception ex) {
			}
		}
	}
}
