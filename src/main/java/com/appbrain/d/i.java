/*
 * Image-load callback for h. It adds the loaded bitmap at levels 9 to 11, shows level 10, then
 * runs h.c if one was set.
 */
package com.appbrain.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cmn.p;

final class i implements p {
  final h a;

  i(h owner) {
    this.a = owner;
  }

  @Override
  public final void a(Object obj) {
    Bitmap bitmap = (Bitmap) obj;
    a.addLevel(9, 11, new BitmapDrawable(
        a.a.getResources(), bitmap));
    // This must run before setLevel, because h.onLevelChange forces any level other than b back to
    // b.
    h.pinLoadedLevel(a);
    a.setLevel(10);
    if (a.c != null) {
      a.c.run();
    }
  }
}
