/*
 * Gives the activity_main layout id as this activity's content layout.
 */
package com.drarelor.ver_1;

public class MainActivity_paid extends AbstractActivity  {
	
	@Override
	protected int getContentLayoutId() {
		
		return R.layout.activity_main;
	}

}
