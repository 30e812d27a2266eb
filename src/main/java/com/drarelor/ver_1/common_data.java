/*
 * Resolves phone numbers to contact names and ids through the contacts provider. Each lookup is
 * cached for the life of the instance from getInstance. point checks the cached lists first and
 * calls getnames only for a number it has not seen. It then appends the result to all three lists.
 */
package com.drarelor.ver_1;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class common_data {

	private String s_sort;
	 data dataHelper;
	 Cursor cursor1;
	 Context context;
	 /**
	  * numbers, names and ids are parallel lists. Index i of each belongs to the same number, so
	  * they must only ever be appended together.
	  */
	 private List<LVSample3Item> lstItems = new ArrayList<LVSample3Item>();
	 private  ArrayList<String> ids = new ArrayList<String>();
	 private  ArrayList<String> numbers = new ArrayList<String>();
	 private  ArrayList<String> names = new ArrayList<String>();
	 
	 /**
	  * Columns that getnames reads from the first phone lookup row.
	  */
	 final String[] projection = new String[] {
			 ContactsContract.Data.DISPLAY_NAME, ContactsContract.Contacts._ID };

	 Cursor cursor_getname;
	 
	 
	 List<container> values = new ArrayList<container>();
	 
	 
	 common_data(Context context)
	 {
		 dataHelper = new data(context);
		 this.context = context;
	 }
	 
	 public void reset_data()
	 {
		 values = new ArrayList<container>();
	 }
	 

		private String getTimeDiff(long givenDateString) throws ParseException {
		
		      	 CharSequence output  = DateUtils.getRelativeTimeSpanString(givenDateString, new Date().getTime(), 0);

				return output.toString();
	}
		
	
		
		String contact_temp[];
		Uri contactUri;

		/**
		 * Returns [name, id], starting from [num, "__"]. A number with no matching contact is
		 * cached too, so later calls return [num, "__"] without querying again. A
		 * NullPointerException is logged and the defaults are returned.
		 */
		String[] point(String num)
		{
			try {
				contact_temp = new String[2];
				
				contact_temp[0] = num;
				contact_temp[1] = "__";
			
				if(numbers.contains(num))
		 		{
					contact_temp[0] = names.get(numbers.indexOf(num));
	 				contact_temp[1] = ids.get(numbers.indexOf(num));
		 		}
				 else
				 {
					contact_temp= getnames(num,contact_temp);
					
					
						names.add(contact_temp[0]);
						numbers.add(num);
						ids.add(contact_temp[1]);
				 }
		
			}
			catch (NullPointerException e) {
				Log.e("169 Error in contact name ", String.valueOf(e));

				contact_temp[0] = num;
				contact_temp[1] = "__";
			}
			return contact_temp;
		}
		
		
		/**
		 * Queries PhoneLookup with the URL-encoded number. On a first row it sets contact[1] to
		 * the id and contact[0] to the display name. Otherwise contact[0] stays num and contact[1]
		 * keeps the caller's value. Exceptions are logged instead of thrown, and the array is
		 * returned as filled so far.
		 */
		private String[] getnames(String num,String[] contact)
				throws IllegalStateException {
			
			try {

				contact[0] = num;
				
			contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(num));
			cursor_getname =context.getContentResolver().query(contactUri, projection,null, null, null);
			if (cursor_getname.moveToFirst()) {
				contact[1] = cursor_getname.getString(cursor_getname.getColumnIndex(ContactsContract.Contacts._ID));
				contact[0] = cursor_getname.getString(cursor_getname.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				
			} 
			cursor_getname.close();
			} catch (IndexOutOfBoundsException e) {
				Log.e("a 829 Error a", "codeSize: " + e);
			} catch (NullPointerException e) {
				Log.e("a 833 Error a", "codeSize: " + e);
			} catch (Exception e) {
				Log.e("a 839 Error a", "codeSize: " + e);
			} catch (Throwable t) {
				Log.e("845 Error a", "codeSize: " + t);
			}
			
			return contact;
		}
		
		
    private static common_data instance = null;
    
		
	 public static synchronized common_data getInstance(Context context) {
		    if (instance == null) {
		      instance = new common_data(context.getApplicationContext());
		    }
		    return instance;
		  }
		 
}
