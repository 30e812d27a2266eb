package com.drarelor.ver_1;

/**
 * One row of the file manager: name, size or item count, age, and the type code that picks the
 * icon.
 */
public class file_adapter {

	private String file_name, file_size, file_date, file_img;

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getFile_date() {
		return file_date;
	}

	public void setFile_date(String file_date) {
		this.file_date = file_date;
	}

	public String getFile_img() {
		return file_img;
	}

	public void setFile_img(String file_img) {
		this.file_img = file_img;
	}
}
