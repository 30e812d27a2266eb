package com.drarelor.ver_1.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a quick action list: a title and its icon.
 */
public class ActionItemText {

	private Drawable icon;
	private String title;

	public ActionItemText(Context context, String title, int icon) {
		this.title = title;
		this.icon = context.getResources().getDrawable(icon);
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
