/*
 * Displays one archived photo with its capture time and a share button. The photo is chosen
 * through the shared Va.films list and Va.last_selected_index_IMAGE, so both must be set before
 * this screen opens.
 */
package net.melsazo.endox6;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import net.pritebex.c.Va;

/**
 * Shows the photo selected in the archive with its date and time, and shares it.
 */
public class MyImagePlayer extends Activity {

	String cur_image = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is removed before setContentView; if that fails, the screen still opens, just
		// with its title.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {}
		setContentView(MyUtil.g_l(this, "image_player"));
		String name = Va.films[Va.last_selected_index_IMAGE];
		// This one path feeds both the image decode and the share action.
		cur_image = Va.sdPath + name + ".jpg";
		((ImageView) MyUtil.g_v(this, "web_image")).setImageBitmap(BitmapFactory.decodeFile(cur_image));
		((TextView) MyUtil.g_v(this, "id_file")).setText(MyUtil.extract_time_from_film(name));
		MyUtil.g_v(this, "im_share").setOnClickListener(v -> MyUtil.share(this, cur_image, MyUtil.g_s(this, "share2"), "image/*"));
	}
}
