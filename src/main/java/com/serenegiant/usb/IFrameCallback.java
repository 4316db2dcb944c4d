/*
 * Declares the callback that receives a frame as two byte buffers per call.
 */
package com.serenegiant.usb;

import java.nio.ByteBuffer;

/**
 * フレームコールバック用インターフェース
 */
public interface IFrameCallback {
	public void onFrame(final ByteBuffer frame,final ByteBuffer frame2);
}
