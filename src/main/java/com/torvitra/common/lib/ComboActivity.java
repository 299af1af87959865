/*
 * Dialog-styled activity that shows a caption, an optional subcaption and one tappable row per
 * string passed in the STRINGS extra, then finishes with the chosen row's index as its result
 * code. onCreate builds the rows by inflating one option layout per non-null string. onTouch tints
 * the pressed row, and onClick maps the tapped view back to its index. Cancel, back and any
 * unmatched view return BaseActivity.RETURN_NONE.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.lib.utils.StringUtils;

/**
 * Activity for putting a list of options in a dialog.
 * When the user presses one of the options, the result code corresponds with the index of the list selected.
 * If no option is selected, the resulting code is -1. The activity shows a title, an optional subtitle and an arbitrary list of options.
 */
public class ComboActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	/*********************************
	/*  	  ATTRIBUTES			 */
	/*********************************/
	private LinearLayout[] layouts = null;
	private Button btnCancel = null;
	
	private boolean showCancelButton = false;
	private String caption = null;
	private String subcaption = null;
	private String[] stringsArray = null;
	
	/*********************************
	/*       EVENT HANDLERS			 */
	/*********************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_combo);
		
		// STRINGS must be present; its length sizes the row array and both loops.
		stringsArray = getIntent().getStringArrayExtra("STRINGS");
		caption = getIntent().getStringExtra("CAPTION");
		subcaption = getIntent().getStringExtra("SUBCAPTION");
		// The cancel button shows unless the caller passes false.
		showCancelButton = getIntent().getBooleanExtra("SHOW_CANCEL_BUTTON", true);

		LinearLayout comboSurface = (LinearLayout) findViewById(R.id.comboSurface);
		
		TextView comboCaption = (TextView) findViewById(R.id.comboCaption);
		comboCaption.setText(caption);
		
		LinearLayout subcaptionSurface = (LinearLayout) findViewById(R.id.subcaptionSurface);
		TextView comboSubcaption = (TextView) findViewById(R.id.comboSubcaption);
		comboSubcaption.setText(subcaption);
		// The subcaption block is hidden when the extra is missing or empty.
		if (StringUtils.isNotEmpty(subcaption)) {
			subcaptionSurface.setVisibility(View.VISIBLE);
		}
		else {
			subcaptionSurface.setVisibility(View.GONE);
		}

		LinearLayout buttonSurface = (LinearLayout) findViewById(R.id.buttonSurface);
		if (showCancelButton) {
			buttonSurface.setVisibility(View.VISIBLE);
		}
		else {
			buttonSurface.setVisibility(View.GONE);
		}
		
		layouts = new LinearLayout[stringsArray.length];
		for (int i = 0; i < stringsArray.length; i++) {
			// Null entries create no row but keep their slot, so indices still match the array:
			// for {"A", null, "C"}, tapping C returns 2.
			if (stringsArray[i] != null) {
				LayoutInflater.from(getApplicationContext()).inflate(R.layout.combo_option, comboSurface, true);
				// inflate with attachToRoot true returns the parent, so the new row is looked up
				// by id; earlier rows had their ids cleared, leaving only the newest to match.
				layouts[i] = (LinearLayout) findViewById(R.id.layoutOption);
				layouts[i].setOnTouchListener(this);
				layouts[i].setOnClickListener(this);
				// Clear the ids so the next inflated option is found by findViewById
				layouts[i].setId(0);
				TextView layoutOptionText = (TextView)findViewById(R.id.layoutOptionText);
				layoutOptionText.setText(stringsArray[i]);
				layoutOptionText.setId(0);
			}
			else {
				layouts[i] = null;
			}
		}
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#aaaa80"));
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		else {
			v.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// Returning false lets the click listener still fire after the tint changes.
		return false;
	}
	
	
	@Override
	public void onClick(View view) {
		int response = BaseActivity.RETURN_NONE;
		// The cancel button matches no row, so it keeps RETURN_NONE.
		for (int i = 0; i < stringsArray.length; i++) {
			if (view == layouts[i]) {
				response = i;
			}
		}
		setResult(response);
		finish();
	}
	

	@Override		
	public boolean onKeyDown(int keyCode, KeyEvent event)   {
		boolean res = true;		 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(BaseActivity.RETURN_NONE);
			finish();
		}
		else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;  
	}
}
