// A plain stand-in for the MyPubli ad network's own banner view, for this project.
package com.jalvotra.mypubli.jdk;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class PubliView extends TextView {

	private static final String TAG = "MyPubli";

	private String lang = null;

	public PubliView(AppParams appParams) {
		super((Context) appParams.getActivity());
	}

	public void setLanguage(String lang) {
		this.lang = lang;
	}

	public void start() {
		Log.i(TAG, "banner start, language " + lang);
		setText("MyPubli banner (" + lang + ")");
	}

	public void free() {
		Log.i(TAG, "banner free");
	}
}
