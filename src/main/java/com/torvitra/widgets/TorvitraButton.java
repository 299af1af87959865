/*
 * A Button whose XML constructors read a font asset name and an integer padding value from its
 * styled attributes. The font is applied through FontsCache and the padding value is exposed
 * through getDpadding. The one-argument constructor skips the attributes, so no font is set and
 * dpadding stays -1.
 */
package com.torvitra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.torvitra.common.lib.FontsCache;
import com.torvitra.common.lib.R;

public class TorvitraButton extends Button {
	/**
	 * Stays -1 when the view is built in code or the mdpadding attribute is absent; this class
	 * only stores it and never applies it.
	 */
	private int dpadding = -1;

	public TorvitraButton(Context context) {
		super(context);
	}

	public TorvitraButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public TorvitraButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context, attrs);
	}

	public int getDpadding() {
		return dpadding;
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {
		TypedArray arr = ctx.obtainStyledAttributes(attrs,
				R.styleable.TorvitraButton);
		String customFont = arr.getString(R.styleable.TorvitraButton_customFont);
		dpadding = arr.getInteger(R.styleable.TorvitraButton_mdpadding, -1);
		setCustomFont(ctx, customFont);
		arr.recycle();
	}

	/**
	 * Returns false only when FontsCache throws. A null typeface keeps the current one and still
	 * returns true.
	 */
	public boolean setCustomFont(Context ctx, String asset) {
		boolean retValue = true;
		try {
			Typeface tf = FontsCache.getTypeFace(ctx.getAssets(), asset);
			if (tf != null) {
				setTypeface(tf);
			}
		} catch (Exception e) {
			Log.e("TorvitraLib", "Could not get typeface: "+ e.getMessage());
			retValue = false;
		}

		return retValue;
	}
}
