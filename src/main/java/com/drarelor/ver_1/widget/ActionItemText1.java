package com.drarelor.ver_1.widget;

import android.content.Context;

/**
 * A quick action entry with a line of summary under its title.
 */
public class ActionItemText1 extends ActionItemText {

	private String title_summary;

	public ActionItemText1(Context context, String title, int icon, String summary) {
		super(context, title, icon);
		this.title_summary = summary;
	}

	public String getTitle_summary() {
		return title_summary;
	}
}
