package com.serenegiant.encoder2020;

/*
 * Stand-in for the USB camera library's audio encoder, which no registry serves: a small working
 * replacement that encodes Audio_RecodererClass's 16-bit mono PCM at 22050 Hz to AAC.
 */

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class MediaAudioEncoder2020 extends MediaEncoder2020 {

	private static final int SAMPLE_RATE = 22050;

	public MediaAudioEncoder2020(MediaMuxerWrapper2020 muxer, MediaEncoderListener listener) {
		super(muxer, listener);
	}

	public static int get_buffer_size() {
		return AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

	@Override
	MediaFormat createFormat() {
		MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
		return format;
	}

	public void my_encode(byte[] buf, int len) {
		encode(buf, len);
	}
}
