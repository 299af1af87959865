package com.torvitra.common.lib;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Static map, so each font asset is created once per process and shared by all callers. Entries
 * are never removed.
 */
public class FontsCache {
	
	/**
	 * Caché of fonts. Stores all the fonts loaded by this application. 
	 */
	private static final HashMap<String, Typeface> typeFaces = new HashMap<String, Typeface>();
	
	/**
	 * Gets a TypeFace from the cache given a font file name. If it is the first time this font is loaded will be loaded from assets.
	 * @param assetManager assets manager for loading the font.
	 * @param asset name of the font in assets
	 */
	public synchronized static Typeface getTypeFace(final AssetManager assetManager, 
			final String asset) {
		
		
		Typeface tf = typeFaces.get(asset);
		if (tf == null) {
			tf = Typeface.createFromAsset(assetManager, asset);
			// Only successful loads are cached, so a failed asset is tried again on the next call.
			if (tf != null) {
				typeFaces.put(asset, tf);
			}
		}
		return tf;
	}
	
	
}
