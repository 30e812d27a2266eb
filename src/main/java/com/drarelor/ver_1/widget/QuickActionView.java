/*
 * Wraps a GridView in a PopupWindow tied to an anchor view. Builder creates it, setAdapter,
 * setNumColumns and setOnClickListener configure the grid, show sizes the popup and drops it below
 * the anchor, and dismiss or cancel close it.
 */
package com.drarelor.ver_1.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A small popup at a view that shows the adapter's items in a grid. A tap on an item calls the
 * listener with this popup as the DialogInterface and the item's position.
 */
public class QuickActionView implements DialogInterface {

	private final View anchor;
	private final GridView grid;
	private final PopupWindow popup;
	private DialogInterface.OnClickListener listener;

	private QuickActionView(View anchor) {
		this.anchor = anchor;
		grid = new GridView(anchor.getContext());
		grid.setBackgroundColor(0xEE222222);
		// The last argument makes the popup focusable, so it takes touch and key input while
		// shown.
		popup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background together with setOutsideTouchable lets a touch outside the popup close it;
		// this one is transparent.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before a listener is set are ignored.
				if (listener != null) {
					listener.onClick(QuickActionView.this, position);
				}
			}
		});
	}

	public static QuickActionView Builder(View anchor) {
		return new QuickActionView(anchor);
	}

	public void setAdapter(ListAdapter adapter) {
		grid.setAdapter(adapter);
	}

	public void setNumColumns(int columns) {
		grid.setNumColumns(columns);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void show() {
		// Width is the larger of the anchor's width and half the screen width: a 200 px anchor on
		// a 1080 px wide screen gives 540.
		popup.setWidth(Math.max(anchor.getWidth(), anchor.getResources()
				.getDisplayMetrics().widthPixels / 2));
		popup.showAsDropDown(anchor);
	}

	@Override
	public void dismiss() {
		popup.dismiss();
	}

	@Override
	public void cancel() {
		// Cancel has no path of its own; it closes the popup exactly like dismiss.
		dismiss();
	}
}
