/*
 * Lists the device's visible contacts in pages of 100 rows, lets the user check rows one by one or
 * all at once, and hands the checked positions to another activity for export. onCreate builds the
 * action-bar navigation, runs the startup prompts and starts a BackgroundAsyncTask. Each task
 * counts the contacts, reads the next window of rows through get_contacts and then rebuilds the
 * list in update_list, restoring the scroll position and the checks. Scrolling to the bottom
 * starts the next page. Paging state (start, end, listview_load_count, lstItems) and selection
 * state (listState) are shared by every load, and reset_data must run to start again from row 0
 * after the sort order or feature changes.
 */
package com.drarelor.ver_1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drarelor.ver_1.views.AutoScaleTextView;
import com.drarelor.ver_1.widget.ActionItemText1;
import com.drarelor.ver_1.widget.QuickActionView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractActivity extends SherlockActivity {

	private static final String ID = ContactsContract.Contacts._ID; // "_id";

	private static final String DNAME = ContactsContract.PhoneLookup.DISPLAY_NAME; // "display_name";

	/**
	 * start and end belong to this instance, so a new start of the screen loads from row 0 again.
	 * reset_data puts both back to 0 before a fresh load.
	 */
	private int start = 0;

	private int end = 0;

	private static final String Dphoto = ContactsContract.Contacts.PHOTO_ID; // "photo_id";

	private static final String HPN = ContactsContract.Contacts.HAS_PHONE_NUMBER; // "has_phone_number";

	private static final String PHONETYPE = ContactsContract.CommonDataKinds.Phone.TYPE; // "data2";

	private static final String PNUM = ContactsContract.CommonDataKinds.Phone.NUMBER; // "data1";

	private static final String CID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID; // "contact_id";

	private static final Uri PURI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	/**
	 * Labels for the long-press menu, read from R.array.opt_sms in onCreate; the field is static,
	 * so every instance shares the last array loaded.
	 */
	static String[] options;

	public static int max = 0;

	ImageView TextView_sms_sort;

	FrameLayout FrameLayout_selectall, FrameLayout_setting;

	TextView sms_indicator;

	AutoScaleTextView sms_total_indica;

	TextView myImageViewText, app_action;

	ImageView imageView_setting, imageView_selectall;

	Runnable mProgressRunner;

	/**
	 * The list each new adapter is built from; after a load it is the same object that
	 * get_contacts returned, so it holds every row read so far, not only the newest page.
	 */
	private List<LVSample3Item> dataSources;

	private ListView lv;

	Map<String, String> map = new HashMap<String, String>();

	data dataHelper;

	cmn_data settings;

	private LVSample3Adapter adapter;

	/**
	 * Collects rows across pages; only reset_data replaces it, so the second page is appended
	 * after the first.
	 */
	private List<LVSample3Item> lstItems = new ArrayList<LVSample3Item>();

	/**
	 * Counts the page loads already started; multiplied by loading_sms it gives the first row of
	 * the next page.
	 */
	private int listview_load_count = 0;

	/**
	 * Number of contacts the counter text shows; setting() puts 1000 here, and the first load not
	 * started by scrolling replaces it with get_count().
	 */
	private int total = 0;

	Uri contactUri;

	String[] contact_temp;

	/**
	 * Holds the checked positions, the select-all mode and the loading flag that onScroll reads;
	 * deselect-all and reset_data replace it with a new instance rather than clearing it.
	 */
	private global1 listState = new global1();

	private int itemCount = 0;

	private int itemCount1 = 0;

	private int size = 0;

	AlertDialog levelDialog = null;

	/**
	 * True only while a page load started from onScroll is pending; it tells the load to keep
	 * total and the counter as they are, and update_list sets it back to false.
	 */
	Boolean load_via_scroll = false;

	/**
	 * Current state of the select-all button: false means the next click checks everything, true
	 * means it clears everything.
	 */
	boolean switch_selection = false;

	/**
	 * List scroll state saved before the adapter is swapped and restored right after, so a new
	 * page does not jump the list back to the top.
	 */
	private Parcelable state;

	Cursor cu;

	/**
	 * Never assigned here, so it stays false and the selection admits only contacts in visible
	 * groups.
	 */
	private boolean mShowInvisible;

	private DisplayMetrics metrics;

	private Cursor cur = null;

	private ContentResolver cr;

	String[] projection = { DNAME, ID };

	String selection;

	String sortOrder;

	/**
	 * Step counter for the progress animation in set_pro_show; it runs from 0 to 100.
	 */
	int mProgress = 100;

	final Handler mHandler = new Handler();

	ProgressHUD mProgressHUD;

	Uri uri;

	Animation textview_change;

	Cursor cursor1;

	Cursor pCur;

	Cursor cursor_getname;

	/**
	 * Page size: each load reads at most this many contact rows.
	 */
	int loading_sms = 100;

	String[] selectionArgs = null;

	final int[] ICONS1 = new int[] { R.drawable.ic_delete_sms };

	/**
	 * Captured when the activity is built; view_contact starts the contact viewer through it.
	 */
	Context context = this;

	/**
	 * id, icon, name and num are scratch values overwritten for each contact row that get_contacts
	 * reads.
	 */
	String id = "";

	String icon = "";

	String name = "";

	String num = "";

	/**
	 * Installed by update_list once a load has finished and removed by the load's set-up, so row
	 * clicks are ignored while a page is loading.
	 */
	AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// Records the clicked position in listState first, so the count below already includes
			// or excludes it.
			listState.set_listview_id(arg2);
			if (!listState.get_listview()) {
				// Outside select-all mode the counter shows how many loaded rows are checked, e.g.
				// 7 checked rows give "7/250".
				update_textview(lv.getCheckItemIds().length, total);
			} else {
				// In select-all mode rows not yet loaded count as selected: with 100 rows loaded
				// and 97 checked, rt is 3, and a total of 250 gives 247.
				int rt = lv.getCount() - lv.getCheckItemIds().length;
				int result = total - rt;
				update_textview(result, total);
			}

		}
	};

	AbsListView.OnScrollListener osl = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisible,
				int visibleCount, int totalCount) {
			
			
	
			        try {
				
				// True once the last row is on screen, e.g. firstVisible 92 plus visibleCount 8
				// equals totalCount 100.
				boolean loadMore = firstVisible + visibleCount == totalCount;

				if (loadMore) {
					// A new page starts only when no load is running and end has not passed total;
					// the 10-row minimum keeps a short or empty list from starting loads.
					if (!listState.get_loading_list() && total >= end) {
						if(totalCount >= 10){
							load_via_scroll = true;
							new BackgroundAsyncTask().execute();
						}
					}
				}
			        } catch (IndexOutOfBoundsException u) {
					Log.e("a 829 Error a", "codeSize: " + u);
				} catch (NullPointerException y) {
					Log.e("a 833 Error a", "codeSize: " + y);
				} catch (Exception e) {
					Log.e("a 839 Error a", "codeSize: " + e);
				} catch (Throwable t) {
					Log.e("845 Error a", "codeSize: " + t);
				}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both menu resources are inflated into the same menu, so their items appear together.
		getSupportMenuInflater().inflate(R.menu.moreapps, menu);
		getSupportMenuInflater().inflate(R.menu.home_menulist, menu);
		return true;
	}
	
	@Override
	@SuppressLint("Recycle")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; this one backs the progress bar
		// driven by set_pro_show.
		requestWindowFeature((long) Window.FEATURE_PROGRESS);
		// getContentLayoutId is the one member a subclass must supply; its result is passed here.
		setContentView(getContentLayoutId());
		setContentView(R.layout.messagelist);
		  // Hide title text and logo
          getSupportActionBar().setDisplayShowTitleEnabled(false);
          getSupportActionBar().setDisplayUseLogoEnabled(false);
  		
          Context context = getSupportActionBar().getThemedContext();
  		
  		// The three TypedArrays are kept by the adapter for the life of the screen; index i of
  		// each describes navigation item i.
  		TypedArray icons = getResources().obtainTypedArray(R.array.activity_logos);
  		TypedArray titles = getResources().obtainTypedArray(R.array.activity_titles);
  		TypedArray subtitles = getResources().obtainTypedArray(R.array.activity_subtitles);
  		NavigationListAdapter navigationListAdapter = 
  			new NavigationListAdapter(context, icons, titles, subtitles);
  		
  		ActionBar.OnNavigationListener navigationListListener = new NavigationListListener(this);
  		
  		// Set the navigation properties
  		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
  		getSupportActionBar().setListNavigationCallbacks(navigationListAdapter, navigationListListener);
		
		
			// dataHelper and settings must exist before anything below, since the navigation
			// selection, intro and update all read stored values through them.
			dataHelper = new data(this);
			settings = new cmn_data(this);
        // Select-all always starts off on a new screen, so update_list does not check newly loaded
        // pages.
        dataHelper.set_sms_checkedall(false);
			
			cr = getContentResolver();
			uri = ContactsContract.Contacts.CONTENT_URI;
			projection = new String[] {
					ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME};
			// With mShowInvisible false this becomes in_visible_group = '1'; view_contact,
			// get_contacts and get_count all reuse it.
			selection = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '"
					+ (mShowInvisible ? "0" : "1") + "'";
			
			
			// Setting the stored item fires NavigationListListener. It does nothing when the
			// position equals dataHelper.get_features(), so this does not reload the list.
			getSupportActionBar()
			.setSelectedNavigationItem(dataHelper.get_features());
			
	    setting();
	    options = getResources().getStringArray(R.array.opt_sms);
		metrics = new DisplayMetrics();
		// The screen metrics are passed to every LVSample3Adapter that update_list builds.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		lv = (ListView) findViewById(R.id.list);
		lv.setItemsCanFocus(false);

		// Multiple choice lets getCheckItemIds and setItemChecked track several rows at once.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		app_action = (TextView) findViewById(R.id.app_action);
		imageView_setting = (ImageView) findViewById(R.id.imageView_setting);
		imageView_selectall = (ImageView) findViewById(R.id.imageView_selectall);
		FrameLayout_setting = (FrameLayout) this
				.findViewById(R.id.FrameLayout_setting);
		FrameLayout_selectall = (FrameLayout) this
				.findViewById(R.id.FrameLayout_selectall);

		sms_indicator = (TextView) findViewById(R.id.sms_indicator);
		myImageViewText = (TextView) this.findViewById(R.id.myImageViewText);
		sms_total_indica = (AutoScaleTextView) this.findViewById(R.id.sms_total_indica);

		TextView_sms_sort = (ImageView) findViewById(R.id.TextView_sms_sort);
		// Runs the startup prompts and may change the default locale before the first load begins.
		intro();
		
		// Shows the icon and label of the stored export type on the settings button.
		update(dataHelper.get_sms_type());

		// Loaded before the first task starts, because execute runs onPreExecute at once and
		// update_textview attaches this animation.
		textview_change = AnimationUtils.loadAnimation(this,
				R.anim.textview_change);
		try {
			new BackgroundAsyncTask().execute();
		} catch (IndexOutOfBoundsException u) {
			Log.e("a 829 Error a", "codeSize: " + u);
		} catch (NullPointerException y) {
			Log.e("a 833 Error a", "codeSize: " + y);
		} catch (Exception e) {
			Log.e("a 839 Error a", "codeSize: " + e);
		} catch (Throwable t) {
			Log.e("845 Error a", "codeSize: " + t);
		}

		FrameLayout_selectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				arg0.startAnimation(AnimationUtils.loadAnimation(
						AbstractActivity.this, R.anim.onclick));
				if (!switch_selection) {

					// Only rows already loaded can be checked here; later pages are checked in
					// update_list through the stored select-all flag.
					int itemCount = lv.getCount();
					for (int i = 0; i < itemCount; i++) {
						lv.setItemChecked(i, true);
					}

					listState.set_listview(true);

					listState.selectall_listview_id(itemCount);

					switch_selection = true;
					// The counter jumps to total/total even though only loaded rows are checked,
					// matching the count onItemClick gives in select-all mode.
					update_textview(total, total);
					imageView_selectall.setImageResource(R.drawable.ic_check_box);
					dataHelper.set_sms_checkedall(true);
					
				} else {
					switch_selection = false;
					int itemCount = lv.getCount();
					for (int i = 0; i < itemCount; i++) {
						lv.setItemChecked(i, false);
					}

					listState.set_listview(true);

					listState.selectall_listview_id(itemCount);
					listState.reset_listview_id();
					// The old selection object is dropped with whatever the two calls above
					// recorded, leaving an empty selection.
					listState = new global1();
					update_textview(0, total);
					imageView_selectall.setImageResource(R.drawable.ic_uncheck_box);
					dataHelper.set_sms_checkedall(false);
				}
			}
		});


		FrameLayout_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			 QuickActionView qa = QuickActionView.Builder(arg0);
			 // Row i pairs title i with ICONS[i] and summary i, so the row index matches the
			 // export type used by update.
			 qa.setAdapter(new CustomAdapter(AbstractActivity.this, getResources().getStringArray(R.array.sms_features_options),ICONS,getResources().getStringArray(R.array.sms_features_options_values)));
			 qa.setNumColumns(1);
			 qa.setOnClickListener(new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The index the quick action reports is stored as the export type and read
						// straight back to refresh the button.
						dataHelper.set_sms_type(which);
						update(dataHelper.get_sms_type());
					}
				});
			 qa.show();
				
			}
		});
		

		app_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Export needs at least one selected id. The ids and the loaded row count are
				// handed to dataHelper before text_file_selection opens.
				if (listState.size_listview_id() != 0) {

					dataHelper.set_sms_ids(listState.get_listview_id());
					dataHelper.set_listview_count(lv.getCount());
					Intent intents = new Intent();
					// Started by explicit class name inside this package rather than by an action.
					intents.setClassName("com.drarelor.ver_1",
							"com.drarelor.ver_1.text_file_selection");
					startActivity(intents);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_selection), Toast.LENGTH_LONG);
					toast.show();
				}

			}
		});

		TextView_sms_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final CharSequence[] items = getResources().getStringArray(
						R.array.sort_sms);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AbstractActivity.this);

				// item selected by default
				builder.setSingleChoiceItems(items,
						dataHelper.get_sort_sms(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								dataHelper.set_sort_sms(item);
								levelDialog.dismiss();
								// Changing the order moves every contact to a new position, so the
								// list and the selection are rebuilt from row 0.
								reset_data();
							}
						});
				levelDialog = builder.create();
				levelDialog.show();
			}
		});

		lv.setOnScrollListener(osl);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					final int position, long id) {
				QuickActionView qa = QuickActionView.Builder(v);
				 // Any choice in this menu opens the contact at the long-pressed position.
				 qa.setAdapter(new file_manager.CustomAdapter3(AbstractActivity.this,options, ICONS1));
				 qa.setNumColumns(1);
				 qa.setOnClickListener(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							view_contact(position);
												}
					});
			    qa.show();
				return load_via_scroll;
			}
		});

	}
	
	/**
	 * Bumps a stored launch counter and uses its value to choose which prompts to show, then
	 * applies the language chosen in preferences.
	 */
	private void intro() {
		int count = dataHelper.intro();
		check_sd();
		// E.g. count 15 checks for updates (15 % 3 == 0) and, being below 50, also asks for a
		// rating if fewer than 2 ratings were recorded (15 % 5 == 0).
		if ((count % 3) == 0) {
			new check_update(this).execute();
		}

		// The first three counts (below 3) show the help dialog instead of any rating or feedback
		// prompt.
		if (count < 3) {
			help_dialog dialog = new help_dialog();
			dialog.show_dia(this);
		} else if (count < 50) {

			if ((count % 5) == 0) {
				int rate = dataHelper.get_rate_count();
				if (rate < 2) {
					dataHelper.rateus(this);
				}
			}

			if ((count % 22) == 0) {
				dataHelper.feed_back(this);
			}

			if ((count % 17) == 0) {
				dataHelper.rateus(this);
			}
		} else {
			if ((count % 11) == 0) {
				int rate = dataHelper.get_rate_count();
				if (rate < 2) {
					dataHelper.rateus(this);
				}
			}
		}
		
		// The preference is stored as a string, so a value that is not a number makes
		// Integer.valueOf throw here.
		String language = PreferenceManager.getDefaultSharedPreferences(
				this).getString("listPref", "0");

		Locale locale = null;
		// The test passes for every value except -1; case 0 keeps the device default.
		if ((Integer.valueOf(language) == 0)
				|| (Integer.valueOf(language) != -1)) {
			switch (Integer.valueOf(language)) {
			case 0:
				locale = Locale.getDefault();
				break;
			case 1:
				locale = Locale.ENGLISH;
				break;
			case 2:
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 3:
				locale = Locale.TRADITIONAL_CHINESE;
				break;
			case 4:
				locale = new Locale("af");
				break;
			case 5:
				locale = new Locale("ar");
				break;
			case 6:
				locale = new Locale("fr");
				break;
			case 7:
				locale = new Locale("el");
				break;
			case 8:
				locale = new Locale("es");
				break;
			case 9:
				locale = new Locale("es", "US", "");
				break;
			case 10:
				locale = new Locale("ru");
				break;
			case 11:
				locale = new Locale("ja");
				break;
			case 12:
				locale = new Locale("it");
				break;
			case 13:
				locale = new Locale("pt", "PT", "");
				break;
			case 14:
				locale = new Locale("pt", "BR", "");
				break;
			case 15:
				locale = new Locale("ko");
				break;
			case 16:
				locale = new Locale("tr");
				break;
			case 17:
				locale = new Locale("th");
				break;

			default:
				break;
			}
			// Setting the JVM default and updating the base context's resources makes later string
			// lookups use the chosen language.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());

		}
      }

	
	/**
	 * Each item starts its screen or dialog and then falls through to the superclass, whose result
	 * is returned.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.show_moreapps:
			Intent intents = new Intent();
			intents.setClassName("com.drarelor.ver_1",
					"com.drarelor.ver_1.moreapps");
			startActivity(intents);
			
			break;
		case R.id.menu_setting:
			Intent intentsz = new Intent();
			intentsz.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.settings");
			startActivity(intentsz);
			break;
		case R.id.menu_feedback:
			dataHelper.feed_back(this);
			break;
		case R.id.menu_Help:
			help_dialog dialog = new help_dialog();
			dialog.show_dia(this);
			break;
		case R.id.menu_shareapp:
			dataHelper.share_app(this);
			break;
		case R.id.menu_rateus:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drarelor.ver_1")));
			break;
		default:
			break;
		}
        return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * Builds the "value/total" counter: e.g. 12 and 250 give "12/250", where the first 2
	 * characters are white and scaled by text_style_1 and the rest by text_style_2.
	 */
	private void update_textview(int value, int total) {
		String text = String.format("%d/%d", value, total);
		TypedValue tempVal = new TypedValue();
		getResources().getValue(R.vals.text_style_1, tempVal, true);
		float markerSize = tempVal.getFloat();
		getResources().getValue(R.vals.text_style_2, tempVal, true);
		float markerSize1 = tempVal.getFloat();
		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, String
				.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new RelativeSizeSpan(markerSize), 0,
				String.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new RelativeSizeSpan(markerSize1),
				String.valueOf(value).length(), text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sms_indicator.setAnimation(textview_change);
		sms_indicator.setText(WordtoSpan);
	}

	/**
	 * Same layout as update_textview but with fixed sizes, 1.2 for the loaded count and 0.7 for
	 * "/total"; update_list calls it after each page.
	 */
	private void update_indicator(int value, int total) {
		String text = String.format("%d/%d", value, total);
		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, String
				.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new RelativeSizeSpan(1.2f), 0,
				String.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new RelativeSizeSpan(0.7f),
				String.valueOf(value).length(), text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sms_total_indica.setAnimation(textview_change);
		sms_total_indica.setText(WordtoSpan);
	}

	/**
	 * Sets the starting total before any count has been read.
	 */
	private void setting() {
        total = 1000;
	}

	
	/**
	 * Selects the stored feature in the spinner again whenever the screen returns to the
	 * foreground.
	 */
	@Override
	protected void onResume() {
        super.onResume();
    	
        getSupportActionBar()
		.setSelectedNavigationItem(dataHelper.get_features());
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Maps an export type 0 to 5 to the settings button's icon and label; any other value leaves
	 * the button as it was.
	 */
	public void update(int i) {

		switch (i) {
		case 0:
			imageView_setting.setImageResource(R.drawable.ic_share_app);
			myImageViewText.setText(getResources().getString(R.string.opt_share));
			break;
		case 1:
			imageView_setting.setImageResource(R.drawable.txt);
			myImageViewText.setText(getResources().getString(R.string.opt_convert));
			break;
		case 2:
			imageView_setting.setImageResource(R.drawable.csv);
			myImageViewText.setText(getResources().getString(R.string.opt_convert));
			break;

		case 3:
			imageView_setting.setImageResource(R.drawable.pdf);
			myImageViewText.setText(getResources().getString(R.string.opt_convert));
			break;

		case 4:
			imageView_setting.setImageResource(R.drawable.html);
			myImageViewText.setText(getResources().getString(R.string.opt_convert));
			break;

		case 5:
			imageView_setting.setImageResource(R.drawable.doc);
			myImageViewText.setText(getResources().getString(R.string.opt_convert));
			break;
		}
	}
	
	/**
	 * Ordered to match the cases in update, so index i is the icon for export type i.
	 */
	static final int[] ICONS = new int[] { R.drawable.ic_share_app, R.drawable.txt, R.drawable.csv,
			R.drawable.pdf, R.drawable.html, R.drawable.doc };
	/**
	 * Adapter for the quick-action list; it builds all rows once in the constructor and only reads
	 * them afterwards.
	 */
	static class CustomAdapter extends BaseAdapter {

		LayoutInflater mLayoutInflater;
		List<ActionItemText1> mItems;

		public CustomAdapter(Context context, String[] titles,final int [] ICONS, String[] summaries) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mItems = new ArrayList<ActionItemText1>();
			int total = titles.length;
			// ICONS[i] and summaries[i] are read for every i below titles.length, so both arrays
			// need at least as many entries as titles.
			for (int i = 0; i < total; ++i) {
				ActionItemText1 item = new ActionItemText1(context, titles[i], ICONS[i],
						summaries[i]);
				mItems.add(item);
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// A new row view is inflated for every call; the recycled view in arg1 is not reused.
			View view = mLayoutInflater.inflate(R.layout.action_item1, arg2,
					false);
			ActionItemText1 item = (ActionItemText1) getItem(position);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView text = (TextView) view.findViewById(R.id.title);
			TextView title_summary = (TextView) view.findViewById(R.id.title_summary);
			image.setImageDrawable(item.getIcon());
			text.setText(item.getTitle());
			title_summary.setText(item.getTitle_summary());
			return view;
		}
	};

	/**
	 * Opens the system contact viewer for the row at the given list position.
	 */
	public void view_contact(int point) {
		
		// The sort order is rebuilt the same way get_contacts builds it, so cursor position point
		// is the same contact that row point shows.
		if (dataHelper.get_sort_sms() == 0) {
			sortOrder = ContactsContract.Contacts.DISPLAY_NAME
					+ " COLLATE LOCALIZED ASC";
		} else {
			sortOrder = ContactsContract.Contacts.DISPLAY_NAME
					+ " COLLATE LOCALIZED Desc";
		}
		
		try{
		cu = managedQuery(uri, null, selection, selectionArgs, sortOrder);
		if (cu.getCount() > 0) {
			cu.moveToFirst();
		    // If point is out of range the cursor is not on that row, the check below never
		    // matches, and the loop runs to the end without opening anything.
		    cu.moveToPosition(point);
			do {
				if(cu.getPosition() == point){
		
	
           id = cu.getString(cu.getColumnIndex(ID));
           Intent intent=new Intent(Intent.ACTION_VIEW);
           Uri uri=Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
           intent.setData(uri);            
           context.startActivity(intent);
				break;
				}
			} while (cu.moveToNext());
		}
		}
		catch (Throwable e) {
			
		}
		
	};
	
	
	/**
	 * Loads one page: onPreExecute prepares the screen on the main thread, doInBackground reads
	 * the rows, and onPostExecute rebuilds the list.
	 */
	public class BackgroundAsyncTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPostExecute(Void result) {
			
            try {
                update_list();
            } catch (IndexOutOfBoundsException u) {
				Log.e("a 829 Error a", "codeSize: " + u);
			} catch (NullPointerException y) {
				Log.e("a 833 Error a", "codeSize: " + y);
			} catch (Exception e) {
				Log.e("a 839 Error a", "codeSize: " + e);
			} catch (Throwable t) {
				Log.e("845 Error a", "codeSize: " + t);
			}
			// Dismissed even when update_list fails, so the loading overlay never stays on screen.
			mProgressHUD.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
		   
			try{
			listState.set_loading_list(true);
			// Saved before the adapter is replaced so update_list can restore the scroll position.
			state = lv.onSaveInstanceState();
			// Only a load not started by scrolling recounts the contacts and resets the counter to
			// 0/total.
			if(!load_via_scroll){
	        	total = get_count();
	        	dataHelper.setting_count(total);
				update_textview(0, total);
			}
			sms_total_indica.setText(getResources().getString(R.string.list_loading));
			lv.setClickable(false);
			// Clicks are cut off until update_list puts the listener back, so no row is toggled
			// against a list that is being replaced.
			lv.setOnItemClickListener(null);
			}
			catch (IndexOutOfBoundsException u) {
				Log.e("a 829 Error a", "codeSize: " + u);
			} catch (NullPointerException y) {
				Log.e("a 833 Error a", "codeSize: " + y);
			} catch (Exception e) {
				Log.e("a 839 Error a", "codeSize: " + e);
			} catch (Throwable t) {
				Log.e("845 Error a", "codeSize: " + t);
			}
			
			// Created here on the main thread; doInBackground's progress message and onPostExecute
			// both use this instance.
			mProgressHUD = ProgressHUD.show(AbstractActivity.this,
					getResources().getString(R.string.list_loading), true, false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// publishProgress hands the text to onProgressUpdate, which runs on the main thread
			// and updates the overlay.
			publishProgress(getResources().getString(R.string.list_loading));
				try {
					// With total 250: page one sets 0 to 100, page two 100 to 200, and page three,
					// with only 50 left, sets 200 to 250.
					if (total - end >= loading_sms) {
						start = listview_load_count * loading_sms;
						end = start + loading_sms;
					} else {
						start = listview_load_count * loading_sms;
						end = start + (total - end);

					}
					// Bumped before reading, so a failed read still moves the next page forward.
					listview_load_count++;
					dataSources = get_contacts(start,
							end);
				} catch (IndexOutOfBoundsException u) {
					Log.e("a 829 Error a", "codeSize: " + u);
				} catch (NullPointerException y) {
					Log.e("a 833 Error a", "codeSize: " + y);
				} catch (Exception e) {
					Log.e("a 839 Error a", "codeSize: " + e);
				} catch (Throwable t) {
					Log.e("845 Error a", "codeSize: " + t);
				}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			mProgressHUD.setMessage(values[0]); 
		}

		/**
		 * Stops the task and removes its overlay; cancel(true) may interrupt a read in progress.
		 */
		public void onCancel() {
			cancel(true);
			mProgressHUD.dismiss();
		}

	}

	/**
	 * Reads the next page with the same window arithmetic as doInBackground, holding the isWrite
	 * monitor, then waits on it.
	 */
	private class WriteThread extends Thread {

		@Override
		public void run() {
			super.run();

			synchronized (isWrite) {
				try {
					if (total - end >= loading_sms) {
						start = listview_load_count * loading_sms;
						end = start + loading_sms;
					} else {
						start = listview_load_count * loading_sms;
						end = start + (total - end);

					}
					listview_load_count++;
					dataSources = get_contacts(start,
							end);
				} catch (IndexOutOfBoundsException u) {
					Log.e("a 829 Error a", "codeSize: " + u);
				} catch (NullPointerException y) {
					Log.e("a 833 Error a", "codeSize: " + y);
				} catch (Exception e) {
					Log.e("a 839 Error a", "codeSize: " + e);
				} catch (Throwable t) {
					Log.e("845 Error a", "codeSize: " + t);
				}
				try {
					// wait releases the isWrite monitor, which lets a thread blocked on it enter;
					// the notify in ReadThread wakes this one.
					isWrite.wait();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Rebuilds the list while holding the isWrite monitor, then wakes a thread waiting on it.
	 */
	private class ReadThread extends Thread {

		@Override
		public void run() {
			super.run();
			synchronized (isWrite) {
				try {
					update_list();
				} catch (IndexOutOfBoundsException u) {
					Log.e("a 829 Error a", "codeSize: " + u);
				} catch (NullPointerException y) {
					Log.e("a 833 Error a", "codeSize: " + y);
				} catch (Exception e) {
					Log.e("a 839 Error a", "codeSize: " + e);
				} catch (Throwable t) {
					Log.e("845 Error a", "codeSize: " + t);
				}
			
				isWrite.notify();
			}
		}

	}

	/**
	 * Monitor shared by WriteThread and ReadThread.
	 */
	public Object isWrite = new Object();

	/**
	 * Does the same set-up as onPreExecute, then reads and shows a page through WriteThread and
	 * ReadThread instead of an AsyncTask.
	 */
	void updating_listview() {
        try{
        	listState.set_loading_list(true);
        	state = lv.onSaveInstanceState();
        	if(!load_via_scroll){
	        	total = get_count();
	        	dataHelper.setting_count(total);
				update_textview(0, total);
        	}
			sms_total_indica.setText(getResources().getString(R.string.list_loading));
			lv.setClickable(false);
			lv.setOnItemClickListener(null);
        }
		catch (IndexOutOfBoundsException u) {
			Log.e("a 829 Error a", "codeSize: " + u);
		} catch (NullPointerException y) {
			Log.e("a 833 Error a", "codeSize: " + y);
		} catch (Exception e) {
			Log.e("a 839 Error a", "codeSize: " + e);
		} catch (Throwable t) {
			Log.e("845 Error a", "codeSize: " + t);
		}
		try {
			WriteThread mWriteThread = new WriteThread();
			mWriteThread.start();
			ReadThread mReadThread = new ReadThread();
			mReadThread.start();

		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Swaps in an adapter over all rows loaded so far, restores scroll position and checks, and
	 * re-enables row clicks; the finally block runs even when building the adapter fails.
	 */
	public void update_list() {
		List<Integer> sample = null;
        try {
			sample = listState.get_listview_id();
			// Read before the new adapter is attached, so this is the row count before this page;
			// on the first load no adapter is set yet.
			itemCount = lv.getCount();
			adapter = new LVSample3Adapter(dataSources, this, metrics ,1);
		    	adapter.notifyDataSetChanged();
		    	adapter.notifyDataSetInvalidated();
        } catch (IndexOutOfBoundsException e) {
			Log.e("439 " , String.valueOf(e));
		} catch (NullPointerException e) {
			Log.e("442 " , String.valueOf(e));
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("445 " , String.valueOf(e));
		} catch (Throwable t) {
			Log.e("449 ", String.valueOf(t));
		}finally{
			try {
				lv.setAdapter(adapter);
				lv.requestLayout();
				// state is null when nothing was saved, e.g. after reset_data, and the list then
				// starts at the top.
				if (state != null) {
					lv.onRestoreInstanceState(state);
				}
				// k walks the saved positions in order, so they must be ascending: with [2, 5, 9]
				// and 100 old rows, rows 2, 5 and 9 are checked again.
				int k = 0;
				if (sample != null) {
					size = sample.size();
					for (int i = 0; i < itemCount; i++) {
						if (size >= k + 1) {
							if (i == sample.get(k)) {
								k++;
								lv.setItemChecked(i, true);
								 
							}
						}
					}
				}
               // In select-all mode each newly loaded page is checked from start onward. Its
               // positions are added to listState, so the selection count keeps up with scrolling.
               if(dataHelper.get_sms_checkedall()){
            	   itemCount1 = lv.getCount();
            	   
					for (int k1 = start; k1 < itemCount1; k1++) {
						lv.setItemChecked(k1, true);
						listState.set_listview_id(k1);
					}
               }
				// Clearing the loading flag lets onScroll start the next page.
				listState.set_loading_list(false);
				sample = new ArrayList<Integer>();
				state = null;
				cursor1 = null;
				// Shows loaded rows against the total, e.g. "200/250" after two pages.
				update_indicator(lv.getCount(), total);
				load_via_scroll = false;
				lv.setClickable(true);
				lv.setOnItemClickListener(onClickListener);
			} catch (IndexOutOfBoundsException e) {
				Log.e("439 " , String.valueOf(e));
			} catch (NullPointerException e) {
				Log.e("442 " , String.valueOf(e));
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e("445 " , String.valueOf(e));
			} catch (Throwable t) {
				Log.e("449 ", String.valueOf(t));
			}
		}
	}
	

	 /**
	  * Reads cursor rows i up to j (j excluded) and appends one item per contact to lstItems,
	  * which it returns whole.
	  */
	 private List<LVSample3Item> get_contacts(int i, int j){
		if (dataHelper.get_sort_sms() == 0) {
			sortOrder = ContactsContract.Contacts.DISPLAY_NAME
					+ " COLLATE LOCALIZED ASC";
		} else {
			sortOrder = ContactsContract.Contacts.DISPLAY_NAME
					+ " COLLATE LOCALIZED Desc";
		}
		int h = 0;
		try {
		// A full query each page; only rows i to j are read, and the cursor is managed by the
		// activity, so it is not closed here.
		cu = managedQuery(uri, null, selection, selectionArgs, sortOrder);
		if (cu.getCount() > 0) {
			cu.moveToFirst();
			// Positions the cursor on the first row of this page; the loop then steps one row per
			// item.
			cu.moveToPosition(i);
			for (h = i; h < j; h++) {
				
					
					id = cu.getString(cu.getColumnIndex(ID));
					name = cu.getString(cu.getColumnIndex(DNAME));
					icon = cu.getString(cu.getColumnIndex(Dphoto));
		    		// HAS_PHONE_NUMBER comes back as a string; only a value above 0 triggers the
		    		// phone query.
		    		if (Integer.parseInt(cu.getString(cu.getColumnIndex(HPN))) > 0) {
						pCur = cr
								.query(PURI,
										null,
										CID + " = ?",
										new String[] { id }, null);
						// Only the first phone number found for the contact is kept.
						if (pCur.moveToNext()) {
							num = pCur.getString(pCur.getColumnIndex(PNUM));
						}
						pCur.close();
					} else {
						num = "";
					}
					
					final LVSample3Item item = new LVSample3Item(icon, name,
							num);
					lstItems.add(item);
				cu.moveToNext();
			}
		}
		}
		catch (Throwable e) {
			// A failure, such as stepping past the last row, ends this page early; items already
			// added stay in lstItems.
			h++;
		}
		return lstItems;
	}
	 
	/**
	 * Counts the contacts the list selection admits, using the sort order left by the last query.
	 */
	public int get_count() {
		cu = managedQuery(uri, null, selection, selectionArgs, sortOrder);
		return cu.getCount();
	}

	protected abstract int getContentLayoutId();
   
	
	/**
	 * Feeds the action-bar spinner; the closed spinner shows title and subtitle, while the
	 * drop-down also shows the logo.
	 */
	private final class NavigationListAdapter extends BaseAdapter implements SpinnerAdapter {

		private LayoutInflater m_layoutInflater;
		private TypedArray m_logos;
		private TypedArray m_titles;
		private TypedArray m_subtitles;
		
		public NavigationListAdapter(Context p_context,	TypedArray p_logos,TypedArray p_titles,TypedArray p_subtitles) {
			m_layoutInflater = LayoutInflater.from(p_context);
			m_logos = p_logos;
			m_titles = p_titles;
			m_subtitles = p_subtitles;
		}
		
		// BaseAdapter
		
		@Override
		public int getCount() {
			return m_titles.length();
		}

		@Override
		public Object getItem(int p_position) {
			return p_position;
		}

		@Override
		public long getItemId(int p_position) {
			// The title entry's resource id serves as the item id; 0 is returned when the entry is
			// not a resource reference.
			return m_titles.getResourceId(p_position, 0);
		}
		
		@Override
		public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
			View view = p_convertView;
			// Reuses a recycled row when one is given and inflates only when there is none.
			if (view == null) {
				// Inflate a custom navigation list view
	    		view = m_layoutInflater.inflate(R.layout.navigation_list_item, p_parent, false);
			}
			
			
		    // Initialize the row widgets and atach data
    		TextView tv_title = (TextView) view.findViewById(R.id.title);
			tv_title.setText(m_titles.getString(p_position));
			
			TextView tv_subtitle = (TextView) view.findViewById(R.id.subtitle);
			tv_subtitle.setText(m_subtitles.getString(p_position));
			tv_subtitle.setVisibility("".equals(tv_subtitle.getText()) ? View.GONE : View.VISIBLE);
	    	    
			return view;
		}
		
		// SpinnerAdapter
		
		@Override
		public View getDropDownView(int p_position, View p_convertView, ViewGroup p_parent) {
			View view = p_convertView;
			if (view == null) {
				// Inflate a custom navigation dropdown list view
			    view = m_layoutInflater.inflate(R.layout.navigation_list_dropdown_item, p_parent, false);
			}
			
		    // Initialize the row widgets and atach data
			ImageView iv_logo = (ImageView) view.findViewById(R.id.logo);
			iv_logo.setImageDrawable(m_logos.getDrawable(p_position));
    					
			TextView tv_title = (TextView) view.findViewById(R.id.title);
			tv_title.setText(m_titles.getString(p_position));
			
			TextView tv_subtitle = (TextView) view.findViewById(R.id.subtitle);
			tv_subtitle.setText(m_subtitles.getString(p_position));
			tv_subtitle.setVisibility("".equals(tv_subtitle.getText()) ? View.GONE : View.VISIBLE);
			
		    return view;
		}
		
	}
	
	
	/**
	 * Creates the storage folder from the stored path, with any missing parent folders, when it
	 * does not yet exist as a folder.
	 */
	private void check_sd() {
		String path = settings.get_sd(this);
		File dir;
		dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
	}
	
	
/**
 * Reacts to spinner choices: position 1 opens file_manager, any other new position becomes the
 * stored feature and reloads the list.
 */
private class NavigationListListener implements ActionBar.OnNavigationListener {
		
		private AbstractActivity m_activity;
		
		NavigationListListener(AbstractActivity p_activity){
			m_activity = p_activity;
		}
		
		@Override
		public boolean onNavigationItemSelected(int p_itemPosition, long p_itemId) {
			
			// Check if the user selected a different navigation option
			if (dataHelper.get_features() != p_itemPosition) {
				
				// Position 1 is not stored as the feature, so onResume selects the previous
				// feature again on return.
				if (p_itemPosition == 1) {
					Intent intent = new Intent(m_activity, file_manager.class);
					if (intent != null) {
				         
		                intent.setFlags(
		                        Intent.FLAG_ACTIVITY_NEW_TASK |
		                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                
		                startActivity(intent);

					}
				} else {
					
			        // Stored before reset_data so the reload and later selections see the new
			        // feature.
			        dataHelper.set_features(p_itemPosition);
					reset_data();

				}
				
			}
			
			return true;
		}
		
	}

	/**
	 * Shows the window progress bar and animates it from empty to full in steps of 2.
	 */
	public void set_pro_show() {
		setSupportProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		try{
		mProgressRunner = new Runnable() {

			@Override
			public void run() {
				mProgress += 2;

				// mProgress runs 0 to 100, so progress runs 0 to 10000, the full scale of the
				// window progress bar; the first step gives 200.
				final int progress = mProgress * 100;
				setSupportProgress(progress);

				if (mProgress < 100) {
					// Runs again after 3 ms until mProgress reaches 100, i.e. 50 steps in all.
					mHandler.postDelayed(mProgressRunner, 3);
				}
			}
		};
		// Reset just before the first run, so each call starts the bar from empty.
		mProgress = 0;
		mProgressRunner.run();
		}
		catch (IndexOutOfBoundsException i) {
	    		Log.i("486 Error", "codeSize: " + i);
	    	} catch (NullPointerException e) {
	    		Log.i("490 Error", "codeSize: " + e);
	    	} catch (IllegalStateException e) {
	    		Log.i("498 Error", "codeSize: " + e);
		    	e.printStackTrace();	
	    	} catch (Throwable t) {
				Log.i("509 Error", "codeSize: " + t);
			}	
	}

	/**
	 * Hides both progress indicators that set_pro_show turned on.
	 */
	public void set_pro_hide() {
		setSupportProgressBarIndeterminateVisibility(false);
		setProgressBarVisibility(false);
	}

	public static void sendErrorReportViaGoogleAnalytics(Exception exception) {
	};
	
    /**
     * Clears every piece of paging and selection state, then loads the first page again.
     */
    public void reset_data(){
    	dataSources = new ArrayList<LVSample3Item>();
    	lstItems = new ArrayList<LVSample3Item>();
    	start = 0;
    	end = 0;
    	listview_load_count = 0;
    	listState = new global1();
    	switch_selection = false;
	    imageView_selectall.setImageResource(R.drawable.ic_uncheck_box);
	    // Detaching the adapter leaves the list empty until the new page arrives, and old rows
	    // cannot be clicked meanwhile.
	    lv.setAdapter(null);
	    state = null;
	    // Starts with load_via_scroll false, so total is recounted and the counter shows 0 first.
	    new BackgroundAsyncTask().execute();
    	loading_sms = 100;
    	// Still takes effect for this load: reset_data runs on the main thread, and onPostExecute
    	// cannot run there until this method returns.
    	dataHelper.set_sms_checkedall(false);
    }
	
	

}
