/*
 * A FrameLayout that resizes itself and its children from a design width and height read from its
 * attributes. On each measure it turns the available size into one scale factor and stores it in a
 * field. It applies that factor to its own margins and to each child's padding, fixed size, text
 * size and compound drawable padding, always starting from values cached on the first pass. Nested
 * frames receive the factor through setScale before they are measured. After FrameLayout's normal
 * layout, onLayout moves children with mx or my coordinates to those coordinates times the same
 * stored scale.
 */
package com.torvitra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torvitra.common.lib.R;

@RemoteViews.RemoteView
public class TorvitraFrameLayout extends FrameLayout {
	/**
	 * Design size in attribute units; 0 means it was not declared, which makes the matching ratio
	 * in onMeasure 0.
	 */
	private float width = 0;
	private float height = 0;

	private float scale = 1;
	// The frame's own margins as declared, kept on the first measure so each pass scales from them
	private int[] margins = null;

	public TorvitraFrameLayout(Context context) {
		super(context);
	}

	public TorvitraFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFromAttributes(context, attrs);

	}

	public TorvitraFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		TypedArray arr = context
				.obtainStyledAttributes(attrs, R.styleable.TorvitraLayout);
		width = arr.getInt(R.styleable.TorvitraLayout_lwidth, 0);
		height = arr.getInt(R.styleable.TorvitraLayout_lheight, 0);
		arr.recycle();
	}
	
	public float getScale() {	return scale;	}
	public void setScale(float scale) {	this.scale = scale;	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Assumes the parent gave this view MarginLayoutParams; otherwise the cast throws.
		MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
		
		// Must call this before resizing the children
		float wsc = width > 0 ? widthSize / width : 0;
		float hsc = height > 0 ? heightSize / height : 0;
		float scale;
		// Picks the smaller ratio so the design fits both ways. With widthSize 540 over width 360
		// (1.5) and heightSize 800 over height 640 (1.25), scale is 1.25. If only one dimension is
		// declared, the other ratio is 0, the minimum is 0, and the fallback below applies.
		if(wsc > hsc) {
			scale = hsc;
		} else {
			scale = wsc;
		}
		
		// Without a usable size, fall back to the scale set by the parent
		if(scale == 0) {
			// Falls back to the field: the scale a parent TorvitraFrameLayout has passed down, else
			// the one used last (1 at first).
			scale = this.scale;
			width *= scale;
			height *= scale;
		}
		// Kept for onLayout, so positions use the same scale as sizes
		this.scale = scale;
		if (margins == null)
			margins = new int[] { lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin };
		lp.leftMargin = (int) (margins[0] * scale);
		lp.topMargin = (int) (margins[1] * scale);
		lp.rightMargin = (int) (margins[2] * scale);
		lp.bottomMargin = (int) (margins[3] * scale);
		setLayoutParams(lp);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == GONE)
				continue;

			// This cast holds because generateLayoutParams and checkLayoutParams give children
			// this class.
			LayoutParams childLp = (LayoutParams) child
					.getLayoutParams();
			// The declared values are kept on the first pass, so each pass scales from them.
			if (childLp.leftPadding == -1) {
				childLp.leftPadding = child.getPaddingLeft();
				childLp.topPadding = child.getPaddingTop();
				childLp.rightPadding = child.getPaddingRight();
				childLp.bottomPadding = child.getPaddingBottom();
				childLp.lpWidth = childLp.width;
				childLp.lpHeight = childLp.height;
				if (child instanceof TextView) {
					childLp.textSize = ((TextView) child).getTextSize();
					childLp.drawablePadding = ((TextView) child).getCompoundDrawablePadding();
				}
			}
			// Scaled from the cached originals and truncated: a declared left padding of 8 at
			// scale 1.5 becomes 12.
			child.setPadding((int) (childLp.leftPadding * scale),
					(int) (childLp.topPadding * scale),
					(int) (childLp.rightPadding * scale),
					(int) (childLp.bottomPadding * scale));
			// Only positive fixed sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
			// through unchanged.
			if (childLp.lpWidth > 0)
				childLp.width = (int) (childLp.lpWidth * scale);
			if (childLp.lpHeight > 0)
				childLp.height = (int) (childLp.lpHeight * scale);
			child.setLayoutParams(childLp);
			
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				// Compound drawables are sized only for a child with an mx/my y coordinate and a
				// fixed height. bottom - top equals childLp.height, so a height of 60 with 6 px
				// top and bottom padding gives a 48 by 48 drawable.
				if (childLp.y > 0 && childLp.height > 0) {
					int top = (int) (childLp.y * scale);
					int bottom = top + childLp.height;

					Drawable[] drawables = textView.getCompoundDrawables();
					for (Drawable d : drawables) {
						if (d != null) {
							int dlen = (bottom - top) - child.getPaddingTop()
									- child.getPaddingBottom();
							d.setBounds(0, 0, dlen, dlen);
						}
					}
					// Setting the drawables again makes the TextView pick up the bounds set above.
					textView.setCompoundDrawables(drawables[0], drawables[1],
							drawables[2], drawables[3]);
				}
				
				textView.setCompoundDrawablePadding((int) (childLp.drawablePadding * scale));
				// getTextSize returns pixels, so the cached value is scaled in pixels to avoid a
				// second density conversion.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						childLp.textSize * scale);
			} else if (child instanceof TorvitraFrameLayout) {
				TorvitraFrameLayout torvitraLayout = (TorvitraFrameLayout) child;
				// Set before super.onMeasure measures this child, so the nested frame's own
				// onMeasure can fall back to this scale.
				torvitraLayout.setScale(scale);
			}
		}

		// FrameLayout measures the children only after their padding, size and text have been
		// rescaled above.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// FrameLayout places the children first; the loop then shifts only those with mx or my
		// set.
		super.onLayout(changed, l, t, r, b);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == GONE)
				continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			int newLeft = child.getLeft();
			// -1 means unset and keeps FrameLayout's position; 0 is a real coordinate. Uses the
			// scale that onMeasure kept.
			if (lp.x > -1)
				newLeft = (int) (lp.x * scale);
			int newTop = child.getTop();
			if (lp.y > -1)
				newTop = (int) (lp.y * scale);
			

			// Keeps the size FrameLayout gave the child and only moves its origin.
			int newRight = newLeft + child.getWidth();
			int newBottom = newTop + child.getHeight();
			
			child.layout(newLeft, newTop, newRight, newBottom);
			Log.v("TorvitraLayout", "Left:" + newLeft + ", top:" + newTop
					+ ", width:" + (newRight - newLeft) + ", heigth:"
					+ (newBottom - newTop));
		}
	}
	
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Default params have x and y at -1, so such children stay where FrameLayout puts them.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public class LayoutParams extends android.widget.FrameLayout.LayoutParams {
		/**
		 * Design-unit coordinates read from mx and my; onLayout multiplies them by the stored
		 * scale.
		 */
		private int x = -1;
		private int y = -1;
		// The child's declared padding, size, text size and drawable padding; leftPadding is -1
		// until the first measure keeps them.
		private int leftPadding = -1, topPadding, rightPadding, bottomPadding, lpWidth, lpHeight;
		private float textSize, drawablePadding;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray arr = c.obtainStyledAttributes(attrs,
					R.styleable.TorvitraLayout_LayoutParams);
			x = arr.getInteger(R.styleable.TorvitraLayout_LayoutParams_mx, -1);
			y = arr.getInteger(R.styleable.TorvitraLayout_LayoutParams_my, -1);
			arr.recycle();
		}
	}
}
