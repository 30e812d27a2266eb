package com.drarelor.ver_1;

/**
 * One row of the contacts list: title is the contact's photo id, summary its name and date its
 * first phone number.
 */
public class LVSample3Item {

	private String title;
	private String summary;
	private String date;

	public LVSample3Item(String icon, String name, String num) {
		this.title = icon;
		this.summary = name;
		this.date = num;
	}

	/**
	 * The photo id as a number, or 0 when the contact has none.
	 */
	public long getId() {
		try {
			return Long.parseLong(title);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getdate() {
		return date;
	}
}
