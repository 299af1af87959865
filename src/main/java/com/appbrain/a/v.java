/*
 * Deferred task that u.a posts to the main-thread handler. It builds the overlay through
 * u.showOverlay, but only if the activity is not finishing.
 */
package com.appbrain.a;

import android.app.Activity;

final class v implements Runnable {

  final Activity a;
  final com.appbrain.e.j.i b;
  final boolean c;

  v(Activity activity, com.appbrain.e.j.i info, boolean animate) {
    this.a = activity;
    this.b = info;
    this.c = animate;
  }

  @Override
  public final void run() {
    if (!a.isFinishing()) {
      u.showOverlay(a, b, c);
    }
  }
}
