/*
 * Turns one contact's details, held as a list of nine string arrays, into display text in several
 * layouts, and writes the heading rows of a CSV export through Super CSV. Each text method walks
 * the list from index 0 to 8 in the same order. It labels entries with localized resource strings
 * and type names from ht_type, and skips blank entries. The *_2 helpers format a single category
 * with no label. The scratch fields values, sub_values and count_values are overwritten by every
 * formatting call. getInstance keeps one shared instance built on the application context.
 */
package com.drarelor.ver_1;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.ICsvMapWriter;

/**
 * Every section reassigns values and count_values before reading them, so a call's output depends
 * only on its arguments and not on earlier calls.
 */
public class contacts_formater {
	/**
	 * Stays null until the first getInstance call creates the instance, and is then reused.
	 */
	private static contacts_formater instance = null;
	/**
	 * Turns the raw type codes into display text. These codes sit in the first half of a pair, or
	 * in slot 0 of an address group, for phone, email, address and IM entries.
	 */
	private ht_type typeHelper = new ht_type();
	/**
	 * Points to the category array being formatted at the moment; its value between calls carries
	 * no meaning.
	 */
	public String[] values;
	/**
	 * Holds one pair (length 2) or one address group (length 8) copied out of the current category
	 * array.
	 */
	String[] sub_values;
	/**
	 * Entry count for the current category: array length divided by 2 for pairs, by 8 for address
	 * groups, or the full length for single-value categories.
	 */
	int count_values=0;
	/**
	 * Used for every label lookup through getResources and passed to typeHelper; getInstance
	 * supplies the application context here.
	 */
	Context context;
	data dataHelper;
	/**
	 * Row map handed to the CSV writer; replaced with a fresh HashMap before each row is built.
	 */
	private Map<String, Object> data;
	 /**
	  * Package-private, so code outside the package obtains the instance through getInstance;
	  * stores the context and builds dataHelper from it.
	  */
	 contacts_formater(Context context){
		this.context=context;
		dataHelper=new data(context);
	}
	
	// format 1
	
	public String type_1(List<String[]> itemList,String name,int i){
		StringBuilder str = new StringBuilder();
		// Numbering is one-based: i = 0 writes "1. " before the name.
		str.append((i+1)+". "+name+"\n");
		values=itemList.get(0);

		// A category is formatted only when G1's check_IS_empty returns true for its array;
		// otherwise the section adds nothing.
		if(new G1().check_IS_empty(values)){
			// Reads the array as consecutive pairs; integer division drops a trailing unpaired
			// element, so a length-5 array gives 2 pairs and ignores element 4.
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				// A pair is written only when both halves are non-empty, yet only the first half
				// appears in the text; the second half acts purely as a presence check here.
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(context.getResources().getString(R.string.iab_nic)+" - "+sub_values[0]+"\n");
				}
			}
		}
		
		values=itemList.get(1);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					// The first half is a type code translated by typeHelper and the second is the
					// value, giving "label type - value".
					str.append(context.getResources().getString(R.string.lab_phone)+" "+typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+"\n");
				}
			}
		}
		
		values=itemList.get(2);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(context.getResources().getString(R.string.lab_email)+" "+typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+"\n");
				}
			}
		}
		
		values=itemList.get(3);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					// Both halves are written, separated by a space, under one label.
					str.append(context.getResources().getString(R.string.iab_org)+" - "+sub_values[0]+" "+sub_values[1]+"\n");
				}
			}
		}

		values=itemList.get(4);
		if(new G1().check_IS_empty(values)){
			// Addresses come in groups of eight: slot 0 is the type code, slots 1 to 6 are parts,
			// and slot 7 follows the near label. A length-10 array gives one group and ignores its
			// last two elements; a length-7 array gives none.
			count_values=values.length/8;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*8,(j*8)+8);
				// The label and type are written for every group, even when all slots are blank,
				// unlike the pair sections, which skip incomplete pairs.
				str.append(context.getResources().getString(R.string.lab_add) +" "+typeHelper.getAddressType(sub_values[0], context)+" - ");
					// Each filled part among slots 1 to 6 carries a trailing comma, so any text
					// before the near part ends with a comma.
					if(isNotEmpty(sub_values[1])){
						str.append(sub_values[1]+",");
					}
					if(isNotEmpty(sub_values[2])){
						str.append(sub_values[2]+",");
					}
					if(isNotEmpty(sub_values[3])){
						str.append(sub_values[3]+",");
					}
					if(isNotEmpty(sub_values[4])){
						str.append(sub_values[4]+",");
					}
					if(isNotEmpty(sub_values[5])){
						str.append(sub_values[5]+",");
					}
					if(isNotEmpty(sub_values[6])){
						str.append(sub_values[6]+",");
					}
					// Example: slots {t, A, "", B, "", "", "", C} produce "label type -
					// A,B,near-label C.\n"; with slot 7 blank the line ends "A,B,.\n".
					if(isNotEmpty(sub_values[7])){
						str.append(context.getResources().getString(R.string.lab_near) +" "+sub_values[7]);
					}
					// The closing period and newline are added even when no part was filled,
					// giving "label type - .\n".
					str.append(".\n");
			}
		}
		
			values=itemList.get(5);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append(context.getResources().getString(R.string.iab_IM)+" "+typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+"\n");
					}
				}
			}
			
			values=itemList.get(6);
			if(new G1().check_IS_empty(values)){
				// Indices 6 to 8 hold single values, so every element is its own entry and
				// count_values is the full length.
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						str.append(context.getResources().getString(R.string.iab_int)+" - "+values[j]+"\n");
					}
				}
			}
			
			values=itemList.get(7);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						str.append(context.getResources().getString(R.string.lab_note)+" - "+values[j]+"\n");
					}
				}
			}
		values=itemList.get(8);
		if(new G1().check_IS_empty(values)){
			count_values=values.length;
			for(int j=0;j<count_values;j++){
				if(isNotEmpty(values[j])){
					str.append(context.getResources().getString(R.string.lab_web)+" - "+values[j]+"\n");
				}
			}
		}
		return str.toString();
	}
	
	//format 2
	
	public String type_2(List<String[]> itemList,String name,int i){
		StringBuilder str = new StringBuilder();
		// The name is followed by " ," and every entry below ends with a comma, so the line ends
		// with a comma whenever any entry is written.
		str.append((i+1)+". "+name+" ,");
		values=itemList.get(0);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					// j == 0 tests the position in the array, not whether an earlier entry was
					// actually written.
					if(j==0){
						str.append(context.getResources().getString(R.string.iab_nic)+" - "+sub_values[0]+",");
					}else{
						str.append(sub_values[0]+",");
					}	
				}
			}
		}
			
		values=itemList.get(1);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					if(j==0){
						str.append(context.getResources().getString(R.string.lab_phone)+" "+typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+",");
					}else{
						str.append(typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+",");
					}
					
				}
			}
		}
		
		values=itemList.get(2);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					if(j==0){
						str.append(context.getResources().getString(R.string.lab_email)+" "+typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+",");
					}else{
						str.append(typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+",");
					}
					
				}
			}
		}
		
		values=itemList.get(3);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					if(j==0){
						str.append(context.getResources().getString(R.string.iab_org)+" - "+sub_values[0]+" "+sub_values[1]+",");
					}else{
						str.append(sub_values[0]+" "+sub_values[1]+",");
					}
					
				}
			}
		}
		
		values=itemList.get(4);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/8;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*8,(j*8)+8);
				// The address label has no blank check, so it is always written for the first
				// group.
				if(j==0){
					str.append(context.getResources().getString(R.string.lab_add) +" "+typeHelper.getAddressType(sub_values[0], context)+" - ");
				}else{
					str.append(typeHelper.getAddressType(sub_values[0], context)+" - ");
				}
					if(isNotEmpty(sub_values[1])){
						str.append(sub_values[1]+",");
					}
					if(isNotEmpty(sub_values[2])){
						str.append(sub_values[2]+",");
					}
					if(isNotEmpty(sub_values[3])){
						str.append(sub_values[3]+",");
					}
					if(isNotEmpty(sub_values[4])){
						str.append(sub_values[4]+",");
					}
					if(isNotEmpty(sub_values[5])){
						str.append(sub_values[5]+",");
					}
					if(isNotEmpty(sub_values[6])){
						str.append(sub_values[6]+",");
					}
					// A filled slot 7 adds "near-label C." and the next line adds a comma, so the
					// group ends ".,"; otherwise it ends with the last part's comma plus another,
					// as in "A,B,,".
					if(isNotEmpty(sub_values[7])){
						str.append(context.getResources().getString(R.string.lab_near) +" "+sub_values[7]+".");
					}
					str.append(",");
			}
		}
			
			values=itemList.get(5);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						if(j==0){
							str.append(context.getResources().getString(R.string.iab_IM)+" "+typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+",");
						}else{
							str.append(typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+",");
						}			
					}
				}
			}
			
			values=itemList.get(6);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						if(j==0){
							str.append(context.getResources().getString(R.string.iab_int)+" - "+values[j]+",");
						}else{
							str.append(values[j]+",");
						}
					}
				}
			}
			values=itemList.get(7);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						if(j==0){
							str.append(context.getResources().getString(R.string.lab_note)+" - "+values[j]+",");
						}else{
							str.append(values[j]+",");
						}	
					}
				}
			}
			
			values=itemList.get(8);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						if(j==0){
							str.append(context.getResources().getString(R.string.lab_web)+" - "+values[j]+",");
						}else{
							str.append(values[j]+",");
						}

					}
				}
			}
		return str.toString();
	}
	
	//format 3
	
	public String type_3(List<String[]> itemList,String name,int i){
		StringBuilder str = new StringBuilder();
		str.append((i+1)+". "+name+"\n");
		values=itemList.get(0);

		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append("\ufffd?\ufffd "+context.getResources().getString(R.string.iab_nic)+" - "+sub_values[0]+"\n");
				}
			}
		}
		
		values=itemList.get(1);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append("\ufffd?\ufffd "+context.getResources().getString(R.string.lab_phone)+" "+typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+"\n");
				}
			}
		}
		
		values=itemList.get(2);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append("\ufffd?\ufffd "+context.getResources().getString(R.string.lab_email)+" "+typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+"\n");
				}
			}
		}
		
		values=itemList.get(3);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append("\ufffd?\ufffd " +context.getResources().getString(R.string.iab_org)+" - "+sub_values[0]+" "+sub_values[1]+"\n");
				}
			}
		}

		values=itemList.get(4);
		if(new G1().check_IS_empty(values)){
			count_values=values.length/8;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(values,j*8,(j*8)+8);
				// Address groups get the prefix too, and as in type_1 they are written even when
				// every slot is blank.
				str.append("\ufffd?\ufffd "+context.getResources().getString(R.string.lab_add) +" "+typeHelper.getAddressType(sub_values[0], context)+" - ");
					if(isNotEmpty(sub_values[1])){
						str.append(sub_values[1]+",");
					}
					if(isNotEmpty(sub_values[2])){
						str.append(sub_values[2]+",");
					}
					if(isNotEmpty(sub_values[3])){
						str.append(sub_values[3]+",");
					}
					if(isNotEmpty(sub_values[4])){
						str.append(sub_values[4]+",");
					}
					if(isNotEmpty(sub_values[5])){
						str.append(sub_values[5]+",");
					}
					if(isNotEmpty(sub_values[6])){
						str.append(sub_values[6]+",");
					}
					if(isNotEmpty(sub_values[7])){
						str.append(context.getResources().getString(R.string.lab_near) +" "+sub_values[7]);
					}
					str.append(".\n");
			}
		}
		
			values=itemList.get(5);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append("\ufffd?\ufffd " +context.getResources().getString(R.string.iab_IM)+" "+typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+"\n");
					}
				}
			}
			
			values=itemList.get(6);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						str.append("\ufffd?\ufffd " + context.getResources().getString(R.string.iab_int)+" - "+values[j]+"\n");
					}
				}
			}
			
			values=itemList.get(7);
			if(new G1().check_IS_empty(values)){
				count_values=values.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(values[j])){
						str.append("\ufffd?\ufffd " + context.getResources().getString(R.string.lab_note)+" - "+values[j]+"\n");
					}
				}
			}
		values=itemList.get(8);
		if(new G1().check_IS_empty(values)){
			count_values=values.length;
			for(int j=0;j<count_values;j++){
				if(isNotEmpty(values[j])){
					str.append("\ufffd?\ufffd "+context.getResources().getString(R.string.lab_web)+" - "+values[j]+"\n");
				}
			}
		}
		return str.toString();
	}
	
	//format 1 custom
	
		public String type_1_custom(List<String[]> itemList,String name,int i){
			StringBuilder str = new StringBuilder();
			str.append((i+1)+". "+name+" ");
			values=itemList.get(0);

			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append(context.getResources().getString(R.string.iab_nic)+" - "+sub_values[0]+" ");
					}
				}
			}
			
			values=itemList.get(1);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append(context.getResources().getString(R.string.lab_phone)+" "+typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+"  ");
					}
				}
			}
			
			values=itemList.get(2);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append(context.getResources().getString(R.string.lab_email)+" "+typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+"  ");
					}
				}
			}
			
			values=itemList.get(3);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/2;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
					if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
						str.append(context.getResources().getString(R.string.iab_org)+" - "+sub_values[0]+" "+sub_values[1]+"  ");
					}
				}
			}

			values=itemList.get(4);
			if(new G1().check_IS_empty(values)){
				count_values=values.length/8;
				for(int j=0;j<count_values;j++){
					sub_values=Arrays.copyOfRange(values,j*8,(j*8)+8);
					str.append(context.getResources().getString(R.string.lab_add) +" "+typeHelper.getAddressType(sub_values[0], context)+" - ");
						if(isNotEmpty(sub_values[1])){
							str.append(sub_values[1]+",");
						}
						if(isNotEmpty(sub_values[2])){
							str.append(sub_values[2]+",");
						}
						if(isNotEmpty(sub_values[3])){
							str.append(sub_values[3]+",");
						}
						if(isNotEmpty(sub_values[4])){
							str.append(sub_values[4]+",");
						}
						if(isNotEmpty(sub_values[5])){
							str.append(sub_values[5]+",");
						}
						if(isNotEmpty(sub_values[6])){
							str.append(sub_values[6]+",");
						}
						// Here slot 7 ends with a period, and the group is closed by one space
						// rather than a newline.
						if(isNotEmpty(sub_values[7])){
							str.append(context.getResources().getString(R.string.lab_near) +" "+sub_values[7]+".");
						}
						str.append(" ");
				}
			}
			
				values=itemList.get(5);
				if(new G1().check_IS_empty(values)){
					count_values=values.length/2;
					for(int j=0;j<count_values;j++){
						sub_values=Arrays.copyOfRange(values,j*2,(j*2)+2);
						if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
							str.append(context.getResources().getString(R.string.iab_IM)+" "+typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+" ");
						}
					}
				}
				
				values=itemList.get(6);
				if(new G1().check_IS_empty(values)){
					count_values=values.length;
					for(int j=0;j<count_values;j++){
						if(isNotEmpty(values[j])){
							str.append(context.getResources().getString(R.string.iab_int)+" - "+values[j]+" ");
						}
					}
				}
				
				values=itemList.get(7);
				if(new G1().check_IS_empty(values)){
					count_values=values.length;
					for(int j=0;j<count_values;j++){
						if(isNotEmpty(values[j])){
							str.append(context.getResources().getString(R.string.lab_note)+" - "+values[j]+" ");
						}
					}
				}
				
				values=itemList.get(8);
				if(new G1().check_IS_empty(values)){
					count_values=values.length;
					for(int j=0;j<count_values;j++){
						if(isNotEmpty(values[j])){
							// The label goes only with element 0; later websites are appended
							// bare, each followed by a comma.
							if(j==0){
								str.append(context.getResources().getString(R.string.lab_web)+" - "+values[j]+",");
							}else{
								str.append(values[j]+",");
							}
						}
					}
				}
			return str.toString();
		}
		
	
	/**
	 * Returns the first half of each complete pair, each followed by " ,", with no label. The
	 * result is an empty string when nothing qualifies or when G1's check rejects the array.
	 */
	String nickname_2(String[] s){
		StringBuilder str = new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(sub_values[0]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Lists phone pairs as "type - value," with no section label; its separator is a bare comma,
	 * while most sibling helpers use " ,".
	 */
	String phone_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(typeHelper.getPhoneType(sub_values[0], context)+" - "+sub_values[1]+",");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Same pair walk as phone_2, but it uses the email type lookup and " ," as the separator.
	 */
	String email_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(typeHelper.getEmailType(sub_values[0], context) +" - "+sub_values[1]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Joins both halves of each complete pair with a space, and ends each entry with " ,".
	 */
	String organisation_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(sub_values[0]+" "+sub_values[1]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Formats address groups of eight like type_1_custom but without the label, ending each group
	 * with " ,". Example: {t, A, "", "", "", "", "", ""} yields "type - A, ,".
	 */
	String postal_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/8;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*8,(j*8)+8);
				str.append(typeHelper.getAddressType(sub_values[0], context) + " - ");
				if(isNotEmpty(sub_values[1])){
					str.append(sub_values[1]+",");
				}
				if(isNotEmpty(sub_values[2])){
					str.append(sub_values[2]+",");
				}
				if(isNotEmpty(sub_values[3])){
					str.append(sub_values[3]+",");
				}
				if(isNotEmpty(sub_values[4])){
					str.append(sub_values[4]+",");
				}
				if(isNotEmpty(sub_values[5])){
					str.append(sub_values[5]+",");
				}
				if(isNotEmpty(sub_values[6])){
					str.append(sub_values[6]+",");
				}
				if(isNotEmpty(sub_values[7])){
					str.append(context.getResources().getString(R.string.lab_near) +" "+sub_values[7]+".");
				}
				str.append(" ,");
			}
		}
		return str.toString();
	}
	
	/**
	 * Same pair walk as email_2, translating the first half through the IM type lookup.
	 */
	String IM_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length/2;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j*2,(j*2)+2);
				if(isNotEmpty(sub_values[0]) && isNotEmpty(sub_values[1])){
					str.append(typeHelper.getIMType(sub_values[0], context)+" - "+sub_values[1]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Lists every non-empty element followed by " ,"; elements are single values, not pairs.
	 */
	String inter_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j,j+1);
				if(isNotEmpty(s[j])){
					str.append(s[j]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Same output rules as inter_2: each non-empty element followed by " ,".
	 */
	String note_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length;
			for(int j=0;j<count_values;j++){
				sub_values=Arrays.copyOfRange(s,j,j+1);
				if(isNotEmpty(s[j])){
					str.append(s[j]+" ,");
				}
			}
		}
		return str.toString();
	}
	
	/**
	 * Joins non-empty elements with a bare trailing comma, so the result ends with a comma
	 * whenever anything is written.
	 */
	String website_2(String[] s){
		StringBuilder str=new StringBuilder();
		if(new G1().check_IS_empty(s)){
			count_values=s.length;
				for(int j=0;j<count_values;j++){
					if(isNotEmpty(s[j])){
						str.append(s[j]+",");
					}
			}
		}
		return str.toString();
	}
	
	//csv format 1
	
	public void type_1_csv(ICsvMapWriter mapWriter){
		try {
			final CellProcessor[] processors = getProcessors();
			
			String lab_sno=context.getResources().getString(R.string.lab_sno);
			String iab_name=context.getResources().getString(R.string.iab_name);
			String iab_nic=context.getResources().getString(R.string.iab_nic);
			String lab_phone=context.getResources().getString(R.string.lab_phone);
			String lab_email=context.getResources().getString(R.string.lab_email);
			String lab_add=context.getResources().getString(R.string.lab_add);
			String lab_web=context.getResources().getString(R.string.lab_web);
			String lab_note=context.getResources().getString(R.string.lab_note);
			String iab_int=context.getResources().getString(R.string.iab_int);
			String iab_org=context.getResources().getString(R.string.iab_org);
			String iab_IMs=context.getResources().getString(R.string.iab_IMs);
			
			// Column order comes from this array. The localized labels double as map keys, so each
			// put below must use the same strings for its cell to land in the right column.
			final String[] header=new String[] {lab_sno,iab_name,iab_nic,lab_phone,lab_email,iab_org,lab_add,iab_IMs,iab_int,lab_note,lab_web};

			// A fresh map for each row keeps cells from the previous row from carrying over.
			data=new HashMap<>();
			// Each cell holds a single space rather than null, so this row prints as visibly blank
			// cells.
			data.put(lab_sno," ");
			data.put(iab_name," ");
			data.put(iab_nic," ");
			data.put(lab_phone," ");
			data.put(lab_email," ");
			data.put(iab_org," ");
			data.put(lab_add," ");
			data.put(iab_IMs," ");
			data.put(iab_int," ");
			data.put(lab_note," ");
			data.put(lab_web, " ");
			// Super CSV looks up each header name in the map and applies the processor at the same
			// position. header and processors must therefore have the same length, eleven here.
			mapWriter.write(data, header, processors);
			
			// Maps each label to itself, which produces the visible heading row.
			data=new HashMap<>();
			data.put(lab_sno,lab_sno);
			data.put(iab_name,iab_name);
			data.put(iab_nic,iab_nic);
			data.put(lab_phone,lab_phone);
			data.put(lab_email,lab_email);
			data.put(iab_org,iab_org);
			data.put(lab_add,lab_add);
			data.put(iab_IMs,iab_IMs);
			data.put(iab_int,iab_int);
			data.put(lab_note,lab_note);
			data.put(lab_web, lab_web);
			mapWriter.write(data, header, processors);
			
			data=new HashMap<>();
			data.put(lab_sno," ");
			data.put(iab_name," ");
			data.put(iab_nic," ");
			data.put(lab_phone," ");
			data.put(lab_email," ");
			data.put(iab_org," ");
			data.put(lab_add," ");
			data.put(iab_IMs," ");
			data.put(iab_int," ");
			data.put(lab_note," ");
			data.put(lab_web, " ");
			mapWriter.write(data, header, processors);
			
		} catch (IOException e) {
			// An IOException is printed and not rethrown, so the caller gets no signal; any rows
			// written before the failure remain in the writer.
			e.printStackTrace();
		}
	   
	}
	
	
/**
 * Writes the same three rows as type_1_csv, with identical labels and column order.
 */
public void type_1_csv_contan(ICsvMapWriter mapWriter){
		try {
			final CellProcessor[] processors = getProcessors();
			
			String lab_sno=context.getResources().getString(R.string.lab_sno);
			String iab_name=context.getResources().getString(R.string.iab_name);
			String iab_nic=context.getResources().getString(R.string.iab_nic);
			String lab_phone=context.getResources().getString(R.string.lab_phone);
			String lab_email=context.getResources().getString(R.string.lab_email);
			String lab_add=context.getResources().getString(R.string.lab_add);
			String lab_web=context.getResources().getString(R.string.lab_web);
			String lab_note=context.getResources().getString(R.string.lab_note);
			String iab_int=context.getResources().getString(R.string.iab_int);
			String iab_org=context.getResources().getString(R.string.iab_org);
			String iab_IMs=context.getResources().getString(R.string.iab_IMs);
			
			final String[] header=new String[] {lab_sno,iab_name,iab_nic,lab_phone,lab_email,iab_org,lab_add,iab_IMs,iab_int,lab_note,lab_web};

			data=new HashMap<String,Object>();
			data.put(lab_sno," ");
			data.put(iab_name," ");
			data.put(iab_nic," ");
			data.put(lab_phone," ");
			data.put(lab_email," ");
			data.put(iab_org," ");
			data.put(lab_add," ");
			data.put(iab_IMs," ");
			data.put(iab_int," ");
			data.put(lab_note," ");
			data.put(lab_web, " ");
			mapWriter.write(data, header, processors);
			
			// HEADER	
			data=new HashMap<String,Object>();
			data.put(lab_sno,lab_sno);
			data.put(iab_name,iab_name);
			data.put(iab_nic,iab_nic);
			data.put(lab_phone,lab_phone);
			data.put(lab_email,lab_email);
			data.put(iab_org,iab_org);
			data.put(lab_add,lab_add);
			data.put(iab_IMs,iab_IMs);
			data.put(iab_int,iab_int);
			data.put(lab_note,lab_note);
			data.put(lab_web, lab_web);
			mapWriter.write(data, header, processors);
			
			//SPACE
			data=new HashMap<String,Object>();
			data.put(lab_sno," ");
			data.put(iab_name," ");
			data.put(iab_nic," ");
			data.put(lab_phone," ");
			data.put(lab_email," ");
			data.put(iab_org," ");
			data.put(lab_add," ");
			data.put(iab_IMs," ");
			data.put(iab_int," ");
			data.put(lab_note," ");
			data.put(lab_web, " ");
			mapWriter.write(data, header, processors);
		} catch (IOException e) {
			e.printStackTrace();
		}
	   
	}
	

	/**
	 * Supplies one Optional processor per column, eleven in total, matching both header arrays.
	 * Optional lets a null cell pass without an error; a new column needs a matching processor
	 * added here.
	 */
	private CellProcessor[] getProcessors() {
		final CellProcessor[] processors=new CellProcessor[]{new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional(),new Optional()};
		return processors;
	}
	
	 /**
	  * Returns false only for null or the empty string; whitespace such as " " counts as
	  * non-empty.
	  */
	 public static boolean isNotEmpty(String value) 
	    {
	        if (value != null && !value.equals("")) {
	            return true;
	        }
	        return false;
	    }
	 
	 /**
	  * Creates the single instance on the first call, storing the application context rather than
	  * the caller's. Later calls ignore their argument and return the same object; synchronized
	  * keeps two concurrent first calls from creating two instances.
	  */
	 public static synchronized contacts_formater getInstance(Context context){  
	        if(instance == null){  
	            instance = new contacts_formater(context.getApplicationContext());  
	        }  
	        return instance;  
	    }
	
}
