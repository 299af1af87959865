package com.appbrain.a;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the overlay displayed at the bottom of the screen.
 */
public class u {
  // Contains weak references to the overlays for each window on which they
  // were shown. Used to hide on click.
  static List<WeakReference<View>> c;
  // Set once the overlay has been dismissed; later overlays are then shown
  // with a delay and animated.
  static boolean d;
  // Tag used to find views related to this in the root view.
  static final String TAG = u.class.getName();
  /**
   * Bound to the main looper so the overlay is always built on the UI thread, whatever thread
   * calls a(Activity, info).
   */
  private static final Handler b = new Handler(Looper.getMainLooper());

  /** Colors for the banner overlay. */
  private static final class a {
    // text color
    private int a;
    // background color
    private int b;
    // pressed color
    private int c;

    private a() {}
  }

  /**
   * Create a state list drawable with pressed state having the given pressed
   * color and default state having the given normal color.
   */
  private static Drawable a(int normalColor, int pressedColor) {
    // The pressed entry must come first: StateListDrawable uses the first matching state set, and
    // the empty set matches every state, so the pressed color would never show if the order were
    // reversed.
    StateListDrawable d = new StateListDrawable();
    d.addState(new int[] {android.R.attr.state_pressed},
        new ColorDrawable(pressedColor));
    d.addState(new int[0], new ColorDrawable(normalColor));
    return d;
  }

  /**
   * Show the overlay on the main thread, delayed and animated if it has been
   * dismissed before.
   */
  static void a(Activity activity, com.appbrain.e.j.i info) {
    boolean dismissed = u.d;
    // The dismissed flag is read when posting, not when running. It sets both the 200 ms delay and
    // whether the overlay slides in.
    b.postDelayed(new v(activity, info, dismissed), dismissed ? 200L : 0L);
  }

  /**
   * Builds the overlay and attaches it to the bottom of the root frame. It does nothing if there
   * is no root, or if a direct child already carries TAG as its tag, so at most one overlay exists
   * per window.
   */
  static void showOverlay(Activity activity, com.appbrain.e.j.i info, boolean animate) {
    FrameLayout root = cmn.af.a(activity);
    if (root == null) {
      return;
    }
    boolean alreadyExists = false;
    for (int i = 0; i < root.getChildCount(); i++) {
      Object tag = root.getChildAt(i).getTag();
      if (tag != null && tag.equals(TAG)) {
        alreadyExists = true;
        break;
      }
    }
    if (alreadyExists) {
      // The view already exists, we won't do anything.
      return;
    }
    int theme = info.t();

    a colors = new a();
    // Colors are ARGB. Theme 0 is white text on 80% black (alpha 0xCC), theme 1 is black text on
    // 80% white. Any other theme leaves every color 0, which is fully transparent.
    switch (theme) {
      case 0:
        colors.a = 0xFFFFFFFF;
        colors.b = 0xCC000000;
        colors.c = 0xCC444444;
        break;
      case 1:
        colors.a = 0xFF000000;
        colors.b = 0xCCFFFFFF;
        colors.c = 0xCCBBBBBB;
        break;
      default:
        break;
    }
    // The same size is the overlay's minimum height and the close button's width, so the button is
    // square at minimum height.
    int size = cmn.q.b(50.0F);

    // The top label taking most of the space and displaying text.
    TextView topText = new TextView(activity);
    topText.setPadding(
        cmn.q.b(16.0F), cmn.q.b(4.0F), cmn.q.b(16.0F), cmn.q.b(4.0F));
    topText.setText(info.j());
    topText.setTextColor(colors.a);
    // The small button on the right that can be used to close.
    TextView closeButton = new TextView(activity);
    closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0F);
    closeButton.setTextColor(colors.a);
    // Transparent until pressed, so the close button blends into the overlay background.
    cmn.a.a().a(closeButton, a(0x00000000, colors.c));
    closeButton.setGravity(Gravity.CENTER);
    closeButton.setText("\u00D7"); // X string

    closeButton.setOnClickListener(new w());

    LinearLayout overlay = new LinearLayout(activity);
    overlay.setTag(TAG);
    overlay.setOrientation(LinearLayout.HORIZONTAL);
    cmn.a.a().a(overlay, a(colors.b, colors.c));
    overlay.setBaselineAligned(false);
    overlay.setGravity(Gravity.CENTER_VERTICAL);
    overlay.setMinimumHeight(size);
    // Width 0 with weight 1 gives the text all the width the close button leaves over.
    overlay.addView(topText, new LinearLayout.LayoutParams(
        0, LayoutParams.WRAP_CONTENT, 1.0F));
    LinearLayout.LayoutParams closeParams =
        new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
    overlay.addView(closeButton, closeParams);

    // Tapping the bar outside the close button does something only when info.o() is true.
    if (info.o()) {
      overlay.setOnClickListener(new x(activity, info));
    }
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.BOTTOM;
    root.addView(overlay, params);
    if (c == null) {
      c = new ArrayList<WeakReference<View>>();
    }
    // Only a weak reference is kept, so this static list does not hold on to the activity's views.
    // Cleared entries are skipped when hiding.
    c.add(new WeakReference<View>(overlay));

    if (animate) {
      // Slides from one full own height below the final position up to 0 over 200 ms.
      TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
          0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
          Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(200L);
      animation.setAnimationListener(new y());
      overlay.startAnimation(animation);
    }
  }

  /** Hides all shown overlays and marks the overlay as dismissed. */
  static void hideOverlays(boolean opened) {
    if (c != null) {
      for (WeakReference<View> weakReference : c) {
        View shownView = weakReference.get();
        if (shownView != null) {
          // Cancels a slide-in still running so it does not play against the slide-out.
          if (shownView.getAnimation() != null) {
            shownView.getAnimation().cancel();
          }
          if (shownView.getParent() != null) {
            // Only views visible on screen get the slide-out animation; detached or hidden views
            // are just removed.
            if (shownView.isShown()) {
              TranslateAnimation animation = new TranslateAnimation(
                  Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                  Animation.RELATIVE_TO_SELF, 0.0F,
                  Animation.RELATIVE_TO_SELF, 1.0F);
              animation.setDuration(200L);
              shownView.startAnimation(animation);
            }
            ((ViewGroup) shownView.getParent()).removeView(shownView);
          }
        }
      }
      // Emptying the list means the next overlay starts a fresh one.
      c.clear();
    }
    d = true;
    t.a(opened);
  }

  /**
   * Resets the dismissed flag, so the next overlay appears without delay or animation. Always
   * returns false.
   */
  static boolean resetDismissed() {
    d = false;
    return false;
  }
}
