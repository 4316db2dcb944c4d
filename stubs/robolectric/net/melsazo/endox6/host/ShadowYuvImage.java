package net.melsazo.endox6.host;

/*
 * Host-side stand-in: a Robolectric shadow of android.graphics.YuvImage.compressToJpeg, which
 * Robolectric leaves without output, so that CamClass can save photos under the tests and the
 * start. It compresses NV21 and YUY2 to JPEG with javax.imageio.
 */

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {

	@RealObject
	private YuvImage real;

	@Implementation
	protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
		// Rows are read as packed, w bytes of luma for NV21 and 2w bytes for YUY2, and
		// real.getStrides() is never used, whereas Android's compressToJpeg reads the image
		// through its strides.
		byte[] data = real.getYuvData();
		int w = real.getWidth(), h = real.getHeight();
		boolean nv21 = real.getYuvFormat() == ImageFormat.NV21;
		BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
		for (int y = rect.top; y < rect.bottom; y++) {
			for (int x = rect.left; x < rect.right; x++) {
				int luma, u, v;
				if (nv21) {
					int c = w * h + (y / 2) * w + (x / 2) * 2;
					luma = data[y * w + x] & 0xff;
					v = (data[c] & 0xff) - 128;
					u = (data[c + 1] & 0xff) - 128;
				} else {
					int i = y * w * 2 + (x / 2) * 4;
					luma = data[i + (x % 2) * 2] & 0xff;
					u = (data[i + 1] & 0xff) - 128;
					v = (data[i + 3] & 0xff) - 128;
				}
				int r = clamp(luma + 1.402 * v), g = clamp(luma - 0.344 * u - 0.714 * v), b = clamp(luma + 1.772 * u);
				image.setRGB(x - rect.left, y - rect.top, r << 16 | g << 8 | b);
			}
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			writer.dispose();
		}
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, value));
	}
}
