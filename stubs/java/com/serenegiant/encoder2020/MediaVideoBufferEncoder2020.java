package com.serenegiant.encoder2020;

/*
 * Stand-in for the USB camera library's video encoder, which no registry serves: a small working
 * replacement that encodes the frames CamClass hands it to video/avc with MediaCodec.
 */

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

public class MediaVideoBufferEncoder2020 extends MediaEncoder2020 {

	private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;

	/** 1: planar YUV420 input, 2: semi-planar, -1: no AVC encoder (nothing is recorded). */
	public static int what_my_video_codec = -1;

	private final int mWidth, mHeight;

	public MediaVideoBufferEncoder2020(MediaMuxerWrapper2020 muxer, int width, int height, MediaEncoderListener listener) {
		super(muxer, listener);
		mWidth = width;
		mHeight = height;
	}

	public static int check_my_video_codec() {
		int res = -1;
		for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
			if (!info.isEncoder() || !java.util.Arrays.asList(info.getSupportedTypes()).contains(MIME)) continue;
			for (int color : info.getCapabilitiesForType(MIME).colorFormats) {
				if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) res = 1;
				else if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar && res != 1) res = 2;
			}
			if (res != -1) break;
		}
		what_my_video_codec = res;
		return res;
	}

	@Override
	MediaFormat createFormat() {
		MediaFormat format = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, what_my_video_codec == 1
				? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
				: MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		return format;
	}

	public void my_encode(byte[] frame) {
		encode(frame, frame.length);
	}
}
