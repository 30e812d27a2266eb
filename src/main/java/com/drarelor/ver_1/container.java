/*
 * Read-only holder for the six text fields of one message entry: title, summary, date, type, icons
 * and message date.
 */
package com.drarelor.ver_1;

/**
 * One message entry as text_file_selection.spliter reads it.
 */
public class container {

	private String title, summary, date, type, icons, sms_date;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getdate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getIcons() {
		return icons;
	}

	public String getSMS_date() {
		return sms_date;
	}
}
