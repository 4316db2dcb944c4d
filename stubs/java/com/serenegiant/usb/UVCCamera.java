package com.serenegiant.usb;

/*
 * Plain stand-in for the UVC camera device and its native library, which no registry serves:
 * it offers four frame sizes in YUY2 (0) and MJPEG (1), makes a synthetic moving-bar picture
 * at the size it was set to, about 30 times a second, and does the conversions the app asks
 * for. Members are those that A_My_USB_Monitor, MyUSBConnMonitor, CamClass and
 * UvcReflectionBridge (by reflection, so public with its exact parameter types) call.
 */

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class UVCCamera {

	public static class XY_t {
		public int x, y, f;
		public int index_in_list = 0;

		public XY_t(int x, int y, int f) {
			this.x = x;
			this.y = y;
			this.f = f;
		}
	}

	private static final int[][] SIZES = {{320, 240}, {640, 480}, {1280, 720}, {1920, 1080}};
	private static final int FORMATS = 2;
	private static final long FRAME_PERIOD_MS = 33;

	public static boolean isLoaded = false;

	public static void load_usb_japan_lib2020() {
		isLoaded = true;
	}

	public static void close_usb_japan_lib() {
		isLoaded = false;
	}

	public static boolean can_use_lib() {
		return isLoaded;
	}

	public USBMonitor.UsbControlBlock mCtrlBlock = null;
	public String usbPort = "";
	public int index_usbPort_in_list = 0;
	public Thread myThread_USB = null;
	public volatile boolean isActive = false;
	public boolean isPreview = false;
	public String mSupportedSize = "";
	public int Frame_width = 640;
	public int Frame_height = 480;

	private int format = 1;
	private Surface surface = null;
	private byte[] yuyv = new byte[0];
	private int frameCount = 0;
	private long lastFrameMs = 0;
	private final int[] logTable = new int[256];
	private boolean logarithm = false;

	public void open(USBMonitor.UsbControlBlock ctrlBlock) {
		mCtrlBlock = ctrlBlock;
		StringBuilder sb = new StringBuilder();
		for (int f = 0; f < FORMATS; f++) {
			sb.append(f).append(':');
			for (int[] s : SIZES) sb.append(s[0]).append('x').append(s[1]).append(',');
			sb.append(';');
		}
		mSupportedSize = sb.toString();
	}

	public void open_hdd(USBMonitor.UsbControlBlock ctrlBlock, UVCCamera camera) {
		mCtrlBlock = ctrlBlock;
		ctrlBlock.myUVCCamera = camera;
	}

	public void close() {
		isActive = false;
		isPreview = false;
		surface = null;
	}

	public void destroy() {
		close();
		if (mCtrlBlock != null) mCtrlBlock.close();
	}

	public String getDeviceName() {
		return mCtrlBlock != null ? mCtrlBlock.getDeviceName() : null;
	}

	public USBMonitor.UsbControlBlock getUsbControlBlock() {
		return mCtrlBlock;
	}

	public void setPreviewSize(int width, int height, int frameFormat, float bandwidth) {
		if (frameFormat < 0 || frameFormat >= FORMATS || indexOfSize(width, height) < 0)
			throw new IllegalArgumentException("unsupported " + width + "x" + height + " format " + frameFormat);
		format = frameFormat;
		setframe_size(width, height);
	}

	private static int indexOfSize(int width, int height) {
		for (int i = 0; i < SIZES.length; i++) if (SIZES[i][0] == width && SIZES[i][1] == height) return i;
		return -1;
	}

	/** The sizes of one format in mSupportedSize's form, "WxH" separated by spaces. */
	public String create_avail_sizes_list(String avail_sizes, boolean yes_mjpeg) {
		String prefix = (yes_mjpeg ? 1 : 0) + ":";
		for (String part : avail_sizes.split(";")) {
			if (part.startsWith(prefix)) return part.substring(prefix.length()).replace(',', ' ').trim();
		}
		return "";
	}

	/** The supported sizes of format f, nearest to the request first. */
	private List<int[]> candidates(XY_t in_xy) {
		List<int[]> list = new ArrayList<>();
		if (in_xy.f < 0 || in_xy.f >= FORMATS) return list;
		list.addAll(Arrays.asList(SIZES));
		list.sort(Comparator.comparingLong(s -> Math.abs((long) s[0] * s[1] - (long) in_xy.x * in_xy.y)));
		return list;
	}

	public XY_t Get_optimal_sizes(XY_t in_xy) {
		XY_t res = Get_optimal_sizes(in_xy, 0);
		return res != null ? res : new XY_t(-1, -1, in_xy.f);
	}

	public XY_t Get_optimal_sizes(XY_t in_xy, int optim_index) {
		List<int[]> list = candidates(in_xy);
		if (optim_index < 0 || optim_index >= list.size()) return null;
		XY_t res = new XY_t(list.get(optim_index)[0], list.get(optim_index)[1], in_xy.f);
		res.index_in_list = optim_index;
		return res;
	}

	public synchronized void setframe_size(int width, int height) {
		Frame_width = width;
		Frame_height = height;
		yuyv = new byte[width * height * 2];
	}

	public synchronized void setPreviewDisplay(Surface surface) {
		this.surface = surface;
	}

	public int MyStartCapturing(int shr) {
		frameCount = 0;
		lastFrameMs = 0;
		isActive = true;
		return 0;
	}

	public int MyStopStreaming() {
		isActive = false;
		return 0;
	}

	public int Myrecycleframe() {
		return 0;
	}

	/** Copies the newest frame (YUY2) into frame; 0 while inactive or while no new frame is due. */
	public synchronized int MyCycleCapturing(byte[] frame, byte[] bw) {
		long now = System.currentTimeMillis();
		if (!isActive || now - lastFrameMs < FRAME_PERIOD_MS) return 0;
		lastFrameMs = now;
		makeFrame();
		int len = Math.min(frame.length, yuyv.length);
		System.arraycopy(yuyv, 0, frame, 0, len);
		if (bw != null) luma(bw, false);
		return len;
	}

	/** Vertical bars in eight grey levels and colours that move right by four pixels a frame. */
	private void makeFrame() {
		int w = Frame_width, h = Frame_height, bar = Math.max(w / 8, 1), shift = frameCount++ * 4;
		for (int y = 0; y < h; y++) {
			int row = y * w * 2;
			for (int x = 0; x < w; x += 2) {
				int b = ((x + shift) / bar) % 8;
				byte luma = (byte) (b * 32 + y * 31 / h);
				int i = row + x * 2;
				yuyv[i] = luma;
				yuyv[i + 1] = (byte) (b * 36);
				yuyv[i + 2] = luma;
				yuyv[i + 3] = (byte) (255 - b * 36);
			}
		}
	}

	private int y(int i, boolean log) {
		int v = yuyv[i * 2] & 0xff;
		return log ? logTable[v] : v;
	}

	private void luma(byte[] out, boolean log) {
		int n = Math.min(out.length, Frame_width * Frame_height);
		for (int i = 0; i < n; i++) out[i] = (byte) y(i, log);
	}

	/**
	 * From the newest frame: bw the luma; yuv the encoder's input (1 planar I420, 2 semi-planar
	 * NV12); yuv2 NV21; the logarithm curve when logarithm is 1; the picture on the preview
	 * Surface when display is 1.
	 */
	public synchronized int MyCycleCapturing2(byte[] bw, byte[] yuv, byte[] yuv2, int display, int logarithm,
			int convYuv, int convYuv2) {
		boolean log = logarithm == 1 && this.logarithm;
		if (bw != null) luma(bw, log);
		if (yuv != null && convYuv > 0) toYuv420(yuv, log, convYuv == 1, false);
		if (yuv2 != null && convYuv2 > 0) toYuv420(yuv2, log, false, true);
		if (display == 1) draw(log);
		return 0;
	}

	private void toYuv420(byte[] out, boolean log, boolean planar, boolean vFirst) {
		int w = Frame_width, h = Frame_height, size = w * h;
		luma(out, log);
		for (int y = 0; y < h; y += 2) {
			for (int x = 0; x < w; x += 2) {
				int i = (y * w + x) * 2, c = (y / 2) * (w / 2) + x / 2;
				byte u = yuyv[i + 1], v = yuyv[i + 3];
				if (planar) {
					out[size + c] = u;
					out[size + size / 4 + c] = v;
				} else {
					out[size + c * 2] = vFirst ? v : u;
					out[size + c * 2 + 1] = vFirst ? u : v;
				}
			}
		}
	}

	/** Draws the luma, a quarter of the size each way, scaled to the Surface. */
	private void draw(boolean log) {
		if (surface == null) return;
		int step = 4, w = Math.max(Frame_width / step, 1), h = Math.max(Frame_height / step, 1);
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int v = y(y * step * Frame_width + x * step, log);
				pixels[y * w + x] = 0xff000000 | v << 16 | v << 8 | v;
			}
		}
		try {
			Canvas canvas = surface.lockCanvas(null);
			canvas.drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), null,
					new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			surface.unlockCanvasAndPost(canvas);
		} catch (RuntimeException e) {
			// A Surface that cannot be drawn on shows nothing.
		}
	}

	/**
	 * The logarithm curve: luma below the threshold (range1 of 0..90, as a percentage of 255) is
	 * lifted along a logarithm; luma above it stays.
	 */
	public synchronized int MyLogarithm(int on, int range1, int range2) {
		logarithm = on == 1;
		int t = Math.max(1, Math.min(255, range1 * 255 / 100));
		for (int v = 0; v < 256; v++) {
			logTable[v] = v >= t ? v : (int) Math.round(t * Math.log1p(v) / Math.log1p(t));
		}
		return 0;
	}
}
