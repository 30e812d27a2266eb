/*
 * Reads one contact's detail rows from the Android contacts provider, with one method per kind of
 * detail, each taking the contact id as a string. Each method runs a query filtered by that id
 * (and, on the generic Data table, by MIME type), copies the needed columns into a new String
 * array, closes the cursor and returns the array. Rows with several useful columns are flattened
 * at a fixed stride, so callers read them in groups, such as pairs for emails and groups of eight
 * for postal addresses. No rows gives an empty array, and check_IS_empty tests a result for null
 * or zero length. Cursors, results and write indexes live in instance fields that each call
 * overwrites.
 */
package com.drarelor.ver_1;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

public class get_contacts {

	/**
	 * One cursor field per query kind. Each method closes its cursor before returning, but the
	 * field keeps referring to the closed cursor.
	 */
	Cursor emailCur = null, addCur = null, intCur = null, webCur = null,
			cmpCur = null, notCur = null, im_Cur = null, im_nick = null;
	private String[] email,notes,postaladdress,internetcall,website,nickname,organization,IM;
	/**
	 * Each counter first sizes a result array, then is reset to -1 and used as a pre-increment
	 * write index.
	 */
	private int c_email = 0, c_add = 0, c_icall = 0, c_web = 0, c_cmp = 0,
			c_not = 0, c_nic = 0, c_org = 0, c_im = 0;
	/**
	 * SIP address MIME type, which get_internet_call uses to pick SIP rows from the Data table.
	 */
	private static final String CIT = ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE,
	//for all query
	HPN=ContactsContract.Contacts.HAS_PHONE_NUMBER,
	ID = ContactsContract.CommonDataKinds.Phone._ID,
	DNAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	PNUM = ContactsContract.CommonDataKinds.Phone.NUMBER,
	EMAIL = ContactsContract.CommonDataKinds.Email.DATA, //email data
	Dphoto =ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
	CID = ContactsContract.CommonDataKinds.Email.CONTACT_ID,
	SPN =ContactsContract.CommonDataKinds.Phone.NUMBER,
	//START => For Postal Address 
	STREET = ContactsContract.CommonDataKinds.StructuredPostal.STREET,
	STATE =ContactsContract.CommonDataKinds.StructuredPostal.REGION ,
	pobx =ContactsContract.CommonDataKinds.StructuredPostal.POBOX,
	nibor =ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
	POSTCODE =ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
	CITY =ContactsContract.CommonDataKinds.StructuredPostal.CITY,   
	COUNTRY =ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
	AID = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID,
	qtype = ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
	//END => For Postal Address
	EID = ContactsContract.CommonDataKinds.Email.CONTACT_ID, //for email type
	EMAILTYPE = ContactsContract.CommonDataKinds.Email.TYPE, //for email type
	PHONETYPE =ContactsContract.CommonDataKinds.Phone.TYPE; //for phone type 
	
	private static final Uri PURI= ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
			EURI = ContactsContract.CommonDataKinds.Email.CONTENT_URI, //get all emails
			AURI = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, //get Address
			DURI = ContactsContract.Data.CONTENT_URI; //for getting website
			
	ContentResolver cr;
	Context c;
	/**
	 * Projection expression that counts contact-id values.
	 */
	String[] gn = { "COUNT(" + CID + ")" };

	/**
	 * Only the content resolver and context are kept. No query runs until a getter is called.
	 */
	public get_contacts(final Context con) { 
		cr = con.getContentResolver();
		c=con;
	}

	// ****** Gets the EmailId of a Contact ******//
	public String[] get_email(String id) {
		// Returns pairs of (email type code, address) in row order, so two email rows give {type0,
		// addr0, type1, addr1}. The type is the provider's numeric type read as a string. Any
		// exception is logged and yields an empty array.
		try{
			emailCur = cr.query(EURI, null,
					EID + " = ?", new String[] { id }, null);
			if (emailCur != null&&emailCur.getCount()>0 ) {
				c_email = emailCur.getCount() * 2;
				email = new String[c_email];
				// Reset to -1 so the first ++c_email writes index 0.
				c_email = -1;
				while (emailCur.moveToNext()) {
					email[++c_email] = emailCur.getString(emailCur
							.getColumnIndex(EMAILTYPE));
					email[++c_email] = emailCur.getString(emailCur
							.getColumnIndex(EMAIL));
				}
			}else
				email=new String[0];
		}catch(Exception e){
			Log.e("Your Custom Message:",e.toString());
			email=new String[0];
		}
		// Closes the cursor on both the success path and the caught-exception path.
		if (emailCur != null)
			emailCur.close();
		return email;
	}
 
	// ****** GET internet Call address ******//
	public String[] get_internet_call(String id) {
		try{
			// Selects this contact's Data rows whose MIME type is CIT, passing both values as bind
			// arguments.
			intCur= cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.Data.CONTACT_ID + " = ? AND "
				+ ContactsContract.Data.MIMETYPE + " = ?",
				new String[] { id, CIT }, null);
			if (intCur != null&&intCur.getCount()>0 ) {
				// One entry per row, indexed by the cursor position, which runs from 0 to count-1
				// during moveToNext.
				internetcall =new String[intCur.getCount()];
				while (intCur.moveToNext())
					internetcall[intCur.getPosition()] = intCur.getString(intCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));				
			}else
				internetcall=new String[0];
		}catch(Exception e){
			Log.e("Your Custom Message:",e.toString());
			internetcall=new String[0];
		}
		if (intCur != null)
			intCur.close();
		return internetcall;
	}
	public String[] getPostalAddress(String id) { 
		try{
			// Returns eight values per address in this order: type, PO box, street, city, region,
			// country, postcode, neighborhood. Two addresses give 16 entries, with the second
			// starting at index 8.
			addCur = cr.query(AURI, null, AID + " = ?", new String[] { id }, null);
			if (addCur != null&&addCur.getCount()>0) {
				c_add=addCur.getCount() * 8;
				postaladdress = new String[c_add];
				c_add = -1;
				while (addCur.moveToNext()) {
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(qtype));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(pobx));
					postaladdress[++c_add] =  addCur.getString(addCur.getColumnIndex(STREET));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(CITY));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(STATE));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(COUNTRY));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(POSTCODE));
					postaladdress[++c_add] = addCur.getString(addCur.getColumnIndex(nibor));
					 
				}  
			}else
				postaladdress=new String[0];
		}catch(Exception e){
			Log.e("Your Custom Message:",e.toString());
			postaladdress=new String[0];
		}
		if (addCur != null)
			addCur.close();
		return postaladdress;
	}
 
	public String[] getOrganization(String id) { 
		try{
		// Projects company, title and type, but only company and title are copied, as one pair per
		// organization row.
		cmpCur = cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] {
					ContactsContract.CommonDataKinds.Organization.COMPANY,
					ContactsContract.CommonDataKinds.Organization.TITLE,
					ContactsContract.CommonDataKinds.Organization.TYPE 
		        }, 
				ContactsContract.Data.CONTACT_ID + " = ? AND "
				+ ContactsContract.Data.MIMETYPE + " = ?",
				new String[] { id,
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE }, null);
			if (cmpCur != null&&cmpCur.getCount()>0 ) {  
				c_org=cmpCur.getCount() * 2;
				organization = new String[c_org];
				c_org = -1;
				while (cmpCur.moveToNext()) {
					organization[++c_org] = cmpCur.getString(cmpCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
					organization[++c_org] = cmpCur.getString(cmpCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
				} 
			}else
				organization=new String[0];
		}catch(Exception e){
			Log.e("Your Custom Message:",e.toString());
			organization=new String[0];
		}
		if (cmpCur != null)
			cmpCur.close();
		return organization;
	}
	
	 
	public String[] getIM(String id) {

		// Returns pairs of (protocol code, handle), one pair per IM row. No try block surrounds
		// this query, so exceptions from it reach the caller.
		im_Cur = cr.query(ContactsContract.Data.CONTENT_URI, null,
				ContactsContract.Data.CONTACT_ID + " = ?"+" AND "
				+ ContactsContract.Data.MIMETYPE + " = ?",
				new String[] { id,
					ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE }, null);
		if (im_Cur != null&&im_Cur.getCount()>0 ) { 
			c_im = im_Cur.getCount()*2;
			IM=new String[c_im];
			c_im=-1 ;
			while (im_Cur.moveToNext()) 
			{
				IM[++c_im]=im_Cur.getString(im_Cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
				IM[++c_im]=im_Cur.getString(im_Cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
			} 
		}else
			IM=new String[0];
		if (im_Cur != null)
			im_Cur.close();
		return IM;
	}
	public String[] getNotes(String id) {

		// One note per row. Column 0 is the only projected column, NOTE, and the cursor position
		// is the write index.
		notCur = cr.query(ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Note.NOTE },
				ContactsContract.CommonDataKinds.Note.CONTACT_ID + " = ?"+" AND "
				+ ContactsContract.CommonDataKinds.Note.MIMETYPE + " = ?",
				new String[] { id, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE }, null);
		if (notCur != null&&notCur.getCount()>0 ) {
			notes = new String[notCur.getCount()];
			while (notCur.moveToNext()) {
				 c_not=notCur.getPosition();
				 notes[c_not]=notCur.getString(0);  
			} 
		}else
			notes=new String[0]; 
		if (notCur != null)
			notCur.close();
		return notes;
	}
	 
	// *** Gets the NickName of the Contact *** //
	public String[] getNickname(String id) { 
		// Only the contact id is a bind argument; the nickname MIME type constant is written into
		// the selection as a quoted literal. Results are pairs of (name, DATA2), one pair per row.
		im_nick = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
				ContactsContract.CommonDataKinds.Nickname._ID,
				ContactsContract.CommonDataKinds.Nickname.NAME,
				ContactsContract.Data.DATA2 }, 
				ContactsContract.CommonDataKinds.Nickname.CONTACT_ID + "=?"
				+ " AND "
				+ ContactsContract.CommonDataKinds.Nickname.MIMETYPE + "='"
				+ ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'",
				new String[] { id }, null);
		if (im_nick != null&&im_nick.getCount()>0 ) {
			nickname=new String[im_nick.getCount()*2];
			c_nic=-1;
			while (im_nick.moveToNext()){
				nickname[++c_nic]=im_nick.getString(im_nick.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
				nickname[++c_nic]=im_nick.getString(im_nick.getColumnIndex(ContactsContract.Data.DATA2));
			}
		}else  
			nickname=new String[0];
		if (im_nick != null)
			im_nick.close();
		return nickname;
	}
	 
	// **** Gets the Web Site url of the Contacts *** // 
	public String[] getWebsite(String id) { 
		try{
		 // One URL per row, read from column 0, the only projected column.
		 webCur = cr.query(
				DURI, new String[] { ContactsContract.CommonDataKinds.Website.URL },
				ContactsContract.CommonDataKinds.Website.CONTACT_ID + " = ?"+" AND "
				+ ContactsContract.CommonDataKinds.Website.MIMETYPE + " = ?",
					new String[] { id,
					ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE }, null);
			if (webCur != null&&webCur.getCount()>0 ) {
				c_web = webCur.getCount();
				website = new String[c_web];
				c_web=-1;
				while (webCur.moveToNext()) 
					website[++c_web]=webCur.getString(0);
				 
			}else
				website=new String[0];
		}catch(Exception e){
			Log.e("Your Custom Message:",e.toString());
			website=new String[0];
		}
		if (webCur != null)
			webCur.close();
		return website;
	}
	  
	/**
	 * True for a null array or one of length zero, which is the result the getters return when no
	 * rows match.
	 */
	public boolean check_IS_empty(String[] empty) { 
		if (empty== null||empty.length<=0) 
			return true; 
		return false;
	}
}
