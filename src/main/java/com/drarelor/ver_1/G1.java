/*
 * Lazily creates one shared instance; check_IS_empty returns true only for a non-null array
 * holding at least one element.
 */
package com.drarelor.ver_1;

public class G1 {
	
	private static G1 instance = null;

	
	G1() {
	 }
	 
	public boolean  check_IS_empty(String[] filter){
		if (filter == null || filter.length == 0){
			return false;
		}
		else
			return true;
		
	}
	
	
	public static synchronized G1 getInstance() {	
		
		if (instance == null) {
			instance = new G1();
		}
		return instance;
	}

}
