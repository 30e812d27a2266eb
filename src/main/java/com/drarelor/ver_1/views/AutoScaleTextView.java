/*
 * Keeps a single line of text inside the view's width by re-measuring it whenever the text or the
 * width changes. Each refit starts again from the size the view was created with, so text can grow
 * back after shrinking, but never past that size.
 */
package com.drarelor.ver_1.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A single-line TextView that shrinks its text size until the text fits its width, and never
 * grows it past the size it was given.
 */
public class AutoScaleTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8f;

	private float preferredTextSize;

	private final Paint testPaint = new Paint();

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		// Read after super has applied the XML attributes, so this is the layout's size in pixels
		// and the upper limit of every refit.
		preferredTextSize = getTextSize();
	}

	private void refitText(CharSequence text, int viewWidth) {
		int available = viewWidth - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so the size stays as it is until onSizeChanged supplies a
		// real width.
		if (available <= 0) {
			return;
		}
		float size = preferredTextSize;
		testPaint.set(getPaint());
		testPaint.setTextSize(size);
		// Example: width 300 with padding 10 on each side leaves 280; the size drops 1 px per step
		// until the text measures at most 280 or the size is no longer above 8.
		while (size > MIN_TEXT_SIZE && testPaint.measureText(text.toString()) > available) {
			size -= 1;
			testPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text, getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refitText(getText(), w);
		}
	}
}
