/*
 * Click listener for the whole overlay bar. It removes all overlays with opened set to true, then
 * hands the activity and info to z.a.
 */
package com.appbrain.a;

import android.app.Activity;
import android.view.View;

final class x implements View.OnClickListener {
  final Activity a;
  final com.appbrain.e.j.i b;

  x(Activity activity, com.appbrain.e.j.i info) {
    this.a = activity;
    this.b = info;
  }

  @Override
  public final void onClick(View v) {
    u.hideOverlays(true);
    z.a(a, b);
  }
}
