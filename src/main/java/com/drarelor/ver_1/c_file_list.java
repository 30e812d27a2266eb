/*
 * Collects file entries as five parallel string lists (path, size, type, date, name) in a lazily
 * created shared instance. Each setter appends to its list rather than replacing a value. Entries
 * line up by index only when every setter is called once per entry, in the same order. Nothing
 * here removes entries.
 */
package com.drarelor.ver_1;

import java.util.ArrayList;
import java.util.List;

public class c_file_list {
	public static c_file_list instance=null;
	
	private List <String> path     		=  new ArrayList<String>();
	private List <String> item_size    	=  new ArrayList<String>();
	private List <String> item_type		=  new ArrayList<String>();
	private List <String> item_date  	=  new ArrayList<String>();
	private List <String> item   		=  new ArrayList<String>();

	
	/**
	 * Returns the live list itself, so changes made by the caller show in getvalue.
	 */
	public List <String>getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path.add(path);
	}
	public String getItem_size(int pos) {
		return item_size.get(pos);
	}
	public void setItem_size(String item_size) {
		this.item_size.add(item_size);
	}
	public String getItem_type(int pos) {
		return item_type.get(pos);
	}
	public void setItem_type(String item_type) {
		this.item_type.add(item_type);
	}
	
	
	
	public String getItem_date(int pos) {
		return item_date.get(pos);
	}
	public void setItem_date(String item_date) {
		this.item_date.add(item_date);
	}
	public String getItem(int pos) {
		return item.get(pos);
	}
	public void setItem(String item) {
		this.item.add(item);
	}
	

	//******************************************************
	//Function qet value 
	//******************************************************
		
	public String getvalue(int pos)
	{
	
		 return path.get(pos);
			
		
	} 
	 //******************************************************
	 //Function get size of List  
	 //******************************************************
		
	public int get_size_item(){
			
		 // Counts only the item list; a pos below this count can still be out of range for another
		 // list that got fewer appends.
		 return item.size();
				
			
		} 
	
	
	
	c_file_list(){}
	
	public static synchronized c_file_list getInstance() {	
		 
		if (instance == null) {
			 	instance = new c_file_list();
		}
		return instance;
	}
	
	
}
