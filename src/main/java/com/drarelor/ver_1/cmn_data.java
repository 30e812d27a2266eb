/*
 * Keeps the app's settings and a launch counter in the default SharedPreferences, reached through
 * the one instance that getInstance creates. Each plain setter writes its key and commits at once.
 * Most getters, on a missing key, write a default and return it, so the key exists from then on.
 * Many getters return their value through the shared temp field. Lists are stored as dash-joined
 * strings: spinner_values holds ten entries, and set_spinner_extra_value grows the extra_* keys by
 * appending.
 */
package com.drarelor.ver_1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

public class cmn_data {

	/**
	 * Both come from the default preferences of the context given to the constructor. Most methods
	 * reuse this one editor, and each change is written with a synchronous commit.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private static cmn_data instance = null;
	int count = 0;
	cmn_data(Context c)
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
		editor = sharedPreferences.edit();
	}
	/**
	 * Scratch field that intro and many getters assign and then return, so the next such call
	 * overwrites it.
	 */
	String temp = "";
	/**
	 * Increments the stored launch count and returns the new value: stored "4" becomes "5" and 5
	 * is returned. On the first call it stores "1" but returns 0, so 0 marks a key that did not
	 * exist before. Integer.valueOf throws NumberFormatException if the stored string is not a
	 * number.
	 */
	int intro()
	{
		int temp1 = 0;
		if(sharedPreferences.contains("count"))
		{
			temp = sharedPreferences.getString("count", "");
			
			temp1 = Integer.valueOf(temp) +1;
			temp = String.valueOf(temp1);
			editor.putString("count", temp);
			editor.commit();  	
		}
		else
		{
			editor.putString("count", "1");
			editor.commit();  
			temp = "1";
			temp1 = 0;
		}
		
		return temp1;
	}
	
	
	/**
	 * Reads the count without incrementing it. A missing key is stored as "1" but this call
	 * returns 0; later calls return 1.
	 */
	int count()
	{
		int temp = 0;
		if(sharedPreferences.contains("count"))
		{
			
			temp = Integer.valueOf(sharedPreferences.getString("count", ""));
			
			
			
		}
		else
		{
			editor.putString("count", "1");
			editor.commit();  
			
			temp = 0;
		}
		
		return temp;
	}
	
	 /**
	  * Creates the instance lazily under the class lock. It is built from the application context,
	  * so it holds no reference to the caller's Activity, and the context passed on later calls is
	  * ignored.
	  */
	 public static synchronized cmn_data getInstance(Context context) {
		    if (instance == null) {
		      instance = new cmn_data(context.getApplicationContext());
		    }
		    return instance;
		  }
	 
	 
	 void set_filter(boolean temp)
	 {
		 editor.putBoolean("filter", temp);
		 editor.commit();
	 }
	 
	 boolean get_filter()
	 {
		 boolean temp = false;
		 if(sharedPreferences.contains("filter"))
		 {
			 temp = sharedPreferences.getBoolean("filter", temp);
		 }
		 else
		 {
			 editor.putBoolean("filter", false);
			 editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 void set_filter_start(String temp)
	 {
		 editor.putString("filter_start", temp);
		 editor.commit();
	 }
	 
	 
	 /**
	  * Returns "no" when the key is unset and stores that default; get_filter_end works the same
	  * way for its own key.
	  */
	 String get_filter_start()
	 {
		
		 if(sharedPreferences.contains("filter_start"))
		 {
			 temp = sharedPreferences.getString("filter_start", "");
		 }
		 else
		 {
			 temp = "no";
			editor.putString("filter_start", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 void set_filter_end(String temp)
	 {
		 editor.putString("filter_end", temp);
		 editor.commit();
	 }
	 
	 
	 String get_filter_end()
	 {
		
		 if(sharedPreferences.contains("filter_end"))
		 {
			 temp = sharedPreferences.getString("filter_end", "");
		 }
		 else
		 {
			 temp = "no";
			editor.putString("filter_end", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 void set_list_sort(String temp)
	 {
		 editor.putString("list_sort", temp);
		 editor.commit();
	 }
	 
	 
	 /**
	  * The default "date desc" is stored on first read; get_conv_sort and get_list_anim seed
	  * "Recent" and "1" the same way.
	  */
	 String get_list_sort()
	 {
		
		 if(sharedPreferences.contains("list_sort"))
		 {
			 temp = sharedPreferences.getString("list_sort", "");
		 }
		 else
		 {
			 temp = "date desc";
			editor.putString("list_sort", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 //////////////////////// Conv ////////////////////////
	 void set_conv_sort(String temp)
	 {
		 editor.putString("conv_sort", temp);
		 editor.commit();
	 }
	 
	 
	 String get_conv_sort()
	 {
		
		 if(sharedPreferences.contains("conv_sort"))
		 {
			 temp = sharedPreferences.getString("conv_sort", "");
		 }
		 else
		 {
			 temp = "Recent";
			editor.putString("conv_sort", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 void set_list_anim(String temp)
	 {
		 editor.putString("list_anim", temp);
		 editor.commit();
	 }
	 
	 
	 String get_list_anim()
	 {
		
		 if(sharedPreferences.contains("list_anim"))
		 {
			 temp = sharedPreferences.getString("list_anim", "");
		 }
		 else
		 {
			 temp = "1";
			editor.putString("list_anim", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	/**
	 * The default path is the external storage root, a slash, and then the sd_cd string resource.
	 * contexts is read only for that resource, when the key is absent. A local editor shadows the
	 * field here.
	 */
	public String get_sd(Context contexts)
	 {
		String temp_sd;
		 if(sharedPreferences.contains("sd_setting"))
		 {
			 temp_sd = sharedPreferences.getString("sd_setting","");
		 }
		 else
		 {
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 temp_sd = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+contexts.getResources().getString(R.string.sd_cd);
			 editor.putString("sd_setting", temp_sd);
			 editor.commit();
		 }
		 return temp_sd;
	 }
	 
	 public void set_sd(String sd)
	 {
		 editor.putString("sd_setting", sd);
		 editor.commit();
	 }
	 
	 
	 public void set_lan(String lan)
	 {
		 editor.putString("lan_setting", lan);
		 editor.commit();
	 }
	 
	 public String get_lan()
	 {
		String temp;
		 if(sharedPreferences.contains("lan_setting"))
		 {
			 temp = sharedPreferences.getString("lan_setting","");
		 }
		 else
		 {
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 temp = "no";
			 editor.putString("lan_setting", temp);
			 editor.commit();
		 }
		 return temp;
	 }
	 
	 public void set_setting_check(String s)
	 {
		 editor.putString("check_setting", s);
		 editor.commit();
	 }
	 
	 
	 /**
	  * The default is eight dash-separated flags, stored on first read.
	  */
	 public String get_setting_check()
	 {
		 String temp;
		 if(sharedPreferences.contains("check_setting"))
		 {
			 temp = sharedPreferences.getString("check_setting","");
		 }
		 else
		 {
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			temp =  "1-1-1-1-1-1-0-0";
			 editor.putString("check_setting", temp);
			 editor.commit();
			 
		 }
		 
		 return temp;		 
	 }
	 
	 
	 
	 /**
	  * Keys for the ten extra values, indexed by the switches below: 0 image, 1 phone, 2 email, 3
	  * inter, 4 address, 5 org, 6 IM, 7 note, 8 nick, 9 web.
	  */
	 private final String phone = "extra_phone";
	 private final String email = "extra_email";
	 private final String inter = "extra_inter";
	 private final String address = "extra_address";
	 private final String org = "extra_org";
	 private final String im = "extra_IM";
	 private final String note = "extra_note";
	 private final String nick = "extra_nick";
	 private final String web = "extra_web";
	 private final String image = "extra_image";
	 
	 
	 /**
	  * Index 0 replaces the image value, since both of its branches do the same put. Indexes 1 to
	  * 9 append: an existing value gets "-" plus the new value, so phone "555" with "777" becomes
	  * "555-777". A missing key takes the value alone. An index outside 0..9 changes nothing, but
	  * commit still runs. Once stored, a value that contains "-" looks the same as two appended
	  * values.
	  */
	 void set_spinner_extra_value(int i,String value)
	 {
	
		 switch(i)
		 {
		 case 0:
			 if(sharedPreferences.contains(image))
			 {
				 editor.putString(image, value);
			 }
			 else
			 {
				 editor.putString(image, value);			 
			 }
			 break;
			 
		 case 1:
			 if(sharedPreferences.contains(phone))
			 {
			 temp = sharedPreferences.getString(phone,"");
			 editor.putString(phone,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(phone,value);
			 }
			 break;
			 
			 
		 case 2:
			 if(sharedPreferences.contains(email))
			 {
			 temp = sharedPreferences.getString(email,"");
			 editor.putString(email,temp+"-"+value);

			 }
			 else
			 {
				 editor.putString(email,value);

			 }
			 break;
			 
			 
		 case 3:
			 if(sharedPreferences.contains(inter))
			 {
			 temp = sharedPreferences.getString(inter,"");
			 editor.putString(inter,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(inter,value);

			 }
			 break;
			 
		 case 4:
			 if(sharedPreferences.contains(address))
			 {
			 temp = sharedPreferences.getString(address,"");
			 editor.putString(address,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(address,value);

			 }
			 break;
			 
		 case 5:
			 if(sharedPreferences.contains(org))
			 {
			 temp = sharedPreferences.getString(org,"");
			 editor.putString(org,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(org,value);

			 }
			 break;
		 case 6:
			 if(sharedPreferences.contains(im))
			 {
				 temp = sharedPreferences.getString(im,"");
				 editor.putString(im,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(im,value);
			 }
			 
			 
			 break;
		 case 7:
			 if(sharedPreferences.contains(note))
			 {
				 temp = sharedPreferences.getString(note,"");
				 editor.putString(note,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(note,value);

			 }
			 
			 
			 break;
		 case 8:
			 if(sharedPreferences.contains(nick))
			 {
			 temp = sharedPreferences.getString(nick,"");
			 editor.putString(nick,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(nick,value);

			 }
			 break;
			 
		 case 9:
			 if(sharedPreferences.contains(web))
			 {
			 temp = sharedPreferences.getString(web,"");
			 editor.putString(web,temp+"-"+value);
			 }
			 else
			 {
				 editor.putString(web,value);

			 }
			 break;
		 }		 
		 editor.commit();
	 }
	 
	 
	 /**
	  * Returns the stored value for index i, or "no" when the key is missing, and writes no
	  * default. For an index outside 0..9 no case runs, and whatever temp last held is returned.
	  */
	 String get_spinner_extra_value(int i)
	 {
		 
		 
		 switch(i)
		 {
		 case 0:
			 if(sharedPreferences.contains(image))
			{
				temp = sharedPreferences.getString(image,"");
			}
			else
			{
				temp = "no";
			
			}
			 break;
		 case 1:
		
		
			if(sharedPreferences.contains(phone))
			{
				temp = sharedPreferences.getString(phone,"");
			}
			else
			{
				temp = "no";
			
			}
			break;
			
		case 2:
			if(sharedPreferences.contains(email))
			  {
			   temp = sharedPreferences.getString(email,"");
			  }
			else
			{
				temp = "no";
			
			}
			break;
				
			case 3:
				if(sharedPreferences.contains(inter))
				 {
				   temp = sharedPreferences.getString(inter,"");
				 }
				else
				{
					temp = "no";
				
				}
				break;
				
			case 4:
		 
				 if(sharedPreferences.contains(address))
				 {
					 temp = sharedPreferences.getString(address,"");
				 }
				else
				{
					temp = "no";
				
				}
				break;
	
			case 5:
		 
				 if(sharedPreferences.contains(org))
				  {
				   temp = sharedPreferences.getString(org,"");
				  }
				 else
					{
						temp = "no";
					
					}
				break;
		
			case 6:
		 
				 if(sharedPreferences.contains(im))
				  {
				   temp = sharedPreferences.getString(im,"");
				  }
				else
				{
					temp = "no";
				
				}
				break;
			case 7:
		 
				 if(sharedPreferences.contains(note))
				  {
					 temp = sharedPreferences.getString(note,"");
				  }
				 
				 else
					{
						temp = "no";
					
					}
				break;
			case 8:
				if(sharedPreferences.contains(nick))
				{
					temp = sharedPreferences.getString(nick,"");
				}
				else
				{
					temp = "no";
				
				}
				break;
			case 9:
				if(sharedPreferences.contains(web))
				{
					temp = sharedPreferences.getString(web,"");
				}
				else
				{
					temp = "no";
				
				}
				break;
		 }
	 return temp;
	 }
	 
	 
	 void set_icon_size(String temp)
	 {
		 editor.putString("icon_size", temp);
		 editor.commit();
	 }
	 
	 
	 String get_icon_size()
	 {
		
		 if(sharedPreferences.contains("icon_size"))
		 {
			 temp = sharedPreferences.getString("icon_size", "35");
		 }
		 else
		 {
			 temp = "35";
			editor.putString("icon_size", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
	 
	 
	 /**
	  * Replaces one of the ten dash-separated spinner values. Nothing happens unless
	  * spinner_values already exists, which get_spinner_value ensures. The stored string must
	  * split into at least ten parts, or indexing throws ArrayIndexOutOfBoundsException.
	  */
	 void edit_spinner_value(int position,String value)
	 {
		 StringBuffer str = new StringBuffer();
		 
		 if(sharedPreferences.contains("spinner_values"))
		 {
			 temp = sharedPreferences.getString("spinner_values", "");
			 String[] arr = temp.split("-");
			 switch(position)
			 {
			 	case 0:
			 			arr[0] = value;
			 			break;
			 	case 1:
			 			arr[1] = value;
			 			break;
			 	case 2:
			 		arr[2] = value;
		 			break;
			 	case 3:
			 		arr[3] = value;
		 			break;
			 	case 4:
			 		arr[4] = value;
		 			break;
			 	case 5:
			 		arr[5] = value;
		 			break;
			 	case 6:
			 		arr[6] = value;
		 			break;
			 	case 7:
			 		arr[7] = value;
		 			break;
			 	case 8:
			 		arr[8] = value;
		 			break;
			 	case 9:
			 		arr[9] = value;
		 			break;
			 }
			 
			// Appends a dash after every part, so the result ends in a dash: the default with
			// position 1 and value "3" becomes "0-3-4-4-4-4-2-2-2-4-". split drops trailing empty
			// strings, so the next split still yields ten parts. Any parts past the tenth are
			// dropped.
			str.append(arr[0]+"-");
			str.append(arr[1]+"-");
			str.append(arr[2]+"-");
			str.append(arr[3]+"-");
			str.append(arr[4]+"-");
			str.append(arr[5]+"-");
			str.append(arr[6]+"-");
			str.append(arr[7]+"-");
			str.append(arr[8]+"-");
			str.append(arr[9]+"-");
			editor.putString("spinner_values", str.toString());
			editor.commit();
			 
		 }
		 
	 }
	 
	 
	 /**
	  * Increments the count like intro, but returns 1 when it creates the key: a missing key
	  * stores "1" and returns 1, and "7" stores "8" and returns 8.
	  */
	 int add()
	 {

		 String temp;
		 if(sharedPreferences.contains("count"))
		 {
			 int temp1;

			 temp = sharedPreferences.getString("count", "");

			 temp1=Integer.valueOf(temp)+1;
			 temp = String.valueOf(temp1); 

			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 editor.putString("count", temp);
			 editor.commit();  

		 }
		 else
		 {
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 editor.putString("count", "1");
			 editor.commit();  
			 temp = "1";
		 }
		 return Integer.valueOf(temp);
	 }
	 
	 
	 /**
	  * Returns the stored count, or 1 without writing anything when the key is missing.
	  */
	 int get_count()
	 {
		String temp;
		
		if (sharedPreferences.contains("count")) 
		{
			 temp = sharedPreferences.getString("count", "");
			int temp1 =Integer.valueOf(temp);

		} 
		else
		{
			temp = "1";
		}

		 
		 return Integer.valueOf(temp);
	 }
	 
	 
	
	 
	 /**
	  * Defaults to true and stores true on first read.
	  */
	 public boolean get_animation()
	 {
		 boolean value = true;
		 
		 if(sharedPreferences.contains("list_Animation"))
		 {
		    value = sharedPreferences.getBoolean("list_Animation", false);
		 }
		 else
		 {
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 editor.putBoolean("list_Animation", true);
			 editor.commit();
		 }
		 return value;
	 }
	 
	 
	 void set_animation(boolean value)
	 {
		 
		 editor.putBoolean("list_Animation", value);
		 editor.commit();
		 
	 }
	 
	 
	 public String get_update()
	 {
		 if(sharedPreferences.contains("new_update"))
		 {
			 temp = sharedPreferences.getString("new_update","");
		 }
		 else
		 {
			 temp = "no";
			 editor.putString("new_update", temp);
			 editor.commit();
		 }
		 return temp;
	 }
	 
	 void set_update(String s)
	 {
		 editor.putString("new_update", s);
		 editor.commit();
	 }
	 
	 
	 
	 
	 void set_spinner_value(String value)
	 {
		 editor.putString("spinner_values", value);
		 editor.commit();
	 }
	 
	 /**
	  * The default holds ten entries and is stored on first read; edit_spinner_value needs this
	  * key to exist.
	  */
	 String get_spinner_value()
	 {
		 if(sharedPreferences.contains("spinner_values"))
		 {
			 temp = sharedPreferences.getString("spinner_values", "");
		 }
		 else
		 {
			 temp = "0-6-4-4-4-4-2-2-2-4";
			editor.putString("spinner_values", temp);
			editor.commit();
			 
		 }
		 return temp;
	 }
	 
}
