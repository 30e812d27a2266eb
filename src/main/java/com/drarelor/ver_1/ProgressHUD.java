/*
 * Builds a title-less dialog in code with a spinner and a message text, and shows it in one call.
 * show keeps the message TextView in the field so that setMessage can change the text while the
 * dialog is up.
 */
package com.drarelor.ver_1;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while the contacts load.
 */
public class ProgressHUD extends Dialog {

	/**
	 * Only show assigns this, so setMessage needs a dialog obtained from show.
	 */
	private TextView message;

	ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(indeterminate);
		layout.addView(bar);
		dialog.message = new TextView(context);
		dialog.message.setText(message);
		layout.addView(dialog.message);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		// Shown before returning, so the caller gets a visible dialog and must dismiss it itself.
		dialog.show();
		return dialog;
	}

	public void setMessage(CharSequence text) {
		message.setText(text);
	}
}
