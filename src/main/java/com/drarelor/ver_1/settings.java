package com.drarelor.ver_1;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The settings screen: language (listPref, read by AbstractActivity.intro) and export folder
 * (sd_setting, read by cmn_data.get_sd).
 */
public class settings extends SherlockPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
