/*
 * Keeps PDF export settings in memory for the whole process: body and title font names, a memory
 * string, a file name, an alignment, an iText Image and an int. Values start as null or 0, and
 * each getter returns what was last set. getInstance lazily creates one shared object and is
 * synchronized so concurrent first calls do not create two.
 */
package com.drarelor.ver_1;

import com.itextpdf.text.Image;

public class global {

	private int data ;
	private static global instance ;
	private String fonttype ;
	private String titlefonttype ;
	private String getmemory ;
	private String filename ;
	private String align ;
	/**
	 * Held by reference, since setgimage stores the argument object itself.
	 */
	private Image sample ;
	global()
	{
		
	}
	 public void setData(int data) 
	 { 
		 this.data = data; 
	 }
	 public void setfonttype(String fontype) 
	 { 
		 this.fonttype = fontype; 
	 }
	 public String getfonttype() 
	 { 
		 return this.fonttype; 
	 }
	 public void settitlefonttype(String fontype) 
	 { 
		 this.titlefonttype = fontype; 
	 }
	 public String gettitlefonttype() 
	 { 
		 return this.titlefonttype; 
	 }
	 public void setmemory(String memory) 
	 { 
		 this.getmemory = memory; 
	 }
	 public String getmemory() 
	 { 
		 return this.getmemory; 
	 }
	 public void setfilename(String filename) 
	 { 
		 this.filename = filename; 
	 }
	 public String getfilename() 
	 { 
		 return this.filename; 
	 }
	 public void setalign(String align) 
	 { 
		 this.align = align; 
	 }
	 public String getalign() 
	 { 
		 return this.align; 
	 }
	 public void setgimage(Image image) 
	 { 
		 this.sample = image; 
	 }
	 public Image getgimage() 
	 { 
		 return this.sample; 
	 }
	 public static synchronized global getInstance() {
		  if (instance==null) {
			  instance=new global();
		  }
		  return instance;
		 }	


}
