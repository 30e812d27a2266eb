/*
 * Keeps one set of page settings (size, orientation, margins, font, colors, border, password,
 * compression) as strings, each with a default, in a lazily created shared instance. Callers
 * change one setting at a time through its setter and read them all back through getValues. That
 * method copies the current values in a fixed order into a list the instance reuses. Nothing here
 * parses or validates a value, so a caller reading a margin or size as a number must convert it
 * itself.
 */
package com.drarelor.ver_1;

import java.util.ArrayList;

public class c_cre_pd {
	/**
	 * Stays null until the first getInstance call creates the shared object.
	 */
	private static c_cre_pd instance = null;
	private String page_orientation = "Portrait";
	private String page_margin_top 	= "25";
	private String page_margin_bottom ="10";
	private String page_margin_left ="25";
	private String page_margin_right ="25";
	private String page_font_size    ="5"; 
	private String page_font_type  ="Normal";
	private String page_font_color ="#000000";
	private String page_font_align ="left";
	private String page_background_color ="#FFFFFF";
	private String page_border_type ="line";
	private String page_border_color ="#000000";
	/**
	 * Holds a fractional number, while the margin and font size defaults are whole numbers.
	 */
	private String page_border_size ="0.75";
	private String page_password = "no password shan";
	private String page_compress_type = "false";
	private String page_size    = "A4";

	
	/**
	 * This list lives as long as the instance and is refilled by each getValues call.
	 */
	ArrayList <String> values = new ArrayList<String>();
	
 
	 /* constructor for singleton */
	
	 c_cre_pd(){}
	
	 
	 String getPage_size() {
		return page_size;
	}
	/**
	 * Each call refills the same list with the current 16 values and returns it. The order is:
	 * size, orientation, margin top, bottom, left, right, font size, type, color, align,
	 * background color, border type, color, size, password, compress type.
	 */
	ArrayList<String> getValues() {
		// Without this clear, a second call would leave 32 entries, the first 16 stale, and the
		// fixed positions of the 16 values would no longer hold.
		values.clear();
		values.add(getPage_size());
		values.add(getPage_orientation());
		values.add(getPage_margin_top());
		values.add(getPage_margin_bottom());
		values.add(getPage_margin_left());
		values.add(getPage_margin_right());
		values.add(getPage_font_size());
		values.add(getPage_font_type());
		values.add(getPage_font_color());
		values.add(getPage_font_align());
		values.add(getPage_background_color());
		values.add(getPage_border_type());
		values.add(getPage_border_color());
		values.add(getPage_border_size());
		values.add(getPage_password());
		values.add(getPage_compress_type());
		// The returned list is the instance's own field, so a caller that kept an earlier result
		// sees its contents replaced on the next call.
		return values;
	}
	 void setPage_size(String value) {
		this.page_size = value;
	}
	 String getPage_orientation() {
		return page_orientation;
	}
	 void setPage_orientation(String value) {
		this.page_orientation = value;
	}
	 String getPage_margin_top() {
		return page_margin_top;
	}
	 void setPage_margin_top(String value) {
		this.page_margin_top = value;
	}
	 String getPage_margin_bottom() {
		return page_margin_bottom;
	}
	 void setPage_margin_bottom(String value) {
		this.page_margin_bottom = value;
	}
	 String getPage_margin_left() {
		return page_margin_left;
	}
	 void setPage_margin_left(String value) {
		this.page_margin_left = value;
	}
	 String getPage_margin_right() {
		return page_margin_right;
	}
	 void setPage_margin_right(String value) {
		this.page_margin_right = value;
	}
	 String getPage_font_size() {
		return page_font_size;
	}
	 void setPage_font_size(String value) {
		this.page_font_size = value;
	}
	 String getPage_font_type() {
		return page_font_type;
	}
	 void setPage_font_type(String value) {
		this.page_font_type = value;
	}
	 String getPage_font_color() {
		return page_font_color;
	}
	 void setPage_font_color(String value) {
		this.page_font_color = value;
	}
	 String getPage_font_align() {
		return page_font_align;
	}
	 void setPage_font_align(String value) {
		this.page_font_align = value;
	}
	 String getPage_background_color() {
		return page_background_color;
	}
	 void setPage_background_color(String value) {
		this.page_background_color = value;
	}
	 String getPage_border_type() {
		return page_border_type;
	}
	 void setPage_border_type(String value) {
		this.page_border_type = value;
	}
	 String getPage_border_color() {
		return page_border_color;
	}
	 void setPage_border_color(String value) {
		this.page_border_color = value;
	}
	 String getPage_border_size() {
		return page_border_size;
	}
	 void setPage_border_size(String value) {
		this.page_border_size = value;
	}
	 String getPage_password() {
		return page_password;
	}
	 void setPage_password(String value) {
		this.page_password = value;
	}
	 String getPage_compress_type() {
		return page_compress_type;
	}
	 void setPage_compress_type(String value) {
		this.page_compress_type = value;
	}
	
	/**
	 * Replaces the shared instance; passing null makes the next getInstance call build a fresh
	 * object with all defaults.
	 */
	private static void setInstance(c_cre_pd instance) {
		c_cre_pd.instance = instance;
	}

	/**
	 * Synchronized so that concurrent first calls create only one object; the getters and setters
	 * take no lock.
	 */
	public static synchronized c_cre_pd getInstance() {	
		 
		if (instance == null) {
			 	instance = new c_cre_pd();
		}
		return instance;
	}
}
