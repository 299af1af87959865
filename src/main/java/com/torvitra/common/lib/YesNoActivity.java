/*
 * Shows a yes/no dialog whose title and body come from the "title" and "text" intent extras, and
 * returns the choice to the launching activity through setResult before closing. The yes row
 * returns BaseActivity.YES_NO_YES, while the cancel row and the Back key both return
 * BaseActivity.YES_NO_NO, so the caller sees one code for either way of declining.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YesNoActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // This must come before setContentView, since Android rejects window feature requests once
	    // content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_yes_no);
	    //Set the text
	    String title = getIntent().getStringExtra("title");
		// If an extra is missing, the layout's own text stays in place.
		if (title != null) {
			TextView titleText = (TextView)findViewById(R.id.title);
			if (titleText != null)
				titleText.setText(title);
		}
		String text = getIntent().getStringExtra("text");
		if (text != null) {
			TextView dialogText = (TextView)findViewById(R.id.dialogText);
			if (dialogText != null)
				dialogText.setText(text);
		}
		// Result codes: 1 = yes, 2 = cancel
		LinearLayout btnAccept = (LinearLayout)findViewById(R.id.llYes);
		if (btnAccept != null)
			btnAccept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setResult(BaseActivity.YES_NO_YES);
					finish();					
				}
			});
		LinearLayout btnCancel = (LinearLayout)findViewById(R.id.llCancel);
		if (btnCancel != null)
			btnCancel.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					setResult(BaseActivity.YES_NO_NO);
					finish();					
				}
			});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back is consumed here so that it gives the explicit decline result; every other key
		// keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(BaseActivity.YES_NO_NO);
			finish();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

}
