/*
 * Keeps list-screen state in memory: loading and list-view flags, sort and animation types, and
 * the set of checked row ids. checked works as a set whose keys and values are the same id.
 * set_listview_id toggles one id, the bulk methods replace the whole map, and get_listview_id
 * returns the ids sorted. getInstance lazily creates one shared object.
 */
package com.drarelor.ver_1;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class global1 {
	 
	 int animation_type,sort_type;
	  ArrayList<Integer> selectedlist = new ArrayList<Integer>();
	 /**
	  * Every method here stores an id as both key and value, so the values collection is the set
	  * of checked ids.
	  */
	 public HashMap<Integer,Integer> checked=new HashMap<Integer,Integer>();
	 boolean listview,loading,loading_list;
	 
	 global1()
	 {
	  
	 }
	  
	 public void set_loading_list(boolean b) { 
		 loading_list=b;
	 }
	 public boolean get_loading_list() 
	 {  
		 return loading_list;
	 }
	 public void set_listview(boolean b) { 
		 listview=b;
	 }
	  public boolean get_loading() 
	 {  
		 return loading;
	 }
	  public void set_loading(boolean b) { 
		  loading=b;
	 }
	 public boolean get_listview() 
	 {  
		 return listview;
	 }
	 
 /**
  * Toggles one id: the first call with 5 checks it, and a second call with 5 unchecks it.
  */
 public void set_listview_id(int id) { 
		if(checked.containsKey(id))
			checked.remove(id);
		else 
			checked.put(id, id); 

	 }
 	 /**
 	  * Returns a new list of the checked ids in ascending order, so {7, 2} gives [2, 7]. The list
 	  * is also stored in selectedlist.
 	  */
 	 public ArrayList<Integer> get_listview_id() 
	 {   
		 selectedlist = new ArrayList<Integer>(checked.values()); 
		 Collections.sort(selectedlist);
		 return selectedlist;
	 }
	 public void reset_listview_id() 
	 {
		  selectedlist = new ArrayList<Integer>();
		  checked = new HashMap<Integer,Integer>();
	 } 
	 /**
	  * Replaces the checked set with the given ids, and duplicate ids collapse into one entry.
	  */
	 public void setting_listview_id(ArrayList<Integer> selectlist) 
	 { 
		  checked  = new HashMap<Integer, Integer>(); 
		 int k = selectlist.size();
		 for(int a = 0 ; a < k ;a++)
		 {
			 Integer id = selectlist.get(a);
			 checked.put(id,id); 
		 }
		 
	 }
	 /**
	  * Clears the set, then checks every index from 0 to k-1. Because the map was just emptied,
	  * containsKey is never true here and every index is added. A k of 0 or less leaves nothing
	  * checked.
	  */
	 public void selectall_listview_id(int k ) 
	 {
		 checked  = new HashMap<Integer, Integer>(); 
		 selectedlist= new ArrayList<Integer>();
		 for(int a = 0 ; a < k ; a++)
			{ 
				if(checked.containsKey(a))
					checked.remove(a);
				else 
					checked.put(a, a); 

			}	
	 }
	 public int size_listview_id() 
	 {
		return checked.size();
	 }
	
	 public void set_sort_type(int id) {
		  sort_type = id;
	 }
	 public int get_sort_type() 
	 {
		  return sort_type;
	 }
	 public void set_animation_type(int id) 
	 {
		 animation_type = id;
	 }
	 public int get_animation_type() 
	 {
		 return animation_type;
	 }
	
	 private static global1 instance;
	 public static synchronized global1 getInstance() {
	  if (instance==null) {
		  instance=new global1();
	  }
	  return instance;
	 }
}
