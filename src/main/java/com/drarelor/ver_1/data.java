/*
 * Persists the app's small settings and counters in the default SharedPreferences and builds the
 * share, feedback, translation and rating intents and dialogs. Integer values are stored as
 * strings and parsed back with Integer.valueOf, so a stored value that is not a number makes the
 * matching getter throw NumberFormatException. Every setter writes through the one editor created
 * in the constructor and calls commit, which writes synchronously before returning. getInstance
 * lazily creates one shared object bound to the application context. Objects made directly with
 * the constructor still read and write the same preferences file.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.List;

public class data {

	/**
	 * Opened once in the constructor, and every getter reads from it.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * Reused by all setters. Each setter puts one key and commits at once, so later reads see the
	 * new value.
	 */
	SharedPreferences.Editor editor;

	static final String profile_icon_default = "__";
	/**
	 * Store search prefix. get_url appends a package name to it to form a link.
	 */
	final String market_link = "http://market.android.com/search?q=";
	private final String sms_conve_features="0";
	int count = 0;
	String temp = "", name = "";
	/**
	 * Shared object created by getInstance.
	 */
	private static data instance;
	private String[] aEmailList = {"support@apps.example"};

	data(Context con) {

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
		editor = sharedPreferences.edit();

	} 

	/**
	 * Increments the launch counter under "save_COUNT", stores it and returns the new value. With
	 * no key stored it writes and returns 1, and with "4" stored it writes and returns 5.
	 */
	int intro() { 
		int a = 1 ;  
		if(sharedPreferences.contains("save_COUNT"))
		{
			temp = sharedPreferences.getString("save_COUNT","0");
			a = Integer.valueOf(temp)+1 ; 
			set_count(a);  
		}
		else
		{
			set_count(a);
		}

		return a;

	}
	void set_count(int a) { 
		editor.putString("save_COUNT",String.valueOf(a));  
		editor.commit();

	}
	/**
	 * Reads the counter without incrementing it. The key is seeded with 1 first, because the
	 * empty-string default below would otherwise reach Integer.valueOf and throw.
	 */
	int count() {
		if(!sharedPreferences.contains("save_COUNT"))
			set_count(1) ;

		return Integer.valueOf(sharedPreferences.getString("save_COUNT",""));  

	}

	/**
	 * Builds an HTML fragment: a bold header linking to this app's own package, then one numbered
	 * line per entry linking to packages[a]. names and packages are parallel arrays, and packages
	 * needs at least names.length entries. With names {"A"} and packages {"p"} the entry line
	 * reads "1.  A [ <a href=...p> ... </a> ]". An empty names array yields only the header.
	 */
	public String get_share(Context con,String[] names,String[] packages)
	{ 


		StringBuilder sh_app= new StringBuilder();
		int k = names.length;  
		try
		{
			// Header text is the two title strings with the entry count between them. With three
			// names it is " <tit_shr> 3 <tit_shr1> ".
			String temp = String.format(" %s %d %s ", con.getResources().getString(R.string.tit_shr),k,con.getResources().getString(R.string.tit_shr1)); 
			sh_app.append("<br/>");
			sh_app.append("<b>"+get_url(temp, con.getApplicationContext().getPackageName())+"</b>");
			sh_app.append("<br/>");
			sh_app.append("<br/>"); 

			String temp1 = con.getResources().getString(R.string.App_link); 

			for(int a = 0 ; a < k ; a++ )
			{
				sh_app.append("<br/>"); 
				temp = String.format("%s %s [ %s ]",(a + 1) + ". ",names[a],get_url(temp1, packages[a])); 
				sh_app.append(temp);
			}   
		}
		catch (NumberFormatException e){}
		return sh_app.toString();
	}
	int get_rate_count() {  
		return Integer.valueOf(sharedPreferences.getString("rate","0"));
	} 
	/**
	 * Reads, increments and writes back the rating counter. It is called from the rateus positive
	 * button, so the count grows each time the store page is opened from that dialog.
	 */
	void rate_set_count() {
		int a =  Integer.valueOf(sharedPreferences.getString("rate","0"))+1;
		editor.putString("rate",String.valueOf(a));
		editor.commit();
	}
	boolean get_loading() {  
		return sharedPreferences.getBoolean("list_loading",false);
	}
	void set_loading(boolean a) {
		editor.putBoolean("list_loading",a);
		editor.commit();
	}
	/**
	 * Wraps temp in an anchor whose href is market_link followed by pack. For example, pack "a.b"
	 * gives an href of market_link plus "a.b", with temp as the link text.
	 */
	String get_url(String temp,String pack)
	{
		return "<a href=\""+market_link+pack+"\"> "+temp+"</a>";	 
	}  

	public String get_file_name()
	{

		// Falls back to "sample.txt" when no name has been saved.
		return sharedPreferences.getString("fine_name","sample.txt");

	} 
	void set_file_name(String name) {
		// String.valueOf turns a null name into the text "null", which later reads then return.
		editor.putString("fine_name",String.valueOf(name));
		editor.commit();
	} 
	public int getting_count()
	{

		return Integer.valueOf(sharedPreferences.getString("getting_count","0"));

	} 
	void setting_count(int name) {
		editor.putString("getting_count",String.valueOf(name));
		editor.commit();
	}
	public int get_sort_sms()
	{

		return Integer.valueOf(sharedPreferences.getString("sort_sms","0"));

	} 
	void set_sort_sms(int type) {
		editor.putString("sort_sms",String.valueOf(type));
		editor.commit();
	}
	public int get_listview_count()
	{  
		return Integer.valueOf(sharedPreferences.getString("SMS_count","0"));
	} 
	void set_listview_count(int type) {
		editor.putString("SMS_count",String.valueOf(type));
		editor.commit();
	}

	public int get_sms_type()
	{  
		return Integer.valueOf(sharedPreferences.getString("sms_type","0"));
	} 
	void set_sms_type(int type) {
		editor.putString("sms_type",String.valueOf(type));
		editor.commit();	
	}
	public int get_features()
	{  
		return Integer.valueOf(sharedPreferences.getString("sms_conve_features","0"));
	} 
	void set_features(int type) {
		editor.putString("sms_conve_features",String.valueOf(type));
		editor.commit();	
	}
	public boolean get_sms_checkedall()
	{  
		return sharedPreferences.getBoolean("Sms_allchecked",false);
	} 
	void set_sms_checkedall(boolean type) {
		editor.putBoolean("Sms_allchecked",type);
		editor.commit();
	}
	/**
	 * Reverses set_sms_ids. String.split drops trailing empty strings, so a stored "3-7-" reads
	 * back as {"3","7"}. With nothing stored the result is a one-element array holding an empty
	 * string, not an empty array.
	 */
	public String[] get_sms_ids()
	{  
		return sharedPreferences.getString("SMS_ids","").split("-");
	} 
	/**
	 * Writes each id followed by "-", so [3, 7] is stored as "3-7-". An empty list stores an empty
	 * string.
	 */
	void set_sms_ids(List<Integer> arr) {
		StringBuilder sb = new StringBuilder();  
		int k = arr.size(); 
		for(int a = 0 ; a < k ; a++ ) 
			sb.append(arr.get(a)).append("-");  
		editor.putString("SMS_ids",sb.toString());
		editor.commit();
	}
	public String get_displayname()
	{  
		return sharedPreferences.getString("displayname","name");
	} 
	void set_displayname(String type) {
		editor.putString("displayname",String.valueOf(type));
		editor.commit();
	}
	public int get_converter_type()
	{  
		return Integer.valueOf(sharedPreferences.getString("convert","0"));
	} 
	/**
	 * Takes a String while get_converter_type parses an int, so callers must pass digits only or
	 * the next read throws.
	 */
	void set_converter_type(String type) {
		editor.putString("convert",String.valueOf(type));
		editor.commit();
	}

	/**
	 * Offers a plain-text share through the system chooser. The subject is the two title strings,
	 * and the body is the description, the quoted app name, a second description and a store
	 * search link for this app's package.
	 */
	public void share_app(final Context context)
	{ 
		Intent emailIntent  = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		String pri = new StringBuilder("" + context.getResources().getString(R.string.share_des)).append(" ").toString();
		String app_name = "\""+context.getResources().getString(R.string.sd_cd) +"\" ";
		String find = " "+context.getResources().getString(R.string.share_des1);
		String lin = " "+context.getResources().getString(R.string.App_link)+" : ";
		emailIntent .putExtra(Intent.EXTRA_SUBJECT,context.getResources().getString(R.string.tit_shr)+" "+context.getResources().getString(R.string.tit_shr1));
        emailIntent .putExtra(Intent.EXTRA_TEXT, pri+app_name+find+lin +"http://market.android.com/search?q=com.drarelor.ver_1");
         
		context.startActivity(Intent.createChooser(emailIntent,context.getResources().getString(R.string.share_via)));

	}
	/**
	 * Starts a send intent directly, without a chooser, with one recipient and an empty body. The
	 * subject is the e-mail subject label followed by the app name. If no activity handles the
	 * intent, startActivity throws ActivityNotFoundException.
	 */
	public void feed_back(final Context context)
	{   

		Intent emailIntent  = new Intent(android.content.Intent.ACTION_SEND);
		String[] recipients = {"support@apps.example"};
		emailIntent .putExtra(Intent.EXTRA_EMAIL, recipients);
		String title = new StringBuilder(context.getResources().getString(R.string.lab_email_subject)).append(" ").append(context.getResources().getString(R.string.app_name)).toString();
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		context.startActivity(emailIntent); 
	}
	/**
	 * Same flow as feed_back, but the recipients come from aEmailList. The subject is the
	 * translation title followed by the app name in parentheses.
	 */
	public void trans_lang(final Context context)
	{   

		Intent emailIntent  = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent .putExtra(Intent.EXTRA_EMAIL, aEmailList );
		String title = new StringBuilder(context.getResources().getString(R.string.tit_trans_app)).append(" ( ").append(context.getResources().getString(R.string.app_name)).append(" ) ").toString();

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		context.startActivity(emailIntent); 
	}
	/**
	 * Shows a two-button dialog in which only the positive button goes on to feed_back; the other
	 * just dismisses.
	 */
	public void REPORT_us(final Context context)
	{ 
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources().getString(R.string.lab_FEEDBACK));
		// Setting Dialog Message
		alertDialog.setMessage(context.getResources().getString(R.string.lab_FEEDBACK_desc));
		alertDialog.setIcon(R.drawable.ic_rate);

		// On pressing the positive button: open the feedback e-mail
		alertDialog.setPositiveButton(new StringBuilder(context.getResources().getString(R.string.lab_rate1)).append("!!").toString(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				feed_back(context);
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton(context.getResources().getString(R.string.lab_FEEDBACK_email), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();  
	}
	/**
	 * Shows the rating dialog. The store page is opened before rate_set_count runs, so if
	 * startActivity throws, the counter is not incremented.
	 */
	public void rateus(final Context context)
	{ 
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources().getString(R.string.lab_rate));

		// Setting Dialog Message
		alertDialog.setMessage(context.getResources().getString(R.string.rate_details));
		alertDialog.setIcon(R.drawable.ic_rate);

		// On pressing the positive button: open the market page
		alertDialog.setPositiveButton(new StringBuilder(context.getResources().getString(R.string.lab_rate1)).append("!!").toString(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{ 
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.drarelor.ver_1&hl=en"))); 
				rate_set_count();

			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton(context.getResources().getString(R.string.lab_later), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();  
	}
	/**
	 * Synchronized so concurrent first calls create only one object. Only the application context
	 * is kept, and the context passed on later calls is ignored.
	 */
	public static synchronized data getInstance(Context context) {
		if (instance == null) {
			instance = new data(context.getApplicationContext());
		} 
		return instance;
	}

}
