package com.serenegiant.encoder2020;

/*
 * Stand-in for the USB camera library's encoder base, which no registry serves: a small working
 * replacement over MediaCodec that feeds one track of MediaMuxerWrapper2020.
 */

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class MediaEncoder2020 {

	public interface MediaEncoderListener {
		void onPrepared(MediaEncoder2020 encoder);
		void onStopped(MediaEncoder2020 encoder);
	}

	private static final long TIMEOUT_US = 10000;

	protected final MediaMuxerWrapper2020 mMuxer;
	private final MediaEncoderListener mListener;
	private MediaCodec mCodec;
	private int mTrackIndex = -1;
	private long mStartNs = -1;
	private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();

	MediaEncoder2020(MediaMuxerWrapper2020 muxer, MediaEncoderListener listener) {
		mMuxer = muxer;
		mListener = listener;
		muxer.addEncoder(this);
	}

	/** The format the codec is configured with. */
	abstract MediaFormat createFormat();

	synchronized void prepare() throws IOException {
		MediaFormat format = createFormat();
		mCodec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
		mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mCodec.start();
		if (mListener != null) mListener.onPrepared(this);
	}

	/** Queues len bytes of raw input, stamped with the time since the first input. */
	protected synchronized void encode(byte[] data, int len) {
		if (mCodec == null || !mMuxer.isRecording() || data == null) return;
		long now = System.nanoTime();
		if (mStartNs < 0) mStartNs = now;
		queue(data, len, (now - mStartNs) / 1000, 0);
		drain(false);
	}

	private void queue(byte[] data, int len, long ptsUs, int flags) {
		int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
		if (index < 0) return;
		ByteBuffer buffer = mCodec.getInputBuffer(index);
		buffer.clear();
		len = Math.min(len, buffer.remaining());
		if (data != null) buffer.put(data, 0, len);
		mCodec.queueInputBuffer(index, 0, data != null ? len : 0, ptsUs, flags);
	}

	/** Hands the encoded output to the muxer; at the end, until the end of the stream or a second of silence. */
	private void drain(boolean untilEnd) {
		int waits = 0;
		while (true) {
			int index = mCodec.dequeueOutputBuffer(mInfo, TIMEOUT_US);
			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (!untilEnd || ++waits > 100) return;
			} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				mTrackIndex = mMuxer.addTrack(mCodec.getOutputFormat());
			} else if (index >= 0) {
				ByteBuffer out = mCodec.getOutputBuffer(index);
				boolean config = (mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
				if (!config && mInfo.size > 0 && mTrackIndex >= 0) mMuxer.writeSampleData(mTrackIndex, out, mInfo);
				mCodec.releaseOutputBuffer(index, false);
				if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
			}
		}
	}

	/** Ends the stream, drains it, releases the codec and tells the listener. */
	synchronized void stop() {
		if (mCodec == null) return;
		try {
			long ptsUs = mStartNs < 0 ? 0 : (System.nanoTime() - mStartNs) / 1000;
			queue(null, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			drain(true);
			mCodec.stop();
		} finally {
			mCodec.release();
			mCodec = null;
		}
		if (mListener != null) mListener.onStopped(this);
	}
}
