/*
 * Checks the scaling widgets TorvitraLayout, TorvitraFrameLayout and TorvitraButton. A layout
 * declares a design size in lwidth and lheight, and its own margins and its children's sizes,
 * margins, paddings, text sizes and mx, my positions are given in that unit. When measured, they
 * are multiplied by the smaller of the two ratios between the given space and the design size. The
 * first test runs this inside the real game page; the others build views from attribute sets and
 * measure them directly.
 */
package com.torvitra.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvitra.ballrush.AppHost;
import com.torvitra.ballrush.MainActivity;
import com.torvitra.ballrush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void gamePageScalesToTheScreen() throws Exception {
        AppHost.offline();
        MainActivity a = AppHost.start().get();
        a.findViewById(R.id.square).performClick();
        // Runs what the main looper has queued for the next 100 ms, so the page opened by the
        // click has been shown and laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TorvitraLayout game = a.findViewById(R.id.gameLayout);
        float scale = game.getScale();
        // The game page is declared as 720 by 1100 with the wheel at 210, 760, and each of these
        // values is multiplied by the layout's scale.
        assertEquals((int) (720 * scale), game.getMeasuredWidth());
        assertEquals((int) (1100 * scale), game.getMeasuredHeight());
        assertEquals((int) (210 * scale), a.findViewById(R.id.wheel).getLeft());
        assertEquals((int) (760 * scale), a.findViewById(R.id.wheel).getTop());
        // the smaller ratio keeps the whole declared area on the page
        View page = (View) game.getParent();
        assertTrue(game.getMeasuredWidth() <= page.getWidth() && game.getMeasuredHeight() <= page.getHeight());
    }

    @Test
    public void frameScalesChildrenByTheSmallerRatioAndMovesThem() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The design size is 100 by 200, and the child's mx and my below are positions in that
        // unit.
        TorvitraFrameLayout frame = new TorvitraFrameLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lwidth, "100").addAttribute(R.attr.lheight, "200").build());
        ViewGroup.MarginLayoutParams own = new ViewGroup.MarginLayoutParams(300, 400);
        own.leftMargin = 5;
        frame.setLayoutParams(own);
        TextView child = new TextView(ctx);
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        child.setPadding(0, 3, 0, 3);
        child.setCompoundDrawables(new ColorDrawable(), null, null, null);
        frame.addView(child, frame.new LayoutParams(ctx, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px").addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.mx, "6").addAttribute(R.attr.my, "7").build()));
        // This child has no layout params of its own and ends up with the frame's full measured
        // width, 300, not a scaled size.
        View plain = new View(ctx);
        frame.addView(plain);

        // a second pass scales from the declared values again
        measureAndLayout(frame, 300, 400);
        measureAndLayout(frame, 300, 400);
        // 300/100 and 400/200: the smaller ratio, 2
        assertEquals(10, ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).leftMargin);
        // 40px times 2 gives 80; likewise mx 6 and my 7 give left 12 and top 14.
        assertEquals(80, child.getWidth());
        assertEquals(20, child.getTextSize(), 0);
        // Padding 3 becomes 6, so in a child 40 high the drawable gets 40 less 6 and 6, which is
        // 28.
        assertEquals(6, child.getPaddingTop());
        // the drawable is as high as the child less its paddings
        assertEquals(28, child.getCompoundDrawables()[0].getBounds().height());
        assertEquals(12, child.getLeft());
        assertEquals(14, child.getTop());
        assertEquals(300, plain.getWidth());
        // a child that changes is laid out again within the same bounds
        plain.setLayoutParams(frame.new LayoutParams(30, 30));
        // The new 30 by 30 params count as design values, so the next pass scales them to 60.
        measureAndLayout(frame, 300, 400);
        assertEquals(60, plain.getWidth());
    }

    @Test
    public void layoutGivesEachChildItsMarginsAndRoom() {
        Context ctx = RuntimeEnvironment.getApplication();
        TorvitraLayout layout = new TorvitraLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lwidth, "100").addAttribute(R.attr.lheight, "200").build());
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(300, 400));
        View fill = new View(ctx);
        layout.addView(fill, layout.new LayoutParams(ctx, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent").addAttribute(android.R.attr.layout_height, "10px")
                .addAttribute(android.R.attr.layout_marginLeft, "5px").build()));
        View plain = new View(ctx);
        layout.addView(plain);

        measureAndLayout(layout, 300, 400);
        // scale 2 gives 200x400; match_parent is that width less the child's own margin
        assertEquals(10, ((ViewGroup.MarginLayoutParams) fill.getLayoutParams()).leftMargin);
        assertEquals(190, fill.getWidth());
        // Here a child without params is as wide as the scaled area, 200, not the 300 given to the
        // layout.
        assertEquals(200, plain.getWidth());
        plain.setLayoutParams(layout.new LayoutParams(30, 30));
        measureAndLayout(layout, 300, 400);
        assertEquals(60, plain.getWidth());
    }

    private static void measureAndLayout(ViewGroup group, int width, int height) {
        // requestLayout makes the next measure run even when its spec equals the last one, which
        // the repeated passes depend on.
        group.requestLayout();
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laying the group out at its measured size from 0, 0 gives the children their final left,
        // top and width.
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
    }

    @Test
    public void buttonReadsPaddingAndKeepsTypefaceForMissingFont() {
        Context ctx = RuntimeEnvironment.getApplication();
        TorvitraButton button = new TorvitraButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/missing.ttf").addAttribute(R.attr.mdpadding, "12").build());
        // The mdpadding value is returned as declared, 12.
        assertEquals(12, button.getDpadding());
        // A font file that cannot be found leaves the default Button typeface, and construction
        // does not fail.
        assertEquals(new Button(ctx).getTypeface(), button.getTypeface());
    }
}
