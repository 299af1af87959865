package com.appbrain.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;

import cmn.aa;

/**
 * Drawable that draws a solid color with one or more levels and then loads an image from
 * an URL. It will then add a level at the very end to display the loaded image.
 */
public final class h extends LevelListDrawable {
  // Run once the image has been loaded.
  Runnable c;
  Context a;
  private int d;
  // Level that is always shown.
  int b;

  public h(Context context, String url) {
    this.a = context;
    this.d = 0;

    // Levels 0..2 hold a transparent placeholder, and b = 1 falls in that range until the image
    // arrives.
    addLevel(0, 2, new ColorDrawable(Color.TRANSPARENT));
    b = 1;
    setLevel(b);

    aa.a(null, url, new i(this));
  }

  /**
   * Moves the pinned level to 10, inside the 9..11 range that holds the loaded bitmap.
   */
  static int pinLoadedLevel(h drawable) {
    drawable.b = 10;
    return 10;
  }

  @Override
  protected final boolean onLevelChange(int level) {
    // Any outside setLevel is forced back to b, so only the placeholder or the loaded image is
    // ever drawn.
    if (level != b) {
      // Always show the loaded level.
      setLevel(b);
    }
    return super.onLevelChange(b);
  }
}
