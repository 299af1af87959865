/*
 * Close-button listener that removes all shown overlays through u.hideOverlays(false).
 */
package com.appbrain.a;

import android.view.View;

final class w implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
    u.hideOverlays(false);
  }
}
