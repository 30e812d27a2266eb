/*
 * Lets a ListView in multiple choice mode mark a row through the Checkable flag, and shows that
 * flag as the background: the tint color when checked, transparent when not.
 */
package com.drarelor.ver_1;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * Row root that the ListView checks in multiple choice mode; a checked row is tinted.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	static final int CHECKED_COLOR = Color.parseColor("#6633B5E5");

	private boolean checked;

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Both states set a background color, so any background given in layout XML is replaced on
		// the first setChecked call.
		setBackgroundColor(checked ? CHECKED_COLOR : Color.TRANSPARENT);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
