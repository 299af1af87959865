// A plain stand-in for the MyPubli ad network's own full-screen interstitial screen, for this project.
package com.jalvotra.mypubli.jdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

public class InterstitialActivity extends Activity {

	private static final String TAG = "MyPubli";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String lang = getIntent().getStringExtra("LANG");
		String url = getIntent().getStringExtra("URL");
		Log.i(TAG, "interstitial " + url + " language " + lang);

		TextView text = new TextView(this);
		text.setText("MyPubli\n" + url + "\n" + lang);
		setContentView(text);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "interstitial closed");
		finish();
	}
}
