/*
 * Turns numeric contact-type codes from Android's contacts provider, passed in as strings, into
 * localized labels from the app's string resources. It covers phone types, email types,
 * postal-address types and instant-messaging protocols. Each lookup parses the string and switches
 * on the provider constants, and unlisted codes fall back to a fixed label. Two helpers normalize
 * raw values: str_str turns null, empty or the literal text "null" into a single space, and
 * img_str replaces anything that is not an integer with "noimage".
 */
package com.drarelor.ver_1;

import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ht_type {
	
	/**
	 * Integer.parseInt(null) throws NumberFormatException, so a null put is handled by the same
	 * catch as non-numeric text such as "abc", and both yield the home label.
	 */
	String getPhoneType(String put,Context c){
		String type = null;
		try {
			switch (Integer.parseInt(put)) {
			case Phone.TYPE_ASSISTANT:
				type = c.getResources().getString(R.string.phone_TYPE_ASSISTANT);
				break;
			case Phone.TYPE_CALLBACK:
				type = c.getResources().getString(R.string.phone_TYPE_CALLBACK);
				break;
			case Phone.TYPE_CAR:
				type = c.getResources().getString(R.string.phone_TYPE_CAR);
				break;
			case Phone.TYPE_COMPANY_MAIN:
				type = c.getResources().getString(R.string.phone_TYPE_COMPANY_MAIN);
				break;
			case Phone.TYPE_CUSTOM:
				type = c.getResources().getString(R.string.phone_TYPE_CUSTOM);
				break;
			case Phone.TYPE_FAX_HOME:
				type = c.getResources().getString(R.string.phone_TYPE_FAX_HOME);
				break;
			case Phone.TYPE_FAX_WORK:
				type = c.getResources().getString(R.string.phone_TYPE_FAX_WORK);
				break;
			case Phone.TYPE_HOME:
				type = c.getResources().getString(R.string.phone_TYPE_HOME);
				break;
			case Phone.TYPE_ISDN:
				type = c.getResources().getString(R.string.phone_TYPE_ISDN);
				break;
			case Phone.TYPE_MAIN:
				type = c.getResources().getString(R.string.phone_TYPE_MAIN);
				break;
			case Phone.TYPE_MMS:
				type = c.getResources().getString(R.string.phone_TYPE_MMS);
				break;
			case Phone.TYPE_MOBILE:
				type = c.getResources().getString(R.string.phone_TYPE_MOBILE);
				break;
			case Phone.TYPE_OTHER_FAX:
				type = c.getResources().getString(R.string.phone_TYPE_OTHER_FAX);
				break;
			case Phone.TYPE_OTHER:
				type = c.getResources().getString(R.string.phone_TYPE_OTHER);
				break;
			case Phone.TYPE_PAGER:
				type = c.getResources().getString(R.string.phone_TYPE_PAGER);
				break;
			case Phone.TYPE_RADIO:
				type =  c.getResources().getString(R.string.phone_TYPE_RADIO);
				break;
			case Phone.TYPE_TELEX:
				type =  c.getResources().getString(R.string.phone_TYPE_TELEX);
				break;
			case Phone.TYPE_TTY_TDD:
				type =  c.getResources().getString(R.string.phone_TYPE_TTY_TDD);
				break;
			case Phone.TYPE_WORK_MOBILE:
				type =  c.getResources().getString(R.string.phone_TYPE_WORK_MOBILE);
				break;
			case Phone.TYPE_WORK_PAGER:
				type =  c.getResources().getString(R.string.phone_TYPE_WORK_PAGER);
				break;
			case Phone.TYPE_WORK:
				type =  c.getResources().getString(R.string.phone_TYPE_WORK);
				break;
			// An unlisted numeric code, for example 99, gets the same home label as text that
			// cannot be parsed.
			default:
				type =  c.getResources().getString(R.string.phone_TYPE_HOME);
				
				break;
			}
		} catch (NumberFormatException e) {
			type =  c.getResources().getString(R.string.phone_TYPE_HOME);
		}
		return type;
	}
	
	/**
	 * Here the two fallbacks differ: an unlisted numeric code maps to the "other" label, while
	 * null or non-numeric text maps to the home label.
	 */
	String getEmailType(String put,Context c){
		String type = null;
		try {
			switch (Integer.parseInt(put)) {
				case Email.TYPE_CUSTOM:
					type = c.getResources().getString(R.string.Email_TYPE_CUSTOM);
					break;
				case Email.TYPE_HOME:
					type = c.getResources().getString(R.string.Email_TYPE_HOME);
					break;
				case Email.TYPE_MOBILE:
					type = c.getResources().getString(R.string.Email_TYPE_MOBILE);
					break;
				case Email.TYPE_WORK:
					type = c.getResources().getString(R.string.Email_TYPE_WORK);
					break;
				case Email.TYPE_OTHER:
					type = c.getResources().getString(R.string.Email_TYPE_OTHER);
					break;
				default:
					type =  c.getResources().getString(R.string.Email_TYPE_OTHER);
					break;
			}
		} catch (NumberFormatException e) {
			type =  c.getResources().getString(R.string.Email_TYPE_HOME);
		}
		 
		return type;
	}
	
	
	/**
	 * Unlike the other lookups there is no catch, so null or non-numeric put throws
	 * NumberFormatException to the caller. Unlisted numeric codes map to the custom label.
	 */
	String getAddressType(String put,Context c){
		String type = null;
		switch(Integer.parseInt(put)){
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
			type = c.getResources().getString(R.string.Address_TYPE_CUSTOM);
		break;
		case  ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
			type = c.getResources().getString(R.string.Address_TYPE_HOME);
			break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
			type = c.getResources().getString(R.string.Address_TYPE_WORK);
		break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
			type = c.getResources().getString(R.string.Address_TYPE_OTHER);
		break;
		default:
			type = c.getResources().getString(R.string.Address_TYPE_CUSTOM);
		}
		 return type;	
	}
	
	/**
	 * Returns the input unchanged unless it is null, zero-length or exactly "null", which all
	 * become " ". The null check in isNullOrEmpty runs before equals, so a null input never
	 * reaches old_st.equals.
	 */
	String str_str(String old_st){
		String new_str = old_st;
		try {
			if(StringUtils.isNullOrEmpty(old_st) || old_st.equals("null")){
				new_str = " ";
			}
		} catch (NullPointerException e) {
			new_str = " ";
		}catch (NumberFormatException e){
			new_str = " ";
		}
		return new_str;
		}
	
	/**
	 * Keeps old_st only when it parses as an int: "42" stays "42", while null, "" or "abc" become
	 * "noimage". A null input lands in the NumberFormatException branch, because parseInt reports
	 * null that way.
	 */
	String img_str(String old_st){
		String new_str = old_st;
		try {
			Integer.parseInt(old_st);
		} catch (NullPointerException e) {
			new_str = "noimage";
		}catch (NumberFormatException e){
			new_str = "noimage";
		}
		return new_str;
		}
	
	/**
	 * Static nested helper, so it can be called without an ht_type instance. It is true only for
	 * null or zero-length text, so " " counts as non-empty.
	 */
	public static class StringUtils {
		public static boolean isNullOrEmpty(String myString) {
			return myString == null || "".equals(myString);
			}
			
		}
	
	/**
	 * Integer.valueOf parses like parseInt and is unboxed for the switch. Unlisted protocols, such
	 * as the custom protocol code, and unparseable text both return the Address_TYPE_CUSTOM
	 * string, not an IM-specific one.
	 */
	String getIMType(String put,Context c){
		String type = null;
		try {
			switch (Integer.valueOf(put)) {
				case Im.PROTOCOL_AIM:
					type = c.getResources().getString(R.string.IM_PROTOCOL_AIM);
					break;
				case Im.PROTOCOL_MSN:
					type = c.getResources().getString(R.string.IM_PROTOCOL_MSN);
					break;
				case Im.PROTOCOL_YAHOO:
					type = c.getResources().getString(R.string.IM_PROTOCOL_YAHOO);
					break;
				case Im.PROTOCOL_SKYPE:
					type = c.getResources().getString(R.string.IM_PROTOCOL_SKYPE);
					break;
				case Im.PROTOCOL_QQ:
					type = c.getResources().getString(R.string.IM_PROTOCOL_QQ);
					break;
				case Im.PROTOCOL_GOOGLE_TALK:
					type = c.getResources().getString(R.string.IM_PROTOCOL_GOOGLE_TALK);
					break;
				case Im.PROTOCOL_ICQ:
					type = c.getResources().getString(R.string.IM_PROTOCOL_ICQ);
					break;
				case Im.PROTOCOL_JABBER:
					type = c.getResources().getString(R.string.IM_PROTOCOL_JABBER);
					break;
				case Im.PROTOCOL_NETMEETING:
					type = c.getResources().getString(R.string.IM_PROTOCOL_NETMEETING);
					break;
				default:
					type =  c.getResources().getString(R.string.Address_TYPE_CUSTOM);
					break;
			}
		} catch (NumberFormatException e) {
			type =  c.getResources().getString(R.string.Address_TYPE_CUSTOM);
		}
		 
		return type;
	}

}
