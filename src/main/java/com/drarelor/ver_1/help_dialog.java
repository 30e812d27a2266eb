/*
 * Shows the help layout in a plain AlertDialog. A single shared instance is created lazily by the
 * synchronized getInstance. The package-private constructor still lets code in the same package
 * create other instances.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class help_dialog {
	
	private static help_dialog instance = null;
	
	help_dialog(){}
	
	
	/**
	 * Each call inflates a fresh help view, then builds and shows a new dialog. The Context must
	 * be able to host a window, such as an Activity.
	 */
	public void show_dia(Context c){
		LayoutInflater li = LayoutInflater.from(c);
        View promptsView = li.inflate(R.layout.help, null);

        AlertDialog.Builder renamedialog = new AlertDialog.Builder(c);
        renamedialog.setView(promptsView);
        
        final AlertDialog alertdialog = renamedialog.create();                
        alertdialog.show();
	}
	
	public static synchronized help_dialog getInstance() {
        if (instance == null) {
            instance = new help_dialog();
        }
        return instance;
    }
	
}
