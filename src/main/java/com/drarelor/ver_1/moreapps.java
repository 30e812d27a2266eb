/*
 * Screen that downloads a JSON list of apps for this package and language, shows them in a grid,
 * and opens an app's market page when it is tapped. onCreate prepares a spinner dialog and the
 * request URL, then starts a background task. That task checks connectivity and fills five
 * parallel arrays (package, icon, name, description, downloads) indexed by position. On completion
 * the name array is wrapped in the grid adapter, the spinner is dismissed and the empty-state stub
 * is toggled. The adapter reads the other four arrays from the activity at the same position.
 * Analytics tracking starts and stops with the activity's visibility.
 */
package com.drarelor.ver_1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class moreapps extends SherlockActivity {

	/**
	 * Shown in onPreExecute and dismissed in the finally block of onPostExecute, so it closes
	 * whether or not loading produced data.
	 */
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	ViewStub viewStub;
	/**
	 * Kept so onDestroy can cancel the load.
	 */
	private AsyncTask<Void, Integer, Void> mTask;
	GridView gridView;
	private String url2 = "";
	
	private static final String MARKET_URL = "market://details?id=";
	private static final String TAG_APPS = "apps";
	private static final String TAG_PACK = "pack";
	private static final String TAG_ICON = "icon";
	private static final String TAG_NAME = "name";
	private static final String TAG_DESC = "desc";
	private static final String TAG_DOWN = "dld";
	private static final String Image_path = "http://apps.example/packagesApi/icon/";
	private static final String PACKAGES_API_URL = "http://apps.example/packagesApi/packagesApi.php?pack=";
	
	JSONArray apps = null;
	/**
	 * Parallel arrays in which index i of each describes the same app. They stay null when there
	 * is no network or the fetch fails before allocation, and the grid then shows zero items.
	 */
	String[] pack,icon,name,desc,down;
	

	boolean network = false;

	TextView textView_app_title;
	/**
	 * Number of apps in the last parsed list; it stays 0 when nothing loads, and display() reads
	 * it.
	 */
	int count = 0;

	gridadapter adapter;
	Context context = this;
	ImageView imageView_setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.YOURTHEME);
		setContentView(R.layout.moreapps);
		EasyTracker.getInstance().setContext(context);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.dial_ple));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		
		// Built here rather than in the field initializer, because getPackageName and getResources
		// need the activity's context attached. The query carries this package name plus the
		// app_lan resource value as ln.
		url2 = PACKAGES_API_URL + getApplicationContext().getPackageName()+"&ln="+getResources().getString(R.string.app_lan);

		gridView = (GridView) findViewById(R.id.grid_view);
		viewStub = (ViewStub) findViewById(R.id.viewStub);

		imageView_setting = (ImageView) findViewById(R.id.imageView_setting);
		textView_app_title = (TextView) findViewById(R.id.textView_app_title);

		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#ffffff'>"
						+ getResources().getString(R.string.tit_featured) + "</font>"));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The load runs off the UI thread, so the grid has no adapter until onPostExecute sets
		// one.
		mTask = new BackgroundAsyncTask().execute();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
										
					Intent intent_reply = new Intent(
							Intent.ACTION_VIEW, Uri
							.parse(MARKET_URL + pack[position]));
					startActivity(intent_reply);

				}
			});

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 * Results pass through the activity's fields rather than the task's return value.
	 */
	public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The adapter is created even when name is null; its getCount then returns 0, so
				// the grid shows nothing.
				adapter = new gridadapter(name,moreapps.this);
				if (adapter != null) {
					gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();
				}
			} catch (NullPointerException e) {
			} finally {
				// Running in finally means the spinner is dismissed and the empty view updated
				// even when adapter setup throws.
				mProgressDialog.dismiss();
				display();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// When this is false the arrays and count keep their previous values, which are
				// null and 0 on the first run.
				network = haveNetworkConnection();

				if (network) {
					JSONParser jParser = new JSONParser();
					
					try {
						// Getting JSON from URL
						JSONObject json = jParser.getJSONFromUrl(url2);

						if (json != null) {
							apps = json.getJSONArray(TAG_APPS);
						}

						// If json is null, apps stays null. This line then throws
						// NullPointerException, which is caught below, and the arrays stay null.
						count = apps.length();
						
						pack = new String[count];
						icon = new String[count];
						name = new String[count];
						desc = new String[count];
						down = new String[count];
						
						// looping through all apps
						for (int i = 0; i < count; i++) {
							JSONObject c = apps.getJSONObject(i);

							// Storing each json item in variable

							pack[i] = c.getString(TAG_PACK);
							icon[i] = c.getString(TAG_ICON);
							name[i] = c.getString(TAG_NAME);
							desc[i] = c.getString(TAG_DESC);
							down[i] = c.getString(TAG_DOWN);

						}
						
						
					} catch (JSONException e) {
						
						e.printStackTrace();
					} catch (NullPointerException e) {
					} catch (Exception e) {
					}
				}

			} catch (IllegalStateException e) {

				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
			mProgressDialog.setProgress(progress[0]);
		}
	}

	/**
	 * Only the title array is passed in. The icon, package, description and download text come
	 * from the enclosing activity's arrays at the same position, so those must be at least as long
	 * as textArray.
	 */
	public class gridadapter extends BaseAdapter {

		String[] textArray;
		Context contxt;

		public gridadapter(String[] textArray, Context contxt) {
			this.textArray = textArray;
			this.contxt = contxt;
		}

		@Override
		public int getCount() {

			// Returns textArray.length, or 0 when textArray is null, because the length access
			// throws a NullPointerException that is caught.
			int length = 0;

			try {

				if (String.valueOf(textArray.length) != null) {

					length = textArray.length;
				}

			} catch (NullPointerException e) {
			}

			return length;
		}

		@Override
		public Object getItem(int arg0) {

			// Item objects and ids are not needed, because the click listener indexes the arrays
			// by position directly.
			return null;

		}

		@Override
		public long getItemId(int arg0) {

			return 0;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) contxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// a new item view is inflated every time
			View gridView = inflater.inflate(R.layout.grid_iteam, null);
			// set value into textview
			TextView textView_app_title = (TextView) gridView
					.findViewById(R.id.textView_app_title);
			
			ImageView imageView_icon = (ImageView) gridView
					.findViewById(R.id.imageView_icon);
			
			TextView textView_download = (TextView) gridView
					.findViewById(R.id.textView_download);
			
			TextView textView_app_desc = (TextView) gridView
					.findViewById(R.id.textView_app_desc);

			textView_app_title.setText(textArray[position]);
			textView_download.setText(down[position]);
			textView_app_desc.setText(desc[position]);
			
			// UrlImageViewHelper loads the icon from Image_path joined with the icon name and sets
			// it on the view once it arrives.
			UrlImageViewHelper.setUrlDrawable(
					imageView_icon,
					Image_path + icon[position]);
			
			// Installed apps get a blue title; apps not installed get the shake animation on their
			// icon instead.
			boolean isInstlled = isPackageExists(pack[position]);
			
			if(isInstlled){
				textView_app_title.setTextColor(Color.BLUE);
			}else{
				Animation shake = AnimationUtils.loadAnimation(contxt,
						R.anim.shake);
				imageView_icon.startAnimation(shake);
			}
			
			return gridView;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {


		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * True when any network whose type name is WIFI or MOBILE, compared case-insensitively,
	 * reports itself connected; other network types do not count.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;

		}
		return haveConnectedWifi || haveConnectedMobile;

	}

	/**
	 * Shows the stub when nothing loaded and hides it otherwise. The adapter check runs second, so
	 * its result wins. A ViewStub inflates its layout on the first VISIBLE and forwards later
	 * visibility changes to the inflated view. If adapter is null, the count-based setting stays
	 * and the exception is swallowed.
	 */
	public void display() {

		try {
			if (count == 0) {

				viewStub.setVisibility(gridView.VISIBLE);

			} else {

				viewStub.setVisibility(gridView.GONE);
			}

			if (adapter.getCount() == 0) {

				viewStub.setVisibility(gridView.VISIBLE);

			} else {

				viewStub.setVisibility(gridView.GONE);
			}

		} catch (NullPointerException e) {
		}
	}

	/**
	 * Number of items the grid reports, or 0 if reading it throws.
	 */
	public int get_count() {
		int no = 0;

		try {
			no = gridView.getCount();
		} catch (NullPointerException e) {
		} catch (Exception e) {
		}

		return no;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the grid and
		// dialog are not updated once the activity is destroyed.
		mTask.cancel(true);
	}
	
	@Override
    protected void onStart() {
        // Start and stop are paired with onStart and onStop, so analytics measures only the time
        // the screen is visible.
        EasyTracker.getInstance().activityStart(this);
        super.onStart();
    }
 
    @Override
    protected void onStop() {
       
    	EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }
    
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means the package exists.
     */
    public boolean isPackageExists(String targetPackage) { 
        PackageManager pm = getPackageManager(); 
        boolean exists = false;
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            exists = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return exists; 
      }

}
