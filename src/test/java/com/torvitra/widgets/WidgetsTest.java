package com.torvitra.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TorvitraLayout game = a.findViewById(R.id.gameLayout);
        float scale = game.getScale();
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
        TorvitraFrameLayout frame = new TorvitraFrameLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lwidth, "100").addAttribute(R.attr.lheight, "200").build());
        frame.setLayoutParams(new ViewGroup.MarginLayoutParams(300, 400));
        TextView child = new TextView(ctx);
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        frame.addView(child, frame.new LayoutParams(ctx, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px").addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.mx, "6").addAttribute(R.attr.my, "7").build()));

        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 300, 400);
        // 300/100 and 400/200: the smaller ratio, 2
        assertEquals(80, child.getWidth());
        assertEquals(20, child.getTextSize(), 0);
        // x and y use the scale field, 1 without a scaling parent
        assertEquals(6, child.getLeft());
        assertEquals(7, child.getTop());
    }

    @Test
    public void buttonReadsPaddingAndKeepsTypefaceForMissingFont() {
        Context ctx = RuntimeEnvironment.getApplication();
        TorvitraButton button = new TorvitraButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/missing.ttf").addAttribute(R.attr.mdpadding, "12").build());
        assertEquals(12, button.getDpadding());
        assertEquals(new Button(ctx).getTypeface(), button.getTypeface());
    }
}
