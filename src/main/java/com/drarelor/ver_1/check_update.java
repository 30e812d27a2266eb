/*
 * Asks a remote service whether a newer release exists and, if one is reported, shows a dialog
 * offering to open the market page. The constructor builds the query URL from the package name, a
 * language resource and the version code. doInBackground fetches that URL when Wi-Fi or mobile
 * data is connected and leaves any notice in the message field. onPostExecute, run afterwards on
 * the UI thread, reads that field.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class check_update extends AsyncTask<String, String, String> {

	private static final String Image_path = "http://updates.example/packagesApi/icon/";
	private static final String url = "http://updates.example/packagesApi/checkversionupdate.php?";
	private static final String TAG_UPDATES = "update";
	private static final String MARKET_URL = "market://details?id=";
	private Context context;
	private String url2 = "";
	boolean network = false;
	int count = 0;
	/**
	 * Acts as the no-update marker: it stays unchanged when there is no network, the response is
	 * null or parsing fails, and then no dialog appears.
	 */
	String message ="No Update";

	
	public check_update(Context context) {
		this.context = context;
		// The query built by get_details is "pack=<package>&ln=<app_lan>&ver=<versionCode>".
		url2 = "http://updates.example/packagesApi/checkversionupdate.php?";
		url2 += get_details();
		
		

	}
	private String get_details() {
		String ret = "";
		String ln = "";
		String ver = "0";

		ln = "&ln=" + context.getResources().getString(R.string.app_lan);

		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = "&ver=" + pInfo.versionCode;
			ret = "pack=" + pInfo.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ret + ln + ver;

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The arguments are not read and the return value is always null; the result reaches
	 * onPostExecute only through the message field.
	 */
	protected synchronized String doInBackground(String... aurl) {
		JSONParser jParser;
		try {
			network = haveNetworkConnection();
			if (network == true) {

				jParser = new JSONParser();
				try {
					JSONObject json = jParser.getJSONFromUrl(url2);

					if (json != null) {
						message = json.getString(TAG_UPDATES);
					}
					// The update value is itself JSON text; when it is anything but the marker,
					// its message key becomes the text shown in the dialog.
					if(!message.equals("No Update"))
						message	=new JSONObject(message).getString("message");
					}

				 catch (JSONException e) {
					e.printStackTrace();
				}

				catch (NullPointerException e) {

				} catch (Exception e) {

				}
				jParser = null;

			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return null;

	}

	protected synchronized void onProgressUpdate(String... progress) {
}

	protected synchronized void onPostExecute(String unused) {
		// Connectivity is checked again, so a dialog appears only if a connection still exists
		// when the task finishes.
		network = haveNetworkConnection();
		if (network == true && !message.equals("No Update")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getResources().getString(
					R.string.tit_update));

			// Not cancelable, so the back key does not close it; the user must pick one of the two
			// buttons.
			builder.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(
							context.getResources().getString(
									R.string.tit_update_menu),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) { // Visit Market
									// Opens the market listing for a fixed package id rather than
									// the runtime package name used in the query.
									context.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(MARKET_URL
															+ "com.drarelor.ver_1")));
								}
							})
					.setNegativeButton(
							context.getResources().getString(R.string.lab_later),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}
	}

	//******************************************************
	//function for check internet connections
	//******************************************************
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Only network types named WIFI or MOBILE count, compared case-insensitively; a device
		// connected only through another type, such as Ethernet, gets false.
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

}
