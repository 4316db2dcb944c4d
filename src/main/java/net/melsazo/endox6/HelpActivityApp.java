package net.melsazo.endox6;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import net.pritebex.c.Co;

/**
 * Shows the help page named by the extra Co.name_help_file: a URL as it is, any other name from
 * the app's assets.
 */
public class HelpActivityApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyUtil.g_l(this, "help"));
		String page = getIntent().getStringExtra(Co.name_help_file);
		((WebView) MyUtil.g_v(this, "webkit_help")).loadUrl(MyUtil.Str_is__url(page) ? page : Co.android_asset + page);
	}
}
