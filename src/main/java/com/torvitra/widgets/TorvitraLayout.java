package com.torvitra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torvitra.common.lib.R;

/**
 * <p>
 * <code>TorvitraLayout</code> is a resizeable layout.
 * <p>
 * Child views set their own layout parameters in the xml file. Those parameters
 * are interpreted relative to the width and height declared for
 * <code>TorvitraLayout</code>; for other sizes the width, height, margins,
 * paddings and text sizes are scaled proportionally.
 * <p>
 */
@RemoteViews.RemoteView
public class TorvitraLayout extends ViewGroup {
	private float width = 0;
	private float height = 0;

	// Margins in LayoutParams
	private float lpLeftMargin = 0;
	private float lpTopMargin = 0;
	private float lpRightMargin = 0;
	private float lpBottomMargin = 0;

	private float scaledWidth = 0;
	private float scaledHeight = 0;

	private float scaledLeftMargin = 0;
	private float scaledTopMargin = 0;
	private float scaledRightMargin = 0;
	private float scaledBottomMargin = 0;

	/**
	 * -1 until the first onMeasure, which always replaces it with a positive value.
	 */
	private float scale = -1;

	public TorvitraLayout(Context context) {
		super(context);
	}

	public TorvitraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFromAttributes(context, attrs);

	}

	public TorvitraLayout(Context context, AttributeSet attrs, int defStyle) {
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

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

		// The layout's own margins as declared, kept on the first measure
		if (scale == -1) {
			lpLeftMargin = lp.leftMargin;
			lpTopMargin = lp.topMargin;
			lpRightMargin = lp.rightMargin;
			lpBottomMargin = lp.bottomMargin;
		}

		// Must call this before resizing the children
		float wsc = width > 0 ? widthSize / width : 0;
		float hsc = height > 0 ? heightSize / height : 0;
		// Keep a ratio
		if (wsc > 0 && hsc > 0)
			scale = Math.min(wsc, hsc);
		else
			// A dimension may be sizeable
			scale = Math.max(wsc, hsc);

		// Fall back to a non-zero scale
		if (scale == 0) {
			scale = 1;
		}

		// For example, declared 320x480 with specs of 640x960 gives scale 2 and a measured size of
		// 640x960. If width is declared 0, the scale comes from the height alone.
		scaledWidth = width * scale;
		scaledHeight = height * scale;

		// Resets to the declared size before scaling, so repeated measure passes do not compound.
		lp.width = (int) width;
		lp.height = (int) height;
		// scale() takes the margins from the lp*Margin fields, the layout's own ones kept above.
		setLayoutParams(scale(lp, scale));

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == GONE)
				continue;

			LayoutParams childLp = (LayoutParams) child.getLayoutParams();

			// Margins, padding and size are recomputed from the stored originals, so each pass
			// scales from the same base.
			childLp.update(child, scale);
			child.setLayoutParams(childLp);

			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				// childLp.height is already scaled here. Height 100 with paddings 10 and 10 gives
				// an 80x80 drawable.
				if (childLp.height > 0) {
					Drawable[] drawables = textView.getCompoundDrawables();
					for (Drawable d : drawables) {
						if (d != null) {
							int dlen = childLp.height - child.getPaddingTop()
									- child.getPaddingBottom();
							d.setBounds(0, 0, dlen, dlen);
						}
					}
					textView.setCompoundDrawables(drawables[0], drawables[1],
							drawables[2], drawables[3]);
				}

				// Uses the original text size and drawable padding captured by update(), not the
				// current values.
				textView.setCompoundDrawablePadding((int) (childLp.drawablePadding * scale));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, childLp.textSize * scale);
			}
			measureChildWithMargins(child, MeasureSpec.makeMeasureSpec((int) scaledWidth, widthMode),
					0,
					MeasureSpec.makeMeasureSpec((int) scaledHeight, heightMode),
					0);
		}

		// Reports the declared size times the scale whatever the spec modes are; a dimension
		// declared as 0 measures as 0.
		setMeasuredDimension((int) scaledWidth, (int) scaledHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == GONE)
				continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			// Unlike TorvitraFrameLayout, a coordinate of 0 counts as unset and the child keeps its
			// current left or top.
			int newLeft = (int) (lp.x > 0 ? lp.x * scale : child.getLeft());
			int newTop = (int) (lp.y > 0 ? lp.y * scale : child.getTop());

			int newRight = newLeft + child.getMeasuredWidth();
			int newBottom = newTop + child.getMeasuredHeight();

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
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Margins come from the stored fields, not from lp itself; only positive width and height are
	 * multiplied.
	 */
	public MarginLayoutParams scale(MarginLayoutParams lp, float scale) {
		lp.leftMargin = (int) (lpLeftMargin * scale);
		lp.topMargin = (int) (lpTopMargin * scale);
		lp.rightMargin = (int) (lpRightMargin * scale);
		lp.bottomMargin = (int) (lpBottomMargin * scale);

		if (lp.width > 0)
			lp.width *= scale;
		if (lp.height > 0)
			lp.height *= scale;

		return lp;
	}

	/**
	 * Holds each child's unscaled padding, size, text size and drawable padding so scaling always
	 * starts from them.
	 */
	public class LayoutParams extends MarginLayoutParams {
		/**
		 * The attribute constructor sets both to -1 when the attribute is absent.
		 */
		private int x = 0;
		private int y = 0;

		// Store the original padding and size, overriding with sizeable
		// version.
		private int leftPadding = -1;
		private int topPadding = -1;
		private int rightPadding = -1;
		private int bottomPadding = -1;
		private int lpWidth = -1;
		private int lpHeight = -1;
		private float textSize = 0, drawablePadding = 0;
		// This child's own declared margins; they hide the layout's fields of the same names.
		private float lpLeftMargin = 0, lpTopMargin = 0, lpRightMargin = 0, lpBottomMargin = 0;

		public LayoutParams(int width, int height) {
			super(width, height);
			initDescendantLayoutParams();
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray arr = context.obtainStyledAttributes(attrs,
					R.styleable.TorvitraLayout_LayoutParams);
			x = arr.getInteger(R.styleable.TorvitraLayout_LayoutParams_mx, -1);
			y = arr.getInteger(R.styleable.TorvitraLayout_LayoutParams_my, -1);
			arr.recycle();
			initDescendantLayoutParams();
		}

		/**
		 * Keeps this child's declared margins and size.
		 */
		private void initDescendantLayoutParams() {
			lpLeftMargin = leftMargin;
			lpTopMargin = topMargin;
			lpRightMargin = rightMargin;
			lpBottomMargin = bottomMargin;

			lpWidth = width;
			lpHeight = height;
		}

		public void update(View child, float scale) {
			// -1 marks that the originals have not been captured yet; they are captured once, on
			// the first update.
			if (leftPadding == -1) {
				leftPadding = child.getPaddingLeft();
				topPadding = child.getPaddingTop();
				rightPadding = child.getPaddingRight();
				bottomPadding = child.getPaddingBottom();
				if (child instanceof TextView) {
					TextView textView = (TextView) child;
					textSize = textView.getTextSize();
					drawablePadding = textView
							.getCompoundDrawablePadding();
				}
			}
			child.setPadding((int) (leftPadding * scale),
					(int) (topPadding * scale), (int) (rightPadding * scale),
					(int) (bottomPadding * scale));
			leftMargin = (int) (lpLeftMargin * scale);
			topMargin = (int) (lpTopMargin * scale);
			rightMargin = (int) (lpRightMargin * scale);
			bottomMargin = (int) (lpBottomMargin * scale);
			// Negative values such as MATCH_PARENT and WRAP_CONTENT are left as they are.
			if (lpWidth > 0)
				width = (int) (lpWidth * scale);
			if (lpHeight > 0)
				height = (int) (lpHeight * scale);
		}
	}
}
