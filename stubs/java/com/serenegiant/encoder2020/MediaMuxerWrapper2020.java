package com.serenegiant.encoder2020;

/*
 * Stand-in for the USB camera library's muxer wrapper, which no registry serves: a small working
 * replacement over MediaMuxer that writes the tracks of its encoders into one MPEG-4 file.
 */

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper2020 {

	private final MediaMuxer mMuxer;
	private final List<MediaEncoder2020> mEncoders = new ArrayList<>();
	private int mTracks = 0;
	private boolean mStarted = false;
	private volatile boolean mRecording = false;

	public MediaMuxerWrapper2020(String path) throws IOException {
		mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
	}

	synchronized void addEncoder(MediaEncoder2020 encoder) {
		mEncoders.add(encoder);
	}

	public void prepare() throws IOException {
		for (MediaEncoder2020 encoder : new ArrayList<>(mEncoders)) encoder.prepare();
	}

	public void startRecording() {
		mRecording = true;
	}

	boolean isRecording() {
		return mRecording;
	}

	/** Each encoder ends its stream; the muxer stops and is released after the last. */
	public void stopRecording() {
		mRecording = false;
		for (MediaEncoder2020 encoder : new ArrayList<>(mEncoders)) encoder.stop();
		synchronized (this) {
			if (mStarted) mMuxer.stop();
			mStarted = false;
			mMuxer.release();
		}
	}

	/** The muxer starts once every encoder has its track. */
	synchronized int addTrack(MediaFormat format) {
		int track = mMuxer.addTrack(format);
		if (++mTracks == mEncoders.size()) {
			mMuxer.start();
			mStarted = true;
		}
		return track;
	}

	/** Samples that come before every track is known are dropped. */
	synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
		if (mStarted) mMuxer.writeSampleData(track, data, info);
	}
}
