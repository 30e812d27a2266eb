/*
 * Lets the user pick one of up to three preview layouts for the selected contacts and then exports
 * them in the format that dataHelper.get_sms_type() names: 0 shares plain text, 1 writes a text
 * file, 2 writes a CSV file, 3 hands off to a PDF activity, and 4 may write the text buffer. Three
 * WebViews in a ViewAnimator show bundled asset pages as previews, and the displayed child becomes
 * the converter type. The action button runs check_file_name, which may ask to replace or rename,
 * and then final_onclick. That call either starts another activity or runs BackgroundAsyncTask.
 * The task walks a contacts cursor, matches rows against the positions in list, and has
 * value_change format each one into the shared total buffer or the shared CSV writer, which
 * onPostExecute then finishes.
 */
package com.drarelor.ver_1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvMapWriter;
import org.supercsv.io.ICsvMapWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * All export state lives in fields of the activity, so BackgroundAsyncTask and its value_change
 * read and write total, list, mapWriter, diff and the label strings directly rather than through
 * parameters.
 */
public class text_file_selection extends SherlockActivity {

    
    private WebView screen1;
    private WebView screen2;
    private WebView screen3;
    /**
     * Holds the index of the ViewAnimator child shown after the last toggle.
     */
    private int image = 1;
    CharSequence msg = null;
    private Context context = this;
    final Activity activity = this;
    int  start = 0, end = 0;
    /**
     * Holds the selected contacts as cursor positions written as decimal strings. init fills it,
     * and the range chooser may narrow it to a block of up to 500 entries.
     */
    private List<String> list = new ArrayList<String>();
    int loading_limit = 100;
    private static final String[] columns = {"address", 
    	 "person","date", "body", "type"};
    /**
     * A fresh map is built for each CSV row. Its keys are the localized header labels, so it must
     * use the same strings as header.
     */
    private Map<String, Object> data;
    List <String[]> values = new ArrayList<String[]>();
    data dataHelper;
    AlertDialog levelDialog = null;
    ICsvMapWriter mapWriter = null;
    /**
     * The number of entries to export in the share-text path. For type 0 it becomes the progress
     * maximum, because list may have been cut down to one 500-entry block.
     */
    int diff = 0;
    /**
     * Used only for type 4, where the toggle moves back and forth between two children instead of
     * cycling through all three.
     */
    Boolean two_models = true;
    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private Bundle getdata;
    int  width = 0, height = 0;
    String id = "", icon="", name="", num ="";
    private Cursor cur = null;
    private ViewAnimator animation;
    
    /**
     * The phone rows are queried per contact through this URI. PNUM and PHONETYPE are the generic
     * data1 and data2 columns, which hold the number and its type code for phone rows.
     */
    private static final Uri PURI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static final String ID = "_id";
    private static final String DNAME = "display_name";
    private static final String HPN = "has_phone_number";
    private static final String CID = "contact_id";
    private static final String PNUM = "data1";
    private static final String PHONETYPE = "data2";
    private static final String Dphoto = "photo_id";
    /**
     * header fixes the CSV column order, and every row is written against it. sub_values is
     * scratch space shared by the *_2 formatters.
     */
    String [] header, sub_values;
    
    public String [] values1;
    Cursor cu, cursor1, cursor2, pCur;
    private boolean mShowInvisible;
    private ContentResolver cr;
    private String s_sort;
    contacts_formater arr;
    /**
     * Holds one cell processor per header column. Both arrays must have the same length when
     * CsvMapWriter writes a row.
     */
    CellProcessor[] processors1;
    /**
     * These labels are loaded once in onCreate. They serve as the CSV column names, as the map
     * keys, and as the text of the CSV label row.
     */
    String lab_sno, iab_name, iab_nic, lab_phone;
    String lab_email, iab_org, lab_add, iab_IMs;
    String iab_int, lab_note, lab_web;
    FrameLayout FrameLayout_selectall, FrameLayout_setting ;
	/**
	 * The text buffer that value_change fills. It is sent as the share text for type 0 or flushed
	 * to disk by write_file, which replaces it with an empty builder after each successful write.
	 */
	StringBuilder total ;
	String  selection;
	Uri uri;
	String sortOrder;
	TextView app_action;
	private ht_type typeHelper = new ht_type();
	
    /**
     * The menu is inflated only for type 3. Its menu_ok item opens the PDF settings screen, and
     * the other types get an empty action bar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	if (dataHelper.get_sms_type() == 3){
    		MenuInflater b = getSupportMenuInflater();
    		b.inflate(R.menu.e_f, menu);
    	}
		return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            // The theme is set before setContentView so the layout inflates with it.
            setTheme(R.style.YOURTHEME);
            // Any exception during setup, including a missing view or an out-of-range title index,
            // ends up in the catch at the bottom and is shown as a toast.
            try{
	            setContentView(R.layout.select_textfile);
	            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	            getSupportActionBar().setDisplayShowHomeEnabled(false);
        		getSupportActionBar().setSubtitle("");
	            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	            EasyTracker.getInstance().setContext(context);
	            // This assigns the tracker field that final_onclick uses for its event. A click
	            // that arrives before this line has run would find it null.
	            tracker = EasyTracker.getTracker();
	            
            	dataHelper = new data(text_file_selection.this);
            	Calendar c = Calendar.getInstance();
            	// Calendar.MONTH counts from zero, so 1 is added to get the usual month number.
            	// The fields are joined with underscores and are not zero-padded.
            	int month = c.get(Calendar.MONTH) + 1;
            	String sDate = getResources().getString(R.string.file_SMS) + "_" +
            	c.get(Calendar.YEAR) + "_" + month + "_" +
            	c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.HOUR_OF_DAY) + "_" + 
            	c.get(Calendar.MINUTE) ;
	        	
	            FrameLayout_setting = (FrameLayout)findViewById(R.id.FrameLayout_setting);
	            FrameLayout_selectall = (FrameLayout)findViewById(R.id.FrameLayout_selectall);
	            cr = getContentResolver();
	            uri = ContactsContract.Contacts.CONTENT_URI;
	            
	    	    projection = new String[] {
	    	            ContactsContract.Contacts._ID,
	    	            ContactsContract.Contacts.DISPLAY_NAME
	    	    };
	    	    // mShowInvisible is never set in this class, so it stays false and the selection
	    	    // reads IN_VISIBLE_GROUP = '1'. The export query reuses this selection.
	    	    selection =  ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '"
	    	            + (mShowInvisible ? "0" : "1") + "'";
	    	    arr = new contacts_formater(this);
		        processors1 = getProcessors();
		        
	            lab_sno = context.getResources().getString(R.string.lab_sno); 
	            iab_name = context.getResources().getString(R.string.iab_name); 
	            iab_nic = context.getResources().getString(R.string.iab_nic); 
	            lab_phone = context.getResources().getString(R.string.lab_phone); 
	            lab_email = context.getResources().getString(R.string.lab_email); 
	            lab_add = context.getResources().getString(R.string.lab_add); 
	            lab_web = context.getResources().getString(R.string.lab_web); 
	            lab_note = context.getResources().getString(R.string.lab_note); 
	            iab_int = context.getResources().getString(R.string.iab_int); 
	            iab_org = context.getResources().getString(R.string.iab_org); 
	            iab_IMs = context.getResources().getString(R.string.iab_IMs);
	            header = new String [] { 
		            lab_sno, iab_name, iab_nic,  lab_phone, 
		            lab_email, iab_org,  lab_add, 
		            iab_IMs, iab_int, lab_note, lab_web };
	            
	            // The extension is chosen by export type. Type 0 gets no file name because it
	            // shares text instead of writing a file.
	            if (dataHelper.get_sms_type() == 1){
		        	 dataHelper.set_file_name(sDate + ".txt");
		        }else if (dataHelper.get_sms_type() == 2){
		        	dataHelper.set_file_name(sDate + ".csv");
		        	// The preview switch is hidden for CSV.
		        	FrameLayout_setting.setVisibility(View.INVISIBLE); 
		        }else if (dataHelper.get_sms_type() == 4){
		        	dataHelper.set_file_name(sDate + ".pdf");
		        }else if (dataHelper.get_sms_type() == 3){
		        	dataHelper.set_file_name(sDate + ".pdf");
		        }
               
	            String[] title = getResources().getStringArray(R.array.sms_features_options);
	            
	            // The export type is used as an index into the title array, so the array needs at
	            // least five entries for types 0 to 4.
	            setTitle(title[dataHelper.get_sms_type()]);
	            final float density = getResources().getDisplayMetrics().density;
	    		WindowManager wm = getWindowManager();
 	 	       Display display = wm.getDefaultDisplay();
 	 	       width = display.getWidth();
 	 	       // Converts the pixel width to density-independent units, for example 720 px at
 	 	       // density 2.0 gives 360.
 	 	       width = Math.round((float) width / density);
	     		getSupportActionBar().setSubtitle(getResources().getString(R.string.file_Preview) + "  1");
	     		
	            animation = (ViewAnimator) findViewById(R.id.viewAnimator);
	            
	            Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
	            Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

	            animation.setInAnimation(in);
	            animation.setOutAnimation(out);
	            
	            screen1 = (WebView) findViewById(R.id.screen1);
	            screen2 = (WebView) findViewById(R.id.screen2);
	            screen3 = (WebView) findViewById(R.id.screen3);
	            app_action = (TextView) findViewById(R.id.app_action);
	            
	            // The first preview loads right away. The other two are set up by ManageViews
	            // after onCreate returns.
	            screen1.loadUrl(file1());
	            screen1.setVerticalScrollBarEnabled(false);
	            WebSettings webSettings = screen1.getSettings();
	            webSettings.setJavaScriptEnabled(true);
	            webSettings.setSupportZoom(true);
	            webSettings.setBuiltInZoomControls(true);
	            webSettings.setLoadWithOverviewMode(true);
	            webSettings.setUseWideViewPort(true);
	            screen1.setWebViewClient(new BasicWebViewClient());
	            // The task does nothing in the background. Its onPostExecute runs later on the UI
	            // thread, which delays the loading of the second and third previews.
	            new ManageViews().execute();
	            
	            // For type 4 the toggle alternates: showPrevious goes from child 0 to child 2, and
	            // showNext returns to child 0. For other types showPrevious wraps around through
	            // all three children.
	            FrameLayout_setting.setOnClickListener(new View.OnClickListener()  {
	            public void onClick(View v) { 
	            	if (dataHelper.get_sms_type() == 4){
	            		if (two_models){
	            			two_models = false;
	            			animation.showPrevious();
	            		}else{
	            			two_models = true;
	            			animation.showNext();
	            		}
	            	}
	            	else
	            		animation.showPrevious();
	            	
	            	// Starting from child 0, showPrevious shows child 2, then child 1, then child
	            	// 0 again. Labelling child 2 as 2 and child 1 as 3 makes the subtitle count 1,
	            	// 2, 3 in the order the user sees.
	            	image = animation.getDisplayedChild();
	    	     	switch(image){
	    	     	case 0:
	    	     		getSupportActionBar().setSubtitle(getResources().getString(R.string.file_Preview) + "  1");
	    	     		break;
	    	     	case 1:
	    	     		getSupportActionBar().setSubtitle(getResources().getString(R.string.file_Preview) + "  3");
	    	     		break;
	    	     	case 2:
	    	     		getSupportActionBar().setSubtitle(getResources().getString(R.string.file_Preview) + "  2");
	    	     		break;
	    	     	}
	            }   
	          });
	            
	           // This frame opens the file-name dialog. It only stores the new name and does not
	           // start an export.
	           FrameLayout_selectall.setOnClickListener(new View.OnClickListener()  {
	           public void onClick(View v) { 
	        	   alert();
	           }   
	         });
	           
	           // check_file_name returns as soon as any dialog is shown, so the converter type is
	           // stored again here after it returns. The value is the same child index it stored
	           // at its start.
	           app_action.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View arg0) {		
    					check_file_name();
    				dataHelper.set_converter_type(String.valueOf(animation.getDisplayedChild()));
    			}
    			
    			// Stores the shown child as the converter type, then checks whether the export
    			// file already exists on the storage path from cmn_data. If it does, the user
    			// chooses between replacing and renaming. Otherwise the code goes straight to
    			// final_onclick(false). It always returns false.
    			public boolean check_file_name(){
    				dataHelper.set_converter_type(String.valueOf(animation.getDisplayedChild()));
  	    	          // Type 0 writes no file, so there is nothing to check for a name clash.
  	    	          if (dataHelper.get_sms_type() != 0){
    	    	          File log = new File(new cmn_data(context).get_sd(context), dataHelper.get_file_name());
    	    	      	if (log.exists()) {
    	    	      		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    	    	      		// set dialog message
    	    	      		alertDialogBuilder
    	    	              .setMessage(
    	    	              		dataHelper.get_file_name() + " " + getResources().getString(R.string.file_exit_desc))
    	    	              		.setCancelable(false)
    	    	              		.setPositiveButton(getResources().getString(R.string.file_exit_replace),new DialogInterface.OnClickListener() {
    	    	              			// Passing true makes final_onclick skip its own existence
    	    	              			// check and overwrite the file.
    	    	              			public void onClick(DialogInterface dialog,int id) {
    	    	              				final_onclick(true);
    	    	              			}
    	    	              		})
    	    	              		.setNegativeButton(getResources().getString(R.string.file_exit_rename),new DialogInterface.OnClickListener() {
    	    	              			// Rename opens a second dialog prefilled with the current
    	    	              			// name. Its OK button stores the trimmed text and calls
    	    	              			// final_onclick(false), which checks the new name again.
    	    	              			public void onClick(DialogInterface dialog,int id) {
    	    	              				AlertDialog.Builder alert = new AlertDialog.Builder(text_file_selection.this);
    	    	      	            	  alert.setMessage(getResources().getString(R.string.file_name));
    	    	      	            	  // Set an EditText view to get user input 
    	    	      	            	  final EditText input = new EditText(text_file_selection.this);
    	    	      	            	  alert.setView(input);
    	    	      	            	  input.setText(dataHelper.get_file_name());
    	    	      	            	  alert.setPositiveButton(getResources().getString(R.string.file_ok), new DialogInterface.OnClickListener() {
    	    	      	            		  
    	    	      	            	  public void onClick(DialogInterface dialog, int whichButton) {
    	    	      	            		  String value = input.getText().toString().trim();
    	    	      	            		  dataHelper.set_file_name(value);
    	    	      	            		final_onclick(false);
    	    	      	            	  
    	    	      	            	  }});
    	    	      	            	  alert.setNegativeButton(getResources().getString(R.string.file_Cancel), new DialogInterface.OnClickListener() {
    	    	      	            		  public void onClick(DialogInterface dialog, int whichButton) {
    	    	      	            			  dialog.cancel();
    	    	      	            		  }
    	    	      	            	  });
    	    	      	            	  alert.show();
    	    	              				// Closes the replace-or-rename dialog once the rename
    	    	              				// dialog is on screen.
    	    	              				dialog.cancel();
    	    	              			}
    	    	              		});
    	    	      		AlertDialog alertDialog = alertDialogBuilder.create();
    	    	      		 

    	    	              // show it
    	    	      		alertDialog.show();
    	    	      	}else
    	    	      		final_onclick(false);
    	    	      	}else
    	    	      		final_onclick(false);
    	    	          return false;
    			}
    			
    			// replace is true when the user chose to replace. Without it, a name that still exists
    			// goes back through check_file_name, so renaming to another existing name asks
    			// again.
    			public void final_onclick(boolean replace){
    				// File-producing types recheck existence here. Type 0 goes to the branch that
    				// prepares the share text.
    				if (dataHelper.get_sms_type() != 0){
    					File log = new File(new cmn_data(context).get_sd(context), dataHelper.get_file_name());
		    	      	if (log.exists() && replace == false) {
		    	      		check_file_name();
		    	      	} else{
    	    				tracker.trackEvent("Select model file", 
                     	            "SMS ", 
                     	            "", 
                     	            0L);
                    		// Type 3 builds no file in this activity. It passes the PDF settings
                    		// and a dash-joined string of child index, 7 and file name, for
                    		// example "2-7-name.pdf", to the PDF activity.
                    		if (dataHelper.get_sms_type() == 3 ){
                		    	dataHelper.get_converter_type();
                		        Intent intents = new Intent();
                		        intents.putExtra("from", "pdf_type_1");
                		        intents.putExtra("setting", new c_cre_pd().getValues());
                		        intents.putExtra("s", "" + animation.getDisplayedChild() + "-" + 7 + "-" + dataHelper.get_file_name());
                		        intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.create_pdf_file");
                		        startActivity(intents);
                		        
                		    }else
                		    	mTask  = new BackgroundAsyncTask().execute();	
		    	      	}
                    }else{
                    	// For the share-text path, selections of more than 500 entries must be
                    	// narrowed to one 500-entry block before the task runs. When features is
                    	// 4, the whole list goes through.
                    	if (dataHelper.get_features() != 4){
	    					// init appends the saved ids, and the "select all" positions when they
	    					// apply, to list, then returns its size.
	    					if (init() > 500){
	    						Toast.makeText(getApplicationContext(), 
	    			   			     getResources().getString(R.string.share_text),
	    			   				   Toast.LENGTH_LONG
	    						 ).show();
	    						
	    						// For example, 1230 selected entries give three choices: "0 -
	    						// 500", "500 - 1000" and "1000 - 1230".
	    						final CharSequence[] items = getdividedlist(list.size());
	    				 		AlertDialog.Builder builder = new AlertDialog.Builder(text_file_selection.this);
	    				 		
	    					    // The preselected radio item comes from get_sort_sms, the same
	    					    // value that picks the sort direction in the task.
	    					    builder.setSingleChoiceItems(items, dataHelper.get_sort_sms(), new DialogInterface.OnClickListener() {
	    					    	public void onClick(DialogInterface dialog, int item) {
	    					    	    
	    						    	// Choosing item 2 of 1230 entries gives sub = 1000 and
	    						    	// sub1 = 1500. sub1 is then clipped to 1230, leaving 230
	    						    	// entries.
	    						    	int sub = item * 500;
	    						    	int sub1 = sub +  500;
	    						    	
	    						    	if (sub1 > list.size())
	    						    		sub1 = list.size();

	    						    	// subList returns a view over the old list, so list now
	    						    	// covers only the chosen block.
	    						    	list = list.subList(sub, sub1 );
	    						    	diff = list.size();
	    						    	// The chooser is dismissed before the task starts, so its
	    						    	// progress dialog is the only one on screen.
	    						    	levelDialog.dismiss();
	    						    	mTask  = new BackgroundAsyncTask().execute();	
	    					    	}
	    					    });
	    					 levelDialog = builder.create();
	    					 levelDialog.show();
	    					}else{
	    						diff = list.size();
	    						mTask  = new BackgroundAsyncTask().execute();	
	    					}
	    				}else{
	    					diff = list.size();
	    					mTask  = new BackgroundAsyncTask().execute();	
	    				}
    				}
    			}
    			
	    		// Splits the selection into ranges of 500 entries for the chooser
	    		private CharSequence[] getdividedlist(int size){
	    			CharSequence[] j;
	    			if (size > 500){
	    				int coun =  size/500;
	    				if (size % 500 != 0)
	    					coun = coun + 1;
	    				j = new String[coun];
	    				for (int i=0; i<coun; i++){
	    					int k = i*500;
	    					int m = k + 500;
	    					if (m > size){ m = size;}
	    					String h = k + " - "  +  m;
	    					j[i] = h;
	    				}
	    				return j;
	    			}else{
	    				String h = 0 + " - "  +  size;
	    				j = new String[] {h};
	    				return j;
	    			}
	    		}
    			});
            }catch (Exception e) 
        	{
 	     		// Any setup failure shows the exception text as a short toast, and the activity
 	     		// stays open.
 	     		Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
 	     	}
    }
    /**
     * Home closes the screen. menu_ok opens the PDF settings activity with the same "setting" and
     * "s" extras as the type 3 export, but without the "from" extra.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
           switch (item.getItemId()) {
           
                     case android.R.id.home:
                            finish();                           
                            break;
                	case R.id.menu_ok: 
                		Intent intents = new Intent();
                		intents.putExtra("setting", new c_cre_pd().getValues());
                		intents.putExtra("s", "" + animation.getDisplayedChild() + "-" + 7 + "-" + dataHelper.get_file_name());
      				 	intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.pdf_type1_setting");
      				 	startActivity(intents);
      				 	break;
                     default:
                            return super.onOptionsItemSelected(item);
           }
           return true;
    }
    
    private String file1(){
		   String url = "file:///android_asset/";
		   switch(dataHelper.get_sms_type()){
		   case 0:
			   url = url + getResources().getString(R.string.Text_file_1_name);
			   break;
		   case 1:
			   url = url + getResources().getString(R.string.Text_file_1_name);
			   break;
		   case 2:
			   url = url + getResources().getString(R.string.Csv_file_1_name);
			   break;
		   case 3:
			   url = url + getResources().getString(R.string.pdf_file_1_name);
			   break;
		   case 4:
			   url = url + getResources().getString(R.string.html_file_1_name);
			   break;
		   }
  		  return url;
  	}
    
    /**
     * Third preview. CSV and HTML have only one asset, so they reuse the first one here.
     */
    private String file3(){
		   String url = "file:///android_asset/";
		   switch(dataHelper.get_sms_type()){
		   case 0:
			   url = url + getResources().getString(R.string.Text_file_3_name);
			   break;
		   case 1:
			   url = url + getResources().getString(R.string.Text_file_3_name);
			   break;
		   case 2:
			   url = url + getResources().getString(R.string.Csv_file_1_name);
			   break;
		   case 3:
			   url = url + getResources().getString(R.string.pdf_file_3_name);
			   break;
		   case 4:
			   url = url + getResources().getString(R.string.html_file_1_name);
			   break;
		   }
   		  return url;
   	}
    
    /**
     * Second preview. The asset names follow the same per-type choice as file1 and file3.
     */
    private String file2(){
		   String url = "file:///android_asset/";
		   switch(dataHelper.get_sms_type()){
		   case 0:
			   url = url + getResources().getString(R.string.Text_file_2_name);
			   break;
		   case 1:
			   url = url + getResources().getString(R.string.Text_file_2_name);
			   break;
		   case 2:
			   url = url + getResources().getString(R.string.Csv_file_1_name);
			   break;
		   case 3:
			   url = url + getResources().getString(R.string.pdf_file_2_name);
			   break;
		   case 4:
			   url = url + getResources().getString(R.string.html_file_1_name);
			   break;
		   }
 		  return url;
 	}
    

    
	/**
	 * Changes the stored file name without exporting. The trimmed text is saved as typed, so an
	 * empty entry is stored as an empty name.
	 */
	private void alert(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
 	  alert.setMessage(getResources().getString(R.string.file_name));
 	  // Set an EditText view to get user input 
 	  final EditText input = new EditText(this);
 	  alert.setView(input);
 	  input.setText(dataHelper.get_file_name());
 	  alert.setPositiveButton(getResources().getString(R.string.file_ok), new DialogInterface.OnClickListener() { 
 	  public void onClick(DialogInterface dialog, int whichButton) {
 		  String value = input.getText().toString().trim();
 		  dataHelper.set_file_name(value);
 	  }});
 	  alert.setNegativeButton(getResources().getString(R.string.file_Cancel), new DialogInterface.OnClickListener() {
 		  public void onClick(DialogInterface dialog, int whichButton) {
 			  dialog.cancel();
 		  }
 	  });
 	  alert.show();
	}
	
	/**
	 * By the time onPostExecute runs, onCreate has finished and the first preview has started
	 * loading. Failures are only logged, so a view that cannot be set up stays blank without
	 * stopping the activity.
	 */
	private class ManageViews extends AsyncTask<Void, Void, Void> {
		@Override
	    protected Void doInBackground(Void... params) {
			return null;
		}

		// The preview WebViews are set up here, on the UI thread, as WebView requires.
		@Override
	    protected void onPostExecute(Void result) {
			try{
            screen2 = (WebView) findViewById(R.id.screen2);
            screen2.loadUrl(file2());
            screen2.setVerticalScrollBarEnabled(false);
            screen2.setWebViewClient(new BasicWebViewClient());
            WebSettings webSettingss  = screen2.getSettings();
            webSettingss.setJavaScriptEnabled(true);
            webSettingss.setSupportZoom(true);
            webSettingss.setBuiltInZoomControls(true);
            webSettingss.setLoadWithOverviewMode(true);
            webSettingss.setUseWideViewPort(true);

            screen3 = (WebView) findViewById(R.id.screen3);
            screen3.loadUrl(file3());
            screen3.setVerticalScrollBarEnabled(false);
            screen3.setWebViewClient(new BasicWebViewClient());
            WebSettings webSettingsss  = screen3.getSettings();
            webSettingsss.setJavaScriptEnabled(true);
            webSettingsss.setSupportZoom(true);
            webSettingsss.setBuiltInZoomControls(true);
            webSettingsss.setLoadWithOverviewMode(true);
            webSettingsss.setUseWideViewPort(true);
            	}catch(IndexOutOfBoundsException e){
				 Log.e("439 ", String.valueOf(e));
				 }catch(NullPointerException e){
					 Log.e("442 ", String.valueOf(e)); 
				 }catch(IllegalStateException e) {
					 e.printStackTrace(); 
					 Log.e("445 ", String.valueOf(e));
				 }
				catch (Throwable e) {
					Log.e("449 ", String.valueOf(e));
            }
	    	}
	}
	  
    

       /**
        * Finishes directly without running any other back handling.
        */
       @Override
       public void onBackPressed()

       {
               finish();
       }
       
       
       /**
        * Builds the progress dialog text. Type 0 has no file, so only the file-based types add the
        * file name on a second line.
        */
       public String display(){
    	   if (dataHelper.get_sms_type() == 0){
    		   return getResources().getString(R.string.file_progess) + "...";
    	   }else{
    		   return getResources().getString(R.string.file_progess) + "..." + "\n" + dataHelper.get_file_name();
    	   }
       }
       
       @Override
       @Deprecated
	protected Dialog onCreateDialog(int id) { 
           switch (id) {
           case 100:
        		// The maximum is the selection size. For type 0 it is replaced by diff, the size
        		// of the block actually exported.
        		max = init();
        		if (dataHelper.get_sms_type() == 0)
        			max = diff;	   
               SpannableStringBuilder ssBuilder = new SpannableStringBuilder(display());
               final StyleSpan span = new StyleSpan(Typeface.ITALIC);
               // Both spans cover the whole message, making it 80% of normal size and italic. Each
               // display() call rebuilds the same string, so the lengths match.
               ssBuilder.setSpan(new RelativeSizeSpan(0.8f), 0, display().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               ssBuilder.setSpan(span, 0, display().length() , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
               mProgressDialog = new ProgressDialog(this);
               // Set progressbar message
               mProgressDialog.setMessage(ssBuilder);
               mProgressDialog.setIndeterminate(false);
               mProgressDialog.setMax(max);
               mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
               // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
               mProgressDialog.setCancelable(false);
               mProgressDialog.show();
               return mProgressDialog;
           default:
               return null;
           }
       }
       private Tracker tracker;
       /**
        * This is static, so it is shared by every instance of the activity.
        */
       static int max = 0;

   	/**
   	 * Returning true after loading the URL keeps link navigation inside the same preview WebView.
   	 */
   	private class BasicWebViewClient extends WebViewClient {
   	    @Override
   	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
   	        view.loadUrl(url);
   	        return true;
   	    }



   	    @Override
   	    public void onPageFinished(WebView view, String url) {

   	    }

   	    @Override
   	    public void onLoadResource(WebView view, String url) {

   	    }
   	}
   	/**
   	 * onPreExecute resets total and shows the progress dialog. doInBackground reads the contacts
   	 * and feeds each match to value_change. onPostExecute then finishes the output for the export
   	 * type and closes the dialog.
   	 */
   	public class BackgroundAsyncTask extends AsyncTask<Integer, Integer, Boolean>
	{
	     @Override
	     protected void onPostExecute(Boolean result)
	     {
	    		 // A failed read ends here, so no partial export is shared or opened.
	    		 if (!result) {
	    			 mProgressDialog.dismiss();
	    			 Toast.makeText(getApplicationContext(), getResources().getString(R.string.export_failed),
	    					 Toast.LENGTH_SHORT).show();
	    			 return;
	    		 }
	    		 // At this point the text file holds everything up to the last multiple of 100,
	    		 // and the rest is still in total. Type 1 appends that rest and opens the file
	    		 // manager.
	    		 switch(dataHelper.get_sms_type()){
	    		 case 0:
		    		    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		    			intent.setType("text/plain");
		    			// NEW_DOCUMENT lets the share target open as its own task in recents.
		    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);	
		    			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");
		    			intent.putExtra(android.content.Intent.EXTRA_TEXT, total.toString());
		    			context.startActivity(intent);
	    			break;
	    		case 1:
	    			if (list.size() > 100)
	    				write_file(true, 10);
	    			else
	    				write_file(true, 10);
	    			break;
	    		case 2:
		     	    // Closing the CSV writer flushes its buffered rows to disk. The file manager
		     	    // opens in finally, so it starts even when close throws.
		     	    try {
						if (mapWriter != null)
							mapWriter.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}finally{
						 Intent intents = new Intent();
						 intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.file_manager");
						 context.startActivity(intents);
					}
	    			break;
	    		case 3:
	    			 Intent intents = new Intent();
        		 	 intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.file_manager");
        		 	 context.startActivity(intents);
	    			 break;
	    		// No value_change branch handles type 4, so this writes whatever total holds,
	    		// which may be empty.
	    		case 4:
        			if (dataHelper.get_features() != 4)
        				write_file(true, 10);
	     			break;
	    		}
	    		// The dialog is checked before dismissing because the export may already have
	    		// hidden it.
	    		if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
         	 	}
	    		super.onPostExecute(result);
	     }
	    	 /**
	    	  * Progress goes through publishProgress so that onProgressUpdate moves the bar on the
	    	  * UI thread.
	    	  */
	    	 public void doProgress(int value){
	            publishProgress(value);
	        }
	    	 
	     @Override
	     protected void onPreExecute()
	     {
	    	 // Each run starts with an empty buffer that has room for 2000 characters.
	    	 total  = new StringBuilder(2000);
	    	 showDialog(100);
	    	 super.onPreExecute();
	     }
	     @Override
	     protected Boolean doInBackground(Integer... params)
	     {
	    	 // A sort value of 0 gives ascending localized order by name, and any other value
	    	 // gives descending order. This order defines the cursor positions that list refers
	    	 // to.
	    	 if (dataHelper.get_sort_sms() == 0)
	         	sortOrder = "display_name COLLATE LOCALIZED ASC";
	         else
	         	sortOrder = "display_name COLLATE LOCALIZED Desc";
	    	 
	    	 // k counts exported entries. It is both the index into list and the serial number
	    	 // passed to the formatters.
	    	 int k  = 0;
	    	 int list_count = 0;
	    	 try{
	    	 // The query uses the contacts uri and the visible-group selection set in onCreate. A
	    	 // failure anywhere in the loop is caught below, and the task's false result tells
	    	 // onPostExecute that the export failed.
	    	 cu = managedQuery(uri, null, selection, selectionArgs, sortOrder);
	    	 get_contacts get =  new get_contacts(text_file_selection.this);
	    	    // The cursor starts before the first row, so the first pass sees position -1,
	    	    // which matches no entry. Each moveToNext then checks rows 0 to count−1.
	    	    if (cu.getCount() > 0) {
	    	    	
	    	    	list_count = list.size();
		    	 	do {
		    	 		// Only rows whose cursor position is the next selected entry are exported
		    	    	if (list_count >= k +1 )
		    	    		if (cu.getPosition() == Integer.valueOf(list.get(k))){
		    	    			
		    	    			 // Progress is reported as the zero-based count of entries
		    	    			 // exported so far.
		    	    			 this.doProgress(k);
		    	    			values = new ArrayList<String[]>();
		    	    						id = cu.getString(cu.getColumnIndex(ContactsContract.Contacts._ID));
		    	    			        	name = cu.getString(cu.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		    	    			        	icon = cu.getString(cu.getColumnIndex(Dphoto));

		    	    			        	String  def[]; 
		    	    			        	
		    	    			            // has_phone_number is read as a string and parsed to
		    	    			            // an int. Only contacts with a value above 0 get a
		    	    			            // phone query.
		    	    			            if (Integer.parseInt(cu.getString(cu.getColumnIndex(HPN))) > 0)
		    	    			            {
		    	    			                pCur = cr.query(PURI, null, CID + " = ?", new String[]{id}, null);
		    	    			                // Each phone row fills two slots, its type code and
		    	    			                // then its number. For example, two phones give
		    	    			                // [type, number, type, number].
		    	    			                def = new String[pCur.getCount() * 2];
		    	    			                int c_phone = -1;
		    	    			                while (pCur.moveToNext()){
		    	    			                	c_phone = c_phone + 1;
		    	    			                	def[c_phone] = (pCur.getString(pCur.getColumnIndex(PHONETYPE)));
		    	    			                	c_phone = c_phone + 1;
		    	    		                		def[c_phone] = (pCur.getString(pCur.getColumnIndex(PNUM)));
		    	    			                }
		    	    			                pCur.close();
		    	    			            }else{
		    	    			            	def = new String[] {};
		    	    			            }
		    	    			   
		    	    			    // The order here is fixed: index 0 is nickname, 1 phones, 2
		    	    			    // email, 3 organisation, 4 postal, 5 IM, 6 internet call, 7
		    	    			    // notes and 8 website. The CSV branch reads the lists back by
		    	    			    // these indexes.
		    	    			    values.add(get.getNickname(id));
		    	    			    values.add(def);
		    	    			    values.add(get.get_email(id));
		    	    				values.add(get.getOrganization(id));
		    	    				values.add(get.getPostalAddress(id));
		    	    				values.add(get.getIM(id));
		    	    				values.add(get.get_internet_call(id));
		    	    				values.add(get.getNotes(id));				
		    	    				values.add(get.getWebsite(id));
		    	    				
		    	    				value_change(values, name, icon, k);
		    	    				k = k +1;
		    	        }
		    	    	
		    	 	}while (cu.moveToNext());
		    	 }
	    		} catch (Throwable e) {
	    			return false;
	    		}
	    	return true;
   		
	     }
	     /**
	      * Adds one contact to the export for the current type. Types 0 and 1 append formatted
	      * text to total, and type 2 writes CSV rows through mapWriter.
	      */
	     private synchronized void value_change(List<String[]> values, String name, String icon, int k) {
	    	 
	    	  switch(dataHelper.get_sms_type()){
	    	  case 0:
	    		  // The converter type is the displayed preview child. Child 0 uses type_2
	    		  // followed by one newline, child 1 uses type_3, and child 2 uses type_1, each
	    		  // followed by a blank line.
	    		  switch(dataHelper.get_converter_type()){
		    	  case 0: 
		    		  	total.append(new contacts_formater(text_file_selection.this).type_2(values, name, k) + "\n");
	    			   break;
		    	  	case 1:total.append(new contacts_formater(text_file_selection.this).type_3(values, name, k) + "\n\n");
	    			   break;
		    	  	case 2:total.append(new contacts_formater(text_file_selection.this).type_1(values, name, k)+ "\n\n");
	    			   break;
	    		  }
	    		 break;
	    	  case 1:
					  // Type 1 writes the file in chunks. With 250 entries, k=0 writes entry 0
					  // with truncation, k=100 appends entries 1–100, k=200 appends 101–200, and
					  // onPostExecute appends 201–249.
					  if (k == 0){
		    			  switch(dataHelper.get_converter_type()){
		    	    	  case 0: total.append(new contacts_formater(text_file_selection.this).type_2(values, name, k) + "\n");
		    	    	  		break;
		    	    	  case 1: total.append(new contacts_formater(text_file_selection.this).type_3(values, name, k) + "\n\n");
		    	    	  		break;
		    	    	  case 2: total.append(new contacts_formater(text_file_selection.this).type_1(values, name, k) + "\n\n");
		    	    			break;
		    	    	  }
			    		  	// Mode 1 truncates, so an existing file with the same name is replaced
			    		  	// by this first chunk.
			    		  	write_file(false, 1);
					  }else if (k%100 == 0){
		    				
		    				switch(dataHelper.get_converter_type()){
		  	  				case 0: total.append(new contacts_formater(text_file_selection.this).type_2(values, name, k) + "\n");
		  	  					break;
		  	  				case 1: total.append(new contacts_formater(text_file_selection.this).type_3(values, name, k) + "\n\n");
		  	  					break;
		  	  				case 2: total.append(new contacts_formater(text_file_selection.this).type_1(values, name, k)+ "\n\n");
		  	  					break;
		  	  				}
		    				// Every hundredth entry flushes the buffer in append mode, which keeps
		    				// total from growing with the whole export.
		    				write_file(false, 10);
		    			}else{
		    				switch(dataHelper.get_converter_type()){
			  	  				case 0: total.append(new contacts_formater(text_file_selection.this).type_2(values, name, k) + "\n");
			  	  					break;
			  	  				case 1: total.append(new contacts_formater(text_file_selection.this).type_3(values, name, k) + "\n\n");
			  	  					break;
			  	  				case 2: total.append(new contacts_formater(text_file_selection.this).type_1(values, name, k)+ "\n\n");
			  	  					break;
		    				}
		    				
		    			}
	    		 break;
	    	  // For CSV, the first contact opens the writer over a new file and writes a blank
	    	  // row, a row of the column labels and another blank row before the first contact's
	    	  // data.
	    	  case 2:if (k == 0){
		    		  String path = new cmn_data(context).get_sd(context) +"/" + dataHelper.get_file_name();
		    		  
		    		 try {
						 	    mapWriter = new CsvMapWriter(new FileWriter(path),
						 	                CsvPreference.STANDARD_PREFERENCE);
				        		
				        }catch(IOException ioe) {
					            ioe.printStackTrace();
			        	}				 
			    		  
					  data = new HashMap<String, Object>();
					  data.put( lab_sno, " ");
					  data.put( iab_name, " ");
					  data.put(iab_nic, " ");
					  data.put( lab_phone, " ");
					  data.put( lab_email, " ");
					  data.put( iab_org, " ");
					  data.put(lab_add, " ");
					  data.put(iab_IMs, " ");
					  data.put(iab_int, " ");
					  data.put(lab_note, " ");
					  data.put( lab_web, " ");
					  try {
						  	// The header array is the name mapping. The writer takes map values in
						  	// header order and uses the matching processor for each column.
						  	mapWriter.write(data, header, processors1);
			    	  } catch (IOException e) {
			    		  e.printStackTrace();
			    	  }
					  data = new HashMap<String, Object>();
					  data.put( lab_sno, lab_sno);
					  data.put( iab_name, iab_name);
					  data.put(iab_nic, iab_nic);
					  data.put( lab_phone, lab_phone);
					  data.put( lab_email, lab_email);
					  data.put( iab_org, iab_org);
					  data.put(lab_add, lab_add);
					  data.put(iab_IMs, iab_IMs);
					  data.put(iab_int, iab_int);
					  data.put(lab_note, lab_note);
					  data.put( lab_web, lab_web);
					  try {
						  	mapWriter.write(data, header, processors1);
			    	  } catch (IOException e) {
			    		  e.printStackTrace();
			    	  }
					  data = new HashMap<String, Object>();
					  data.put( lab_sno, " ");
					  data.put( iab_name, " ");
					  data.put(iab_nic, " ");
					  data.put( lab_phone, " ");
					  data.put( lab_email, " ");
					  data.put( iab_org, " ");
					  data.put(lab_add, " ");
					  data.put(iab_IMs, " ");
					  data.put(iab_int, " ");
					  data.put(lab_note, " ");
					  data.put( lab_web, " ");
					  try {
						  	mapWriter.write(data, header, processors1);
			    	  } catch (IOException e) {
			    		  e.printStackTrace();
			    	  }
					
                  	try {
	                  	data = new HashMap<String, Object>();
			    		// The serial number is one-based, so the first contact is numbered 1.
			    		data.put( lab_sno, String.valueOf(k + 1));
			    		data.put( iab_name, name);
			    		data.put(iab_nic, nickname_2(values.get(0)));
			    		data.put( lab_phone, phone_2(values.get(1)));
			    		data.put( lab_email, email_2(values.get(2)));
			    		data.put( iab_org, organisation_2(values.get(3)));
			    		data.put(lab_add, postal_2(values.get(4)));
			    		data.put(iab_IMs, IM_2(values.get(5)));
			    		data.put(iab_int, inter_2(values.get(6)));
			    		data.put(lab_note, note_2(values.get(7)));
			    		data.put( lab_web, website_2(values.get(8)));
						mapWriter.write(data, header, processors1);
						} catch (IOException e) {
			    				e.printStackTrace();
        				}
		    		  
		    		  
		    		  }else if (k%100 == 0){
		    			  try {
				    		  	data = new HashMap<String, Object>();
				    		data.put( lab_sno, String.valueOf(k + 1));
				    		data.put( iab_name, name);
				    		data.put(iab_nic, nickname_2(values.get(0)));
				    		data.put( lab_phone, phone_2(values.get(1)));
				    		data.put( lab_email, email_2(values.get(2)));
				    		data.put( iab_org, organisation_2(values.get(3)));
				    		data.put(lab_add, postal_2(values.get(4)));
				    		data.put(iab_IMs, IM_2(values.get(5)));
				    		data.put(iab_int, inter_2(values.get(6)));
				    		data.put(lab_note, note_2(values.get(7)));
				    		data.put( lab_web, website_2(values.get(8)));
		              	   mapWriter.write(data,header, processors1);
		    		  } catch (IOException e) {
		    				e.printStackTrace();             	    			  
		    			}
					  	
		    		  }else{
		    			  try {
		    			  	data = new HashMap<String, Object>();
				    		data.put( lab_sno, String.valueOf(k + 1));
				    		data.put( iab_name, name);
				    		data.put(iab_nic, nickname_2(values.get(0)));
				    		data.put( lab_phone, phone_2(values.get(1)));
				    		data.put( lab_email, email_2(values.get(2)));
				    		data.put( iab_org, organisation_2(values.get(3)));
				    		data.put(lab_add, postal_2(values.get(4)));
				    		data.put(iab_IMs, IM_2(values.get(5)));
				    		data.put(iab_int, inter_2(values.get(6)));
				    		data.put(lab_note, note_2(values.get(7)));
				    		data.put( lab_web, website_2(values.get(8)));
			                	mapWriter.write(data, header, processors1); 
			    		  } catch (IOException e) {
			    				e.printStackTrace();
		    			}
		    		  }
	    		 break;
	    	   }
	     }
	     /**
	      * The secondary bar runs five ahead of the primary bar. For example, at 40 exported
	      * entries it shows 45.
	      */
	     @Override
	     public synchronized void onProgressUpdate(Integer... progress)
	     {
	         Log.d("ANDRO_ASYNC",String.valueOf(progress[0] ));
	         super.onProgressUpdate(progress[0]);
	         mProgressDialog.setProgress(progress[0]);
             mProgressDialog.setSecondaryProgress(progress[0] +5);
	     }
	}
 	/**
 	 * Holds the most recently started export task.
 	 */
 	private AsyncTask<Integer, Integer, Boolean> mTask;
    /**
     * This default is replaced by a two-column array in onCreate.
     */
    String[] projection = {"display_name", "_id"};
    String []  selectionArgs = null;
    /**
     * Shared by all the *_2 formatters, so it keeps the count from whichever formatter ran last.
     */
    int count_values = 0;

    /**
     * Reads y as pairs and keeps only the first element of each pair whose two elements are both
     * non-empty. For example, ["Bob", "1"] gives "Bob ,". y.length/2 drops a trailing odd element,
     * so a length of 5 gives two pairs. Nothing is added unless new G1().check_IS_empty(y) is
     * true.
     */
    String nickname_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	count_values = y.length/2;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*2, (i*2)+2 );
              	if (isNotEmpty(sub_values[0]) &&  isNotEmpty(sub_values[1])){
              		g.append(sub_values[0] +" ,");
              	}
              }
        	}
          return g.toString();
    	}
      /**
       * Each pair is a type code and a number. The code is turned into a label by getPhoneType, so
       * ["2", "555"] gives "<label> - 555,".
       */
      String phone_2(String[] y) {
		  StringBuilder g = new StringBuilder();
		 
          if (new G1().check_IS_empty(y)){
          	count_values = y.length/2;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*2, (i*2)+2 );
              	if (isNotEmpty(sub_values[0]) &&  isNotEmpty(sub_values[1])){
              		g.append(typeHelper.getPhoneType(sub_values[0], context) + " - "+ sub_values[1] +",");
              	}
              }
         }   
          return g.toString();
    	}
      
      /**
       * Email pairs are a type code and then an address, joined in the same form as phones.
       */
      String email_2(String[] y) {
		  StringBuilder g = new StringBuilder();
		  
          if (new G1().check_IS_empty(y)){
        		  count_values = y.length/2;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*2, (i*2)+2 );
              	if (isNotEmpty(sub_values[0]) &&  isNotEmpty(sub_values[1])){
              		g.append(typeHelper.getEmailType(sub_values[0], context) + " - " + sub_values[1] + " ,");
              	}
              }
        	  }
          return g.toString();
    	}
      
      /**
       * Joins both elements of each pair with a space, and each pair ends with " ,".
       */
      String organisation_2(String[] y) {
		  StringBuilder g = new StringBuilder();
		 
          if (new G1().check_IS_empty(y)){
          	count_values = y.length/2;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*2, (i*2)+2 );
              	if (isNotEmpty(sub_values[0]) &&  isNotEmpty(sub_values[1])){
              		g.append(sub_values[0] + " " + sub_values[1] + " ,");
              	}
              }
          }
          return g.toString();
    	}
      
      /**
       * Reads y in groups of eight. The first element is a type code, elements 1 to 6 are added
       * with commas when non-empty, and element 7 is prefixed with the lab_near label and ends
       * with a period. Trailing elements that do not fill a whole group are dropped.
       */
      String postal_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	
          	count_values = y.length/8;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*8, (i*8)+8 );
              	// The type label is added even when every other field in the group is empty.
              	g.append(typeHelper.getAddressType(sub_values[0], context) + " - ");
              	if (isNotEmpty(sub_values[1])){
              		g.append(sub_values[1] + ",");
              	}
              	if (isNotEmpty(sub_values[2])){
              		g.append(sub_values[2] + ",");
              	}
              	if (isNotEmpty(sub_values[3])){
              		g.append(sub_values[3] + ",");
              	}
              	if (isNotEmpty(sub_values[4])){
              		g.append(sub_values[4] + ",");
              	}
              	if (isNotEmpty(sub_values[5])){
              		g.append(sub_values[5] + ",");
              	}
              	if (isNotEmpty(sub_values[6])){
              		g.append(sub_values[6] + ",");
              	}
              	if (isNotEmpty(sub_values[7])){
              		g.append(context.getResources().getString(R.string.lab_near) + " " + sub_values[7] + ".");
              	}
        		g.append(" ,");
              }
          }
          return g.toString();
    	}
      
      /**
       * IM pairs are a type code and then a handle, shown as "label - handle".
       */
      String IM_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	count_values = y.length/2;
          	for(int i =0; i<count_values; i++){
              	sub_values = Arrays.copyOfRange(y, i*2, (i*2)+2 );
              	if (isNotEmpty(sub_values[0]) &&  isNotEmpty(sub_values[1])){
              		g.append(typeHelper.getIMType(sub_values[0], context) + " - "+ sub_values[1] + " ,");
              	}
              }
              }
          return g.toString();
    	}
      /**
       * Every non-empty element is kept, followed by " ,".
       */
      String inter_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	count_values = y.length;
          	for(int i =0; i<count_values; i++){
              	if (isNotEmpty(y[i] )){
              		g.append(y[i] + " ,");
              	}
             }
          }
          return g.toString();
    	}
      
      String note_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	count_values = y.length;
          	for(int i =0; i<count_values; i++){
              	if (isNotEmpty(y[i] )){
                  		g.append(y[i] + " ,");
              	}
             }
        	}
          return g.toString();
    	}
      
       /**
        * Same as notes, but each element is followed by "," with no space.
        */
       String website_2(String[] y) {
		  StringBuilder g = new StringBuilder();
          if (new G1().check_IS_empty(y)){
          	count_values = y.length;
          	for(int i =0; i<count_values; i++){
              	if (isNotEmpty(y[i] )){
                  		g.append(y[i] + ",");
              	}
             }
        	 }
          return g.toString();
    	}

		/**
		 * Returns eleven Optional processors, one for each header column. They let null map values
		 * through as empty cells.
		 */
		private CellProcessor[] getProcessors(){
			
			   final CellProcessor[] processors = new CellProcessor[] {
                      new Optional(), 
                      new Optional(), 
                      new Optional(), 
                      new Optional(),
                      new Optional(),
                      new Optional(),
                      new Optional(),
                      new Optional(),
                      new Optional(),
                      new Optional(),
                      new Optional()
                      
		       };
		   
		   return processors;
		}
       
       /**
        * Writes the text buffer to the export file. mode 1 truncates the file and any other value
        * appends. With open_manager set, the file manager opens afterwards.
        */
       public void write_file(boolean open_manager, int mode){
	     		// The file sits on the same storage path and name that check_file_name tests.
	     		File log = new File(new cmn_data(context).get_sd(context), dataHelper.get_file_name());
	     		try {
	     			Writer output;
	     			if (mode == 1){
	     				output = new BufferedWriter(new FileWriter(log, false));
	     			}else
	     				output = new BufferedWriter(new FileWriter(log, true));
	     			output.append(total.toString());
	     			output.flush();
	     			output.close();
	     			// total is cleared only after a write succeeds. After a failure the text stays
	     			// and goes out with the next call.
	     			total = new StringBuilder();
	     		} catch (IOException e) {
	     			e.printStackTrace();
	     			Log.e("Error", "431" + e);
	     		}finally{
	     			// The file manager opens in finally, so it starts even when the write failed.
	     			if(open_manager){
		     			Intent intents = new Intent();
	     		 	 	intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.file_manager");
	     		 	 	context.startActivity(intents);
	     			}
	     		}
		    
	     	}
       
      
       /**
        * Returns j dashes. Zero or a negative j gives an empty string.
        */
       private String dottedline(int j){
       	StringBuilder h = new StringBuilder(1);
       	for(int i=0;i<j;i++){
       		h.append("-");
       	}
       	return h.toString();
       }
       
       /**
        * Each call appends to list without clearing it. For example, with 3 saved ids, "select
        * all" on and a count of 10, the positions "3" to "9" are added and 10 is returned.
        */
       int init(){
       	List<String> list1 = Arrays.asList(dataHelper.get_sms_ids());
       	list.addAll(list1);
       	
       	int listview_count = dataHelper.getting_count();
			
       	// Missing positions are added only when everything is checked and the saved ids do not
       	// already match the list count.
       	if (dataHelper.get_sms_checkedall() && listview_count != list.size()){ 
       		for (int i = list.size(); i < listview_count; i++){
       			try{
       				list.add(String.valueOf(i));
       			} catch(IndexOutOfBoundsException e){
       				 Log.e("439 ", String.valueOf(e));
       				 }catch(NullPointerException e){
       					 Log.e("442 ", String.valueOf(e)); 
       				 }catch(IllegalStateException e) {
       					 e.printStackTrace(); 
       					 Log.e("445 ", String.valueOf(e));
       				 }
       				catch (Throwable e) {
       					Log.e("449 ", String.valueOf(e));
                   }
       		}
       	}
       	
       	dataHelper.get_features();
       	return list.size();
       }
       
       /**
        * Turns each container into a six-field row. The first failure stops the loop, so the rows
        * after it stay null.
        */
       public String[][] setting(List<container> values) {
           int codeSize = values.size();
           String[][] BOOKS1 = new String[codeSize][];
           container a;
           for (int i = 0; i < codeSize; i++) {
                  try {
                      a = values.get(i);
                      BOOKS1[i] = spliter(a);
                  } catch (Throwable t) {
                     Log.e("119 Error Emoticons", "codeSize: " + t);
                     break;
                  }
           }
           return BOOKS1;
       
       }
       
       /**
        * Null and "" both count as empty. Whitespace counts as content.
        */
       public static boolean isNotEmpty(String s) {
           return s != null && !s.equals("");
       }
       
       /**
        * The field order is title, summary, date, type, icons and then the second date.
        */
       public String[] spliter(container k) {
           
           String[] BOOKS1 = { k.getTitle(), k.getSummary(), k.getdate(), k.getType(), k.getIcons(),k.getSMS_date()};
           
         return BOOKS1;
       }
       
       @Override
       protected void onStart() {
      	 // The analytics start and stop calls are paired with the activity's visible lifetime.
      	 EasyTracker.getInstance().activityStart(this);
        super.onStart();
       }
       @Override
       protected void onStop() {
      	 EasyTracker.getInstance().activityStop(this);
        super.onStop();
       }
   }
