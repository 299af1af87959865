/*
 * Dialog that asks the user to rate the app, offering to open a store url, to postpone, or to mark
 * it as already voted; each button finishes with its own BaseActivity result code.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cat.lib.utils.StringUtils;

public class GooglePlayVoteActivity extends Activity {

	private String url = null;
	
	private Button btnGotoGoogle = null;
	private Button btnAnotherDay = null;
	private Button btnAlreadyVoted = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_googleplay_vote);
        
		// The store address comes from the "url" extra and may be absent.
		url = getIntent().getStringExtra("url");
        btnGotoGoogle = (Button) findViewById(R.id.btnGotoGoogle);
        btnAnotherDay = (Button) findViewById(R.id.btnAnotherDay);
        btnAlreadyVoted = (Button) findViewById(R.id.btnAlreadyVoted);
        
        btnGotoGoogle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is set even when no url was passed and nothing opens.
				openUrl();
				setResult(BaseActivity.GOOGLE_PLAY_VOTAR);
				finish();
			}
		});
        
        btnAnotherDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(BaseActivity.GOOGLE_PLAY_UN_ALTRE_DIA);
				finish();
			}
		});
        
        btnAlreadyVoted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(BaseActivity.GOOGLE_PLAY_JA_HE_VOTAT);
				finish();
			}
		});

        // Default result, so leaving with back reports GOOGLE_PLAY_UN_ALTRE_DIA.
        setResult(BaseActivity.GOOGLE_PLAY_UN_ALTRE_DIA);
	}
	
	// ===========================================================
	// Private Methods
	// ===========================================================

	 private void openUrl() {
	    	if (url != null) {
		    	if (!StringUtils.copy(url, 0, 4).equalsIgnoreCase("http")) {
		    		url = "http://" + url;
		    	}
		        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
		        startActivity(intent);
	    	}
	    }
}
