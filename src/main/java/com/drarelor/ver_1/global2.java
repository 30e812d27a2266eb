/*
 * Holds export formatting choices in memory: a format number, a column size, an animation type,
 * and name and time flags with their text values. Each getter returns what was last set, starting
 * from 0, false or null. getInstance lazily creates one shared object and is synchronized against
 * concurrent first calls.
 */
package com.drarelor.ver_1;

public class global2 {
	int format_no,column_size,animation_type;
	String time_value,name_value;
	boolean name,time;
	global2()
	{
		
	}
	public void set_format_no(int id) { 
		format_no = id;
}
public int get_format_no() 
{   
	return format_no;
}
public void set_column_size(int id) { 
	column_size = id;
}
public int get_column_size() 
{   
	return column_size;
}
public void set_time_value(String id) { 
	time_value = id;
}
public String get_time_value() 
{   
	return time_value;
}
public void set_name_value(String id) { 
	name_value = id;
}
public String get_name_value() 
{   
	return name_value;
}
public void set_animation_type(int id) { 
	animation_type = id;
}
public int get_animation_type() 
{   
	return animation_type;
}
public boolean get_time() 
{  
	return time;
}
public void set_time(boolean b) { 
	time=b;
}
public boolean get_name() 
{  
	return name;
}
public void set_name(boolean b) { 
	name=b;
}
private static global2 instance;
public static synchronized global2 getInstance() {
if (instance==null) {
 instance=new global2();
}
return instance;
}

}
